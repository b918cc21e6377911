/*
 * Base type for the item_voice_title layout that exposes its DoorbellTextView as tvVoiceTitle.
 * Callers inflate through the static overloads, which pass R.layout.item_voice_title to the
 * runtime, or attach to an existing tree with bind. Overloads that lack a component use
 * DataBindingUtil.getDefaultComponent(), and tvVoiceTitle is set once by the protected
 * constructor.
 */
package com.peldelia.iotplugin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.peldelia.iotplugin.R;
import com.peldelia.iotplugin.ui.widget.DoorbellTextView;

public abstract class ItemVoiceTitleBinding extends ViewDataBinding {
  /**
   * Non-null and final; the concrete subclass supplies the root view of the layout here.
   */
  @NonNull
  public final DoorbellTextView tvVoiceTitle;

  protected ItemVoiceTitleBinding(Object _bindingComponent, View _root, int _localFieldCount,
      DoorbellTextView tvVoiceTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvVoiceTitle = tvVoiceTitle;
  }

  @NonNull
  public static ItemVoiceTitleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemVoiceTitleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // inflateInternal builds the tree and the concrete binding together; attachToRoot true adds
    // the tree to root straight away.
    return ViewDataBinding.<ItemVoiceTitleBinding>inflateInternal(inflater, R.layout.item_voice_title, root, attachToRoot, component);
  }

  @NonNull
  public static ItemVoiceTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemVoiceTitleBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Detached inflation: no parent and attachToRoot false.
    return ViewDataBinding.<ItemVoiceTitleBinding>inflateInternal(inflater, R.layout.item_voice_title, null, false, component);
  }

  public static ItemVoiceTitleBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemVoiceTitleBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when view is the root of an item_voice_title tree.
    return (ItemVoiceTitleBinding)bind(component, view, R.layout.item_voice_title);
  }
}
