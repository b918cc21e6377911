/*
 * Callback pair for a position change; neither method carries data.
 */
package com.peldelia.iotplugin.ui.main.operation

interface ModifyPositionListener {
    fun onSuccess()
    fun onFailure()
}
