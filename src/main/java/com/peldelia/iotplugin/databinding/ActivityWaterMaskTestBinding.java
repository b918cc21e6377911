/*
 * Binds the activity_water_mask_test layout without exposing any views of its own; only
 * ViewDataBinding's root is available. A caller either inflates the layout through inflate,
 * optionally under a parent, or attaches to an already inflated view through bind. The overloads
 * that take no component insert DataBindingUtil's default and call the deprecated overloads.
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

public abstract class ActivityWaterMaskTestBinding extends ViewDataBinding {
  /**
   * No typed view fields exist, so the constructor only forwards its arguments to ViewDataBinding.
   */
  protected ActivityWaterMaskTestBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static ActivityWaterMaskTestBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityWaterMaskTestBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.activity_water_mask_test, uses root as the parent when it
    // is given, and attaches the view only if attachToRoot is true.
    return ViewDataBinding.<ActivityWaterMaskTestBinding>inflateInternal(inflater, R.layout.activity_water_mask_test, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityWaterMaskTestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityWaterMaskTestBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Passes a null parent and false, so the inflated view is returned detached from any
    // ViewGroup.
    return ViewDataBinding.<ActivityWaterMaskTestBinding>inflateInternal(inflater, R.layout.activity_water_mask_test, null, false, component);
  }

  public static ActivityWaterMaskTestBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityWaterMaskTestBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from activity_water_mask_test.
    return (ActivityWaterMaskTestBinding)bind(component, view, R.layout.activity_water_mask_test);
  }
}
