/*
 * Gives typed ways to inflate or bind the item_popup_window_face_float layout as a
 * ViewDataBinding. Every inflate overload ends in inflateInternal with
 * R.layout.item_popup_window_face_float, and both bind overloads end in the base bind lookup. The
 * overloads without a component supply DataBindingUtil.getDefaultComponent() and forward to the
 * ones marked deprecated. The class adds no view fields or variables.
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

public abstract class ItemPopupWindowFaceFloatBinding extends ViewDataBinding {
  /**
   * Forwards the local field count unchanged; the subclass passes 0.
   */
  protected ItemPopupWindowFaceFloatBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static ItemPopupWindowFaceFloatBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Adds the default component and forwards to the overload below.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemPopupWindowFaceFloatBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is false, the root only provides layout parameters.
    return ViewDataBinding.<ItemPopupWindowFaceFloatBinding>inflateInternal(inflater, R.layout.item_popup_window_face_float, root, attachToRoot, component);
  }

  @NonNull
  public static ItemPopupWindowFaceFloatBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the overload below, with the default component filled in.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemPopupWindowFaceFloatBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Null root and no attach: no parent layout parameters are applied, and the caller places the
    // view itself.
    return ViewDataBinding.<ItemPopupWindowFaceFloatBinding>inflateInternal(inflater, R.layout.item_popup_window_face_float, null, false, component);
  }

  public static ItemPopupWindowFaceFloatBinding bind(@NonNull View view) {
    // Uses the default component and forwards to the overload below.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemPopupWindowFaceFloatBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the view having been inflated from item_popup_window_face_float.
    return (ItemPopupWindowFaceFloatBinding)bind(component, view, R.layout.item_popup_window_face_float);
  }
}
