/*
 * Exposes the RecyclerView of R.layout.fragment_operation as a final field and supplies static
 * factories that inflate that layout or bind an already inflated root. All overloads lead to
 * ViewDataBinding.inflateInternal or bind. They use DataBindingUtil's default component when none
 * is passed. A subclass must find the RecyclerView and pass it to the protected constructor.
 */
package com.peldelia.iotplugin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.peldelia.iotplugin.R;

public abstract class FragmentOperationBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView idRecycleView;

  /**
   * The RecyclerView comes from the subclass and is assigned once to the final field.
   */
  protected FragmentOperationBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView idRecycleView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.idRecycleView = idRecycleView;
  }

  @NonNull
  public static FragmentOperationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // attachToRoot true adds the inflated root to root. With false, root only supplies layout
    // params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentOperationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentOperationBinding>inflateInternal(inflater, R.layout.fragment_operation, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentOperationBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and attachToRoot false, so the caller must add the returned root to
    // a view tree.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentOperationBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<FragmentOperationBinding>inflateInternal(inflater, R.layout.fragment_operation, null, false, component);
  }

  /**
   * Expects view to be the root of a fragment_operation layout. The overload below casts the base
   * result to this type.
   */
  public static FragmentOperationBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentOperationBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentOperationBinding)bind(component, view, R.layout.fragment_operation);
  }
}
