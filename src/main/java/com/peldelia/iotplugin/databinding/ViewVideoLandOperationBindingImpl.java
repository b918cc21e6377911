/*
 * Concrete binding for the landscape control layout. mapBindings fills a ten-slot array from the
 * id table, and the private constructor casts each slot to its field type. It then marks the
 * binding dirty and requests a rebind. The layout has no variables or observable fields, so
 * executeBindings only resets the dirty flag that hasPendingBindings reads.
 */
package com.peldelia.iotplugin.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class ViewVideoLandOperationBindingImpl extends ViewVideoLandOperationBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  // view id -> index in the mapped bindings array
  static {
    sViewsWithIds.put(2131296797, 1);
    sViewsWithIds.put(2131296739, 2);
    // Example: the id mapped to 3 makes mapBindings put that view at bindings[3], which the
    // constructor casts to TimeRuleView for idTimeLandRuleView.
    sViewsWithIds.put(2131296826, 3);
    sViewsWithIds.put(2131296731, 4);
    sViewsWithIds.put(2131296816, 5);
    sViewsWithIds.put(2131296809, 6);
    sViewsWithIds.put(2131296775, 7);
    sViewsWithIds.put(2131296812, 8);
    sViewsWithIds.put(2131296764, 9);
  }

  @NonNull
  private final FrameLayout mboundView0;

  /**
   * Starts as all bits set. invalidateAll lowers it to 0x1 and executeBindings to 0, which is the
   * only value hasPendingBindings treats as idle.
   */
  private long mDirtyFlags = -1L;

  public ViewVideoLandOperationBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // 10 slots: index 0 for the top-level view and indices 1 to 9 for the ids in the table.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
  }

  private ViewVideoLandOperationBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.LinearLayout) bindings[4]
        , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
        , (com.peldelia.iotplugin.ui.widget.newwidget.EventProgressView) bindings[9]
        , (androidx.appcompat.widget.AppCompatImageView) bindings[7]
        , (android.widget.FrameLayout) bindings[1]
        , (androidx.appcompat.widget.AppCompatImageView) bindings[6]
        , (androidx.appcompat.widget.AppCompatImageView) bindings[8]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
        , (com.peldelia.iotplugin.ui.widget.TimeRuleView) bindings[3]
        );
    this.mboundView0 = (android.widget.FrameLayout) bindings[0];
    // Index 0 is the top-level FrameLayout. Its plain tag is cleared before setRootTag records
    // this binding on root.
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x1L;
    }
    // requestRebind schedules executeBindings rather than running it inline, so the flag stays set
    // until that runs.
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
      // No variables are declared, so every id is accepted without storing anything.
      return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observable fields are tracked, so any change notification is reported as unhandled.
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
}
