/*
 * Gives typed access to a hint popup: a shadowed root card, a tip layout holding an ArrowsTipView
 * and a tip text, and two further text views. The six final fields are set once by the subclass
 * constructor from mapped views, and no child bindings or variables are involved. The inflate
 * overloads create the views, and bind wraps an existing root. All of them route through
 * ViewDataBinding with the same layout constant.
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

import com.peldelia.iotplugin.ui.widget.ArrowsTipView;
import com.peldelia.iotplugin.ui.widget.newwidget.ShadowLayout;

public abstract class PopupWindowNpsHintBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatTextView idNpsLaterTake;

  @NonNull
  public final AppCompatTextView idNpsTakeTv;

  @NonNull
  public final LinearLayout idNpsTipLayout;

  /**
   * This shadowed layout is one of the mapped children and not the binding's root; getRoot()
   * returns the outer view instead.
   */
  @NonNull
  public final ShadowLayout idRootLayout;

  @NonNull
  public final ArrowsTipView idTopRightIv;

  @NonNull
  public final AppCompatTextView idTxTip;

  /**
   * The parameters are ordered by field name, not by position in the layout. The subclass casts
   * each mapped slot into this order, so adding a view means changing both lists together.
   */
  protected PopupWindowNpsHintBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatTextView idNpsLaterTake, AppCompatTextView idNpsTakeTv, LinearLayout idNpsTipLayout,
      ShadowLayout idRootLayout, ArrowsTipView idTopRightIv, AppCompatTextView idTxTip) {
    super(_bindingComponent, _root, _localFieldCount);
    this.idNpsLaterTake = idNpsLaterTake;
    this.idNpsTakeTv = idNpsTakeTv;
    this.idNpsTipLayout = idNpsTipLayout;
    this.idRootLayout = idRootLayout;
    this.idTopRightIv = idTopRightIv;
    this.idTxTip = idTxTip;
  }

  @NonNull
  public static PopupWindowNpsHintBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root keeps no parent layout params, using the default
    // component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PopupWindowNpsHintBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PopupWindowNpsHintBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot decides whether the inflated view is added to root or root only lends layout
    // params; the component is passed on unchanged.
    return ViewDataBinding.<PopupWindowNpsHintBinding>inflateInternal(inflater, 2131493086, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static PopupWindowNpsHintBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<PopupWindowNpsHintBinding>inflateInternal(inflater, 2131493086, null, false, component);
  }

  public static PopupWindowNpsHintBinding bind(@NonNull View view) {
    // The view has to be the root of this layout, or no binding of this type can be produced for
    // it.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PopupWindowNpsHintBinding bind(@NonNull View view, @Nullable Object component) {
    return (PopupWindowNpsHintBinding) ViewDataBinding.bind(component, view, 2131493086);
  }
}
