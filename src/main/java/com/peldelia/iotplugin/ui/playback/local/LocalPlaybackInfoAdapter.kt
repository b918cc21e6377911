/*
 * Declares a list adapter for playback nodes that inflates one item layout per node and mixes in
 * the library's load-more support.
 */
package com.peldelia.iotplugin.ui.playback.local

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fenrevo.iotvideo.messagemgr.PlaybackMessage
import com.peldelia.iotplugin.R

class LocalPlaybackInfoAdapter : BaseQuickAdapter<PlaybackMessage.PlaybackNode, BaseViewHolder>(R.layout.iot_item_playback_info), LoadMoreModule {

    override fun convert(holder: BaseViewHolder, item: PlaybackMessage.PlaybackNode) {

    }

}
