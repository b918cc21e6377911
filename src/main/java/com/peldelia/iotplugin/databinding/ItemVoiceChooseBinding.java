/*
 * Base type for the item_voice_choose layout that exposes its VoiceItemView as viewVoiceItem. Each
 * static inflate or bind overload resolves to the runtime with R.layout.item_voice_choose, adding
 * DataBindingUtil.getDefaultComponent() when no component is passed. The subclass fills
 * viewVoiceItem once through the protected constructor, so the field never changes afterwards.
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
import com.peldelia.iotplugin.ui.widget.VoiceItemView;

public abstract class ItemVoiceChooseBinding extends ViewDataBinding {
  /**
   * Final and non-null, so it must be handed in at construction; the concrete subclass passes the
   * mapped root view.
   */
  @NonNull
  public final VoiceItemView viewVoiceItem;

  protected ItemVoiceChooseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      VoiceItemView viewVoiceItem) {
    super(_bindingComponent, _root, _localFieldCount);
    this.viewVoiceItem = viewVoiceItem;
  }

  @NonNull
  public static ItemVoiceChooseBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemVoiceChooseBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // Passing root with attachToRoot false still lets the inflater use root for layout params
    // without adding the view.
    return ViewDataBinding.<ItemVoiceChooseBinding>inflateInternal(inflater, R.layout.item_voice_choose, root, attachToRoot, component);
  }

  @NonNull
  public static ItemVoiceChooseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemVoiceChooseBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // With a null parent, the inflated VoiceItemView gets no parent layout params.
    return ViewDataBinding.<ItemVoiceChooseBinding>inflateInternal(inflater, R.layout.item_voice_choose, null, false, component);
  }

  public static ItemVoiceChooseBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemVoiceChooseBinding bind(@NonNull View view, @Nullable Object component) {
    // view must be the root of an item_voice_choose tree for the cast to hold.
    return (ItemVoiceChooseBinding)bind(component, view, R.layout.item_voice_choose);
  }
}
