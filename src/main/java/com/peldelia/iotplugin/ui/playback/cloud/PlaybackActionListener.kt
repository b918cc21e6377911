/*
 * Callbacks for actions on one playback event: selecting it, requesting it with a Boolean result
 * listener, downloading it and deleting it.
 */
package com.peldelia.iotplugin.ui.playback.cloud

import com.fenrevo.iotvideo.utils.rxjava.IResultListener
import com.peldelia.iotplugin.entity.PlaybackInfoEntity

interface PlaybackActionListener {
    fun onPlaybackSelected(entity: PlaybackInfoEntity)
    fun onPlaybackRequest(item: PlaybackInfoEntity, consumer: IResultListener<Boolean>)
    fun onPlaybackDownload(entity: PlaybackInfoEntity)
    fun onPlaybackDelete(entity: PlaybackInfoEntity)
}
