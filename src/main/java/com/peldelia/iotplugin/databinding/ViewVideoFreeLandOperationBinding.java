/*
 * Holds typed references to the eight views of one video control layout and provides static
 * factories that build them. Each inflate and bind overload ends in a ViewDataBinding call with
 * the same layout id constant, so the object returned is whichever concrete subclass the binding
 * library pairs with that id. The non-deprecated overloads only add
 * DataBindingUtil.getDefaultComponent() as the component. The fields are final and are set once,
 * in a constructor that subclasses call after they have located the views.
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

public abstract class ViewVideoFreeLandOperationBinding extends ViewDataBinding {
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
   * Receives views that a subclass has already located. _localFieldCount goes to ViewDataBinding,
   * which uses it to size its observer slots, and each view argument is stored in the field of the
   * same name.
   */
  protected ViewVideoFreeLandOperationBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatTextView idLeftTv, LinearLayout idOperationLayout, AppCompatImageView idPauseOrResumeIv,
      EventProgressView idProgressStatusView, AppCompatTextView idRightTv, FrameLayout idRootLayout,
      AppCompatImageView idSoundIv, SeekBar idVideoProgressSeek) {
    super(_bindingComponent, _root, _localFieldCount);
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
  public static ViewVideoFreeLandOperationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true, the inflated hierarchy is added to root. With false, root only
    // supplies layout parameters, and a null root supplies none.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ViewVideoFreeLandOperationBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates to the two-argument form, which passes a null parent and attachToRoot false, so
    // the result comes back detached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ViewVideoFreeLandOperationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout behind the shared constant and returns the binding
    // registered for it, cast here to this type.
    return ViewDataBinding.<ViewVideoFreeLandOperationBinding>inflateInternal(inflater, 2131493156, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ViewVideoFreeLandOperationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ViewVideoFreeLandOperationBinding>inflateInternal(inflater, 2131493156, null, false, component);
  }

  public static ViewVideoFreeLandOperationBinding bind(@NonNull View view) {
    // Meant for a hierarchy that is already inflated. The view must come from this same layout,
    // because the overload below casts the result to this type.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewVideoFreeLandOperationBinding bind(@NonNull View view, @Nullable Object component) {
    return (ViewVideoFreeLandOperationBinding)bind(component, view, 2131493156);
  }
}
