/*
 * Holds an AiAlbumManger and a PlaybackManager for AiCollectFragment, each built lazily the first
 * time it is read.
 */
package com.peldelia.iotplugin.ui.aialbum.collect

import androidx.lifecycle.ViewModel
import com.peldelia.iotplugin.ui.aialbum.AiAlbumManger
import com.peldelia.iotplugin.ui.playback.PlaybackManager

class AiCollectModel : ViewModel() {
    companion object{

    }

    private val mAiAlbumManger: AiAlbumManger by lazy {
        AiAlbumManger()
    }

    private val mPlaybackManager : PlaybackManager by lazy {
        PlaybackManager()
    }
}
