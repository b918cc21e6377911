/*
 * Holds non-null references to nine views of R.layout.fragment_device_net_info: an
 * AppCompatTextView and eight SettingJumpView rows. The protected constructor sets them once from
 * views the subclass located. The static inflate overloads create a new tree from that layout, and
 * the bind overloads wrap an existing one. The shorter overloads only add DataBindingUtil's
 * default component and forward to the deprecated forms, which call
 * ViewDataBinding.inflateInternal or bind.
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

public abstract class FragmentDeviceNetInfoBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatTextView idCopyTv;

  @NonNull
  public final SettingJumpView tvBssid;

  @NonNull
  public final SettingJumpView tvIccid;

  @NonNull
  public final SettingJumpView tvIpAddress;

  @NonNull
  public final SettingJumpView tvMacAddress;

  @NonNull
  public final SettingJumpView tvRssi;

  @NonNull
  public final SettingJumpView tvSignalStrength;

  @NonNull
  public final SettingJumpView tvWifiStrength;

  /**
   * tvWlanName is the last parameter, although the subclass fills it from slot 1.
   */
  @NonNull
  public final SettingJumpView tvWlanName;

  /**
   * Parameters follow field-name order. Eight of them share the SettingJumpView type, so positions
   * must be matched by name, because the compiler cannot catch a swap.
   */
  protected FragmentDeviceNetInfoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatTextView idCopyTv, SettingJumpView tvBssid, SettingJumpView tvIccid,
      SettingJumpView tvIpAddress, SettingJumpView tvMacAddress, SettingJumpView tvRssi,
      SettingJumpView tvSignalStrength, SettingJumpView tvWifiStrength, SettingJumpView tvWlanName) {
    // A field count of 0 from the subclass means the base class tracks no observable fields.
    super(_bindingComponent, _root, _localFieldCount);
    this.idCopyTv = idCopyTv;
    this.tvBssid = tvBssid;
    this.tvIccid = tvIccid;
    this.tvIpAddress = tvIpAddress;
    this.tvMacAddress = tvMacAddress;
    this.tvRssi = tvRssi;
    this.tvSignalStrength = tvSignalStrength;
    this.tvWifiStrength = tvWifiStrength;
    this.tvWlanName = tvWlanName;
  }

  @NonNull
  public static FragmentDeviceNetInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // With attachToRoot true, the inflated root is added to root. Otherwise root only provides
    // layout params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentDeviceNetInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // Passes the layout id, so the returned binding always comes from fragment_device_net_info.
    return ViewDataBinding.<FragmentDeviceNetInfoBinding>inflateInternal(inflater, R.layout.fragment_device_net_info, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentDeviceNetInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and attachToRoot false, so the caller must place the returned root
    // in a view tree.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentDeviceNetInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<FragmentDeviceNetInfoBinding>inflateInternal(inflater, R.layout.fragment_device_net_info, null, false, component);
  }

  /**
   * Expects view to be the root of a fragment_device_net_info layout. The overload below casts the
   * base result to this type.
   */
  public static FragmentDeviceNetInfoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentDeviceNetInfoBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentDeviceNetInfoBinding)bind(component, view, R.layout.fragment_device_net_info);
  }
}
