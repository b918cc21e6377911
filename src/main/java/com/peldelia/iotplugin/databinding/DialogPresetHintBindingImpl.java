/*
 * Finds the views of one dialog layout once and tracks whether a rebind is pending. The public
 * constructor has mapBindings fill a seven-slot array: slot 0 holds the root and slots 1 to 6 come
 * from the id table. The private constructor then casts those slots into the parent's fields.
 * mDirtyFlags is the only mutable state. invalidateAll sets it to 1 and asks for a rebind,
 * executeBindings clears it, and hasPendingBindings tests it, each under this object's lock.
 */
package com.peldelia.iotplugin.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.peldelia.iotplugin.ui.widget.DoorbellTextView;
import com.peldelia.iotplugin.ui.widget.newwidget.GlideImageView;

public class DialogPresetHintBindingImpl extends DialogPresetHintBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  /**
   * Starts at -1, with all bits set, so a rebind counts as pending even before the constructor's
   * invalidateAll sets 1.
   */
  private long mDirtyFlags = -1L;

  @NonNull
  private final FrameLayout mboundView0;

  // view ids of the layout mapped to their binding indices
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(2131296797, 1);
    sViewsWithIds.put(2131296566, 2);
    sViewsWithIds.put(2131297049, 3);
    sViewsWithIds.put(2131296544, 4);
    sViewsWithIds.put(2131296515, 5);
    sViewsWithIds.put(2131296538, 6);
  }

  public DialogPresetHintBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Seven slots: the root plus the six ids registered in sViewsWithIds.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0L;
    }
  }

  @Override
  public boolean hasPendingBindings() {
    // Right after construction the flag is 1 and this returns true; after executeBindings it is 0
    // and this returns false.
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 1L;
    }
    requestRebind();
  }

  private DialogPresetHintBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Slots are taken out of field order to match the indices in sViewsWithIds, so slot 5 becomes
    // the GlideImageView and slot 1 the FrameLayout field. A local field count of 0 means no
    // observable fields.
    super(bindingComponent, root, 0
        , (GlideImageView) bindings[5]
        , (DoorbellTextView) bindings[6]
        , (AppCompatImageView) bindings[4]
        , (LinearLayout) bindings[2]
        , (FrameLayout) bindings[1]
        , (RelativeLayout) bindings[3]
        );
    this.mboundView0 = (FrameLayout) bindings[0];
    // Clears the root's tag once mapping is done; setRootTag then stores this binding on the root
    // view.
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No local fields are observed, so no change ever marks this binding dirty.
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
      return true;
  }
}
