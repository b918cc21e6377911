/*
 * Has the same shape as ItemCircleAvatarBinding, with two final view fields and inflate and bind
 * factories, but serves the item_circle_avatar_other layout. A subclass locates the GlideImageView
 * and LinearLayout and passes them to the protected constructor, which stores each once. Overloads
 * without a component fill in DataBindingUtil.getDefaultComponent() and forward to the deprecated
 * forms. Their ViewDataBinding calls all name R.layout.item_circle_avatar_other, so bind expects a
 * view inflated from that layout.
 */
package com.peldelia.iotplugin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.peldelia.iotplugin.R;
import com.peldelia.iotplugin.ui.widget.newwidget.GlideImageView;

public abstract class ItemCircleAvatarOtherBinding extends ViewDataBinding {
  @NonNull
  public final GlideImageView idGlideIv;

  @NonNull
  public final LinearLayout idLayout;

  protected ItemCircleAvatarOtherBinding(Object _bindingComponent, View _root, int _localFieldCount,
      GlideImageView idGlideIv, LinearLayout idLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.idGlideIv = idGlideIv;
    this.idLayout = idLayout;
  }

  @NonNull
  public static ItemCircleAvatarOtherBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemCircleAvatarOtherBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // With a parent and attachToRoot true, the inflated tree is added to that parent before the
    // binding is returned.
    return ViewDataBinding.<ItemCircleAvatarOtherBinding>inflateInternal(inflater, R.layout.item_circle_avatar_other, root, attachToRoot, component);
  }

  @NonNull
  public static ItemCircleAvatarOtherBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemCircleAvatarOtherBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ItemCircleAvatarOtherBinding>inflateInternal(inflater, R.layout.item_circle_avatar_other, null, false, component);
  }

  public static ItemCircleAvatarOtherBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemCircleAvatarOtherBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemCircleAvatarOtherBinding)bind(component, view, R.layout.item_circle_avatar_other);
  }
}
