/*
 * Base type for the itme_popup_window_list layout. It exposes the root ConstraintLayout as
 * idItemContainerLayout and a title AppCompatTextView as idTitleTv. The static inflate overloads
 * send R.layout.itme_popup_window_list to ViewDataBinding.inflateInternal, and bind wraps an
 * existing tree. Overloads without a component pass DataBindingUtil.getDefaultComponent(). Both
 * fields are final and come in through the protected constructor, so they refer to the same views
 * for the binding's whole life.
 */
package com.peldelia.iotplugin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.peldelia.iotplugin.R;

public abstract class ItmePopupWindowListBinding extends ViewDataBinding {
  /**
   * Holds the container view that the concrete subclass maps from index 0 of the binding array.
   */
  @NonNull
  public final ConstraintLayout idItemContainerLayout;

  /**
   * The title view, which the concrete subclass finds through its id.
   */
  @NonNull
  public final AppCompatTextView idTitleTv;

  protected ItmePopupWindowListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout idItemContainerLayout, AppCompatTextView idTitleTv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.idItemContainerLayout = idItemContainerLayout;
    this.idTitleTv = idTitleTv;
  }

  @NonNull
  public static ItmePopupWindowListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItmePopupWindowListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // The layout id picks the concrete binding; attachToRoot chooses whether the new tree joins
    // root.
    return ViewDataBinding.<ItmePopupWindowListBinding>inflateInternal(inflater, R.layout.itme_popup_window_list, root, attachToRoot, component);
  }

  @NonNull
  public static ItmePopupWindowListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItmePopupWindowListBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Null parent and false leave the tree unattached and without parent layout params.
    return ViewDataBinding.<ItmePopupWindowListBinding>inflateInternal(inflater, R.layout.itme_popup_window_list, null, false, component);
  }

  public static ItmePopupWindowListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItmePopupWindowListBinding bind(@NonNull View view, @Nullable Object component) {
    // view has to be the root of this layout for the cast to hold.
    return (ItmePopupWindowListBinding)bind(component, view, R.layout.itme_popup_window_list);
  }
}
