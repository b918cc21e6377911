/*
 * Gives typed access to the view_page_no_result_status layout: an AppCompatImageView, an
 * AppCompatTextView and the root LinearLayout. The inflate overloads build a new tree from
 * R.layout.view_page_no_result_status, and the bind overloads wrap an existing one. All of them
 * route through ViewDataBinding, and overloads without a component argument use
 * DataBindingUtil.getDefaultComponent(). Each field is assigned once by the constructor.
 */
package com.peldelia.iotplugin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.peldelia.iotplugin.R;

public abstract class ViewPageNoResultStatusBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView idNoResultIv;

  @NonNull
  public final AppCompatTextView idNoResultTv;

  @NonNull
  public final LinearLayout idRootLayout;

  /**
   * Views arrive in the order image, text, root, as located by the subclass; _localFieldCount is
   * passed straight on.
   */
  protected ViewPageNoResultStatusBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView idNoResultIv, AppCompatTextView idNoResultTv, LinearLayout idRootLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.idNoResultIv = idNoResultIv;
    this.idNoResultTv = idNoResultTv;
    this.idRootLayout = idRootLayout;
  }

  @NonNull
  public static ViewPageNoResultStatusBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // With attachToRoot true the new tree is added to root; otherwise root, if non-null, only
    // supplies layout params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewPageNoResultStatusBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ViewPageNoResultStatusBinding>inflateInternal(inflater, R.layout.view_page_no_result_status, root, attachToRoot, component);
  }

  @NonNull
  public static ViewPageNoResultStatusBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and leaves the tree unattached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewPageNoResultStatusBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ViewPageNoResultStatusBinding>inflateInternal(inflater, R.layout.view_page_no_result_status, null, false, component);
  }

  public static ViewPageNoResultStatusBinding bind(@NonNull View view) {
    // view should be the root of a view_page_no_result_status tree; the result is cast to this
    // type.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewPageNoResultStatusBinding bind(@NonNull View view, @Nullable Object component) {
    return (ViewPageNoResultStatusBinding)bind(component, view, R.layout.view_page_no_result_status);
  }
}
