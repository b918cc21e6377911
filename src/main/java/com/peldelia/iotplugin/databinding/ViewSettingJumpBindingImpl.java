/*
 * Concrete ViewSettingJumpBinding that resolves an eleven-slot view tree, with the LinearLayout
 * root in slot 0 and the included divider binding in slot 1. It feeds those slots to the
 * superclass by position. The divider is its only observed local field: divider change reports set
 * bit 0x1, and invalidateAll sets bit 0x2 and invalidates the divider too. executeBindings clears
 * the flags before running the divider's pending bindings. setVariable stores nothing.
 */
package com.peldelia.iotplugin.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.peldelia.iotplugin.ui.widget.DoorbellTextView;

public class ViewSettingJumpBindingImpl extends ViewSettingJumpBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(11);
        // Declares one include under slot 0 that is placed in slot 1, so mapBindings puts the
        // divider's binding object in that slot.
        sIncludes.setIncludes(0, 
            new String[] {"view_divider_0_25_33000000"},
            new int[] {1},
            new int[] {2131493117});
        // The views that carry ids take slots 2–10. With the root and the include, that is 11
        // slots, which is the size given to both IncludedLayouts and mapBindings; the three must
        // stay equal.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131296839, 2);
        sViewsWithIds.put(2131297231, 3);
        sViewsWithIds.put(2131297266, 4);
        sViewsWithIds.put(2131297265, 5);
        sViewsWithIds.put(2131296501, 6);
        sViewsWithIds.put(2131296897, 7);
        sViewsWithIds.put(2131297225, 8);
        sViewsWithIds.put(2131296889, 9);
        sViewsWithIds.put(2131296528, 10);
    }

    public ViewSettingJumpBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private ViewSettingJumpBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The slots are not in field order. For example, idBottomView comes from slot 10 and
        // idTopView from slot 2, so the casts follow the id table rather than the parameter list.
        super(bindingComponent, root, 1
            , (ViewDivider02533000000Binding) bindings[1]
            , (Group) bindings[6]
            , (View) bindings[10]
            , (LinearLayout) bindings[0]
            , (View) bindings[2]
            , (AppCompatImageView) bindings[9]
            , (AppCompatImageView) bindings[7]
            , (DoorbellTextView) bindings[8]
            , (TextView) bindings[3]
            , (DoorbellTextView) bindings[5]
            , (DoorbellTextView) bindings[4]
            );
        this.idRootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns bit 0x2 alone rather than OR-ing it in, which drops any pending divider
                // bit; the divider is invalidated on the next line anyway.
                mDirtyFlags = 0x2L;
        }
        divider025.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // The divider keeps separate flags, so it is asked directly after this binding's own flags
        // are found clear.
        if (divider025.hasPendingBindings()) {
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
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        divider025.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeDivider025((ViewDivider02533000000Binding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeDivider025(ViewDivider02533000000Binding divider025, int fieldId) {
        // 0 means "all fields changed" in the included binding
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clears the flags under the lock before any work. A change reported during the pass
            // then marks the binding dirty again instead of being lost.
            mDirtyFlags = 0;
        }
        executeBindingsOn(divider025);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): divider025
        flag 1 (0x2L): null
    flag mapping end*/
}
