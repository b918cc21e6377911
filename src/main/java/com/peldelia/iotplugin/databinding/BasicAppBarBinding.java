/*
 * Holds final references to six views of the basic_app_bar layout and offers static factories that
 * inflate or bind it. The short overloads fill in DataBindingUtil's default component and forward
 * to the deprecated ones. Those pass R.layout.basic_app_bar to ViewDataBinding's inflateInternal
 * or bind. The subclass supplies the views through the protected constructor.
 */
package com.peldelia.iotplugin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

/**
 * Each field is final and assigned once from the matching constructor argument.
 */
public abstract class BasicAppBarBinding extends ViewDataBinding {
    @NonNull
    public final AppCompatImageView idIvBack;
    
    @NonNull
    public final FrameLayout idLeftLayout;
    
    @NonNull
    public final AppCompatTextView idRightTv;
    
    @NonNull
    public final AppCompatTextView idTitleTv;
    
    /**
     * The subclass fills this from slot 0, the layout's root.
     */
    @NonNull
    public final RelativeLayout idTopLayout;
    
    @NonNull
    public final AppCompatImageView ivConfirm;
    
    protected BasicAppBarBinding(Object _bindingComponent, View _root, int _localFieldCount,
        AppCompatImageView idIvBack, FrameLayout idLeftLayout, AppCompatTextView idRightTv,
        AppCompatTextView idTitleTv, RelativeLayout idTopLayout, AppCompatImageView ivConfirm) {
        // _localFieldCount is forwarded to ViewDataBinding as the number of observed fields; the
        // subclass passes 0.
        super(_bindingComponent, _root, _localFieldCount);
        this.idIvBack = idIvBack;
        this.idLeftLayout = idLeftLayout;
        this.idRightTv = idRightTv;
        this.idTitleTv = idTitleTv;
        this.idTopLayout = idTopLayout;
        this.ivConfirm = ivConfirm;
    }
    
    @NonNull
    public static BasicAppBarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // With a non-null root and attachToRoot true, the inflated layout is added to root.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    
    @NonNull
    public static BasicAppBarBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and without attaching it.
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    
    public static BasicAppBarBinding bind(@NonNull View view) {
        // Binds a view already inflated from this layout, using the default component.
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    
    @NonNull
    @Deprecated
    public static BasicAppBarBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return androidx.databinding.ViewDataBinding.<BasicAppBarBinding>inflateInternal(inflater, com.peldelia.iotplugin.R.layout.basic_app_bar, root, attachToRoot, component);
    }
    
    @NonNull
    @Deprecated
    public static BasicAppBarBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        return androidx.databinding.ViewDataBinding.<BasicAppBarBinding>inflateInternal(inflater, com.peldelia.iotplugin.R.layout.basic_app_bar, null, false, component);
    }
    
    @Deprecated
    public static BasicAppBarBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast assumes the view was inflated from basic_app_bar.
        return (BasicAppBarBinding)bind(component, view, com.peldelia.iotplugin.R.layout.basic_app_bar);
    }
}
