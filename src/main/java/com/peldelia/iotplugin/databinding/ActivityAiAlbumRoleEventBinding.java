/*
 * Declares the typed view handles for the role-event album layout and the static entry points that
 * inflate or bind it. A subclass constructor fills the fields once. The three status layouts are
 * included bindings and are registered as contained children. The inflate overloads that take no
 * component pass the default one from DataBindingUtil. Every inflate path ends in inflateInternal
 * with the same layout resource.
 */
package com.peldelia.iotplugin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.peldelia.iotplugin.R;
import com.peldelia.iotplugin.ui.widget.newwidget.GlideImageView;

public abstract class ActivityAiAlbumRoleEventBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView idFaceEventRv;

  @NonNull
  public final GlideImageView idGlideIv;

  @NonNull
  public final AppCompatTextView idNameTv;

  @NonNull
  public final ViewPageLoadStatusBinding idPageLoadLayout;

  @NonNull
  public final ViewPageNoRecordStatusBinding idPageNoRecordLayout;

  @NonNull
  public final ViewPageErrorStatusBinding idPagePageErrorLayout;

  /**
   * _localFieldCount is the number of observed fields the subclass tracks. Each included binding
   * is stored first and then registered as contained.
   */
  protected ActivityAiAlbumRoleEventBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView idFaceEventRv, GlideImageView idGlideIv, AppCompatTextView idNameTv,
      ViewPageLoadStatusBinding idPageLoadLayout, ViewPageNoRecordStatusBinding idPageNoRecordLayout,
      ViewPageErrorStatusBinding idPagePageErrorLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.idFaceEventRv = idFaceEventRv;
    this.idGlideIv = idGlideIv;
    this.idNameTv = idNameTv;
    this.idPageLoadLayout = idPageLoadLayout;
    // Registering makes this binding the container of the child, so the child's rebind requests
    // are routed through this binding.
    setContainedBinding(this.idPageLoadLayout);
    this.idPageNoRecordLayout = idPageNoRecordLayout;
    setContainedBinding(this.idPageNoRecordLayout);
    this.idPagePageErrorLayout = idPagePageErrorLayout;
    setContainedBinding(this.idPagePageErrorLayout);
  }

  @NonNull
  public static ActivityAiAlbumRoleEventBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityAiAlbumRoleEventBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityAiAlbumRoleEventBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityAiAlbumRoleEventBinding>inflateInternal(inflater, R.layout.activity_ai_album_role_event, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ActivityAiAlbumRoleEventBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the root view gets no layout params from a
    // parent.
    return ViewDataBinding.<ActivityAiAlbumRoleEventBinding>inflateInternal(inflater, R.layout.activity_ai_album_role_event, null, false, component);
  }

  /**
   * Takes a view already inflated from this layout and uses the default component.
   */
  public static ActivityAiAlbumRoleEventBinding bind(@NonNull View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityAiAlbumRoleEventBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells the binder which layout the view is expected to come from. The result is
    // then cast to this type.
    return (ActivityAiAlbumRoleEventBinding)bind(component, view, R.layout.activity_ai_album_role_event);
  }
}
