/*
 * Holds final references to seven views of one layout and offers static factories that either
 * inflate that layout or wrap a view already inflated from it. Every factory ends in
 * ViewDataBinding's bind or inflateInternal with the same integer constant. The overloads without
 * a component fetch DataBindingUtil's default component and hand it to the deprecated overloads
 * that take one. FragmentAudioBindingImpl fills the fields by passing the views it finds to the
 * protected constructor.
 */
package com.peldelia.iotplugin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.peldelia.iotplugin.ui.widget.DeviceVolumeView;
import com.peldelia.iotplugin.ui.widget.SettingJumpView;
import com.peldelia.iotplugin.ui.widget.SettingSwitchView;

public abstract class FragmentAudioBinding extends ViewDataBinding {
  @NonNull
  public final DeviceVolumeView dvvVolumeView;

  @NonNull
  public final ConstraintLayout idContentLayout;

  @NonNull
  public final FrameLayout idRootLayout;

  @NonNull
  public final SettingJumpView sjvDeviceVolume;

  @NonNull
  public final SettingJumpView sjvVoiceRemind;

  @NonNull
  public final SettingSwitchView ssvDirectionalSound;

  @NonNull
  public final SettingJumpView ssvTalkVoiceChange;

  /**
   * The fields are final, so each view reference stays fixed for the life of the binding.
   * _localFieldCount goes straight to ViewDataBinding, and the subclass passes 0 here because it
   * watches no observable fields.
   */
  protected FragmentAudioBinding(Object _bindingComponent, View _root, int _localFieldCount,
      DeviceVolumeView dvvVolumeView, ConstraintLayout idContentLayout, FrameLayout idRootLayout,
      SettingJumpView sjvDeviceVolume, SettingJumpView sjvVoiceRemind,
      SettingSwitchView ssvDirectionalSound, SettingJumpView ssvTalkVoiceChange) {
    super(_bindingComponent, _root, _localFieldCount);
    this.dvvVolumeView = dvvVolumeView;
    this.idContentLayout = idContentLayout;
    this.idRootLayout = idRootLayout;
    this.sjvDeviceVolume = sjvDeviceVolume;
    this.sjvVoiceRemind = sjvVoiceRemind;
    this.ssvDirectionalSound = ssvDirectionalSound;
    this.ssvTalkVoiceChange = ssvTalkVoiceChange;
  }

  /**
   * Uses the default component, which stays null unless one was installed through
   * DataBindingUtil.setDefaultComponent.
   */
  public static FragmentAudioBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentAudioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentAudioBinding bind(@NonNull View view, @Nullable Object component) {
    // Returns the binding for a view already inflated from this class's layout; the cast assumes
    // the view came from that layout.
    return (FragmentAudioBinding)bind(component, view, 2131492968);
  }

  @Deprecated
  @NonNull
  public static FragmentAudioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot follows LayoutInflater's rule: when it is true, the hierarchy is added to root.
    // root may be null, and then no parent layout params apply.
    return (FragmentAudioBinding)inflateInternal(inflater, 2131492968, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentAudioBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentAudioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller must add getRoot() to a
    // container itself.
    return (FragmentAudioBinding)inflateInternal(inflater, 2131492968, null, false, component);
  }
}
