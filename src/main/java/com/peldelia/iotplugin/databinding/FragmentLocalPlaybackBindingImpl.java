/*
 * Binds the local playback fragment's layout. It resolves twenty view slots from the inflated
 * tree, hands them to the superclass fields, and keeps five included layout bindings in step with
 * this one. A long of dirty bits records which included binding reported a whole-object change:
 * invalidateAll and the onChange handlers set bits, hasPendingBindings reads them together with
 * each child's own state, and executeBindings clears them before running every child's bindings.
 * Every read and write of the bits happens under the instance lock. The constructor ends with
 * invalidateAll, which marks this binding and each child dirty and asks for a rebind.
 */
package com.peldelia.iotplugin.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class FragmentLocalPlaybackBindingImpl extends FragmentLocalPlaybackBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The table has one entry per binding slot, so its size of 20 matches the slot count
        // passed to mapBindings below.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(20);
        // Slot 0, the root view, holds one include whose binding is placed in slot 6.
        sIncludes.setIncludes(0, 
            new String[] {"view_local_hint_layout"},
            new int[] {6},
            new int[] {com.peldelia.iotplugin.R.layout.view_local_hint_layout});
        // Slot 1 holds four includes whose bindings land in slots 2 to 5 in the order given, so
        // the name, slot and layout-id arrays must stay aligned by position; for example
        // view_local_hint_status goes to slot 4.
        sIncludes.setIncludes(1, 
            new String[] {"view_load_status", "view_load_fail_status", "view_local_hint_status", "view_no_open_storage_record_hint"},
            new int[] {2, 3, 4, 5},
            new int[] {com.peldelia.iotplugin.R.layout.view_load_status, com.peldelia.iotplugin.R.layout.view_load_fail_status,
                com.peldelia.iotplugin.R.layout.view_local_hint_status, com.peldelia.iotplugin.R.layout.view_no_open_storage_record_hint});
        // Maps view resource ids to slots 7 to 19, so mapBindings can place views that have an id
        // but no binding tag.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(2131296693, 7);
        sViewsWithIds.put(2131296590, 8);
        sViewsWithIds.put(2131296569, 9);
        sViewsWithIds.put(2131296570, 10);
        sViewsWithIds.put(2131296833, 11);
        sViewsWithIds.put(2131296834, 12);
        sViewsWithIds.put(2131296803, 13);
        sViewsWithIds.put(2131296827, 14);
        sViewsWithIds.put(2131296692, 15);
        sViewsWithIds.put(2131296821, 16);
        sViewsWithIds.put(2131296592, 17);
        sViewsWithIds.put(2131296849, 18);
        sViewsWithIds.put(2131296848, 19);
    }

    public FragmentLocalPlaybackBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the tree under root once and returns an array of 20 entries indexed by
        // slot, which the private constructor then casts entry by entry.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
    }
    private FragmentLocalPlaybackBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 5 is the number of local observed fields, matching localFieldId 0 to 4 in
        // onFieldChange; the casts pick slots by number, so the argument order must follow the
        // superclass constructor's parameter order, not slot order.
        super(bindingComponent, root, 5
            , (com.peldelia.iotplugin.databinding.ViewLocalHintLayoutBinding) bindings[6]
            , (android.widget.FrameLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[9]
            , (androidx.recyclerview.widget.RecyclerView) bindings[10]
            , (android.widget.LinearLayout) bindings[8]
            , (androidx.recyclerview.widget.RecyclerView) bindings[17]
            , (com.peldelia.iotplugin.databinding.ViewLoadFailStatusBinding) bindings[3]
            , (com.peldelia.iotplugin.databinding.ViewLoadStatusBinding) bindings[2]
            , (com.peldelia.iotplugin.databinding.ViewLocalHintStatusBinding) bindings[4]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[15]
            , (com.peldelia.iotplugin.ui.playback.local.LocalPlaybackLayout) bindings[7]
            , (android.widget.FrameLayout) bindings[0]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[13]
            , (com.peldelia.iotplugin.databinding.ViewNoOpenStorageRecordHintBinding) bindings[5]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[16]
            , (com.peldelia.iotplugin.ui.widget.TimeRuleView) bindings[14]
            , (android.widget.FrameLayout) bindings[11]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[12]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[19]
            , (android.widget.LinearLayout) bindings[18]
            );
        // Both views were located by their binding tags during mapping, and the tags are set to
        // null once that lookup is done.
        this.idContentLayout.setTag(null);
        this.idRootLayout.setTag(null);
        // Stores this binding on the root view so it can later be found from that view.
        setRootTag(root);
        // Runs last because invalidateAll dereferences every included binding, and those are
        // assigned only by the super call above.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assignment, not OR: any child bits set earlier are dropped and only bit 5
                // (0x20), the flag with no field, remains; the children are invalidated separately
                // below.
                mDirtyFlags = 0x20L;
        }
        idLoadLayout.invalidateAll();
        idLoadFailLayout.invalidateAll();
        idLocalHintLayout.invalidateAll();
        idStorageRecordNoLayout.invalidateAll();
        idAllHintLayout.invalidateAll();
        // Asks the library to schedule a rebind; the actual work happens later in executeBindings.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Any set bit answers true at once; otherwise each child is asked in turn and the first
        // one with pending work ends the search, with false only if none has any.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (idLoadLayout.hasPendingBindings()) {
            return true;
        }
        if (idLoadFailLayout.hasPendingBindings()) {
            return true;
        }
        if (idLocalHintLayout.hasPendingBindings()) {
            return true;
        }
        if (idStorageRecordNoLayout.hasPendingBindings()) {
            return true;
        }
        if (idAllHintLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Nothing is stored here: every id and value is ignored and true is reported.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // Each included binding receives the same owner, so its observers follow the same
        // lifecycle as this binding.
        super.setLifecycleOwner(lifecycleOwner);
        idLoadLayout.setLifecycleOwner(lifecycleOwner);
        idLoadFailLayout.setLifecycleOwner(lifecycleOwner);
        idLocalHintLayout.setLifecycleOwner(lifecycleOwner);
        idStorageRecordNoLayout.setLifecycleOwner(lifecycleOwner);
        idAllHintLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId selects the observed child; ids outside 0 to 4 fall through and return
        // false, leaving the dirty bits unchanged.
        switch (localFieldId) {
            case 0 :
                return onChangeIdAllHintLayout((com.peldelia.iotplugin.databinding.ViewLocalHintLayoutBinding) object, fieldId);
            case 1 :
                return onChangeIdLoadLayout((com.peldelia.iotplugin.databinding.ViewLoadStatusBinding) object, fieldId);
            case 2 :
                return onChangeIdStorageRecordNoLayout((com.peldelia.iotplugin.databinding.ViewNoOpenStorageRecordHintBinding) object, fieldId);
            case 3 :
                return onChangeIdLocalHintLayout((com.peldelia.iotplugin.databinding.ViewLocalHintStatusBinding) object, fieldId);
            case 4 :
                return onChangeIdLoadFailLayout((com.peldelia.iotplugin.databinding.ViewLoadFailStatusBinding) object, fieldId);
        }
        return false;
    }
    // field id 0 is the "all properties" id
    private boolean onChangeIdAllHintLayout(com.peldelia.iotplugin.databinding.ViewLocalHintLayoutBinding IdAllHintLayout, int fieldId) {
        // Only a whole-object change sets a bit and returns true; a single-property change returns
        // false. Example: from 0x20 after invalidateAll, a change here gives 0x21.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeIdLoadLayout(com.peldelia.iotplugin.databinding.ViewLoadStatusBinding idLoadLayout, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeIdStorageRecordNoLayout(com.peldelia.iotplugin.databinding.ViewNoOpenStorageRecordHintBinding idStorageRecordNoLayout, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeIdLocalHintLayout(com.peldelia.iotplugin.databinding.ViewLocalHintStatusBinding idLocalHintLayout, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeIdLoadFailLayout(com.peldelia.iotplugin.databinding.ViewLoadFailStatusBinding idLoadFailLayout, int fieldId) {
        if (fieldId == 0) {
            // Bit 4: starting from 0x20, this makes the flags 0x30, and hasPendingBindings then
            // returns true.
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The bits are cleared before the children run, so a change reported while they execute
        // sets a fresh bit that a later pass will see instead of being wiped afterwards.
        synchronized(this) {
            mDirtyFlags = 0;
        }
        androidx.databinding.ViewDataBinding.executeBindingsOn(idLoadLayout);
        androidx.databinding.ViewDataBinding.executeBindingsOn(idLoadFailLayout);
        androidx.databinding.ViewDataBinding.executeBindingsOn(idLocalHintLayout);
        androidx.databinding.ViewDataBinding.executeBindingsOn(idStorageRecordNoLayout);
        androidx.databinding.ViewDataBinding.executeBindingsOn(idAllHintLayout);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): idAllHintLayout
        flag 1 (0x2L): idLoadLayout
        flag 2 (0x4L): idStorageRecordNoLayout
        flag 3 (0x8L): idLocalHintLayout
        flag 4 (0x10L): idLoadFailLayout
        flag 5 (0x20L): null
    flag mapping end*/
}
