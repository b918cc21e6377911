/*
 * Creates the concrete binding. The library maps the view tree into six slots through a static
 * table from view ids to slot indexes, and the private constructor casts each slot and passes it
 * up. Rebinding only sets, reports and clears a dirty flag, under a lock on the instance, because
 * the class has no variables or observable fields.
 */
package com.peldelia.iotplugin.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class FragmentNpsEnterBindingImpl extends FragmentNpsEnterBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // For example, the view with id 2131296637 goes to slot 1 and becomes idIkonIv. Slot 0,
        // which is not listed, becomes rlContentView.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(2131296637, 1);
        sViewsWithIds.put(2131296769, 2);
        sViewsWithIds.put(2131296766, 3);
        sViewsWithIds.put(2131296581, 4);
        sViewsWithIds.put(2131296822, 5);
    }

    public FragmentNpsEnterBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array size 6 must exceed the highest slot index, which is 5.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private FragmentNpsEnterBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base class's parameter order; for example, idDonTakeInTv comes from
        // slot 4. A mismatched view type throws ClassCastException here.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
            , (android.widget.LinearLayout) bindings[0]
            );
        // After this, setRootTag attaches the binding to root. Because mDirtyFlags was initialized
        // after super returned, invalidateAll then sets it to 1.
        this.rlContentView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0 alone records that a rebind is due.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Returns true from invalidateAll until executeBindings clears the flags.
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
        // Only resets the flags, so rebinding changes no view.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    /**
     * Starts with all 64 bits set. The constructor lowers it to 1 before any rebind runs.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
