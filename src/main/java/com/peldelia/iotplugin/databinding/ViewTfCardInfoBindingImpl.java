/*
 * Ties the TF-card info layout's widgets to fields. The static table gives 16 view ids the array
 * slots 1 to 16 that mapBindings fills from the inflated tree, and slot 0 holds the root
 * LinearLayout. The private constructor casts each slot to its widget class and passes the views
 * on in the base class's parameter order, then tags the root and marks the binding dirty. The
 * layout declares no variables and no observed fields, so invalidateAll, hasPendingBindings and
 * executeBindings only set, test and clear mDirtyFlags.
 */
package com.peldelia.iotplugin.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.peldelia.iotplugin.R;

public class ViewTfCardInfoBindingImpl extends ViewTfCardInfoBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Each value is the array slot that receives the view with that id. The values must stay
        // within 1 to 16 because the array mapBindings builds has 17 entries.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.view_circle, 1);
        sViewsWithIds.put(R.id.tv_capacity, 2);
        sViewsWithIds.put(R.id.tv_used, 3);
        sViewsWithIds.put(R.id.ssv_local_record, 4);
        sViewsWithIds.put(R.id.id_record_model, 5);
        sViewsWithIds.put(R.id.id_record_way_tv, 6);
        sViewsWithIds.put(R.id.id_record_way_iv, 7);
        sViewsWithIds.put(R.id.id_record_line, 8);
        sViewsWithIds.put(R.id.id_definition_record_model, 9);
        sViewsWithIds.put(R.id.id_definition_record_way_tv, 10);
        sViewsWithIds.put(R.id.id_definition_record_line, 11);
        sViewsWithIds.put(R.id.sd_card_time_tv_title, 12);
        sViewsWithIds.put(R.id.sc_card_record_time, 13);
        sViewsWithIds.put(R.id.data_encrypt, 14);
        sViewsWithIds.put(R.id.sacn_auth, 15);
        sViewsWithIds.put(R.id.sjv_format, 16);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ViewTfCardInfoBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 17 slots hold the root at index 0 plus the 16 id-mapped views; the filled array goes
        // straight to the private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    private ViewTfCardInfoBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Views are passed in the base constructor's order, not slot order. For example,
        // data_encrypt sits in slot 14, is cast to SettingSwitchView and is passed first. If the
        // layout's real widget differs from the cast, construction throws ClassCastException. The
        // 0 means no observable local fields.
        super(bindingComponent, root, 0
            , (com.peldelia.iotplugin.ui.widget.SettingSwitchView) bindings[14]
            , (android.view.View) bindings[11]
            , (android.widget.LinearLayout) bindings[9]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[10]
            , (android.view.View) bindings[8]
            , (android.widget.LinearLayout) bindings[5]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[7]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[6]
            , (com.peldelia.iotplugin.ui.widget.SettingJumpView) bindings[15]
            , (com.peldelia.iotplugin.ui.widget.SettingJumpView) bindings[13]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[12]
            , (com.peldelia.iotplugin.ui.widget.SettingJumpView) bindings[16]
            , (com.peldelia.iotplugin.ui.widget.SettingSwitchView) bindings[4]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
            , (com.peldelia.iotplugin.ui.widget.CircleCapacityView) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // The root's layout tag is cleared, then setRootTag stores this binding on the root so a
        // later bind on the same view finds it.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // The binding starts dirty, so the first scheduled pass runs executeBindings once.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only flag in the mapping; any non-zero value makes hasPendingBindings
                // report true.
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
        // Every variable id is accepted and nothing is stored, because the layout declares no
        // variables.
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
            // With nothing to bind, a pass only resets the flags, and hasPendingBindings stays
            // false until invalidateAll runs again.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
