/*
 * Gives typed access to a popup layout whose only named child is a WidgetContainerLayout. Static
 * factories either inflate that layout or wrap a view already inflated from it. Every path ends in
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind with one shared numeric layout constant,
 * and a concrete subclass fills the field.
 */
package com.peldelia.iotplugin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.peldelia.iotplugin.ui.widget.newwidget.WidgetContainerLayout;

public abstract class PopupWindowFaceFloatBinding extends ViewDataBinding {
  @NonNull
  public final WidgetContainerLayout idWidgetContainerLayout;

  protected PopupWindowFaceFloatBinding(Object _bindingComponent, View _root, int _localFieldCount,
      WidgetContainerLayout idWidgetContainerLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.idWidgetContainerLayout = idWidgetContainerLayout;
  }

  @NonNull
  public static PopupWindowFaceFloatBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the inflated root is not attached anywhere; the default binding
    // component comes from DataBindingUtil.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PopupWindowFaceFloatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PopupWindowFaceFloatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The constant here has to stay identical in both inflateInternal calls and in the bind call
    // below, because all of them describe the same layout.
    return ViewDataBinding.<PopupWindowFaceFloatBinding>inflateInternal(inflater, 2131493084, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static PopupWindowFaceFloatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<PopupWindowFaceFloatBinding>inflateInternal(inflater, 2131493084, null, false, component);
  }

  public static PopupWindowFaceFloatBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PopupWindowFaceFloatBinding bind(@NonNull View view, @Nullable Object component) {
    // The view should be the root of this layout, inflated with its binding tags; the returned
    // binding is cast to this type.
    return (PopupWindowFaceFloatBinding) ViewDataBinding.bind(component, view, 2131493084);
  }
}
