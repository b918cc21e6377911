/*
 * Holds three mutable strings, each starting empty, in a class that Java serialization can write
 * and read.
 */
package com.peldelia.iotplugin.aidlservice.local

import java.io.Serializable

class LocalDeviceEntity : Serializable {
    var code: String = ""
    var authInfo: String = ""
    var deviceInfo: String = ""

    companion object {
        /**
         * Fixed so that deserialization checks against this value instead of one computed from the
         * class shape.
         */
        private const val serialVersionUID = -2028834009L
    }
}
