/*
 * Gives typed, non-null references to six views of one layout: five text or image views and the
 * root LinearLayout. Static bind and inflate factories call the library with one shared integer
 * constant and cast the result to this type. The concrete subclass locates the views and passes
 * them to the protected constructor, and the fields never change afterwards.
 */
package com.peldelia.iotplugin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/**
 * Abstract, so every instance comes from a subclass that has supplied all six final, non-null
 * views.
 */
public abstract class FragmentNpsEnterBinding extends ViewDataBinding {
    @NonNull
    public final AppCompatTextView idDonTakeInTv;
    @NonNull
    public final AppCompatImageView idIkonIv;
    @NonNull
    public final AppCompatTextView idProtocolTv;
    @NonNull
    public final AppCompatTextView idQuestionnaireHintTv;
    @NonNull
    public final AppCompatTextView idTakeInTv;
    /**
     * Set from slot 0 in FragmentNpsEnterBindingImpl, which also clears this view's tag.
     */
    @NonNull
    public final LinearLayout rlContentView;

    /**
     * The subclass passes 0 for _localFieldCount, meaning no observable fields are watched. Four
     * of the views are AppCompatTextView, so swapping them in the call compiles but assigns the
     * wrong widgets.
     */
    protected FragmentNpsEnterBinding(Object _bindingComponent, View _root, int _localFieldCount,
            AppCompatTextView idDonTakeInTv, AppCompatImageView idIkonIv,
            AppCompatTextView idProtocolTv, AppCompatTextView idQuestionnaireHintTv,
            AppCompatTextView idTakeInTv, LinearLayout rlContentView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.idDonTakeInTv = idDonTakeInTv;
        this.idIkonIv = idIkonIv;
        this.idProtocolTv = idProtocolTv;
        this.idQuestionnaireHintTv = idQuestionnaireHintTv;
        this.idTakeInTv = idTakeInTv;
        this.rlContentView = rlContentView;
    }

    /**
     * Delegates with the library's default component, which may be null.
     */
    public static FragmentNpsEnterBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentNpsEnterBinding bind(@NonNull View view, @Nullable Object component) {
        // The view must be the root of a layout inflated for this constant, or the cast fails.
        return (FragmentNpsEnterBinding)bind(component, view, 2131492984);
    }

    @NonNull
    public static FragmentNpsEnterBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root element gets no layout parameters from a parent.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentNpsEnterBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // root supplies layout parameters for the tree. attachToRoot decides whether the tree is
        // also added to it.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentNpsEnterBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Every factory here must pass this same constant.
        return (FragmentNpsEnterBinding)inflateInternal(inflater, 2131492984, root, attachToRoot, component);
    }

    @Deprecated
    @NonNull
    public static FragmentNpsEnterBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        return (FragmentNpsEnterBinding)inflateInternal(inflater, 2131492984, null, false, component);
    }
}
