/*
 * Gives typed access to the activity_ai_album_face_manger layout: a content LinearLayout, two
 * RecyclerViews, a title text view and two included status pages, one for no data and one for no
 * record. The protected constructor stores the views found by a subclass and registers both
 * included bindings as contained, so their rebind requests pass through this binding. The static
 * bind and inflate overloads pass this layout id to the base class, using
 * DataBindingUtil.getDefaultComponent() when no component is given.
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

public abstract class ActivityAiAlbumFaceMangerBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout idContentLayout;

  @NonNull
  public final RecyclerView idFaceRv;

  @NonNull
  public final AppCompatTextView idKnowTitleTv;

  @NonNull
  public final ViewPageNoDataStatusBinding idPageNoDataLayout;

  @NonNull
  public final ViewPageNoRecordStatusBinding idPageNoRecordLayout;

  @NonNull
  public final RecyclerView idUnfamiliarFaceRv;

  /**
   * The two status-page arguments are bindings of included layouts, not views. The rest are views
   * the subclass located in the inflated layout.
   */
  protected ActivityAiAlbumFaceMangerBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout idContentLayout, RecyclerView idFaceRv,
      AppCompatTextView idKnowTitleTv, ViewPageNoDataStatusBinding idPageNoDataLayout,
      ViewPageNoRecordStatusBinding idPageNoRecordLayout, RecyclerView idUnfamiliarFaceRv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.idContentLayout = idContentLayout;
    this.idFaceRv = idFaceRv;
    this.idKnowTitleTv = idKnowTitleTv;
    this.idPageNoDataLayout = idPageNoDataLayout;
    // Marking the child as contained routes its rebind requests through this binding instead of
    // scheduling them separately.
    setContainedBinding(this.idPageNoDataLayout);
    this.idPageNoRecordLayout = idPageNoRecordLayout;
    setContainedBinding(this.idPageNoRecordLayout);
    this.idUnfamiliarFaceRv = idUnfamiliarFaceRv;
  }

  public static ActivityAiAlbumFaceMangerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityAiAlbumFaceMangerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityAiAlbumFaceMangerBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Attaches to a view already inflated from this layout instead of inflating a new one.
    return (ActivityAiAlbumFaceMangerBinding)bind(component, view, R.layout.activity_ai_album_face_manger);
  }

  @Deprecated
  @NonNull
  public static ActivityAiAlbumFaceMangerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the layout is added to root, and the binding returned is for this
    // layout, not for root.
    return (ActivityAiAlbumFaceMangerBinding)inflateInternal(inflater, R.layout.activity_ai_album_face_manger, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityAiAlbumFaceMangerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityAiAlbumFaceMangerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null root the layout is inflated unattached, so its root element's layout parameters
    // are not applied until the caller adds it to a parent.
    return (ActivityAiAlbumFaceMangerBinding)inflateInternal(inflater, R.layout.activity_ai_album_face_manger, null, false, component);
  }
}
