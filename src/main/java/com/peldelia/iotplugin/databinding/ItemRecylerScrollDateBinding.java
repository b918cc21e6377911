/*
 * Provides typed inflate and bind entry points for the item_recyler_scroll_date layout. The
 * inflate overloads all reach inflateInternal with R.layout.item_recyler_scroll_date, and the bind
 * overloads reach the base bind lookup. The overloads without a component supply
 * DataBindingUtil.getDefaultComponent() before forwarding to the ones marked deprecated. The class
 * exposes no view fields or variables.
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

public abstract class ItemRecylerScrollDateBinding extends ViewDataBinding {
  protected ItemRecylerScrollDateBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    // Passes the local field count through; the subclass uses 0.
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static ItemRecylerScrollDateBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Fills in the default component and delegates to the overload below.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemRecylerScrollDateBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root contributes layout parameters only.
    return ViewDataBinding.<ItemRecylerScrollDateBinding>inflateInternal(inflater, R.layout.item_recyler_scroll_date, root, attachToRoot, component);
  }

  @NonNull
  public static ItemRecylerScrollDateBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the overload below, with the default component filled in.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemRecylerScrollDateBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Null root and false attach: the inflated view has no parent and no parent layout parameters.
    return ViewDataBinding.<ItemRecylerScrollDateBinding>inflateInternal(inflater, R.layout.item_recyler_scroll_date, null, false, component);
  }

  public static ItemRecylerScrollDateBinding bind(@NonNull View view) {
    // Uses the default component and forwards to the overload below.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemRecylerScrollDateBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for views inflated from item_recyler_scroll_date.
    return (ItemRecylerScrollDateBinding)bind(component, view, R.layout.item_recyler_scroll_date);
  }
}
