/*
 * Builds FragmentCareAreaBinding from an eleven-slot Object array that mapBindings fills by view
 * id. It keeps the root ConstraintLayout in its own private field. The private constructor casts
 * each slot to the declared type, tags the root and calls invalidateAll, which sets the dirty flag
 * and requests a rebind. executeBindings only resets that flag, because no values are bound.
 */
package com.peldelia.iotplugin.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class FragmentCareAreaBindingImpl extends FragmentCareAreaBinding {
  @Nullable
  private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds;
  static {
    // Keys are view ids and values are slots; slot 0 is kept for the root. The slots feed the
    // constructor out of order: slot 10 becomes idClearTv, the first argument, while slot 1
    // becomes idContentLayout.
    sViewsWithIds = new android.util.SparseIntArray();
    sViewsWithIds.put(2131296566, 1);
    sViewsWithIds.put(2131296789, 2);
    sViewsWithIds.put(2131296638, 3);
    sViewsWithIds.put(2131296621, 4);
    sViewsWithIds.put(2131296627, 5);
    sViewsWithIds.put(2131296626, 6);
    sViewsWithIds.put(2131296582, 7);
    sViewsWithIds.put(2131297161, 8);
    sViewsWithIds.put(2131296583, 9);
    sViewsWithIds.put(2131296543, 10);
  }
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout boundRootLayout;

  /**
   * Starts non-zero, and the constructor's invalidateAll narrows it to 1; any non-zero value means
   * a rebind is pending.
   */
  private long mDirtyFlags = -1L;
  public FragmentCareAreaBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent,
      @NonNull View root) {
    // 11 is the root plus the ten mapped views.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
  }
  private FragmentCareAreaBindingImpl(androidx.databinding.DataBindingComponent bindingComponent,
      View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (androidx.appcompat.widget.AppCompatTextView) bindings[10]
        , (android.widget.LinearLayout) bindings[1]
        , (android.widget.LinearLayout) bindings[7]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[9]
        , (com.peldelia.iotplugin.ui.setting.carearea.GridCareAreaView) bindings[4]
        , (com.peldelia.iotplugin.ui.widget.newwidget.GlideImageView) bindings[6]
        , (android.widget.FrameLayout) bindings[5]
        , (com.peldelia.iotplugin.ui.widget.newwidget.GlideImageView) bindings[3]
        , (android.widget.FrameLayout) bindings[2]
        , (com.peldelia.iotplugin.ui.widget.SwitchView) bindings[8]
        );
    // Slot 0 is the root, which has no field in the abstract class and so is held here. The cast
    // fails during construction if the layout's root is not a ConstraintLayout.
    this.boundRootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.boundRootLayout.setTag(null);
    // setRootTag stores this binding on the root, so a later bind on that view can find it.
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Set under the same lock that executeBindings uses to clear it.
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
    // With a local field count of 0, no observables are registered, so no field change ever
    // triggers a rebind.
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
