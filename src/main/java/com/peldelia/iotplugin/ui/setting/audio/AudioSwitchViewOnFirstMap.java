/*
 * Holds a static table that turns a SwitchView status ordinal into a case number, with SWITCH_ON
 * first as 1 and SWITCH_OFF as 2.
 */
package com.peldelia.iotplugin.ui.setting.audio;

import com.peldelia.iotplugin.ui.widget.SwitchView;

/** Maps SwitchView status ordinals to switch case indices. */
public final class AudioSwitchViewOnFirstMap {
    /**
     * Statuses that are not assigned below keep the default 0.
     */
    public static final int[] $SwitchMap$com$peldelia$iotplugin$ui$widget$SwitchView$SwitchViewStatus = new int[SwitchView.SwitchViewStatus.values().length];

    static {
        $SwitchMap$com$peldelia$iotplugin$ui$widget$SwitchView$SwitchViewStatus[SwitchView.SwitchViewStatus.SWITCH_ON.ordinal()] = 1;
        $SwitchMap$com$peldelia$iotplugin$ui$widget$SwitchView$SwitchViewStatus[SwitchView.SwitchViewStatus.SWITCH_OFF.ordinal()] = 2;
    }
}
