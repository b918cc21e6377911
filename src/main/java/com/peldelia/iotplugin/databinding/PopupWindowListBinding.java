/*
 * Gives typed access to a list popup made of a ShadowLayout card, a ConstraintLayout content area
 * and an included RecycleViewLayoutBinding. Static factories inflate the layout or bind an
 * existing root through ViewDataBinding with one shared layout constant, and a subclass supplies
 * the views. The constructor registers the included binding, which ties that child's rebind
 * requests to this binding.
 */
package com.peldelia.iotplugin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.peldelia.iotplugin.ui.widget.newwidget.ShadowLayout;

public abstract class PopupWindowListBinding extends ViewDataBinding {
  @NonNull
  public final ShadowLayout idListCard;

  @NonNull
  public final ConstraintLayout idListContentLayout;

  /**
   * This is a full child binding rather than a view, so the included layout's views are reached
   * through its own fields.
   */
  @NonNull
  public final RecycleViewLayoutBinding idRecycleLayout;

  protected PopupWindowListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ShadowLayout idListCard, ConstraintLayout idListContentLayout,
      RecycleViewLayoutBinding idRecycleLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.idListCard = idListCard;
    this.idListContentLayout = idListContentLayout;
    this.idRecycleLayout = idRecycleLayout;
    // Makes this the containing binding of the included one. A rebind the child requests is then
    // forwarded here and runs in this binding's pass instead of on its own.
    setContainedBinding(this.idRecycleLayout);
  }

  @NonNull
  public static PopupWindowListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PopupWindowListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, root only supplies layout params for the inflated card; with true,
    // the card is added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PopupWindowListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<PopupWindowListBinding>inflateInternal(inflater, 2131493085, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static PopupWindowListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<PopupWindowListBinding>inflateInternal(inflater, 2131493085, null, false, component);
  }

  public static PopupWindowListBinding bind(@NonNull View view) {
    // The view must be the root of this layout; the default component is fetched from
    // DataBindingUtil.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PopupWindowListBinding bind(@NonNull View view, @Nullable Object component) {
    return (PopupWindowListBinding) ViewDataBinding.bind(component, view, 2131493085);
  }
}
