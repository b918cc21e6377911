/*
 * Gives typed access to the view_seven_day_hint layout: the AppCompatTextView idGoLookLook and the
 * root LinearLayout. The inflate overloads create a tree from R.layout.view_seven_day_hint, and
 * the bind overloads wrap one already inflated. Every path goes through ViewDataBinding, with
 * DataBindingUtil.getDefaultComponent() filling in when no component is given.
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

import com.peldelia.iotplugin.R;

public abstract class ViewSevenDayHintBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatTextView idGoLookLook;

  @NonNull
  public final LinearLayout idRootLayout;

  /**
   * The subclass passes the views it located; each field is set here once and is non-null
   * afterwards.
   */
  protected ViewSevenDayHintBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatTextView idGoLookLook, LinearLayout idRootLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.idGoLookLook = idGoLookLook;
    this.idRootLayout = idRootLayout;
  }

  @NonNull
  public static ViewSevenDayHintBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // root may be null; attachToRoot true attaches the new tree to it, while false uses it only
    // for layout params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewSevenDayHintBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ViewSevenDayHintBinding>inflateInternal(inflater, R.layout.view_seven_day_hint, root, attachToRoot, component);
  }

  @NonNull
  public static ViewSevenDayHintBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewSevenDayHintBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // With a null parent and false, the inflated root is returned detached.
    return ViewDataBinding.<ViewSevenDayHintBinding>inflateInternal(inflater, R.layout.view_seven_day_hint, null, false, component);
  }

  public static ViewSevenDayHintBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewSevenDayHintBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes view is the root of a view_seven_day_hint tree.
    return (ViewSevenDayHintBinding)bind(component, view, R.layout.view_seven_day_hint);
  }
}
