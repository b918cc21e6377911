/*
 * Wires the nine id-bearing views and the LinearLayout root of the inflated tree into the parent
 * holder, found by one mapBindings walk over 10 slots. Binding writes nothing to the views. The
 * object's only state is a dirty flag that invalidateAll sets, executeBindings clears and
 * hasPendingBindings reads, each under the object's lock.
 */
package com.peldelia.iotplugin.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.peldelia.iotplugin.R;

public class FragmentDeviceNetInfoBindingImpl extends FragmentDeviceNetInfoBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots 1 to 9 in the order listed, with the root in slot 0.
        sViewsWithIds.put(R.id.tv_wlan_name, 1);
        sViewsWithIds.put(R.id.tv_wifi_strength, 2);
        sViewsWithIds.put(R.id.tv_ip_address, 3);
        sViewsWithIds.put(R.id.tv_mac_address, 4);
        sViewsWithIds.put(R.id.tv_iccid, 5);
        sViewsWithIds.put(R.id.tv_signal_strength, 6);
        sViewsWithIds.put(R.id.tv_rssi, 7);
        sViewsWithIds.put(R.id.tv_bssid, 8);
        sViewsWithIds.put(R.id.id_copy_tv, 9);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public FragmentDeviceNetInfoBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 10 slots: the root plus 9 ids. The count must stay above the highest slot, 9.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private FragmentDeviceNetInfoBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The parent orders its parameters by field name, so slot 9 (id_copy_tv) comes first and
        // slot 1 (tv_wlan_name) comes last. For example, tv_bssid in slot 8 fills the second
        // parameter.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatTextView) bindings[9]
            , (com.peldelia.iotplugin.ui.widget.SettingJumpView) bindings[8]
            , (com.peldelia.iotplugin.ui.widget.SettingJumpView) bindings[5]
            , (com.peldelia.iotplugin.ui.widget.SettingJumpView) bindings[3]
            , (com.peldelia.iotplugin.ui.widget.SettingJumpView) bindings[4]
            , (com.peldelia.iotplugin.ui.widget.SettingJumpView) bindings[7]
            , (com.peldelia.iotplugin.ui.widget.SettingJumpView) bindings[6]
            , (com.peldelia.iotplugin.ui.widget.SettingJumpView) bindings[2]
            , (com.peldelia.iotplugin.ui.widget.SettingJumpView) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Drops the mapping tag from the root.
        this.mboundView0.setTag(null);
        // Stores this binding on root, so lookups from the view find it.
        setRootTag(root);
        // Leaves a rebind scheduled and the flag set when construction ends.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x1 replaces whatever was there, including the all-ones start value.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                // True from construction or invalidateAll until executeBindings has run.
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            // Returns true for every id while keeping nothing.
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Field changes never dirty this binding.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flag is all that a rebind does.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
