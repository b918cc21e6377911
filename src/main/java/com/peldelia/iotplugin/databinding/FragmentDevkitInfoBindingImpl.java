/*
 * Implements the devkit binding for a layout whose root is a ScrollView and which declares no
 * variables, so a rebind has nothing to compute. The public constructor maps the view tree into a
 * six-slot array using the id table. The private constructor then casts each slot into the
 * base-class fields. The dirty flag is the only state: invalidateAll sets it and requests a
 * rebind, hasPendingBindings reports it, and executeBindings clears it under the same lock.
 */
package com.peldelia.iotplugin.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.peldelia.iotplugin.R;
import com.peldelia.iotplugin.ui.widget.DevkitIndicatorView;
import com.peldelia.iotplugin.ui.widget.FillViewPager;
import com.peldelia.iotplugin.ui.widget.SettingSwitchView;

public class FragmentDevkitInfoBindingImpl extends FragmentDevkitInfoBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    // Maps each view id to its slot in the bindings array; slot 0 holds the root and is not
    // listed.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.id_root_layout, 1);
    sViewsWithIds.put(R.id.vp_devkit, 2);
    sViewsWithIds.put(R.id.indicator_layout, 3);
    sViewsWithIds.put(R.id.indicator, 4);
    sViewsWithIds.put(R.id.ssv_devkit, 5);
  }

  @NonNull
  private final ScrollView mboundView0;

  private long mDirtyFlags = -1L;

  public FragmentDevkitInfoBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // Six slots: the root at 0 plus the five ids above, so this count must change whenever the
    // table does.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }

  private FragmentDevkitInfoBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Zero local fields because nothing observable is watched; the casts must match the table, for
    // example slot 4 is the indicator and slot 2 the pager.
    super(bindingComponent, root, 0
        , (ConstraintLayout) bindings[1]
        , (DevkitIndicatorView) bindings[4]
        , (FrameLayout) bindings[3]
        , (SettingSwitchView) bindings[5]
        , (FillViewPager) bindings[2]
        );
    this.mboundView0 = (ScrollView) bindings[0];
    // Clears the root's tag after mapping, before setRootTag attaches this binding to it.
    this.mboundView0.setTag(null);
    setRootTag(root);
    // Marks the binding dirty so the first rebind is scheduled.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Overwrites any earlier value, including the starting -1.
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
      // Clearing the flag is the whole rebind, after which hasPendingBindings returns false.
      mDirtyFlags = 0;
    }
  }
}
