/*
 * Exposes the views of layout activity_panel_about as final fields: four AppCompatTextViews, a
 * ConstraintLayout Group and the root LinearLayout idRootLayout. A Group sets the visibility of
 * the views it references, so groupRefuseTermsService acts on a set of views and not a single one.
 * The static inflate and bind methods resolve through this layout id and cast the result to this
 * type, and the overloads without a component pass the default DataBindingComponent.
 */
package com.peldelia.iotplugin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.peldelia.iotplugin.R;

public abstract class ActivityPanelAboutBinding extends ViewDataBinding {
  @NonNull
  public final Group groupRefuseTermsService;

  @NonNull
  public final LinearLayout idRootLayout;

  @NonNull
  public final AppCompatTextView rlPrivacyPolicy;

  @NonNull
  public final AppCompatTextView rlRefuseTermsService;

  @NonNull
  public final AppCompatTextView rlTermsOfService;

  @NonNull
  public final AppCompatTextView tvPluginVersion;

  /**
   * Parameter order is alphabetical by field name. idRootLayout is the root view itself and not a
   * child of it.
   */
  protected ActivityPanelAboutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Group groupRefuseTermsService, LinearLayout idRootLayout, AppCompatTextView rlPrivacyPolicy,
      AppCompatTextView rlRefuseTermsService, AppCompatTextView rlTermsOfService,
      AppCompatTextView tvPluginVersion) {
    super(_bindingComponent, _root, _localFieldCount);
    this.groupRefuseTermsService = groupRefuseTermsService;
    this.idRootLayout = idRootLayout;
    this.rlPrivacyPolicy = rlPrivacyPolicy;
    this.rlRefuseTermsService = rlRefuseTermsService;
    this.rlTermsOfService = rlTermsOfService;
    this.tvPluginVersion = tvPluginVersion;
  }

  @NonNull
  public static ActivityPanelAboutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Forwards with the default component, which is null when none was set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityPanelAboutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated tree is added to root; with false, root only supplies
    // layout params.
    return ViewDataBinding.<ActivityPanelAboutBinding>inflateInternal(inflater, R.layout.activity_panel_about, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityPanelAboutBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attaching.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityPanelAboutBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // With no parent, the result is detached and its root's layout_ attributes are not applied.
    return ViewDataBinding.<ActivityPanelAboutBinding>inflateInternal(inflater, R.layout.activity_panel_about, null, false, component);
  }

  public static ActivityPanelAboutBinding bind(@NonNull View view) {
    // Forwards with the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityPanelAboutBinding bind(@NonNull View view, @Nullable Object component) {
    // Gets the binding for a view already inflated from this layout, using the layout id to pick
    // the class.
    return (ActivityPanelAboutBinding)bind(component, view, R.layout.activity_panel_about);
  }
}
