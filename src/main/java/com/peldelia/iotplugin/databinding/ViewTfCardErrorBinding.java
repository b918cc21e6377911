/*
 * Publishes the AppCompatTextView idGoFormat and the LinearLayout tfErrorLayout of
 * view_tf_card_error, with factories that either inflate that layout or bind to an existing copy
 * of it. Callers that omit a component get DataBindingUtil's default. Every path ends in
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind with R.layout.view_tf_card_error, cast
 * to this type.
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

public abstract class ViewTfCardErrorBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatTextView idGoFormat;

  @NonNull
  public final LinearLayout tfErrorLayout;

  /**
   * Stores the views the subclass supplies: bindings[2] for idGoFormat and bindings[1] for
   * tfErrorLayout. The subclass passes 0 as _localFieldCount, so no observables are tracked.
   */
  protected ViewTfCardErrorBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatTextView idGoFormat, LinearLayout tfErrorLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.idGoFormat = idGoFormat;
    this.tfErrorLayout = tfErrorLayout;
  }

  @NonNull
  public static ViewTfCardErrorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewTfCardErrorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // root and attachToRoot behave as in LayoutInflater.inflate: root supplies layout params and,
    // when attachToRoot is true, receives the new views.
    return ViewDataBinding.<ViewTfCardErrorBinding>inflateInternal(inflater, R.layout.view_tf_card_error, root, attachToRoot, component);
  }

  @NonNull
  public static ViewTfCardErrorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewTfCardErrorBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ViewTfCardErrorBinding>inflateInternal(inflater, R.layout.view_tf_card_error, null, false, component);
  }

  public static ViewTfCardErrorBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewTfCardErrorBinding bind(@NonNull View view, @Nullable Object component) {
    return (ViewTfCardErrorBinding)bind(component, view, R.layout.view_tf_card_error);
  }
}
