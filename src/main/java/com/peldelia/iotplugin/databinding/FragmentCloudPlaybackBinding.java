/*
 * Declares typed handles to the views of the cloud playback screen layout, plus static entry
 * points that create them. Callers get an instance through an inflate or bind overload. Each
 * overload ends in ViewDataBinding.inflateInternal or bind with the same fixed layout id and a
 * binding component, the default one unless given. The subclass that machinery selects fills every
 * final field through the protected constructor. Seven fields are bindings of included layouts
 * rather than plain views, and the constructor records this binding as their container.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.peldelia.iotplugin.ui.playback.cloud.CloudPlaybackLayout;
import com.peldelia.iotplugin.ui.widget.TimeRuleView;
import com.peldelia.iotplugin.ui.widget.newwidget.GuideLayout;

/**
 * Abstract, so only a subclass that knows how views map to slots can build it; every field is set
 * once in the constructor.
 */
public abstract class FragmentCloudPlaybackBinding extends ViewDataBinding {
  @NonNull
  public final CloudPlaybackLayout idCloudPlaybackLayout;

  @NonNull
  public final LinearLayout idDateLayout;

  @NonNull
  public final RecyclerView idDateView;

  @NonNull
  public final LinearLayout idEventContentDownLayout;

  @NonNull
  public final ConstraintLayout idEventContentLayout;

  @NonNull
  public final RecyclerView idEventRv;

  /**
   * A binding of an included layout, not a view; its own fields reach the views inside that
   * include.
   */
  @NonNull
  public final ItemPlaybackEventLayoutBinding idFilterEventContentLayout;

  @NonNull
  public final AppCompatImageView idFilterEventIv;

  @NonNull
  public final FrameLayout idFilterEventLayout;

  @NonNull
  public final GuideLayout idGuideLayout;

  @NonNull
  public final FrameLayout idLeftLayout;

  @NonNull
  public final FrameLayout idListContentLayout;

  @NonNull
  public final FrameLayout idListLayout;

  @NonNull
  public final ViewLoadFailStatusBinding idLoadFailLayout;

  @NonNull
  public final ViewLoadStatusBinding idLoadLayout;

  @NonNull
  public final ViewNoDataStatusBinding idNoDataLayout;

  @NonNull
  public final ViewOpenCloudStatusBinding idOpenCloudLayout;

  @NonNull
  public final FrameLayout idRightLayout;

  @NonNull
  public final FrameLayout idRootLayout;

  @NonNull
  public final AppCompatTextView idSelectedTimeTv;

  @NonNull
  public final ViewSevenDayHintBinding idSevenDayLayout;

  @NonNull
  public final TimeRuleView idTimeRuleView;

  @NonNull
  public final AppCompatTextView idVideoTimeTv;

  @NonNull
  public final ViewWatchHomeStatusBinding idWatchLayout;

  /**
   * The subclass passes arguments positionally in field order, so adding, removing or reordering a
   * field means changing both argument lists together. _localFieldCount sizes the table of
   * observed local fields; the subclass passes 7, one per included binding registered below.
   */
  protected FragmentCloudPlaybackBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CloudPlaybackLayout idCloudPlaybackLayout, LinearLayout idDateLayout,
      RecyclerView idDateView, LinearLayout idEventContentDownLayout,
      ConstraintLayout idEventContentLayout, RecyclerView idEventRv,
      ItemPlaybackEventLayoutBinding idFilterEventContentLayout,
      AppCompatImageView idFilterEventIv, FrameLayout idFilterEventLayout,
      GuideLayout idGuideLayout, FrameLayout idLeftLayout, FrameLayout idListContentLayout,
      FrameLayout idListLayout, ViewLoadFailStatusBinding idLoadFailLayout,
      ViewLoadStatusBinding idLoadLayout, ViewNoDataStatusBinding idNoDataLayout,
      ViewOpenCloudStatusBinding idOpenCloudLayout, FrameLayout idRightLayout,
      FrameLayout idRootLayout, AppCompatTextView idSelectedTimeTv,
      ViewSevenDayHintBinding idSevenDayLayout, TimeRuleView idTimeRuleView,
      AppCompatTextView idVideoTimeTv, ViewWatchHomeStatusBinding idWatchLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.idCloudPlaybackLayout = idCloudPlaybackLayout;
    this.idDateLayout = idDateLayout;
    this.idDateView = idDateView;
    this.idEventContentDownLayout = idEventContentDownLayout;
    this.idEventContentLayout = idEventContentLayout;
    this.idEventRv = idEventRv;
    this.idFilterEventContentLayout = idFilterEventContentLayout;
    // Records this binding as the container of the include, so rebinds the include requests go
    // through this binding; the same call follows every included-binding field.
    setContainedBinding(this.idFilterEventContentLayout);
    this.idFilterEventIv = idFilterEventIv;
    this.idFilterEventLayout = idFilterEventLayout;
    this.idGuideLayout = idGuideLayout;
    this.idLeftLayout = idLeftLayout;
    this.idListContentLayout = idListContentLayout;
    this.idListLayout = idListLayout;
    this.idLoadFailLayout = idLoadFailLayout;
    setContainedBinding(this.idLoadFailLayout);
    this.idLoadLayout = idLoadLayout;
    setContainedBinding(this.idLoadLayout);
    this.idNoDataLayout = idNoDataLayout;
    setContainedBinding(this.idNoDataLayout);
    this.idOpenCloudLayout = idOpenCloudLayout;
    setContainedBinding(this.idOpenCloudLayout);
    this.idRightLayout = idRightLayout;
    this.idRootLayout = idRootLayout;
    this.idSelectedTimeTv = idSelectedTimeTv;
    this.idSevenDayLayout = idSevenDayLayout;
    setContainedBinding(this.idSevenDayLayout);
    this.idTimeRuleView = idTimeRuleView;
    this.idVideoTimeTv = idVideoTimeTv;
    this.idWatchLayout = idWatchLayout;
    setContainedBinding(this.idWatchLayout);
  }

  /**
   * With a parent and attachToRoot false, the inflater uses the parent's layout params without
   * adding the view; with true, it adds the view at once.
   */
  @NonNull
  public static FragmentCloudPlaybackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Reached from the three-argument overload with the default component.
   */
  @Deprecated
  @NonNull
  public static FragmentCloudPlaybackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // This layout id literal must match the one in the other inflate and bind overloads, so that
    // all of them produce the same screen.
    return ViewDataBinding.<FragmentCloudPlaybackBinding>inflateInternal(inflater, 2131492972, root, attachToRoot, component);
  }

  /**
   * With no parent the XML's root layout attributes are not resolved, and the caller must add the
   * view to a container itself.
   */
  @NonNull
  public static FragmentCloudPlaybackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentCloudPlaybackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentCloudPlaybackBinding>inflateInternal(inflater, 2131492972, null, false, component);
  }

  /**
   * Wraps a view already inflated from this layout instead of inflating a new one.
   */
  public static FragmentCloudPlaybackBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentCloudPlaybackBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentCloudPlaybackBinding)bind(component, view, 2131492972);
  }
}
