/*
 * Declares the view fields of the album share screen and the static entry points that inflate or
 * attach its layout. An implementation subclass fills the fields from the inflated tree. The
 * public inflate and bind overloads only supply the default binding component, then delegate to
 * the deprecated overloads that do the work through ViewDataBinding.
 */
package com.peldelia.iotplugin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.peldelia.iotplugin.R;
import com.peldelia.iotplugin.ui.widget.newwidget.GlideImageView;

public abstract class ActivityAlbumShareBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView idDelIv;

  @NonNull
  public final AppCompatTextView idDelTv;

  @NonNull
  public final GlideImageView idIv;

  @NonNull
  public final AppCompatImageView idPlayIv;

  @NonNull
  public final AppCompatImageView idShareIv;

  @NonNull
  public final AppCompatTextView idShareTv;

  /**
   * Each field is final and assigned only here, in the order the subclass passes its cast views; a
   * mismatch between that order and this parameter list would put the wrong view in a field.
   */
  protected ActivityAlbumShareBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView idDelIv, AppCompatTextView idDelTv, GlideImageView idIv,
      AppCompatImageView idPlayIv, AppCompatImageView idShareIv, AppCompatTextView idShareTv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.idDelIv = idDelIv;
    this.idDelTv = idDelTv;
    this.idIv = idIv;
    this.idPlayIv = idPlayIv;
    this.idShareIv = idShareIv;
    this.idShareTv = idShareTv;
  }

  @NonNull
  public static ActivityAlbumShareBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Uses the app-wide default binding component, which is null when none has been set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityAlbumShareBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is false, the parent only supplies layout params and the returned root
    // stays detached.
    return ViewDataBinding.<ActivityAlbumShareBinding>inflateInternal(inflater, R.layout.activity_album_share, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityAlbumShareBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityAlbumShareBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // With no parent, the root's layout attributes have nothing to resolve against and the view is
    // returned detached.
    return ViewDataBinding.<ActivityAlbumShareBinding>inflateInternal(inflater, R.layout.activity_album_share, null, false, component);
  }

  public static ActivityAlbumShareBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityAlbumShareBinding bind(@NonNull View view, @Nullable Object component) {
    // Works on a view already inflated from activity_album_share; the cast assumes the view came
    // from that layout.
    return (ActivityAlbumShareBinding)bind(component, view, R.layout.activity_album_share);
  }
}
