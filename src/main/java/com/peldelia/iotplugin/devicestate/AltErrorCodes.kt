/*
 * Holds two integer codes, 10010 and 10012, as named properties.
 */
package com.peldelia.iotplugin.devicestate

object AltErrorCodes {
    val firstCode: Int = 10010

    val secondCode: Int = 10012
}
