package com.peldelia.iotplugin.hostmonitor

/**
 * Declares no members, so implementing it adds no behaviour.
 */
interface MonitorMarker {
}
