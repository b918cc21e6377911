/*
 * Click listener singleton whose onClick does nothing and ignores the view.
 */
package com.peldelia.iotplugin.ui.setting.alarmled

import android.view.View

/**
 * Empty click handler.
 */
internal object TrackingClickListener : View.OnClickListener {

    override fun onClick(v: View?) {
    }

}
