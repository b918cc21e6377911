/*
 * Maps five id-bearing views of basic_app_bar plus its root into a six-slot array and passes them,
 * cast to their types, to the parent constructor; slot 0, the RelativeLayout root, becomes
 * idTopLayout. invalidateAll sets the dirty flag to 0x1 and requests a rebind. hasPendingBindings
 * reports whether the flag is nonzero, and executeBindings clears it, as nothing else is bound.
 */
package com.peldelia.iotplugin.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.peldelia.iotplugin.R;

@SuppressWarnings("unchecked")
public class BasicAppBarBindingImpl extends BasicAppBarBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Ids fill slots 1 to 5; slot 0 is reserved for the root.
        sViewsWithIds.put(R.id.id_left_layout, 1);
        sViewsWithIds.put(R.id.id_iv_back, 2);
        sViewsWithIds.put(R.id.id_title_tv, 3);
        sViewsWithIds.put(R.id.iv_confirm, 4);
        sViewsWithIds.put(R.id.id_right_tv, 5);
    }

    /**
     * Starts at -1, with every bit set, until the constructor's invalidateAll sets 0x1.
     */
    private long mDirtyFlags = -1L;

    public BasicAppBarBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The size 6 is the root slot plus five mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private BasicAppBarBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Argument order follows the parent constructor: idIvBack is slot 2, idLeftLayout slot 1,
        // idTopLayout slot 0.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
            , (android.widget.FrameLayout) bindings[1]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
            , (android.widget.RelativeLayout) bindings[0]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[4]
            );
        this.idTopLayout.setTag(null);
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
        // Any id is reported as set, and nothing is stored.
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
}
