/*
 * Exposes the views of layout activity_i_p_c_player_test as final fields: ten Buttons, the
 * FrameLayout idIpcPlay and a DirectionControlView. The static inflate and bind methods all
 * resolve through this layout id to a ViewDataBinding or DataBindingUtil call and cast the result
 * to this type. The overloads that take no component fill in the default DataBindingComponent and
 * forward to the deprecated ones. The fields are set once in the constructor and never reassigned.
 */
package com.peldelia.iotplugin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.peldelia.iotplugin.R;
import com.peldelia.iotplugin.ui.widget.DirectionControlView;

public abstract class ActivityIPCPlayerTestBinding extends ViewDataBinding {
  @NonNull
  public final Button btnBindService;

  @NonNull
  public final Button btnCallStart;

  @NonNull
  public final Button btnCloudPlay;

  @NonNull
  public final Button btnPausePlay;

  @NonNull
  public final Button btnPerpare;

  @NonNull
  public final Button btnStartPlay;

  @NonNull
  public final Button btnStopPlay;

  @NonNull
  public final Button btnSurfaceAvailable;

  @NonNull
  public final Button btnSurfaceDestroy;

  @NonNull
  public final FrameLayout idIpcPlay;

  @NonNull
  public final Button start;

  @NonNull
  public final DirectionControlView viewDirectionControl;

  /**
   * Subclasses must pass the views in this parameter order, which is alphabetical by field name
   * and not the order of the views in the layout. The base constructor gets the root and the
   * number of observed local fields.
   */
  protected ActivityIPCPlayerTestBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnBindService, Button btnCallStart, Button btnCloudPlay, Button btnPausePlay,
      Button btnPerpare, Button btnStartPlay, Button btnStopPlay, Button btnSurfaceAvailable,
      Button btnSurfaceDestroy, FrameLayout idIpcPlay, Button start,
      DirectionControlView viewDirectionControl) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnBindService = btnBindService;
    this.btnCallStart = btnCallStart;
    this.btnCloudPlay = btnCloudPlay;
    this.btnPausePlay = btnPausePlay;
    this.btnPerpare = btnPerpare;
    this.btnStartPlay = btnStartPlay;
    this.btnStopPlay = btnStopPlay;
    this.btnSurfaceAvailable = btnSurfaceAvailable;
    this.btnSurfaceDestroy = btnSurfaceDestroy;
    this.idIpcPlay = idIpcPlay;
    this.start = start;
    this.viewDirectionControl = viewDirectionControl;
  }

  @NonNull
  public static ActivityIPCPlayerTestBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Forwards with the app-wide default component, which is null when none was set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityIPCPlayerTestBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated views are added to root; with false, root only supplies
    // layout params and the returned tree is detached.
    return ViewDataBinding.<ActivityIPCPlayerTestBinding>inflateInternal(inflater, R.layout.activity_i_p_c_player_test, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityIPCPlayerTestBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attaching.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityIPCPlayerTestBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // With no parent, the root's layout_ attributes have no parent to create layout params from,
    // so they are not applied.
    return ViewDataBinding.<ActivityIPCPlayerTestBinding>inflateInternal(inflater, R.layout.activity_i_p_c_player_test, null, false, component);
  }

  public static ActivityIPCPlayerTestBinding bind(@NonNull View view) {
    // Forwards with the default component, as the inflate overloads do.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityIPCPlayerTestBinding bind(@NonNull View view, @Nullable Object component) {
    // Gets the binding for a view already inflated from this layout; the layout id picks the
    // binding class before the cast.
    return (ActivityIPCPlayerTestBinding)bind(component, view, R.layout.activity_i_p_c_player_test);
  }
}
