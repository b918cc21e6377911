/*
 * Fills FragmentAudioBinding's fields with views that mapBindings locates, and keeps a dirty flag
 * that records whether a rebind is pending. The public constructor collects the views into an
 * Object array, and the private one casts each slot to its field type, tags the root and calls
 * invalidateAll. invalidateAll sets the flag and asks the runtime to rebind. executeBindings later
 * only clears the flag, since no values are bound.
 */
package com.peldelia.iotplugin.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class FragmentAudioBindingImpl extends FragmentAudioBinding {
  @Nullable
  private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds;
  static {
    // Maps each view id to its slot in the bindings array. Slot 0 is kept for the root, so slots 1
    // to 6 line up with the casts in the private constructor; slot 3, for example, becomes
    // DeviceVolumeView.
    sViewsWithIds = new android.util.SparseIntArray();
    sViewsWithIds.put(2131296566, 1);
    sViewsWithIds.put(2131297114, 2);
    sViewsWithIds.put(2131296455, 3);
    sViewsWithIds.put(2131297124, 4);
    sViewsWithIds.put(2131297142, 5);
    sViewsWithIds.put(2131297144, 6);
  }

  /**
   * Any non-zero value means a rebind is pending. The constructor's call to invalidateAll replaces
   * the starting -1 with 1.
   */
  private long mDirtyFlags = -1L;
  public FragmentAudioBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent,
      @NonNull View root) {
    // 7 is the size of the bindings array: the root plus the six mapped views.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }
  private FragmentAudioBindingImpl(androidx.databinding.DataBindingComponent bindingComponent,
      View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (com.peldelia.iotplugin.ui.widget.DeviceVolumeView) bindings[3]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
        , (android.widget.FrameLayout) bindings[0]
        , (com.peldelia.iotplugin.ui.widget.SettingJumpView) bindings[2]
        , (com.peldelia.iotplugin.ui.widget.SettingJumpView) bindings[4]
        , (com.peldelia.iotplugin.ui.widget.SettingSwitchView) bindings[5]
        , (com.peldelia.iotplugin.ui.widget.SettingJumpView) bindings[6]
        );
    // Clears the root's tag first; setRootTag then stores this binding on the root, so a later
    // bind on the same view can find it.
    this.idRootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    // Guarded by the same lock that executeBindings uses to clear the flag, so a set and a clear
    // on different threads cannot interleave.
    synchronized(this) {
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
      // Once the flag is cleared under the lock, hasPendingBindings returns false until the next
      // invalidateAll.
      mDirtyFlags = 0;
    }
  }
}
