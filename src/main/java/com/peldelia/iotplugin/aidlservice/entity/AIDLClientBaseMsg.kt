package com.peldelia.iotplugin.aidlservice.entity

import java.io.Serializable

/**
 * Base of every JSON message the host sends over AIDL: functionName says which one it is.
 */
open class AIDLClientBaseMsg : Serializable {
    var functionName: String? = null

    override fun toString(): String {
        return "AIDLClientBaseMsg{functionName='$functionName'}"
    }

    companion object {
        private const val serialVersionUID = -1000L
    }
}
