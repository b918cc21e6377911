/*
 * Exposes the llRightRaw LinearLayout of the fragment_share_function layout as a field and offers
 * inflate and bind factories for that layout. The overloads without a component fill in
 * DataBindingUtil.getDefaultComponent() and forward to the deprecated ones, which call
 * ViewDataBinding either to inflate the layout or to get a binding for an existing view.
 */
package com.peldelia.iotplugin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.peldelia.iotplugin.R;

public abstract class FragmentShareFunctionBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout llRightRaw;

  /**
   * The subclass passes the view it found under id ll_right_raw; the field is final, so it refers
   * to that view for the binding's whole life.
   */
  protected FragmentShareFunctionBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout llRightRaw) {
    super(_bindingComponent, _root, _localFieldCount);
    this.llRightRaw = llRightRaw;
  }

  @NonNull
  public static FragmentShareFunctionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentShareFunctionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentShareFunctionBinding>inflateInternal(inflater, R.layout.fragment_share_function, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentShareFunctionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentShareFunctionBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates without a parent, so the returned root is detached and its parent layout params are
    // not applied; adding it to a container is left to the caller.
    return ViewDataBinding.<FragmentShareFunctionBinding>inflateInternal(inflater, R.layout.fragment_share_function, null, false, component);
  }

  public static FragmentShareFunctionBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentShareFunctionBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentShareFunctionBinding)bind(component, view, R.layout.fragment_share_function);
  }
}
