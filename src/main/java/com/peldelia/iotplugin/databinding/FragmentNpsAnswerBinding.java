/*
 * Gives typed, non-null references to thirteen views of one layout, among them a RatingBar, a
 * RecyclerView, a NestedScrollView and the app's FilterEditText. Static bind and inflate factories
 * route into the library with a single shared integer constant and cast the result to this type.
 * The concrete subclass finds the views and passes them to the protected constructor. Once built,
 * the fields never change.
 */
package com.peldelia.iotplugin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RatingBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.peldelia.iotplugin.ui.widget.FilterEditText;

/**
 * Abstract, so only a subclass that supplies all thirteen views can create an instance. Each field
 * is final and non-null.
 */
public abstract class FragmentNpsAnswerBinding extends ViewDataBinding {
    @NonNull
    public final FrameLayout idContentLayout;
    /**
     * Typed as the app's FilterEditText, so the view the subclass puts in this field must be that
     * class or a subclass of it.
     */
    @NonNull
    public final FilterEditText idInputEt;
    @NonNull
    public final AppCompatTextView idInputEtCountTv;
    @NonNull
    public final LinearLayout idInputEtLayout;
    @NonNull
    public final AppCompatTextView idNextTv;
    @NonNull
    public final RatingBar idRatingBar;
    @NonNull
    public final LinearLayout idRatingBarLayout;
    @NonNull
    public final AppCompatTextView idRatingbarProgressTv;
    @NonNull
    public final RecyclerView idRecycleView;
    @NonNull
    public final AppCompatImageView idRequiredIv;
    @NonNull
    public final NestedScrollView idScrollView;
    @NonNull
    public final AppCompatTextView idTitleTv;
    /**
     * In FragmentNpsAnswerBindingImpl this view comes from slot 0, and its tag is cleared there
     * after mapping.
     */
    @NonNull
    public final LinearLayout rlContentView;

    /**
     * _localFieldCount goes to the library as the number of observable fields to watch, and the
     * subclass passes 0. The views are stored in parameter order, so a call that swaps two views
     * of the same type would compile and misassign them.
     */
    protected FragmentNpsAnswerBinding(Object _bindingComponent, View _root, int _localFieldCount,
            FrameLayout idContentLayout, FilterEditText idInputEt,
            AppCompatTextView idInputEtCountTv, LinearLayout idInputEtLayout,
            AppCompatTextView idNextTv, RatingBar idRatingBar, LinearLayout idRatingBarLayout,
            AppCompatTextView idRatingbarProgressTv, RecyclerView idRecycleView,
            AppCompatImageView idRequiredIv, NestedScrollView idScrollView,
            AppCompatTextView idTitleTv, LinearLayout rlContentView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.idContentLayout = idContentLayout;
        this.idInputEt = idInputEt;
        this.idInputEtCountTv = idInputEtCountTv;
        this.idInputEtLayout = idInputEtLayout;
        this.idNextTv = idNextTv;
        this.idRatingBar = idRatingBar;
        this.idRatingBarLayout = idRatingBarLayout;
        this.idRatingbarProgressTv = idRatingbarProgressTv;
        this.idRecycleView = idRecycleView;
        this.idRequiredIv = idRequiredIv;
        this.idScrollView = idScrollView;
        this.idTitleTv = idTitleTv;
        this.rlContentView = rlContentView;
    }

    /**
     * Uses the library's default component, which may be null, and delegates to the two-argument
     * bind.
     */
    public static FragmentNpsAnswerBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentNpsAnswerBinding bind(@NonNull View view, @Nullable Object component) {
        // The view must be the root of a layout inflated for this constant, or the library cannot
        // produce this type and the cast fails.
        return (FragmentNpsAnswerBinding)bind(component, view, 2131492983);
    }

    @NonNull
    public static FragmentNpsAnswerBinding inflate(@NonNull LayoutInflater inflater) {
        // Leads to inflation with no parent and no attaching.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentNpsAnswerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // A non-null root supplies layout parameters for the inflated tree. attachToRoot controls
        // whether the tree is also added to root.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentNpsAnswerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The constant must stay identical across every factory in this class, or bind and inflate
        // would disagree about which layout this type wraps.
        return (FragmentNpsAnswerBinding)inflateInternal(inflater, 2131492983, root, attachToRoot, component);
    }

    @Deprecated
    @NonNull
    public static FragmentNpsAnswerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        return (FragmentNpsAnswerBinding)inflateInternal(inflater, 2131492983, null, false, component);
    }
}
