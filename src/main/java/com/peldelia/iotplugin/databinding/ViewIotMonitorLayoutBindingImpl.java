/*
 * Concrete binding for the monitor layout: it maps nine views, two of them included layouts, into
 * slots, passes them to the base constructor and keeps the FrameLayout root. Three dirty bits
 * track work: 0x1 and 0x2 for the port and land tool bindings, and 0x4 for the whole layout.
 * invalidateAll, hasPendingBindings, setLifecycleOwner and executeBindings each forward to both
 * nested bindings, so a caller treats the three as one unit.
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

public class ViewIotMonitorLayoutBindingImpl extends ViewIotMonitorLayoutBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(9);
        // Slot 0, the root, contains two includes, stored in slots 1 and 2 as bindings of the port
        // and land tools layouts rather than as plain views.
        sIncludes.setIncludes(0, new String[] {"view_monitor_port_video_tools", "view_monitor_land_video_tools"},
            new int[] {1, 2},
            new int[] {R.layout.view_monitor_port_video_tools, R.layout.view_monitor_land_video_tools});
        // Views found only by their R.id go to slots 3 to 8; together with the root and the two
        // includes this fills the nine slots allocated in the constructor.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.id_player_layout, 3);
        sViewsWithIds.put(R.id.id_play_load_anim_view, 4);
        sViewsWithIds.put(R.id.id_definition_tv, 5);
        sViewsWithIds.put(R.id.id_network_recommend_layout, 6);
        sViewsWithIds.put(R.id.id_network_recommend_close, 7);
        sViewsWithIds.put(R.id.id_land_direction_control_view, 8);
    }
    @NonNull
    private final android.widget.FrameLayout mboundView0;

    public ViewIotMonitorLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private ViewIotMonitorLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 2 gives field 0 to the port tools and field 1 to the land tools,
        // matching the cases in onFieldChange.
        super(bindingComponent, root, 2
            , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
            , (com.peldelia.iotplugin.ui.widget.DirectionControlView) bindings[8]
            , (com.peldelia.iotplugin.databinding.ViewMonitorLandVideoToolsBinding) bindings[2]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[7]
            , (android.widget.LinearLayout) bindings[6]
            , (com.peldelia.iotplugin.ui.widget.newwidget.PlayStatusLayout) bindings[4]
            , (android.widget.FrameLayout) bindings[3]
            , (com.peldelia.iotplugin.databinding.ViewMonitorPortVideoToolsBinding) bindings[1]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x4 marks the layout itself; the nested bindings are invalidated separately
                // below rather than through bits 0x1 and 0x2.
                mDirtyFlags = 0x4L;
        }
        idPortVideoTool.invalidateAll();
        idLandVideoTool.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in either nested binding counts as pending here, even when this binding's
        // own flags are zero.
        if (idPortVideoTool.hasPendingBindings()) {
            return true;
        }
        if (idLandVideoTool.hasPendingBindings()) {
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
        // Both children receive the same owner, so all three bindings share one lifecycle.
        idPortVideoTool.setLifecycleOwner(lifecycleOwner);
        idLandVideoTool.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeIdPortVideoTool((ViewMonitorPortVideoToolsBinding) object, fieldId);
            case 1 :
                return onChangeIdLandVideoTool((ViewMonitorLandVideoToolsBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeIdPortVideoTool(ViewMonitorPortVideoToolsBinding IdPortVideoTool, int fieldId) {
        if (fieldId == com.peldelia.iotplugin.BR._all) {
            synchronized(this) {
                    // A whole-object change (BR._all) in the port tools sets bit 0x1; for example,
                    // flags 0x0 become 0x1, and the true result tells the base class to request a
                    // rebind.
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        // A change to a single field id is ignored, because nothing here reads the child's fields.
        return false;
    }
    private boolean onChangeIdLandVideoTool(ViewMonitorLandVideoToolsBinding IdLandVideoTool, int fieldId) {
        if (fieldId == com.peldelia.iotplugin.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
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
        // After the flags are cleared, each child executes its bindings now, so the whole tree is
        // current when this returns.
        executeBindingsOn(idPortVideoTool);
        executeBindingsOn(idLandVideoTool);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): idPortVideoTool
        flag 1 (0x2L): idLandVideoTool
        flag 2 (0x4L): null
    flag mapping end*/
}
