/*
 * Provides typed entry points for the dialog_user_center layout and exposes its CommWebView as a
 * public final field, so callers can reach the web view directly. Subclasses supply that view
 * through the protected constructor. Inflate overloads create the tree with an optional parent and
 * component, and bind overloads wrap an inflated view. Overloads without a component delegate with
 * DataBindingUtil's default component, so each ends in inflateInternal or ViewDataBinding.bind
 * with R.layout.dialog_user_center.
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
import com.peldelia.iotplugin.ui.webview.CommWebView;

public abstract class DialogUserCenterBinding extends ViewDataBinding {
  @NonNull
  public final CommWebView webView;

  protected DialogUserCenterBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CommWebView webView) {
    super(_bindingComponent, _root, _localFieldCount);
    // Assigned once here and final afterwards, so the same web view is returned for the life of
    // the binding.
    this.webView = webView;
  }

  @NonNull
  public static DialogUserCenterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // The default component is supplied here and forwarded to the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogUserCenterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // If attachToRoot is false, root only supplies layout parameters and may be null.
    return ViewDataBinding.<DialogUserCenterBinding>inflateInternal(inflater, R.layout.dialog_user_center, root, attachToRoot, component);
  }

  @NonNull
  public static DialogUserCenterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogUserCenterBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // With no parent, the returned tree is detached.
    return ViewDataBinding.<DialogUserCenterBinding>inflateInternal(inflater, R.layout.dialog_user_center, null, false, component);
  }

  public static DialogUserCenterBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogUserCenterBinding bind(@NonNull View view, @Nullable Object component) {
    // view must be the root of a dialog_user_center tree for the cast to succeed.
    return (DialogUserCenterBinding)bind(component, view, R.layout.dialog_user_center);
  }
}
