/*
 * Binds the fragment_album_player layout to typed fields: an IjkPlayerLayout, a PhotoView, a
 * PlayStatusLayout, a CustomClickLayout, two FrameLayouts, and the two included operation bindings
 * idLandOpLayout and idPortOpLayout. The abstract class stores the references and registers the
 * two included bindings as children. Every inflate overload ends in inflateInternal with
 * R.layout.fragment_album_player, and bind casts the binding for an existing view.
 */
package com.peldelia.iotplugin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.github.chrisbanes.photoview.PhotoView;
import com.peldelia.iotplugin.R;
import com.peldelia.iotplugin.ui.widget.newwidget.CustomClickLayout;
import com.peldelia.iotplugin.ui.widget.newwidget.PlayStatusLayout;
import com.peldelia.iotplugin.ui.widget.player.IjkPlayerLayout;

public abstract class FragmentAlbumPlayerBinding extends ViewDataBinding {
  @NonNull
  public final IjkPlayerLayout idIotPlayerView;

  @NonNull
  public final PhotoView idIv;

  @NonNull
  public final ViewAlbumVideoLandOperationBinding idLandOpLayout;

  @NonNull
  public final PlayStatusLayout idLoadView;

  @NonNull
  public final FrameLayout idOpLayout;

  @NonNull
  public final CustomClickLayout idPlayerLayout;

  @NonNull
  public final ViewAlbumVideoPortOperationBinding idPortOpLayout;

  @NonNull
  public final FrameLayout idRootLayout;

  /**
   * idRootLayout is the root of the inflated tree, and idOpLayout is the container the two
   * operation bindings live in.
   */
  protected FragmentAlbumPlayerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      IjkPlayerLayout idIotPlayerView, PhotoView idIv,
      ViewAlbumVideoLandOperationBinding idLandOpLayout, PlayStatusLayout idLoadView,
      FrameLayout idOpLayout, CustomClickLayout idPlayerLayout,
      ViewAlbumVideoPortOperationBinding idPortOpLayout, FrameLayout idRootLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.idIotPlayerView = idIotPlayerView;
    this.idIv = idIv;
    this.idLandOpLayout = idLandOpLayout;
    // Only the two binding fields are registered as contained. The plain views are just stored.
    setContainedBinding(this.idLandOpLayout);
    this.idLoadView = idLoadView;
    this.idOpLayout = idOpLayout;
    this.idPlayerLayout = idPlayerLayout;
    this.idPortOpLayout = idPortOpLayout;
    setContainedBinding(this.idPortOpLayout);
    this.idRootLayout = idRootLayout;
  }

  @NonNull
  public static FragmentAlbumPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and with the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentAlbumPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // root only supplies layout params unless attachToRoot is true.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentAlbumPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates fragment_album_player and returns the binding the library created
    // for it.
    return ViewDataBinding.<FragmentAlbumPlayerBinding>inflateInternal(inflater, R.layout.fragment_album_player, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static FragmentAlbumPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Equivalent to the four-argument form with root null and attachToRoot false.
    return ViewDataBinding.<FragmentAlbumPlayerBinding>inflateInternal(inflater, R.layout.fragment_album_player, null, false, component);
  }

  public static FragmentAlbumPlayerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentAlbumPlayerBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentAlbumPlayerBinding)bind(component, view, R.layout.fragment_album_player);
  }
}
