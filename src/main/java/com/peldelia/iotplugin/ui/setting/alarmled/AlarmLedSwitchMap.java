/*
 * Holds a static lookup table that turns a SwitchView status into a small case number. The
 * status's ordinal indexes the array, and readers branch on the value it returns.
 */
package com.peldelia.iotplugin.ui.setting.alarmled;

import com.peldelia.iotplugin.ui.widget.SwitchView;

/** Maps SwitchView status ordinals to switch case indices. */
public final class AlarmLedSwitchMap {
    /**
     * The array is sized from values(), so every status has a slot. A status not set below reads
     * 0, the int default.
     */
    public static final int[] $SwitchMap$com$peldelia$iotplugin$ui$widget$SwitchView$SwitchViewStatus = new int[SwitchView.SwitchViewStatus.values().length];

    static {
        $SwitchMap$com$peldelia$iotplugin$ui$widget$SwitchView$SwitchViewStatus[SwitchView.SwitchViewStatus.SWITCH_ON.ordinal()] = 1;
        $SwitchMap$com$peldelia$iotplugin$ui$widget$SwitchView$SwitchViewStatus[SwitchView.SwitchViewStatus.SWITCH_OFF.ordinal()] = 2;
    }
}
