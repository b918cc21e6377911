/*
 * Holds twelve final view references for the activity_aidl_cloud_player layout, among them an
 * IjkPlayerLayout, a GlideImageView, a PlayStatusLayout and a SeekBar. No field here is an
 * included binding. A subclass sets every field once through the protected constructor. The static
 * inflate and bind methods create a binding for this layout or attach one to an existing view,
 * using the default component from DataBindingUtil when none is given.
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
import androidx.databinding.ViewDataBinding;

import com.peldelia.iotplugin.R;
import com.peldelia.iotplugin.ui.widget.newwidget.GlideImageView;
import com.peldelia.iotplugin.ui.widget.newwidget.PlayStatusLayout;
import com.peldelia.iotplugin.ui.widget.player.IjkPlayerLayout;

public abstract class ActivityAidlCloudPlayerBinding extends ViewDataBinding {
  @NonNull
  public final IjkPlayerLayout idIjkPlayer;

  @NonNull
  public final GlideImageView idIv;

  @NonNull
  public final AppCompatImageView idIvBack;

  @NonNull
  public final FrameLayout idIvLayout;

  @NonNull
  public final AppCompatTextView idLeftTv;

  @NonNull
  public final LinearLayout idOperationLayout;

  @NonNull
  public final AppCompatImageView idPauseOrResumeIv;

  @NonNull
  public final PlayStatusLayout idPlayStatusView;

  @NonNull
  public final AppCompatTextView idRightTv;

  @NonNull
  public final FrameLayout idRootLayout;

  @NonNull
  public final AppCompatImageView idSoundIv;

  @NonNull
  public final SeekBar idVideoProgressSeek;

  /**
   * The twelve views arrive in the same order as the fields. None is an included binding, so each
   * field is a plain assignment and nothing is registered as contained.
   */
  protected ActivityAidlCloudPlayerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      IjkPlayerLayout idIjkPlayer, GlideImageView idIv, AppCompatImageView idIvBack,
      FrameLayout idIvLayout, AppCompatTextView idLeftTv, LinearLayout idOperationLayout,
      AppCompatImageView idPauseOrResumeIv, PlayStatusLayout idPlayStatusView,
      AppCompatTextView idRightTv, FrameLayout idRootLayout, AppCompatImageView idSoundIv,
      SeekBar idVideoProgressSeek) {
    super(_bindingComponent, _root, _localFieldCount);
    this.idIjkPlayer = idIjkPlayer;
    this.idIv = idIv;
    this.idIvBack = idIvBack;
    this.idIvLayout = idIvLayout;
    this.idLeftTv = idLeftTv;
    this.idOperationLayout = idOperationLayout;
    this.idPauseOrResumeIv = idPauseOrResumeIv;
    this.idPlayStatusView = idPlayStatusView;
    this.idRightTv = idRightTv;
    // The root view is held here as idRootLayout and is not kept in a separate private field.
    this.idRootLayout = idRootLayout;
    this.idSoundIv = idSoundIv;
    this.idVideoProgressSeek = idVideoProgressSeek;
  }

  @NonNull
  public static ActivityAidlCloudPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    // Falls through to the component overload with a null parent and no attach.
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityAidlCloudPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // When root is given, it supplies layout params for the inflated view even if attachToRoot is
    // false.
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityAidlCloudPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Every inflate path ends here or in the next overload with the same layout resource.
    return ViewDataBinding.<ActivityAidlCloudPlayerBinding>inflateInternal(inflater, R.layout.activity_aidl_cloud_player, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ActivityAidlCloudPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityAidlCloudPlayerBinding>inflateInternal(inflater, R.layout.activity_aidl_cloud_player, null, false, component);
  }

  /**
   * Binds to a view inflated earlier from this layout, using the default component.
   */
  public static ActivityAidlCloudPlayerBinding bind(@NonNull View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityAidlCloudPlayerBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the binder returning the binding class registered for this layout id.
    return (ActivityAidlCloudPlayerBinding)bind(component, view, R.layout.activity_aidl_cloud_player);
  }
}
