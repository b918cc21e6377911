/*
 * Binds the main fragment's layout. Seventeen view slots are resolved from the inflated tree and
 * handed to FragmentMainBinding's fields, and six included status layouts are kept in step with
 * this binding. A long of dirty bits tracks which included binding reported a whole-object change:
 * invalidateAll and the onChange handlers set bits, hasPendingBindings checks them and then each
 * child, and executeBindings clears them before running each child's bindings. Access to the bits
 * is guarded by the instance lock. The constructor ends with invalidateAll, so every child is
 * marked dirty and a rebind is requested.
 */
package com.peldelia.iotplugin.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class FragmentMainBindingImpl extends FragmentMainBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Sized 17 to match the slot count given to mapBindings; here only slot 1 contains
        // includes.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(17);
        // Slot 1, the touch-intercept container, holds all six includes; the names, slots 2 to 7
        // and layout ids line up by position, for example view_share_user_status goes to slot 5.
        sIncludes.setIncludes(1, 
            new String[] {"view_no_data_status", "view_load_fail_status", "view_load_status", "view_share_user_status", "view_watch_home_status", "view_open_cloud_status"},
            new int[] {2, 3, 4, 5, 6, 7},
            new int[] {com.peldelia.iotplugin.R.layout.view_no_data_status, com.peldelia.iotplugin.R.layout.view_load_fail_status,
                com.peldelia.iotplugin.R.layout.view_load_status, com.peldelia.iotplugin.R.layout.view_share_user_status,
                com.peldelia.iotplugin.R.layout.view_watch_home_status, com.peldelia.iotplugin.R.layout.view_open_cloud_status});
        // Resource ids of views found without a binding tag, assigned to slots 8 to 16.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(2131296519, 8);
        sViewsWithIds.put(2131296561, 9);
        sViewsWithIds.put(2131296533, 10);
        sViewsWithIds.put(2131296864, 11);
        sViewsWithIds.put(2131296640, 12);
        sViewsWithIds.put(2131296821, 13);
        sViewsWithIds.put(2131296787, 14);
        sViewsWithIds.put(2131296835, 15);
        sViewsWithIds.put(2131296854, 16);
    }

    public FragmentMainBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Builds the 17-entry slot array in one walk of the tree and passes it to the private
        // constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    private FragmentMainBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 6 local fields match localFieldId 0 to 5 in onFieldChange. Slot numbers do not
        // follow the parameter order: bindings[8] is the app bar, bindings[10] the card content
        // and bindings[2] the no-data include.
        super(bindingComponent, root, 6
            , (com.google.android.material.appbar.AppBarLayout) bindings[8]
            , (android.widget.FrameLayout) bindings[10]
            , (com.google.android.material.appbar.CollapsingToolbarLayout) bindings[9]
            , (com.peldelia.iotplugin.ui.widget.newwidget.TouchInterceptLayout) bindings[1]
            , (com.peldelia.iotplugin.ui.widget.newwidget.IndicatorView) bindings[12]
            , (com.peldelia.iotplugin.databinding.ViewLoadFailStatusBinding) bindings[3]
            , (com.peldelia.iotplugin.databinding.ViewLoadStatusBinding) bindings[4]
            , (com.peldelia.iotplugin.databinding.ViewNoDataStatusBinding) bindings[2]
            , (com.peldelia.iotplugin.databinding.ViewOpenCloudStatusBinding) bindings[7]
            , (androidx.recyclerview.widget.RecyclerView) bindings[14]
            , (android.widget.LinearLayout) bindings[0]
            , (com.peldelia.iotplugin.databinding.ViewShareUserStatusBinding) bindings[5]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[13]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[15]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[16]
            , (com.peldelia.iotplugin.ui.widget.newwidget.TouchInterceptViewPager) bindings[11]
            , (com.peldelia.iotplugin.databinding.ViewWatchHomeStatusBinding) bindings[6]
            );
        // The root (slot 0) and the content container (slot 1) were found by binding tag, and
        // their tags are set to null once mapping is done.
        this.idContentLayout.setTag(null);
        this.idRootLayout.setTag(null);
        // Records this binding on the root view.
        setRootTag(root);
        // Called last because it touches all six included bindings, which are assigned only by the
        // super call.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites rather than ORs: only bit 6 (0x40), the bit with no field in the
                // mapping, stays set, and the six children get their own invalidateAll below.
                mDirtyFlags = 0x40L;
        }
        idNoDataLayout.invalidateAll();
        idLoadFailLayout.invalidateAll();
        idLoadLayout.invalidateAll();
        idShareUserLayout.invalidateAll();
        idWatchLayout.invalidateAll();
        idOpenCloudLayout.invalidateAll();
        // Requests a later executeBindings instead of binding now.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // True if this binding has any bit set; otherwise the first child with pending work
        // decides, and the result is false only when none has any.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (idNoDataLayout.hasPendingBindings()) {
            return true;
        }
        if (idLoadFailLayout.hasPendingBindings()) {
            return true;
        }
        if (idLoadLayout.hasPendingBindings()) {
            return true;
        }
        if (idShareUserLayout.hasPendingBindings()) {
            return true;
        }
        if (idWatchLayout.hasPendingBindings()) {
            return true;
        }
        if (idOpenCloudLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Nothing is stored: any id and value give true.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // Each included binding receives the same owner as this one.
        super.setLifecycleOwner(lifecycleOwner);
        idNoDataLayout.setLifecycleOwner(lifecycleOwner);
        idLoadFailLayout.setLifecycleOwner(lifecycleOwner);
        idLoadLayout.setLifecycleOwner(lifecycleOwner);
        idShareUserLayout.setLifecycleOwner(lifecycleOwner);
        idWatchLayout.setLifecycleOwner(lifecycleOwner);
        idOpenCloudLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The case numbers are local field ids, which differ from the include order: id 2 is
        // idOpenCloudLayout although it is the sixth include. Unknown ids return false.
        switch (localFieldId) {
            case 0 :
                return onChangeIdNoDataLayout((com.peldelia.iotplugin.databinding.ViewNoDataStatusBinding) object, fieldId);
            case 1 :
                return onChangeIdLoadLayout((com.peldelia.iotplugin.databinding.ViewLoadStatusBinding) object, fieldId);
            case 2 :
                return onChangeIdOpenCloudLayout((com.peldelia.iotplugin.databinding.ViewOpenCloudStatusBinding) object, fieldId);
            case 3 :
                return onChangeIdShareUserLayout((com.peldelia.iotplugin.databinding.ViewShareUserStatusBinding) object, fieldId);
            case 4 :
                return onChangeIdWatchLayout((com.peldelia.iotplugin.databinding.ViewWatchHomeStatusBinding) object, fieldId);
            case 5 :
                return onChangeIdLoadFailLayout((com.peldelia.iotplugin.databinding.ViewLoadFailStatusBinding) object, fieldId);
        }
        return false;
    }
    // field id 0 is the "all properties" id
    private boolean onChangeIdNoDataLayout(com.peldelia.iotplugin.databinding.ViewNoDataStatusBinding IdNoDataLayout, int fieldId) {
        // Only a whole-object change (field id 0) sets a bit and returns true; a single-property
        // change returns false. From 0x40 this gives 0x41.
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
    private boolean onChangeIdOpenCloudLayout(com.peldelia.iotplugin.databinding.ViewOpenCloudStatusBinding idOpenCloudLayout, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeIdShareUserLayout(com.peldelia.iotplugin.databinding.ViewShareUserStatusBinding idShareUserLayout, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeIdWatchLayout(com.peldelia.iotplugin.databinding.ViewWatchHomeStatusBinding idWatchLayout, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeIdLoadFailLayout(com.peldelia.iotplugin.databinding.ViewLoadFailStatusBinding idLoadFailLayout, int fieldId) {
        // Bit 5 (0x20): together with the initial 0x40 this yields 0x60.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Cleared first, so a change reported while the children execute sets a new bit rather
        // than being erased afterwards.
        synchronized(this) {
            mDirtyFlags = 0;
        }
        androidx.databinding.ViewDataBinding.executeBindingsOn(idNoDataLayout);
        androidx.databinding.ViewDataBinding.executeBindingsOn(idLoadFailLayout);
        androidx.databinding.ViewDataBinding.executeBindingsOn(idLoadLayout);
        androidx.databinding.ViewDataBinding.executeBindingsOn(idShareUserLayout);
        androidx.databinding.ViewDataBinding.executeBindingsOn(idWatchLayout);
        androidx.databinding.ViewDataBinding.executeBindingsOn(idOpenCloudLayout);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): idNoDataLayout
        flag 1 (0x2L): idLoadLayout
        flag 2 (0x4L): idOpenCloudLayout
        flag 3 (0x8L): idShareUserLayout
        flag 4 (0x10L): idWatchLayout
        flag 5 (0x20L): idLoadFailLayout
        flag 6 (0x40L): null
    flag mapping end*/
}
