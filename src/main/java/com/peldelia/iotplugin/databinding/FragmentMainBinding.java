/*
 * Declares the view fields of the fragment_main layout and the static entry points that inflate or
 * bind it. The inflate and bind overloads without a component pass the default binding component
 * to the overloads that take one. Those ask ViewDataBinding to build the binding for
 * R.layout.fragment_main and cast the result to this type. Subclasses supply each field through
 * the constructor, which also links the six included layout bindings to this one.
 */
package com.peldelia.iotplugin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.peldelia.iotplugin.ui.widget.newwidget.IndicatorView;
import com.peldelia.iotplugin.ui.widget.newwidget.TouchInterceptLayout;
import com.peldelia.iotplugin.ui.widget.newwidget.TouchInterceptViewPager;

public abstract class FragmentMainBinding extends ViewDataBinding {
  @NonNull
  public final AppBarLayout idAppBarLayout;

  @NonNull
  public final FrameLayout idCardContentLayout;

  @NonNull
  public final CollapsingToolbarLayout idCollapsingLayout;

  /**
   * In FragmentMainBindingImpl this is the slot 1 view that contains all six included status
   * layouts.
   */
  @NonNull
  public final TouchInterceptLayout idContentLayout;

  @NonNull
  public final IndicatorView idIndicatorView;

  /**
   * Each Binding-typed field is an included layout, held as its own binding object rather than as
   * a plain view.
   */
  @NonNull
  public final ViewLoadFailStatusBinding idLoadFailLayout;

  @NonNull
  public final ViewLoadStatusBinding idLoadLayout;

  @NonNull
  public final ViewNoDataStatusBinding idNoDataLayout;

  @NonNull
  public final ViewOpenCloudStatusBinding idOpenCloudLayout;

  @NonNull
  public final RecyclerView idRecycleView;

  /**
   * Root of the layout, taken from slot 0 in FragmentMainBindingImpl.
   */
  @NonNull
  public final LinearLayout idRootLayout;

  @NonNull
  public final ViewShareUserStatusBinding idShareUserLayout;

  @NonNull
  public final SwipeRefreshLayout idSwipeRefreshLayout;

  @NonNull
  public final AppCompatTextView idTodayTv;

  @NonNull
  public final AppCompatTextView idVideoDurationTv;

  @NonNull
  public final TouchInterceptViewPager idViewPager;

  @NonNull
  public final ViewWatchHomeStatusBinding idWatchLayout;

  protected FragmentMainBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout idAppBarLayout, FrameLayout idCardContentLayout,
      CollapsingToolbarLayout idCollapsingLayout, TouchInterceptLayout idContentLayout,
      IndicatorView idIndicatorView, ViewLoadFailStatusBinding idLoadFailLayout,
      ViewLoadStatusBinding idLoadLayout, ViewNoDataStatusBinding idNoDataLayout,
      ViewOpenCloudStatusBinding idOpenCloudLayout, RecyclerView idRecycleView,
      LinearLayout idRootLayout, ViewShareUserStatusBinding idShareUserLayout,
      SwipeRefreshLayout idSwipeRefreshLayout, AppCompatTextView idTodayTv,
      AppCompatTextView idVideoDurationTv, TouchInterceptViewPager idViewPager,
      ViewWatchHomeStatusBinding idWatchLayout) {
    // _localFieldCount sizes the base class's table of observed fields; FragmentMainBindingImpl
    // passes 6, one per included binding.
    super(_bindingComponent, _root, _localFieldCount);
    this.idAppBarLayout = idAppBarLayout;
    this.idCardContentLayout = idCardContentLayout;
    this.idCollapsingLayout = idCollapsingLayout;
    this.idContentLayout = idContentLayout;
    this.idIndicatorView = idIndicatorView;
    this.idLoadFailLayout = idLoadFailLayout;
    // setContainedBinding makes the child treat this binding as its parent, so a rebind the child
    // requests is routed through this one; each Binding-typed field gets this call right after it
    // is assigned.
    setContainedBinding(this.idLoadFailLayout);
    this.idLoadLayout = idLoadLayout;
    setContainedBinding(this.idLoadLayout);
    this.idNoDataLayout = idNoDataLayout;
    setContainedBinding(this.idNoDataLayout);
    this.idOpenCloudLayout = idOpenCloudLayout;
    setContainedBinding(this.idOpenCloudLayout);
    this.idRecycleView = idRecycleView;
    this.idRootLayout = idRootLayout;
    this.idShareUserLayout = idShareUserLayout;
    setContainedBinding(this.idShareUserLayout);
    this.idSwipeRefreshLayout = idSwipeRefreshLayout;
    this.idTodayTv = idTodayTv;
    this.idVideoDurationTv = idVideoDurationTv;
    this.idViewPager = idViewPager;
    this.idWatchLayout = idWatchLayout;
    setContainedBinding(this.idWatchLayout);
  }

  public static FragmentMainBinding bind(@NonNull View view) {
    // view must be the root of an inflated fragment_main layout; the two-argument overload does
    // the work with the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with the default component; the component-taking overload below inflates with no
    // parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the inflated view is added to root; with false, a non-null root is
    // only used to build layout params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentMainBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the library returning a FragmentMainBinding subclass for the
    // fragment_main layout id.
    return (FragmentMainBinding)ViewDataBinding.bind(component, view, com.peldelia.iotplugin.R.layout.fragment_main);
  }

  @Deprecated
  @NonNull
  public static FragmentMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates fragment_main and builds its binding in one step, returning the
    // binding rather than the view.
    return (FragmentMainBinding)ViewDataBinding.inflateInternal(inflater, com.peldelia.iotplugin.R.layout.fragment_main, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static FragmentMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and false mean the root view is attached nowhere and gets no layout params
    // from a parent.
    return (FragmentMainBinding)ViewDataBinding.inflateInternal(inflater, com.peldelia.iotplugin.R.layout.fragment_main, null, false, component);
  }
}
