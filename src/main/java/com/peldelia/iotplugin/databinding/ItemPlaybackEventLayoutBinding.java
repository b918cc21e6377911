/*
 * Exposes the item_playback_event_layout as a ViewDataBinding that holds direct references to five
 * of its views: two LinearLayouts, a text view and two RecyclerViews. The constructor only stores
 * the views it is handed, in the order the subclass reads them out of its mapped-bindings array.
 * The inflate and bind overloads funnel into inflateInternal or the base bind lookup with this
 * layout id. The overloads without a component use DataBindingUtil.getDefaultComponent().
 */
package com.peldelia.iotplugin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.peldelia.iotplugin.R;

public abstract class ItemPlaybackEventLayoutBinding extends ViewDataBinding {
  /**
   * Set once in the constructor from slot 4 of the subclass's mapped views.
   */
  @NonNull
  public final RecyclerView idEventFilterRv;

  /**
   * Set from slot 3 of the mapped views.
   */
  @NonNull
  public final RecyclerView idFaceFilterRv;

  /**
   * Set from slot 2 of the mapped views.
   */
  @NonNull
  public final AppCompatTextView idFaceManagerTv;

  /**
   * Set from slot 1 of the mapped views.
   */
  @NonNull
  public final LinearLayout idFaceTopLayout;

  /**
   * Set from slot 0, the one view the subclass finds by its tag rather than by id.
   */
  @NonNull
  public final LinearLayout idFilterLayout;

  /**
   * The parameter order must match the casts in the subclass constructor. Both pairs of
   * RecyclerViews and LinearLayouts share a type, so swapping either pair would still compile but
   * would bind the wrong view.
   */
  protected ItemPlaybackEventLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView idEventFilterRv, RecyclerView idFaceFilterRv, AppCompatTextView idFaceManagerTv,
      LinearLayout idFaceTopLayout, LinearLayout idFilterLayout) {
    // The base class is set up first, and the view fields are filled only after it returns.
    super(_bindingComponent, _root, _localFieldCount);
    this.idEventFilterRv = idEventFilterRv;
    this.idFaceFilterRv = idFaceFilterRv;
    this.idFaceManagerTv = idFaceManagerTv;
    this.idFaceTopLayout = idFaceTopLayout;
    this.idFilterLayout = idFilterLayout;
  }

  @NonNull
  public static ItemPlaybackEventLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Fills in the default component and forwards to the overload below.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemPlaybackEventLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, the root only lends layout parameters and the caller adds the view.
    return ViewDataBinding.<ItemPlaybackEventLayoutBinding>inflateInternal(inflater, R.layout.item_playback_event_layout, root, attachToRoot, component);
  }

  @NonNull
  public static ItemPlaybackEventLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the overload below, with the default component filled in.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemPlaybackEventLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Null root and false attach: the view is inflated standalone, without parent layout
    // parameters.
    return ViewDataBinding.<ItemPlaybackEventLayoutBinding>inflateInternal(inflater, R.layout.item_playback_event_layout, null, false, component);
  }

  public static ItemPlaybackEventLayoutBinding bind(@NonNull View view) {
    // Uses the default component and forwards to the overload below.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemPlaybackEventLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view came from item_playback_event_layout.
    return (ItemPlaybackEventLayoutBinding)bind(component, view, R.layout.item_playback_event_layout);
  }
}
