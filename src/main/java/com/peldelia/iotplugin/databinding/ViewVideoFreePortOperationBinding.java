/*
 * Declares typed references to the nine views of the free portrait control layout: the eight of
 * the landscape variant plus idFullScreenIv. It also provides the factories that create or attach
 * them. Every factory passes the same layout id constant to ViewDataBinding, so the type returned
 * depends on what the library registered for that id. Overloads without a component argument
 * forward DataBindingUtil.getDefaultComponent() to the deprecated forms that take one.
 */
package com.peldelia.iotplugin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.peldelia.iotplugin.ui.widget.newwidget.EventProgressView;

public abstract class ViewVideoFreePortOperationBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView idFullScreenIv;

  @NonNull
  public final AppCompatTextView idLeftTv;

  @NonNull
  public final LinearLayout idOperationLayout;

  @NonNull
  public final AppCompatImageView idPauseOrResumeIv;

  @NonNull
  public final EventProgressView idProgressStatusView;

  @NonNull
  public final AppCompatTextView idRightTv;

  @NonNull
  public final FrameLayout idRootLayout;

  @NonNull
  public final AppCompatImageView idSoundIv;

  @NonNull
  public final SeekBar idVideoProgressSeek;

  /**
   * The order of the view parameters is fixed, and subclasses must pass each cast view in exactly
   * this order. A swap between two parameters of the same type, such as the three
   * AppCompatImageView slots, would compile but would wire the wrong widget to a field.
   */
  protected ViewVideoFreePortOperationBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppCompatImageView idFullScreenIv, AppCompatTextView idLeftTv,
      LinearLayout idOperationLayout, AppCompatImageView idPauseOrResumeIv,
      EventProgressView idProgressStatusView, AppCompatTextView idRightTv,
      FrameLayout idRootLayout, AppCompatImageView idSoundIv, SeekBar idVideoProgressSeek) {
    super(_bindingComponent, _root, _localFieldCount);
    this.idFullScreenIv = idFullScreenIv;
    this.idLeftTv = idLeftTv;
    this.idOperationLayout = idOperationLayout;
    this.idPauseOrResumeIv = idPauseOrResumeIv;
    this.idProgressStatusView = idProgressStatusView;
    this.idRightTv = idRightTv;
    this.idRootLayout = idRootLayout;
    this.idSoundIv = idSoundIv;
    this.idVideoProgressSeek = idVideoProgressSeek;
  }

  @NonNull
  public static ViewVideoFreePortOperationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With a null root and attachToRoot false, the hierarchy is inflated without parent layout
    // parameters and left detached.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ViewVideoFreePortOperationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ViewVideoFreePortOperationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Both inflate paths end in inflateInternal with this class's layout constant, and the result
    // is cast to this type.
    return ViewDataBinding.<ViewVideoFreePortOperationBinding>inflateInternal(inflater, 2131493157, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ViewVideoFreePortOperationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Equivalent to the four-argument form with no parent and no attachment.
    return ViewDataBinding.<ViewVideoFreePortOperationBinding>inflateInternal(inflater, 2131493157, null, false, component);
  }

  public static ViewVideoFreePortOperationBinding bind(@NonNull View view) {
    // For a view that is already inflated from this layout. The default component is supplied
    // before delegating.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewVideoFreePortOperationBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The static ViewDataBinding.bind resolves the binding for the given view and layout constant,
    // and the cast narrows it to this type.
    return (ViewVideoFreePortOperationBinding)bind(component, view, 2131493157);
  }
}
