/*
 * Wraps a mutable list of AddAlbumEntity items under alarmIds, empty by default, for Java
 * serialization.
 */
package com.peldelia.iotplugin.entity

import java.io.Serializable

class FaceAddAlbumEntity : Serializable {

    companion object {
        private const val serialVersionUID = -7226647289379835L
    }

    var alarmIds: MutableList<AddAlbumEntity> = mutableListOf()
}
