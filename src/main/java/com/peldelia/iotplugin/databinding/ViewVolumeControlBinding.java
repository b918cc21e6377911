/*
 * Gives typed access to the volume-control layout's SeekBar and offers the ways to obtain it. The
 * inflate overloads lead to inflateInternal with view_volume_control, and bind wraps a view that
 * is already inflated. The overloads without a component fill in the default DataBindingComponent.
 */
package com.peldelia.iotplugin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.peldelia.iotplugin.R;

public abstract class ViewVolumeControlBinding extends ViewDataBinding {
  @NonNull
  public final SeekBar sbVolume;

  /**
   * Subclasses pass the SeekBar found in the layout, and this class exposes it as sbVolume.
   */
  protected ViewVolumeControlBinding(Object _bindingComponent, View _root, int _localFieldCount,
      SeekBar sbVolume) {
    super(_bindingComponent, _root, _localFieldCount);
    this.sbVolume = sbVolume;
  }

  @NonNull
  public static ViewVolumeControlBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // This adds the default component and delegates to the four-argument inflate.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewVolumeControlBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is false, root only shapes the layout parameters and the root is returned
    // detached.
    return ViewDataBinding.<ViewVolumeControlBinding>inflateInternal(inflater, R.layout.view_volume_control, root, attachToRoot, component);
  }

  @NonNull
  public static ViewVolumeControlBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewVolumeControlBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // The view is inflated with no parent and left for the caller to attach.
    return ViewDataBinding.<ViewVolumeControlBinding>inflateInternal(inflater, R.layout.view_volume_control, null, false, component);
  }

  public static ViewVolumeControlBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewVolumeControlBinding bind(@NonNull View view, @Nullable Object component) {
    // Only the root of a view_volume_control inflation will cast to this type.
    return (ViewVolumeControlBinding)bind(component, view, R.layout.view_volume_control);
  }
}
