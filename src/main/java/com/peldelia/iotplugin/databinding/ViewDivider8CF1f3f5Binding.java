/*
 * Provides inflate and bind entry points for R.layout.view_divider_8_c_f1f3f5, with no view fields
 * of its own. Public overloads without a component supply DataBindingUtil.getDefaultComponent()
 * and forward to the deprecated overloads, which pass this layout id to inflateInternal or bind.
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

public abstract class ViewDivider8CF1f3f5Binding extends ViewDataBinding {
  /**
   * Forwards to the base class; _localFieldCount sets how many observable fields it tracks.
   */
  protected ViewDivider8CF1f3f5Binding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static ViewDivider8CF1f3f5Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewDivider8CF1f3f5Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // Inflates under root, attaching only if attachToRoot is true.
    return ViewDataBinding.<ViewDivider8CF1f3f5Binding>inflateInternal(inflater, R.layout.view_divider_8_c_f1f3f5, root, attachToRoot, component);
  }

  @NonNull
  public static ViewDivider8CF1f3f5Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewDivider8CF1f3f5Binding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // No parent is given and nothing is attached, so the caller adds the returned root itself.
    return ViewDataBinding.<ViewDivider8CF1f3f5Binding>inflateInternal(inflater, R.layout.view_divider_8_c_f1f3f5, null, false, component);
  }

  public static ViewDivider8CF1f3f5Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewDivider8CF1f3f5Binding bind(@NonNull View view, @Nullable Object component) {
    // The result is cast to this type, so the view must be from this layout.
    return (ViewDivider8CF1f3f5Binding)bind(component, view, R.layout.view_divider_8_c_f1f3f5);
  }
}
