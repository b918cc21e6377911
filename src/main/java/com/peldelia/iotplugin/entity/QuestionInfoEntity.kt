/*
 * Serializable definition of one questionnaire question: text, subtitle, picture URL, type, group,
 * required and random markers, and next-question id, all held as nullable strings, plus a nullable
 * option list.
 */
package com.peldelia.iotplugin.entity

import java.io.Serializable

class QuestionInfoEntity : Serializable {
    companion object {
        private const val serialVersionUID = -3377555L
    }

    var id: String? = null
    var pictureUrl: String? = null
    var question: String? = null
    var subTitle: String? = null
    var required: String? = null
    var type: String? = null
    var group: String? = null
    var random: String? = null
    var qNextId: String? = null
    var options: List<QuestionOptionsEntity>? = null
}
