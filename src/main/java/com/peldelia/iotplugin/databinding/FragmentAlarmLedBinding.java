/*
 * Binds the fragment_alarm_led layout to typed fields: two SettingJumpView rows, a
 * SettingSwitchView and the ConstraintLayout that holds them. The layout has no nested bindings,
 * so nothing is registered as contained and the constructor only stores references. Every inflate
 * overload ends in inflateInternal with R.layout.fragment_alarm_led, and bind casts the binding
 * the library returns for a view already inflated from that layout.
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

import com.peldelia.iotplugin.R;
import com.peldelia.iotplugin.ui.widget.SettingJumpView;
import com.peldelia.iotplugin.ui.widget.SettingSwitchView;

public abstract class FragmentAlarmLedBinding extends ViewDataBinding {
  @NonNull
  public final SettingJumpView alarmLedEvent;

  @NonNull
  public final SettingSwitchView alarmLedSwitch;

  @NonNull
  public final SettingJumpView alarmLedTime;

  @NonNull
  public final ConstraintLayout idContentLayout;

  /**
   * The subclass passes 0 for _localFieldCount because nothing in this layout is observed.
   */
  protected FragmentAlarmLedBinding(Object _bindingComponent, View _root, int _localFieldCount,
      SettingJumpView alarmLedEvent, SettingSwitchView alarmLedSwitch,
      SettingJumpView alarmLedTime, ConstraintLayout idContentLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.alarmLedEvent = alarmLedEvent;
    this.alarmLedSwitch = alarmLedSwitch;
    this.alarmLedTime = alarmLedTime;
    this.idContentLayout = idContentLayout;
  }

  @NonNull
  public static FragmentAlarmLedBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and with the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentAlarmLedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // root only supplies layout params unless attachToRoot is true.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentAlarmLedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates fragment_alarm_led and returns the binding the library created for
    // it.
    return ViewDataBinding.<FragmentAlarmLedBinding>inflateInternal(inflater, R.layout.fragment_alarm_led, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static FragmentAlarmLedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Equivalent to the four-argument form with root null and attachToRoot false.
    return ViewDataBinding.<FragmentAlarmLedBinding>inflateInternal(inflater, R.layout.fragment_alarm_led, null, false, component);
  }

  public static FragmentAlarmLedBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentAlarmLedBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentAlarmLedBinding)bind(component, view, R.layout.fragment_alarm_led);
  }
}
