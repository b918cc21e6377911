/*
 * Holds one answer to a question: the question id, an answer of any type, and free-text feedback,
 * all nullable.
 */
package com.peldelia.iotplugin.entity

import java.io.Serializable

class SubQuestionAnswers : Serializable {
    var questionId: String? = null
    var answer: Any? = null
    var feedback_and_suggestions: String? = null

    companion object {
        private const val serialVersionUID = -108L
    }
}
