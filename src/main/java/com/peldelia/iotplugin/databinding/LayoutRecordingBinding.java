/*
 * Base type for the layout_recording layout that exposes a RuleView as viewRule and a WaveView as
 * viewWave. The static inflate overloads pass R.layout.layout_recording to
 * ViewDataBinding.inflateInternal, and bind wraps a tree that is already inflated. Overloads
 * without a component fill in DataBindingUtil.getDefaultComponent(). Both fields are final and
 * supplied by the subclass through the protected constructor.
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
import com.peldelia.iotplugin.ui.widget.RuleView;
import com.peldelia.iotplugin.ui.widget.WaveView;

public abstract class LayoutRecordingBinding extends ViewDataBinding {
  /**
   * Rule view taken by the concrete subclass from its id-mapped slot.
   */
  @NonNull
  public final RuleView viewRule;

  /**
   * Wave view, likewise taken from an id-mapped slot.
   */
  @NonNull
  public final WaveView viewWave;

  protected LayoutRecordingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RuleView viewRule, WaveView viewWave) {
    super(_bindingComponent, _root, _localFieldCount);
    this.viewRule = viewRule;
    this.viewWave = viewWave;
  }

  @NonNull
  public static LayoutRecordingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutRecordingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // inflateInternal builds the tree and its concrete binding; attachToRoot true adds the tree to
    // root at once.
    return ViewDataBinding.<LayoutRecordingBinding>inflateInternal(inflater, R.layout.layout_recording, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutRecordingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutRecordingBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Detached inflation with no parent, so no parent layout params apply.
    return ViewDataBinding.<LayoutRecordingBinding>inflateInternal(inflater, R.layout.layout_recording, null, false, component);
  }

  public static LayoutRecordingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutRecordingBinding bind(@NonNull View view, @Nullable Object component) {
    // view must be the root of a layout_recording tree for the cast to hold.
    return (LayoutRecordingBinding)bind(component, view, R.layout.layout_recording);
  }
}
