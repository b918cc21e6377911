package com.peldelia.iotplugin.ui.widget.window

import android.content.Context
import android.graphics.drawable.BitmapDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import com.peldelia.iotplugin.AppBasics
import com.peldelia.iotplugin.R
import com.peldelia.iotplugin.databinding.PopupWindowNpsHintBinding

/**
 * Bubble that invites the user to the NPS survey. "Take part" reports onNpsClick, "later"
 * reports onNeverShow; both close the bubble. Type 1 is the monitor title bar, where the bubble
 * hangs below the NPS icon with its arrow at the top right.
 */
class NpsPopWindow(context: Context?, type: Int) : PopupWindow() {

    private val viewBinding: PopupWindowNpsHintBinding =
        PopupWindowNpsHintBinding.inflate(LayoutInflater.from(context ?: AppBasics.getApplication()))
    private var listener: NpsPopListener? = null

    init {
        width = ViewGroup.LayoutParams.WRAP_CONTENT
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        // Outside touches close the bubble; older platforms need a background for that.
        setBackgroundDrawable(BitmapDrawable())
        isOutsideTouchable = true
        viewBinding.idTopRightIv.visibility = if (type == 1) View.VISIBLE else View.GONE
        viewBinding.idTxTip.setText(R.string.nps_pop_hint)
        viewBinding.idNpsTakeTv.setOnClickListener {
            dismiss()
            listener?.onNpsClick()
        }
        viewBinding.idNpsLaterTake.setOnClickListener {
            dismiss()
            listener?.onNeverShow()
        }
        contentView = viewBinding.root
    }

    fun setListener(listener: NpsPopListener) {
        this.listener = listener
    }

    interface NpsPopListener {
        fun onNpsClick()

        fun onNeverShow()
    }
}
