/*
 * Inflates or binds the list_dialog_choose_item layout, which exposes no views as fields. The
 * overloads without a component add DataBindingUtil.getDefaultComponent() and call the ones that
 * take a component. Those go to ViewDataBinding.inflateInternal or ViewDataBinding.bind with
 * R.layout.list_dialog_choose_item, and bind casts its result to this type.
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

public abstract class ListDialogChooseItemBinding extends ViewDataBinding {
  /**
   * Only passes through to ViewDataBinding; ListDialogChooseItemBindingImpl gives 0 for the
   * observed-field count.
   */
  protected ListDialogChooseItemBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static ListDialogChooseItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListDialogChooseItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // A non-null root with attachToRoot true adds the new view to that root as a child.
    return ViewDataBinding.<ListDialogChooseItemBinding>inflateInternal(inflater, R.layout.list_dialog_choose_item, root, attachToRoot, component);
  }

  @NonNull
  public static ListDialogChooseItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListDialogChooseItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Passing null and false returns the inflated view without a parent.
    return ViewDataBinding.<ListDialogChooseItemBinding>inflateInternal(inflater, R.layout.list_dialog_choose_item, null, false, component);
  }

  public static ListDialogChooseItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ListDialogChooseItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the view having come from list_dialog_choose_item.
    return (ListDialogChooseItemBinding)bind(component, view, R.layout.list_dialog_choose_item);
  }
}
