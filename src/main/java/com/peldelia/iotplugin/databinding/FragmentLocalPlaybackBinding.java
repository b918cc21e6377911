/*
 * Exposes twenty views of a playback screen, five of which are nested bindings for included
 * layouts such as the load, load-fail and hint sections. Callers either inflate the layout or bind
 * an existing view through the static factories. The non-deprecated factories add the library's
 * default component and call deprecated overloads, which pass the shared integer id to
 * ViewDataBinding. The constructor stores each view and registers each nested binding with this
 * one, so the included layouts are rebound along with this binding rather than on their own.
 */
package com.peldelia.iotplugin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.peldelia.iotplugin.ui.playback.local.LocalPlaybackLayout;
import com.peldelia.iotplugin.ui.widget.TimeRuleView;

public abstract class FragmentLocalPlaybackBinding extends ViewDataBinding {

  /**
   * Unlike most fields, this holds a child binding, not a view, and reaches its views through that
   * binding's own fields.
   */
  @NonNull
  public final ViewLocalHintLayoutBinding idAllHintLayout;

  @NonNull
  public final FrameLayout idContentLayout;

  @NonNull
  public final LinearLayout idDateLayout;

  @NonNull
  public final RecyclerView idDateView;

  @NonNull
  public final LinearLayout idEventContentLayout;

  @NonNull
  public final RecyclerView idEventRv;

  /**
   * Another included-layout binding; the constructor registers it as contained.
   */
  @NonNull
  public final ViewLoadFailStatusBinding idLoadFailLayout;

  @NonNull
  public final ViewLoadStatusBinding idLoadLayout;

  @NonNull
  public final ViewLocalHintStatusBinding idLocalHintLayout;

  @NonNull
  public final AppCompatImageView idLocalLoadSuccessfulIv;

  @NonNull
  public final LocalPlaybackLayout idLocalPlaybackLayout;

  @NonNull
  public final FrameLayout idRootLayout;

  @NonNull
  public final AppCompatTextView idSelectedTimeTv;

  /**
   * Included-layout binding for the storage-record hint, registered as contained like the other
   * four.
   */
  @NonNull
  public final ViewNoOpenStorageRecordHintBinding idStorageRecordNoLayout;

  @NonNull
  public final SwipeRefreshLayout idSwipeRefreshLayout;

  @NonNull
  public final TimeRuleView idTimeRuleView;

  @NonNull
  public final FrameLayout idTodayMonthLayout;

  @NonNull
  public final AppCompatTextView idTodayMonthTv;

  @NonNull
  public final AppCompatImageView idUiLoadIv;

  @NonNull
  public final LinearLayout idUiLoadLayout;

  /**
   * Views are passed in alphabetical field order; a subclass must match that order exactly, since
   * several parameters share a type (three FrameLayouts, three LinearLayouts, two RecyclerViews)
   * and a swap would still compile.
   */
  protected FragmentLocalPlaybackBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ViewLocalHintLayoutBinding idAllHintLayout, FrameLayout idContentLayout,
      LinearLayout idDateLayout, RecyclerView idDateView, LinearLayout idEventContentLayout,
      RecyclerView idEventRv, ViewLoadFailStatusBinding idLoadFailLayout,
      ViewLoadStatusBinding idLoadLayout, ViewLocalHintStatusBinding idLocalHintLayout,
      AppCompatImageView idLocalLoadSuccessfulIv, LocalPlaybackLayout idLocalPlaybackLayout,
      FrameLayout idRootLayout, AppCompatTextView idSelectedTimeTv,
      ViewNoOpenStorageRecordHintBinding idStorageRecordNoLayout,
      SwipeRefreshLayout idSwipeRefreshLayout, TimeRuleView idTimeRuleView,
      FrameLayout idTodayMonthLayout, AppCompatTextView idTodayMonthTv,
      AppCompatImageView idUiLoadIv, LinearLayout idUiLoadLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.idAllHintLayout = idAllHintLayout;
    // setContainedBinding links the child to this binding, so the child's rebind requests go
    // through this parent.
    setContainedBinding(this.idAllHintLayout);
    this.idContentLayout = idContentLayout;
    this.idDateLayout = idDateLayout;
    this.idDateView = idDateView;
    this.idEventContentLayout = idEventContentLayout;
    this.idEventRv = idEventRv;
    this.idLoadFailLayout = idLoadFailLayout;
    setContainedBinding(this.idLoadFailLayout);
    this.idLoadLayout = idLoadLayout;
    setContainedBinding(this.idLoadLayout);
    this.idLocalHintLayout = idLocalHintLayout;
    setContainedBinding(this.idLocalHintLayout);
    this.idLocalLoadSuccessfulIv = idLocalLoadSuccessfulIv;
    this.idLocalPlaybackLayout = idLocalPlaybackLayout;
    this.idRootLayout = idRootLayout;
    this.idSelectedTimeTv = idSelectedTimeTv;
    this.idStorageRecordNoLayout = idStorageRecordNoLayout;
    // Registers the last of five child bindings; each field typed as a binding class is registered
    // this way right after it is assigned.
    setContainedBinding(this.idStorageRecordNoLayout);
    this.idSwipeRefreshLayout = idSwipeRefreshLayout;
    this.idTimeRuleView = idTimeRuleView;
    this.idTodayMonthLayout = idTodayMonthLayout;
    this.idTodayMonthTv = idTodayMonthTv;
    this.idUiLoadIv = idUiLoadIv;
    this.idUiLoadLayout = idUiLoadLayout;
  }

  @NonNull
  public static FragmentLocalPlaybackBinding bind(@NonNull View view) {
    // Uses the default component and the same path as the two-argument bind.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentLocalPlaybackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @Nullable
  public static FragmentLocalPlaybackBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Annotated Nullable, although the single-argument wrapper is marked NonNull.
    return (FragmentLocalPlaybackBinding)ViewDataBinding.bind(component, view, 2131492980);
  }

  @Deprecated
  @NonNull
  public static FragmentLocalPlaybackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the view joins root; a null root gives it no parent layout params.
    return ViewDataBinding.<FragmentLocalPlaybackBinding>inflateInternal(inflater, 2131492980, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentLocalPlaybackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentLocalPlaybackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching.
    return ViewDataBinding.<FragmentLocalPlaybackBinding>inflateInternal(inflater, 2131492980, null, false, component);
  }
}
