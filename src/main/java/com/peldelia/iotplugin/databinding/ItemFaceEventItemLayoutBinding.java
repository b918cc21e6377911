/*
 * Base binding type for the face event item layout, which exposes its frame view, image view and
 * time label as non-null fields. Callers get an instance from the inflate overloads, which all end
 * in inflateInternal with item_face_event_item_layout. They can also call bind on a view already
 * inflated from that layout. The concrete subclass fills the fields through the protected
 * constructor.
 */
package com.peldelia.iotplugin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.peldelia.iotplugin.R;
import com.peldelia.iotplugin.ui.widget.newwidget.GlideImageView;

public abstract class ItemFaceEventItemLayoutBinding extends ViewDataBinding {
  @NonNull
  public final View idFrameView;

  @NonNull
  public final GlideImageView idImgIv;

  @NonNull
  public final AppCompatTextView idTimeTv;

  /**
   * The view arguments are stored as given; _localFieldCount tells the parent how many observable
   * fields to track.
   */
  protected ItemFaceEventItemLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View idFrameView, GlideImageView idImgIv, AppCompatTextView idTimeTv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.idFrameView = idFrameView;
    this.idImgIv = idImgIv;
    this.idTimeTv = idTimeTv;
  }

  @NonNull
  public static ItemFaceEventItemLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Uses the process-wide default component set through DataBindingUtil, which may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemFaceEventItemLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true the inflated tree is added to root; when it is false, root only
    // supplies layout parameters.
    return ViewDataBinding.<ItemFaceEventItemLayoutBinding>inflateInternal(inflater, R.layout.item_face_event_item_layout, root, attachToRoot, component);
  }

  @NonNull
  public static ItemFaceEventItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates to the detached two-argument form, using the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemFaceEventItemLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // No parent is passed, so the new root view is not attached and gets no layout parameters from
    // a container.
    return ViewDataBinding.<ItemFaceEventItemLayoutBinding>inflateInternal(inflater, R.layout.item_face_event_item_layout, null, false, component);
  }

  public static ItemFaceEventItemLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemFaceEventItemLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of a tree inflated from this layout; the cast depends on the
    // library returning this type for that layout id.
    return (ItemFaceEventItemLayoutBinding)bind(component, view, R.layout.item_face_event_item_layout);
  }
}
