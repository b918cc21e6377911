/*
 * Declares typed references to the nine views of the portrait video control layout: the
 * full-screen, record, screenshot and sound images, a speed label and a progress view. It also
 * provides the static factories that inflate or attach them. Every factory reaches ViewDataBinding
 * with the same layout id constant, and the result is cast to this type. Overloads without a
 * component forward DataBindingUtil.getDefaultComponent() to the deprecated overloads that accept
 * one.
 */
package com.peldelia.iotplugin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.peldelia.iotplugin.ui.widget.newwidget.EventProgressView;

public abstract class ViewVideoPortOperationBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView idFullScreenIv;

  @NonNull
  public final LinearLayout idOperationLayout;

  @NonNull
  public final AppCompatImageView idPauseOrResumeIv;

  @NonNull
  public final EventProgressView idProgressStatusView;

  @NonNull
  public final AppCompatImageView idRecordIv;

  @NonNull
  public final FrameLayout idRootLayout;

  @NonNull
  public final AppCompatImageView idShotScreenIv;

  @NonNull
  public final AppCompatImageView idSoundIv;

  @NonNull
  public final AppCompatTextView idSpeedTv;

  /**
   * Subclasses pass the views they located, in this parameter order, and ViewDataBinding receives
   * _localFieldCount to size its observer slots. Five AppCompatImageView parameters share one
   * type, so only their position keeps fields and widgets matched.
   */
  protected ViewVideoPortOperationBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppCompatImageView idFullScreenIv, LinearLayout idOperationLayout,
      AppCompatImageView idPauseOrResumeIv, EventProgressView idProgressStatusView,
      AppCompatImageView idRecordIv, FrameLayout idRootLayout, AppCompatImageView idShotScreenIv,
      AppCompatImageView idSoundIv, AppCompatTextView idSpeedTv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.idFullScreenIv = idFullScreenIv;
    this.idOperationLayout = idOperationLayout;
    this.idPauseOrResumeIv = idPauseOrResumeIv;
    this.idProgressStatusView = idProgressStatusView;
    this.idRecordIv = idRecordIv;
    this.idRootLayout = idRootLayout;
    this.idShotScreenIv = idShotScreenIv;
    this.idSoundIv = idSoundIv;
    this.idSpeedTv = idSpeedTv;
  }

  @NonNull
  public static ViewVideoPortOperationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot true adds the inflated views to root. With false, a non-null root only supplies
    // layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ViewVideoPortOperationBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and attachToRoot false through the next overload, so the returned root
    // is unattached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ViewVideoPortOperationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout behind the shared constant and returns its registered
    // binding.
    return ViewDataBinding.<ViewVideoPortOperationBinding>inflateInternal(inflater, 2131493159, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ViewVideoPortOperationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as the four-argument overload with no parent and no attachment.
    return ViewDataBinding.<ViewVideoPortOperationBinding>inflateInternal(inflater, 2131493159, null, false, component);
  }

  public static ViewVideoPortOperationBinding bind(@NonNull View view) {
    // For an already-inflated view of this layout. The default component is filled in before
    // delegating.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewVideoPortOperationBinding bind(@NonNull View view, @Nullable Object component) {
    // The static ViewDataBinding.bind looks up the binding for this view and constant, and the
    // cast narrows the result to this type.
    return (ViewVideoPortOperationBinding)bind(component, view, 2131493159);
  }
}
