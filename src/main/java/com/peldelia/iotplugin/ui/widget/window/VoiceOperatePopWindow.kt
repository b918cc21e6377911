/*
 * Shows a popup with rename and delete entries, placed next to an anchor view. Construction
 * inflates the layout and wires both entries to a listener that callers attach later through
 * setListener. Taps made before that do nothing, because the listener is read through a safe call.
 * showAtAnchor reads the anchor's screen position, shifts the popup by margins taken from
 * resources, and then shows it.
 */
package com.peldelia.iotplugin.ui.widget.window

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.PopupWindow
import com.raltara.diplibrary.R
import com.raltara.loglibs.RaltaraLogUtils
import com.peldelia.iotplugin.databinding.PopupWindowVoiceOperateBinding
import com.peldelia.iotplugin.tools.DimensTools

/**
 * 编辑（改名、删除）用的 PopWindow
 */
class VoiceOperatePopWindow(private val context: Context, attrs: AttributeSet?, defStyleAttr: Int) :
    PopupWindow(context, attrs, defStyleAttr) {
    private var binding: PopupWindowVoiceOperateBinding? = null
    private var listener: VoiceOperateListener? = null

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    init {
        initViews()
    }

    private fun initViews() {
        binding = PopupWindowVoiceOperateBinding.inflate(LayoutInflater.from(context))
        isOutsideTouchable = true

        contentView = binding?.root

        binding?.tvChangeName?.setOnClickListener {
            listener?.onChangeName()
        }

        binding?.tvDelete?.setOnClickListener {
            listener?.onDelete()
        }
    }

    fun showAtAnchor(anchor: View) {
        val location = intArrayOf(0, 0)
        anchor.getLocationOnScreen(location)
        RaltaraLogUtils.d(
            TAG,
            " x : ${location[0]} y : ${location[1]}" +
                    " width : $width height : $height"
        )

        // 计算 PopupWindow 的偏移量
        // margin_end = 16dp + 16dp +5dp
        val margin = context.resources.getDimensionPixelSize(R.dimen.dp_16)
        val defOffset = context.resources.getDimensionPixelSize(R.dimen.dp_5)

        // Example: take an anchor at x 500, y 800 that is 100 wide and 40 high, a popup width of
        // 300, margin 16, defOffset 5 and dip2px(16f) giving 16. Then x is 500+100-300-16+32+5 =
        // 321 and y is 760-32 = 728.
        val xOffSet = location[0] + anchor.width - width - DimensTools.dip2px(16f)
        val yOffSet = location[1] - anchor.height
        showAtLocation(anchor, Gravity.NO_GRAVITY, xOffSet + 2 * margin + defOffset, yOffSet - 2 * margin)
    }

    fun setListener(listener: VoiceOperateListener) {
        this.listener = listener
    }

    interface VoiceOperateListener {
        fun onChangeName()
        fun onDelete()
    }

    companion object {
        const val TAG = "VoiceOperatePopWindow"
    }
}
