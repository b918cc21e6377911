/*
 * Base type for the layout_devkit_step layout. It exposes one image view, ivStep, and two text
 * views, tvStep and tvStepDesc. The static inflate overloads hand R.layout.layout_devkit_step to
 * ViewDataBinding.inflateInternal, and bind wraps an existing tree. Overloads without a component
 * use DataBindingUtil.getDefaultComponent(). The three fields are final and set only through the
 * protected constructor, in the order ivStep, tvStep, tvStepDesc.
 */
package com.peldelia.iotplugin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.peldelia.iotplugin.R;

public abstract class LayoutDevkitStepBinding extends ViewDataBinding {
  /**
   * Image view supplied by the concrete subclass from its id-mapped slot.
   */
  @NonNull
  public final AppCompatImageView ivStep;

  @NonNull
  public final AppCompatTextView tvStep;

  @NonNull
  public final AppCompatTextView tvStepDesc;

  /**
   * Parameter order differs from the subclass's slot order, so the subclass picks each view by
   * index rather than in sequence.
   */
  protected LayoutDevkitStepBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView ivStep, AppCompatTextView tvStep, AppCompatTextView tvStepDesc) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivStep = ivStep;
    this.tvStep = tvStep;
    this.tvStepDesc = tvStepDesc;
  }

  @NonNull
  public static LayoutDevkitStepBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutDevkitStepBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout and returns its concrete binding; attachToRoot true adds
    // the tree to root.
    return ViewDataBinding.<LayoutDevkitStepBinding>inflateInternal(inflater, R.layout.layout_devkit_step, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutDevkitStepBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutDevkitStepBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Detached inflation: no parent, so no parent layout params apply.
    return ViewDataBinding.<LayoutDevkitStepBinding>inflateInternal(inflater, R.layout.layout_devkit_step, null, false, component);
  }

  public static LayoutDevkitStepBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutDevkitStepBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast requires view to be the root of a layout_devkit_step tree.
    return (LayoutDevkitStepBinding)bind(component, view, R.layout.layout_devkit_step);
  }
}
