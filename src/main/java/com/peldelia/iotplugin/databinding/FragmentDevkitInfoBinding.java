/*
 * Gives typed, non-null access to five views of one layout: a ConstraintLayout, a FillViewPager, a
 * DevkitIndicatorView inside its own FrameLayout, and a SettingSwitchView. Callers get an instance
 * either by inflating the layout or by binding a view that is already inflated. The non-deprecated
 * factories fetch the library's default component and pass it to the deprecated overloads. Those
 * overloads then hand one shared integer id to ViewDataBinding. The constructor only stores views
 * that were resolved before it runs, so the fields hold no other state.
 */
package com.peldelia.iotplugin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.peldelia.iotplugin.ui.widget.DevkitIndicatorView;
import com.peldelia.iotplugin.ui.widget.FillViewPager;
import com.peldelia.iotplugin.ui.widget.SettingSwitchView;

public abstract class FragmentDevkitInfoBinding extends ViewDataBinding {

  @NonNull
  public final ConstraintLayout idRootLayout;

  @NonNull
  public final DevkitIndicatorView indicator;

  @NonNull
  public final FrameLayout indicatorLayout;

  @NonNull
  public final SettingSwitchView ssvDevkit;

  @NonNull
  public final FillViewPager vpDevkit;

  /**
   * Receives views a subclass has already looked up; each one is stored once in a final field, so
   * it stays the same for the life of the binding.
   */
  protected FragmentDevkitInfoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout idRootLayout, DevkitIndicatorView indicator, FrameLayout indicatorLayout,
      SettingSwitchView ssvDevkit, FillViewPager vpDevkit) {
    super(_bindingComponent, _root, _localFieldCount);
    this.idRootLayout = idRootLayout;
    this.indicator = indicator;
    this.indicatorLayout = indicatorLayout;
    this.ssvDevkit = ssvDevkit;
    this.vpDevkit = vpDevkit;
  }

  @NonNull
  public static FragmentDevkitInfoBinding bind(@NonNull View view) {
    // Goes through the two-argument overload with the default component, so both bind paths share
    // one lookup.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentDevkitInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @Nullable
  public static FragmentDevkitInfoBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast result is marked Nullable here, while the single-argument bind above promises
    // NonNull.
    return (FragmentDevkitInfoBinding)ViewDataBinding.bind(component, view, 2131492977);
  }

  @Deprecated
  @NonNull
  public static FragmentDevkitInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Follows LayoutInflater rules: with attachToRoot true the new view is added to root, and a
    // null root means no parent layout params apply.
    return ViewDataBinding.<FragmentDevkitInfoBinding>inflateInternal(inflater, 2131492977, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentDevkitInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentDevkitInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Uses a null parent and false, so the view comes back detached.
    return ViewDataBinding.<FragmentDevkitInfoBinding>inflateInternal(inflater, 2131492977, null, false, component);
  }
}
