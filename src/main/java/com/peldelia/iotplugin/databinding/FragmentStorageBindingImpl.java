/*
 * Binds fragment_storage by slot index and keeps three included card bindings in step with it. The
 * constructor maps six slots, hands the typed views to the abstract parent, clears the binding
 * tags and calls invalidateAll. A child change arrives through onFieldChange and sets one dirty
 * bit. hasPendingBindings reports those bits or any pending work in a child. executeBindings
 * clears the bits and then runs each child, so the children are rebound inside the parent's pass.
 * After construction, mDirtyFlags is read or written only inside synchronized(this).
 */
package com.peldelia.iotplugin.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.peldelia.iotplugin.BR;

public class FragmentStorageBindingImpl extends FragmentStorageBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slot 0 is the root FrameLayout and slot 1 is the ConstraintLayout that holds the
        // includes. Slots 2 to 4 are the included bindings tagged view_tf_card_empty,
        // view_tf_card_error and view_tf_card_info, in that order. Slot 5 is the scroll view.
        sIncludes = new ViewDataBinding.IncludedLayouts(6);
        sIncludes.setIncludes(1, 
            new String[] {"view_tf_card_empty", "view_tf_card_error", "view_tf_card_info"},
            new int[] {2, 3, 4},
            new int[] {com.peldelia.iotplugin.R.layout.view_tf_card_empty, com.peldelia.iotplugin.R.layout.view_tf_card_error, com.peldelia.iotplugin.R.layout.view_tf_card_info});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.peldelia.iotplugin.R.id.id_content_layout, 5);
    }
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView1;

    public FragmentStorageBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The slot count 6 must be one more than the highest index that the private constructor
        // reads from the returned array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private FragmentStorageBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // There are three local fields, one per included binding, so onFieldChange receives ids 0
        // to 2. The id order there is info, empty, error, which differs from the argument order
        // here.
        super(bindingComponent, root, 3
            , (androidx.core.widget.NestedScrollView) bindings[5]
            , (com.peldelia.iotplugin.databinding.ViewTfCardEmptyBinding) bindings[2]
            , (com.peldelia.iotplugin.databinding.ViewTfCardErrorBinding) bindings[3]
            , (com.peldelia.iotplugin.databinding.ViewTfCardInfoBinding) bindings[4]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        // Clears the tags that mapBindings used to find these views, because from now on they are
        // held as fields.
        this.mboundView0.setTag(null);
        this.mboundView1 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0x8 is set to force a full pass. The children are invalidated
                // separately because they track their own flags.
                mDirtyFlags = 0x8L;
        }
        viewEmpty.invalidateAll();
        viewError.invalidateAll();
        viewInfo.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Checks this binding's own bits first, then each child in turn, and returns at the
            // first one with work pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (viewEmpty.hasPendingBindings()) {
            return true;
        }
        if (viewError.hasPendingBindings()) {
            return true;
        }
        if (viewInfo.hasPendingBindings()) {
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
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // A true result is what makes the base class request a rebind. Any other id, or a fieldId
        // other than BR._all, returns false and leaves the flags unchanged. For example, when
        // viewEmpty reports BR._all on field 1, mDirtyFlags gains 0x2 and hasPendingBindings
        // becomes true.
        switch (localFieldId) {
            case 0 :
                return onChangeViewInfo((com.peldelia.iotplugin.databinding.ViewTfCardInfoBinding) object, fieldId);
            case 1 :
                return onChangeViewEmpty((com.peldelia.iotplugin.databinding.ViewTfCardEmptyBinding) object, fieldId);
            case 2 :
                return onChangeViewError((com.peldelia.iotplugin.databinding.ViewTfCardErrorBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewInfo(com.peldelia.iotplugin.databinding.ViewTfCardInfoBinding ViewInfo, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewEmpty(com.peldelia.iotplugin.databinding.ViewTfCardEmptyBinding ViewEmpty, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewError(com.peldelia.iotplugin.databinding.ViewTfCardErrorBinding ViewError, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        viewEmpty.setLifecycleOwner(lifecycleOwner);
        viewError.setLifecycleOwner(lifecycleOwner);
        viewInfo.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // The flags are cleared before the children run. A change that arrives during their
            // pass therefore sets a fresh bit instead of being wiped out.
            mDirtyFlags = 0;
        }
        executeBindingsOn(viewEmpty);
        executeBindingsOn(viewError);
        executeBindingsOn(viewInfo);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewInfo
        flag 1 (0x2L): viewEmpty
        flag 2 (0x4L): viewError
        flag 3 (0x8L): null
    flag mapping end*/
}
