/*
 * Gives typed access to five views of a dialog layout: a plain View, a RecyclerView and three
 * TextViews. It offers static bind and inflate factories. The convenience overloads supply
 * DataBindingUtil's default component and delegate to the deprecated overloads. Those pass one
 * layout id to ViewDataBinding and cast the returned binding to this type.
 */
package com.peldelia.iotplugin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class DialogRadioBinding extends ViewDataBinding {
  @NonNull
  public final View idLineView;

  @NonNull
  public final RecyclerView radioRecyclerview;

  @NonNull
  public final TextView txCancel;

  @NonNull
  public final TextView txConfirm;

  @NonNull
  public final TextView txTitle;

  /**
   * Sets each view field once; a subclass provides the views after locating them.
   */
  protected DialogRadioBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View idLineView, RecyclerView radioRecyclerview, TextView txCancel, TextView txConfirm,
      TextView txTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.idLineView = idLineView;
    this.radioRecyclerview = radioRecyclerview;
    this.txCancel = txCancel;
    this.txConfirm = txConfirm;
    this.txTitle = txTitle;
  }

  /**
   * For a view tree already inflated from this layout, bound with the default component.
   */
  public static DialogRadioBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Attaches to root only if attachToRoot is true, and root may be null.
   */
  @NonNull
  public static DialogRadioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Uses the same layout id as the inflate overloads, so both paths refer to one layout.
   */
  @Deprecated
  public static DialogRadioBinding bind(@NonNull View view, @Nullable Object component) {
    return (DialogRadioBinding)bind(component, view, 2131492958);
  }

  @Deprecated
  @NonNull
  public static DialogRadioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (DialogRadioBinding)inflateInternal(inflater, 2131492958, root, attachToRoot, component);
  }

  @NonNull
  public static DialogRadioBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * A null parent with no attachment means the returned root has no parent layout params.
   */
  @Deprecated
  @NonNull
  public static DialogRadioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (DialogRadioBinding)inflateInternal(inflater, 2131492958, null, false, component);
  }
}
