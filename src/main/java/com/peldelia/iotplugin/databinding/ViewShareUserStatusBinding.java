/*
 * Declares the typed handle for the view_share_user_status layout: one public LinearLayout field,
 * plus static factories that either inflate the layout or attach to a view already inflated from
 * it. Each factory without a component argument passes the default DataBindingComponent to the
 * matching overload. Those overloads call the ViewDataBinding helpers with
 * R.layout.view_share_user_status and cast the result to this type.
 */
package com.peldelia.iotplugin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.peldelia.iotplugin.R;

public abstract class ViewShareUserStatusBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout idRootLayout;

  /**
   * Only stores the view it is given. The subclass picks that view out of the mapped bindings
   * array and passes 0 local fields, because nothing in the layout is observed.
   */
  protected ViewShareUserStatusBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout idRootLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.idRootLayout = idRootLayout;
  }

  @NonNull
  public static ViewShareUserStatusBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewShareUserStatusBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ViewShareUserStatusBinding>inflateInternal(inflater, R.layout.view_share_user_status, root, attachToRoot, component);
  }

  @NonNull
  public static ViewShareUserStatusBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewShareUserStatusBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // With a null parent and attachToRoot false, the view comes back detached, and layout params
    // declared on its root are not resolved against any parent.
    return ViewDataBinding.<ViewShareUserStatusBinding>inflateInternal(inflater, R.layout.view_share_user_status, null, false, component);
  }

  public static ViewShareUserStatusBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewShareUserStatusBinding bind(@NonNull View view, @Nullable Object component) {
    return (ViewShareUserStatusBinding)bind(component, view, R.layout.view_share_user_status);
  }
}
