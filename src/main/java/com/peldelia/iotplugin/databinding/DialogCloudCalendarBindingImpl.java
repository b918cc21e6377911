/*
 * Builds the working binding for dialog_cloud_calendar, whose root is a LinearLayout. It walks the
 * inflated tree once into an eight-slot array and passes seven of those slots to the parent's
 * typed fields. The binding has no variables or observed fields, so its runtime state is only a
 * dirty flag guarded by synchronized blocks. invalidateAll sets the flag and requests a rebind,
 * and executeBindings clears it without writing to any view.
 */
package com.peldelia.iotplugin.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.peldelia.iotplugin.R;

public class DialogCloudCalendarBindingImpl extends DialogCloudCalendarBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Seven ids take slots 1 to 7 in the array; slot 0 is the root, hence the size of 8 below.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.id_video_time_tv, 1);
        sViewsWithIds.put(R.id.id_left_layout, 2);
        sViewsWithIds.put(R.id.id_right_layout, 3);
        sViewsWithIds.put(R.id.id_today_tv, 4);
        sViewsWithIds.put(R.id.id_month_view, 5);
        sViewsWithIds.put(R.id.tx_left, 6);
        sViewsWithIds.put(R.id.tx_right, 7);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public DialogCloudCalendarBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings scans root once and returns the eight-element array that the private
        // constructor unpacks.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private DialogCloudCalendarBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are reordered to match the parent's parameters: bindings[2] (id_left_layout)
        // becomes idLeftLayout, bindings[5] (id_month_view) becomes idMonthView, and bindings[1]
        // (id_video_time_tv) becomes idVideoTimeTv.
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[2]
            , (com.peldelia.iotplugin.ui.widget.calendar.MonthWidgetView) bindings[5]
            , (android.widget.FrameLayout) bindings[3]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[1]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[6]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[7]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the tag consumed by the scan; setRootTag then attaches this binding to the root
        // view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Runs after the field initializer, so the flag drops from all ones to 0x1 and the first
        // pass is scheduled.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Flag 0 is the only bit in use, so an invalidated binding always holds 0x1 here.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                // A nonzero flag, such as 0x1 after construction, means executeBindings has not
                // yet run.
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // There are no variables, so any id is accepted and nothing is stored.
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
            // With no expressions to evaluate, the pass just resets the flag to 0.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
