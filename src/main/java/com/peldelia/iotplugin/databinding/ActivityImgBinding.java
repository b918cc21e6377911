/*
 * Binding type for layout activity_img that exposes no view fields, so callers get only the root
 * through getRoot. Each static inflate and bind resolves through this layout id and casts the
 * result to this type. The overloads without a component pass the default DataBindingComponent to
 * the deprecated ones.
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

public abstract class ActivityImgBinding extends ViewDataBinding {
  /**
   * Takes no view arguments, because the layout maps no views by id.
   */
  protected ActivityImgBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static ActivityImgBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Forwards with the default component, which is null when none was set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityImgBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated tree is added to root; with false, root only supplies
    // layout params.
    return ViewDataBinding.<ActivityImgBinding>inflateInternal(inflater, R.layout.activity_img, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityImgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityImgBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // With no parent, the result is detached and its root's layout_ attributes are not applied.
    return ViewDataBinding.<ActivityImgBinding>inflateInternal(inflater, R.layout.activity_img, null, false, component);
  }

  public static ActivityImgBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityImgBinding bind(@NonNull View view, @Nullable Object component) {
    // Gets the binding for a view already inflated from this layout, using the layout id to pick
    // the class.
    return (ActivityImgBinding)bind(component, view, R.layout.activity_img);
  }
}
