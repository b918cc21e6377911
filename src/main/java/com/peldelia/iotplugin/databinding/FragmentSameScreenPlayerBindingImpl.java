/*
 * Finds the eight child views of the same-screen player layout by id and hands them, with the root
 * FrameLayout, to the fields of FragmentSameScreenPlayerBinding. The public constructor asks
 * mapBindings for nine slots: slot 0 for the root and slots 1 to 8 from the id table. The private
 * constructor casts each slot to its view type. With no binding expressions, a rebind only clears
 * mDirtyFlags, change callbacks are ignored and every variable is reported as set.
 */
package com.peldelia.iotplugin.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.peldelia.iotplugin.R;

public class FragmentSameScreenPlayerBindingImpl extends FragmentSameScreenPlayerBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slot numbers are positions in the bindings array, not screen order; the constructor
        // reads them back by these numbers, for example id_bg_layout at 1 and fl_video_container
        // at 2.
        sViewsWithIds.put(R.id.id_bg_layout, 1);
        sViewsWithIds.put(R.id.fl_video_container, 2);
        sViewsWithIds.put(R.id.id_play_load_anim_view, 3);
        sViewsWithIds.put(R.id.id_name_tv, 4);
        sViewsWithIds.put(R.id.id_operation_layout, 5);
        sViewsWithIds.put(R.id.id_talk_iv, 6);
        sViewsWithIds.put(R.id.id_sound_iv, 7);
        sViewsWithIds.put(R.id.id_talk_time_layout, 8);
    }

    public FragmentSameScreenPlayerBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private FragmentSameScreenPlayerBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The superclass takes flVideoContainer first, so it gets bindings[2], while idBgLayout
        // gets bindings[1] and idRootLayout gets bindings[0]. A slot changed in the table above
        // must be changed here too, or the cast throws or the wrong view lands in a field.
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[2]
            , (android.widget.FrameLayout) bindings[1]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
            , (android.widget.LinearLayout) bindings[5]
            , (com.peldelia.iotplugin.ui.widget.newwidget.PlayStatusLayout) bindings[3]
            , (android.widget.FrameLayout) bindings[0]
            , (com.peldelia.iotplugin.ui.widget.AlphaImageView) bindings[7]
            , (com.peldelia.iotplugin.ui.widget.AlphaImageView) bindings[6]
            , (com.peldelia.iotplugin.ui.widget.newwidget.TalkTimeLayout) bindings[8]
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
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
