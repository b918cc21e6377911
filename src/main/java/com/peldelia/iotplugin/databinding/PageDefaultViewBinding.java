/*
 * Inflates or binds page_default_view, a layout with no views exposed as fields. The overloads
 * without a component add DataBindingUtil.getDefaultComponent() and forward the call. The
 * component-taking inflate goes through ViewDataBinding.inflateInternal with
 * R.layout.page_default_view, and bind goes through ViewDataBinding.bind with that same id.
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

public abstract class PageDefaultViewBinding extends ViewDataBinding {
  /**
   * Only forwards to ViewDataBinding; PageDefaultViewBindingImpl passes 0 observed fields.
   */
  protected PageDefaultViewBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static PageDefaultViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PageDefaultViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // Passing attachToRoot true with a non-null root adds the inflated view to that root.
    return ViewDataBinding.<PageDefaultViewBinding>inflateInternal(inflater, R.layout.page_default_view, root, attachToRoot, component);
  }

  @NonNull
  public static PageDefaultViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PageDefaultViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates without a parent, so the returned view is not attached anywhere.
    return ViewDataBinding.<PageDefaultViewBinding>inflateInternal(inflater, R.layout.page_default_view, null, false, component);
  }

  public static PageDefaultViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PageDefaultViewBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the view having been inflated from page_default_view.
    return (PageDefaultViewBinding)bind(component, view, R.layout.page_default_view);
  }
}
