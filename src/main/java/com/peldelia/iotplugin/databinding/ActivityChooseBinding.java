/*
 * Declares the chooser screen binding, with five view fields: a content frame, a RecyclerView, a
 * choose icon and label, and a delete icon. The subclass fills them from the inflated tree. The
 * static inflate and bind overloads fetch the default component and forward to deprecated
 * overloads that inflate or attach activity_choose through ViewDataBinding.
 */
package com.peldelia.iotplugin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.peldelia.iotplugin.R;

public abstract class ActivityChooseBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView idChooseIv;

  @NonNull
  public final AppCompatTextView idChooseTv;

  @NonNull
  public final FrameLayout idContentLayout;

  @NonNull
  public final AppCompatImageView idDelIv;

  @NonNull
  public final RecyclerView idRv;

  /**
   * Parameters arrive in field order, which differs from slot order; the subclass matches each
   * slot to its parameter by position.
   */
  protected ActivityChooseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView idChooseIv, AppCompatTextView idChooseTv, FrameLayout idContentLayout,
      AppCompatImageView idDelIv, RecyclerView idRv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.idChooseIv = idChooseIv;
    this.idChooseTv = idChooseTv;
    this.idContentLayout = idContentLayout;
    this.idDelIv = idDelIv;
    this.idRv = idRv;
  }

  @NonNull
  public static ActivityChooseBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // The default component is null unless one has been set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityChooseBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, the parent only supplies layout params.
    return ViewDataBinding.<ActivityChooseBinding>inflateInternal(inflater, R.layout.activity_choose, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityChooseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityChooseBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // No parent is given, so the root is returned detached and its layout attributes are not
    // resolved against a parent.
    return ViewDataBinding.<ActivityChooseBinding>inflateInternal(inflater, R.layout.activity_choose, null, false, component);
  }

  public static ActivityChooseBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityChooseBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from activity_choose.
    return (ActivityChooseBinding)bind(component, view, R.layout.activity_choose);
  }
}
