/*
 * Concrete binding for a layout that includes view_divider_0_25_33000000; it binds no variables of
 * its own, and its work is keeping the included binding divider025 in step with it. The
 * constructor maps ten slots, passes one observed local field and the ten slot values to the base
 * class, tags the root and requests a rebind. invalidateAll, hasPendingBindings, setLifecycleOwner
 * and executeBindings each forward to divider025, and onFieldChange marks this binding dirty when
 * divider025 reports a change.
 */
package com.peldelia.iotplugin.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.peldelia.iotplugin.R;

public class ViewSettingSwitchBindingImpl extends ViewSettingSwitchBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // There are ten slots in total; the include entry says the view in slot 0 holds one
        // include of view_divider_0_25_33000000, whose binding goes into slot 1.
        sIncludes = new ViewDataBinding.IncludedLayouts(10);
        sIncludes.setIncludes(0, new String[] {"view_divider_0_25_33000000"},
            new int[] {1},
            new int[] {R.layout.view_divider_0_25_33000000});
        sViewsWithIds = new SparseIntArray();
        // The id-mapped views take slots 2 through 9; for example, sv_switch is bindings[8] and
        // id_bottom_view is bindings[9].
        sViewsWithIds.put(R.id.id_top_view, 2);
        sViewsWithIds.put(R.id.tv_empty, 3);
        sViewsWithIds.put(R.id.tv_switch_title, 4);
        sViewsWithIds.put(R.id.tv_tip, 5);
        sViewsWithIds.put(R.id.group_tip, 6);
        sViewsWithIds.put(R.id.tv_content_introduce, 7);
        sViewsWithIds.put(R.id.sv_switch, 8);
        sViewsWithIds.put(R.id.id_bottom_view, 9);
    }

    public ViewSettingSwitchBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private ViewSettingSwitchBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A localFieldCount of 1 reserves local field 0 for the included binding, which
        // onFieldChange handles.
        super(bindingComponent, root, 1
            , (com.peldelia.iotplugin.databinding.ViewDivider02533000000Binding) bindings[1]
            , (androidx.constraintlayout.widget.Group) bindings[6]
            , (android.view.View) bindings[9]
            , (android.widget.LinearLayout) bindings[0]
            , (android.view.View) bindings[2]
            , (com.peldelia.iotplugin.ui.widget.SwitchView) bindings[8]
            , (com.peldelia.iotplugin.ui.widget.DoorbellTextView) bindings[7]
            , (android.widget.TextView) bindings[3]
            , (com.peldelia.iotplugin.ui.widget.DoorbellTextView) bindings[4]
            , (com.peldelia.iotplugin.ui.widget.DoorbellTextView) bindings[5]
            );
        this.idRootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the flag for this binding itself; 0x1 stays clear because the child gets
                // its own invalidation.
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
        // Pending work in the child counts as pending here, so callers need only ask the outer
        // binding.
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
        // Forwarding keeps the child's LiveData observation on the same lifecycle as this binding.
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
    private boolean onChangeDivider025(ViewDivider02533000000Binding Divider025, int fieldId) {
        // Only a whole-object change (BR._all) sets 0x1 and returns true, which asks the base
        // class to rebind; other field ids return false.
        if (fieldId == com.peldelia.iotplugin.BR._all) {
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
        // Clearing the flags first and then running the child's pending bindings means this
        // binding's rebind also brings divider025 up to date.
        executeBindingsOn(divider025);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): divider025
        flag 1 (0x2L): null
    flag mapping end*/
}
