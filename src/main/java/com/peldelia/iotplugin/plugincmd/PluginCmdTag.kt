/*
 * Empty tag interface that declares no members and adds no behavior.
 */
package com.peldelia.iotplugin.plugincmd

interface PluginCmdTag {

}
