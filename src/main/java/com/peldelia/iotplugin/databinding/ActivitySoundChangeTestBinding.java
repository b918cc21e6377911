/*
 * Holds fourteen views of the activity_sound_change_test layout: ten buttons for recording,
 * playback, tempo and pitch, two edit texts and two text views. It also gives static ways to
 * inflate that layout or attach to an existing view. Inflate overloads end in
 * ViewDataBinding.inflateInternal with R.layout.activity_sound_change_test. Bind overloads end in
 * ViewDataBinding.bind with the same id. Overloads without a component use
 * DataBindingUtil.getDefaultComponent(). The protected constructor only stores the views it
 * receives, in alphabetical parameter order, from ActivitySoundChangeTestBindingImpl.
 */
package com.peldelia.iotplugin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.peldelia.iotplugin.R;

public abstract class ActivitySoundChangeTestBinding extends ViewDataBinding {
  @NonNull
  public final Button btnPitchAdd;

  @NonNull
  public final Button btnPitchConfirm;

  @NonNull
  public final Button btnPitchSubtract;

  @NonNull
  public final Button btnPlay;

  @NonNull
  public final Button btnRecordStart;

  @NonNull
  public final Button btnRecordStop;

  @NonNull
  public final Button btnStop;

  @NonNull
  public final Button btnTempoAdd;

  @NonNull
  public final Button btnTempoConfirm;

  @NonNull
  public final Button btnTempoSubtract;

  @NonNull
  public final EditText etPitch;

  @NonNull
  public final EditText etTempo;

  @NonNull
  public final AppCompatTextView tvPitch;

  @NonNull
  public final AppCompatTextView tvTempo;

  /**
   * Ten parameters share the Button type and two share EditText, so an argument passed in the
   * wrong position still compiles but binds a field to the wrong view. Callers must keep this
   * exact order.
   */
  protected ActivitySoundChangeTestBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnPitchAdd, Button btnPitchConfirm, Button btnPitchSubtract, Button btnPlay,
      Button btnRecordStart, Button btnRecordStop, Button btnStop, Button btnTempoAdd,
      Button btnTempoConfirm, Button btnTempoSubtract, EditText etPitch, EditText etTempo,
      AppCompatTextView tvPitch, AppCompatTextView tvTempo) {
    // _localFieldCount goes to ViewDataBinding; the subclass passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnPitchAdd = btnPitchAdd;
    this.btnPitchConfirm = btnPitchConfirm;
    this.btnPitchSubtract = btnPitchSubtract;
    this.btnPlay = btnPlay;
    this.btnRecordStart = btnRecordStart;
    this.btnRecordStop = btnRecordStop;
    this.btnStop = btnStop;
    this.btnTempoAdd = btnTempoAdd;
    this.btnTempoConfirm = btnTempoConfirm;
    this.btnTempoSubtract = btnTempoSubtract;
    this.etPitch = etPitch;
    this.etTempo = etTempo;
    this.tvPitch = tvPitch;
    this.tvTempo = tvTempo;
  }

  @NonNull
  public static ActivitySoundChangeTestBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Delegates with the default component, which may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySoundChangeTestBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, the parent only lends layout params and the inflated view is not
    // added to it.
    return ViewDataBinding.<ActivitySoundChangeTestBinding>inflateInternal(inflater, R.layout.activity_sound_change_test, root, attachToRoot, component);
  }

  @NonNull
  public static ActivitySoundChangeTestBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the default component, as the other inflate overloads do.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySoundChangeTestBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflated without a parent and left unattached.
    return ViewDataBinding.<ActivitySoundChangeTestBinding>inflateInternal(inflater, R.layout.activity_sound_change_test, null, false, component);
  }

  public static ActivitySoundChangeTestBinding bind(@NonNull View view) {
    // Delegates with the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivitySoundChangeTestBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from activity_sound_change_test.
    return (ActivitySoundChangeTestBinding)bind(component, view, R.layout.activity_sound_change_test);
  }
}
