/*
 * Serializable, mutable response holder whose code, description and NpsIntervalInfoEntity payload
 * all start null until assigned.
 */
package com.peldelia.iotplugin.entity

import java.io.Serializable

class QuestionNpsIntervalEntity : Serializable {
    var responseCode: String? = null
    var responseData: NpsIntervalInfoEntity? = null
    var responseDesc: String? = null

    companion object {
        private const val serialVersionUID = -127L
    }
}
