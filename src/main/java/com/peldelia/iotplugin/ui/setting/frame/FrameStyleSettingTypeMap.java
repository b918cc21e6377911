/*
 * Holds three static tables that turn an enum ordinal into a case number. Two tables cover
 * SettingItemEntity.SettingType and one covers SwitchView.SwitchViewStatus. Each table numbers its
 * own entries from 1, and anything unlisted reads 0. The static block creates and fills the second
 * and third tables at class initialization.
 */
package com.peldelia.iotplugin.ui.setting.frame;

import com.peldelia.iotplugin.entity.SettingItemEntity;
import com.peldelia.iotplugin.ui.widget.SwitchView;

/** Maps setting type and SwitchView status ordinals to switch case indices. */
public final class FrameStyleSettingTypeMap {
    /**
     * The first table maps five setting types to 1 through 5, from the device self-test option to
     * installation direction.
     */
    public static final int[] $SwitchMap$com$peldelia$iotplugin$entity$SettingItemEntity$SettingType = new int[SettingItemEntity.SettingType.values().length];
    public static final int[] $SwitchMap$com$peldelia$iotplugin$entity$SettingItemEntity$SettingType$;
    public static final int[] $SwitchMap$com$peldelia$iotplugin$ui$widget$SwitchView$SwitchViewStatus;

    static {
        $SwitchMap$com$peldelia$iotplugin$entity$SettingItemEntity$SettingType[SettingItemEntity.SettingType.TYPE_OPTION_DEVICE_SELF_TEST.ordinal()] = 1;
        $SwitchMap$com$peldelia$iotplugin$entity$SettingItemEntity$SettingType[SettingItemEntity.SettingType.TYPE_FRAME_STYLE.ordinal()] = 2;
        $SwitchMap$com$peldelia$iotplugin$entity$SettingItemEntity$SettingType[SettingItemEntity.SettingType.TYPE_NIGHT_MODE.ordinal()] = 3;
        $SwitchMap$com$peldelia$iotplugin$entity$SettingItemEntity$SettingType[SettingItemEntity.SettingType.TYPE_HDR.ordinal()] = 4;
        $SwitchMap$com$peldelia$iotplugin$entity$SettingItemEntity$SettingType[SettingItemEntity.SettingType.TYPE_INSTALLATION_DIRECTION.ordinal()] = 5;
        // TYPE_INSTALLATION_DIRECTION is listed here as 1 but as 5 in the first table. Callers
        // must read the table that matches their own case numbers.
        $SwitchMap$com$peldelia$iotplugin$entity$SettingItemEntity$SettingType$ = new int[SettingItemEntity.SettingType.values().length];
        $SwitchMap$com$peldelia$iotplugin$entity$SettingItemEntity$SettingType$[SettingItemEntity.SettingType.TYPE_INSTALLATION_DIRECTION.ordinal()] = 1;
        $SwitchMap$com$peldelia$iotplugin$entity$SettingItemEntity$SettingType$[SettingItemEntity.SettingType.TYPE_DISTORTION_CORRECT.ordinal()] = 2;
        $SwitchMap$com$peldelia$iotplugin$entity$SettingItemEntity$SettingType$[SettingItemEntity.SettingType.TYPE_MAN_CHECK.ordinal()] = 3;
        // SWITCH_OFF maps to 1 and SWITCH_ON to 2, the same order as the audio and care-area
        // status tables.
        $SwitchMap$com$peldelia$iotplugin$ui$widget$SwitchView$SwitchViewStatus = new int[SwitchView.SwitchViewStatus.values().length];
        $SwitchMap$com$peldelia$iotplugin$ui$widget$SwitchView$SwitchViewStatus[SwitchView.SwitchViewStatus.SWITCH_OFF.ordinal()] = 1;
        $SwitchMap$com$peldelia$iotplugin$ui$widget$SwitchView$SwitchViewStatus[SwitchView.SwitchViewStatus.SWITCH_ON.ordinal()] = 2;
    }
}
