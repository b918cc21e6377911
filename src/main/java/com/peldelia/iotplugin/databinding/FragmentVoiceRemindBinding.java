/*
 * Holds the views of fragment_voice_remind as final fields: a content container, a voice list, two
 * setting rows, a switch row and a text view. Instances come from static bind or inflate methods.
 * The short overloads pass DataBindingUtil's default component to deprecated overloads, which call
 * ViewDataBinding with R.layout.fragment_voice_remind and cast the result.
 */
package com.peldelia.iotplugin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.peldelia.iotplugin.R;
import com.peldelia.iotplugin.ui.widget.DoorbellTextView;
import com.peldelia.iotplugin.ui.widget.SettingJumpView;
import com.peldelia.iotplugin.ui.widget.SettingSwitchView;

public abstract class FragmentVoiceRemindBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout idContentLayout;

  @NonNull
  public final RecyclerView rvVoice;

  @NonNull
  public final SettingJumpView sjvSoundRemindTime;

  @NonNull
  public final SettingJumpView sjvTriggerEvent;

  @NonNull
  public final SettingSwitchView ssvVoiceRemind;

  @NonNull
  public final DoorbellTextView tvAddCustomVoice;

  /**
   * Only assigns the six views from the concrete subclass. Nothing is observed here, and the root
   * view is not among these fields.
   */
  protected FragmentVoiceRemindBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout idContentLayout, RecyclerView rvVoice, SettingJumpView sjvSoundRemindTime,
      SettingJumpView sjvTriggerEvent, SettingSwitchView ssvVoiceRemind,
      DoorbellTextView tvAddCustomVoice) {
    super(_bindingComponent, _root, _localFieldCount);
    this.idContentLayout = idContentLayout;
    this.rvVoice = rvVoice;
    this.sjvSoundRemindTime = sjvSoundRemindTime;
    this.sjvTriggerEvent = sjvTriggerEvent;
    this.ssvVoiceRemind = ssvVoiceRemind;
    this.tvAddCustomVoice = tvAddCustomVoice;
  }

  /**
   * Binds an inflated view. The cast in the two-argument form relies on that view coming from
   * fragment_voice_remind.
   */
  public static FragmentVoiceRemindBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentVoiceRemindBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentVoiceRemindBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (FragmentVoiceRemindBinding)bind(component, view, R.layout.fragment_voice_remind);
  }

  /**
   * inflateInternal inflates fragment_voice_remind under the given parent and builds the binding.
   * With attachToRoot false, the parent only supplies layout parameters.
   */
  @Deprecated
  @NonNull
  public static FragmentVoiceRemindBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (FragmentVoiceRemindBinding)inflateInternal(inflater, R.layout.fragment_voice_remind, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentVoiceRemindBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Passes null for the parent and false for attachToRoot, so the caller attaches the returned
   * root.
   */
  @Deprecated
  @NonNull
  public static FragmentVoiceRemindBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (FragmentVoiceRemindBinding)inflateInternal(inflater, R.layout.fragment_voice_remind, null, false, component);
  }
}
