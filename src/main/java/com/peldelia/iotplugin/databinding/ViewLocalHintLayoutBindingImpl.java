/*
 * Concrete binding for the seven-view hint layout. mapBindings fills a seven-slot array, and the
 * private constructor casts each slot to the type the parent expects. The dirty flag alone tracks
 * whether a rebind is pending. With no variables and no observed fields, executeBindings only
 * resets that flag.
 */
package com.peldelia.iotplugin.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class ViewLocalHintLayoutBindingImpl extends ViewLocalHintLayoutBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Six mapped entries fill slots 1 to 6. Slot 0 is kept for the root LinearLayout, which is
        // found without this table.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131296710, 1);
        sViewsWithIds.put(2131296629, 2);
        sViewsWithIds.put(2131296628, 3);
        sViewsWithIds.put(2131296554, 4);
        sViewsWithIds.put(2131296530, 5);
        sViewsWithIds.put(2131296531, 6);
    }

    public ViewLocalHintLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ViewLocalHintLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent's parameter order, not the slot order. For example,
        // idBuyCloudHintTv receives slot 5 and idUiNoResultLayout, the root, receives slot 0. A
        // wrong slot here would either fail the cast or bind the wrong view.
        super(bindingComponent, root, 0
            , (AppCompatTextView) bindings[5]
            , (AppCompatTextView) bindings[6]
            , (LinearLayout) bindings[4]
            , (AppCompatTextView) bindings[3]
            , (AppCompatTextView) bindings[2]
            , (AppCompatImageView) bindings[1]
            , (LinearLayout) bindings[0]
            );
        // Drops the root's tag after mapBindings has used it. setRootTag then records this binding
        // on root.
        this.idUiNoResultLayout.setTag(null);
        setRootTag(root);
        // Changes mDirtyFlags from its all-ones start to 0x1 and asks for a rebind.
        // hasPendingBindings therefore reports true until executeBindings runs.
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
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
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false, because the parent was given zero observed fields.
        return false;
    }

    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
