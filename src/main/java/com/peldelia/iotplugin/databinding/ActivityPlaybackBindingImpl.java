/*
 * Maps a layout's views onto the fields of ActivityPlaybackBinding and tracks whether a rebind is
 * pending. The public constructor walks the root view once with mapBindings, which fills an
 * eight-slot array using the id-to-slot table from the static block. The private constructor casts
 * each slot to its view type and hands the views to the superclass. invalidateAll,
 * hasPendingBindings and executeBindings share one long of dirty flags and read or write it under
 * the instance lock. No variables or observed fields take part, so a rebind only clears the flags.
 */
package com.peldelia.iotplugin.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.peldelia.iotplugin.R;

public class ActivityPlaybackBindingImpl extends ActivityPlaybackBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot numbers are indexes into the array that mapBindings returns, and slot 0 is kept for
        // the root view. The seven ids here therefore take slots 1 through 7.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.id_title_layout, 1);
        sViewsWithIds.put(R.id.id_cloud_playback_tv, 2);
        sViewsWithIds.put(R.id.id_local_playback_tv, 3);
        sViewsWithIds.put(R.id.id_view_cloud_record_line, 4);
        sViewsWithIds.put(R.id.id_view_local_record_line, 5);
        sViewsWithIds.put(R.id.id_content_layout, 6);
        sViewsWithIds.put(R.id.id_view_pager, 7);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActivityPlaybackBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The 8 must stay one more than the highest slot in sViewsWithIds; with 7, slot 7
        // (id_view_pager) would fall outside the array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ActivityPlaybackBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass constructor's order, not slot order. For example, slot 2
        // (id_cloud_playback_tv) comes first and slot 6 (id_content_layout) second. Each cast
        // throws ClassCastException if the layout holds a different view type under that id.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            , (android.widget.FrameLayout) bindings[6]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
            , (android.widget.LinearLayout) bindings[1]
            , (android.view.View) bindings[4]
            , (android.view.View) bindings[5]
            , (androidx.viewpager.widget.ViewPager) bindings[7]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // The root's own tag is cleared before setRootTag records this binding on the root view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // The flags start with every bit set. This call narrows them to 0x1 and requests a rebind,
        // so hasPendingBindings reports true until executeBindings runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x1 is the only one in use; setting it schedules one pass of
                // executeBindings.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero value counts as pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Nothing is stored: every id and value, null included, is reported as accepted.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field count passed up is 0, so there is no observed field and no change is
        // ever reported.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Resetting the flags is the whole rebind, because no variable feeds any view.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
