/*
 * Provides the entry points for the view_monitoring_guide_1 layout, which exposes no named views,
 * so the class holds only static factories. The inflate methods build a new tree from the layout
 * and the bind methods wrap one that already exists. Each ends in ViewDataBinding with the default
 * component unless a caller passes one.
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

public abstract class ViewMonitoringGuide1Binding extends ViewDataBinding {
  /**
   * Passes the component, the root and the observed field count straight to the base class; there
   * are no view fields to set.
   */
  protected ViewMonitoringGuide1Binding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static ViewMonitoringGuide1Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Fills in the default component so callers need not supply one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewMonitoringGuide1Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // With a null parent the root comes back detached; attachToRoot matters only when a parent is
    // given.
    return ViewDataBinding.<ViewMonitoringGuide1Binding>inflateInternal(inflater, R.layout.view_monitoring_guide_1, root, attachToRoot, component);
  }

  @NonNull
  public static ViewMonitoringGuide1Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewMonitoringGuide1Binding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Always detached: the parent is null and attachToRoot is false.
    return ViewDataBinding.<ViewMonitoringGuide1Binding>inflateInternal(inflater, R.layout.view_monitoring_guide_1, null, false, component);
  }

  public static ViewMonitoringGuide1Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewMonitoringGuide1Binding bind(@NonNull View view, @Nullable Object component) {
    // Looks up the binding for this layout id on an existing view and casts it.
    return (ViewMonitoringGuide1Binding)bind(component, view, R.layout.view_monitoring_guide_1);
  }
}
