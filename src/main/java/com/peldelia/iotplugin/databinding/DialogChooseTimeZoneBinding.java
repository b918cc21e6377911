/*
 * Binds the dialog_choose_time_zone layout without typed view fields; only the root kept by
 * ViewDataBinding is reachable. Callers inflate through one of the inflate overloads or bind a
 * view that is already inflated. Overloads without a component pass DataBindingUtil's default
 * component to the deprecated forms, which call ViewDataBinding.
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

public abstract class DialogChooseTimeZoneBinding extends ViewDataBinding {
  /**
   * Only forwards to ViewDataBinding, because no view fields need assigning.
   */
  protected DialogChooseTimeZoneBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static DialogChooseTimeZoneBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogChooseTimeZoneBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.dialog_choose_time_zone with root as parent and attaches
    // the view only when attachToRoot is true.
    return ViewDataBinding.<DialogChooseTimeZoneBinding>inflateInternal(inflater, R.layout.dialog_choose_time_zone, root, attachToRoot, component);
  }

  @NonNull
  public static DialogChooseTimeZoneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogChooseTimeZoneBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // No parent is given, so the view comes back detached and without parent layout params.
    return ViewDataBinding.<DialogChooseTimeZoneBinding>inflateInternal(inflater, R.layout.dialog_choose_time_zone, null, false, component);
  }

  public static DialogChooseTimeZoneBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogChooseTimeZoneBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view belongs to dialog_choose_time_zone.
    return (DialogChooseTimeZoneBinding)bind(component, view, R.layout.dialog_choose_time_zone);
  }
}
