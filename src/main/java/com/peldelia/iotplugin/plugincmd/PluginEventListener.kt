/*
 * Supplies a no-op default for deviceAbilityChange, so implementers may skip overriding it.
 */
package com.peldelia.iotplugin.plugincmd

interface PluginEventListener {

    fun deviceAbilityChange() {

    }

}
