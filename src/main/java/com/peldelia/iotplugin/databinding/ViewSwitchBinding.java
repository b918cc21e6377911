/*
 * Exposes two AppCompatImageView fields and an AppCompatTextView from the view_switch layout, plus
 * the factory methods that produce a bound instance. Each short factory fills in DataBindingUtil's
 * default component. Every inflation therefore ends in ViewDataBinding.inflateInternal, and every
 * binding of an existing view in ViewDataBinding.bind, both keyed by R.layout.view_switch.
 */
package com.peldelia.iotplugin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.peldelia.iotplugin.R;

public abstract class ViewSwitchBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView ivLoading;

  @NonNull
  public final AppCompatImageView ivSwitch;

  @NonNull
  public final AppCompatTextView tvReload;

  /**
   * ivLoading and ivSwitch share a type, so the compiler cannot catch them being passed in the
   * wrong order. The subclass sends bindings[2] and then bindings[1] to match their id slots.
   */
  protected ViewSwitchBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView ivLoading, AppCompatImageView ivSwitch, AppCompatTextView tvReload) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivLoading = ivLoading;
    this.ivSwitch = ivSwitch;
    this.tvReload = tvReload;
  }

  @NonNull
  public static ViewSwitchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewSwitchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true the inflated tree is added to root. The returned binding still
    // refers to the inflated layout, not to root.
    return ViewDataBinding.<ViewSwitchBinding>inflateInternal(inflater, R.layout.view_switch, root, attachToRoot, component);
  }

  @NonNull
  public static ViewSwitchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewSwitchBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ViewSwitchBinding>inflateInternal(inflater, R.layout.view_switch, null, false, component);
  }

  public static ViewSwitchBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewSwitchBinding bind(@NonNull View view, @Nullable Object component) {
    return (ViewSwitchBinding)bind(component, view, R.layout.view_switch);
  }
}
