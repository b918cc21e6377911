/*
 * Exposes six views of the fragment_about layout as public final fields: three SettingJumpView
 * rows, one SwitchView and two AppCompatTextView labels. A subclass passes them to the protected
 * constructor after locating them in the inflated tree. The static inflate and bind overloads
 * create or attach that binding. Overloads that take no component supply DataBindingUtil's default
 * component and delegate, so each path reaches inflateInternal or ViewDataBinding.bind with
 * R.layout.fragment_about and returns the binding typed as this class.
 */
package com.peldelia.iotplugin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.peldelia.iotplugin.R;
import com.peldelia.iotplugin.ui.widget.SettingJumpView;
import com.peldelia.iotplugin.ui.widget.SwitchView;

public abstract class FragmentAboutBinding extends ViewDataBinding {
  @NonNull
  public final SettingJumpView sjvPrivacyPolicy;

  @NonNull
  public final SettingJumpView sjvRefusalTermsService;

  @NonNull
  public final SettingJumpView sjvServiceTerms;

  @NonNull
  public final SwitchView svPlan;

  @NonNull
  public final AppCompatTextView tvPluginVersion;

  @NonNull
  public final AppCompatTextView tvUserExperienceImprovementPlan;

  protected FragmentAboutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      SettingJumpView sjvPrivacyPolicy, SettingJumpView sjvRefusalTermsService,
      SettingJumpView sjvServiceTerms, SwitchView svPlan, AppCompatTextView tvPluginVersion,
      AppCompatTextView tvUserExperienceImprovementPlan) {
    // The base class receives the root and the local field count before any view field is stored.
    super(_bindingComponent, _root, _localFieldCount);
    // Matching is by parameter position only; the three SettingJumpView parameters share a type,
    // so swapping two of them at a call site compiles but binds the wrong row.
    this.sjvPrivacyPolicy = sjvPrivacyPolicy;
    this.sjvRefusalTermsService = sjvRefusalTermsService;
    this.sjvServiceTerms = sjvServiceTerms;
    this.svPlan = svPlan;
    this.tvPluginVersion = tvPluginVersion;
    this.tvUserExperienceImprovementPlan = tvUserExperienceImprovementPlan;
  }

  @NonNull
  public static FragmentAboutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Fills in the default component and forwards the call to the four-argument form.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentAboutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true, the tree joins root; with false, root only supplies layout
    // parameters and may be null.
    return ViewDataBinding.<FragmentAboutBinding>inflateInternal(inflater, R.layout.fragment_about, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentAboutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentAboutBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // A null parent and attachToRoot false return a detached tree, which the caller must add to
    // its hierarchy.
    return ViewDataBinding.<FragmentAboutBinding>inflateInternal(inflater, R.layout.fragment_about, null, false, component);
  }

  public static FragmentAboutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentAboutBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast expects view to be the root of a fragment_about tree; the six fields are then taken
    // from that tree.
    return (FragmentAboutBinding)bind(component, view, R.layout.fragment_about);
  }
}
