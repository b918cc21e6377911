/*
 * Fills FragmentBasicSettingListBinding from an Object array that mapBindings builds. It keeps the
 * root ConstraintLayout in a private field, because the abstract class has no field for it.
 * Construction maps the views, assigns them, tags the root and marks a rebind as pending.
 * executeBindings then only resets the dirty flag, because no values are bound.
 */
package com.peldelia.iotplugin.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class FragmentBasicSettingListBindingImpl extends FragmentBasicSettingListBinding {
  @Nullable
  private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds;
  static {
    // Slot 0 is kept for the root; slot 1 is cast to LinearLayoutCompat and slot 2 to
    // RecyclerView, so these keys and the constructor's indexes must change together.
    sViewsWithIds = new android.util.SparseIntArray();
    sViewsWithIds.put(2131296925, 1);
    sViewsWithIds.put(2131297053, 2);
  }
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout boundRootLayout;

  private long mDirtyFlags = -1L;
  public FragmentBasicSettingListBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent,
      @NonNull View root) {
    // Array size 3 covers the root and the two mapped views.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }
  private FragmentBasicSettingListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent,
      View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (androidx.appcompat.widget.LinearLayoutCompat) bindings[1]
        , (androidx.recyclerview.widget.RecyclerView) bindings[2]
        );
    // Slot 0 holds the root view. The cast fails during construction if the layout's root is of
    // another type.
    this.boundRootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    // The root's tag is cleared before setRootTag stores this binding on it.
    this.boundRootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // A non-zero flag marks the rebind that requestRebind schedules as pending.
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
      return true;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      // Clearing the flag makes hasPendingBindings return false until the next invalidateAll.
      mDirtyFlags = 0;
    }
  }
}
