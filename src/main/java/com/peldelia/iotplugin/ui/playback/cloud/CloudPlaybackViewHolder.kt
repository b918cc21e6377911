package com.peldelia.iotplugin.ui.playback.cloud

import android.view.View
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.peldelia.iotplugin.ui.widget.itemtouch.ItemTouchMarker

/**
 * The only constructor is protected.
 */
class CloudPlaybackViewHolder protected constructor(view: View) : BaseViewHolder(view), ItemTouchMarker
