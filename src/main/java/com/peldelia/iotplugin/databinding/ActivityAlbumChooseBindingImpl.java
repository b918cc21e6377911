/*
 * Builds ActivityAlbumChooseBinding from an inflated tree by having mapBindings fill nine slots.
 * Slot 0 is the root frame, slot 1 is the content frame holding the included page-load layout in
 * slot 2, and slots 3 to 8 are views found by id. After the superclass stores the slots, tags are
 * cleared, the root is tagged and everything is marked dirty. The single child's changes set bit
 * 0x1, and executeBindings clears the flags before running the child.
 */
package com.peldelia.iotplugin.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class ActivityAlbumChooseBindingImpl extends ActivityAlbumChooseBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    /**
     * Every bit is set until the constructor's invalidateAll leaves 0x2.
     */
    private long mDirtyFlags = -1L;

    static {
        // Nine slots, which must match the count given to mapBindings.
        sIncludes = new ViewDataBinding.IncludedLayouts(9);
        sIncludes.setIncludes(1, new String[] {"view_page_load_status"},
            new int[] {2}, new int[] {2131493140});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(2131296798, 3);
        sViewsWithIds.put(2131296541, 4);
        sViewsWithIds.put(2131296542, 5);
        sViewsWithIds.put(2131296624, 6);
        sViewsWithIds.put(2131296576, 7);
        sViewsWithIds.put(2131296578, 8);
    }

    /**
     * Slot 0, kept so its tag can be reset.
     */
    @NonNull
    private final android.widget.FrameLayout rootFrame;

    public ActivityAlbumChooseBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    private ActivityAlbumChooseBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field, the include, so onFieldChange routes only localFieldId 0. The content
        // frame in slot 1 is a different view from the root frame in slot 0.
        super(bindingComponent, root, 1
                , (androidx.appcompat.widget.AppCompatImageView) bindings[4]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
                , (android.widget.FrameLayout) bindings[1]
                , (androidx.appcompat.widget.AppCompatImageView) bindings[7]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[8]
                , (android.view.View) bindings[6]
                , (com.peldelia.iotplugin.databinding.ViewPageLoadStatusBinding) bindings[2]
                , (androidx.recyclerview.widget.RecyclerView) bindings[3]
                );
        // Mapping is done, so the lookup tags on both frames are cleared.
        this.idContentLayout.setTag(null);
        this.rootFrame = (android.widget.FrameLayout) bindings[0];
        this.rootFrame.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Replaces any child bit with the full-rebind bit; the child is invalidated
            // separately.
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
                // Any other localFieldId falls through and returns false.
                return onChangeIdPageLoadLayout((com.peldelia.iotplugin.databinding.ViewPageLoadStatusBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeIdPageLoadLayout(com.peldelia.iotplugin.databinding.ViewPageLoadStatusBinding IdPageLoadLayout, int fieldId) {
        // fieldId 0 ORs in 0x1, so flags of 0 become 0x1 and a rebind is requested; any other id
        // changes nothing.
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
            // Reset before the child executes, so later child changes stay pending.
            mDirtyFlags = 0;
        }
        executeBindingsOn(idPageLoadLayout);
    }
    /* flag mapping
        flag 0 (0x1L): idPageLoadLayout
        flag 1 (0x2L): null
    flag mapping end*/
}
