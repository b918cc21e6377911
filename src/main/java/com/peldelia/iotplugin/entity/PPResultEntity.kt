/*
 * Serializable result that carries a single positionId string, empty by default.
 */
package com.peldelia.iotplugin.entity

import java.io.Serializable

class PPResultEntity : Serializable {

    companion object {
        private const val serialVersionUID = -69L
    }

    var positionId = ""
}
