/*
 * Holds a static table that turns a SwitchView status ordinal into a case number, with SWITCH_OFF
 * first as 1 and SWITCH_ON as 2.
 */
package com.peldelia.iotplugin.ui.setting.audio;

import com.peldelia.iotplugin.ui.widget.SwitchView;

/** Maps SwitchView status ordinals to switch case indices. */
public final class AudioSwitchViewStatusMap {
    /**
     * The numbering is the reverse of the ON-first tables, so values from this table only make
     * sense against this table.
     */
    public static final int[] $SwitchMap$com$peldelia$iotplugin$ui$widget$SwitchView$SwitchViewStatus = new int[SwitchView.SwitchViewStatus.values().length];

    static {
        $SwitchMap$com$peldelia$iotplugin$ui$widget$SwitchView$SwitchViewStatus[SwitchView.SwitchViewStatus.SWITCH_OFF.ordinal()] = 1;
        $SwitchMap$com$peldelia$iotplugin$ui$widget$SwitchView$SwitchViewStatus[SwitchView.SwitchViewStatus.SWITCH_ON.ordinal()] = 2;
    }
}
