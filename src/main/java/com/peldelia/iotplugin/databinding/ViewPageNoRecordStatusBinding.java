/*
 * Gives typed access to the view_page_no_record_status layout, namely one AppCompatTextView and
 * the root LinearLayout. The inflate overloads create a tree from
 * R.layout.view_page_no_record_status, and the bind overloads wrap an existing tree. All of them
 * reach ViewDataBinding, and overloads without a component argument pass
 * DataBindingUtil.getDefaultComponent().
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

import com.peldelia.iotplugin.R;

public abstract class ViewPageNoRecordStatusBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatTextView idNoRecordTv;

  @NonNull
  public final LinearLayout idRootLayout;

  /**
   * The subclass supplies the text view and root it found; both fields are final and non-null
   * afterwards.
   */
  protected ViewPageNoRecordStatusBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatTextView idNoRecordTv, LinearLayout idRootLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.idNoRecordTv = idNoRecordTv;
    this.idRootLayout = idRootLayout;
  }

  @NonNull
  public static ViewPageNoRecordStatusBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Passing attachToRoot true adds the new tree to root; false keeps it detached and only takes
    // layout params from root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewPageNoRecordStatusBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ViewPageNoRecordStatusBinding>inflateInternal(inflater, R.layout.view_page_no_record_status, root, attachToRoot, component);
  }

  @NonNull
  public static ViewPageNoRecordStatusBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewPageNoRecordStatusBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // A null parent and false mean the tree is neither attached nor given container layout params.
    return ViewDataBinding.<ViewPageNoRecordStatusBinding>inflateInternal(inflater, R.layout.view_page_no_record_status, null, false, component);
  }

  public static ViewPageNoRecordStatusBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewPageNoRecordStatusBinding bind(@NonNull View view, @Nullable Object component) {
    // view is expected to be the root of a view_page_no_record_status tree.
    return (ViewPageNoRecordStatusBinding)bind(component, view, R.layout.view_page_no_record_status);
  }
}
