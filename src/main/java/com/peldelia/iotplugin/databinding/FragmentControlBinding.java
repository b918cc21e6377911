/*
 * Holds typed, final handles to the seventeen views of the control screen layout, along with the
 * static factories that produce them. Creation goes through an inflate or bind overload, which
 * passes the fixed layout id and a binding component to ViewDataBinding. A subclass then fills the
 * fields through the protected constructor. No field is an included layout, so unlike the cloud
 * playback binding the constructor registers no contained bindings.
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
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.peldelia.iotplugin.ui.widget.DirectionControlView;

public abstract class FragmentControlBinding extends ViewDataBinding {
  /**
   * Guideline fields are invisible ConstraintLayout anchors; moving one repositions every view
   * constrained to it.
   */
  @NonNull
  public final Guideline idCenterGuideline;

  @NonNull
  public final Guideline idCenterHGuideline;

  @NonNull
  public final Guideline idCenterVGuideline;

  @NonNull
  public final FrameLayout idCloudLayout;

  @NonNull
  public final LinearLayout idCloudRootLayout;

  @NonNull
  public final AppCompatTextView idCloudStatusTv;

  @NonNull
  public final DirectionControlView idDirectionControlView;

  @NonNull
  public final AppCompatImageView idOpenSpeakerIv;

  @NonNull
  public final LinearLayout idOpenSpeakerLayout;

  @NonNull
  public final FrameLayout idPlaybackIvLayout;

  @NonNull
  public final LinearLayout idPlaybackLayout;

  @NonNull
  public final AppCompatImageView idRecordVideoIv;

  @NonNull
  public final FrameLayout idRecordVideoIvLayout;

  @NonNull
  public final LinearLayout idRecordVideoLayout;

  @NonNull
  public final AppCompatTextView idRecordVideoTv;

  @NonNull
  public final FrameLayout idSpeakerIvLayout;

  @NonNull
  public final AppCompatTextView idSpeakingTv;

  /**
   * Arguments are assigned positionally in field order, so a subclass must pass them in exactly
   * this order.
   */
  protected FragmentControlBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Guideline idCenterGuideline, Guideline idCenterHGuideline, Guideline idCenterVGuideline,
      FrameLayout idCloudLayout, LinearLayout idCloudRootLayout,
      AppCompatTextView idCloudStatusTv, DirectionControlView idDirectionControlView,
      AppCompatImageView idOpenSpeakerIv, LinearLayout idOpenSpeakerLayout,
      FrameLayout idPlaybackIvLayout, LinearLayout idPlaybackLayout,
      AppCompatImageView idRecordVideoIv, FrameLayout idRecordVideoIvLayout,
      LinearLayout idRecordVideoLayout, AppCompatTextView idRecordVideoTv,
      FrameLayout idSpeakerIvLayout, AppCompatTextView idSpeakingTv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.idCenterGuideline = idCenterGuideline;
    this.idCenterHGuideline = idCenterHGuideline;
    this.idCenterVGuideline = idCenterVGuideline;
    this.idCloudLayout = idCloudLayout;
    this.idCloudRootLayout = idCloudRootLayout;
    this.idCloudStatusTv = idCloudStatusTv;
    this.idDirectionControlView = idDirectionControlView;
    this.idOpenSpeakerIv = idOpenSpeakerIv;
    this.idOpenSpeakerLayout = idOpenSpeakerLayout;
    this.idPlaybackIvLayout = idPlaybackIvLayout;
    this.idPlaybackLayout = idPlaybackLayout;
    this.idRecordVideoIv = idRecordVideoIv;
    this.idRecordVideoIvLayout = idRecordVideoIvLayout;
    this.idRecordVideoLayout = idRecordVideoLayout;
    this.idRecordVideoTv = idRecordVideoTv;
    this.idSpeakerIvLayout = idSpeakerIvLayout;
    this.idSpeakingTv = idSpeakingTv;
  }

  /**
   * Supplies DataBindingUtil.getDefaultComponent() and forwards to the deprecated four-argument
   * overload.
   */
  @NonNull
  public static FragmentControlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentControlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // This layout id literal is shared by every inflate and bind overload here and must stay
    // identical across them.
    return ViewDataBinding.<FragmentControlBinding>inflateInternal(inflater, 2131492973, root, attachToRoot, component);
  }

  /**
   * Inflates without a parent and without attaching, so the caller must add the root view to a
   * container.
   */
  @NonNull
  public static FragmentControlBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentControlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentControlBinding>inflateInternal(inflater, 2131492973, null, false, component);
  }

  /**
   * Binds to an existing root view of this layout rather than inflating; the generic result is
   * cast to this type.
   */
  public static FragmentControlBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentControlBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentControlBinding)bind(component, view, 2131492973);
  }
}
