/*
 * Declares the typed handles for the album activity layout and the static ways to inflate or bind
 * it. Three fields are included status bindings (load, no-result, error) that are registered as
 * contained children. The other three are a content FrameLayout, a RecyclerView and the root
 * FrameLayout. The inflate overloads that take no component use the default from DataBindingUtil
 * and end in inflateInternal with activity_album.
 */
package com.peldelia.iotplugin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.peldelia.iotplugin.R;

public abstract class ActivityAlbumBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout idContentLayout;

  @NonNull
  public final ViewPageLoadStatusBinding idPageLoadLayout;

  @NonNull
  public final ViewPageNoResultStatusBinding idPageNoResultLayout;

  @NonNull
  public final ViewPageErrorStatusBinding idPagePageErrorLayout;

  @NonNull
  public final RecyclerView idRecycleView;

  @NonNull
  public final FrameLayout idRootLayout;

  /**
   * Fields are set once here. Each included binding is stored and then registered, so its rebind
   * requests go through this binding.
   */
  protected ActivityAlbumBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout idContentLayout, ViewPageLoadStatusBinding idPageLoadLayout,
      ViewPageNoResultStatusBinding idPageNoResultLayout,
      ViewPageErrorStatusBinding idPagePageErrorLayout, RecyclerView idRecycleView,
      FrameLayout idRootLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.idContentLayout = idContentLayout;
    this.idPageLoadLayout = idPageLoadLayout;
    setContainedBinding(this.idPageLoadLayout);
    this.idPageNoResultLayout = idPageNoResultLayout;
    setContainedBinding(this.idPageNoResultLayout);
    this.idPagePageErrorLayout = idPagePageErrorLayout;
    setContainedBinding(this.idPagePageErrorLayout);
    // The RecyclerView and the two FrameLayouts are only assigned and are not registered, because
    // they are plain views.
    this.idRecycleView = idRecycleView;
    this.idRootLayout = idRootLayout;
  }

  @NonNull
  public static ActivityAlbumBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityAlbumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityAlbumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityAlbumBinding>inflateInternal(inflater, R.layout.activity_album, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ActivityAlbumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent and no attach, the returned root gets no layout params from a parent.
    return ViewDataBinding.<ActivityAlbumBinding>inflateInternal(inflater, R.layout.activity_album, null, false, component);
  }

  /**
   * Use this for a view already inflated from activity_album. It binds with the default component.
   */
  public static ActivityAlbumBinding bind(@NonNull View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityAlbumBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id lets the binder pick the matching binding class for the view before the cast.
    return (ActivityAlbumBinding)bind(component, view, R.layout.activity_album);
  }
}
