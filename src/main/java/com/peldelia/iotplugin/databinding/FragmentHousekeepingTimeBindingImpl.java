/*
 * Implements the housekeeping-time binding for a layout with no variables, so a rebind computes
 * nothing. The constructor maps a five-slot array and casts each slot into the base fields. Here
 * the FrameLayout root at slot 0 also serves as the exposed idRootLayout. A single dirty flag, set
 * by invalidateAll and cleared by executeBindings, is all the state.
 */
package com.peldelia.iotplugin.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.peldelia.iotplugin.R;
import com.peldelia.iotplugin.ui.widget.SettingJumpView;

public class FragmentHousekeepingTimeBindingImpl extends FragmentHousekeepingTimeBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    // Slot numbers follow the layout, not field order: the repeat row is slot 2, start is 3 and
    // end is 4.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.id_content_layout, 1);
    sViewsWithIds.put(R.id.sjv_repeat, 2);
    sViewsWithIds.put(R.id.sjv_start_time, 3);
    sViewsWithIds.put(R.id.sjv_end_time, 4);
  }

  private long mDirtyFlags = -1L;

  public FragmentHousekeepingTimeBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // Five slots: the root plus four listed ids.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }

  private FragmentHousekeepingTimeBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // The casts reorder slots into the constructor's field order, for example bindings[4] goes to
    // sjvEndTime and bindings[2] to sjvRepeat.
    super(bindingComponent, root, 0
        , (ConstraintLayout) bindings[1]
        , (FrameLayout) bindings[0]
        , (SettingJumpView) bindings[4]
        , (SettingJumpView) bindings[2]
        , (SettingJumpView) bindings[3]
        );
    // idRootLayout is the root itself (slot 0), so its tag is cleared before setRootTag attaches
    // this binding.
    this.idRootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Overwrites the initial -1 and schedules a rebind.
      mDirtyFlags = 0x1L;
    }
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
      return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
}
