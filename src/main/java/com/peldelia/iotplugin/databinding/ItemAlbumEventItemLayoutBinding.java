/*
 * Exposes the views of one item_album_event_item_layout row as final fields: images, a check box,
 * a time label, a frame view and the root container. Instances come from static bind or inflate
 * methods, which pass R.layout.item_album_event_item_layout to ViewDataBinding. Overloads without
 * a component pass DataBindingUtil's default component to the deprecated overloads, and those
 * perform the cast to this type.
 */
package com.peldelia.iotplugin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.peldelia.iotplugin.R;
import com.peldelia.iotplugin.ui.widget.newwidget.GlideImageView;

public abstract class ItemAlbumEventItemLayoutBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView idDownloadIv;

  @NonNull
  public final AppCompatImageView idFavorIv;

  /**
   * Typed as a plain View, so only View methods are available without a cast.
   */
  @NonNull
  public final View idFrameView;

  @NonNull
  public final GlideImageView idImgIv;

  @NonNull
  public final CheckBox idItemCb;

  @NonNull
  public final AppCompatImageView idPlayIv;

  /**
   * A child field that holds the row's ConstraintLayout. It is separate from the binding's root,
   * which getRoot returns.
   */
  @NonNull
  public final ConstraintLayout idRootLayout;

  @NonNull
  public final AppCompatTextView idTimeTv;

  @NonNull
  public final AppCompatImageView idToBigIv;

  /**
   * Assigns the nine views in the order that the concrete subclass passes them. Three arguments in
   * a row are AppCompatImageView, so a subclass that swaps their order swaps the fields without
   * any type error.
   */
  protected ItemAlbumEventItemLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppCompatImageView idDownloadIv, AppCompatImageView idFavorIv,
      View idFrameView, GlideImageView idImgIv, CheckBox idItemCb, AppCompatImageView idPlayIv,
      ConstraintLayout idRootLayout, AppCompatTextView idTimeTv, AppCompatImageView idToBigIv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.idDownloadIv = idDownloadIv;
    this.idFavorIv = idFavorIv;
    this.idFrameView = idFrameView;
    this.idImgIv = idImgIv;
    this.idItemCb = idItemCb;
    this.idPlayIv = idPlayIv;
    this.idRootLayout = idRootLayout;
    this.idTimeTv = idTimeTv;
    this.idToBigIv = idToBigIv;
  }

  /**
   * Binds a row view that is already inflated. The cast in the two-argument overload needs that
   * view to come from item_album_event_item_layout.
   */
  public static ItemAlbumEventItemLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The parent supplies layout parameters. With attachToRoot false, the parent does not yet hold
   * the row, which fits a list adapter that adds the row itself.
   */
  @NonNull
  public static ItemAlbumEventItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemAlbumEventItemLayoutBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (ItemAlbumEventItemLayoutBinding)bind(component, view, R.layout.item_album_event_item_layout);
  }

  /**
   * All inflate paths end here or in the two-argument form. inflateInternal inflates the layout
   * and builds the binding through the component.
   */
  @Deprecated
  @NonNull
  public static ItemAlbumEventItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (ItemAlbumEventItemLayoutBinding)inflateInternal(inflater, R.layout.item_album_event_item_layout, root, attachToRoot, component);
  }

  /**
   * The one-argument form inflates with a null parent and attachToRoot false, so the row gets no
   * layout parameters from a parent.
   */
  @NonNull
  public static ItemAlbumEventItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The same as the short overload but with an explicit component. It also passes a null parent
   * and attachToRoot false.
   */
  @Deprecated
  @NonNull
  public static ItemAlbumEventItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (ItemAlbumEventItemLayoutBinding)inflateInternal(inflater, R.layout.item_album_event_item_layout, null, false, component);
  }
}
