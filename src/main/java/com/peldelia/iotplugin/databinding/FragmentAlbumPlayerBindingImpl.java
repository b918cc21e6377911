/*
 * Concrete binding for fragment_album_player that maps an 8-slot array: the root FrameLayout in
 * slot 0, the operation FrameLayout in slot 1, the included port and land operation bindings in 2
 * and 3, and the id'd views in 4 to 7. The dirty mask uses bit 0 for idLandOpLayout, bit 1 for
 * idPortOpLayout and bit 2 for a full invalidation. onFieldChange and invalidateAll set bits,
 * requestRebind schedules a pass, and executeBindings clears the mask and runs both children.
 */
package com.peldelia.iotplugin.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.peldelia.iotplugin.BR;
import com.peldelia.iotplugin.R;

public class FragmentAlbumPlayerBindingImpl extends FragmentAlbumPlayerBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The size 8 matches the bindings array. Both includes are children of slot 1, with
        // view_album_video_port_operation in slot 2 and view_album_video_land_operation in slot 3.
        sIncludes = new ViewDataBinding.IncludedLayouts(8);
        sIncludes.setIncludes(1, 
            new String[] {"view_album_video_port_operation", "view_album_video_land_operation"},
            new int[] {2, 3},
            new int[] {R.layout.view_album_video_port_operation,
                R.layout.view_album_video_land_operation});
        // Views with ids go to slots 4 to 7: the player layout, the IjkPlayerLayout, the PhotoView
        // and the PlayStatusLayout.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.id_player_layout, 4);
        sViewsWithIds.put(R.id.id_iot_player_view, 5);
        sViewsWithIds.put(R.id.id_iv, 6);
        sViewsWithIds.put(R.id.id_load_view, 7);
    }

    public FragmentAlbumPlayerBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks root and returns the 8-element array indexed by these slots.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private FragmentAlbumPlayerBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is one observable field per included binding, with 0 for land and 1 for port in
        // onFieldChange. Slots 0 and 1 are cast straight into the public fields, so no private
        // root references are kept.
        super(bindingComponent, root, 2
            , (com.peldelia.iotplugin.ui.widget.player.IjkPlayerLayout) bindings[5]
            , (com.github.chrisbanes.photoview.PhotoView) bindings[6]
            , (com.peldelia.iotplugin.databinding.ViewAlbumVideoLandOperationBinding) bindings[3]
            , (com.peldelia.iotplugin.ui.widget.newwidget.PlayStatusLayout) bindings[7]
            , (android.widget.FrameLayout) bindings[1]
            , (com.peldelia.iotplugin.ui.widget.newwidget.CustomClickLayout) bindings[4]
            , (com.peldelia.iotplugin.databinding.ViewAlbumVideoPortOperationBinding) bindings[2]
            , (android.widget.FrameLayout) bindings[0]
            );
        // Clears the tags that mapBindings read to locate these two views, which have no id
        // entries.
        this.idOpLayout.setTag(null);
        this.idRootLayout.setTag(null);
        setRootTag(root);
        // Marks everything dirty so the first pass covers both included bindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is flag 2, the full-invalidation bit. Assignment drops any child bits
                // already set.
                mDirtyFlags = 0x4L;
        }
        // Both children are invalidated before the rebind is scheduled.
        idPortOpLayout.invalidateAll();
        idLandOpLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Checks the mask under its lock, then the port and land bindings, and returns true at the
        // first with work pending.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (idPortOpLayout.hasPendingBindings()) {
            return true;
        }
        if (idLandOpLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // The layout has no variables, so any id returns true and nothing is stored.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        // The same owner is passed to both operation bindings so they observe with the parent's
        // lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        idPortOpLayout.setLifecycleOwner(lifecycleOwner);
        idLandOpLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the land binding and 1 the port binding. For example, a BR._all change
        // from the port binding arrives as case 1 and sets bit 0x2.
        switch (localFieldId) {
            case 0 :
                return onChangeIdLandOpLayout((com.peldelia.iotplugin.databinding.ViewAlbumVideoLandOperationBinding) object, fieldId);
            case 1 :
                return onChangeIdPortOpLayout((com.peldelia.iotplugin.databinding.ViewAlbumVideoPortOperationBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeIdLandOpLayout(ViewAlbumVideoLandOperationBinding IdLandOpLayout, int fieldId) {
        // Only BR._all marks the bit. Other field ids return false and leave the mask unchanged.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeIdPortOpLayout(ViewAlbumVideoPortOperationBinding IdPortOpLayout, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // The mask is cleared first, so a change during the children's pass marks it dirty
            // again and leads to another pass.
            mDirtyFlags = 0;
        }
        // Children run in the order port, then land.
        executeBindingsOn(idPortOpLayout);
        executeBindingsOn(idLandOpLayout);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): idLandOpLayout
        flag 1 (0x2L): idPortOpLayout
        flag 2 (0x4L): null
    flag mapping end*/
}
