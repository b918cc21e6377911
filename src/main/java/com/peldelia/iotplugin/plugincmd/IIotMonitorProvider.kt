/*
 * Exposes the IIoTVideoPlayer that command classes obtain for playback control.
 */
package com.peldelia.iotplugin.plugincmd

import com.fenrevo.iotvideo.iotvideoplayer.player.IIoTVideoPlayer

interface IIotMonitorProvider {

    fun getIIoTVideoPlayer(): IIoTVideoPlayer

}
