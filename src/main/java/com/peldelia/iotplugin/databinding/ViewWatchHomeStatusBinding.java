/*
 * Gives typed access to the home-watch status layout's text view and its root LinearLayout. The
 * inflate overloads resolve view_watch_home_status through inflateInternal, and bind wraps a view
 * that is already inflated. The overloads without a component use the default
 * DataBindingComponent.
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

public abstract class ViewWatchHomeStatusBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatTextView idOpenKeepHouseTv;

  @NonNull
  public final LinearLayout idRootLayout;

  /**
   * idRootLayout is the layout's root view itself, and idOpenKeepHouseTv is the only other view
   * exposed.
   */
  protected ViewWatchHomeStatusBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatTextView idOpenKeepHouseTv, LinearLayout idRootLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.idOpenKeepHouseTv = idOpenKeepHouseTv;
    this.idRootLayout = idRootLayout;
  }

  @NonNull
  public static ViewWatchHomeStatusBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // This passes the default component on to the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewWatchHomeStatusBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root provides only layout parameters and the returned root is not
    // attached.
    return ViewDataBinding.<ViewWatchHomeStatusBinding>inflateInternal(inflater, R.layout.view_watch_home_status, root, attachToRoot, component);
  }

  @NonNull
  public static ViewWatchHomeStatusBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewWatchHomeStatusBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // The view is inflated without a parent; the caller must add the root to a view group.
    return ViewDataBinding.<ViewWatchHomeStatusBinding>inflateInternal(inflater, R.layout.view_watch_home_status, null, false, component);
  }

  public static ViewWatchHomeStatusBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewWatchHomeStatusBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of a view_watch_home_status inflation for this cast to succeed.
    return (ViewWatchHomeStatusBinding)bind(component, view, R.layout.view_watch_home_status);
  }
}
