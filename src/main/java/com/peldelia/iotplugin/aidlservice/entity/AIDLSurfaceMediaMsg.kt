/*
 * Media message that adds a view index with its width and height, which start at 0. toString wraps
 * the base class's text and then appends these three fields.
 */
package com.peldelia.iotplugin.aidlservice.entity

class AIDLSurfaceMediaMsg : AIDLBaseMediaMsg() {
    var viewIndex: String = ""
    var viewWidth = 0
    var viewHeight = 0

    override fun toString(): String {
        return "AIDLSurfaceChanged{" +
                super.toString() +
                ", viewIndex='" + viewIndex + '\'' +
                ", viewWidth=" + viewWidth +
                ", viewHeight=" + viewHeight +
                '}'
    }

    companion object {
        private const val serialVersionUID: Long = -7519133
    }
}
