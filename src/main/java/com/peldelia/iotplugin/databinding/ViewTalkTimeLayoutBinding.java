/*
 * Gives typed access to the six views of the view_talk_time_layout layout and supplies inflate and
 * bind factories. The views are a TimeTextView, two plain Views and two AppCompatTextViews under a
 * LinearLayout root. Factories without a component argument substitute DataBindingUtil's default.
 * The @Deprecated forms then call the ViewDataBinding helpers with R.layout.view_talk_time_layout
 * and cast the result.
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
import com.peldelia.iotplugin.ui.widget.newwidget.TimeTextView;

public abstract class ViewTalkTimeLayoutBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatTextView idDownTv;

  @NonNull
  public final View idLineView;

  @NonNull
  public final View idRedView;

  /**
   * This is also the root of the layout, which the subclass takes from bindings slot 0.
   */
  @NonNull
  public final LinearLayout idRootLayout;

  @NonNull
  public final AppCompatTextView idSoundTypeTv;

  @NonNull
  public final TimeTextView idTimeTv;

  /**
   * Stores the views in the order they arrive. idLineView and idRedView are both plain View, and
   * idDownTv and idSoundTypeTv are both AppCompatTextView. A swapped argument therefore still
   * compiles and quietly points a field at the wrong view.
   */
  protected ViewTalkTimeLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatTextView idDownTv, View idLineView, View idRedView, LinearLayout idRootLayout,
      AppCompatTextView idSoundTypeTv, TimeTextView idTimeTv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.idDownTv = idDownTv;
    this.idLineView = idLineView;
    this.idRedView = idRedView;
    this.idRootLayout = idRootLayout;
    this.idSoundTypeTv = idSoundTypeTv;
    this.idTimeTv = idTimeTv;
  }

  @NonNull
  public static ViewTalkTimeLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewTalkTimeLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ViewTalkTimeLayoutBinding>inflateInternal(inflater, R.layout.view_talk_time_layout, root, attachToRoot, component);
  }

  @NonNull
  public static ViewTalkTimeLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewTalkTimeLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ViewTalkTimeLayoutBinding>inflateInternal(inflater, R.layout.view_talk_time_layout, null, false, component);
  }

  /**
   * Wraps a view already inflated from this layout, supplying the default component as inflate
   * does.
   */
  public static ViewTalkTimeLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewTalkTimeLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    return (ViewTalkTimeLayoutBinding)bind(component, view, R.layout.view_talk_time_layout);
  }
}
