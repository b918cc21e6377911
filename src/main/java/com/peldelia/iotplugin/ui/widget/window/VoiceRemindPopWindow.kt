/*
 * Builds a long-press reminder popup from its layout binding, which closes on outside touches and
 * is fixed at dip2px(200) wide by dip2px(52) high during construction. It has no show method or
 * listener of its own, so callers place it through the inherited PopupWindow calls.
 */
package com.peldelia.iotplugin.ui.widget.window

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.PopupWindow
import com.raltara.loglibs.RaltaraLogUtils
import com.peldelia.iotplugin.databinding.PopupVoiceLongClickRemindBinding
import com.peldelia.iotplugin.tools.DimensTools

/**
 * 语音控制长按 PopWindow
 */
class VoiceRemindPopWindow(private val context: Context, attrs: AttributeSet?, defStyleAttr: Int) :
    PopupWindow(context, attrs, defStyleAttr) {
    private var binding: PopupVoiceLongClickRemindBinding? = null

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    init {
        initViews()
    }

    private fun initViews() {
        binding = PopupVoiceLongClickRemindBinding.inflate(LayoutInflater.from(context))
        isOutsideTouchable = true

        contentView = binding?.root
        // The size is set here, so callers can read width and height before they show the popup.
        height = DimensTools.dip2px(52)
        width = DimensTools.dip2px(200)
        RaltaraLogUtils.i(TAG, "width:$width height:$height")
    }

    companion object{
        const val TAG = "VoiceRemindPopWindow"
    }
}
