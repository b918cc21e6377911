/*
 * Serializable wrapper that holds a list of PPListInfoEntity records and is empty by default.
 */
package com.peldelia.iotplugin.entity

import java.io.Serializable

class PPListEntity : Serializable {

    companion object {
        private const val serialVersionUID = -11L
    }

    var urls: List<PPListInfoEntity> = mutableListOf()
}
