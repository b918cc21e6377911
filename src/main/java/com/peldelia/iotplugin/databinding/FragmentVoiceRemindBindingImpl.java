/*
 * Maps fragment_voice_remind into seven slots and passes six typed views to the abstract parent.
 * The root NestedScrollView is kept here as a private field. No variables or fields are observed,
 * so one dirty bit tracks whether a pass is due, and executeBindings only clears it.
 */
package com.peldelia.iotplugin.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class FragmentVoiceRemindBindingImpl extends FragmentVoiceRemindBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // There are no includes. Six resource ids fill slots 1 to 6, and slot 0 is left for the
        // root.
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.peldelia.iotplugin.R.id.id_content_layout, 1);
        sViewsWithIds.put(com.peldelia.iotplugin.R.id.ssv_voice_remind, 2);
        sViewsWithIds.put(com.peldelia.iotplugin.R.id.sjv_sound_remind_time, 3);
        sViewsWithIds.put(com.peldelia.iotplugin.R.id.sjv_trigger_event, 4);
        sViewsWithIds.put(com.peldelia.iotplugin.R.id.rv_voice, 5);
        sViewsWithIds.put(com.peldelia.iotplugin.R.id.tv_add_custom_voice, 6);
    }
    @NonNull
    private final androidx.core.widget.NestedScrollView mboundView0;

    public FragmentVoiceRemindBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The seven slots are the root plus the six ids above. mapBindings fills the array that
        // the private constructor unpacks by index.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private FragmentVoiceRemindBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count is 0, so onFieldChange never receives an id. Slots 3 and 4 are
        // both SettingJumpView, and their order here decides which one becomes sjvSoundRemindTime
        // and which becomes sjvTriggerEvent.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[5]
            , (com.peldelia.iotplugin.ui.widget.SettingJumpView) bindings[3]
            , (com.peldelia.iotplugin.ui.widget.SettingJumpView) bindings[4]
            , (com.peldelia.iotplugin.ui.widget.SettingSwitchView) bindings[2]
            , (com.peldelia.iotplugin.ui.widget.DoorbellTextView) bindings[6]
            );
        // The root scroll view is held only here, and its mapping tag is cleared once it is
        // stored.
        this.mboundView0 = (androidx.core.widget.NestedScrollView) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The single bit keeps hasPendingBindings true until executeBindings resets it to
                // 0.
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
        // Ignores the value and reports true for any variableId.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
