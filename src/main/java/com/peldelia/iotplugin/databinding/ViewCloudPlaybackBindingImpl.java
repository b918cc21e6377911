/*
 * Maps the inflated tree of a larger layout into 27 slots, four of which hold bindings of included
 * layouts, and hands them to the parent constructor. A dirty-flag word tracks this binding's own
 * state in bit 4 and changes reported by each included binding in bits 0 to 3. invalidateAll,
 * hasPendingBindings, setLifecycleOwner and executeBindings each act on this object first and then
 * forward to all four included bindings, so the nested layouts refresh together with their host.
 */
package com.peldelia.iotplugin.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ViewCloudPlaybackBindingImpl extends ViewCloudPlaybackBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Size 27 matches the slot array. Inside the view in slot 1, the includes tagged with
        // these names fill slots 3 and 4 with their bindings, and the names, slots and layout ids
        // pair up by position. The view in slot 2 hosts the pair that fills slots 5 and 6.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(27);
        sIncludes.setIncludes(1, 
            new String[] {"view_video_land_operation", "view_video_port_operation"},
            new int[] {3, 4},
            new int[] {2131493158,
                2131493159});
        sIncludes.setIncludes(2, 
            new String[] {"view_video_free_land_operation", "view_video_free_port_operation"},
            new int[] {5, 6},
            new int[] {2131493156,
                2131493157});
        // Keys are matched against view ids and fill slots 7 to 26. Slots 0 to 6 hold the root,
        // the two include hosts and the four included bindings, so each of the 27 slots is
        // assigned exactly once across both tables.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(2131296645, 7);
        sViewsWithIds.put(2131296825, 8);
        sViewsWithIds.put(2131296743, 9);
        sViewsWithIds.put(2131296755, 10);
        sViewsWithIds.put(2131296731, 11);
        sViewsWithIds.put(2131296660, 12);
        sViewsWithIds.put(2131296651, 13);
        sViewsWithIds.put(2131296586, 14);
        sViewsWithIds.put(2131297221, 15);
        sViewsWithIds.put(2131296549, 16);
        sViewsWithIds.put(2131296818, 17);
        sViewsWithIds.put(2131296817, 18);
        sViewsWithIds.put(2131296725, 19);
        sViewsWithIds.put(2131296613, 20);
        sViewsWithIds.put(2131296612, 21);
        sViewsWithIds.put(2131296729, 22);
        sViewsWithIds.put(2131296523, 23);
        sViewsWithIds.put(2131296522, 24);
        sViewsWithIds.put(2131296779, 25);
        sViewsWithIds.put(2131296778, 26);
    }

    public ViewCloudPlaybackBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 27, sIncludes, sViewsWithIds));
    }
    private ViewCloudPlaybackBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 4 is the number of local field slots, one for each included binding handled in
        // onFieldChange. The casts must follow the parent constructor's parameter order.
        super(bindingComponent, root, 4
            , (androidx.appcompat.widget.AppCompatImageView) bindings[24]
            , (android.widget.LinearLayout) bindings[23]
            , (com.peldelia.iotplugin.databinding.ViewVideoFreeLandOperationBinding) bindings[5]
            , (com.peldelia.iotplugin.databinding.ViewVideoFreePortOperationBinding) bindings[6]
            , (com.peldelia.iotplugin.databinding.ViewVideoLandOperationBinding) bindings[3]
            , (android.widget.LinearLayout) bindings[16]
            , (com.peldelia.iotplugin.databinding.ViewVideoPortOperationBinding) bindings[4]
            , (com.peldelia.iotplugin.ui.widget.newwidget.EventProgressView) bindings[14]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[21]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[20]
            , (android.widget.FrameLayout) bindings[2]
            , (com.peldelia.iotplugin.ui.widget.player.IjkPlayerLayout) bindings[7]
            , (com.peldelia.iotplugin.ui.widget.newwidget.GlideImageView) bindings[13]
            , (android.widget.FrameLayout) bindings[12]
            , (android.widget.LinearLayout) bindings[19]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[22]
            , (android.widget.FrameLayout) bindings[11]
            , (com.peldelia.iotplugin.ui.widget.newwidget.PlayStatusLayout) bindings[9]
            , (com.peldelia.iotplugin.ui.widget.newwidget.CloudContentLayout) bindings[0]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[10]
            , (com.peldelia.iotplugin.ui.widget.newwidget.RecordTimeLayout) bindings[26]
            , (android.view.View) bindings[25]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[18]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[17]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[8]
            , (android.widget.FrameLayout) bindings[1]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[15]
            );
        // These three views are the root (slot 0) and the two include hosts (slots 1 and 2), which
        // mapBindings found through tags. Their tags are cleared before setRootTag records this
        // binding on the root.
        this.idFreeLayout.setTag(null);
        this.idPlayerLayout.setTag(null);
        this.idVipLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 4 is this binding's own flag. The bits for the included bindings stay clear
                // here because each included binding is invalidated directly below.
                mDirtyFlags = 0x10L;
        }
        idCloudLandLayout.invalidateAll();
        idCloudPortLayout.invalidateAll();
        idCloudFreeLandLayout.invalidateAll();
        idCloudFreePortLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Checks this binding first, then each included binding in turn. For example, with its own
        // flags at 0 but the port binding still dirty, the idCloudPortLayout check returns true.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (idCloudLandLayout.hasPendingBindings()) {
            return true;
        }
        if (idCloudPortLayout.hasPendingBindings()) {
            return true;
        }
        if (idCloudFreeLandLayout.hasPendingBindings()) {
            return true;
        }
        if (idCloudFreePortLayout.hasPendingBindings()) {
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
        // Passes the same owner to each included binding, so lifecycle-aware observation in the
        // nested layouts follows the host's owner.
        super.setLifecycleOwner(lifecycleOwner);
        idCloudLandLayout.setLifecycleOwner(lifecycleOwner);
        idCloudPortLayout.setLifecycleOwner(lifecycleOwner);
        idCloudFreeLandLayout.setLifecycleOwner(lifecycleOwner);
        idCloudFreePortLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId selects the included binding and its flag bit: 0 maps to 0x1, 1 to 0x2, 2
        // to 0x4 and 3 to 0x8, as listed in the flag mapping below. Any other id returns false
        // without touching the flags.
        switch (localFieldId) {
            case 0 :
                return onChangeIdCloudFreePortLayout((com.peldelia.iotplugin.databinding.ViewVideoFreePortOperationBinding) object, fieldId);
            case 1 :
                return onChangeIdCloudLandLayout((com.peldelia.iotplugin.databinding.ViewVideoLandOperationBinding) object, fieldId);
            case 2 :
                return onChangeIdCloudFreeLandLayout((com.peldelia.iotplugin.databinding.ViewVideoFreeLandOperationBinding) object, fieldId);
            case 3 :
                return onChangeIdCloudPortLayout((com.peldelia.iotplugin.databinding.ViewVideoPortOperationBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeIdCloudFreePortLayout(com.peldelia.iotplugin.databinding.ViewVideoFreePortOperationBinding IdCloudFreePortLayout, int fieldId) {
        // A fieldId of 0 marks a change to the whole object, and only then is the bit set and true
        // returned. Other field ids leave the flags unchanged.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeIdCloudLandLayout(com.peldelia.iotplugin.databinding.ViewVideoLandOperationBinding IdCloudLandLayout, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeIdCloudFreeLandLayout(com.peldelia.iotplugin.databinding.ViewVideoFreeLandOperationBinding IdCloudFreeLandLayout, int fieldId) {
        // Applies the same rule with bit 0x4, so a whole-object change on this binding turns flags
        // of 0x10 into 0x14.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeIdCloudPortLayout(com.peldelia.iotplugin.databinding.ViewVideoPortOperationBinding IdCloudPortLayout, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Flags are cleared before the included bindings run, so a change reported while they
            // execute sets a new bit instead of being erased.
            mDirtyFlags = 0;
        }
        // Runs any pending bindings of each included binding now, in this fixed order, so the
        // nested views are current when this pass ends.
        executeBindingsOn(idCloudLandLayout);
        executeBindingsOn(idCloudPortLayout);
        executeBindingsOn(idCloudFreeLandLayout);
        executeBindingsOn(idCloudFreePortLayout);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): idCloudFreePortLayout
        flag 1 (0x2L): idCloudLandLayout
        flag 2 (0x4L): idCloudFreeLandLayout
        flag 3 (0x8L): idCloudPortLayout
        flag 4 (0x10L): null
    flag mapping end*/
}
