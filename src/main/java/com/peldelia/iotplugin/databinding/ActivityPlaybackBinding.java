/*
 * Exposes seven views of layout activity_playback as final fields, set once in the constructor:
 * two AppCompatTextViews, the LinearLayout idTitleLayout, the FrameLayout idContentLayout, the
 * ViewPager idViewPager and two line views typed as plain View. The static inflate and bind
 * methods resolve through this layout id and cast the result to this type. The overloads without a
 * component pass the default DataBindingComponent to the deprecated ones.
 */
package com.peldelia.iotplugin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.peldelia.iotplugin.R;

public abstract class ActivityPlaybackBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatTextView idCloudPlaybackTv;

  @NonNull
  public final FrameLayout idContentLayout;

  @NonNull
  public final AppCompatTextView idLocalPlaybackTv;

  @NonNull
  public final LinearLayout idTitleLayout;

  /**
   * Typed as plain View, so only View methods such as setVisibility are available without a cast;
   * the same holds for idViewLocalRecordLine.
   */
  @NonNull
  public final View idViewCloudRecordLine;

  @NonNull
  public final View idViewLocalRecordLine;

  @NonNull
  public final ViewPager idViewPager;

  /**
   * Parameter order is alphabetical by field name, so a subclass must match views to parameters by
   * name and not by their order in the layout.
   */
  protected ActivityPlaybackBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatTextView idCloudPlaybackTv, FrameLayout idContentLayout,
      AppCompatTextView idLocalPlaybackTv, LinearLayout idTitleLayout, View idViewCloudRecordLine,
      View idViewLocalRecordLine, ViewPager idViewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.idCloudPlaybackTv = idCloudPlaybackTv;
    this.idContentLayout = idContentLayout;
    this.idLocalPlaybackTv = idLocalPlaybackTv;
    this.idTitleLayout = idTitleLayout;
    this.idViewCloudRecordLine = idViewCloudRecordLine;
    this.idViewLocalRecordLine = idViewLocalRecordLine;
    this.idViewPager = idViewPager;
  }

  @NonNull
  public static ActivityPlaybackBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Forwards with the default component, which is null when none was set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityPlaybackBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated tree is added to root; with false, root only supplies
    // layout params.
    return ViewDataBinding.<ActivityPlaybackBinding>inflateInternal(inflater, R.layout.activity_playback, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityPlaybackBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attaching.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityPlaybackBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // With no parent, the result is detached and its root's layout_ attributes are not applied.
    return ViewDataBinding.<ActivityPlaybackBinding>inflateInternal(inflater, R.layout.activity_playback, null, false, component);
  }

  public static ActivityPlaybackBinding bind(@NonNull View view) {
    // Forwards with the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityPlaybackBinding bind(@NonNull View view, @Nullable Object component) {
    // Gets the binding for a view already inflated from this layout, using the layout id to pick
    // the class.
    return (ActivityPlaybackBinding)bind(component, view, R.layout.activity_playback);
  }
}
