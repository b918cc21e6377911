/*
 * Fills FragmentBrowseBinding with views found by mapBindings and tracks a pending rebind in a
 * dirty flag. Construction assigns the views, tags the root and calls invalidateAll, which sets
 * the flag and requests a rebind. executeBindings only clears the flag, since nothing is bound.
 */
package com.peldelia.iotplugin.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class FragmentBrowseBindingImpl extends FragmentBrowseBinding {
  @Nullable
  private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds;
  static {
    // Slot 0 is the root FrameLayout, exposed as idRootLayout, so only three ids are mapped: slot
    // 1 becomes idPlayerLayout, slot 2 idIv and slot 3 idPlayIv.
    sViewsWithIds = new android.util.SparseIntArray();
    sViewsWithIds.put(2131296752, 1);
    sViewsWithIds.put(2131296651, 2);
    sViewsWithIds.put(2131296742, 3);
  }

  private long mDirtyFlags = -1L;
  public FragmentBrowseBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent,
      @NonNull View root) {
    // 4 is the array size: the root plus three mapped views.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }
  private FragmentBrowseBindingImpl(androidx.databinding.DataBindingComponent bindingComponent,
      View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (com.github.chrisbanes.photoview.PhotoView) bindings[2]
        , (androidx.appcompat.widget.AppCompatImageView) bindings[3]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
        , (android.widget.FrameLayout) bindings[0]
        );
    // Here the root is reached through the inherited idRootLayout field rather than a private
    // field. Its tag is cleared before setRootTag.
    this.idRootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Guarded by this object, the same lock executeBindings takes to clear the flag.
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
      // After the clear, hasPendingBindings reports false until invalidateAll runs again.
      mDirtyFlags = 0;
    }
  }
}
