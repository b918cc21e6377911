/*
 * Concrete binding for the playback layout. mapBindings fills seventeen slots, two of which hold
 * child bindings for included operation layouts. The dirty flag uses one bit for each child plus
 * one bit for a full rebind. invalidateAll, executeBindings, hasPendingBindings and
 * setLifecycleOwner each handle this binding's own state and then pass the call to both children.
 * onFieldChange turns a child's all-fields change notice into that child's dirty bit.
 */
package com.peldelia.iotplugin.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.fenrevo.iotvideo.iotvideoplayer.IoTVideoView;
import com.peldelia.iotplugin.ui.widget.newwidget.PlayStatusLayout;
import com.peldelia.iotplugin.ui.widget.newwidget.RecordTimeLayout;

public class ViewLocalPlaybackBindingImpl extends ViewLocalPlaybackBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(17);
        // The view in slot 1 (idOperationLayout) holds two included layouts, given here by name
        // and layout id. mapBindings binds them as child bindings into slots 2 and 3, in that
        // order: land, then port.
        sIncludes.setIncludes(1, 
            new String[] {"view_video_land_operation", "view_video_port_operation"},
            new int[] {2, 3},
            new int[] {2131493158,
                2131493159});
        sViewsWithIds = new SparseIntArray();
        // Thirteen entries fill slots 4 to 16. Slots 0 to 3 come from the root and the includes
        // instead.
        sViewsWithIds.put(2131296859, 4);
        sViewsWithIds.put(2131296755, 5);
        sViewsWithIds.put(2131296523, 6);
        sViewsWithIds.put(2131296522, 7);
        sViewsWithIds.put(2131296743, 8);
        sViewsWithIds.put(2131296779, 9);
        sViewsWithIds.put(2131296778, 10);
        sViewsWithIds.put(2131296819, 11);
        sViewsWithIds.put(2131296817, 12);
        sViewsWithIds.put(2131296818, 13);
        sViewsWithIds.put(2131296524, 14);
        sViewsWithIds.put(2131296811, 15);
        sViewsWithIds.put(2131296795, 16);
    }

    public ViewLocalPlaybackBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    private ViewLocalPlaybackBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 gives the parent two observed-field slots. onFieldChange below treats field 0 as
        // the port child and field 1 as the land child.
        super(bindingComponent, root, 2
            , (AppCompatImageView) bindings[7]
            , (LinearLayout) bindings[6]
            , (AppCompatTextView) bindings[14]
            , (ViewVideoLandOperationBinding) bindings[2]
            , (ViewVideoPortOperationBinding) bindings[3]
            , (FrameLayout) bindings[1]
            , (PlayStatusLayout) bindings[8]
            , (ConstraintLayout) bindings[0]
            , (AppCompatTextView) bindings[5]
            , (RecordTimeLayout) bindings[10]
            , (View) bindings[9]
            , (AppCompatTextView) bindings[16]
            , (AppCompatTextView) bindings[15]
            , (AppCompatImageView) bindings[12]
            , (AppCompatTextView) bindings[13]
            , (LinearLayout) bindings[11]
            , (IoTVideoView) bindings[4]
            );
        this.idOperationLayout.setTag(null);
        // Clears the tags on both views found without the id table: the include container in slot
        // 1 and the root in slot 0.
        this.idPlayerLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
        // After this binding's flag is cleared, each child executes its own pending bindings. This
        // binding writes to no view itself.
        executeBindingsOn(idLocalLandLayout);
        executeBindingsOn(idLocalPortLayout);
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in either child counts as pending here, so a caller that checks only the
        // outer binding also sees the children's state.
        if (idLocalLandLayout.hasPendingBindings()) {
            return true;
        }
        if (idLocalPortLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 2 (0x4) is the full-rebind bit. Both children are then invalidated as well,
                // and requestRebind comes last.
                mDirtyFlags = 0x4L;
        }
        idLocalLandLayout.invalidateAll();
        idLocalPortLayout.invalidateAll();
        requestRebind();
    }
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        // Stores the owner in the parent first, then passes the same owner to both children.
        super.setLifecycleOwner(lifecycleOwner);
        idLocalLandLayout.setLifecycleOwner(lifecycleOwner);
        idLocalPortLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Example: the port child reporting an all-fields change arrives as localFieldId
                // 0, ORs 0x1 into mDirtyFlags and returns true. Any localFieldId other than 0 or 1
                // returns false.
                return onChangeIdLocalPortLayout((com.peldelia.iotplugin.databinding.ViewVideoPortOperationBinding) object, fieldId);
            case 1 :
                return onChangeIdLocalLandLayout((com.peldelia.iotplugin.databinding.ViewVideoLandOperationBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeIdLocalPortLayout(com.peldelia.iotplugin.databinding.ViewVideoPortOperationBinding IdLocalPortLayout, int fieldId) {
        // field id 0 stands for "all fields"
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeIdLocalLandLayout(com.peldelia.iotplugin.databinding.ViewVideoLandOperationBinding IdLocalLandLayout, int fieldId) {
        // Same rule as the port handler, but with bit 0x2. Only fieldId 0 marks the land child
        // dirty; a change to a specific field returns false and leaves the flags unchanged.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): idLocalPortLayout
        flag 1 (0x2L): idLocalLandLayout
        flag 2 (0x4L): null
    flag mapping end*/
}
