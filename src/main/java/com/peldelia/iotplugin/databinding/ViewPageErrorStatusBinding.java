/*
 * Gives typed access to the view_page_error_status layout, whose only exposed view is the root
 * LinearLayout. The inflate overloads create a new tree from R.layout.view_page_error_status, and
 * the bind overloads wrap an existing one. Both route through ViewDataBinding, and the overloads
 * without a component fill in DataBindingUtil.getDefaultComponent().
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

public abstract class ViewPageErrorStatusBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout idRootLayout;

  /**
   * idRootLayout is the single view passed in by the subclass, and it is final and non-null from
   * here on.
   */
  protected ViewPageErrorStatusBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout idRootLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.idRootLayout = idRootLayout;
  }

  @NonNull
  public static ViewPageErrorStatusBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // With attachToRoot true the new tree is added to root; with false, root, if given, is used
    // only for layout params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewPageErrorStatusBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ViewPageErrorStatusBinding>inflateInternal(inflater, R.layout.view_page_error_status, root, attachToRoot, component);
  }

  @NonNull
  public static ViewPageErrorStatusBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewPageErrorStatusBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Passing null and false leaves the inflated root unattached.
    return ViewDataBinding.<ViewPageErrorStatusBinding>inflateInternal(inflater, R.layout.view_page_error_status, null, false, component);
  }

  public static ViewPageErrorStatusBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewPageErrorStatusBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the view having been inflated from view_page_error_status.
    return (ViewPageErrorStatusBinding)bind(component, view, R.layout.view_page_error_status);
  }
}
