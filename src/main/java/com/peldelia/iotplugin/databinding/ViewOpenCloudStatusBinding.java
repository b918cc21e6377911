/*
 * Gives typed access to the views of the view_open_cloud_status layout: two AppCompatTextView
 * fields and the root LinearLayout. The static inflate methods build a new view tree from that
 * layout, and the bind methods wrap a tree that already exists. Both kinds go through
 * ViewDataBinding with R.layout.view_open_cloud_status, and the concrete binding returned comes
 * from that layout id. Each overload without a component argument forwards
 * DataBindingUtil.getDefaultComponent() to the overload that takes one.
 */
package com.peldelia.iotplugin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.peldelia.iotplugin.R;

public abstract class ViewOpenCloudStatusBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatTextView idReloadBigTv;

  @NonNull
  public final AppCompatTextView idReloadTv;

  @NonNull
  public final LinearLayout idRootLayout;

  /**
   * Subclasses hand in the views they located in the tree; _localFieldCount is how many observable
   * fields they track and goes unchanged to ViewDataBinding.
   */
  protected ViewOpenCloudStatusBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatTextView idReloadBigTv, AppCompatTextView idReloadTv, LinearLayout idRootLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.idReloadBigTv = idReloadBigTv;
    this.idReloadTv = idReloadTv;
    this.idRootLayout = idRootLayout;
  }

  @NonNull
  public static ViewOpenCloudStatusBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // When root is non-null and attachToRoot is false, root only supplies layout params; when
    // attachToRoot is true, the new tree is added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewOpenCloudStatusBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ViewOpenCloudStatusBinding>inflateInternal(inflater, R.layout.view_open_cloud_status, root, attachToRoot, component);
  }

  @NonNull
  public static ViewOpenCloudStatusBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the returned root is detached and gets no layout params from a
    // container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewOpenCloudStatusBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ViewOpenCloudStatusBinding>inflateInternal(inflater, R.layout.view_open_cloud_status, null, false, component);
  }

  public static ViewOpenCloudStatusBinding bind(@NonNull View view) {
    // The view must be the root of a tree inflated from view_open_cloud_status.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewOpenCloudStatusBinding bind(@NonNull View view, @Nullable Object component) {
    return (ViewOpenCloudStatusBinding)bind(component, view, R.layout.view_open_cloud_status);
  }
}
