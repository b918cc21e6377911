/*
 * Holds a static table that turns a SwitchView status ordinal into a case number for the care-area
 * settings, with SWITCH_OFF as 1 and SWITCH_ON as 2.
 */
package com.peldelia.iotplugin.ui.setting.carearea;

import com.peldelia.iotplugin.ui.widget.SwitchView;

/** Maps SwitchView status ordinals to switch case indices. */
public final class CareAreaSwitchViewStatusMap {
    /**
     * Any status without an entry reads 0.
     */
    public static final int[] $SwitchMap$com$peldelia$iotplugin$ui$widget$SwitchView$SwitchViewStatus = new int[SwitchView.SwitchViewStatus.values().length];

    static {
        $SwitchMap$com$peldelia$iotplugin$ui$widget$SwitchView$SwitchViewStatus[SwitchView.SwitchViewStatus.SWITCH_OFF.ordinal()] = 1;
        $SwitchMap$com$peldelia$iotplugin$ui$widget$SwitchView$SwitchViewStatus[SwitchView.SwitchViewStatus.SWITCH_ON.ordinal()] = 2;
    }
}
