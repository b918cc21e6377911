/*
 * Binds the activity_ai_album_event_player layout and forwards binding work to its three included
 * status-page bindings. mapBindings fills an 11-slot array. Slot 0 is the root LinearLayout, slot
 * 1 is the FrameLayout holding the includes, slots 2 to 4 are the included bindings and slots 5 to
 * 10 are the id-bearing views. Each include is watched as a local field whose change sets its own
 * bit in mDirtyFlags. invalidateAll, hasPendingBindings, setLifecycleOwner and executeBindings
 * each fan out to all three children.
 */
package com.peldelia.iotplugin.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.peldelia.iotplugin.BR;
import com.peldelia.iotplugin.R;
import com.peldelia.iotplugin.ui.widget.player.IjkPlayerLayout;

public class ActivityAiAlbumEventPlayerBindingImpl extends ActivityAiAlbumEventPlayerBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Size 11 matches the binding array. setIncludes(1, ...) places the three layouts inside
        // the view in slot 1 and puts their bindings in slots 2, 3 and 4, in the order load,
        // error, no record.
        sIncludes = new ViewDataBinding.IncludedLayouts(11);
        sIncludes.setIncludes(1, 
            new String[] {"view_page_load_status", "view_page_error_status", "view_page_no_record_status"},
            new int[] {2, 3, 4},
            new int[] {R.layout.view_page_load_status, R.layout.view_page_error_status, R.layout.view_page_no_record_status});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.id_player_root_layout, 5);
        sViewsWithIds.put(R.id.id_player_layout, 6);
        sViewsWithIds.put(R.id.id_content_layout, 7);
        sViewsWithIds.put(R.id.id_face_list_layout, 8);
        sViewsWithIds.put(R.id.id_face_rv, 9);
        sViewsWithIds.put(R.id.id_face_event_rv, 10);
    }
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final FrameLayout mboundView1;

    public ActivityAiAlbumEventPlayerBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private ActivityAiAlbumEventPlayerBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 is the local field count, one per include, numbered as in onFieldChange: 0 error
        // page, 1 no-record page, 2 load page. The slot order differs from the argument order, so
        // slot 4 (no record) is passed before slot 3 (error).
        super(bindingComponent, root, 3
            , (LinearLayout) bindings[7]
            , (RecyclerView) bindings[10]
            , (LinearLayout) bindings[8]
            , (RecyclerView) bindings[9]
            , (ViewPageLoadStatusBinding) bindings[2]
            , (ViewPageNoRecordStatusBinding) bindings[4]
            , (ViewPageErrorStatusBinding) bindings[3]
            , (IjkPlayerLayout) bindings[6]
            , (FrameLayout) bindings[5]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (FrameLayout) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x8 marks a full rebind of this binding. The three includes are invalidated
                // as well, so the next executeBindings finds work in each.
                mDirtyFlags = 0x8L;
        }
        idPageLoadLayout.invalidateAll();
        idPagePageErrorLayout.invalidateAll();
        idPageNoRecordLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in any include counts. This binding reports true while a child has unbound
        // changes, even if its own flags are clear.
        if (idPageLoadLayout.hasPendingBindings()) {
            return true;
        }
        if (idPagePageErrorLayout.hasPendingBindings()) {
            return true;
        }
        if (idPageNoRecordLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Each include gets the same owner, so the children observe data on the same lifecycle as
        // this binding.
        idPageLoadLayout.setLifecycleOwner(lifecycleOwner);
        idPagePageErrorLayout.setLifecycleOwner(lifecycleOwner);
        idPageNoRecordLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId selects the include. For example, with flags at 0, a BR._all change from
        // local field 1 makes mDirtyFlags 0x2, and hasPendingBindings returns true until the next
        // executeBindings.
        switch (localFieldId) {
            case 0 :
                return onChangeIdPagePageErrorLayout((ViewPageErrorStatusBinding) object, fieldId);
            case 1 :
                return onChangeIdPageNoRecordLayout((ViewPageNoRecordStatusBinding) object, fieldId);
            case 2 :
                return onChangeIdPageLoadLayout((ViewPageLoadStatusBinding) object, fieldId);
        }
        return false;
    }
    /**
     * BR._all means the whole included binding changed, and only that id sets bit 0x1. Returning
     * true tells the base class a rebind is needed; any other field id returns false and leaves
     * the flags unchanged.
     */
    private boolean onChangeIdPagePageErrorLayout(ViewPageErrorStatusBinding IdPagePageErrorLayout, int fieldId) {
        switch (fieldId) {
            case BR._all: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeIdPageNoRecordLayout(ViewPageNoRecordStatusBinding IdPageNoRecordLayout, int fieldId) {
        switch (fieldId) {
            case BR._all: {
                synchronized(this) {
                        mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeIdPageLoadLayout(ViewPageLoadStatusBinding IdPageLoadLayout, int fieldId) {
        switch (fieldId) {
            case BR._all: {
                synchronized(this) {
                        mDirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Flags are cleared under the lock before the children run. A change reported while
            // they bind therefore sets a fresh bit and is picked up by a later pass.
            mDirtyFlags = 0;
        }
        executeBindingsOn(idPageLoadLayout);
        executeBindingsOn(idPagePageErrorLayout);
        executeBindingsOn(idPageNoRecordLayout);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): idPagePageErrorLayout
        flag 1 (0x2L): idPageNoRecordLayout
        flag 2 (0x4L): idPageLoadLayout
        flag 3 (0x8L): null
    flag mapping end*/
}
