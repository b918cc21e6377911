/*
 * Serializable upload payload that carries only a resId string, empty by default.
 */
package com.peldelia.iotplugin.entity

import java.io.Serializable

class PPUploadEntity : Serializable {

    companion object {
        private const val serialVersionUID = -765897L
    }

    var resId = ""
}
