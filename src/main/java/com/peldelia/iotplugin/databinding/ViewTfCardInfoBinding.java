/*
 * Gives typed handles to sixteen views of the view_tf_card_info layout. They mix the app's
 * SettingSwitchView, SettingJumpView and CircleCapacityView widgets with AppCompat text and image
 * views, LinearLayouts and plain Views. The constructor simply stores each argument. The static
 * factories inflate the layout or bind an existing view through ViewDataBinding, substituting
 * DataBindingUtil's default component when none is given.
 */
package com.peldelia.iotplugin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.peldelia.iotplugin.R;
import com.peldelia.iotplugin.ui.widget.CircleCapacityView;
import com.peldelia.iotplugin.ui.widget.SettingJumpView;
import com.peldelia.iotplugin.ui.widget.SettingSwitchView;

public abstract class ViewTfCardInfoBinding extends ViewDataBinding {
  @NonNull
  public final SettingSwitchView dataEncrypt;

  /**
   * idDefinitionRecordLine and idRecordLine are typed only as View, so any view class is accepted
   * for them.
   */
  @NonNull
  public final View idDefinitionRecordLine;

  @NonNull
  public final LinearLayout idDefinitionRecordModel;

  @NonNull
  public final AppCompatTextView idDefinitionRecordWayTv;

  @NonNull
  public final View idRecordLine;

  @NonNull
  public final LinearLayout idRecordModel;

  @NonNull
  public final AppCompatImageView idRecordWayIv;

  @NonNull
  public final AppCompatTextView idRecordWayTv;

  @NonNull
  public final SettingJumpView sacnAuth;

  @NonNull
  public final SettingJumpView scCardRecordTime;

  @NonNull
  public final AppCompatTextView sdCardTimeTvTitle;

  @NonNull
  public final SettingJumpView sjvFormat;

  @NonNull
  public final SettingSwitchView ssvLocalRecord;

  @NonNull
  public final AppCompatTextView tvCapacity;

  @NonNull
  public final AppCompatTextView tvUsed;

  @NonNull
  public final CircleCapacityView viewCircle;

  /**
   * Arguments come in field-name order. Several share a type: two SettingSwitchView, three
   * SettingJumpView, five AppCompatTextView, two LinearLayout and two View. A swapped argument
   * within a group still compiles and leaves a field pointing at the wrong view.
   */
  protected ViewTfCardInfoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      SettingSwitchView dataEncrypt, View idDefinitionRecordLine,
      LinearLayout idDefinitionRecordModel, AppCompatTextView idDefinitionRecordWayTv,
      View idRecordLine, LinearLayout idRecordModel, AppCompatImageView idRecordWayIv,
      AppCompatTextView idRecordWayTv, SettingJumpView sacnAuth, SettingJumpView scCardRecordTime,
      AppCompatTextView sdCardTimeTvTitle, SettingJumpView sjvFormat,
      SettingSwitchView ssvLocalRecord, AppCompatTextView tvCapacity, AppCompatTextView tvUsed,
      CircleCapacityView viewCircle) {
    // Java requires this super call before the assignments below; the base class keeps the
    // component and the root view.
    super(_bindingComponent, _root, _localFieldCount);
    this.dataEncrypt = dataEncrypt;
    this.idDefinitionRecordLine = idDefinitionRecordLine;
    this.idDefinitionRecordModel = idDefinitionRecordModel;
    this.idDefinitionRecordWayTv = idDefinitionRecordWayTv;
    this.idRecordLine = idRecordLine;
    this.idRecordModel = idRecordModel;
    this.idRecordWayIv = idRecordWayIv;
    this.idRecordWayTv = idRecordWayTv;
    this.sacnAuth = sacnAuth;
    this.scCardRecordTime = scCardRecordTime;
    this.sdCardTimeTvTitle = sdCardTimeTvTitle;
    this.sjvFormat = sjvFormat;
    this.ssvLocalRecord = ssvLocalRecord;
    this.tvCapacity = tvCapacity;
    this.tvUsed = tvUsed;
    this.viewCircle = viewCircle;
  }

  @NonNull
  public static ViewTfCardInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewTfCardInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // A non-null root with attachToRoot false lets the layout's root params be resolved without
    // adding the views to root.
    return ViewDataBinding.<ViewTfCardInfoBinding>inflateInternal(inflater, R.layout.view_tf_card_info, root, attachToRoot, component);
  }

  @NonNull
  public static ViewTfCardInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewTfCardInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Same as the parent-less inflate above, but with an explicit component, which may be null.
    return ViewDataBinding.<ViewTfCardInfoBinding>inflateInternal(inflater, R.layout.view_tf_card_info, null, false, component);
  }

  /**
   * Binds a view already inflated from this layout, using DataBindingUtil's default component.
   */
  public static ViewTfCardInfoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewTfCardInfoBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the library returning the binding class registered for
    // R.layout.view_tf_card_info.
    return (ViewTfCardInfoBinding)bind(component, view, R.layout.view_tf_card_info);
  }
}
