/*
 * Collects the 17 id-bearing views of a layout plus its LinearLayout root and hands them to the
 * parent binding. The views are three guidelines, a DirectionControlView, and image views, text
 * views and their wrapping layouts. mapBindings finds the views once, at construction. After that
 * the class only tracks whether a rebind is pending, through a single dirty bit. invalidateAll
 * sets the bit and executeBindings clears it, without writing to any view.
 */
package com.peldelia.iotplugin.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.peldelia.iotplugin.R;

public class FragmentControlBindingImpl extends FragmentControlBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots 1 to 17 in the order listed. Each slot number must be unique and below the array
        // size of 18 passed to mapBindings.
        sViewsWithIds.put(R.id.id_center_guideline, 1);
        sViewsWithIds.put(R.id.id_center_h_guideline, 2);
        sViewsWithIds.put(R.id.id_center_v_guideline, 3);
        sViewsWithIds.put(R.id.id_direction_control_view, 4);
        sViewsWithIds.put(R.id.id_open_speaker_layout, 5);
        sViewsWithIds.put(R.id.id_speaker_iv_layout, 6);
        sViewsWithIds.put(R.id.id_open_speaker_iv, 7);
        sViewsWithIds.put(R.id.id_speaking_tv, 8);
        sViewsWithIds.put(R.id.id_record_video_layout, 9);
        sViewsWithIds.put(R.id.id_record_video_iv_layout, 10);
        sViewsWithIds.put(R.id.id_record_video_iv, 11);
        sViewsWithIds.put(R.id.id_record_video_tv, 12);
        sViewsWithIds.put(R.id.id_playback_layout, 13);
        sViewsWithIds.put(R.id.id_playback_iv_layout, 14);
        sViewsWithIds.put(R.id.id_cloud_root_layout, 15);
        sViewsWithIds.put(R.id.id_cloud_layout, 16);
        sViewsWithIds.put(R.id.id_cloud_status_tv, 17);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public FragmentControlBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 18 is the root slot plus 17 id slots. The count must exceed the largest slot, 17.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    private FragmentControlBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts follow the parent's parameter order, which differs from slot order. Slots 16,
        // 15 and 17 (id_cloud_layout, id_cloud_root_layout, id_cloud_status_tv) come right after
        // the three guidelines. Adding a view means adding its id above, raising the count, and
        // inserting its cast at the matching parameter position. Several parameters share
        // LinearLayout or FrameLayout types, so a misplaced slot among them still compiles.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.Guideline) bindings[1]
            , (androidx.constraintlayout.widget.Guideline) bindings[2]
            , (androidx.constraintlayout.widget.Guideline) bindings[3]
            , (android.widget.FrameLayout) bindings[16]
            , (android.widget.LinearLayout) bindings[15]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[17]
            , (com.peldelia.iotplugin.ui.widget.DirectionControlView) bindings[4]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[7]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.FrameLayout) bindings[14]
            , (android.widget.LinearLayout) bindings[13]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[11]
            , (android.widget.FrameLayout) bindings[10]
            , (android.widget.LinearLayout) bindings[9]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[12]
            , (android.widget.FrameLayout) bindings[6]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[8]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Drops the tag used to find the root during mapping.
        this.mboundView0.setTag(null);
        // Records this binding on root, so it can be looked up from the view.
        setRootTag(root);
        // Leaves the binding dirty with a rebind scheduled when construction ends.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces any earlier value with bit 0x1, the only bit defined for this binding.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero value means executeBindings has not yet run since the last
            // invalidateAll. The all-ones initial value is never seen by callers, since the
            // constructor calls invalidateAll first.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variables exist to store, and any id gets true.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false, so observed changes never mark the binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Resetting the flag to 0 is all the rebind does.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
