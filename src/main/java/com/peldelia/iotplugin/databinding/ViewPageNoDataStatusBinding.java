/*
 * Gives typed access to the view_page_no_data_status layout, exposing an AppCompatTextView and the
 * root LinearLayout. Callers either inflate a new tree from R.layout.view_page_no_data_status or
 * bind one that is already inflated. Every path goes through ViewDataBinding, and the short
 * overloads substitute DataBindingUtil.getDefaultComponent() for the component.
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

public abstract class ViewPageNoDataStatusBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatTextView idNoDataTv;

  @NonNull
  public final LinearLayout idRootLayout;

  /**
   * Both views come from the subclass after it has mapped the tree; _localFieldCount is forwarded
   * unchanged.
   */
  protected ViewPageNoDataStatusBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatTextView idNoDataTv, LinearLayout idRootLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.idNoDataTv = idNoDataTv;
    this.idRootLayout = idRootLayout;
  }

  @NonNull
  public static ViewPageNoDataStatusBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // root may be null; attachToRoot true adds the new tree to it, while false only borrows its
    // layout params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewPageNoDataStatusBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ViewPageNoDataStatusBinding>inflateInternal(inflater, R.layout.view_page_no_data_status, root, attachToRoot, component);
  }

  @NonNull
  public static ViewPageNoDataStatusBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with a null parent and attachToRoot false.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewPageNoDataStatusBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ViewPageNoDataStatusBinding>inflateInternal(inflater, R.layout.view_page_no_data_status, null, false, component);
  }

  public static ViewPageNoDataStatusBinding bind(@NonNull View view) {
    // view must be the root of a view_page_no_data_status tree.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewPageNoDataStatusBinding bind(@NonNull View view, @Nullable Object component) {
    return (ViewPageNoDataStatusBinding)bind(component, view, R.layout.view_page_no_data_status);
  }
}
