/*
 * Holds typed references to eight views of a time-selection dialog layout: two LinearLayouts, two
 * PickViews, a FadingScrollView and three text views. It offers static ways to bind an existing
 * tree or inflate the layout. The overloads without a component pass
 * DataBindingUtil.getDefaultComponent() to the deprecated pair. The deprecated pair passes one
 * layout id to ViewDataBinding.bind or inflateInternal and casts the result to this type.
 */
package com.peldelia.iotplugin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.peldelia.iotplugin.ui.widget.FadingScrollView;
import com.peldelia.iotplugin.ui.widget.PickView;

public abstract class DialogSelectTimeBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout llBottomLayout;

  @NonNull
  public final LinearLayout lltTime;

  @NonNull
  public final PickView pickviewEnd;

  @NonNull
  public final PickView pickviewStart;

  @NonNull
  public final FadingScrollView svTime;

  @NonNull
  public final AppCompatTextView tvCancel;

  @NonNull
  public final AppCompatTextView tvConfirm;

  @NonNull
  public final AppCompatTextView tvTitle;

  /**
   * Assigns every view field once from arguments a subclass supplies; the first three arguments go
   * to ViewDataBinding.
   */
  protected DialogSelectTimeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout llBottomLayout, LinearLayout lltTime, PickView pickviewEnd,
      PickView pickviewStart, FadingScrollView svTime, AppCompatTextView tvCancel,
      AppCompatTextView tvConfirm, AppCompatTextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.llBottomLayout = llBottomLayout;
    this.lltTime = lltTime;
    this.pickviewEnd = pickviewEnd;
    this.pickviewStart = pickviewStart;
    this.svTime = svTime;
    this.tvCancel = tvCancel;
    this.tvConfirm = tvConfirm;
    this.tvTitle = tvTitle;
  }

  /**
   * Binds an already inflated tree of this layout with the default component.
   */
  public static DialogSelectTimeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Attaches the inflated views to root only when attachToRoot is true; root may be null
   * otherwise.
   */
  @NonNull
  public static DialogSelectTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Shares its layout id with the inflate overloads, so bind and inflate work on the same layout.
   */
  @Deprecated
  public static DialogSelectTimeBinding bind(@NonNull View view, @Nullable Object component) {
    return (DialogSelectTimeBinding)bind(component, view, 2131492959);
  }

  /**
   * The cast relies on inflateInternal returning a binding of this type for this layout id.
   */
  @Deprecated
  @NonNull
  public static DialogSelectTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (DialogSelectTimeBinding)inflateInternal(inflater, 2131492959, root, attachToRoot, component);
  }

  /**
   * Delegates to the two-argument overload with the default component and no parent.
   */
  @NonNull
  public static DialogSelectTimeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates detached, so the returned root gets no parent layout params from LayoutInflater.
   */
  @Deprecated
  @NonNull
  public static DialogSelectTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (DialogSelectTimeBinding)inflateInternal(inflater, 2131492959, null, false, component);
  }
}
