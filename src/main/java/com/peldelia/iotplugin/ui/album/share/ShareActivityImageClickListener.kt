package com.peldelia.iotplugin.ui.album.share

import android.view.View

/**
 * Attached to the share screen's image, so taps there do nothing.
 */
internal object ShareActivityImageClickListener: View.OnClickListener {
    // Consumes the click without further action.
    override fun onClick(view: View) {}
}
