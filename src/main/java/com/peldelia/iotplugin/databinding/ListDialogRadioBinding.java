/*
 * Entry points for the list_dialog_radio layout, a binding with no view fields. Each public
 * overload without a component supplies DataBindingUtil.getDefaultComponent(). The
 * component-taking inflate calls ViewDataBinding.inflateInternal with R.layout.list_dialog_radio,
 * and the component-taking bind calls ViewDataBinding.bind with the same id and casts the result.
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

public abstract class ListDialogRadioBinding extends ViewDataBinding {
  /**
   * The count is passed straight to ViewDataBinding; ListDialogRadioBindingImpl uses 0.
   */
  protected ListDialogRadioBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static ListDialogRadioBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListDialogRadioBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is false, root may still be given so the new view gets its layout
    // parameters.
    return ViewDataBinding.<ListDialogRadioBinding>inflateInternal(inflater, R.layout.list_dialog_radio, root, attachToRoot, component);
  }

  @NonNull
  public static ListDialogRadioBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListDialogRadioBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // A null parent and no attachment leave the caller to add the returned view somewhere.
    return ViewDataBinding.<ListDialogRadioBinding>inflateInternal(inflater, R.layout.list_dialog_radio, null, false, component);
  }

  public static ListDialogRadioBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ListDialogRadioBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes that the view was built from list_dialog_radio.
    return (ListDialogRadioBinding)bind(component, view, R.layout.list_dialog_radio);
  }
}
