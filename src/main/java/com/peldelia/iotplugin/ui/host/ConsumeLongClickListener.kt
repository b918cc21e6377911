/*
 * Shared long-click listener that marks every long click as handled, so the default long-press
 * behaviour never runs.
 */
package com.peldelia.iotplugin.ui.host

import android.view.View

internal class ConsumeLongClickListener : View.OnLongClickListener {

    companion object {
        val CONSUME_LONG_CLICK: ConsumeLongClickListener = ConsumeLongClickListener()
    }

    override fun onLongClick(v: View?): Boolean {
        return true
    }
}
