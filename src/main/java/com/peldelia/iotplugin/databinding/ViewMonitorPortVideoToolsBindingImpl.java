/*
 * Concrete binding for the port video tools layout. It walks the inflated tree to collect the
 * seven views and hands them to the abstract parent in the order that constructor expects. The
 * layout has no variables or observable fields, so rebinding tracks one dirty bit. invalidateAll
 * sets the bit and schedules a rebind, executeBindings clears it without touching any view, and
 * hasPendingBindings reports whether it is still set.
 */
package com.peldelia.iotplugin.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.peldelia.iotplugin.R;

public class ViewMonitorPortVideoToolsBindingImpl extends ViewMonitorPortVideoToolsBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Nothing is included, so mapBindings has no nested layout to expand.
        sIncludes = null;
        // Maps each child id to its slot in the bindings array; slot 0 is left for the root, so
        // the slots run from 1 to 6.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.id_iv_device_voice, 1);
        sViewsWithIds.put(R.id.id_tx_definition_layout, 2);
        sViewsWithIds.put(R.id.id_tx_definition, 3);
        sViewsWithIds.put(R.id.id_iv_shot_screen, 4);
        sViewsWithIds.put(R.id.id_iv_floating_window, 5);
        sViewsWithIds.put(R.id.id_iv_full_screen, 6);
    }

    public ViewMonitorPortVideoToolsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The array size of 7 covers the root in slot 0 plus the six mapped slots.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ViewMonitorPortVideoToolsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are passed by constructor position, not by slot number: id_iv_full_screen was put
        // in slot 6, so bindings[6] becomes the third view argument, idIvFullScreen.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[5]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[6]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[4]
            , (android.widget.LinearLayout) bindings[0]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
            , (android.widget.FrameLayout) bindings[2]
            );
        // Clears the root's layout tag before setRootTag stores this binding on the same view, so
        // the clear cannot remove what setRootTag stores.
        this.idPortVideoTool.setTag(null);
        setRootTag(root);
        // Marks the single flag dirty so that a first rebind is scheduled.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the all-ones start value of mDirtyFlags with 0x1, flag 0 in the mapping
                // at the end of the class.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reads under the same lock that invalidateAll and executeBindings use for their writes;
        // the result is true from construction until executeBindings runs.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Stores nothing and returns true for any id; the flag mapping lists no variables.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false, so a field change never asks for a rebind; the local field count passed
        // up is 0.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Resetting the dirty bits is the whole rebind; no view gets a value from this binding.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
