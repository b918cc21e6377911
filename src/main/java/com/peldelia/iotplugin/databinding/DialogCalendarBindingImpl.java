/*
 * Maps five id-bearing views of dialog_calendar plus its root FrameLayout into a six-slot array
 * and passes them, cast to their types, to the parent constructor, where slot 0 becomes
 * idRootLayout. invalidateAll sets the dirty flag to 0x1 and requests a rebind. hasPendingBindings
 * reports whether the flag is nonzero, and executeBindings only clears it.
 */
package com.peldelia.iotplugin.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.peldelia.iotplugin.R;

@SuppressWarnings("unchecked")
public class DialogCalendarBindingImpl extends DialogCalendarBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Ids fill slots 1 to 5; slot 0 is kept for the root.
        sViewsWithIds.put(R.id.id_content_layout, 1);
        sViewsWithIds.put(R.id.id_lessen_iv, 2);
        sViewsWithIds.put(R.id.id_today_month_layout, 3);
        sViewsWithIds.put(R.id.id_today_month_tv, 4);
        sViewsWithIds.put(R.id.id_rv, 5);
    }

    /**
     * All bits are set at first; invalidateAll narrows the flag to 0x1 in the constructor.
     */
    private long mDirtyFlags = -1L;

    public DialogCalendarBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The size 6 is the root slot plus five mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private DialogCalendarBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments go in parent-constructor order: idContentLayout from slot 1, idRootLayout from
        // slot 0, idRv from slot 5.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[1]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
            , (android.widget.FrameLayout) bindings[0]
            , (androidx.recyclerview.widget.RecyclerView) bindings[5]
            , (android.widget.FrameLayout) bindings[3]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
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
