/*
 * Base binding type for the calendar grid item layout, with no exposed views. inflate and bind
 * look up item_gridview_calendar through ViewDataBinding and return it as this type. Overloads
 * without a component argument supply DataBindingUtil's default and delegate to the full form.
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

public abstract class ItemGridviewCalendarBinding extends ViewDataBinding {
  /**
   * Nothing needs storing beyond what the parent already keeps.
   */
  protected ItemGridviewCalendarBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static ItemGridviewCalendarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Fills in the default component, then delegates.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemGridviewCalendarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // root and attachToRoot decide whether the new tree is added to a parent.
    return ViewDataBinding.<ItemGridviewCalendarBinding>inflateInternal(inflater, R.layout.item_gridview_calendar, root, attachToRoot, component);
  }

  @NonNull
  public static ItemGridviewCalendarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemGridviewCalendarBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no parent and does not attach the result.
    return ViewDataBinding.<ItemGridviewCalendarBinding>inflateInternal(inflater, R.layout.item_gridview_calendar, null, false, component);
  }

  public static ItemGridviewCalendarBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemGridviewCalendarBinding bind(@NonNull View view, @Nullable Object component) {
    // Only works on the root of an item_gridview_calendar tree.
    return (ItemGridviewCalendarBinding)bind(component, view, R.layout.item_gridview_calendar);
  }
}
