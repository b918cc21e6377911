/*
 * One shared click listener that only forwards each click on its views to
 * SensorsDataAutoTrackHelper.trackViewOnClick.
 */
package com.peldelia.iotplugin.ui.playback.cloud

import android.view.View
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

internal object ViewClickTracker : View.OnClickListener {
    override fun onClick(view: View) {
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }
}
