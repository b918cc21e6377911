/*
 * Binds the fragment_ai_face_discern layout to typed fields: two RecyclerViews, a list container,
 * a text view, and four nested bindings for the load, no-record, no-result and error page states.
 * The abstract class holds the view references and the static factories, and a concrete subclass
 * supplies the binding passes. Every inflate overload ends in ViewDataBinding.inflateInternal with
 * R.layout.fragment_ai_face_discern, and bind casts the binding the library returns for a view
 * that is already inflated.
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

public abstract class FragmentAiFaceDiscernBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView idFaceEventRv;

  @NonNull
  public final LinearLayout idFaceListLayout;

  @NonNull
  public final AppCompatTextView idFaceManagerTv;

  @NonNull
  public final RecyclerView idFaceRv;

  @NonNull
  public final ViewPageLoadStatusBinding idPageLoadLayout;

  @NonNull
  public final ViewPageNoRecordStatusBinding idPageNoRecordLayout;

  @NonNull
  public final ViewPageNoResultStatusBinding idPageNoResultLayout;

  @NonNull
  public final ViewPageErrorStatusBinding idPagePageErrorLayout;

  /**
   * _localFieldCount is the number of observable slots the subclass tracks, and it is handed to
   * the base class unchanged.
   */
  protected FragmentAiFaceDiscernBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView idFaceEventRv, LinearLayout idFaceListLayout, AppCompatTextView idFaceManagerTv,
      RecyclerView idFaceRv, ViewPageLoadStatusBinding idPageLoadLayout,
      ViewPageNoRecordStatusBinding idPageNoRecordLayout,
      ViewPageNoResultStatusBinding idPageNoResultLayout,
      ViewPageErrorStatusBinding idPagePageErrorLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.idFaceEventRv = idFaceEventRv;
    this.idFaceListLayout = idFaceListLayout;
    this.idFaceManagerTv = idFaceManagerTv;
    this.idFaceRv = idFaceRv;
    this.idPageLoadLayout = idPageLoadLayout;
    // Registers each included status binding as a child so that lifecycle owner changes and rebind
    // passes in the parent can reach it. Only the four binding fields get this call; the plain
    // views do not.
    setContainedBinding(this.idPageLoadLayout);
    this.idPageNoRecordLayout = idPageNoRecordLayout;
    setContainedBinding(this.idPageNoRecordLayout);
    this.idPageNoResultLayout = idPageNoResultLayout;
    setContainedBinding(this.idPageNoResultLayout);
    this.idPagePageErrorLayout = idPagePageErrorLayout;
    setContainedBinding(this.idPagePageErrorLayout);
  }

  /**
   * Inflates with no parent ViewGroup and the default binding component, so the returned root is
   * not attached anywhere.
   */
  @NonNull
  public static FragmentAiFaceDiscernBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentAiFaceDiscernBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // root and attachToRoot follow LayoutInflater rules: when attachToRoot is false, root only
    // supplies layout params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentAiFaceDiscernBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id picks which layout is inflated, and inflateInternal returns the binding the
    // library created for it, cast to this type.
    return ViewDataBinding.<FragmentAiFaceDiscernBinding>inflateInternal(inflater, R.layout.fragment_ai_face_discern, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static FragmentAiFaceDiscernBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as the four-argument form with root null and attachToRoot false.
    return ViewDataBinding.<FragmentAiFaceDiscernBinding>inflateInternal(inflater, R.layout.fragment_ai_face_discern, null, false, component);
  }

  public static FragmentAiFaceDiscernBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentAiFaceDiscernBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (FragmentAiFaceDiscernBinding)bind(component, view, R.layout.fragment_ai_face_discern);
  }
}
