/*
 * Holds six static tables that each turn a SettingItemEntity.SettingType ordinal into a case
 * number, one table per group of setting types. Each table numbers its own types from 1, so the
 * same number means different types in different tables, and a type missing from a table reads 0
 * there. For example, TYPE_NIGHT_MODE gives 1 from the second table but 0 from the first, which
 * holds only TYPE_HDR. The static block fills every table when the class is initialized, before
 * any read.
 */
package com.peldelia.iotplugin.ui.setting.frame;

import com.peldelia.iotplugin.entity.SettingItemEntity;

/** Maps setting type ordinals to switch case indices. */
public final class FrameHdrNightVisionSettingTypeMap {
    /**
     * The first table maps only TYPE_HDR, to 1. It is the only table created at its declaration;
     * the rest are created in the static block.
     */
    public static final int[] $SwitchMap$com$peldelia$iotplugin$entity$SettingItemEntity$SettingType = new int[SettingItemEntity.SettingType.values().length];
    /**
     * These final fields are assigned exactly once, in the static block. Each is sized from
     * SettingType.values(), so the tables keep up if the enum grows.
     */
    public static final int[] $SwitchMap$com$peldelia$iotplugin$entity$SettingItemEntity$SettingType$;
    public static final int[] $SwitchMap$com$peldelia$iotplugin$entity$SettingItemEntity$SettingType$$;
    public static final int[] $SwitchMap$com$peldelia$iotplugin$entity$SettingItemEntity$SettingType$$$;
    public static final int[] $SwitchMap$com$peldelia$iotplugin$entity$SettingItemEntity$SettingType$$$$;
    public static final int[] $SwitchMap$com$peldelia$iotplugin$entity$SettingItemEntity$SettingType$$$$$;

    static {
        $SwitchMap$com$peldelia$iotplugin$entity$SettingItemEntity$SettingType[SettingItemEntity.SettingType.TYPE_HDR.ordinal()] = 1;
        // TYPE_NIGHT_MODE, TYPE_INSTALLATION_DIRECTION and TYPE_FRAME_STYLE map to 1, 2 and 3.
        $SwitchMap$com$peldelia$iotplugin$entity$SettingItemEntity$SettingType$ = new int[SettingItemEntity.SettingType.values().length];
        $SwitchMap$com$peldelia$iotplugin$entity$SettingItemEntity$SettingType$[SettingItemEntity.SettingType.TYPE_NIGHT_MODE.ordinal()] = 1;
        $SwitchMap$com$peldelia$iotplugin$entity$SettingItemEntity$SettingType$[SettingItemEntity.SettingType.TYPE_INSTALLATION_DIRECTION.ordinal()] = 2;
        $SwitchMap$com$peldelia$iotplugin$entity$SettingItemEntity$SettingType$[SettingItemEntity.SettingType.TYPE_FRAME_STYLE.ordinal()] = 3;
        // The three night-vision modes map to 1, 2 and 3.
        $SwitchMap$com$peldelia$iotplugin$entity$SettingItemEntity$SettingType$$ = new int[SettingItemEntity.SettingType.values().length];
        $SwitchMap$com$peldelia$iotplugin$entity$SettingItemEntity$SettingType$$[SettingItemEntity.SettingType.TYPE_NIGHT_VISION_AUTOMATIC_SWITCH.ordinal()] = 1;
        $SwitchMap$com$peldelia$iotplugin$entity$SettingItemEntity$SettingType$$[SettingItemEntity.SettingType.TYPE_ALWAYS_TURN_ON_NIGHT_VISION.ordinal()] = 2;
        $SwitchMap$com$peldelia$iotplugin$entity$SettingItemEntity$SettingType$$[SettingItemEntity.SettingType.TYPE_ALWAYS_TURN_ON_DAY.ordinal()] = 3;
        // This table holds the same three entries as the previous one, but it is a separate array,
        // so changing one does not change the other.
        $SwitchMap$com$peldelia$iotplugin$entity$SettingItemEntity$SettingType$$$ = new int[SettingItemEntity.SettingType.values().length];
        $SwitchMap$com$peldelia$iotplugin$entity$SettingItemEntity$SettingType$$$[SettingItemEntity.SettingType.TYPE_NIGHT_VISION_AUTOMATIC_SWITCH.ordinal()] = 1;
        $SwitchMap$com$peldelia$iotplugin$entity$SettingItemEntity$SettingType$$$[SettingItemEntity.SettingType.TYPE_ALWAYS_TURN_ON_NIGHT_VISION.ordinal()] = 2;
        $SwitchMap$com$peldelia$iotplugin$entity$SettingItemEntity$SettingType$$$[SettingItemEntity.SettingType.TYPE_ALWAYS_TURN_ON_DAY.ordinal()] = 3;
        // The formal and inversion installation directions map to 1 and 2.
        $SwitchMap$com$peldelia$iotplugin$entity$SettingItemEntity$SettingType$$$$ = new int[SettingItemEntity.SettingType.values().length];
        $SwitchMap$com$peldelia$iotplugin$entity$SettingItemEntity$SettingType$$$$[SettingItemEntity.SettingType.TYPE_INSTALLATION_DIRECTION_FORMAL.ordinal()] = 1;
        $SwitchMap$com$peldelia$iotplugin$entity$SettingItemEntity$SettingType$$$$[SettingItemEntity.SettingType.TYPE_INSTALLATION_DIRECTION_INVERSION.ordinal()] = 2;
        // The indoor and outdoor frame styles map to 1 and 2.
        $SwitchMap$com$peldelia$iotplugin$entity$SettingItemEntity$SettingType$$$$$ = new int[SettingItemEntity.SettingType.values().length];
        $SwitchMap$com$peldelia$iotplugin$entity$SettingItemEntity$SettingType$$$$$[SettingItemEntity.SettingType.TYPE_FRAME_STYLE_INDOOR.ordinal()] = 1;
        $SwitchMap$com$peldelia$iotplugin$entity$SettingItemEntity$SettingType$$$$$[SettingItemEntity.SettingType.TYPE_FRAME_STYLE_OUTDOOR.ordinal()] = 2;
    }
}
