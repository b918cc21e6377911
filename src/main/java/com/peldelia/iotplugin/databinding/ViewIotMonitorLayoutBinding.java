/*
 * Typed handle for view_iot_monitor_layout, exposing a FrameLayout, a PlayStatusLayout, text and
 * image views, a LinearLayout, a DirectionControlView and two nested bindings for the port and
 * land video tools layouts. The inflate and bind overloads build or attach to that tree through
 * ViewDataBinding with the layout id. The subclass constructor feeds the views it finds into this
 * constructor. The nested bindings are registered as children here, so their pending work travels
 * with this binding's rebind cycle.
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
import com.peldelia.iotplugin.ui.widget.DirectionControlView;
import com.peldelia.iotplugin.ui.widget.newwidget.PlayStatusLayout;

public abstract class ViewIotMonitorLayoutBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatTextView idDefinitionTv;

  @NonNull
  public final DirectionControlView idLandDirectionControlView;

  /**
   * Nested binding of the included land tools layout; its own views are reached through its
   * fields.
   */
  @NonNull
  public final ViewMonitorLandVideoToolsBinding idLandVideoTool;

  @NonNull
  public final AppCompatImageView idNetworkRecommendClose;

  @NonNull
  public final LinearLayout idNetworkRecommendLayout;

  @NonNull
  public final PlayStatusLayout idPlayLoadAnimView;

  @NonNull
  public final FrameLayout idPlayerLayout;

  @NonNull
  public final ViewMonitorPortVideoToolsBinding idPortVideoTool;

  /**
   * The subclass passes 2 as the local field count, one observable slot per nested binding.
   */
  protected ViewIotMonitorLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatTextView idDefinitionTv, DirectionControlView idLandDirectionControlView,
      ViewMonitorLandVideoToolsBinding idLandVideoTool, AppCompatImageView idNetworkRecommendClose,
      LinearLayout idNetworkRecommendLayout, PlayStatusLayout idPlayLoadAnimView,
      FrameLayout idPlayerLayout, ViewMonitorPortVideoToolsBinding idPortVideoTool) {
    super(_bindingComponent, _root, _localFieldCount);
    this.idDefinitionTv = idDefinitionTv;
    this.idLandDirectionControlView = idLandDirectionControlView;
    this.idLandVideoTool = idLandVideoTool;
    // setContainedBinding makes this binding the child's container, so a rebind the child requests
    // is routed through this one; the same holds for the port tools below.
    setContainedBinding(this.idLandVideoTool);
    this.idNetworkRecommendClose = idNetworkRecommendClose;
    this.idNetworkRecommendLayout = idNetworkRecommendLayout;
    this.idPlayLoadAnimView = idPlayLoadAnimView;
    this.idPlayerLayout = idPlayerLayout;
    this.idPortVideoTool = idPortVideoTool;
    setContainedBinding(this.idPortVideoTool);
  }

  @NonNull
  public static ViewIotMonitorLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewIotMonitorLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ViewIotMonitorLayoutBinding>inflateInternal(inflater, R.layout.view_iot_monitor_layout, root, attachToRoot, component);
  }

  @NonNull
  public static ViewIotMonitorLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewIotMonitorLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Passes no parent and attachToRoot false, so the caller adds getRoot() to a container.
    return ViewDataBinding.<ViewIotMonitorLayoutBinding>inflateInternal(inflater, R.layout.view_iot_monitor_layout, null, false, component);
  }

  public static ViewIotMonitorLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewIotMonitorLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the lookup for this layout id producing a ViewIotMonitorLayoutBinding
    // subtype.
    return (ViewIotMonitorLayoutBinding)bind(component, view, R.layout.view_iot_monitor_layout);
  }
}
