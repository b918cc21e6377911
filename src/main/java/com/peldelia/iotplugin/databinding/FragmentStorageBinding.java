/*
 * Holds the views of the fragment_storage layout: one scroll container and three included card
 * bindings, each exposed as a final field. Callers get an instance through the static bind or
 * inflate methods. The short overloads fill in DataBindingUtil's default component and pass it to
 * the deprecated long overloads. Those long overloads reach ViewDataBinding with
 * R.layout.fragment_storage and cast the result to this type.
 */
package com.peldelia.iotplugin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.peldelia.iotplugin.R;

public abstract class FragmentStorageBinding extends ViewDataBinding {
  @NonNull
  public final NestedScrollView idContentLayout;

  @NonNull
  public final ViewTfCardEmptyBinding viewEmpty;

  @NonNull
  public final ViewTfCardErrorBinding viewError;

  @NonNull
  public final ViewTfCardInfoBinding viewInfo;

  /**
   * Each included binding is passed to setContainedBinding right after it is assigned. This makes
   * the binding its container, so a rebind that a child requests is forwarded here instead of
   * running on its own.
   */
  protected FragmentStorageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      NestedScrollView idContentLayout, ViewTfCardEmptyBinding viewEmpty,
      ViewTfCardErrorBinding viewError, ViewTfCardInfoBinding viewInfo) {
    super(_bindingComponent, _root, _localFieldCount);
    this.idContentLayout = idContentLayout;
    this.viewEmpty = viewEmpty;
    setContainedBinding(this.viewEmpty);
    this.viewError = viewError;
    setContainedBinding(this.viewError);
    this.viewInfo = viewInfo;
    setContainedBinding(this.viewInfo);
  }

  /**
   * Attaches to a view that is already inflated. The cast in the two-argument overload assumes the
   * view came from fragment_storage.
   */
  public static FragmentStorageBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentStorageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentStorageBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (FragmentStorageBinding)bind(component, view, R.layout.fragment_storage);
  }

  @Deprecated
  @NonNull
  public static FragmentStorageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (FragmentStorageBinding)inflateInternal(inflater, R.layout.fragment_storage, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and attachToRoot set to false, so the caller must add the returned
   * root view to a hierarchy itself.
   */
  @NonNull
  public static FragmentStorageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentStorageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (FragmentStorageBinding)inflateInternal(inflater, R.layout.fragment_storage, null, false, component);
  }
}
