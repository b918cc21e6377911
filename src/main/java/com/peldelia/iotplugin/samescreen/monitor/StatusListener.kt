/*
 * Receives player status changes. A caller that omits videoLength passes zero.
 */
package com.peldelia.iotplugin.samescreen.monitor

interface StatusListener {
  fun onStatusChange(status: PlayerStatus, videoLength: Int = 0)
}
