/*
 * Turns the writable section of a device's model info into boolean entries in the inherited
 * ability map. refresh checks each known writable property in turn. For a property that is present
 * and whose t is above 0, it stores true under that property's ability key. A missing property,
 * model info or writable section adds nothing. This method never writes false and never removes a
 * key, so a missing entry is what marks an ability as absent.
 */
package com.peldelia.iotplugin.devicemanager.ability

/**
 *  可写属性
 */
class WritableAbilityProvider : DeviceAbility() {
    /**
     * Each branch stands alone, so a null property or a low t skips only its own key. For example,
     * a logLevel with t = 0.5 sets PRO_WRITABLE_LOG_LEVEL to true, while t = 0 or -1 leaves that
     * key untouched.
     */
    override fun refresh() {
        // Nothing is cleared before the checks, so a key set true by an earlier refresh stays true
        // even if that property is now absent or has a t of 0.
        modelInfo?.writable?.let {
            it.cloudStroage?.let { cloudStroage ->
                if (cloudStroage.t > 0f) {
                    mutableAbilityMap[DeviceAbilityConstant.PRO_WRITABLE_CLOUD_STORAGE] = true
                }
            }
            it.otaMode?.let { otaMode ->
                if (otaMode.t > 0f) {
                    mutableAbilityMap[DeviceAbilityConstant.PRO_WRITABLE_OTA_MODE] = true
                }
            }
            it.logLevel?.let { logLevel ->
                if (logLevel.t > 0f) {
                    mutableAbilityMap[DeviceAbilityConstant.PRO_WRITABLE_LOG_LEVEL] = true
                }
            }
            it.timeZone?.let { timeZone ->
                if (timeZone.t > 0f) {
                    mutableAbilityMap[DeviceAbilityConstant.PRO_WRITABLE_TIME_ZONE] = true
                }
            }
            it.volume?.let { volume ->
                if (volume.t > 0f) {
                    mutableAbilityMap[DeviceAbilityConstant.PRO_WRITABLE_VOLUME] = true
                }
            }
            it.rtspEnable?.let { rtspEnable ->
                if (rtspEnable.t > 0f) {
                    mutableAbilityMap[DeviceAbilityConstant.PRO_WRITABLE_RTSP_ENABLE] = true
                }
            }
            it.recordParam?.let { recordParam ->
                if (recordParam.t > 0f) {
                    mutableAbilityMap[DeviceAbilityConstant.PRO_WRITABLE_RECORD_PARAM] = true
                }
            }
            it.recordRes?.let { recordRes ->
                if (recordRes.t > 0f) {
                    mutableAbilityMap[DeviceAbilityConstant.PRO_WRITABLE_RECORD_RES] = true
                }
            }
            it.guardParm?.let { guardParm ->
                if (guardParm.t > 0f) {
                    mutableAbilityMap[DeviceAbilityConstant.PRO_WRITABLE_GUARD_PARAM] = true
                }
            }
            it.alarmLed?.let { alarmLed ->
                if (alarmLed.t > 0f) {
                    mutableAbilityMap[DeviceAbilityConstant.PRO_WRITABLE_ALARM_LED] = true
                }
            }
            it.antiFlick?.let { antiFlick ->

                if (antiFlick.t > 0f) {
                    mutableAbilityMap[DeviceAbilityConstant.PRO_WRITABLE_ANTI_FLICK] = true
                }
            }
            it.videoParam?.let { videoParam ->
                if (videoParam.t > 0f) {
                    mutableAbilityMap[DeviceAbilityConstant.PRO_WRITABLE_VIDEO_PARAM] = true
                }
            }
            it.almEvtSetting?.let { almEvtSetting ->

                if (almEvtSetting.t > 0f) {
                    mutableAbilityMap[DeviceAbilityConstant.PRO_WRITABLE_ALM_EVT_SETTING] = true
                }
            }
            it.ledEn?.let { ledEn ->

                if (ledEn.t > 0f) {
                    mutableAbilityMap[DeviceAbilityConstant.PRO_WRITABLE_LED_EN] = true
                }
            }
            it.dvkitEn?.let { dvkitEn ->

                if (dvkitEn.t > 0f) {
                    mutableAbilityMap[DeviceAbilityConstant.PRO_WRITABLE_DV_KIT_EN] = true
                }
            }
            it.cameraOnEn?.let { cameraOnEn ->

                if (cameraOnEn.t > 0f) {
                    mutableAbilityMap[DeviceAbilityConstant.PRO_WRITABLE_CAMERA_ON_EN] = true
                }
            }
            // Unlike the other properties here, presetPos has no t check: being present is enough
            // to mark the ability true.
            it.presetPos?.let { presetPos ->

                mutableAbilityMap[DeviceAbilityConstant.PRO_WRITABLE_PRESET_POS] = true

            }
            it.audioParam?.let { audioParam ->
                if (audioParam.t > 0f) {
                    mutableAbilityMap[DeviceAbilityConstant.PRO_WRITABLE_AUDIO_PARAM] = true
                }
            }
            it.permission?.let { permission ->
                if (permission.t > 0f) {
                    mutableAbilityMap[DeviceAbilityConstant.PRO_WRITABLE_PERMISSION] = true
                }
            }
            it.keyMode?.let { keyMode ->
                if (keyMode.t > 0f) {
                    mutableAbilityMap[DeviceAbilityConstant.PRO_WRITABLE_KEY_MODE] = true
                }
            }
            // timerShutdown is stored under the PRO_WRITABLE_ON_OFF key, so readers must look up
            // that key rather than one named after timerShutdown.
            it.timerShutdown?.let { timerShutdown ->
                if (timerShutdown.t > 0f) {
                    mutableAbilityMap[DeviceAbilityConstant.PRO_WRITABLE_ON_OFF] = true
                }
            }
        }
    }
}
