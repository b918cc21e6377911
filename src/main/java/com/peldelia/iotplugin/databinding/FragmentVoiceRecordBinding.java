/*
 * Holds the views of fragment_voice_record: the root frame, a content container, a record status
 * widget and a recording wave widget, each as a final field. Callers obtain it through static bind
 * or inflate methods. The short forms supply DataBindingUtil's default component and delegate to
 * deprecated forms, which call ViewDataBinding with R.layout.fragment_voice_record.
 */
package com.peldelia.iotplugin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.peldelia.iotplugin.R;
import com.peldelia.iotplugin.ui.widget.RecordingWaveLayout;
import com.peldelia.iotplugin.ui.widget.VoiceRecordStatusLayout;

public abstract class FragmentVoiceRecordBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout idContentLayout;

  @NonNull
  public final FrameLayout idRootLayout;

  @NonNull
  public final VoiceRecordStatusLayout viewRecord;

  @NonNull
  public final RecordingWaveLayout viewRecordingWave;

  /**
   * Only stores the four views passed in by the concrete subclass. There are no included bindings,
   * so nothing is registered with setContainedBinding.
   */
  protected FragmentVoiceRecordBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout idContentLayout, FrameLayout idRootLayout,
      VoiceRecordStatusLayout viewRecord, RecordingWaveLayout viewRecordingWave) {
    super(_bindingComponent, _root, _localFieldCount);
    this.idContentLayout = idContentLayout;
    this.idRootLayout = idRootLayout;
    this.viewRecord = viewRecord;
    this.viewRecordingWave = viewRecordingWave;
  }

  /**
   * Wraps a view that is already inflated. The cast in the two-argument form requires that the
   * view came from fragment_voice_record.
   */
  public static FragmentVoiceRecordBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The parent supplies layout parameters. attachToRoot decides whether the root is added to that
   * parent straight away.
   */
  @NonNull
  public static FragmentVoiceRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentVoiceRecordBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (FragmentVoiceRecordBinding)bind(component, view, R.layout.fragment_voice_record);
  }

  @Deprecated
  @NonNull
  public static FragmentVoiceRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (FragmentVoiceRecordBinding)inflateInternal(inflater, R.layout.fragment_voice_record, root, attachToRoot, component);
  }

  /**
   * Passes a null parent and attachToRoot false, so the returned root is not in any hierarchy yet.
   */
  @NonNull
  public static FragmentVoiceRecordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentVoiceRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (FragmentVoiceRecordBinding)inflateInternal(inflater, R.layout.fragment_voice_record, null, false, component);
  }
}
