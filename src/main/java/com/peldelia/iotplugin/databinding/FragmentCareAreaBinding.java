/*
 * Binds ten views of one layout to final fields. These include text views, two image views, nested
 * Linear and Frame layouts, a GridCareAreaView and a SwitchView. Static factories inflate the
 * layout or bind a view already inflated from it. Every one of them reaches ViewDataBinding's bind
 * or inflateInternal with the same integer constant. The overloads without a component fill in
 * DataBindingUtil's default component and call the deprecated versions that take it.
 * FragmentCareAreaBindingImpl supplies the views through the protected constructor.
 */
package com.peldelia.iotplugin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.peldelia.iotplugin.ui.setting.carearea.GridCareAreaView;
import com.peldelia.iotplugin.ui.widget.SwitchView;
import com.peldelia.iotplugin.ui.widget.newwidget.GlideImageView;

public abstract class FragmentCareAreaBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatTextView idClearTv;

  @NonNull
  public final LinearLayout idContentLayout;

  @NonNull
  public final LinearLayout idDownHintLayout;

  @NonNull
  public final AppCompatTextView idDownHintTv;

  @NonNull
  public final GridCareAreaView idGridCareView;

  @NonNull
  public final GlideImageView idHintIv;

  @NonNull
  public final FrameLayout idHintLayout;

  @NonNull
  public final GlideImageView idImgIv;

  @NonNull
  public final FrameLayout idRegionLayout;

  @NonNull
  public final SwitchView switchView;

  /**
   * The parameter order is the order in which the subclass passes views, not the order of their
   * slots in its bindings array, so both must be kept in step when a view is added or removed.
   */
  protected FragmentCareAreaBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatTextView idClearTv, LinearLayout idContentLayout, LinearLayout idDownHintLayout,
      AppCompatTextView idDownHintTv, GridCareAreaView idGridCareView, GlideImageView idHintIv,
      FrameLayout idHintLayout, GlideImageView idImgIv, FrameLayout idRegionLayout,
      SwitchView switchView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.idClearTv = idClearTv;
    this.idContentLayout = idContentLayout;
    this.idDownHintLayout = idDownHintLayout;
    this.idDownHintTv = idDownHintTv;
    this.idGridCareView = idGridCareView;
    this.idHintIv = idHintIv;
    this.idHintLayout = idHintLayout;
    this.idImgIv = idImgIv;
    this.idRegionLayout = idRegionLayout;
    this.switchView = switchView;
  }

  /**
   * The default component is null unless one was set through DataBindingUtil.setDefaultComponent.
   */
  public static FragmentCareAreaBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentCareAreaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentCareAreaBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from this class's layout.
    return (FragmentCareAreaBinding)bind(component, view, 2131492971);
  }

  @Deprecated
  @NonNull
  public static FragmentCareAreaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Uses the same constant as bind, so both routes produce a binding for the same layout.
    return (FragmentCareAreaBinding)inflateInternal(inflater, 2131492971, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentCareAreaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentCareAreaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false, so the returned root is not attached anywhere.
    return (FragmentCareAreaBinding)inflateInternal(inflater, 2131492971, null, false, component);
  }
}
