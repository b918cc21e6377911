/*
 * Subclassable BasePluginCmd whose deviceAbilityChange and onViewerNumberChanged overrides do
 * nothing.
 */
package com.peldelia.iotplugin.plugincmd

open class PluginCmdAdapter :BasePluginCmd(){
    override fun deviceAbilityChange() {

    }

    override fun onViewerNumberChanged(viewerNumber: Byte) {

    }


}
