/*
 * Binds an item layout with a ConstraintLayout root and eight child views to the fields of
 * ItemAlbumEventItemLayoutBinding; the children include image views, a CheckBox, a text view and a
 * GlideImageView. The public constructor maps the tree into nine slots using the id table. The
 * private constructor casts each slot, passes it in the superclass's parameter order, clears the
 * root's tag, attaches the binding to the root and marks it dirty. Rebinding evaluates nothing and
 * only clears mDirtyFlags.
 */
package com.peldelia.iotplugin.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.peldelia.iotplugin.R;

public class ItemAlbumEventItemLayoutBindingImpl extends ItemAlbumEventItemLayoutBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.id_img_iv, 1);
        sViewsWithIds.put(R.id.id_frame_view, 2);
        sViewsWithIds.put(R.id.id_play_iv, 3);
        sViewsWithIds.put(R.id.id_download_iv, 4);
        sViewsWithIds.put(R.id.id_favor_iv, 5);
        sViewsWithIds.put(R.id.id_to_big_iv, 6);
        sViewsWithIds.put(R.id.id_item_cb, 7);
        // Slot 0 stays for the root, so these eight ids take slots 1 to 8 and mapBindings is asked
        // for 9.
        sViewsWithIds.put(R.id.id_time_tv, 8);
    }

    public ItemAlbumEventItemLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private ItemAlbumEventItemLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass parameter order, not slot order: the first is
        // bindings[4], the id_download_iv view, and the ConstraintLayout root at bindings[0] comes
        // seventh.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatImageView) bindings[4]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[5]
            , (android.view.View) bindings[2]
            , (com.peldelia.iotplugin.ui.widget.newwidget.GlideImageView) bindings[1]
            , (android.widget.CheckBox) bindings[7]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[8]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[6]
            );
        this.idRootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Nothing is computed before the reset, so this only marks the pending rebind as done.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
