/*
 * Typed entry point for R.layout.fragment_device_version_info, whose binding exposes no view
 * fields, so its only state is what ViewDataBinding holds. Its static inflate overloads create the
 * tree, and its bind overloads wrap an existing root. Each ends in a ViewDataBinding call with
 * that layout id and either the given component or the default one.
 */
package com.peldelia.iotplugin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.peldelia.iotplugin.R;

public abstract class FragmentDeviceVersionInfoBinding extends ViewDataBinding {
  /**
   * Takes only the base arguments. FragmentDeviceVersionInfoBindingImpl passes 0 as the field
   * count.
   */
  protected FragmentDeviceVersionInfoBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static FragmentDeviceVersionInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // With attachToRoot true, the new root is added to root. With false, root only supplies layout
    // params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentDeviceVersionInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentDeviceVersionInfoBinding>inflateInternal(inflater, R.layout.fragment_device_version_info, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentDeviceVersionInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is used and nothing is attached, so the caller adds the returned root itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentDeviceVersionInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<FragmentDeviceVersionInfoBinding>inflateInternal(inflater, R.layout.fragment_device_version_info, null, false, component);
  }

  /**
   * Expects view to be a root inflated from fragment_device_version_info. The overload below casts
   * the base result to this type.
   */
  public static FragmentDeviceVersionInfoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentDeviceVersionInfoBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentDeviceVersionInfoBinding)bind(component, view, R.layout.fragment_device_version_info);
  }
}
