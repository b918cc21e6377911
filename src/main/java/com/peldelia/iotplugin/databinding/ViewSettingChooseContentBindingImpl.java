/*
 * Maps a seven-slot view tree, including one included divider layout, onto the fields of
 * ViewSettingChooseContentBinding. Its only observed local field is the divider binding. Changes
 * the divider reports set bit 0x1 through onFieldChange, while invalidateAll sets bit 0x2 and
 * passes the invalidation on to the divider. executeBindings has no expressions of its own: it
 * clears the flags and then runs the divider's pending bindings. hasPendingBindings checks both
 * levels.
 */
package com.peldelia.iotplugin.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

public class ViewSettingChooseContentBindingImpl extends ViewSettingChooseContentBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(7);
        // The include sits under slot 0 and is placed in slot 1, so mapBindings stores the
        // divider's binding object there instead of a raw view.
        sIncludes.setIncludes(0, 
            new String[] {"view_divider_0_25_33000000"},
            new int[] {1},
            new int[] {2131493117});
        // The ids map to slots 2–6. With the root at 0 and the include at 1, that makes 7 slots,
        // which matches the count given to IncludedLayouts and to mapBindings.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131297019, 2);
        sViewsWithIds.put(2131297266, 3);
        sViewsWithIds.put(2131297265, 4);
        sViewsWithIds.put(2131296501, 5);
        sViewsWithIds.put(2131297030, 6);
    }

    public ViewSettingChooseContentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ViewSettingChooseContentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 reserves field id 0 for the divider binding, and onFieldChange
        // switches on that id.
        super(bindingComponent, root, 1
            , (ConstraintLayout) bindings[0]
            , (ViewDivider02533000000Binding) bindings[1]
            , (Group) bindings[5]
            , (ImageView) bindings[2]
            , (RadioButton) bindings[6]
            , (AppCompatTextView) bindings[4]
            , (AppCompatTextView) bindings[3]
            );
        // Here the root is bindings[0], which is the same view stored in clContainer.
        this.clContainer.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        // The divider keeps its own flags, so a clean parent can still owe work through the child.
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
        // Passed on so that the included binding observes the same lifecycle owner as this
        // binding.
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
