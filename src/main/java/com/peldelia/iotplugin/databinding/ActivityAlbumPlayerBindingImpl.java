/*
 * Binds the album player screen: the static tables tell mapBindings where each view of the
 * inflated tree goes in a ten-slot array, and the constructor hands those slots to the base class
 * fields. Dirty bit 0x2 marks a full invalidation and bit 0x1 a change reported by the included
 * page-load-status binding. executeBindings clears both bits and then runs the included binding's
 * own pending work, so the two layers always rebind together.
 */
package com.peldelia.iotplugin.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.peldelia.iotplugin.R;

public class ActivityAlbumPlayerBindingImpl extends ActivityAlbumPlayerBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slot 0 (the root) has one include, view_page_load_status, whose binding goes in slot 1;
        // the eight id'd views below take slots 2 to 9, which is why the array length is 10.
        sIncludes = new ViewDataBinding.IncludedLayouts(10);
        sIncludes.setIncludes(0, new String[] {"view_page_load_status"},
            new int[] {1},
            new int[] {R.layout.view_page_load_status});
        sViewsWithIds = new SparseIntArray();
        // Each id maps to an array slot; for example id_cb goes to slot 6, which the constructor
        // casts to CheckBox, so changing a slot here means changing the matching cast.
        sViewsWithIds.put(R.id.id_vp, 2);
        sViewsWithIds.put(R.id.id_title_layout, 3);
        sViewsWithIds.put(R.id.id_close_iv, 4);
        sViewsWithIds.put(R.id.id_title_tv, 5);
        sViewsWithIds.put(R.id.id_cb, 6);
        sViewsWithIds.put(R.id.id_op_layout, 7);
        sViewsWithIds.put(R.id.id_share_iv, 8);
        sViewsWithIds.put(R.id.id_del_iv, 9);
    }

    public ActivityAlbumPlayerBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The same slot count of 10 must be passed here as in the include table, or the higher
        // slots have nowhere to go.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private ActivityAlbumPlayerBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observed local fields: field 0 is the included binding, whose
        // changes arrive through onFieldChange.
        super(bindingComponent, root, 1
            , (android.widget.CheckBox) bindings[6]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[4]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[9]
            , (android.widget.LinearLayout) bindings[7]
            , (com.peldelia.iotplugin.databinding.ViewPageLoadStatusBinding) bindings[1]
            , (android.widget.FrameLayout) bindings[0]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[8]
            , (android.widget.LinearLayout) bindings[3]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
            , (com.peldelia.iotplugin.ui.widget.newwidget.HackyViewPager) bindings[2]
            );
        // Clears the tag that mapBindings read from the root frame, then ties the root view to
        // this binding.
        this.idRootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 is the full-invalidation flag; it replaces any earlier bits instead of
                // adding to them.
                mDirtyFlags = 0x2L;
        }
        // The included binding is invalidated too, so a full rebind also refreshes its views.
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
        // Pending work inside the included layout also counts, even when this binding's own flags
        // are clear.
        if (idPageLoadLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Stores nothing and returns true for any id.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The included binding gets the same lifecycle owner, so both observe under one lifecycle.
        idPageLoadLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeIdPageLoadLayout((ViewPageLoadStatusBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeIdPageLoadLayout(ViewPageLoadStatusBinding IdPageLoadLayout, int fieldId) {
        // Only a whole-object change of the included binding sets bit 0x1; any other field id
        // returns false and leaves the flags unchanged.
        if (fieldId == com.peldelia.iotplugin.BR._all) {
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
            // Flags are cleared under the lock before the included layout runs, so a change it
            // reports during that run sets a new bit and is kept for the next pass.
            mDirtyFlags = 0;
        }
        executeBindingsOn(idPageLoadLayout);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): idPageLoadLayout
        flag 1 (0x2L): null
    flag mapping end*/
}
