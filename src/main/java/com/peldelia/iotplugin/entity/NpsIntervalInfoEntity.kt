/*
 * Serializable holder for one NPS questionnaire's scheduling data; every field is a nullable
 * string that defaults to null.
 */
package com.peldelia.iotplugin.entity

import java.io.Serializable

class NpsIntervalInfoEntity : Serializable {

    companion object {
        private const val serialVersionUID = -95L
    }

    var npsId: String? = null
    var qty: String? = null //问卷轮回数
    var intervals: String? = null //两次轮训间隔时间
    var npsTitle: String? = null // nps 标题
    var batch: String? = null
}
