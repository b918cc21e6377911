/*
 * Serializable questionnaire content: title, start and end descriptions, and a nullable list of
 * QuestionInfoEntity questions.
 */
package com.peldelia.iotplugin.entity

import java.io.Serializable

class QuestionNpsContent : Serializable {

    companion object {
        private const val serialVersionUID = -55L
    }

    var title: String? = null
    var startDesc: String? = null
    var endDesc: String? = null
    var questions: List<QuestionInfoEntity>? = null
}
