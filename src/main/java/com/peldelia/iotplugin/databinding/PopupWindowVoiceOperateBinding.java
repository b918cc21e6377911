/*
 * Exposes the two text views of R.layout.popup_window_voice_operate as final fields and offers
 * static ways to get a binding: inflate builds the view tree from the layout, and bind wraps a
 * view that already holds it. Each public overload without a component fills in
 * DataBindingUtil.getDefaultComponent() and forwards to the deprecated overload that takes one.
 */
package com.peldelia.iotplugin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.peldelia.iotplugin.R;

public abstract class PopupWindowVoiceOperateBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatTextView tvChangeName;

  @NonNull
  public final AppCompatTextView tvDelete;

  /**
   * The subclass looks up both views and passes them here; _localFieldCount is how many observable
   * fields the base class tracks.
   */
  protected PopupWindowVoiceOperateBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatTextView tvChangeName, AppCompatTextView tvDelete) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvChangeName = tvChangeName;
    this.tvDelete = tvDelete;
  }

  @NonNull
  public static PopupWindowVoiceOperateBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PopupWindowVoiceOperateBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout under root, attaching it only when attachToRoot is true,
    // and returns the binding for the new root.
    return ViewDataBinding.<PopupWindowVoiceOperateBinding>inflateInternal(inflater, R.layout.popup_window_voice_operate, root, attachToRoot, component);
  }

  @NonNull
  public static PopupWindowVoiceOperateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PopupWindowVoiceOperateBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // No parent is given and nothing is attached, so the caller must add the returned root to a
    // hierarchy.
    return ViewDataBinding.<PopupWindowVoiceOperateBinding>inflateInternal(inflater, R.layout.popup_window_voice_operate, null, false, component);
  }

  public static PopupWindowVoiceOperateBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PopupWindowVoiceOperateBinding bind(@NonNull View view, @Nullable Object component) {
    // The result is cast to this type, so the view must have been inflated from this layout.
    return (PopupWindowVoiceOperateBinding)bind(component, view, R.layout.popup_window_voice_operate);
  }
}
