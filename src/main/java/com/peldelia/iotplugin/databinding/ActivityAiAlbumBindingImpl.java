/*
 * Binds the activity_ai_album layout by finding its seven tagged or id-bearing views in one
 * mapBindings pass and handing six of them to the parent constructor. No variables or observed
 * fields are handled, and the local field count is 0. The dirty flag only records that a binding
 * pass is owed, and executeBindings just clears it.
 */
package com.peldelia.iotplugin.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.peldelia.iotplugin.R;
import com.peldelia.iotplugin.ui.widget.NoScrollViewPager;

public class ActivityAiAlbumBindingImpl extends ActivityAiAlbumBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the array filled by mapBindings. Slot 0 is kept for the
        // root ConstraintLayout and slots 1 to 6 follow it, which is why the array size passed
        // below is 7.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.id_center_horizontal_guideline, 1);
        sViewsWithIds.put(R.id.id_album_human_tv, 2);
        sViewsWithIds.put(R.id.id_album_human_line, 3);
        sViewsWithIds.put(R.id.id_collect_tv, 4);
        sViewsWithIds.put(R.id.id_view_collect_line, 5);
        sViewsWithIds.put(R.id.id_view_pager, 6);
    }
    @NonNull
    private final ConstraintLayout mboundView0;

    public ActivityAiAlbumBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ActivityAiAlbumBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (View) bindings[3]
            , (AppCompatTextView) bindings[2]
            , (Guideline) bindings[1]
            , (AppCompatTextView) bindings[4]
            , (View) bindings[5]
            , (NoScrollViewPager) bindings[6]
            );
        this.mboundView0 = (ConstraintLayout) bindings[0];
        // Clears the root view's tag so it is not read as a binding marker. setRootTag then stores
        // this binding on the root, so a later lookup on the same view can find it.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only bit this binding uses. It replaces the all-ones start value, so
                // hasPendingBindings stays true until executeBindings runs.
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
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Stores nothing and returns true for every variable id and value.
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
            // No view values are set here; clearing the flag is the whole pass.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
