package com.peldelia.iotplugin.ui.widget.dialog

import android.content.Context
import android.view.LayoutInflater
import com.peldelia.iotplugin.R
import com.peldelia.iotplugin.basic.BaseDialog
import com.peldelia.iotplugin.databinding.DialogPresetHintBinding

/**
 * Explains favorite positions, opened from the link in the preset popup. The close icon dismisses
 * it.
 */
class OftenWatchHintDialog(context: Context) : BaseDialog(context) {

    private val viewBinding: DialogPresetHintBinding =
        DialogPresetHintBinding.inflate(LayoutInflater.from(context))

    init {
        viewBinding.idAddressImgIv.setSimpleImageUrlRes(R.drawable.icon_often_watch)
        viewBinding.idCenterTv.text = context.getString(R.string.often_watch_hint)
        viewBinding.idCloseIv.setImageResource(R.drawable.ic_x)
        viewBinding.idCloseIv.setOnClickListener {
            dismiss()
        }
        setContentView(viewBinding.root)
    }

    /**
     * Applies the margins again after a rotation.
     */
    fun onConfigChanged() {
        if (isShowing) {
            refreshLayout()
        }
    }
}
