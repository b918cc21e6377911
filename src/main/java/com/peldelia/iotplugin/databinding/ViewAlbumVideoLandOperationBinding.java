/*
 * Holds the eight views of R.layout.view_album_video_land_operation as final, non-null fields set
 * once by the constructor, and provides static inflate and bind entry points. inflate creates the
 * view tree from the layout, and bind wraps a view that already has it. Each public overload
 * without a component supplies DataBindingUtil.getDefaultComponent() and forwards to its
 * deprecated counterpart.
 */
package com.peldelia.iotplugin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.peldelia.iotplugin.R;

public abstract class ViewAlbumVideoLandOperationBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView idFullScreenIv;

  @NonNull
  public final AppCompatTextView idLeftTv;

  @NonNull
  public final LinearLayout idOperationLayout;

  @NonNull
  public final AppCompatImageView idPlayPauseIv;

  @NonNull
  public final AppCompatTextView idRightTv;

  @NonNull
  public final LinearLayout idRootLayout;

  @NonNull
  public final AppCompatImageView idSoundIv;

  @NonNull
  public final SeekBar idVideoProgressSeek;

  /**
   * Each argument is stored in the field of the same name. Several arguments share a type: three
   * image views, two text views and two linear layouts. A subclass that passes two of these in
   * swapped order still compiles but binds the wrong views.
   */
  protected ViewAlbumVideoLandOperationBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView idFullScreenIv, AppCompatTextView idLeftTv, LinearLayout idOperationLayout,
      AppCompatImageView idPlayPauseIv, AppCompatTextView idRightTv, LinearLayout idRootLayout,
      AppCompatImageView idSoundIv, SeekBar idVideoProgressSeek) {
    super(_bindingComponent, _root, _localFieldCount);
    this.idFullScreenIv = idFullScreenIv;
    this.idLeftTv = idLeftTv;
    this.idOperationLayout = idOperationLayout;
    this.idPlayPauseIv = idPlayPauseIv;
    this.idRightTv = idRightTv;
    this.idRootLayout = idRootLayout;
    this.idSoundIv = idSoundIv;
    this.idVideoProgressSeek = idVideoProgressSeek;
  }

  @NonNull
  public static ViewAlbumVideoLandOperationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewAlbumVideoLandOperationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout under root, attaching only when attachToRoot is true,
    // and returns the binding for the new root.
    return ViewDataBinding.<ViewAlbumVideoLandOperationBinding>inflateInternal(inflater, R.layout.view_album_video_land_operation, root, attachToRoot, component);
  }

  @NonNull
  public static ViewAlbumVideoLandOperationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewAlbumVideoLandOperationBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // No parent is given and nothing is attached, so the caller must add the returned root view to
    // a hierarchy.
    return ViewDataBinding.<ViewAlbumVideoLandOperationBinding>inflateInternal(inflater, R.layout.view_album_video_land_operation, null, false, component);
  }

  public static ViewAlbumVideoLandOperationBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewAlbumVideoLandOperationBinding bind(@NonNull View view, @Nullable Object component) {
    // The result is cast to this type, so the view must be the root of this layout.
    return (ViewAlbumVideoLandOperationBinding)bind(component, view, R.layout.view_album_video_land_operation);
  }
}
