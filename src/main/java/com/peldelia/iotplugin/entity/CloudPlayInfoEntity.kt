/*
 * Serializable pair of start and end Long values, both starting at zero.
 */
package com.peldelia.iotplugin.entity

import java.io.Serializable

class CloudPlayInfoEntity : Serializable {
    companion object {
        private const val serialVersionUID = -141694336934L
    }
    var start:Long = 0
    var end:Long = 0
}
