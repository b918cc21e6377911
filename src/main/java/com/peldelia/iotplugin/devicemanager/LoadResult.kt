/*
 * Holds one load outcome: value, state, message and a code that starts at -1.
 */
package com.peldelia.iotplugin.devicemanager

class LoadResult<T> {
    var value: T? = null
    var state: LoadState? = null
    var message: String? = null
    var code: Int = -1
}
