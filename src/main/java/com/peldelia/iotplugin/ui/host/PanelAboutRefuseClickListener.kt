package com.peldelia.iotplugin.ui.host

import android.view.View

/**
 * Attached to the about panel's refuse-terms row, so taps do nothing.
 */
internal object PanelAboutRefuseClickListener: View.OnClickListener {
    // Consumes the click without further action.
    override fun onClick(view: View) {}
}
