/*
 * Base binding for a five-view status hint layout. It exposes the views as public final fields set
 * once in the constructor, and offers static bind and inflate entry points for a single layout id.
 * Each default overload fills in DataBindingUtil.getDefaultComponent() and delegates to the
 * overload that takes a component, which performs the cast.
 */
package com.peldelia.iotplugin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public abstract class ViewLocalHintStatusBinding extends ViewDataBinding {

    @NonNull
    public final AppCompatTextView idGoLookLook;

    @NonNull
    public final FrameLayout idLookLayout;

    @NonNull
    public final AppCompatTextView idNoDataTv;

    @NonNull
    public final AppCompatImageView idNoEventIv;

    @NonNull
    public final LinearLayout idRootLayout;

    /**
     * Receives views a subclass has already found. The parameters are positional and in
     * alphabetical field order, so a subclass must pass its slots in this same order.
     */
    protected ViewLocalHintStatusBinding(Object _bindingComponent, View _root, int _localFieldCount, AppCompatTextView idGoLookLook, FrameLayout idLookLayout, AppCompatTextView idNoDataTv, AppCompatImageView idNoEventIv, LinearLayout idRootLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.idGoLookLook = idGoLookLook;
        this.idLookLayout = idLookLayout;
        this.idNoDataTv = idNoDataTv;
        this.idNoEventIv = idNoEventIv;
        this.idRootLayout = idRootLayout;
    }

    public static ViewLocalHintStatusBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ViewLocalHintStatusBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToParent) {
        return inflate(inflater, root, attachToParent, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ViewLocalHintStatusBinding bind(@NonNull View view, @Nullable Object component) {
        // Returns a binding for a view that already exists. The cast succeeds only if the library
        // builds this type for the given layout id.
        return (ViewLocalHintStatusBinding)bind(component, view, 2131493128);
    }
    @Deprecated
    @NonNull
    public static ViewLocalHintStatusBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToParent, @Nullable Object component) {
        // With attachToParent true, the inflated root is added to root right away. With false,
        // root only supplies layout params.
        return (ViewLocalHintStatusBinding)inflateInternal(inflater, 2131493128, root, attachToParent, component);
    }
    @NonNull
    public static ViewLocalHintStatusBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static ViewLocalHintStatusBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Same layout id as every other overload here, with no parent and no attaching.
        return (ViewLocalHintStatusBinding)inflateInternal(inflater, 2131493128, null, false, component);
    }

}
