/*
 * Gives typed access to a preset-point popup: a title bar with a close image, hint texts, a
 * RecyclerView for the points, an add-first prompt, and three included status bindings for
 * loading, load failure and no data. The constructor stores thirteen fields and registers each
 * included binding as a contained child, so their rebind requests reach this binding. Static
 * factories inflate the layout or bind an existing root, all through ViewDataBinding with one
 * shared layout constant.
 */
package com.peldelia.iotplugin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.peldelia.iotplugin.ui.widget.newwidget.TouchInterceptLayout;

public abstract class PopupWindowPresetPointBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView idAddFirstPresetPointIv;

  @NonNull
  public final LinearLayout idAddFirstPresetPointLayout;

  @NonNull
  public final AppCompatTextView idAddressHintTv;

  @NonNull
  public final AppCompatImageView idCloseIv;

  /**
   * This and the next two fields are bindings of included layouts rather than views, so their
   * inner views are reached through each binding's own fields. This class does not switch which
   * one is visible.
   */
  @NonNull
  public final ViewLoadFailStatusBinding idLoadFailLayout;

  @NonNull
  public final ViewLoadStatusBinding idLoadLayout;

  @NonNull
  public final ViewNoDataStatusBinding idNoDataLayout;

  @NonNull
  public final AppCompatTextView idPpHintTv;

  @NonNull
  public final LinearLayout idPresetLayout;

  /**
   * This class sets no adapter or layout manager, so the caller has to attach both before any
   * items appear.
   */
  @NonNull
  public final RecyclerView idPresetPointRv;

  /**
   * The root field is a TouchInterceptLayout, which is a mapped child passed in by the subclass;
   * getRoot() still returns the outer inflated view.
   */
  @NonNull
  public final TouchInterceptLayout idRootLayout;

  @NonNull
  public final AppCompatTextView idTitleTv;

  @NonNull
  public final RelativeLayout rlTopTitleLayout;

  /**
   * The thirteen fields arrive in field-name order, which the subclass must follow exactly when
   * casting its mapped slots.
   */
  protected PopupWindowPresetPointBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppCompatImageView idAddFirstPresetPointIv,
      LinearLayout idAddFirstPresetPointLayout, AppCompatTextView idAddressHintTv,
      AppCompatImageView idCloseIv, ViewLoadFailStatusBinding idLoadFailLayout,
      ViewLoadStatusBinding idLoadLayout, ViewNoDataStatusBinding idNoDataLayout,
      AppCompatTextView idPpHintTv, LinearLayout idPresetLayout, RecyclerView idPresetPointRv,
      TouchInterceptLayout idRootLayout, AppCompatTextView idTitleTv,
      RelativeLayout rlTopTitleLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.idAddFirstPresetPointIv = idAddFirstPresetPointIv;
    this.idAddFirstPresetPointLayout = idAddFirstPresetPointLayout;
    this.idAddressHintTv = idAddressHintTv;
    this.idCloseIv = idCloseIv;
    this.idLoadFailLayout = idLoadFailLayout;
    // Each included binding is registered right after its field is set, so it points back here and
    // its rebind requests run in this binding's pass. A child left unregistered would schedule its
    // own rebinds instead.
    setContainedBinding(this.idLoadFailLayout);
    this.idLoadLayout = idLoadLayout;
    setContainedBinding(this.idLoadLayout);
    this.idNoDataLayout = idNoDataLayout;
    setContainedBinding(this.idNoDataLayout);
    this.idPpHintTv = idPpHintTv;
    this.idPresetLayout = idPresetLayout;
    this.idPresetPointRv = idPresetPointRv;
    this.idRootLayout = idRootLayout;
    this.idTitleTv = idTitleTv;
    this.rlTopTitleLayout = rlTopTitleLayout;
  }

  @NonNull
  public static PopupWindowPresetPointBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached from any parent, using the default binding component from DataBindingUtil.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PopupWindowPresetPointBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PopupWindowPresetPointBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // All four factory calls must share this constant so that inflate and bind agree on the
    // layout; root and attachToRoot follow LayoutInflater rules.
    return ViewDataBinding.<PopupWindowPresetPointBinding>inflateInternal(inflater, 2131493087, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static PopupWindowPresetPointBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<PopupWindowPresetPointBinding>inflateInternal(inflater, 2131493087, null, false, component);
  }

  public static PopupWindowPresetPointBinding bind(@NonNull View view) {
    // Wraps a view that was already inflated from this layout; the result is cast to this binding
    // type.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PopupWindowPresetPointBinding bind(@NonNull View view, @Nullable Object component) {
    return (PopupWindowPresetPointBinding) ViewDataBinding.bind(component, view, 2131493087);
  }
}
