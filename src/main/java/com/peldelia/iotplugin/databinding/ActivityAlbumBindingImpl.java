/*
 * Connects an inflated view tree made of a root frame, a second frame that hosts three included
 * status layouts, a RecyclerView and one more frame found by id. The constructor has mapBindings
 * fill a seven-slot array from the static include and id tables, passes the slots to the
 * superclass, then marks everything dirty. A change reported by any child binding sets one bit in
 * mDirtyFlags through onFieldChange. hasPendingBindings tests those bits before asking each child,
 * and executeBindings clears the bits and runs every child.
 */
package com.peldelia.iotplugin.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class ActivityAlbumBindingImpl extends ActivityAlbumBinding {

    /**
     * Slot 1 hosts the includes. Its three layouts fill slots 2, 3 and 4 in the order their names
     * are listed, so load, error and no-result land in 2, 3 and 4. The size 7 must equal the count
     * passed to mapBindings.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Views reached by id rather than by tag go into the last two slots, 5 and 6.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    /**
     * Starts with every bit set, and the constructor's invalidateAll replaces that with 0x8; zero
     * means nothing local is pending.
     */
    private long mDirtyFlags = -1L;

    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(7);
        sIncludes.setIncludes(1, new String[] {"view_page_load_status", "view_page_error_status", "view_page_no_result_status"},
            new int[] {2, 3, 4}, new int[] {2131493140, 2131493139, 2131493143});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(2131296566, 5);
        sViewsWithIds.put(2131296787, 6);
    }

    @NonNull
    private final android.widget.FrameLayout rootFrame;

    public ActivityAlbumBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private ActivityAlbumBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 is the number of observed local fields, one per included binding, and must match
        // cases 0 to 2 in onFieldChange. Each cast reads a fixed slot, so a slot holding another
        // view type throws ClassCastException here.
        super(bindingComponent, root, 3
                , (android.widget.FrameLayout) bindings[5]
                , (com.peldelia.iotplugin.databinding.ViewPageLoadStatusBinding) bindings[2]
                , (com.peldelia.iotplugin.databinding.ViewPageNoResultStatusBinding) bindings[4]
                , (com.peldelia.iotplugin.databinding.ViewPageErrorStatusBinding) bindings[3]
                , (androidx.recyclerview.widget.RecyclerView) bindings[6]
                , (android.widget.FrameLayout) bindings[1]
                );
        // Mapping is finished, so the tags mapBindings used to find these views are reset to null.
        this.idRootLayout.setTag(null);
        this.rootFrame = (android.widget.FrameLayout) bindings[0];
        this.rootFrame.setTag(null);
        // Tags the root with this binding so later lookups on the root find it; invalidateAll then
        // schedules the first full bind.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assignment rather than OR, so any child bits are replaced by the full-rebind bit;
            // the children are invalidated on their own just below.
            mDirtyFlags = 0x8L;
        }
        idPageLoadLayout.invalidateAll();
        idPagePageErrorLayout.invalidateAll();
        idPageNoResultLayout.invalidateAll();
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
        if (idPagePageErrorLayout.hasPendingBindings()) {
            return true;
        }
        if (idPageNoResultLayout.hasPendingBindings()) {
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
        idPagePageErrorLayout.setLifecycleOwner(lifecycleOwner);
        idPageNoResultLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId picks the child: 0 no-result, 1 error, 2 load. For example, fieldId 0 from
        // the error binding arrives as localFieldId 1 and ORs 0x2 into flags of 0, giving 0x2. The
        // true result makes the base class request a rebind. Any other localFieldId returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeIdPageNoResultLayout((com.peldelia.iotplugin.databinding.ViewPageNoResultStatusBinding) object, fieldId);
            case 1 :
                return onChangeIdPagePageErrorLayout((com.peldelia.iotplugin.databinding.ViewPageErrorStatusBinding) object, fieldId);
            case 2 :
                return onChangeIdPageLoadLayout((com.peldelia.iotplugin.databinding.ViewPageLoadStatusBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeIdPageNoResultLayout(com.peldelia.iotplugin.databinding.ViewPageNoResultStatusBinding IdPageNoResultLayout, int fieldId) {
        // Only fieldId 0 marks this binding dirty; any other field id returns false and leaves the
        // flags unchanged.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeIdPagePageErrorLayout(com.peldelia.iotplugin.databinding.ViewPageErrorStatusBinding IdPagePageErrorLayout, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeIdPageLoadLayout(com.peldelia.iotplugin.databinding.ViewPageLoadStatusBinding IdPageLoadLayout, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Bits are cleared before the children run, so a change reported during their
            // execution sets a fresh bit and stays pending.
            mDirtyFlags = 0;
        }
        executeBindingsOn(idPageLoadLayout);
        executeBindingsOn(idPagePageErrorLayout);
        executeBindingsOn(idPageNoResultLayout);
    }
    /* flag mapping
        flag 0 (0x1L): idPageNoResultLayout
        flag 1 (0x2L): idPagePageErrorLayout
        flag 2 (0x4L): idPageLoadLayout
        flag 3 (0x8L): null
    flag mapping end*/
}
