/*
 * Publishes the AppCompatTextView and LinearLayout of the view_tf_card_empty layout, and the
 * inflate and bind factories that return them wrapped in a binding. The short factories look up
 * DataBindingUtil's default component and hand it to the @Deprecated overloads. Those call
 * ViewDataBinding with R.layout.view_tf_card_empty and cast the result to this type.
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

public abstract class ViewTfCardEmptyBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatTextView idQrCode;

  @NonNull
  public final LinearLayout tfEmptyLayout;

  /**
   * Assigns the two views as given. The subclass supplies bindings[2] for idQrCode and bindings[1]
   * for tfEmptyLayout, matching their id slots.
   */
  protected ViewTfCardEmptyBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatTextView idQrCode, LinearLayout tfEmptyLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.idQrCode = idQrCode;
    this.tfEmptyLayout = tfEmptyLayout;
  }

  @NonNull
  public static ViewTfCardEmptyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewTfCardEmptyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ViewTfCardEmptyBinding>inflateInternal(inflater, R.layout.view_tf_card_empty, root, attachToRoot, component);
  }

  @NonNull
  public static ViewTfCardEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewTfCardEmptyBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates without a parent, so the caller must add the binding's root to a container for it
    // to appear.
    return ViewDataBinding.<ViewTfCardEmptyBinding>inflateInternal(inflater, R.layout.view_tf_card_empty, null, false, component);
  }

  public static ViewTfCardEmptyBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewTfCardEmptyBinding bind(@NonNull View view, @Nullable Object component) {
    return (ViewTfCardEmptyBinding)bind(component, view, R.layout.view_tf_card_empty);
  }
}
