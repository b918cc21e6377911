/*
 * Typed handle for view_load_fail_status, exposing its LinearLayout root and an AppCompatTextView.
 * The inflate overloads build the layout and the bind overloads wrap a tree already built from it.
 * Each one reaches ViewDataBinding with the layout id and, unless one is given, the default
 * binding component. The subclass constructor passes the views it finds into the constructor here.
 */
package com.peldelia.iotplugin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.peldelia.iotplugin.R;

public abstract class ViewLoadFailStatusBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatTextView idReloadTv;

  /**
   * Root of the layout, so it is the same view getRoot() returns.
   */
  @NonNull
  public final LinearLayout idRootLayout;

  /**
   * The subclass passes 0 as the local field count because no fields are observed.
   */
  protected ViewLoadFailStatusBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatTextView idReloadTv, LinearLayout idRootLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.idReloadTv = idReloadTv;
    this.idRootLayout = idRootLayout;
  }

  @NonNull
  public static ViewLoadFailStatusBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewLoadFailStatusBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true, the inflated tree is added to root; when false, root only
    // supplies layout parameters.
    return ViewDataBinding.<ViewLoadFailStatusBinding>inflateInternal(inflater, R.layout.view_load_fail_status, root, attachToRoot, component);
  }

  @NonNull
  public static ViewLoadFailStatusBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewLoadFailStatusBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ViewLoadFailStatusBinding>inflateInternal(inflater, R.layout.view_load_fail_status, null, false, component);
  }

  public static ViewLoadFailStatusBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewLoadFailStatusBinding bind(@NonNull View view, @Nullable Object component) {
    return (ViewLoadFailStatusBinding)bind(component, view, R.layout.view_load_fail_status);
  }
}
