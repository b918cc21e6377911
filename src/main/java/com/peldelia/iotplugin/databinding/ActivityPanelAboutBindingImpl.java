/*
 * Builds the about-panel binding. The static table maps five ids to slots 1 to 5, and mapBindings
 * fills a six-slot array whose slot 0 is the root LinearLayout. Because the root has an id, the
 * base class exposes it as idRootLayout and there is no separate private root field. Construction
 * tags the root and schedules a rebind, which only clears the dirty flag.
 */
package com.peldelia.iotplugin.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.peldelia.iotplugin.R;

public class ActivityPanelAboutBindingImpl extends ActivityPanelAboutBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // For example, tv_plugin_version is put at 1, so bindings[1] becomes the last constructor
        // argument, tvPluginVersion.
        sViewsWithIds.put(R.id.tv_plugin_version, 1);
        sViewsWithIds.put(R.id.rl_terms_of_service, 2);
        sViewsWithIds.put(R.id.rl_privacy_policy, 3);
        sViewsWithIds.put(R.id.rl_refuse_terms_service, 4);
        sViewsWithIds.put(R.id.group_refuse_terms_service, 5);
    }

    public ActivityPanelAboutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 6 is the root at index 0 plus the five ids mapped above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ActivityPanelAboutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base constructor's alphabetical order: the Group from slot 5 comes
        // first and the root from slot 0 second. The 0 means no observable fields are tracked.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.Group) bindings[5]
            , (android.widget.LinearLayout) bindings[0]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[1]
            );
        // Clears the plain tag on the root, reached here through idRootLayout, once mapBindings
        // has used it.
        this.idRootLayout.setTag(null);
        // Stores this binding on the root, so bind on the same view finds it.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Narrows the all-ones start value to bit 0; requestRebind schedules
                // executeBindings.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // A nonzero flag means a rebind is still due.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Reports success for every id and stores nothing.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false because no observable is registered.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // There is nothing to push to views, so a rebind only marks the binding clean.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
