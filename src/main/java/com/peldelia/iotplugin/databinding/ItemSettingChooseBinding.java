/*
 * Offers typed inflate and bind entry points for the item_setting_choose layout. The inflate
 * overloads end in inflateInternal with R.layout.item_setting_choose, and the bind overloads end
 * in the base bind lookup. The overloads without a component add
 * DataBindingUtil.getDefaultComponent() and forward to the ones marked deprecated. No view fields
 * or variables are declared here.
 */
package com.peldelia.iotplugin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.peldelia.iotplugin.R;

public abstract class ItemSettingChooseBinding extends ViewDataBinding {
  protected ItemSettingChooseBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    // Hands the local field count to the base class; the subclass gives 0.
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static ItemSettingChooseBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Supplies the default component and forwards to the overload below.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemSettingChooseBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // If attachToRoot is false, the root only lends its layout parameters.
    return ViewDataBinding.<ItemSettingChooseBinding>inflateInternal(inflater, R.layout.item_setting_choose, root, attachToRoot, component);
  }

  @NonNull
  public static ItemSettingChooseBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the overload below, with the default component filled in.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemSettingChooseBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // With a null root and no attach, the view is inflated without parent layout parameters.
    return ViewDataBinding.<ItemSettingChooseBinding>inflateInternal(inflater, R.layout.item_setting_choose, null, false, component);
  }

  public static ItemSettingChooseBinding bind(@NonNull View view) {
    // Uses the default component and delegates to the overload below.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemSettingChooseBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast expects a view that was inflated from item_setting_choose.
    return (ItemSettingChooseBinding)bind(component, view, R.layout.item_setting_choose);
  }
}
