/*
 * Exposes the single ViewPager of layout activity_nps as the final field idViewPager. The static
 * inflate and bind methods resolve through this layout id and cast the result to this type. The
 * overloads without a component pass the default DataBindingComponent to the deprecated ones,
 * which call ViewDataBinding or DataBindingUtil.
 */
package com.peldelia.iotplugin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.peldelia.iotplugin.R;

public abstract class ActivityNpsBinding extends ViewDataBinding {
  @NonNull
  public final ViewPager idViewPager;

  /**
   * The subclass passes the ViewPager it found by id, together with 0 observed local fields.
   */
  protected ActivityNpsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ViewPager idViewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.idViewPager = idViewPager;
  }

  @NonNull
  public static ActivityNpsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Forwards with the default component, which is null when none was set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityNpsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated tree is added to root; with false, root only supplies
    // layout params.
    return ViewDataBinding.<ActivityNpsBinding>inflateInternal(inflater, R.layout.activity_nps, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityNpsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityNpsBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // With no parent, the result is detached and its root's layout_ attributes are not applied.
    return ViewDataBinding.<ActivityNpsBinding>inflateInternal(inflater, R.layout.activity_nps, null, false, component);
  }

  public static ActivityNpsBinding bind(@NonNull View view) {
    // Forwards with the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityNpsBinding bind(@NonNull View view, @Nullable Object component) {
    // Gets the binding for a view already inflated from this layout, using the layout id to pick
    // the class.
    return (ActivityNpsBinding)bind(component, view, R.layout.activity_nps);
  }
}
