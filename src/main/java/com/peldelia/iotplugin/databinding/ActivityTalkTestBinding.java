/*
 * Gives typed access to five views of the activity_talk_test layout: a FilterEditText, two
 * SwitchViews, an AppCompatTextView and a Button. Each view is kept in a final field that the
 * subclass sets once through the protected constructor. Callers get an instance by inflating the
 * layout with an inflate overload or by wrapping an already inflated view with bind. The overloads
 * without a component argument pass DataBindingUtil's default component to the deprecated
 * overloads, which do the work through ViewDataBinding.
 */
package com.peldelia.iotplugin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.peldelia.iotplugin.R;
import com.peldelia.iotplugin.ui.widget.FilterEditText;
import com.peldelia.iotplugin.ui.widget.SwitchView;

public abstract class ActivityTalkTestBinding extends ViewDataBinding {
  @NonNull
  public final FilterEditText idLevelEt;

  @NonNull
  public final SwitchView idOpenAecSv;

  @NonNull
  public final SwitchView idOpenAgcSv;

  @NonNull
  public final AppCompatTextView idRecordAudioTv;

  @NonNull
  public final Button idSaveBtn;

  /**
   * Receives views the subclass has already found in the tree; the fields set here never change
   * afterwards. _localFieldCount goes to ViewDataBinding as the number of observable fields to
   * track.
   */
  protected ActivityTalkTestBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FilterEditText idLevelEt, SwitchView idOpenAecSv, SwitchView idOpenAgcSv,
      AppCompatTextView idRecordAudioTv, Button idSaveBtn) {
    super(_bindingComponent, _root, _localFieldCount);
    this.idLevelEt = idLevelEt;
    this.idOpenAecSv = idOpenAecSv;
    this.idOpenAgcSv = idOpenAgcSv;
    this.idRecordAudioTv = idRecordAudioTv;
    this.idSaveBtn = idSaveBtn;
  }

  @NonNull
  public static ActivityTalkTestBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityTalkTestBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.activity_talk_test with root as parent, attaching the view
    // only when attachToRoot is true, and returns the binding built for that layout.
    return ViewDataBinding.<ActivityTalkTestBinding>inflateInternal(inflater, R.layout.activity_talk_test, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityTalkTestBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent given, the forwarded call uses a null root and attachToRoot false, so the
    // returned view is detached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityTalkTestBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ActivityTalkTestBinding>inflateInternal(inflater, R.layout.activity_talk_test, null, false, component);
  }

  public static ActivityTalkTestBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityTalkTestBinding bind(@NonNull View view, @Nullable Object component) {
    // Returns the binding for a view already inflated from activity_talk_test; the cast relies on
    // the view coming from that layout.
    return (ActivityTalkTestBinding)bind(component, view, R.layout.activity_talk_test);
  }
}
