/*
 * Holds a static table that turns a PlayProgressButton play status into a case number. The
 * status's ordinal is the index, and the table gives PLAYING 1, INITIALIZE 2 and PAUSE 3.
 */
package com.peldelia.iotplugin.ui.setting.audio;

import com.peldelia.iotplugin.ui.widget.PlayProgressButton;

/** Maps PlayProgressButton play status ordinals to switch case indices. */
public final class AudioPlayStatusMap {
    /**
     * There is one slot per PlayStatus constant. Any status added later without an entry below
     * reads 0, so it matches none of the numbered cases.
     */
    public static final int[] $SwitchMap$com$peldelia$iotplugin$ui$widget$PlayProgressButton$PlayStatus = new int[PlayProgressButton.PlayStatus.values().length];

    static {
        $SwitchMap$com$peldelia$iotplugin$ui$widget$PlayProgressButton$PlayStatus[PlayProgressButton.PlayStatus.PLAYING.ordinal()] = 1;
        $SwitchMap$com$peldelia$iotplugin$ui$widget$PlayProgressButton$PlayStatus[PlayProgressButton.PlayStatus.INITIALIZE.ordinal()] = 2;
        $SwitchMap$com$peldelia$iotplugin$ui$widget$PlayProgressButton$PlayStatus[PlayProgressButton.PlayStatus.PAUSE.ordinal()] = 3;
    }
}
