/*
 * Exposes the single CommWebView of a dialog layout and provides static bind and inflate
 * factories. The convenience overloads add the default component and forward to the deprecated
 * overloads. Those give one layout id to ViewDataBinding.bind or inflateInternal and cast the
 * result to this type.
 */
package com.peldelia.iotplugin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.peldelia.iotplugin.ui.webview.CommWebView;

public abstract class DialogSystemNoticeBinding extends ViewDataBinding {
  @NonNull
  public final CommWebView webView;

  /**
   * Keeps the web view a subclass located; the other arguments go to ViewDataBinding.
   */
  protected DialogSystemNoticeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CommWebView webView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.webView = webView;
  }

  /**
   * Binds an existing tree of this layout using the default component.
   */
  public static DialogSystemNoticeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Attachment follows attachToRoot, and root may be null when nothing is attached.
   */
  @NonNull
  public static DialogSystemNoticeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Shares its layout id with the inflate overloads, so both paths produce bindings for one
   * layout.
   */
  @Deprecated
  public static DialogSystemNoticeBinding bind(@NonNull View view, @Nullable Object component) {
    return (DialogSystemNoticeBinding)bind(component, view, 2131492960);
  }

  @Deprecated
  @NonNull
  public static DialogSystemNoticeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (DialogSystemNoticeBinding)inflateInternal(inflater, 2131492960, root, attachToRoot, component);
  }

  @NonNull
  public static DialogSystemNoticeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with no parent and no attachment, so the root has no parent layout params.
   */
  @Deprecated
  @NonNull
  public static DialogSystemNoticeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (DialogSystemNoticeBinding)inflateInternal(inflater, 2131492960, null, false, component);
  }
}
