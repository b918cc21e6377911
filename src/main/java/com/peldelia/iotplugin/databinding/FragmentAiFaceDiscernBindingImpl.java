/*
 * Concrete binding for fragment_ai_face_discern: it maps the inflated tree into the base class
 * fields and forwards the binding work to the four included status layouts. Static tables describe
 * where the includes and the views with ids sit in a 10-slot array filled by mapBindings, and the
 * private constructor casts those slots into fields. A long dirty mask has one bit per included
 * binding plus bit 4 for a full invalidation. onFieldChange and invalidateAll set bits, and
 * executeBindings clears the mask and runs each child's pending bindings. The layout declares no
 * variables.
 */
package com.peldelia.iotplugin.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.peldelia.iotplugin.BR;
import com.peldelia.iotplugin.R;

public class FragmentAiFaceDiscernBindingImpl extends FragmentAiFaceDiscernBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The size 10 matches the bindings array. setIncludes(1, ...) records that the four
        // includes are children of slot 1, the FrameLayout, and land in slots 2 to 5 in name
        // order: load 2, error 3, no record 4, no result 5.
        sIncludes = new ViewDataBinding.IncludedLayouts(10);
        sIncludes.setIncludes(1, 
            new String[] {"view_page_load_status", "view_page_error_status", "view_page_no_record_status", "view_page_no_result_status"},
            new int[] {2, 3, 4, 5},
            new int[] {R.layout.view_page_load_status,
                R.layout.view_page_error_status,
                R.layout.view_page_no_record_status,
                R.layout.view_page_no_result_status});
        // Maps view ids to slots 6 to 9. Slot 0 is the root LinearLayout and slot 1 the
        // FrameLayout, and neither has an entry here.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.id_face_list_layout, 6);
        sViewsWithIds.put(R.id.id_face_manager_tv, 7);
        sViewsWithIds.put(R.id.id_face_rv, 8);
        sViewsWithIds.put(R.id.id_face_event_rv, 9);
    }
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final FrameLayout mboundView1;

    public FragmentAiFaceDiscernBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks root once and returns a 10-element array indexed by the slot numbers
        // from the static tables.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private FragmentAiFaceDiscernBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 4 is one observable field per included binding, indexed 0 to 3 in onFieldChange. The
        // casts must follow the base constructor's parameter order, not slot order. For example,
        // bindings[9], the event RecyclerView, comes first, and bindings[3], the error binding,
        // comes last.
        super(bindingComponent, root, 4
            , (androidx.recyclerview.widget.RecyclerView) bindings[9]
            , (android.widget.LinearLayout) bindings[6]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[7]
            , (androidx.recyclerview.widget.RecyclerView) bindings[8]
            , (com.peldelia.iotplugin.databinding.ViewPageLoadStatusBinding) bindings[2]
            , (com.peldelia.iotplugin.databinding.ViewPageNoRecordStatusBinding) bindings[4]
            , (com.peldelia.iotplugin.databinding.ViewPageNoResultStatusBinding) bindings[5]
            , (com.peldelia.iotplugin.databinding.ViewPageErrorStatusBinding) bindings[3]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the tag that mapBindings read to locate this view, which has no id entry in
        // sViewsWithIds.
        this.mboundView0.setTag(null);
        this.mboundView1 = (FrameLayout) bindings[1];
        this.mboundView1.setTag(null);
        // Stores this binding on the root view so that a later lookup of the binding for the same
        // view returns this instance.
        setRootTag(root);
        // Marks everything dirty during construction so the first binding pass covers the whole
        // layout.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 is flag 4, the full-invalidation bit. Plain assignment drops any child
                // bits, since a full pass covers them anyway.
                mDirtyFlags = 0x10L;
        }
        idPageLoadLayout.invalidateAll();
        idPagePageErrorLayout.invalidateAll();
        idPageNoRecordLayout.invalidateAll();
        idPageNoResultLayout.invalidateAll();
        // Schedules executeBindings rather than running it now, after each child has been marked
        // dirty too.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reads the mask under the same lock the writers use. It then asks each child in turn and
        // returns true at the first one with work pending.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (idPageLoadLayout.hasPendingBindings()) {
            return true;
        }
        if (idPagePageErrorLayout.hasPendingBindings()) {
            return true;
        }
        if (idPageNoRecordLayout.hasPendingBindings()) {
            return true;
        }
        if (idPageNoResultLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // The layout has no variables, so any id returns true and nothing is stored.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        // Passes the same owner to all four included bindings so that they follow the same
        // lifecycle as the parent.
        super.setLifecycleOwner(lifecycleOwner);
        idPageLoadLayout.setLifecycleOwner(lifecycleOwner);
        idPagePageErrorLayout.setLifecycleOwner(lifecycleOwner);
        idPageNoRecordLayout.setLifecycleOwner(lifecycleOwner);
        idPageNoResultLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field ids do not follow slot order: 0 is no result, 1 is error, 2 is no
        // record, 3 is load. For example, a change the error binding reports arrives as case 1 and
        // sets bit 0x2.
        switch (localFieldId) {
            case 0 :
                return onChangeIdPageNoResultLayout((com.peldelia.iotplugin.databinding.ViewPageNoResultStatusBinding) object, fieldId);
            case 1 :
                return onChangeIdPagePageErrorLayout((com.peldelia.iotplugin.databinding.ViewPageErrorStatusBinding) object, fieldId);
            case 2 :
                return onChangeIdPageNoRecordLayout((com.peldelia.iotplugin.databinding.ViewPageNoRecordStatusBinding) object, fieldId);
            case 3 :
                return onChangeIdPageLoadLayout((com.peldelia.iotplugin.databinding.ViewPageLoadStatusBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeIdPageNoResultLayout(ViewPageNoResultStatusBinding IdPageNoResultLayout, int fieldId) {
        // Only a BR._all change marks the bit. A change to a single property returns false and
        // leaves the mask as it was. Returning true lets the base class request a rebind.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeIdPagePageErrorLayout(ViewPageErrorStatusBinding IdPagePageErrorLayout, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeIdPageNoRecordLayout(ViewPageNoRecordStatusBinding IdPageNoRecordLayout, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeIdPageLoadLayout(ViewPageLoadStatusBinding IdPageLoadLayout, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // The mask is cleared before the children run, so a change that arrives during the
            // pass sets a bit again and leads to another pass.
            mDirtyFlags = 0;
        }
        // Runs pending bindings on each child in the order load, error, no record, no result.
        executeBindingsOn(idPageLoadLayout);
        executeBindingsOn(idPagePageErrorLayout);
        executeBindingsOn(idPageNoRecordLayout);
        executeBindingsOn(idPageNoResultLayout);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): idPageNoResultLayout
        flag 1 (0x2L): idPagePageErrorLayout
        flag 2 (0x4L): idPageNoRecordLayout
        flag 3 (0x8L): idPageLoadLayout
        flag 4 (0x10L): null
    flag mapping end*/
}
