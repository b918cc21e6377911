/*
 * Ties the voice-choice row, which includes a divider layout, to its binding. mapBindings puts the
 * root container in slot 0, the divider's binding in slot 1 and four id-mapped views in slots 2 to
 * 5. Unlike the other layouts, the child binding is watched as local field 0: its changes set flag
 * 0x1, invalidating or checking this binding also covers the child, and every pass also runs the
 * child's pass. The lifecycle owner is forwarded to the child as well.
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

public class ViewVoiceChooseBindingImpl extends ViewVoiceChooseBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The include table is sized for the same six slots that mapBindings is given below.
        sIncludes = new ViewDataBinding.IncludedLayouts(6);
        // The divider is included directly under the view in slot 0, and its binding goes to slot
        // 1.
        sIncludes.setIncludes(0, new String[] {"view_divider_0_25_33000000"},
            new int[] {1},
            new int[] {R.layout.view_divider_0_25_33000000});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rb_check, 2);
        sViewsWithIds.put(R.id.tv_title, 3);
        sViewsWithIds.put(R.id.tv_time, 4);
        sViewsWithIds.put(R.id.btn_play, 5);
    }

    public ViewVoiceChooseBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots: the root, the divider binding and rb_check, tv_title, tv_time and btn_play.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ViewVoiceChooseBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 gives one observable local field, the divider binding, which the base constructor
        // registers. The root at slot 0 is passed as clContainer, so this class keeps no separate
        // root field.
        super(bindingComponent, root, 1
            , (com.peldelia.iotplugin.ui.widget.PlayProgressButton) bindings[5]
            , (android.widget.LinearLayout) bindings[0]
            , (com.peldelia.iotplugin.databinding.ViewDivider02533000000Binding) bindings[1]
            , (android.widget.RadioButton) bindings[2]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
            );
        // With the layout tag cleared, setRootTag lets bind on this root find this binding.
        this.clContainer.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is flag 1, the "null" entry in the mapping, which differs from the divider's
                // 0x1.
                mDirtyFlags = 0x2L;
        }
        // Invalidating the child as well means its views are redrawn in the same cycle.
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
        // Pending work in the child makes the whole binding pending even when this binding's own
        // flags are zero.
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
        // The child must observe the same owner so its views follow the same lifecycle.
        divider025.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the divider binding; any other id is ignored.
        switch (localFieldId) {
            case 0 :
                return onChangeDivider025((ViewDivider02533000000Binding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeDivider025(ViewDivider02533000000Binding Divider025, int fieldId) {
        // Only a change to the whole child (BR._all) dirties this binding; changes to a single
        // field of the child return false.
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
        // The child's bindings run after this binding's flags are cleared, so a pass always
        // reaches the divider.
        executeBindingsOn(divider025);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): divider025
        flag 1 (0x2L): null
    flag mapping end*/
}
