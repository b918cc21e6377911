/*
 * Base binding type for the filter event item, whose only exposed view is the text view tvFilter.
 * The static inflate overloads inflate item_filter_event, and bind wraps an existing view of that
 * layout. Overloads without a component use DataBindingUtil's default before reaching
 * inflateInternal or the parent's bind.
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

public abstract class ItemFilterEventBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatTextView tvFilter;

  /**
   * tvFilter is stored as given; subclasses pass in the view that mapping found.
   */
  protected ItemFilterEventBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatTextView tvFilter) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvFilter = tvFilter;
  }

  @NonNull
  public static ItemFilterEventBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // The default component is read from DataBindingUtil at call time.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemFilterEventBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is false, root only provides layout parameters for the inflated view.
    return ViewDataBinding.<ItemFilterEventBinding>inflateInternal(inflater, R.layout.item_filter_event, root, attachToRoot, component);
  }

  @NonNull
  public static ItemFilterEventBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemFilterEventBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // No parent is given and the tree is not attached.
    return ViewDataBinding.<ItemFilterEventBinding>inflateInternal(inflater, R.layout.item_filter_event, null, false, component);
  }

  public static ItemFilterEventBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemFilterEventBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must come from item_filter_event; otherwise it is not a binding of this type.
    return (ItemFilterEventBinding)bind(component, view, R.layout.item_filter_event);
  }
}
