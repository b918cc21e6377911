/*
 * Base binding type for the monitor playback item layout, which exposes no views. Its inflate
 * overloads and bind pass item_monitor_playback to the data binding library and cast the result.
 * The forms without a component put in DataBindingUtil's default first.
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

public abstract class ItemMonitorPlaybackBinding extends ViewDataBinding {
  protected ItemMonitorPlaybackBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    // Only the parent constructor runs; there are no fields.
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static ItemMonitorPlaybackBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Adds the default component and calls the four-argument inflate.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemMonitorPlaybackBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // If attachToRoot is true the tree joins root; if false, root only lends layout parameters.
    return ViewDataBinding.<ItemMonitorPlaybackBinding>inflateInternal(inflater, R.layout.item_monitor_playback, root, attachToRoot, component);
  }

  @NonNull
  public static ItemMonitorPlaybackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemMonitorPlaybackBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates detached, with a null parent and attachToRoot false.
    return ViewDataBinding.<ItemMonitorPlaybackBinding>inflateInternal(inflater, R.layout.item_monitor_playback, null, false, component);
  }

  public static ItemMonitorPlaybackBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemMonitorPlaybackBinding bind(@NonNull View view, @Nullable Object component) {
    // Expects the root of a tree inflated from item_monitor_playback.
    return (ItemMonitorPlaybackBinding)bind(component, view, R.layout.item_monitor_playback);
  }
}
