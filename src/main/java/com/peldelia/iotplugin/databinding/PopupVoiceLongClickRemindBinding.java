/*
 * Inflates or binds popup_voice_long_click_remind, a layout with no views exposed as fields.
 * Overloads that omit the component fill in DataBindingUtil.getDefaultComponent(). The
 * component-taking inflate passes R.layout.popup_voice_long_click_remind to
 * ViewDataBinding.inflateInternal, and the component-taking bind passes it to ViewDataBinding.bind
 * and casts the result.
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

public abstract class PopupVoiceLongClickRemindBinding extends ViewDataBinding {
  /**
   * The count goes straight to ViewDataBinding; PopupVoiceLongClickRemindBindingImpl passes 0.
   */
  protected PopupVoiceLongClickRemindBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static PopupVoiceLongClickRemindBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PopupVoiceLongClickRemindBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // A non-null root supplies layout parameters, and it also receives the view as a child when
    // attachToRoot is true.
    return ViewDataBinding.<PopupVoiceLongClickRemindBinding>inflateInternal(inflater, R.layout.popup_voice_long_click_remind, root, attachToRoot, component);
  }

  @NonNull
  public static PopupVoiceLongClickRemindBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PopupVoiceLongClickRemindBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // The null root and false attach return a view that has no parent.
    return ViewDataBinding.<PopupVoiceLongClickRemindBinding>inflateInternal(inflater, R.layout.popup_voice_long_click_remind, null, false, component);
  }

  public static PopupVoiceLongClickRemindBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PopupVoiceLongClickRemindBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast only holds if the view came from popup_voice_long_click_remind.
    return (PopupVoiceLongClickRemindBinding)bind(component, view, R.layout.popup_voice_long_click_remind);
  }
}
