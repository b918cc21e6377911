/*
 * Concrete binding for the preset-point popup. mapBindings fills 14 slots: the root FrameLayout at
 * 0, a TouchInterceptLayout at 1 that holds three included status layouts at 2 to 4, and nine
 * views with ids at 5 to 13. The three include bindings are the local observed fields 0 to 2. A
 * change reported with BR._all sets that include's bit in mDirtyFlags. invalidateAll,
 * hasPendingBindings, setLifecycleOwner and executeBindings each also act on all three includes,
 * so the child bindings are refreshed, queried and owned together with this binding.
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

public class PopupWindowPresetPointBindingImpl extends PopupWindowPresetPointBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Sized for the same 14 slots that mapBindings fills.
        sIncludes = new ViewDataBinding.IncludedLayouts(14);
        // Index 1 is the parent slot, the TouchInterceptLayout. The three arrays correspond
        // position by position; for example, "view_no_data_status" goes to slot 4 and inflates
        // R.layout.view_no_data_status.
        sIncludes.setIncludes(1, new String[] {"view_load_status", "view_load_fail_status", "view_no_data_status"},
            new int[] {2, 3, 4},
            new int[] {R.layout.view_load_status, R.layout.view_load_fail_status, R.layout.view_no_data_status});
        // Slots 5 to 13 follow after the root, the parent and the three includes.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rl_top_title_layout, 5);
        sViewsWithIds.put(R.id.id_title_tv, 6);
        sViewsWithIds.put(R.id.id_close_iv, 7);
        sViewsWithIds.put(R.id.id_preset_layout, 8);
        sViewsWithIds.put(R.id.id_pp_hint_tv, 9);
        sViewsWithIds.put(R.id.id_preset_point_rv, 10);
        sViewsWithIds.put(R.id.id_add_first_preset_point_layout, 11);
        sViewsWithIds.put(R.id.id_add_first_preset_point_iv, 12);
        sViewsWithIds.put(R.id.id_address_hint_tv, 13);
    }
    @NonNull
    private final android.widget.FrameLayout mboundView0;

    public PopupWindowPresetPointBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 14 slots: 1 root, 1 parent of the includes, 3 includes and 9 views with ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private PopupWindowPresetPointBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 3 matches the three cases in onFieldChange and flag bits 0 to 2.
        // Slots 2 to 4 arrive as binding objects rather than views, for example bindings[3] as
        // ViewLoadFailStatusBinding.
        super(bindingComponent, root, 3
            , (androidx.appcompat.widget.AppCompatImageView) bindings[12]
            , (android.widget.LinearLayout) bindings[11]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[13]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[7]
            , (com.peldelia.iotplugin.databinding.ViewLoadFailStatusBinding) bindings[3]
            , (com.peldelia.iotplugin.databinding.ViewLoadStatusBinding) bindings[2]
            , (com.peldelia.iotplugin.databinding.ViewNoDataStatusBinding) bindings[4]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[9]
            , (android.widget.LinearLayout) bindings[8]
            , (androidx.recyclerview.widget.RecyclerView) bindings[10]
            , (com.peldelia.iotplugin.ui.widget.newwidget.TouchInterceptLayout) bindings[1]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[6]
            , (android.widget.RelativeLayout) bindings[5]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.idRootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is flag 3, the entry for the whole binding, rather than one of the
                // per-include bits.
                mDirtyFlags = 0x8L;
        }
        // Each include is invalidated too, so its own pass reruns along with this one.
        idLoadLayout.invalidateAll();
        idLoadFailLayout.invalidateAll();
        idNoDataLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Work can be pending in a child even when this binding's own flags are 0, so each include
        // is asked in turn.
        if (idLoadLayout.hasPendingBindings()) {
            return true;
        }
        if (idLoadFailLayout.hasPendingBindings()) {
            return true;
        }
        if (idNoDataLayout.hasPendingBindings()) {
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
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        // Passes the same owner to every include, so their lifecycle-aware work follows this
        // binding's owner.
        super.setLifecycleOwner(lifecycleOwner);
        idLoadLayout.setLifecycleOwner(lifecycleOwner);
        idLoadFailLayout.setLifecycleOwner(lifecycleOwner);
        idNoDataLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The ids follow the flag mapping: 0 is the load layout, 1 the load-fail layout and 2 the
        // no-data layout. Any other id returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeIdLoadLayout((ViewLoadStatusBinding) object, fieldId);
            case 1 :
                return onChangeIdLoadFailLayout((ViewLoadFailStatusBinding) object, fieldId);
            case 2 :
                return onChangeIdNoDataLayout((ViewNoDataStatusBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeIdLoadLayout(ViewLoadStatusBinding IdLoadLayout, int fieldId) {
        // Only BR._all marks this binding dirty. For example, a no-data include reporting _all
        // makes mDirtyFlags |= 0x4 and returns true, while any other field id returns false and
        // schedules nothing.
        if (fieldId == com.peldelia.iotplugin.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Same pattern as above, with bit 0x2 for the load-fail include.
     */
    private boolean onChangeIdLoadFailLayout(ViewLoadFailStatusBinding IdLoadFailLayout, int fieldId) {
        if (fieldId == com.peldelia.iotplugin.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeIdNoDataLayout(ViewNoDataStatusBinding IdNoDataLayout, int fieldId) {
        if (fieldId == com.peldelia.iotplugin.BR._all) {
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
            // Flags are cleared before the children run, so a change reported while they execute
            // sets a fresh bit instead of being lost.
            mDirtyFlags = 0;
        }
        // executeBindingsOn runs each include's own pending bindings; this layout has nothing else
        // to bind.
        executeBindingsOn(idLoadLayout);
        executeBindingsOn(idLoadFailLayout);
        executeBindingsOn(idNoDataLayout);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): idLoadLayout
        flag 1 (0x2L): idLoadFailLayout
        flag 2 (0x4L): idNoDataLayout
        flag 3 (0x8L): null
    flag mapping end*/
}
