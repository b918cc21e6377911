/*
 * Declares the cloud service settings screen binding, with three view fields: a content layout,
 * the clear-message text view and an on/off SwitchView. The static inflate and bind overloads
 * fetch the default component and forward to deprecated overloads that inflate or attach
 * activity_cloud_service_set through ViewDataBinding; a subclass fills the fields.
 */
package com.peldelia.iotplugin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.peldelia.iotplugin.R;
import com.peldelia.iotplugin.ui.widget.SwitchView;

public abstract class ActivityCloudServiceSetBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout idContentLayout;

  @NonNull
  public final AppCompatTextView idRlClearCloudMsg;

  @NonNull
  public final SwitchView svCloudOnOff;

  /**
   * Stores the views the subclass found, in this parameter order rather than the layout's slot
   * order.
   */
  protected ActivityCloudServiceSetBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout idContentLayout, AppCompatTextView idRlClearCloudMsg, SwitchView svCloudOnOff) {
    super(_bindingComponent, _root, _localFieldCount);
    this.idContentLayout = idContentLayout;
    this.idRlClearCloudMsg = idRlClearCloudMsg;
    this.svCloudOnOff = svCloudOnOff;
  }

  @NonNull
  public static ActivityCloudServiceSetBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // The default component is null unless one has been set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityCloudServiceSetBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, the parent only supplies layout params.
    return ViewDataBinding.<ActivityCloudServiceSetBinding>inflateInternal(inflater, R.layout.activity_cloud_service_set, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityCloudServiceSetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityCloudServiceSetBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // No parent, so the returned root stays detached.
    return ViewDataBinding.<ActivityCloudServiceSetBinding>inflateInternal(inflater, R.layout.activity_cloud_service_set, null, false, component);
  }

  public static ActivityCloudServiceSetBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityCloudServiceSetBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from activity_cloud_service_set.
    return (ActivityCloudServiceSetBinding)bind(component, view, R.layout.activity_cloud_service_set);
  }
}
