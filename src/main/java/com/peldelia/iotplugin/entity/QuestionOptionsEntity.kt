/*
 * Serializable mutable record whose nullable strings all start null and whose isSelect flag starts
 * false until callers set it.
 */
package com.peldelia.iotplugin.entity

import java.io.Serializable

/**
 * 调查问卷选项
 */
class QuestionOptionsEntity : Serializable {
    var feedback_flag: String? = null
    var name: String? = null
    var remark: String? = null

    //子问题id
    var nextId: String? = null
    var isSelect = false

    companion object {
        private const val serialVersionUID = -28L
    }
}
