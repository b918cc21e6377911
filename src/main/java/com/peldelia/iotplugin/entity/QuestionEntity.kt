/*
 * Serializable response envelope: batch, response code and description, and a nullable
 * QuestionResponseEntity payload.
 */
package com.peldelia.iotplugin.entity

import java.io.Serializable

class QuestionEntity : Serializable {

    companion object {
        private const val serialVersionUID = -26L
    }

    var batch: String? = null
    var responseCode: String? = null
    var responseDesc: String? = null
    var responseData: QuestionResponseEntity? = null
}
