package com.peldelia.iotplugin.ui.album.share

import android.view.View

/**
 * Attached to the share screen's play icon, so taps do nothing.
 */
internal object ShareActivityPlayClickListener: View.OnClickListener {
    // Consumes the click without further action.
    override fun onClick(view: View) {}
}
