package com.peldelia.iotplugin.ui.widget.newwidget

import android.text.TextPaint
import android.text.style.UnderlineSpan

/**
 * 去掉可点击文字（ClickableSpan）默认的下划线
 */
class NoUnderlineSpan : UnderlineSpan() {

    override fun updateDrawState(ds: TextPaint) {
        ds.isUnderlineText = false
    }
}
