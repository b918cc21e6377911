/*
 * Fills the fields of ActivityAlbumBrowsePlayerBinding from an inflated tree and tracks whether
 * its one included page-load binding needs rebinding. The constructor has mapBindings fill twelve
 * slots: slot 0 is the root that hosts the include, slot 1 is the include, and slots 2 to 11 come
 * from view ids. It then clears the root's tag and marks everything dirty. A change from the child
 * sets bit 0x1 in mDirtyFlags, and executeBindings clears the flags and runs the child's bindings.
 */
package com.peldelia.iotplugin.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class ActivityAlbumBrowsePlayerBindingImpl extends ActivityAlbumBrowsePlayerBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    /**
     * All bits are set at first; invalidateAll in the constructor replaces them with 0x2, and zero
     * means nothing local is pending.
     */
    private long mDirtyFlags = -1L;

    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(12);
        sIncludes.setIncludes(0, new String[] {"view_page_load_status"},
            new int[] {1}, new int[] {2131493140});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(2131296866, 2);
        sViewsWithIds.put(2131296830, 3);
        sViewsWithIds.put(2131296544, 4);
        sViewsWithIds.put(2131296831, 5);
        sViewsWithIds.put(2131296731, 6);
        sViewsWithIds.put(2131296806, 7);
        sViewsWithIds.put(2131296807, 8);
        sViewsWithIds.put(2131296624, 9);
        sViewsWithIds.put(2131296576, 10);
        sViewsWithIds.put(2131296578, 11);
    }

    public ActivityAlbumBrowsePlayerBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 12 must equal the IncludedLayouts size and exceed every slot index read below.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }

    private ActivityAlbumBrowsePlayerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observed local field, the page-load include, so onFieldChange handles only case 0.
        // Slot 0 is both the root and idRootLayout, so no separate root field is kept.
        super(bindingComponent, root, 1
                , (androidx.appcompat.widget.AppCompatImageView) bindings[4]
                , (androidx.appcompat.widget.AppCompatImageView) bindings[10]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[11]
                , (android.view.View) bindings[9]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
                , (com.peldelia.iotplugin.databinding.ViewPageLoadStatusBinding) bindings[1]
                , (android.widget.FrameLayout) bindings[0]
                , (androidx.appcompat.widget.AppCompatImageView) bindings[7]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[8]
                , (android.widget.LinearLayout) bindings[3]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
                , (com.peldelia.iotplugin.ui.widget.newwidget.HackyViewPager) bindings[2]
                );
        this.idRootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assigned rather than OR-ed, which drops the child bit in favour of the full-rebind
            // bit before the child is invalidated on its own.
            mDirtyFlags = 0x2L;
        }
        idPageLoadLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending if a local bit is set or the child has pending work of its own.
        if (idPageLoadLayout.hasPendingBindings()) {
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
        idPageLoadLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeIdPageLoadLayout((com.peldelia.iotplugin.databinding.ViewPageLoadStatusBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeIdPageLoadLayout(com.peldelia.iotplugin.databinding.ViewPageLoadStatusBinding IdPageLoadLayout, int fieldId) {
        // Only fieldId 0 counts. It ORs in 0x1, so flags of 0 become 0x1 and hasPendingBindings
        // turns true; other ids return false.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Cleared before the child runs, so a change it reports meanwhile leaves a new bit
            // pending.
            mDirtyFlags = 0;
        }
        executeBindingsOn(idPageLoadLayout);
    }
    /* flag mapping
        flag 0 (0x1L): idPageLoadLayout
        flag 1 (0x2L): null
    flag mapping end*/
}
