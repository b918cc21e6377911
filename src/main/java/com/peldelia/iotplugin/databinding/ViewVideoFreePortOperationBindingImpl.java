/*
 * Concrete binding for the free portrait layout. A static id-to-index table lets mapBindings
 * collect ten views in one pass, and the private constructor casts each slot to its field type.
 * With no variables or observable fields, the dirty-flag methods only record whether the single
 * scheduled rebind has run yet.
 */
package com.peldelia.iotplugin.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class ViewVideoFreePortOperationBindingImpl extends ViewVideoFreePortOperationBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  // view id -> index in the mapped bindings array
  static {
    sViewsWithIds.put(2131296797, 1);
    sViewsWithIds.put(2131296739, 2);
    sViewsWithIds.put(2131296731, 3);
    sViewsWithIds.put(2131296764, 4);
    sViewsWithIds.put(2131296812, 5);
    sViewsWithIds.put(2131296856, 6);
    sViewsWithIds.put(2131296675, 7);
    sViewsWithIds.put(2131296795, 8);
    // Example: the id mapped to 9 makes mapBindings store that view at bindings[9], which the
    // constructor passes first, as idFullScreenIv. The nine entries occupy indices 1 to 9.
    sViewsWithIds.put(2131296615, 9);
  }

  @NonNull
  private final FrameLayout mboundView0;

  /**
   * After the constructor, only 0x1 (rebind pending) or 0 (bound) is ever stored.
   */
  private long mDirtyFlags = -1L;

  public ViewVideoFreePortOperationBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // The count 10 covers indices 0 through 9: the nine ids above plus the top-level view at index
    // 0.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
  }

  private ViewVideoFreePortOperationBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0
        , (androidx.appcompat.widget.AppCompatImageView) bindings[9]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[7]
        , (android.widget.LinearLayout) bindings[3]
        , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
        , (com.peldelia.iotplugin.ui.widget.newwidget.EventProgressView) bindings[4]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[8]
        , (android.widget.FrameLayout) bindings[1]
        , (androidx.appcompat.widget.AppCompatImageView) bindings[5]
        , (android.widget.SeekBar) bindings[6]
        );
    this.mboundView0 = (android.widget.FrameLayout) bindings[0];
    // The plain tag on the top-level FrameLayout is cleared first, and setRootTag then records
    // this binding on root.
    this.mboundView0.setTag(null);
    setRootTag(root);
    // Schedules the first rebind. Its executeBindings only clears the flag, because nothing is
    // bound from data.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      // A nonzero flag means invalidateAll has run since the last executeBindings.
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
      return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Returning false reports that no observed field changed. The parent was given a local field
    // count of 0, so no observers exist.
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      // Clearing the flag is the whole rebind, and it makes hasPendingBindings return false.
      mDirtyFlags = 0;
    }
  }
}
