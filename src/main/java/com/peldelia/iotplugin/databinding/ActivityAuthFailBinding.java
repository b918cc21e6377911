/*
 * Declares the auth-failure screen binding, with one text view field for the disconnect cause, and
 * static factories that inflate activity_auth_fail or attach to an inflated view. The overloads
 * without a component fetch the default component and forward to the deprecated ones, which call
 * into ViewDataBinding.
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

public abstract class ActivityAuthFailBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatTextView tvDisconnectCause;

  /**
   * The subclass passes the text view it found in the inflated tree; this base class only stores
   * it.
   */
  protected ActivityAuthFailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatTextView tvDisconnectCause) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvDisconnectCause = tvDisconnectCause;
  }

  @NonNull
  public static ActivityAuthFailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // The default component is null unless one was set for the app.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityAuthFailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // attachToRoot false means the parent only supplies layout params.
    return ViewDataBinding.<ActivityAuthFailBinding>inflateInternal(inflater, R.layout.activity_auth_fail, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityAuthFailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityAuthFailBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // No parent and no attaching, so the root is returned detached.
    return ViewDataBinding.<ActivityAuthFailBinding>inflateInternal(inflater, R.layout.activity_auth_fail, null, false, component);
  }

  public static ActivityAuthFailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityAuthFailBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from activity_auth_fail.
    return (ActivityAuthFailBinding)bind(component, view, R.layout.activity_auth_fail);
  }
}
