/*
 * Gives typed access to seven views of the dialog_cloud_calendar layout: two FrameLayouts, a
 * MonthWidgetView and four AppCompatTextViews. Each view is stored in a final field by the
 * protected constructor, which the implementing subclass calls with views it found in the tree. A
 * binding is obtained by inflating the layout through inflate or by wrapping an existing view
 * through bind. The component-free overloads supply DataBindingUtil's default component and
 * forward to the deprecated overloads, which call ViewDataBinding directly.
 */
package com.peldelia.iotplugin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.peldelia.iotplugin.R;
import com.peldelia.iotplugin.ui.widget.calendar.MonthWidgetView;

public abstract class DialogCloudCalendarBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout idLeftLayout;

  @NonNull
  public final MonthWidgetView idMonthView;

  @NonNull
  public final FrameLayout idRightLayout;

  @NonNull
  public final AppCompatTextView idTodayTv;

  @NonNull
  public final AppCompatTextView idVideoTimeTv;

  @NonNull
  public final AppCompatTextView txLeft;

  @NonNull
  public final AppCompatTextView txRight;

  /**
   * Parameter order defines which view lands in which field, so a caller must pass the views in
   * exactly this sequence; the fields never change afterwards.
   */
  protected DialogCloudCalendarBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout idLeftLayout, MonthWidgetView idMonthView, FrameLayout idRightLayout,
      AppCompatTextView idTodayTv, AppCompatTextView idVideoTimeTv, AppCompatTextView txLeft,
      AppCompatTextView txRight) {
    super(_bindingComponent, _root, _localFieldCount);
    this.idLeftLayout = idLeftLayout;
    this.idMonthView = idMonthView;
    this.idRightLayout = idRightLayout;
    this.idTodayTv = idTodayTv;
    this.idVideoTimeTv = idVideoTimeTv;
    this.txLeft = txLeft;
    this.txRight = txRight;
  }

  @NonNull
  public static DialogCloudCalendarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogCloudCalendarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.dialog_cloud_calendar via inflateInternal; root is the parent, and
    // attachToRoot decides whether the view is added to it.
    return ViewDataBinding.<DialogCloudCalendarBinding>inflateInternal(inflater, R.layout.dialog_cloud_calendar, root, attachToRoot, component);
  }

  @NonNull
  public static DialogCloudCalendarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogCloudCalendarBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // A null root and attachToRoot false give a detached view whose root takes no layout params
    // from a parent.
    return ViewDataBinding.<DialogCloudCalendarBinding>inflateInternal(inflater, R.layout.dialog_cloud_calendar, null, false, component);
  }

  public static DialogCloudCalendarBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogCloudCalendarBinding bind(@NonNull View view, @Nullable Object component) {
    // Finds or builds the binding for a view already inflated from dialog_cloud_calendar and casts
    // it to this type.
    return (DialogCloudCalendarBinding)bind(component, view, R.layout.dialog_cloud_calendar);
  }
}
