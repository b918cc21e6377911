/*
 * Gives typed access to the voice-choice row: a play button, a container, a radio button, two text
 * views and an included divider binding. The inflate and bind overloads resolve view_voice_choose
 * through inflateInternal or bind. The overloads without a component use the default
 * DataBindingComponent.
 */
package com.peldelia.iotplugin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.peldelia.iotplugin.R;
import com.peldelia.iotplugin.ui.widget.PlayProgressButton;

public abstract class ViewVoiceChooseBinding extends ViewDataBinding {
  @NonNull
  public final PlayProgressButton btnPlay;

  @NonNull
  public final LinearLayout clContainer;

  /**
   * This is the binding of an included divider layout, not a plain view, so it has its own rebind
   * cycle.
   */
  @NonNull
  public final ViewDivider02533000000Binding divider025;

  @NonNull
  public final RadioButton rbCheck;

  @NonNull
  public final AppCompatTextView tvTime;

  @NonNull
  public final AppCompatTextView tvTitle;

  /**
   * Subclasses supply the views and the child binding in this exact order; clContainer is the
   * root.
   */
  protected ViewVoiceChooseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      PlayProgressButton btnPlay, LinearLayout clContainer, ViewDivider02533000000Binding divider025,
      RadioButton rbCheck, AppCompatTextView tvTime, AppCompatTextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnPlay = btnPlay;
    this.clContainer = clContainer;
    this.divider025 = divider025;
    // This must follow the assignment above, because it registers the just-stored child so that
    // the child's changes reach this binding.
    setContainedBinding(this.divider025);
    this.rbCheck = rbCheck;
    this.tvTime = tvTime;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public static ViewVoiceChooseBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // The default component is added here, and the four-argument overload inflates.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewVoiceChooseBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // If attachToRoot is false, root is used only for layout parameters.
    return ViewDataBinding.<ViewVoiceChooseBinding>inflateInternal(inflater, R.layout.view_voice_choose, root, attachToRoot, component);
  }

  @NonNull
  public static ViewVoiceChooseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewVoiceChooseBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // The view is inflated without a parent; the caller attaches the returned root.
    return ViewDataBinding.<ViewVoiceChooseBinding>inflateInternal(inflater, R.layout.view_voice_choose, null, false, component);
  }

  public static ViewVoiceChooseBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewVoiceChooseBinding bind(@NonNull View view, @Nullable Object component) {
    // The view has to be the root of a view_voice_choose inflation for this cast to hold.
    return (ViewVoiceChooseBinding)bind(component, view, R.layout.view_voice_choose);
  }
}
