/*
 * Maps the cloud player layout's views into the superclass fields and keeps a single dirty bit.
 * The public constructor walks the tree once with mapBindings into a twelve-slot array. The layout
 * has no includes and no observed fields, so nothing is watched. Invalidation only sets bit 0x1
 * and requests a rebind, and a rebind only clears that bit.
 */
package com.peldelia.iotplugin.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class ActivityAidlCloudPlayerBindingImpl extends ActivityAidlCloudPlayerBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The layout has no include tags, so mapBindings gets null here.
        sIncludes = null;
        // Eleven ids map to slots 1 to 11, and slot 0 is the root.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.peldelia.iotplugin.R.id.id_ijk_player, 1);
        sViewsWithIds.put(com.peldelia.iotplugin.R.id.id_iv_layout, 2);
        sViewsWithIds.put(com.peldelia.iotplugin.R.id.id_iv, 3);
        sViewsWithIds.put(com.peldelia.iotplugin.R.id.id_operation_layout, 4);
        sViewsWithIds.put(com.peldelia.iotplugin.R.id.id_pause_or_resume_iv, 5);
        sViewsWithIds.put(com.peldelia.iotplugin.R.id.id_video_progress_seek, 6);
        sViewsWithIds.put(com.peldelia.iotplugin.R.id.id_left_tv, 7);
        sViewsWithIds.put(com.peldelia.iotplugin.R.id.id_right_tv, 8);
        sViewsWithIds.put(com.peldelia.iotplugin.R.id.id_sound_iv, 9);
        sViewsWithIds.put(com.peldelia.iotplugin.R.id.id_play_status_view, 10);
        sViewsWithIds.put(com.peldelia.iotplugin.R.id.id_iv_back, 11);
    }

    public ActivityAidlCloudPlayerBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private ActivityAidlCloudPlayerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // There are 0 observed local fields. Arguments follow field order, so slot 0, the root
        // FrameLayout, is passed tenth as idRootLayout, and slot 11 is passed third as idIvBack.
        super(bindingComponent, root, 0
            , (com.peldelia.iotplugin.ui.widget.player.IjkPlayerLayout) bindings[1]
            , (com.peldelia.iotplugin.ui.widget.newwidget.GlideImageView) bindings[3]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[11]
            , (android.widget.FrameLayout) bindings[2]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[7]
            , (android.widget.LinearLayout) bindings[4]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[5]
            , (com.peldelia.iotplugin.ui.widget.newwidget.PlayStatusLayout) bindings[10]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[8]
            , (android.widget.FrameLayout) bindings[0]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[9]
            , (android.widget.SeekBar) bindings[6]
            );
        // The root is held only through idRootLayout, so the tag that mapping read is cleared
        // through that field.
        this.idRootLayout.setTag(null);
        setRootTag(root);
        // Replaces the all-ones start value of mDirtyFlags with 0x1.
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
        // With no child bindings, only this binding's own flags decide the answer.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Arguments are ignored and true is returned for any id.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With zero local fields no id is handled, so every call returns false.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Only clears the flag, since no view here is updated from data.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
