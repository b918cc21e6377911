/*
 * Gives typed access to four views of one layout: a PhotoView, a play icon, the ConstraintLayout
 * that holds it, and the root FrameLayout. The static bind and inflate factories all pass through
 * ViewDataBinding with one integer constant. The versions without a component fetch
 * DataBindingUtil's default component and delegate to the deprecated versions that take one.
 */
package com.peldelia.iotplugin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.github.chrisbanes.photoview.PhotoView;

public abstract class FragmentBrowseBinding extends ViewDataBinding {
  @NonNull
  public final PhotoView idIv;

  @NonNull
  public final AppCompatImageView idPlayIv;

  @NonNull
  public final ConstraintLayout idPlayerLayout;

  @NonNull
  public final FrameLayout idRootLayout;

  /**
   * The subclass passes the four views here in a fixed order, and each is stored once in a final
   * field.
   */
  protected FragmentBrowseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      PhotoView idIv, AppCompatImageView idPlayIv, ConstraintLayout idPlayerLayout,
      FrameLayout idRootLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.idIv = idIv;
    this.idPlayIv = idPlayIv;
    this.idPlayerLayout = idPlayerLayout;
    this.idRootLayout = idRootLayout;
  }

  public static FragmentBrowseBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentBrowseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentBrowseBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from this class's layout.
    return (FragmentBrowseBinding)bind(component, view, 2131492970);
  }

  @Deprecated
  @NonNull
  public static FragmentBrowseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true, the inflated hierarchy is added to root, which must then be
    // non-null for the attach to happen.
    return (FragmentBrowseBinding)inflateInternal(inflater, 2131492970, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentBrowseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentBrowseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent, so the caller adds getRoot() to a container itself.
    return (FragmentBrowseBinding)inflateInternal(inflater, 2131492970, null, false, component);
  }
}
