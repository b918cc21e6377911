/*
 * Typed handle for view_load_status, exposing its LinearLayout root and an AppCompatImageView. The
 * inflate overloads build the layout and the bind overloads wrap an existing tree built from it.
 * Each one ends in a ViewDataBinding call with the layout id and the default binding component
 * unless one is supplied. The subclass supplies the views it finds to the constructor here.
 */
package com.peldelia.iotplugin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.peldelia.iotplugin.R;

public abstract class ViewLoadStatusBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView idLoadingIv;

  /**
   * Same view as getRoot(), since the subclass fills it from slot 0.
   */
  @NonNull
  public final LinearLayout idRootLayout;

  protected ViewLoadStatusBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView idLoadingIv, LinearLayout idRootLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.idLoadingIv = idLoadingIv;
    this.idRootLayout = idRootLayout;
  }

  @NonNull
  public static ViewLoadStatusBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Uses the default binding component held by DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewLoadStatusBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ViewLoadStatusBinding>inflateInternal(inflater, R.layout.view_load_status, root, attachToRoot, component);
  }

  @NonNull
  public static ViewLoadStatusBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewLoadStatusBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // With no parent and attachToRoot false, the caller must attach getRoot() itself, and the view
    // gets no layout parameters from a parent.
    return ViewDataBinding.<ViewLoadStatusBinding>inflateInternal(inflater, R.layout.view_load_status, null, false, component);
  }

  public static ViewLoadStatusBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewLoadStatusBinding bind(@NonNull View view, @Nullable Object component) {
    // Expects a view inflated from view_load_status; the cast assumes the lookup yields a binding
    // of this type.
    return (ViewLoadStatusBinding)bind(component, view, R.layout.view_load_status);
  }
}
