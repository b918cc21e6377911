/*
 * Shared click listener that ignores clicks, so a view still consumes taps.
 */
package com.peldelia.iotplugin.ui.host

import android.view.View

internal val NoOpClickListener = object : View.OnClickListener {
    override fun onClick(view: View) {

    }
}
