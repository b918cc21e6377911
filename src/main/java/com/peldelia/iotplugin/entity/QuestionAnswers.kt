/*
 * Serializable answer to one questionnaire question, with its id, type, answer text and free-form
 * feedback, all nullable.
 */
package com.peldelia.iotplugin.entity

import java.io.Serializable

class QuestionAnswers : Serializable {
    companion object {
        private const val serialVersionUID = -145288592L
    }

    var questionId: String? = null
    var answer: String? = null
    var questionType: String? = null
    var feedback_and_suggestions: String? = null
}
