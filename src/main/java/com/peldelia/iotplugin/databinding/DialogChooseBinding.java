/*
 * Holds final references to six views of the dialog_choose layout, among them a RecyclerView and
 * three text views, and offers static factories that inflate or bind it. The short overloads
 * supply DataBindingUtil's default component and forward to the deprecated ones. Those pass
 * R.layout.dialog_choose to ViewDataBinding's inflateInternal or bind. A subclass supplies the
 * views through the protected constructor.
 */
package com.peldelia.iotplugin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Fields are final and set once from the constructor arguments in declared order.
 */
public abstract class DialogChooseBinding extends ViewDataBinding {
    @NonNull
    public final RecyclerView chooseeRecyclerview;
    
    @NonNull
    public final View idLineView;
    
    @NonNull
    public final FrameLayout llBottomLayout;
    
    @NonNull
    public final AppCompatTextView txLeft;
    
    @NonNull
    public final AppCompatTextView txRight;
    
    @NonNull
    public final AppCompatTextView txTitle;
    
    protected DialogChooseBinding(Object _bindingComponent, View _root, int _localFieldCount,
        RecyclerView chooseeRecyclerview, View idLineView, FrameLayout llBottomLayout,
        AppCompatTextView txLeft, AppCompatTextView txRight, AppCompatTextView txTitle) {
        // _localFieldCount is forwarded to ViewDataBinding as the count of observed fields.
        super(_bindingComponent, _root, _localFieldCount);
        this.chooseeRecyclerview = chooseeRecyclerview;
        this.idLineView = idLineView;
        this.llBottomLayout = llBottomLayout;
        this.txLeft = txLeft;
        this.txRight = txRight;
        this.txTitle = txTitle;
    }
    
    @NonNull
    public static DialogChooseBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    
    @NonNull
    public static DialogChooseBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    
    public static DialogChooseBinding bind(@NonNull View view) {
        // Binds a view already inflated from this layout, with the default component.
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    
    @NonNull
    @Deprecated
    public static DialogChooseBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return androidx.databinding.ViewDataBinding.<DialogChooseBinding>inflateInternal(inflater, com.peldelia.iotplugin.R.layout.dialog_choose, root, attachToRoot, component);
    }
    
    @NonNull
    @Deprecated
    public static DialogChooseBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        return androidx.databinding.ViewDataBinding.<DialogChooseBinding>inflateInternal(inflater, com.peldelia.iotplugin.R.layout.dialog_choose, null, false, component);
    }
    
    @Deprecated
    public static DialogChooseBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast assumes the view came from dialog_choose.
        return (DialogChooseBinding)bind(component, view, com.peldelia.iotplugin.R.layout.dialog_choose);
    }
}
