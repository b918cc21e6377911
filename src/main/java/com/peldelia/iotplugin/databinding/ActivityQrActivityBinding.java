/*
 * Holds the four named views of the activity_qr_activity layout, among them a CameraX PreviewView,
 * and gives static entry points to inflate that layout or attach to an existing view. Inflate
 * overloads resolve to ViewDataBinding.inflateInternal with R.layout.activity_qr_activity. Bind
 * overloads resolve to ViewDataBinding.bind with the same id. Overloads without a component use
 * DataBindingUtil.getDefaultComponent(). The protected constructor only stores the views, which
 * ActivityQrActivityBindingImpl looks up and casts.
 */
package com.peldelia.iotplugin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.camera.view.PreviewView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.peldelia.iotplugin.R;

public abstract class ActivityQrActivityBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView idIvBack;

  @NonNull
  public final AppCompatImageView idScanIv;

  @NonNull
  public final RelativeLayout idTopLayout;

  /**
   * PreviewView belongs to the CameraX view library, so that library is needed to compile this
   * class.
   */
  @NonNull
  public final PreviewView previewView;

  /**
   * The two AppCompatImageView parameters share a type, so swapping idIvBack and idScanIv would
   * still compile but bind the wrong views.
   */
  protected ActivityQrActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView idIvBack, AppCompatImageView idScanIv, RelativeLayout idTopLayout,
      PreviewView previewView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.idIvBack = idIvBack;
    this.idScanIv = idScanIv;
    this.idTopLayout = idTopLayout;
    this.previewView = previewView;
  }

  @NonNull
  public static ActivityQrActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Delegates with the default component, which may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityQrActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, the parent only supplies layout params and the inflated view is not
    // added to it.
    return ViewDataBinding.<ActivityQrActivityBinding>inflateInternal(inflater, R.layout.activity_qr_activity, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityQrActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityQrActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // The layout is inflated without a parent and is not attached anywhere.
    return ViewDataBinding.<ActivityQrActivityBinding>inflateInternal(inflater, R.layout.activity_qr_activity, null, false, component);
  }

  public static ActivityQrActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityQrActivityBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from activity_qr_activity.
    return (ActivityQrActivityBinding)bind(component, view, R.layout.activity_qr_activity);
  }
}
