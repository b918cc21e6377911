/*
 * Gives typed access to seven views of the view_monitor_port_video_tools layout: a root
 * LinearLayout, four image views, a text view and the FrameLayout around it. Callers get an
 * instance from the static inflate methods, which build a new view tree from the layout, or from
 * bind, which wraps a tree that already exists. Both paths end in ViewDataBinding, using the
 * default component when none is given. The concrete subclass looks up the views and passes them
 * to the constructor, which fills the final fields once.
 */
package com.peldelia.iotplugin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.peldelia.iotplugin.R;

/**
 * Abstract because the concrete subclass does the view lookup; every static factory here still
 * returns the instance typed as this class.
 */
public abstract class ViewMonitorPortVideoToolsBinding extends ViewDataBinding {
  /**
   * Like the fields below, this is final and set only in the constructor, so a binding keeps the
   * same view references for its whole life.
   */
  @NonNull
  public final AppCompatImageView idIvDeviceVoice;

  @NonNull
  public final AppCompatImageView idIvFloatingWindow;

  @NonNull
  public final AppCompatImageView idIvFullScreen;

  @NonNull
  public final AppCompatImageView idIvShotScreen;

  @NonNull
  public final LinearLayout idPortVideoTool;

  @NonNull
  public final AppCompatTextView idTxDefinition;

  @NonNull
  public final FrameLayout idTxDefinitionLayout;

  /**
   * Stores views the subclass has already found; the base constructor gets the component, the root
   * and the count of observed local fields, which the subclass passes as 0.
   */
  protected ViewMonitorPortVideoToolsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView idIvDeviceVoice, AppCompatImageView idIvFloatingWindow,
      AppCompatImageView idIvFullScreen, AppCompatImageView idIvShotScreen,
      LinearLayout idPortVideoTool, AppCompatTextView idTxDefinition,
      FrameLayout idTxDefinitionLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.idIvDeviceVoice = idIvDeviceVoice;
    this.idIvFloatingWindow = idIvFloatingWindow;
    this.idIvFullScreen = idIvFullScreen;
    this.idIvShotScreen = idIvShotScreen;
    this.idPortVideoTool = idPortVideoTool;
    this.idTxDefinition = idTxDefinition;
    this.idTxDefinitionLayout = idTxDefinitionLayout;
  }

  @NonNull
  public static ViewMonitorPortVideoToolsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Uses the default component, so callers of this overload never pass one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewMonitorPortVideoToolsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // Inflates this layout's resource id through inflateInternal, attaching it to root only when
    // attachToRoot is true; the component is passed on unchanged.
    return ViewDataBinding.<ViewMonitorPortVideoToolsBinding>inflateInternal(inflater, R.layout.view_monitor_port_video_tools, root, attachToRoot, component);
  }

  @NonNull
  public static ViewMonitorPortVideoToolsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent given, the tree comes back detached, as in the overload below.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewMonitorPortVideoToolsBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // The parent is always null and attachToRoot always false here.
    return ViewDataBinding.<ViewMonitorPortVideoToolsBinding>inflateInternal(inflater, R.layout.view_monitor_port_video_tools, null, false, component);
  }

  public static ViewMonitorPortVideoToolsBinding bind(@NonNull View view) {
    // Wraps a view already inflated from this layout instead of inflating a new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewMonitorPortVideoToolsBinding bind(@NonNull View view, @Nullable Object component) {
    // Looks up the binding for this layout id on the given view and casts it to this type.
    return (ViewMonitorPortVideoToolsBinding)bind(component, view, R.layout.view_monitor_port_video_tools);
  }
}
