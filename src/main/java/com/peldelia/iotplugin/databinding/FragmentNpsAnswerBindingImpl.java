/*
 * Creates the concrete binding. The library scans the view tree into thirteen slots using a static
 * table from view ids to slot indexes, and the private constructor casts the slots to the base
 * class's field types. With no variables or observable fields, the rebind cycle only sets, reports
 * and clears a dirty flag under a lock on the instance.
 */
package com.peldelia.iotplugin.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class FragmentNpsAnswerBindingImpl extends FragmentNpsAnswerBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Maps view ids to slots. For example, the view with id 2131296831 goes to slot 1 and
        // becomes idTitleTv. Slot 0, unlisted, becomes rlContentView.
        sViewsWithIds.put(2131296831, 1);
        sViewsWithIds.put(2131296793, 2);
        sViewsWithIds.put(2131296801, 3);
        sViewsWithIds.put(2131296566, 4);
        sViewsWithIds.put(2131296787, 5);
        sViewsWithIds.put(2131296772, 6);
        sViewsWithIds.put(2131296771, 7);
        sViewsWithIds.put(2131296773, 8);
        sViewsWithIds.put(2131296643, 9);
        sViewsWithIds.put(2131296641, 10);
        sViewsWithIds.put(2131296642, 11);
        sViewsWithIds.put(2131296705, 12);
    }

    public FragmentNpsAnswerBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array size 13 must exceed the highest slot index, which is 12.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private FragmentNpsAnswerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base constructor's order, not slot order; for example, idInputEt is
        // slot 10. A view whose type differs from its cast throws ClassCastException during
        // construction.
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[4]
            , (com.peldelia.iotplugin.ui.widget.FilterEditText) bindings[10]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[11]
            , (android.widget.LinearLayout) bindings[9]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[12]
            , (android.widget.RatingBar) bindings[7]
            , (android.widget.LinearLayout) bindings[6]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[8]
            , (androidx.recyclerview.widget.RecyclerView) bindings[5]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
            , (androidx.core.widget.NestedScrollView) bindings[3]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[1]
            , (android.widget.LinearLayout) bindings[0]
            );
        // Slot 0 is already stored as rlContentView, so its tag is cleared through that field
        // rather than through a separate one. mDirtyFlags was initialized after super returned, so
        // the invalidateAll call replaces its all-ones value with 1.
        this.rlContentView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0 marks the binding dirty before requestRebind asks the library to run
                // executeBindings.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Returns true only between an invalidateAll and the executeBindings that follows it.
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
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
