/*
 * Exposes a layout's header container and RecyclerView as final fields, along with static
 * factories that inflate that layout or bind a view already inflated from it. The convenience
 * overloads pass DataBindingUtil's default component to the deprecated overloads. Those overloads
 * call ViewDataBinding.bind or inflateInternal with one shared integer constant and cast the
 * result to this type. The subclass supplies the two views through the protected constructor.
 */
package com.peldelia.iotplugin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class FragmentBasicSettingListBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayoutCompat lltHeader;

  @NonNull
  public final RecyclerView rvSetting;

  /**
   * The subclass calls this with views found in the hierarchy. The root view has no field here;
   * the subclass keeps it privately.
   */
  protected FragmentBasicSettingListBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayoutCompat lltHeader, RecyclerView rvSetting) {
    super(_bindingComponent, _root, _localFieldCount);
    this.lltHeader = lltHeader;
    this.rvSetting = rvSetting;
  }

  public static FragmentBasicSettingListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentBasicSettingListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentBasicSettingListBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from this class's layout.
    return (FragmentBasicSettingListBinding)bind(component, view, 2131492969);
  }

  @Deprecated
  @NonNull
  public static FragmentBasicSettingListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Uses the same constant as bind, so inflate and bind agree on which layout this class covers.
    return (FragmentBasicSettingListBinding)inflateInternal(inflater, 2131492969, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentBasicSettingListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentBasicSettingListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false, so the result is detached and gets no layout params from a
    // parent.
    return (FragmentBasicSettingListBinding)inflateInternal(inflater, 2131492969, null, false, component);
  }
}
