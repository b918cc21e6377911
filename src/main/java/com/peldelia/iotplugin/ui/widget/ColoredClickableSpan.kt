/*
 * A clickable text span that passes taps to an optional listener, reports each tap to the
 * SensorsData click tracker, and draws its text without an underline in an optional custom color.
 */
package com.peldelia.iotplugin.ui.widget

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

class ColoredClickableSpan @JvmOverloads constructor(
    private val color: Int,
    private val listener: View.OnClickListener?,
) : ClickableSpan() {

    @SensorsDataInstrumented
    override fun onClick(widget: View) {
        listener?.onClick(widget)
        SensorsDataAutoTrackHelper.trackViewOnClick(widget)
    }

    override fun updateDrawState(ds: TextPaint) {
        super.updateDrawState(ds)
        ds.isUnderlineText = false
        // A color of 0 keeps the link color that super.updateDrawState already applied.
        if (color == 0) {
            return
        }
        ds.color = color
    }

}
