/*
 * Gives typed access to the voice-record status layout: six of its views are held in final fields,
 * and static methods either inflate the layout or attach to a view that was already inflated. The
 * overloads without a component pass DataBindingUtil.getDefaultComponent() to the ones that take a
 * component. Those hand R.layout.layout_voice_record_status to ViewDataBinding.inflateInternal or
 * ViewDataBinding.bind. The fields are set once, through the protected constructor, by a subclass
 * that has already located the views.
 */
package com.peldelia.iotplugin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.peldelia.iotplugin.R;
import com.peldelia.iotplugin.ui.widget.RecordingButton;

public abstract class LayoutVoiceRecordStatusBinding extends ViewDataBinding {
  @NonNull
  public final RecordingButton btnRecord;

  @NonNull
  public final Group groupCountDown;

  @NonNull
  public final AppCompatImageView ivCancel;

  @NonNull
  public final AppCompatTextView tvDesc;

  @NonNull
  public final AppCompatTextView tvTime;

  @NonNull
  public final AppCompatTextView tvTimeCountDown;

  /**
   * Takes views that are already found in the inflated hierarchy. _localFieldCount sizes the base
   * class's table of observed fields; LayoutVoiceRecordStatusBindingImpl passes 0 because it
   * observes nothing.
   */
  protected LayoutVoiceRecordStatusBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecordingButton btnRecord, Group groupCountDown, AppCompatImageView ivCancel,
      AppCompatTextView tvDesc, AppCompatTextView tvTime, AppCompatTextView tvTimeCountDown) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnRecord = btnRecord;
    this.groupCountDown = groupCountDown;
    this.ivCancel = ivCancel;
    this.tvDesc = tvDesc;
    this.tvTime = tvTime;
    this.tvTimeCountDown = tvTimeCountDown;
  }

  @NonNull
  public static LayoutVoiceRecordStatusBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutVoiceRecordStatusBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, a non-null root only supplies layout parameters for the new view
    // and does not receive it as a child.
    return ViewDataBinding.<LayoutVoiceRecordStatusBinding>inflateInternal(inflater, R.layout.layout_voice_record_status, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutVoiceRecordStatusBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutVoiceRecordStatusBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // The null root and false attach return the view detached and without parent layout
    // parameters.
    return ViewDataBinding.<LayoutVoiceRecordStatusBinding>inflateInternal(inflater, R.layout.layout_voice_record_status, null, false, component);
  }

  public static LayoutVoiceRecordStatusBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutVoiceRecordStatusBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast only holds if the view was inflated from this same layout.
    return (LayoutVoiceRecordStatusBinding)bind(component, view, R.layout.layout_voice_record_status);
  }
}
