package com.peldelia.iotplugin.ui.nps

/**
 * Receives the survey outcome along with the error message and the questionnaire type.
 */
interface NpsResultListener {
    fun onResult(openable: Boolean, message: String?, type: String?)
}
