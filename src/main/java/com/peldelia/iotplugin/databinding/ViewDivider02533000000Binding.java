/*
 * Provides inflate and bind entry points for R.layout.view_divider_0_25_33000000; the binding has
 * no view fields of its own. Public overloads without a component pass
 * DataBindingUtil.getDefaultComponent() to the deprecated overloads that take one, which call
 * inflateInternal or bind with this layout id.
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

public abstract class ViewDivider02533000000Binding extends ViewDataBinding {
  /**
   * Forwards to the base class; _localFieldCount is how many observable fields it tracks.
   */
  protected ViewDivider02533000000Binding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static ViewDivider02533000000Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewDivider02533000000Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // Inflates under root and attaches only when attachToRoot is true.
    return ViewDataBinding.<ViewDivider02533000000Binding>inflateInternal(inflater, R.layout.view_divider_0_25_33000000, root, attachToRoot, component);
  }

  @NonNull
  public static ViewDivider02533000000Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewDivider02533000000Binding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no parent and does not attach, leaving placement to the caller.
    return ViewDataBinding.<ViewDivider02533000000Binding>inflateInternal(inflater, R.layout.view_divider_0_25_33000000, null, false, component);
  }

  public static ViewDivider02533000000Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewDivider02533000000Binding bind(@NonNull View view, @Nullable Object component) {
    // The result is cast to this type, so the view must come from this layout.
    return (ViewDivider02533000000Binding)bind(component, view, R.layout.view_divider_0_25_33000000);
  }
}
