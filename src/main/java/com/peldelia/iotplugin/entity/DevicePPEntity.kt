/*
 * Describes one named item by an id, a path, an enabled flag and an integer x, y position.
 */
package com.peldelia.iotplugin.entity

import java.io.Serializable

class DevicePPEntity : Serializable {
    var id: String = ""
    var name: String = ""
    var path: String = ""
    var enable = false
    var x = 0
    var y = 0

    companion object {
        private const val serialVersionUID = -3725L
    }
}
