/*
 * Builds the concrete view binding for a layout whose root is a ConstraintLayout. The public
 * constructor has mapBindings collect nine views, and the private one passes them to the parent
 * constructor in its parameter order before marking the binding dirty. No variables or observed
 * fields exist, so a rebind only clears the dirty flag and writes to no view.
 */
package com.peldelia.iotplugin.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class ViewLoadVideoBindingImpl extends ViewLoadVideoBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // mapBindings matches each key against the inflated views and stores the matching view in
        // the bindings slot given by the value. Slot 0 is not listed here because it holds the
        // root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131296747, 1);
        sViewsWithIds.put(2131296740, 2);
        sViewsWithIds.put(2131296587, 3);
        sViewsWithIds.put(2131296540, 4);
        sViewsWithIds.put(2131296733, 5);
        sViewsWithIds.put(2131296721, 6);
        sViewsWithIds.put(2131296745, 7);
        sViewsWithIds.put(2131296744, 8);
    }

    public ViewLoadVideoBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Nine slots: the root at 0, plus the eight mapped entries at 1 through 8.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private ViewLoadVideoBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (CheckBox) bindings[4]
            , (AppCompatTextView) bindings[3]
            , (LinearLayout) bindings[6]
            , (AppCompatTextView) bindings[5]
            , (AppCompatImageView) bindings[2]
            , (AppCompatImageView) bindings[8]
            , (LinearLayout) bindings[7]
            , (LinearLayout) bindings[1]
            , (ConstraintLayout) bindings[0]
            );
        // Clears the tag that mapBindings read from the root view. setRootTag then attaches this
        // binding to root so it can be looked up from the view later.
        this.idRootLayout.setTag(null);
        setRootTag(root);
        // Runs after super and the field initializer, so it replaces the all-ones starting value
        // of mDirtyFlags with 0x1 and schedules the first rebind.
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
        // Stays true from construction until executeBindings resets the flag under the same lock.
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
        // Returns true for every id and stores nothing.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
