/*
 * Holds the two text views of the activity_result_activity layout, cancelTv and loginTv, and gives
 * static ways to inflate that layout or attach to an existing view. Inflate overloads end in
 * ViewDataBinding.inflateInternal with R.layout.activity_result_activity. Bind overloads end in
 * ViewDataBinding.bind with the same id. Overloads without a component use
 * DataBindingUtil.getDefaultComponent(). The protected constructor only stores the two views
 * supplied by ActivityResultActivityBindingImpl.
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

public abstract class ActivityResultActivityBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatTextView cancelTv;

  @NonNull
  public final AppCompatTextView loginTv;

  /**
   * Both views are AppCompatTextView, so swapping the two arguments would compile but bind each
   * field to the other view.
   */
  protected ActivityResultActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatTextView cancelTv, AppCompatTextView loginTv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cancelTv = cancelTv;
    this.loginTv = loginTv;
  }

  @NonNull
  public static ActivityResultActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Delegates with the default component, which may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityResultActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, the parent only lends layout params and the inflated view is not
    // added to it.
    return ViewDataBinding.<ActivityResultActivityBinding>inflateInternal(inflater, R.layout.activity_result_activity, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityResultActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityResultActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflated without a parent and not attached.
    return ViewDataBinding.<ActivityResultActivityBinding>inflateInternal(inflater, R.layout.activity_result_activity, null, false, component);
  }

  public static ActivityResultActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityResultActivityBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from activity_result_activity.
    return (ActivityResultActivityBinding)bind(component, view, R.layout.activity_result_activity);
  }
}
