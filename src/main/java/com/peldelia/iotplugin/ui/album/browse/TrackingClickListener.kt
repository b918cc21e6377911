/*
 * Click listener that only reports the tapped view to the Sensors Data analytics tracker and does
 * nothing else.
 */
package com.peldelia.iotplugin.ui.album.browse

import android.view.View
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

internal object TrackingClickListener : View.OnClickListener {
    @SensorsDataInstrumented
    override fun onClick(view: View) {
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }
}
