/*
 * Connects a two-view layout to its binding parent. The public constructor has mapBindings collect
 * the views into an array, and the private constructor casts slot 0 to LinearLayout and slot 1 to
 * ProgressBar and passes them up. A dirty flag records whether a rebind is pending; with no
 * variables or observed fields, executeBindings only clears it.
 */
package com.peldelia.iotplugin.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

@SuppressWarnings("unchecked")
public class ActivityWebPageBindingImpl extends ActivityWebPageBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Sends this id to slot 1, the ProgressBar; slot 0 stays for the root.
        sViewsWithIds.put(2131297012, 1);
    }

    /**
     * Starts with every bit set, so bindings count as pending even before the constructor narrows
     * the flag to 0x1.
     */
    private long mDirtyFlags = -1L;

    public ActivityWebPageBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Array size 2 holds the root plus one mapped view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private ActivityWebPageBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.ProgressBar) bindings[1]
            );
        this.idWebLayout.setTag(null);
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
}
