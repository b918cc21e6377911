/*
 * Finds the views of one dialog layout, whose root is a ConstraintLayout, and tracks whether a
 * rebind is pending. The public constructor has mapBindings fill a nine-slot array: slot 0 is the
 * root and slots 1 to 8 come from the id table. The private constructor casts each slot into a
 * parent field. All changes to mDirtyFlags go through this object's lock: invalidateAll sets 1 and
 * requests a rebind, executeBindings sets 0, and hasPendingBindings reports a nonzero value.
 */
package com.peldelia.iotplugin.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.peldelia.iotplugin.ui.widget.FadingScrollView;
import com.peldelia.iotplugin.ui.widget.PickView;

public class DialogSelectTimeBindingImpl extends DialogSelectTimeBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  /**
   * The initial -1 has all bits set, so a rebind is pending until executeBindings runs.
   */
  private long mDirtyFlags = -1L;

  @NonNull
  private final ConstraintLayout mboundView0;

  // view ids of the layout mapped to their binding indices
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(2131297266, 1);
    sViewsWithIds.put(2131297160, 2);
    sViewsWithIds.put(2131296926, 3);
    sViewsWithIds.put(2131297017, 4);
    sViewsWithIds.put(2131297016, 5);
    sViewsWithIds.put(2131296918, 6);
    sViewsWithIds.put(2131297217, 7);
    sViewsWithIds.put(2131297224, 8);
  }

  public DialogSelectTimeBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Nine slots: the root plus the eight ids registered in sViewsWithIds.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0L;
    }
  }

  @Override
  public boolean hasPendingBindings() {
    // Reports true after construction, when the flag is 1, and false once executeBindings has
    // cleared it.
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

  private DialogSelectTimeBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Slots come from sViewsWithIds, not from field order. For example, slot 4 is pickviewStart,
    // slot 5 pickviewEnd and slot 2 the FadingScrollView.
    super(bindingComponent, root, 0
        , (LinearLayout) bindings[6]
        , (LinearLayout) bindings[3]
        , (PickView) bindings[5]
        , (PickView) bindings[4]
        , (FadingScrollView) bindings[2]
        , (AppCompatTextView) bindings[7]
        , (AppCompatTextView) bindings[8]
        , (AppCompatTextView) bindings[1]
        );
    this.mboundView0 = (ConstraintLayout) bindings[0];
    // Clears the root tag after mapping; setRootTag then records this binding on the root view.
    this.mboundView0.setTag(null);
    setRootTag(root);
    // Starts the binding dirty so the first rebind is requested.
    invalidateAll();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No local fields are observed, so field changes never trigger a rebind.
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
      return true;
  }
}
