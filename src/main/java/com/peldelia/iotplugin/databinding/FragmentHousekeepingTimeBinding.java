/*
 * Gives typed access to five views of one layout: a FrameLayout root, an inner ConstraintLayout,
 * and three SettingJumpView rows. Instances come from inflating the layout or from binding an
 * existing view. The non-deprecated factories supply the library's default component and delegate
 * to deprecated overloads that pass the shared integer id to ViewDataBinding. The constructor only
 * stores the resolved views.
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

import com.peldelia.iotplugin.ui.widget.SettingJumpView;

public abstract class FragmentHousekeepingTimeBinding extends ViewDataBinding {

  @NonNull
  public final ConstraintLayout idContentLayout;

  @NonNull
  public final FrameLayout idRootLayout;

  @NonNull
  public final SettingJumpView sjvEndTime;

  @NonNull
  public final SettingJumpView sjvRepeat;

  @NonNull
  public final SettingJumpView sjvStartTime;

  /**
   * Parameters follow field-name order, not screen order, so callers must pass the three jump
   * views as end, repeat, then start.
   */
  protected FragmentHousekeepingTimeBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout idContentLayout, FrameLayout idRootLayout,
      SettingJumpView sjvEndTime, SettingJumpView sjvRepeat, SettingJumpView sjvStartTime) {
    super(_bindingComponent, _root, _localFieldCount);
    this.idContentLayout = idContentLayout;
    this.idRootLayout = idRootLayout;
    this.sjvEndTime = sjvEndTime;
    this.sjvRepeat = sjvRepeat;
    this.sjvStartTime = sjvStartTime;
  }

  @NonNull
  public static FragmentHousekeepingTimeBinding bind(@NonNull View view) {
    // Delegates with the default component, so both bind paths resolve the same way.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentHousekeepingTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @Nullable
  public static FragmentHousekeepingTimeBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast result may be null per its annotation, while the public single-argument bind is
    // marked NonNull.
    return (FragmentHousekeepingTimeBinding)ViewDataBinding.bind(component, view, 2131492979);
  }

  @Deprecated
  @NonNull
  public static FragmentHousekeepingTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot true adds the inflated view to root; a null root leaves it without parent
    // layout params.
    return ViewDataBinding.<FragmentHousekeepingTimeBinding>inflateInternal(inflater, 2131492979, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentHousekeepingTimeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentHousekeepingTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates detached: the parent is null and attachToRoot is false.
    return ViewDataBinding.<FragmentHousekeepingTimeBinding>inflateInternal(inflater, 2131492979, null, false, component);
  }
}
