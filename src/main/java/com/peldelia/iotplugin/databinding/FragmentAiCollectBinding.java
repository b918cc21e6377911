/*
 * Declares the typed holder for R.layout.fragment_ai_collect, whose one exposed view is a
 * RecyclerView. It also gives static factories that either inflate that layout or wrap an already
 * inflated root. Every overload ends in ViewDataBinding.inflateInternal or bind with that layout
 * id. The default component is filled in when none is passed, and FragmentAiCollectBindingImpl
 * supplies the view.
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

public abstract class FragmentAiCollectBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView idFaceEventRv;

  /**
   * The RecyclerView arrives already found by the subclass and is assigned once to the final
   * field.
   */
  protected FragmentAiCollectBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView idFaceEventRv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.idFaceEventRv = idFaceEventRv;
  }

  @NonNull
  public static FragmentAiCollectBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // With attachToRoot true, the new root is added to root. With false, root only supplies layout
    // params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentAiCollectBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentAiCollectBinding>inflateInternal(inflater, R.layout.fragment_ai_collect, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentAiCollectBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and does not attach, so the caller must add the returned root to a
    // view tree.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentAiCollectBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<FragmentAiCollectBinding>inflateInternal(inflater, R.layout.fragment_ai_collect, null, false, component);
  }

  /**
   * Expects view to be the root of a fragment_ai_collect layout. The base call returns the general
   * binding type, hence the cast in the overload below.
   */
  public static FragmentAiCollectBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentAiCollectBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentAiCollectBinding)bind(component, view, R.layout.fragment_ai_collect);
  }
}
