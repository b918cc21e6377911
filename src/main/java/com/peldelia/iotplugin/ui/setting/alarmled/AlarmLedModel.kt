/*
 * Holds no state or behavior; AlarmLedFragment declares it as a lazily created ViewModel.
 */
package com.peldelia.iotplugin.ui.setting.alarmled

import androidx.lifecycle.ViewModel

class AlarmLedModel : ViewModel() {

    companion object {

    }
}
