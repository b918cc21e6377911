/*
 * Exposes six views of a dialog layout, five text views and a SeekBar, as final fields. It also
 * provides static factories that either bind an existing tree or inflate the layout. The four
 * convenience overloads add the default component and delegate to the deprecated pair. That pair
 * gives one layout id to ViewDataBinding.bind or inflateInternal and casts the returned binding to
 * this type.
 */
package com.peldelia.iotplugin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public abstract class DialogProgressBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatTextView idCurrentProgressTv;

  @NonNull
  public final AppCompatTextView idLeftTv;

  @NonNull
  public final AppCompatTextView idRightTv;

  @NonNull
  public final AppCompatTextView idTitleTv;

  @NonNull
  public final SeekBar seekBarWhiteLight;

  @NonNull
  public final AppCompatTextView tvOk;

  /**
   * Stores the views a subclass located; the remaining arguments pass straight to ViewDataBinding.
   */
  protected DialogProgressBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatTextView idCurrentProgressTv, AppCompatTextView idLeftTv,
      AppCompatTextView idRightTv, AppCompatTextView idTitleTv, SeekBar seekBarWhiteLight,
      AppCompatTextView tvOk) {
    super(_bindingComponent, _root, _localFieldCount);
    this.idCurrentProgressTv = idCurrentProgressTv;
    this.idLeftTv = idLeftTv;
    this.idRightTv = idRightTv;
    this.idTitleTv = idTitleTv;
    this.seekBarWhiteLight = seekBarWhiteLight;
    this.tvOk = tvOk;
  }

  /**
   * Uses the default component for a tree already inflated from this layout.
   */
  public static DialogProgressBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Adds the default component and leaves attaching to attachToRoot; root may be null.
   */
  @NonNull
  public static DialogProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Shares its layout id with the inflate overloads below, which keeps binding and inflating on
   * one layout.
   */
  @Deprecated
  public static DialogProgressBinding bind(@NonNull View view, @Nullable Object component) {
    return (DialogProgressBinding)bind(component, view, 2131492957);
  }

  @Deprecated
  @NonNull
  public static DialogProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (DialogProgressBinding)inflateInternal(inflater, 2131492957, root, attachToRoot, component);
  }

  /**
   * Inflates without a parent through the two-argument overload, using the default component.
   */
  @NonNull
  public static DialogProgressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * With a null parent and no attachment, LayoutInflater assigns no parent layout params to the
   * returned root.
   */
  @Deprecated
  @NonNull
  public static DialogProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (DialogProgressBinding)inflateInternal(inflater, 2131492957, null, false, component);
  }
}
