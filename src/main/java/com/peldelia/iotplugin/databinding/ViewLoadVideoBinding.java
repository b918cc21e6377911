/*
 * Typed handle for view_load_video, exposing a ConstraintLayout, a CheckBox, two
 * AppCompatTextViews, two AppCompatImageViews and three LinearLayouts. The inflate overloads build
 * the layout and the bind overloads wrap a tree already built from it. Each one ends in a
 * ViewDataBinding call with the layout id and the default binding component unless one is passed.
 * A subclass finds the views and hands them to the constructor here, which only stores them.
 */
package com.peldelia.iotplugin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.peldelia.iotplugin.R;

public abstract class ViewLoadVideoBinding extends ViewDataBinding {
  @NonNull
  public final CheckBox idCheckbox;

  @NonNull
  public final AppCompatTextView idErrorInfoTv;

  @NonNull
  public final LinearLayout idOnlineOff;

  @NonNull
  public final AppCompatTextView idOptTv;

  @NonNull
  public final AppCompatImageView idPicIv;

  @NonNull
  public final AppCompatImageView idPlayLoadIv;

  @NonNull
  public final LinearLayout idPlayLoadLayout;

  @NonNull
  public final LinearLayout idPlayStatusLayout;

  @NonNull
  public final ConstraintLayout idRootLayout;

  /**
   * Arguments are assigned purely by position; swapping two of the same type, such as the three
   * LinearLayouts, compiles but wires the wrong views.
   */
  protected ViewLoadVideoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CheckBox idCheckbox, AppCompatTextView idErrorInfoTv, LinearLayout idOnlineOff,
      AppCompatTextView idOptTv, AppCompatImageView idPicIv, AppCompatImageView idPlayLoadIv,
      LinearLayout idPlayLoadLayout, LinearLayout idPlayStatusLayout, ConstraintLayout idRootLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.idCheckbox = idCheckbox;
    this.idErrorInfoTv = idErrorInfoTv;
    this.idOnlineOff = idOnlineOff;
    this.idOptTv = idOptTv;
    this.idPicIv = idPicIv;
    this.idPlayLoadIv = idPlayLoadIv;
    this.idPlayLoadLayout = idPlayLoadLayout;
    this.idPlayStatusLayout = idPlayStatusLayout;
    this.idRootLayout = idRootLayout;
  }

  @NonNull
  public static ViewLoadVideoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Uses the default binding component held by DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewLoadVideoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true, the inflated tree is added to root; otherwise root, if given,
    // only supplies layout parameters.
    return ViewDataBinding.<ViewLoadVideoBinding>inflateInternal(inflater, R.layout.view_load_video, root, attachToRoot, component);
  }

  @NonNull
  public static ViewLoadVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewLoadVideoBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Without a parent, the root view gets no layout parameters from one, and the caller must
    // attach it.
    return ViewDataBinding.<ViewLoadVideoBinding>inflateInternal(inflater, R.layout.view_load_video, null, false, component);
  }

  public static ViewLoadVideoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewLoadVideoBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must come from view_load_video; the cast assumes the lookup returns a binding of
    // this type.
    return (ViewLoadVideoBinding)bind(component, view, R.layout.view_load_video);
  }
}
