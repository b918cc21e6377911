/*
 * Media message that adds a resolution, which is zero until a caller sets it.
 */
package com.peldelia.iotplugin.aidlservice.entity

class AIDLPrepareCallMsg : AIDLBaseMediaMsg() {
    var resolution: Int = 0

    companion object {
        private const val serialVersionUID = -19L
    }
}
