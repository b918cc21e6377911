/*
 * Ties the portrait video-operation layout's widgets to fields. Nine ids map to slots 1 to 9 of
 * the array mapBindings fills, and slot 0 is the root FrameLayout. The constructor casts and
 * passes these views, then tags the root and requests a first pass. There are no variables, so
 * every pass only clears the single dirty flag.
 */
package com.peldelia.iotplugin.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.peldelia.iotplugin.R;

public class ViewVideoPortOperationBindingImpl extends ViewVideoPortOperationBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // id_root_layout gets slot 1 and is a different view from the slot-0 root held in
        // mboundView0.
        sViewsWithIds.put(R.id.id_root_layout, 1);
        sViewsWithIds.put(R.id.id_pause_or_resume_iv, 2);
        sViewsWithIds.put(R.id.id_operation_layout, 3);
        sViewsWithIds.put(R.id.id_speed_tv, 4);
        sViewsWithIds.put(R.id.id_shot_screen_iv, 5);
        sViewsWithIds.put(R.id.id_record_iv, 6);
        sViewsWithIds.put(R.id.id_sound_iv, 7);
        sViewsWithIds.put(R.id.id_full_screen_iv, 8);
        sViewsWithIds.put(R.id.id_progress_status_view, 9);
    }
    @NonNull
    private final android.widget.FrameLayout mboundView0;

    public ViewVideoPortOperationBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The 10 slots are the root plus the nine mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private ViewVideoPortOperationBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts follow the base constructor's parameter order. For example, slot 8
        // (id_full_screen_iv) is passed first as an AppCompatImageView, and slot 9 becomes the
        // EventProgressView. A widget type changed in the layout but not here fails with
        // ClassCastException.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatImageView) bindings[8]
            , (android.widget.LinearLayout) bindings[3]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
            , (com.peldelia.iotplugin.ui.widget.newwidget.EventProgressView) bindings[9]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[6]
            , (android.widget.FrameLayout) bindings[1]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[5]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[7]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        // Clearing the layout tag and then calling setRootTag lets a later bind on this root
        // return this binding.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This sets the lone mapped flag so that requestRebind leads to one
                // executeBindings pass.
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
        // The call always reports success because there is no variable to assign.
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
            // This only marks the binding as up to date; no view is changed.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
