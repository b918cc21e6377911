/*
 * Declares a single-method callback that receives one Boolean result.
 */
package com.peldelia.iotplugin.callback

fun interface BooleanCallback {
    fun onResult(result: Boolean)
}
