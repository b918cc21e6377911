/*
 * Serializable mutable record pairing nullable string fields with a nullable QuestionNpsContent,
 * every field starting null until assigned.
 */
package com.peldelia.iotplugin.entity

import java.io.Serializable

/**
 * 调查问卷接口
 */
class QuestionResponseEntity : Serializable {
    //问题id
    var id: String? = null

    var queryTimes: String? = null
    var firstTime: String? = null
    var npsContent: QuestionNpsContent? = null

    companion object {
        private const val serialVersionUID = -31L
    }
}
