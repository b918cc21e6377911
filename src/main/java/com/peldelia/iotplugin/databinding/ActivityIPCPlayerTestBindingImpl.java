/*
 * Builds the player-test binding from an inflated view tree. The static table maps twelve view ids
 * to slots 1 to 12, and mapBindings fills a 13-slot array with the root LinearLayout at slot 0.
 * The private constructor then casts each slot into the argument the base class expects.
 * Construction ends by tagging the root and scheduling a rebind. With no variables or observed
 * fields, executeBindings only clears the dirty flag.
 */
package com.peldelia.iotplugin.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.peldelia.iotplugin.R;

public class ActivityIPCPlayerTestBindingImpl extends ActivityIPCPlayerTestBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Only ids put here are found by mapBindings; each value is the slot that view takes in
        // the bindings array.
        sViewsWithIds = new SparseIntArray();
        // For example, btn_bind_service is put at 3, so bindings[3] becomes the first Button
        // argument, btnBindService.
        sViewsWithIds.put(R.id.id_ipc_play, 1);
        sViewsWithIds.put(R.id.view_direction_control, 2);
        sViewsWithIds.put(R.id.btn_bind_service, 3);
        sViewsWithIds.put(R.id.btn_call_start, 4);
        sViewsWithIds.put(R.id.btn_perpare, 5);
        sViewsWithIds.put(R.id.btn_start_play, 6);
        sViewsWithIds.put(R.id.btn_pause_play, 7);
        sViewsWithIds.put(R.id.btn_stop_play, 8);
        sViewsWithIds.put(R.id.btn_surface_available, 9);
        sViewsWithIds.put(R.id.btn_surface_destroy, 10);
        sViewsWithIds.put(R.id.btn_cloud_play, 11);
        sViewsWithIds.put(R.id.start, 12);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActivityIPCPlayerTestBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 13 is the root at index 0 plus the twelve ids mapped above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private ActivityIPCPlayerTestBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base constructor's alphabetical order, so the indices jump:
        // btnCloudPlay is slot 11 but third in the list, and idIpcPlay is slot 1 but tenth. The
        // leading 0 means no observable fields are tracked.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[3]
            , (android.widget.Button) bindings[4]
            , (android.widget.Button) bindings[11]
            , (android.widget.Button) bindings[7]
            , (android.widget.Button) bindings[5]
            , (android.widget.Button) bindings[6]
            , (android.widget.Button) bindings[8]
            , (android.widget.Button) bindings[9]
            , (android.widget.Button) bindings[10]
            , (android.widget.FrameLayout) bindings[1]
            , (android.widget.Button) bindings[12]
            , (com.peldelia.iotplugin.ui.widget.DirectionControlView) bindings[2]
            );
        // The root is kept only here, because the base class has no field for it.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the root view's plain tag once mapBindings has used it.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Runs after every field is set, so the scheduled rebind sees a complete binding.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Narrows the all-ones start value to bit 0, the only flag in use; requestRebind
                // then schedules executeBindings.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero flag, including the all-ones start value, counts as pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Reports success for every id and stores nothing.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false because no observable is registered, so no change can trigger a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // There is nothing to push to views, so a rebind only marks the binding clean.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
