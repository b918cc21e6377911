/*
 * Holds typed references to the image view and the slide layout of the view_shot layout, and
 * offers the standard inflate and bind entry points. The factories without a component argument
 * pass DataBindingUtil's default component on. The @Deprecated overloads call
 * ViewDataBinding.inflateInternal or bind with R.layout.view_shot and cast the result to this
 * type.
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
import com.peldelia.iotplugin.ui.widget.newwidget.GlideImageView;
import com.peldelia.iotplugin.ui.widget.newwidget.TouchSlideLayout;

public abstract class ViewShotBinding extends ViewDataBinding {
  @NonNull
  public final GlideImageView idIvShotPic;

  @NonNull
  public final TouchSlideLayout idPicLayout;

  /**
   * Parameters are ordered by field name, not by view position. The subclass therefore passes
   * bindings[2] for idIvShotPic and bindings[1] for idPicLayout.
   */
  protected ViewShotBinding(Object _bindingComponent, View _root, int _localFieldCount,
      GlideImageView idIvShotPic, TouchSlideLayout idPicLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.idIvShotPic = idIvShotPic;
    this.idPicLayout = idPicLayout;
  }

  @NonNull
  public static ViewShotBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewShotBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ViewShotBinding>inflateInternal(inflater, R.layout.view_shot, root, attachToRoot, component);
  }

  @NonNull
  public static ViewShotBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewShotBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ViewShotBinding>inflateInternal(inflater, R.layout.view_shot, null, false, component);
  }

  /**
   * Attaches to a view already inflated from view_shot instead of inflating a new one. The cast
   * relies on the binding made for that layout being a ViewShotBinding.
   */
  public static ViewShotBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewShotBinding bind(@NonNull View view, @Nullable Object component) {
    return (ViewShotBinding)bind(component, view, R.layout.view_shot);
  }
}
