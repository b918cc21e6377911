package com.peldelia.iotplugin.ui.nps

/**
 * Receives the survey outcome along with the answer and questionnaire ids.
 */
interface NpsResultListener {
    fun onResult(openable: Boolean, answerId: String, questionnaireId: String)
}
