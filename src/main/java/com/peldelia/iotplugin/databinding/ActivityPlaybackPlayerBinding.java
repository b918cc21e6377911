/*
 * Holds the views of the activity_playback_player layout as public final fields and offers static
 * ways to inflate that layout or attach to an existing view. Every inflate overload ends in
 * ViewDataBinding.inflateInternal with R.layout.activity_playback_player. Every bind overload ends
 * in ViewDataBinding.bind with the same layout id. Overloads without a component argument pass
 * DataBindingUtil.getDefaultComponent(). The protected constructor only stores the views it
 * receives, so a subclass such as ActivityPlaybackPlayerBindingImpl must find and cast them first.
 */
package com.peldelia.iotplugin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.peldelia.iotplugin.R;
import com.peldelia.iotplugin.ui.widget.newwidget.HackyViewPager;

public abstract class ActivityPlaybackPlayerBinding extends ViewDataBinding {
  @NonNull
  public final CheckBox idCb;

  @NonNull
  public final AppCompatImageView idCloseIv;

  @NonNull
  public final FrameLayout idRootLayout;

  @NonNull
  public final LinearLayout idTitleLayout;

  @NonNull
  public final AppCompatTextView idTitleTv;

  /**
   * The subclass casts this slot to HackyViewPager, so the layout's view with id_vp must be of
   * that class.
   */
  @NonNull
  public final HackyViewPager idVp;

  /**
   * _localFieldCount goes to ViewDataBinding; ActivityPlaybackPlayerBindingImpl passes 0 because
   * it observes no fields.
   */
  protected ActivityPlaybackPlayerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CheckBox idCb, AppCompatImageView idCloseIv, FrameLayout idRootLayout,
      LinearLayout idTitleLayout, AppCompatTextView idTitleTv, HackyViewPager idVp) {
    super(_bindingComponent, _root, _localFieldCount);
    this.idCb = idCb;
    this.idCloseIv = idCloseIv;
    this.idRootLayout = idRootLayout;
    this.idTitleLayout = idTitleLayout;
    this.idTitleTv = idTitleTv;
    this.idVp = idVp;
  }

  @NonNull
  public static ActivityPlaybackPlayerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Same as the four-argument form with the default component, which is null until one is set
    // through DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityPlaybackPlayerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, the parent only supplies layout params and the inflated view is not
    // added to it.
    return ViewDataBinding.<ActivityPlaybackPlayerBinding>inflateInternal(inflater, R.layout.activity_playback_player, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityPlaybackPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityPlaybackPlayerBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // No parent is given, so the root view gets no parent layout params and is left unattached.
    return ViewDataBinding.<ActivityPlaybackPlayerBinding>inflateInternal(inflater, R.layout.activity_playback_player, null, false, component);
  }

  public static ActivityPlaybackPlayerBinding bind(@NonNull View view) {
    // Delegates with the default component, as the inflate overloads do.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityPlaybackPlayerBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes that view was inflated from activity_playback_player.
    return (ActivityPlaybackPlayerBinding)bind(component, view, R.layout.activity_playback_player);
  }
}
