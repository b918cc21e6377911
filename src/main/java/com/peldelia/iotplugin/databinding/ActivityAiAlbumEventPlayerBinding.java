/*
 * Gives typed access to the activity_ai_album_event_player layout: a player area, two
 * RecyclerViews, container layouts and three included status pages. The protected constructor
 * stores the views located by the subclass. For each included status binding it calls
 * setContainedBinding, making that child part of this binding's rebind handling. The static bind
 * and inflate overloads route through the base class with this layout id, using
 * DataBindingUtil.getDefaultComponent() when no component is given.
 */
package com.peldelia.iotplugin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.peldelia.iotplugin.R;
import com.peldelia.iotplugin.ui.widget.player.IjkPlayerLayout;

public abstract class ActivityAiAlbumEventPlayerBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout idContentLayout;

  @NonNull
  public final RecyclerView idFaceEventRv;

  @NonNull
  public final LinearLayout idFaceListLayout;

  @NonNull
  public final RecyclerView idFaceRv;

  @NonNull
  public final ViewPageLoadStatusBinding idPageLoadLayout;

  @NonNull
  public final ViewPageNoRecordStatusBinding idPageNoRecordLayout;

  @NonNull
  public final ViewPageErrorStatusBinding idPagePageErrorLayout;

  @NonNull
  public final IjkPlayerLayout idPlayerLayout;

  @NonNull
  public final FrameLayout idPlayerRootLayout;

  /**
   * The three status-page arguments are bindings of included layouts rather than views.
   * _localFieldCount is the number of fields the subclass watches; the subclass shown passes one
   * per included binding.
   */
  protected ActivityAiAlbumEventPlayerBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout idContentLayout, RecyclerView idFaceEventRv,
      LinearLayout idFaceListLayout, RecyclerView idFaceRv,
      ViewPageLoadStatusBinding idPageLoadLayout,
      ViewPageNoRecordStatusBinding idPageNoRecordLayout,
      ViewPageErrorStatusBinding idPagePageErrorLayout, IjkPlayerLayout idPlayerLayout,
      FrameLayout idPlayerRootLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.idContentLayout = idContentLayout;
    this.idFaceEventRv = idFaceEventRv;
    this.idFaceListLayout = idFaceListLayout;
    this.idFaceRv = idFaceRv;
    this.idPageLoadLayout = idPageLoadLayout;
    // Registering the included binding as contained makes its rebind requests go through this
    // binding instead of being scheduled on their own.
    setContainedBinding(this.idPageLoadLayout);
    this.idPageNoRecordLayout = idPageNoRecordLayout;
    setContainedBinding(this.idPageNoRecordLayout);
    this.idPagePageErrorLayout = idPagePageErrorLayout;
    setContainedBinding(this.idPagePageErrorLayout);
    this.idPlayerLayout = idPlayerLayout;
    this.idPlayerRootLayout = idPlayerRootLayout;
  }

  public static ActivityAiAlbumEventPlayerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityAiAlbumEventPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityAiAlbumEventPlayerBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Attaches to an already inflated view of this layout rather than inflating a new one.
    return (ActivityAiAlbumEventPlayerBinding)bind(component, view, R.layout.activity_ai_album_event_player);
  }

  @Deprecated
  @NonNull
  public static ActivityAiAlbumEventPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated layout is added to root, but the result is still the
    // binding for this layout, not for root.
    return (ActivityAiAlbumEventPlayerBinding)inflateInternal(inflater, R.layout.activity_ai_album_event_player, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityAiAlbumEventPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityAiAlbumEventPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root with attachToRoot false leaves the view unattached, so its root element's layout
    // parameters wait until the caller adds it to a parent.
    return (ActivityAiAlbumEventPlayerBinding)inflateInternal(inflater, R.layout.activity_ai_album_event_player, null, false, component);
  }
}
