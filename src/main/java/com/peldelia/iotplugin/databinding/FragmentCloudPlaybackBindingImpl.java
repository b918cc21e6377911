/*
 * Concrete binding for the cloud playback layout that locates every view once and then only
 * coordinates the seven included layouts, since it has no variables or expressions of its own. The
 * static tables tell mapBindings which slots of a 24-entry array hold included layouts and which
 * views are found by id. The private constructor hands those slots to the parent's fields. After
 * that, invalidateAll, onFieldChange and hasPendingBindings track work in mDirtyFlags, one bit per
 * include plus one for full invalidation. executeBindings clears the bits and runs each include's
 * pending bindings.
 */
package com.peldelia.iotplugin.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class FragmentCloudPlaybackBindingImpl extends FragmentCloudPlaybackBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // 24 slots: 0-2 are tagged views that host includes, 3-9 the included bindings, 10-23
        // views located by id; mapBindings fills the array in this numbering.
        sIncludes = new ViewDataBinding.IncludedLayouts(24);
        // Slot 0, which becomes idRootLayout, contains one include whose binding goes into slot 9,
        // later cast to ViewOpenCloudStatusBinding.
        sIncludes.setIncludes(0, 
            new String[] {"view_open_cloud_status"},
            new int[] {9},
            new int[] {2131493138});
        sIncludes.setIncludes(1, 
            new String[] {"item_playback_event_layout"},
            new int[] {8},
            new int[] {2131493014});
        // Slot 2, which becomes idListLayout, hosts five includes at slots 3 to 7; names, slots
        // and ids in the three arrays line up by position.
        sIncludes.setIncludes(2, 
            new String[] {"view_load_status", "view_load_fail_status", "view_no_data_status", "view_watch_home_status", "view_seven_day_hint"},
            new int[] {3, 4, 5, 6, 7},
            new int[] {2131493125, 2131493124, 2131493135, 2131493163, 2131493148});
        // Maps view ids to slots 10-23 for views found by id; for example the first entry puts its
        // view in slot 10, which the constructor passes as idCloudPlaybackLayout.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(2131296550, 10);
        sViewsWithIds.put(2131296569, 11);
        sViewsWithIds.put(2131296570, 12);
        sViewsWithIds.put(2131296674, 13);
        sViewsWithIds.put(2131296857, 14);
        sViewsWithIds.put(2131296794, 15);
        sViewsWithIds.put(2131296606, 16);
        sViewsWithIds.put(2131296605, 17);
        sViewsWithIds.put(2131296589, 18);
        sViewsWithIds.put(2131296803, 19);
        sViewsWithIds.put(2131296827, 20);
        sViewsWithIds.put(2131296680, 21);
        sViewsWithIds.put(2131296592, 22);
        sViewsWithIds.put(2131296623, 23);
    }

    public FragmentCloudPlaybackBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree from root once and returns the 24 slots, with the
        // include slots holding bindings; the private constructor then distributes them.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 24, sIncludes, sViewsWithIds));
    }
    private FragmentCloudPlaybackBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 7 is the local field count, one per include reported through onFieldChange ids 0-6;
        // the casts follow the parent constructor's parameter order, not slot order.
        super(bindingComponent, root, 7
            , (com.peldelia.iotplugin.ui.playback.cloud.CloudPlaybackLayout) bindings[10]
            , (android.widget.LinearLayout) bindings[11]
            , (androidx.recyclerview.widget.RecyclerView) bindings[12]
            , (android.widget.LinearLayout) bindings[18]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[22]
            , (com.peldelia.iotplugin.databinding.ItemPlaybackEventLayoutBinding) bindings[8]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[17]
            , (android.widget.FrameLayout) bindings[16]
            , (com.peldelia.iotplugin.ui.widget.newwidget.GuideLayout) bindings[23]
            , (android.widget.FrameLayout) bindings[13]
            , (android.widget.FrameLayout) bindings[21]
            , (android.widget.FrameLayout) bindings[2]
            , (com.peldelia.iotplugin.databinding.ViewLoadFailStatusBinding) bindings[4]
            , (com.peldelia.iotplugin.databinding.ViewLoadStatusBinding) bindings[3]
            , (com.peldelia.iotplugin.databinding.ViewNoDataStatusBinding) bindings[5]
            , (com.peldelia.iotplugin.databinding.ViewOpenCloudStatusBinding) bindings[9]
            , (android.widget.FrameLayout) bindings[15]
            , (android.widget.FrameLayout) bindings[0]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[19]
            , (com.peldelia.iotplugin.databinding.ViewSevenDayHintBinding) bindings[7]
            , (com.peldelia.iotplugin.ui.widget.TimeRuleView) bindings[20]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[14]
            , (com.peldelia.iotplugin.databinding.ViewWatchHomeStatusBinding) bindings[6]
            );
        // The three tagged views needed their tags only so mapBindings could find them; the tags
        // are reset to null once the slots are filled.
        this.idEventContentLayout.setTag(null);
        this.idListLayout.setTag(null);
        this.idRootLayout.setTag(null);
        setRootTag(root);
        // Sets the full-invalidation bit and invalidates every include, so the first pass binds
        // everything.
        invalidateAll();
    }

    /**
     * Assigns bit 0x80 instead of OR-ing it, because full invalidation covers every include bit;
     * each include is invalidated too before one rebind is requested.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x80L;
        }
        idLoadLayout.invalidateAll();
        idLoadFailLayout.invalidateAll();
        idNoDataLayout.invalidateAll();
        idWatchLayout.invalidateAll();
        idSevenDayLayout.invalidateAll();
        idFilterEventContentLayout.invalidateAll();
        idOpenCloudLayout.invalidateAll();
        requestRebind();
    }

    /**
     * Own flags are read under the lock, but the includes are asked outside it, and the first one
     * with pending work ends the check. Right after construction this returns true through bit
     * 0x80 until executeBindings runs.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (idLoadLayout.hasPendingBindings()) {
            return true;
        }
        if (idLoadFailLayout.hasPendingBindings()) {
            return true;
        }
        if (idNoDataLayout.hasPendingBindings()) {
            return true;
        }
        if (idWatchLayout.hasPendingBindings()) {
            return true;
        }
        if (idSevenDayLayout.hasPendingBindings()) {
            return true;
        }
        if (idFilterEventContentLayout.hasPendingBindings()) {
            return true;
        }
        if (idOpenCloudLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * No variable fields exist here; every id reports success and the value is discarded.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    /**
     * The super call sets this binding's owner first; each include then gets the same owner, so
     * anything it observes follows the same lifecycle.
     */
    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        idLoadLayout.setLifecycleOwner(lifecycleOwner);
        idLoadFailLayout.setLifecycleOwner(lifecycleOwner);
        idNoDataLayout.setLifecycleOwner(lifecycleOwner);
        idWatchLayout.setLifecycleOwner(lifecycleOwner);
        idSevenDayLayout.setLifecycleOwner(lifecycleOwner);
        idFilterEventContentLayout.setLifecycleOwner(lifecycleOwner);
        idOpenCloudLayout.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * Maps the seven local field ids to their includes; each handler sets bit 1 << localFieldId,
     * so id 5 (idLoadLayout) sets 0x20. Unknown ids return false, so no rebind is requested.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeIdOpenCloudLayout((com.peldelia.iotplugin.databinding.ViewOpenCloudStatusBinding) object, fieldId);
            case 1 :
                return onChangeIdSevenDayLayout((com.peldelia.iotplugin.databinding.ViewSevenDayHintBinding) object, fieldId);
            case 2 :
                return onChangeIdWatchLayout((com.peldelia.iotplugin.databinding.ViewWatchHomeStatusBinding) object, fieldId);
            case 3 :
                return onChangeIdNoDataLayout((com.peldelia.iotplugin.databinding.ViewNoDataStatusBinding) object, fieldId);
            case 4 :
                return onChangeIdFilterEventContentLayout((com.peldelia.iotplugin.databinding.ItemPlaybackEventLayoutBinding) object, fieldId);
            case 5 :
                return onChangeIdLoadLayout((com.peldelia.iotplugin.databinding.ViewLoadStatusBinding) object, fieldId);
            case 6 :
                return onChangeIdLoadFailLayout((com.peldelia.iotplugin.databinding.ViewLoadFailStatusBinding) object, fieldId);
        }
        return false;
    }
    /**
     * Only fieldId 0 marks the include dirty; any other field id returns false and leaves the
     * flags unchanged, which holds for all seven handlers.
     */
    private boolean onChangeIdLoadLayout(com.peldelia.iotplugin.databinding.ViewLoadStatusBinding IdLoadLayout, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeIdLoadFailLayout(com.peldelia.iotplugin.databinding.ViewLoadFailStatusBinding IdLoadFailLayout, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeIdNoDataLayout(com.peldelia.iotplugin.databinding.ViewNoDataStatusBinding IdNoDataLayout, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeIdWatchLayout(com.peldelia.iotplugin.databinding.ViewWatchHomeStatusBinding IdWatchLayout, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeIdSevenDayLayout(com.peldelia.iotplugin.databinding.ViewSevenDayHintBinding IdSevenDayLayout, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeIdFilterEventContentLayout(com.peldelia.iotplugin.databinding.ItemPlaybackEventLayoutBinding IdFilterEventContentLayout, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeIdOpenCloudLayout(com.peldelia.iotplugin.databinding.ViewOpenCloudStatusBinding IdOpenCloudLayout, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    /**
     * Flags are cleared before the includes run, so a change arriving mid-pass sets a fresh bit
     * and leads to another pass instead of being lost.
     */
    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
        executeBindingsOn(idLoadLayout);
        executeBindingsOn(idLoadFailLayout);
        executeBindingsOn(idNoDataLayout);
        executeBindingsOn(idWatchLayout);
        executeBindingsOn(idSevenDayLayout);
        executeBindingsOn(idFilterEventContentLayout);
        executeBindingsOn(idOpenCloudLayout);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): idOpenCloudLayout
        flag 1 (0x2L): idSevenDayLayout
        flag 2 (0x4L): idWatchLayout
        flag 3 (0x8L): idNoDataLayout
        flag 4 (0x10L): idFilterEventContentLayout
        flag 5 (0x20L): idLoadLayout
        flag 6 (0x40L): idLoadFailLayout
        flag 7 (0x80L): null
    flag mapping end*/
}
