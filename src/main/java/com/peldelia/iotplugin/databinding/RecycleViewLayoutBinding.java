/*
 * Exposes the RecyclerView of R.layout.recycle_view_layout as a final field, supplied by the
 * subclass constructor, and provides static inflate and bind entry points. Overloads without a
 * component argument use DataBindingUtil.getDefaultComponent() and forward to the deprecated ones
 * that accept it.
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

public abstract class RecycleViewLayoutBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView idRecycleView;

  /**
   * The subclass finds the RecyclerView in the inflated layout and hands it in; _localFieldCount
   * goes to the base class as the number of observable fields.
   */
  protected RecycleViewLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView idRecycleView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.idRecycleView = idRecycleView;
  }

  @NonNull
  public static RecycleViewLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RecycleViewLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<RecycleViewLayoutBinding>inflateInternal(inflater, R.layout.recycle_view_layout, root, attachToRoot, component);
  }

  @NonNull
  public static RecycleViewLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RecycleViewLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no parent and does not attach, so the caller places the returned root itself.
    return ViewDataBinding.<RecycleViewLayoutBinding>inflateInternal(inflater, R.layout.recycle_view_layout, null, false, component);
  }

  public static RecycleViewLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static RecycleViewLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // The result is cast to this type, so the view must come from recycle_view_layout.
    return (RecycleViewLayoutBinding)bind(component, view, R.layout.recycle_view_layout);
  }
}
