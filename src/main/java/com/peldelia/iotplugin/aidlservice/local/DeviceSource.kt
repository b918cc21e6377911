/*
 * Declares an empty marker interface with no members, so implementing it adds no behavior.
 */
package com.peldelia.iotplugin.aidlservice.local

interface DeviceSource {

}
