/*
 * Binds the face-manager album layout. The public constructor walks the inflated view tree once
 * through mapBindings to fill a nine-slot array. The private constructor casts those slots into
 * the superclass fields and into three FrameLayout containers. No variables are bound. The only
 * watched state is two included status layouts, and a change from either sets its own bit in
 * mDirtyFlags. Invalidation, pending checks, the lifecycle owner and rebinds are all passed on to
 * both included bindings.
 */
package com.peldelia.iotplugin.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class ActivityAiAlbumFaceMangerBindingImpl extends ActivityAiAlbumFaceMangerBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Nine slots, matching the count given to mapBindings. Slots 0 to 2 are the root and two
        // containers, 3 and 4 are the included bindings, and 5 to 8 are the views with ids.
        sIncludes = new ViewDataBinding.IncludedLayouts(9);
        // The include inside the slot-1 container lands in slot 3 as the no-data status binding.
        // The one below, inside slot 2, lands in slot 4.
        sIncludes.setIncludes(1, 
            new String[] {"view_page_no_data_status"},
            new int[] {3},
            new int[] {com.peldelia.iotplugin.R.layout.view_page_no_data_status});
        sIncludes.setIncludes(2, 
            new String[] {"view_page_no_record_status"},
            new int[] {4},
            new int[] {com.peldelia.iotplugin.R.layout.view_page_no_record_status});
        // Each literal key is paired with a slot from 5 to 8. The private constructor casts slot 5
        // to LinearLayout, slot 6 to AppCompatTextView, and slots 7 and 8 to RecyclerView.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(2131296566, 5);
        sViewsWithIds.put(2131296669, 6);
        sViewsWithIds.put(2131296601, 7);
        sViewsWithIds.put(2131296851, 8);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    @NonNull
    private final android.widget.FrameLayout mboundView1;
    @NonNull
    private final android.widget.FrameLayout mboundView2;

    public ActivityAiAlbumFaceMangerBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private ActivityAiAlbumFaceMangerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the local field count, one per observed included binding (ids 0 and 1 in
        // onFieldChange). Arguments follow the superclass parameter order, not slot order, so slot
        // 5 comes first and slot 7 comes before slot 6.
        super(bindingComponent, root, 2
            , (android.widget.LinearLayout) bindings[5]
            , (androidx.recyclerview.widget.RecyclerView) bindings[7]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[6]
            , (com.peldelia.iotplugin.databinding.ViewPageNoDataStatusBinding) bindings[3]
            , (com.peldelia.iotplugin.databinding.ViewPageNoRecordStatusBinding) bindings[4]
            , (androidx.recyclerview.widget.RecyclerView) bindings[8]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        // Clears the tag that mapBindings read to find this container, so the view's tag is free
        // afterwards.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.FrameLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.FrameLayout) bindings[2];
        this.mboundView2.setTag(null);
        // Links this binding to the root view so it can be looked up from that view later.
        setRootTag(root);
        // Runs after the field initializer, so the all-ones start value of mDirtyFlags is replaced
        // by 0x4 before any rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x4 belongs to neither included binding. Each included binding is
                // invalidated on its own right after.
                mDirtyFlags = 0x4L;
        }
        idPageNoDataLayout.invalidateAll();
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
        // Own flags are read under the lock and the included bindings are asked afterwards,
        // outside it. Any one of them with pending work makes the result true.
        if (idPageNoDataLayout.hasPendingBindings()) {
            return true;
        }
        if (idPageNoRecordLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Both arguments are ignored and every call reports true. Nothing is stored.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The included bindings get the same owner as this binding, so all three follow one
        // lifecycle.
        idPageNoDataLayout.setLifecycleOwner(lifecycleOwner);
        idPageNoRecordLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local id 0 is the no-record binding and id 1 is the no-data binding. Any other id
        // returns false and leaves the flags as they are.
        switch (localFieldId) {
            case 0 :
                return onChangeIdPageNoRecordLayout((com.peldelia.iotplugin.databinding.ViewPageNoRecordStatusBinding) object, fieldId);
            case 1 :
                return onChangeIdPageNoDataLayout((com.peldelia.iotplugin.databinding.ViewPageNoDataStatusBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeIdPageNoDataLayout(com.peldelia.iotplugin.databinding.ViewPageNoDataStatusBinding IdPageNoDataLayout, int fieldId) {
        // Only field id 0 marks a change. For example, with flags at 0x0, a field-0 change on the
        // no-data binding sets them to 0x2 and returns true.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeIdPageNoRecordLayout(com.peldelia.iotplugin.databinding.ViewPageNoRecordStatusBinding IdPageNoRecordLayout, int fieldId) {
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
            // All bits are cleared at once because no view in this layout reads them. The actual
            // work is done by the two included bindings run next.
            mDirtyFlags = 0;
        }
        executeBindingsOn(idPageNoDataLayout);
        executeBindingsOn(idPageNoRecordLayout);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): idPageNoRecordLayout
        flag 1 (0x2L): idPageNoDataLayout
        flag 2 (0x4L): null
    flag mapping end*/
}
