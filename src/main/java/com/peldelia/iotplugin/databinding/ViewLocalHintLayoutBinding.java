/*
 * Base type for a binding over a seven-view layout. The constructor stores each view in a public
 * final field, and the static bind and inflate overloads create instances for one fixed layout id.
 * The shorter overloads fill in DataBindingUtil.getDefaultComponent() and forward to the overloads
 * that take a component, which call ViewDataBinding.bind or inflateInternal and cast the result to
 * this type. Subclasses supply the views in the same order as the fields.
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

public abstract class ViewLocalHintLayoutBinding extends ViewDataBinding {

    @NonNull
    public final AppCompatTextView idBuyCloudHintTv;

    @NonNull
    public final AppCompatTextView idBuyCloudTv;

    @NonNull
    public final LinearLayout idCloudSkipLayout;

    @NonNull
    public final AppCompatTextView idHintOpTv;

    @NonNull
    public final AppCompatTextView idHintTitleTv;

    @NonNull
    public final AppCompatImageView idNoEventIv;

    @NonNull
    public final LinearLayout idUiNoResultLayout;

    /**
     * _localFieldCount goes straight to ViewDataBinding as the number of observable fields the
     * subclass tracks. The view arguments arrive already located, and only their references are
     * stored.
     */
    protected ViewLocalHintLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount, AppCompatTextView idBuyCloudHintTv, AppCompatTextView idBuyCloudTv, LinearLayout idCloudSkipLayout, AppCompatTextView idHintOpTv, AppCompatTextView idHintTitleTv, AppCompatImageView idNoEventIv, LinearLayout idUiNoResultLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.idBuyCloudHintTv = idBuyCloudHintTv;
        this.idBuyCloudTv = idBuyCloudTv;
        this.idCloudSkipLayout = idCloudSkipLayout;
        this.idHintOpTv = idHintOpTv;
        this.idHintTitleTv = idHintTitleTv;
        this.idNoEventIv = idNoEventIv;
        this.idUiNoResultLayout = idUiNoResultLayout;
    }

    public static ViewLocalHintLayoutBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ViewLocalHintLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToParent) {
        return inflate(inflater, root, attachToParent, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ViewLocalHintLayoutBinding bind(@NonNull View view, @Nullable Object component) {
        // Binds to a view that is already inflated instead of inflating one. The layout id selects
        // which binding the library builds for that view.
        return (ViewLocalHintLayoutBinding)bind(component, view, 2131493127);
    }
    @Deprecated
    @NonNull
    public static ViewLocalHintLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToParent, @Nullable Object component) {
        // The layout id must match the one used in bind, or the cast on the result would fail with
        // ClassCastException.
        return (ViewLocalHintLayoutBinding)inflateInternal(inflater, 2131493127, root, attachToParent, component);
    }
    @NonNull
    public static ViewLocalHintLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and without attaching, so the root's layout params from the XML
        // are not resolved against any parent.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static ViewLocalHintLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Passing null and false leaves it to the caller to add the returned root view to a
        // hierarchy.
        return (ViewLocalHintLayoutBinding)inflateInternal(inflater, 2131493127, null, false, component);
    }

}
