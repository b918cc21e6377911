/*
 * Callback contract for a questionnaire answer screen, covering id lookup, collected sub-answers,
 * answer submission with an optional question id, error display and reset.
 */
package com.peldelia.iotplugin.ui.nps

import com.peldelia.iotplugin.entity.QuestionAnswers
import com.peldelia.iotplugin.entity.SubQuestionAnswers

interface NpsAnswerCallback {
    fun getAnswerId(): String?

    fun getQuestionnaireId(): String

    fun getSubAnswers(): MutableList<SubQuestionAnswers>

    fun submitAnswers(list: List<QuestionAnswers>, questionId: String?)

    fun showError(content: String?)

    fun onSubmitClick()

    fun reset()
}
