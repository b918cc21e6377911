/*
 * Builds the binding from an inflated tree. One walk by mapBindings fills a 13-slot array with the
 * LinearLayout root and twelve id-bearing views. The private constructor then passes the views to
 * the parent in its parameter order. After construction, the object keeps only a dirty-flag long
 * guarded by its own lock. invalidateAll sets the flag, executeBindings clears it without writing
 * to any view, and hasPendingBindings reports whether it is set.
 */
package com.peldelia.iotplugin.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.peldelia.iotplugin.R;

public class FragmentDeviceInfoBindingImpl extends FragmentDeviceInfoBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots 1 to 12 in the order listed, from tv_manufacturer to id_copy_tv. Slot 0 is
        // reserved for the root.
        sViewsWithIds.put(R.id.tv_manufacturer, 1);
        sViewsWithIds.put(R.id.tv_product_type, 2);
        sViewsWithIds.put(R.id.tv_mac_address, 3);
        sViewsWithIds.put(R.id.tv_serial_number, 4);
        sViewsWithIds.put(R.id.tv_device_id, 5);
        sViewsWithIds.put(R.id.tv_imei_1, 6);
        sViewsWithIds.put(R.id.tv_imei_2, 7);
        sViewsWithIds.put(R.id.tv_firmware_version, 8);
        sViewsWithIds.put(R.id.tv_hardware_version, 9);
        sViewsWithIds.put(R.id.tv_sdk_version, 10);
        sViewsWithIds.put(R.id.tv_plugin_version, 11);
        sViewsWithIds.put(R.id.id_copy_tv, 12);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public FragmentDeviceInfoBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 13 slots: the root plus 12 ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private FragmentDeviceInfoBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 12, the copy text view, goes first because the parent orders its parameters by
        // field name, with idCopyTv before tvDeviceId. Then come slot 5 (tv_device_id), slot 8,
        // slot 9 and so on. Every argument but the first is a SettingJumpView, so a wrong slot
        // here compiles and silently swaps rows.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatTextView) bindings[12]
            , (com.peldelia.iotplugin.ui.widget.SettingJumpView) bindings[5]
            , (com.peldelia.iotplugin.ui.widget.SettingJumpView) bindings[8]
            , (com.peldelia.iotplugin.ui.widget.SettingJumpView) bindings[9]
            , (com.peldelia.iotplugin.ui.widget.SettingJumpView) bindings[6]
            , (com.peldelia.iotplugin.ui.widget.SettingJumpView) bindings[7]
            , (com.peldelia.iotplugin.ui.widget.SettingJumpView) bindings[3]
            , (com.peldelia.iotplugin.ui.widget.SettingJumpView) bindings[1]
            , (com.peldelia.iotplugin.ui.widget.SettingJumpView) bindings[11]
            , (com.peldelia.iotplugin.ui.widget.SettingJumpView) bindings[2]
            , (com.peldelia.iotplugin.ui.widget.SettingJumpView) bindings[10]
            , (com.peldelia.iotplugin.ui.widget.SettingJumpView) bindings[4]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the tag that marked the root for mapBindings.
        this.mboundView0.setTag(null);
        // Attaches this binding to root for later lookup from the view.
        setRootTag(root);
        // Sets the dirty bit and schedules the first rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the all-ones value the field starts with by the single bit 0x1.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Checked under the lock, because the long flag is written from invalidateAll and
            // executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Accepts any variableId and value without storing them, and returns true.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable field is registered, so the answer is always false.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Only resets the flag, and no view content is changed.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
