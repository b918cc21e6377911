/*
 * Builds the concrete list-popup binding, which owns one included child binding and keeps the two
 * in step. The constructor maps three slots, with the card at 0, the content layout at 1 and the
 * child binding at 2, passes them up and then invalidates. invalidateAll, hasPendingBindings,
 * setLifecycleOwner and executeBindings each also act on the child. A change the child reports as
 * local field 0 sets dirty bit 0x1.
 */
package com.peldelia.iotplugin.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class PopupWindowListBindingImpl extends PopupWindowListBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(3);
        // The view at slot 1, the content layout, hosts one include named recycle_view_layout,
        // whose binding goes to slot 2 together with that layout's numeric constant.
        sIncludes.setIncludes(1, 
            new String[] {"recycle_view_layout"},
            new int[] {2},
            new int[] {2131493090});
        sViewsWithIds = null;
    }

    public PopupWindowListBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private PopupWindowListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field, the child binding, which onFieldChange handles as id 0.
        super(bindingComponent, root, 1
            , (com.peldelia.iotplugin.ui.widget.newwidget.ShadowLayout) bindings[0]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (com.peldelia.iotplugin.databinding.RecycleViewLayoutBinding) bindings[2]
            );
        // The card is the root here, so there is no separate mboundView0; both views drop their
        // mapping tags before setRootTag stores this binding.
        this.idListCard.setTag(null);
        this.idListContentLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 marks a full invalidate, while bit 0x1 is kept for child changes. The
                // child is invalidated as well so that a full rebind covers both.
                mDirtyFlags = 0x2L;
        }
        idRecycleLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the child is enough on its own to report true, even when this binding's
        // flags are clear.
        if (idRecycleLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passing the same owner down lets the included layout observe LiveData under the same
        // lifecycle.
        idRecycleLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeIdRecycleLayout((com.peldelia.iotplugin.databinding.RecycleViewLayoutBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeIdRecycleLayout(RecycleViewLayoutBinding IdRecycleLayout, int fieldId) {
        // Only field id 0, a change of the whole child object, sets bit 0x1 and returns true; any
        // other id returns false.
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
        // Runs the child's pending bindings inside this pass. Because the child forwards its
        // rebind requests here, this is where they execute.
        executeBindingsOn(idRecycleLayout);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
