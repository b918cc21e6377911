/*
 * Gives typed access to the view_page_load_status layout: an AppCompatImageView, an
 * AppCompatTextView and the root LinearLayout. The inflate overloads create new trees and the bind
 * overloads wrap existing ones, all passing R.layout.view_page_load_status to ViewDataBinding.
 * Overloads lacking a component argument supply DataBindingUtil.getDefaultComponent(). The fields
 * are set once in the constructor and never reassigned.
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

public abstract class ViewPageLoadStatusBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView idLoadingIv;

  @NonNull
  public final AppCompatTextView idLoadingTv;

  @NonNull
  public final LinearLayout idRootLayout;

  /**
   * The three views arrive in the order image, text, root, matching the field assignments below.
   */
  protected ViewPageLoadStatusBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView idLoadingIv, AppCompatTextView idLoadingTv, LinearLayout idRootLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.idLoadingIv = idLoadingIv;
    this.idLoadingTv = idLoadingTv;
    this.idRootLayout = idRootLayout;
  }

  @NonNull
  public static ViewPageLoadStatusBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // With root null and attachToRoot false this behaves like the one-argument inflate; with
    // attachToRoot true the tree is added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewPageLoadStatusBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ViewPageLoadStatusBinding>inflateInternal(inflater, R.layout.view_page_load_status, root, attachToRoot, component);
  }

  @NonNull
  public static ViewPageLoadStatusBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewPageLoadStatusBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ViewPageLoadStatusBinding>inflateInternal(inflater, R.layout.view_page_load_status, null, false, component);
  }

  public static ViewPageLoadStatusBinding bind(@NonNull View view) {
    // Expects the root view of a view_page_load_status tree; the returned binding is cast to this
    // type.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewPageLoadStatusBinding bind(@NonNull View view, @Nullable Object component) {
    return (ViewPageLoadStatusBinding)bind(component, view, R.layout.view_page_load_status);
  }
}
