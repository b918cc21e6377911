/*
 * Plugin command for AlbumChooseActivity; changeChoose forwards a path and a flag to selectByPath
 * and returns the new selected count.
 */
package com.peldelia.iotplugin.ui.album.choose

import com.peldelia.iotplugin.plugincmd.PluginCmdAdapter

class AlbumChooseCmd(var activity: AlbumChooseActivity) : PluginCmdAdapter() {
    fun changeChoose(string: String?, select: Boolean): Int {
        return activity.selectByPath(string, select)
    }
}
