/*
 * Gives typed access to the view_no_open_storage_record_hint layout: the root LinearLayout and a
 * text view named idGoOpen. The static inflate methods create a new tree from the layout and the
 * bind methods wrap an existing one. Both go through ViewDataBinding with the default component
 * unless a caller passes one. The concrete subclass looks up the two views and passes them to the
 * constructor, which sets the final fields once.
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

public abstract class ViewNoOpenStorageRecordHintBinding extends ViewDataBinding {
  /**
   * Filled from slot 1 of the subclass's bindings array, the slot mapped to id_go_open.
   */
  @NonNull
  public final AppCompatTextView idGoOpen;

  /**
   * Filled from slot 0, the root of the inflated tree.
   */
  @NonNull
  public final LinearLayout idRootLayout;

  /**
   * The base class takes the component, the root and the observed field count before the two views
   * are stored.
   */
  protected ViewNoOpenStorageRecordHintBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatTextView idGoOpen, LinearLayout idRootLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.idGoOpen = idGoOpen;
    this.idRootLayout = idRootLayout;
  }

  @NonNull
  public static ViewNoOpenStorageRecordHintBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Fills in the default component for this call.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewNoOpenStorageRecordHintBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // Inflates this layout's id via inflateInternal; the root is attached only when a parent is
    // given and attachToRoot is true.
    return ViewDataBinding.<ViewNoOpenStorageRecordHintBinding>inflateInternal(inflater, R.layout.view_no_open_storage_record_hint, root, attachToRoot, component);
  }

  @NonNull
  public static ViewNoOpenStorageRecordHintBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewNoOpenStorageRecordHintBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // The parent is null and attachToRoot false, so the tree comes back detached.
    return ViewDataBinding.<ViewNoOpenStorageRecordHintBinding>inflateInternal(inflater, R.layout.view_no_open_storage_record_hint, null, false, component);
  }

  public static ViewNoOpenStorageRecordHintBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewNoOpenStorageRecordHintBinding bind(@NonNull View view, @Nullable Object component) {
    // Finds this layout's binding on an existing view and casts it.
    return (ViewNoOpenStorageRecordHintBinding)bind(component, view, R.layout.view_no_open_storage_record_hint);
  }
}
