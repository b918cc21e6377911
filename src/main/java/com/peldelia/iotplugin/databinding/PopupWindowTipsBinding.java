/*
 * Holds six views of the popup_window_tips layout in final fields, a root LinearLayout, one text
 * view and four image views, and offers static methods to inflate the layout or bind an existing
 * view. Overloads without a component forward with DataBindingUtil.getDefaultComponent(). The
 * component-taking ones use R.layout.popup_window_tips with ViewDataBinding.inflateInternal or
 * ViewDataBinding.bind. The fields are assigned once through the protected constructor.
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

public abstract class PopupWindowTipsBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView idBottomLeftIv;

  @NonNull
  public final AppCompatImageView idBottomRightIv;

  @NonNull
  public final AppCompatTextView idHintTv;

  @NonNull
  public final LinearLayout idRootLayout;

  @NonNull
  public final AppCompatImageView idTopLeftIv;

  @NonNull
  public final AppCompatImageView idTopRightIv;

  /**
   * Only stores what the subclass passes in. Four arguments share the type AppCompatImageView, so
   * a caller that swaps their order still compiles but puts the wrong view in a field.
   */
  protected PopupWindowTipsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView idBottomLeftIv, AppCompatImageView idBottomRightIv,
      AppCompatTextView idHintTv, LinearLayout idRootLayout, AppCompatImageView idTopLeftIv,
      AppCompatImageView idTopRightIv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.idBottomLeftIv = idBottomLeftIv;
    this.idBottomRightIv = idBottomRightIv;
    this.idHintTv = idHintTv;
    this.idRootLayout = idRootLayout;
    this.idTopLeftIv = idTopLeftIv;
    this.idTopRightIv = idTopRightIv;
  }

  @NonNull
  public static PopupWindowTipsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Uses the default component and forwards to the overload that takes one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PopupWindowTipsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<PopupWindowTipsBinding>inflateInternal(inflater, R.layout.popup_window_tips, root, attachToRoot, component);
  }

  @NonNull
  public static PopupWindowTipsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PopupWindowTipsBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // A null root with no attachment returns a view that has no parent or layout parameters from
    // one.
    return ViewDataBinding.<PopupWindowTipsBinding>inflateInternal(inflater, R.layout.popup_window_tips, null, false, component);
  }

  public static PopupWindowTipsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PopupWindowTipsBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the view having been inflated from popup_window_tips.
    return (PopupWindowTipsBinding)bind(component, view, R.layout.popup_window_tips);
  }
}
