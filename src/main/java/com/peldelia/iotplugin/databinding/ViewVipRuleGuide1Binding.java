/*
 * Gives typed access to the VIP rule guide layout's single text view and offers the ways to obtain
 * it. The inflate overloads all end in inflateInternal with view_vip_rule_guide_1, and the bind
 * overloads wrap an already inflated view. The overloads without a component fill in the default
 * DataBindingComponent.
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

public abstract class ViewVipRuleGuide1Binding extends ViewDataBinding {
  @NonNull
  public final AppCompatTextView idTv;

  /**
   * Subclasses pass the view they found for id_tv, and this class keeps it in idTv.
   */
  protected ViewVipRuleGuide1Binding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatTextView idTv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.idTv = idTv;
  }

  @NonNull
  public static ViewVipRuleGuide1Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // The default component is filled in here, and the four-argument overload does the work.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewVipRuleGuide1Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout parameters, and the returned binding's
    // root is not added to it.
    return ViewDataBinding.<ViewVipRuleGuide1Binding>inflateInternal(inflater, R.layout.view_vip_rule_guide_1, root, attachToRoot, component);
  }

  @NonNull
  public static ViewVipRuleGuide1Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewVipRuleGuide1Binding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // The view is inflated with no parent, so the caller must attach the returned root itself.
    return ViewDataBinding.<ViewVipRuleGuide1Binding>inflateInternal(inflater, R.layout.view_vip_rule_guide_1, null, false, component);
  }

  public static ViewVipRuleGuide1Binding bind(@NonNull View view) {
    // This forwards to the component overload with the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewVipRuleGuide1Binding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of a view_vip_rule_guide_1 inflation; the cast assumes the lookup
    // returns a binding of this type.
    return (ViewVipRuleGuide1Binding)bind(component, view, R.layout.view_vip_rule_guide_1);
  }
}
