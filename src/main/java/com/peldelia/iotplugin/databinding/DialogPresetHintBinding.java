/*
 * Holds typed references to six views of one dialog layout and offers static ways to get them,
 * either from a view tree that already exists or by inflating the layout. Every bind and inflate
 * overload ends in one of the two deprecated overloads. Those pass the same layout id to
 * ViewDataBinding.bind or inflateInternal and cast the result to this type. The overloads without
 * a component supply DataBindingUtil.getDefaultComponent().
 */
package com.peldelia.iotplugin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.peldelia.iotplugin.ui.widget.DoorbellTextView;
import com.peldelia.iotplugin.ui.widget.newwidget.GlideImageView;

public abstract class DialogPresetHintBinding extends ViewDataBinding {
  @NonNull
  public final GlideImageView idAddressImgIv;

  @NonNull
  public final DoorbellTextView idCenterTv;

  @NonNull
  public final AppCompatImageView idCloseIv;

  @NonNull
  public final LinearLayout idContentLayout;

  @NonNull
  public final FrameLayout idRootLayout;

  @NonNull
  public final RelativeLayout rlTopTitleLayout;

  /**
   * A subclass calls this with views it has already found. The local field count goes to
   * ViewDataBinding unchanged.
   */
  protected DialogPresetHintBinding(Object _bindingComponent, View _root, int _localFieldCount,
      GlideImageView idAddressImgIv, DoorbellTextView idCenterTv, AppCompatImageView idCloseIv,
      LinearLayout idContentLayout, FrameLayout idRootLayout, RelativeLayout rlTopTitleLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.idAddressImgIv = idAddressImgIv;
    this.idCenterTv = idCenterTv;
    this.idCloseIv = idCloseIv;
    this.idContentLayout = idContentLayout;
    this.idRootLayout = idRootLayout;
    this.rlTopTitleLayout = rlTopTitleLayout;
  }

  /**
   * Binds a view tree inflated from this layout, using the default component.
   */
  public static DialogPresetHintBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Attaches the inflated layout to root only when attachToRoot is true, and root may be null when
   * nothing is attached.
   */
  @NonNull
  public static DialogPresetHintBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Uses the same layout id as every inflate overload here, so bound and inflated instances come
   * from one layout.
   */
  @Deprecated
  public static DialogPresetHintBinding bind(@NonNull View view, @Nullable Object component) {
    return (DialogPresetHintBinding)bind(component, view, 2131492956);
  }

  /**
   * The cast holds only if the binding inflateInternal returns for this layout id is of this type.
   */
  @Deprecated
  @NonNull
  public static DialogPresetHintBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (DialogPresetHintBinding)inflateInternal(inflater, 2131492956, root, attachToRoot, component);
  }

  @NonNull
  public static DialogPresetHintBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Passes a null parent with no attachment, so LayoutInflater gives the returned root no parent
   * layout params.
   */
  @Deprecated
  @NonNull
  public static DialogPresetHintBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (DialogPresetHintBinding)inflateInternal(inflater, 2131492956, null, false, component);
  }
}
