/*
 * Gives typed access to the root LinearLayout of the view_no_data_status layout, its only named
 * view. The inflate methods build a new tree from the layout and the bind methods wrap an existing
 * one, and both end in ViewDataBinding. The default component is used when none is given. The
 * concrete subclass passes the root in, and the final field holds it for the binding's lifetime.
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

public abstract class ViewNoDataStatusBinding extends ViewDataBinding {
  /**
   * Final and set once in the constructor; the subclass fills it from slot 0 of its bindings
   * array, the root.
   */
  @NonNull
  public final LinearLayout idRootLayout;

  /**
   * Stores the root layout after the base class takes the component, the root and the observed
   * field count.
   */
  protected ViewNoDataStatusBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout idRootLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.idRootLayout = idRootLayout;
  }

  @NonNull
  public static ViewNoDataStatusBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Uses the default component so callers need not pass one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewNoDataStatusBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // Inflates this layout's id through inflateInternal; with a null parent the root stays
    // detached.
    return ViewDataBinding.<ViewNoDataStatusBinding>inflateInternal(inflater, R.layout.view_no_data_status, root, attachToRoot, component);
  }

  @NonNull
  public static ViewNoDataStatusBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewNoDataStatusBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Parent null and attachToRoot false, so the result is never attached.
    return ViewDataBinding.<ViewNoDataStatusBinding>inflateInternal(inflater, R.layout.view_no_data_status, null, false, component);
  }

  public static ViewNoDataStatusBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewNoDataStatusBinding bind(@NonNull View view, @Nullable Object component) {
    // Looks up this layout's binding on an existing view and casts it.
    return (ViewNoDataStatusBinding)bind(component, view, R.layout.view_no_data_status);
  }
}
