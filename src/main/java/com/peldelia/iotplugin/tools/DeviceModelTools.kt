/*
 * Converts between SwitchViewStatus values and the integers used for device settings, in both
 * directions.
 */
package com.peldelia.iotplugin.tools

import com.peldelia.iotplugin.ui.widget.SwitchView.SwitchViewStatus

object DeviceModelTools {

    fun getEnableValue(switchStatus: SwitchViewStatus): Int {
        var value = 1
        when (switchStatus) {
            SwitchViewStatus.SWITCH_ON -> value = 1
            SwitchViewStatus.SWITCH_OFF -> value = 0
            else -> value = -1
        }
        return value
    }

    /**
     * This is the inverse of getEnableValue: on maps to 0 and off maps to 1, and any other status
     * gives -1 in both methods.
     */
    fun getSettingEnableValue(switchStatus: SwitchViewStatus): Int {
        var value = 1
        when (switchStatus) {
            SwitchViewStatus.SWITCH_ON -> value = 0
            SwitchViewStatus.SWITCH_OFF -> value = 1
            else -> value = -1
        }
        return value
    }

    fun getSwitchStatus(isOpen: Boolean): SwitchViewStatus {
        var status = SwitchViewStatus.SWITCH_ON
        status = if (isOpen) {
            SwitchViewStatus.SWITCH_ON
        } else {
            SwitchViewStatus.SWITCH_OFF
        }
        return status
    }

    /**
     * Only 0 and 1 are valid; any other value, including -1 from getEnableValue, maps to
     * SWITCH_LOAD_FAILURE.
     */
    fun getSwitchStatus(value: Int): SwitchViewStatus {
        var status = SwitchViewStatus.SWITCH_ON
        when (value) {
            0 -> status = SwitchViewStatus.SWITCH_OFF
            1 -> status = SwitchViewStatus.SWITCH_ON
            else -> status = SwitchViewStatus.SWITCH_LOAD_FAILURE
        }
        return status
    }

    fun getObjectMoveSwitchStatus(value: Int): SwitchViewStatus {
        var status = SwitchViewStatus.SWITCH_ON
        when (value) {
            0 -> status = SwitchViewStatus.SWITCH_OFF
            // Levels 1 to 3 all mean on.
            1,2,3 -> status = SwitchViewStatus.SWITCH_ON
            else -> status = SwitchViewStatus.SWITCH_LOAD_FAILURE
        }
        return status
    }

    fun getObjectMoveSensitivity(switchStatus: SwitchViewStatus): Int {
        return when (switchStatus) {
            // This does not undo getObjectMoveSwitchStatus: a stored level 3 reads as on and is
            // written back as 2, and any status other than on gives 0.
            SwitchViewStatus.SWITCH_OFF -> 0
            SwitchViewStatus.SWITCH_ON -> 2
            else -> 0
        }
    }

}
