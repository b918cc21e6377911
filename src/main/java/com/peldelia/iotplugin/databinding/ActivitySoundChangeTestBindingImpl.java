/*
 * Finds the fourteen views of the sound test layout and passes them to
 * ActivitySoundChangeTestBinding, keeping the LinearLayout root in a private field. mapBindings
 * fills a fifteen-slot array from the id table in the static block, with slot 0 for the root. The
 * private constructor reorders the slots into the superclass's alphabetical parameter order,
 * clears the root's tag, records this binding on the root and schedules a first rebind.
 * invalidateAll, hasPendingBindings and executeBindings share mDirtyFlags under the instance lock.
 * With no variables, a rebind only clears it.
 */
package com.peldelia.iotplugin.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.peldelia.iotplugin.R;

public class ActivitySoundChangeTestBindingImpl extends ActivitySoundChangeTestBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots run from 1 (btn_record_start) to 14 (btn_pitch_confirm), so mapBindings is given
        // 15.
        sViewsWithIds.put(R.id.btn_record_start, 1);
        sViewsWithIds.put(R.id.btn_record_stop, 2);
        sViewsWithIds.put(R.id.btn_play, 3);
        sViewsWithIds.put(R.id.btn_stop, 4);
        sViewsWithIds.put(R.id.tv_tempo, 5);
        sViewsWithIds.put(R.id.btn_tempo_add, 6);
        sViewsWithIds.put(R.id.btn_tempo_subtract, 7);
        sViewsWithIds.put(R.id.et_tempo, 8);
        sViewsWithIds.put(R.id.btn_tempo_confirm, 9);
        sViewsWithIds.put(R.id.tv_pitch, 10);
        sViewsWithIds.put(R.id.btn_pitch_add, 11);
        sViewsWithIds.put(R.id.btn_pitch_subtract, 12);
        sViewsWithIds.put(R.id.et_pitch, 13);
        sViewsWithIds.put(R.id.btn_pitch_confirm, 14);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActivitySoundChangeTestBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The 15 must stay one above the highest slot; with 14, btn_pitch_confirm in slot 14 would
        // not fit.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private ActivitySoundChangeTestBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each argument must come from the slot of the matching id, because a wrong Button slot
        // still passes the cast. For example, btnPitchAdd is slot 11 (btn_pitch_add),
        // btnPitchConfirm slot 14 and btnPitchSubtract slot 12. Likewise etPitch is slot 13 and
        // etTempo slot 8.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[11]
            , (android.widget.Button) bindings[14]
            , (android.widget.Button) bindings[12]
            , (android.widget.Button) bindings[3]
            , (android.widget.Button) bindings[1]
            , (android.widget.Button) bindings[2]
            , (android.widget.Button) bindings[4]
            , (android.widget.Button) bindings[6]
            , (android.widget.Button) bindings[9]
            , (android.widget.Button) bindings[7]
            , (android.widget.EditText) bindings[13]
            , (android.widget.EditText) bindings[8]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[10]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
            );
        // The root in slot 0 must be a LinearLayout, or this cast throws.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // This replaces the all-ones starting flags with 0x1 and requests the first rebind.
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
            // Any nonzero value means a rebind has been requested but not yet run.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No value is kept: every id, with any value including null, returns true.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field count passed up is 0, so no observed field can change.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // No expressions are bound, so clearing the flags is all that executeBindings does.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
