/*
 * Exposes the two FrameLayouts of layout activity_iot_main, idHomeLayout and idMonitorLayout, as
 * final fields that are set once in the constructor. The static inflate and bind methods resolve
 * through this layout id and cast the result to this type. The overloads without a component pass
 * the default DataBindingComponent to the deprecated ones, which do the work.
 */
package com.peldelia.iotplugin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.peldelia.iotplugin.R;

public abstract class ActivityIotMainBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout idHomeLayout;

  @NonNull
  public final FrameLayout idMonitorLayout;

  /**
   * Parameter order is alphabetical by field name: home before monitor, whatever the order of the
   * views in the layout.
   */
  protected ActivityIotMainBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout idHomeLayout, FrameLayout idMonitorLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.idHomeLayout = idHomeLayout;
    this.idMonitorLayout = idMonitorLayout;
  }

  @NonNull
  public static ActivityIotMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Forwards with the default component, which is null when none was set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityIotMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated tree is added to root; with false, root only supplies
    // layout params.
    return ViewDataBinding.<ActivityIotMainBinding>inflateInternal(inflater, R.layout.activity_iot_main, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityIotMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityIotMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // With no parent, the result is detached and its root's layout_ attributes are not applied.
    return ViewDataBinding.<ActivityIotMainBinding>inflateInternal(inflater, R.layout.activity_iot_main, null, false, component);
  }

  public static ActivityIotMainBinding bind(@NonNull View view) {
    // Forwards with the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityIotMainBinding bind(@NonNull View view, @Nullable Object component) {
    // Gets the binding for a view already inflated from this layout, using the layout id to pick
    // the class.
    return (ActivityIotMainBinding)bind(component, view, R.layout.activity_iot_main);
  }
}
