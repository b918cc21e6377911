/*
 * Exposes the activity_web_page layout through two typed fields, a LinearLayout and a ProgressBar.
 * Both fields are set once, when the concrete subclass calls the protected constructor with the
 * views it found. Use inflate to create the layout and its binding together, or bind to attach a
 * binding to a view inflated elsewhere. The short overloads insert DataBindingUtil's default
 * component and forward to the deprecated ones.
 */
package com.peldelia.iotplugin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.peldelia.iotplugin.R;

public abstract class ActivityWebPageBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout idWebLayout;

  @NonNull
  public final ProgressBar pbWait;

  /**
   * The fields are final, so the views passed here stay fixed for the lifetime of the binding.
   */
  protected ActivityWebPageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout idWebLayout, ProgressBar pbWait) {
    super(_bindingComponent, _root, _localFieldCount);
    this.idWebLayout = idWebLayout;
    this.pbWait = pbWait;
  }

  @NonNull
  public static ActivityWebPageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityWebPageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.activity_web_page through inflateInternal; root acts as the parent, and
    // attachToRoot decides whether the view is added to it.
    return ViewDataBinding.<ActivityWebPageBinding>inflateInternal(inflater, R.layout.activity_web_page, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityWebPageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityWebPageBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // A null parent with attachToRoot false returns the view unattached.
    return ViewDataBinding.<ActivityWebPageBinding>inflateInternal(inflater, R.layout.activity_web_page, null, false, component);
  }

  public static ActivityWebPageBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityWebPageBinding bind(@NonNull View view, @Nullable Object component) {
    // Looks up or builds the binding for a view inflated from activity_web_page; the cast expects
    // that layout.
    return (ActivityWebPageBinding)bind(component, view, R.layout.activity_web_page);
  }
}
