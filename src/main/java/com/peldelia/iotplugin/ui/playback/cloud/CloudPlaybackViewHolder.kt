package com.peldelia.iotplugin.ui.playback.cloud

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.peldelia.iotplugin.ui.widget.itemtouch.ItemTouchMarker

/**
 * The only constructor is protected and passes null as the view.
 */
class CloudPlaybackViewHolder protected constructor() : BaseViewHolder(null), ItemTouchMarker
