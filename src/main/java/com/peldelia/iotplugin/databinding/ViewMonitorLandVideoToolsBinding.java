/*
 * Typed handle for view_monitor_land_video_tools, exposing a LinearLayout root, three
 * FrameLayouts, five AppCompatImageViews and an AppCompatTextView. The monitor layout's binding
 * also holds it as a nested binding and forwards invalidation and the lifecycle owner to it. The
 * inflate and bind overloads reach ViewDataBinding with the layout id and the default binding
 * component unless one is passed. The subclass constructor passes the views it finds in here.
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

public abstract class ViewMonitorLandVideoToolsBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout idFullScreenLayout;

  @NonNull
  public final AppCompatImageView idIvGoToSmallWindow;

  @NonNull
  public final AppCompatImageView idIvMute;

  @NonNull
  public final AppCompatImageView idIvOpenSpeaker;

  @NonNull
  public final AppCompatImageView idIvRecordVideo;

  @NonNull
  public final AppCompatImageView idIvShotScreen;

  /**
   * The root view, the same object getRoot() returns; it shares its name with the parent binding's
   * field that holds this whole binding.
   */
  @NonNull
  public final LinearLayout idLandVideoTool;

  @NonNull
  public final FrameLayout idPtzLayout;

  @NonNull
  public final AppCompatTextView idTxDefinition;

  @NonNull
  public final FrameLayout idTxDefinitionLayout;

  /**
   * Arguments are assigned purely by position; the five image views share a type, so a swapped
   * pair compiles but wires the wrong views.
   */
  protected ViewMonitorLandVideoToolsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout idFullScreenLayout, AppCompatImageView idIvGoToSmallWindow,
      AppCompatImageView idIvMute, AppCompatImageView idIvOpenSpeaker,
      AppCompatImageView idIvRecordVideo, AppCompatImageView idIvShotScreen,
      LinearLayout idLandVideoTool, FrameLayout idPtzLayout, AppCompatTextView idTxDefinition,
      FrameLayout idTxDefinitionLayout) {
    // The subclass passes 0 local fields, since no observables are tracked.
    super(_bindingComponent, _root, _localFieldCount);
    this.idFullScreenLayout = idFullScreenLayout;
    this.idIvGoToSmallWindow = idIvGoToSmallWindow;
    this.idIvMute = idIvMute;
    this.idIvOpenSpeaker = idIvOpenSpeaker;
    this.idIvRecordVideo = idIvRecordVideo;
    this.idIvShotScreen = idIvShotScreen;
    this.idLandVideoTool = idLandVideoTool;
    this.idPtzLayout = idPtzLayout;
    this.idTxDefinition = idTxDefinition;
    this.idTxDefinitionLayout = idTxDefinitionLayout;
  }

  @NonNull
  public static ViewMonitorLandVideoToolsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewMonitorLandVideoToolsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ViewMonitorLandVideoToolsBinding>inflateInternal(inflater, R.layout.view_monitor_land_video_tools, root, attachToRoot, component);
  }

  @NonNull
  public static ViewMonitorLandVideoToolsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewMonitorLandVideoToolsBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // With no parent and attachToRoot false, the caller attaches getRoot() itself.
    return ViewDataBinding.<ViewMonitorLandVideoToolsBinding>inflateInternal(inflater, R.layout.view_monitor_land_video_tools, null, false, component);
  }

  public static ViewMonitorLandVideoToolsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewMonitorLandVideoToolsBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the lookup for this layout id returns a binding of this type.
    return (ViewMonitorLandVideoToolsBinding)bind(component, view, R.layout.view_monitor_land_video_tools);
  }
}
