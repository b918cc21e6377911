/*
 * Declares typed, non-null references to twelve views of R.layout.fragment_device_info: one
 * AppCompatTextView and eleven SettingJumpView rows. The protected constructor stores the views
 * the subclass found. The static inflate and bind overloads all end in
 * ViewDataBinding.inflateInternal or bind with that layout id, using DataBindingUtil's default
 * component when none is given. The fields are public and final, so callers read the views
 * directly and cannot reassign them.
 */
package com.peldelia.iotplugin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.peldelia.iotplugin.R;
import com.peldelia.iotplugin.ui.widget.SettingJumpView;

public abstract class FragmentDeviceInfoBinding extends ViewDataBinding {
  /**
   * This is the only field that is not a SettingJumpView. It is also the first constructor
   * parameter after the base arguments.
   */
  @NonNull
  public final AppCompatTextView idCopyTv;

  @NonNull
  public final SettingJumpView tvDeviceId;

  @NonNull
  public final SettingJumpView tvFirmwareVersion;

  @NonNull
  public final SettingJumpView tvHardwareVersion;

  /**
   * tvImei1 and tvImei2 are separate rows, and the subclass fills them from separate slots.
   */
  @NonNull
  public final SettingJumpView tvImei1;

  @NonNull
  public final SettingJumpView tvImei2;

  @NonNull
  public final SettingJumpView tvMacAddress;

  @NonNull
  public final SettingJumpView tvManufacturer;

  @NonNull
  public final SettingJumpView tvPluginVersion;

  @NonNull
  public final SettingJumpView tvProductType;

  @NonNull
  public final SettingJumpView tvSdkVersion;

  @NonNull
  public final SettingJumpView tvSerialNumber;

  /**
   * Parameters are in alphabetical order of field name, and the subclass must pass views in that
   * order. Two SettingJumpView arguments swapped would still compile and would put rows in the
   * wrong fields.
   */
  protected FragmentDeviceInfoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatTextView idCopyTv, SettingJumpView tvDeviceId, SettingJumpView tvFirmwareVersion,
      SettingJumpView tvHardwareVersion, SettingJumpView tvImei1, SettingJumpView tvImei2,
      SettingJumpView tvMacAddress, SettingJumpView tvManufacturer, SettingJumpView tvPluginVersion,
      SettingJumpView tvProductType, SettingJumpView tvSdkVersion, SettingJumpView tvSerialNumber) {
    // _localFieldCount sets how many observable fields the base class tracks.
    // FragmentDeviceInfoBindingImpl passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.idCopyTv = idCopyTv;
    this.tvDeviceId = tvDeviceId;
    this.tvFirmwareVersion = tvFirmwareVersion;
    this.tvHardwareVersion = tvHardwareVersion;
    this.tvImei1 = tvImei1;
    this.tvImei2 = tvImei2;
    this.tvMacAddress = tvMacAddress;
    this.tvManufacturer = tvManufacturer;
    this.tvPluginVersion = tvPluginVersion;
    this.tvProductType = tvProductType;
    this.tvSdkVersion = tvSdkVersion;
    this.tvSerialNumber = tvSerialNumber;
  }

  @NonNull
  public static FragmentDeviceInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // With attachToRoot false, root only supplies layout params and the caller adds the view
    // later. With true, the inflated root is added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentDeviceInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // The component is passed through unchanged to inflateInternal together with the layout id.
    return ViewDataBinding.<FragmentDeviceInfoBinding>inflateInternal(inflater, R.layout.fragment_device_info, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentDeviceInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, with attachToRoot false, so the XML root's layout params are not
    // resolved against a parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentDeviceInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<FragmentDeviceInfoBinding>inflateInternal(inflater, R.layout.fragment_device_info, null, false, component);
  }

  /**
   * For a view already inflated from fragment_device_info, such as a fragment's root. The base
   * bind returns the general binding type, hence the cast below.
   */
  public static FragmentDeviceInfoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentDeviceInfoBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentDeviceInfoBinding)bind(component, view, R.layout.fragment_device_info);
  }
}
