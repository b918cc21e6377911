/*
 * Builds the concrete binding in two steps. The public constructor has the library scan the view
 * tree into a twenty-slot array, using a static table from view ids to slot indexes. The private
 * constructor then casts each slot to its field type and hands the views to the base class. The
 * class declares no variables or observable fields, so the rebind cycle only moves a dirty flag.
 * invalidateAll sets the flag and requests a rebind, executeBindings clears it, and
 * hasPendingBindings reports it. Every access to the flag locks on the binding instance.
 */
package com.peldelia.iotplugin.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class FragmentMonitorBindingImpl extends FragmentMonitorBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Keys are view ids and values are slots in the bindings array. For example, the view with
        // id 2131296644 goes to slot 1 and is cast to IOTMonitorLayout for idIotMonitorLayout.
        // Slot 0 is not listed here and becomes mboundView0.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(2131296644, 1);
        sViewsWithIds.put(2131296274, 2);
        sViewsWithIds.put(2131296522, 3);
        sViewsWithIds.put(2131296831, 4);
        sViewsWithIds.put(2131296560, 5);
        sViewsWithIds.put(2131296594, 6);
        sViewsWithIds.put(2131296863, 7);
        sViewsWithIds.put(2131296718, 8);
        sViewsWithIds.put(2131296716, 9);
        sViewsWithIds.put(2131296804, 10);
        sViewsWithIds.put(2131296558, 11);
        sViewsWithIds.put(2131296559, 12);
        sViewsWithIds.put(2131296556, 13);
        sViewsWithIds.put(2131296557, 14);
        sViewsWithIds.put(2131296792, 15);
        sViewsWithIds.put(2131296544, 16);
        sViewsWithIds.put(2131296824, 17);
        sViewsWithIds.put(2131296778, 18);
        sViewsWithIds.put(2131296623, 19);
    }
    /**
     * Slot 0 has no public field in the base class, so it is kept here so its tag can be cleared.
     */
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public FragmentMonitorBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array size 20 must exceed the largest slot index in the table, which is 19, or the
        // last view would have no slot.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
    }
    private FragmentMonitorBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base constructor's parameter order, not slot order; for example,
        // idCloseIv comes from slot 16. If a view in the layout has a type other than its cast,
        // construction throws ClassCastException here.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[3]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[16]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[13]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[14]
            , (android.view.View) bindings[11]
            , (android.widget.FrameLayout) bindings[12]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[6]
            , (com.peldelia.iotplugin.ui.widget.newwidget.GuideLayout) bindings[19]
            , (com.peldelia.iotplugin.ui.main.monitor.IOTMonitorLayout) bindings[1]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[9]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[8]
            , (com.peldelia.iotplugin.ui.widget.newwidget.RecordTimeLayout) bindings[18]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[15]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[10]
            , (com.peldelia.iotplugin.ui.widget.newwidget.TalkTimeLayout) bindings[17]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[7]
            );
        // Field initializers, including mDirtyFlags, run right after super returns. The
        // invalidateAll call below therefore overwrites the all-ones start value with 1.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Attaches this binding to root, so later lookups on that view find this instance.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0 alone marks the whole binding as needing a rebind. requestRebind later
                // leads to executeBindings.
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
            mDirtyFlags = 0;
        }
    }
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
