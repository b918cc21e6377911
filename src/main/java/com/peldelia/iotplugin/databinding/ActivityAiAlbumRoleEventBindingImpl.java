/*
 * Binds the role-event album layout. The public constructor maps the inflated tree into an
 * eight-slot array, and the private constructor casts the slots into the superclass fields plus a
 * LinearLayout root and a FrameLayout container. No variables are bound. The binding only watches
 * its three included status layouts, and each one owns a single bit of mDirtyFlags. Invalidation,
 * pending checks, the lifecycle owner and rebinds each go to all three included bindings, in the
 * order load, error, no-record.
 */
package com.peldelia.iotplugin.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class ActivityAiAlbumRoleEventBindingImpl extends ActivityAiAlbumRoleEventBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Eight slots: slot 0 is the root, slot 1 the container, slots 2 to 4 the included
        // bindings and slots 5 to 7 the views with ids.
        sIncludes = new ViewDataBinding.IncludedLayouts(8);
        // The container in slot 1 holds three includes, matched by position across the three
        // arrays. Load status lands in slot 2, error status in slot 3 and no-record status in slot
        // 4.
        sIncludes.setIncludes(1, 
            new String[] {"view_page_load_status", "view_page_error_status", "view_page_no_record_status"},
            new int[] {2, 3, 4},
            new int[] {com.peldelia.iotplugin.R.layout.view_page_load_status, com.peldelia.iotplugin.R.layout.view_page_error_status, com.peldelia.iotplugin.R.layout.view_page_no_record_status});
        sViewsWithIds = new android.util.SparseIntArray();
        // id_glide_iv, id_name_tv and id_face_event_rv map to slots 5, 6 and 7.
        sViewsWithIds.put(com.peldelia.iotplugin.R.id.id_glide_iv, 5);
        sViewsWithIds.put(com.peldelia.iotplugin.R.id.id_name_tv, 6);
        sViewsWithIds.put(com.peldelia.iotplugin.R.id.id_face_event_rv, 7);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.FrameLayout mboundView1;

    public ActivityAiAlbumRoleEventBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ActivityAiAlbumRoleEventBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // There are 3 observed local fields, one per included binding. Arguments follow the
        // superclass order, so slot 7 comes first and the no-record binding (slot 4) is passed
        // before the error binding (slot 3).
        super(bindingComponent, root, 3
            , (androidx.recyclerview.widget.RecyclerView) bindings[7]
            , (com.peldelia.iotplugin.ui.widget.newwidget.GlideImageView) bindings[5]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[6]
            , (com.peldelia.iotplugin.databinding.ViewPageLoadStatusBinding) bindings[2]
            , (com.peldelia.iotplugin.databinding.ViewPageNoRecordStatusBinding) bindings[4]
            , (com.peldelia.iotplugin.databinding.ViewPageErrorStatusBinding) bindings[3]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // The FrameLayout holding the includes keeps no tag once mapping has found it.
        this.mboundView1 = (android.widget.FrameLayout) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        // Replaces the all-ones start value that the field initializer gave mDirtyFlags with 0x8.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x8 belongs to no included binding. Each child is invalidated on its own
                // below.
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
        // Own flags have already been checked under the lock. Each child is asked in turn, and the
        // first one with pending work ends the check.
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Arguments are ignored and every call returns true.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // The same owner is set here first and then on each of the three included bindings.
        super.setLifecycleOwner(lifecycleOwner);
        idPageLoadLayout.setLifecycleOwner(lifecycleOwner);
        idPagePageErrorLayout.setLifecycleOwner(lifecycleOwner);
        idPageNoRecordLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local ids map as 0 error, 1 no-record and 2 load, with bits 0x1, 0x2 and 0x4. Any other
        // id returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeIdPagePageErrorLayout((com.peldelia.iotplugin.databinding.ViewPageErrorStatusBinding) object, fieldId);
            case 1 :
                return onChangeIdPageNoRecordLayout((com.peldelia.iotplugin.databinding.ViewPageNoRecordStatusBinding) object, fieldId);
            case 2 :
                return onChangeIdPageLoadLayout((com.peldelia.iotplugin.databinding.ViewPageLoadStatusBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeIdPagePageErrorLayout(com.peldelia.iotplugin.databinding.ViewPageErrorStatusBinding IdPagePageErrorLayout, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeIdPageNoRecordLayout(com.peldelia.iotplugin.databinding.ViewPageNoRecordStatusBinding IdPageNoRecordLayout, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeIdPageLoadLayout(com.peldelia.iotplugin.databinding.ViewPageLoadStatusBinding IdPageLoadLayout, int fieldId) {
        // Only field id 0 counts. For example, with flags at 0x1, a field-0 change here gives 0x1
        // | 0x4 = 0x5 and returns true.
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
            // Clearing everything is enough because no view in this layout reads the flags. The
            // three children then run their own pending bindings in the same order as
            // invalidateAll.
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
