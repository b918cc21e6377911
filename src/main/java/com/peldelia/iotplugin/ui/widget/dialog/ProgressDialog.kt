/*
 * A slider dialog from 0 to 100 whose effect depends on the type of pluginCmd it was built with. A
 * SettingFragmentCmd gets each step of a user drag plus a final write on release, and an
 * OperationFragmentCmd gets only the value on release. Any other cmd, or null, only updates the
 * percent label. setProgressValue moves the slider without sending anything.
 */
package com.peldelia.iotplugin.ui.widget.dialog

import android.content.Context
import android.view.LayoutInflater
import android.widget.SeekBar
import com.raltara.loglibs.RaltaraLogUtils
import com.peldelia.iotplugin.R
import com.peldelia.iotplugin.basic.BaseDialog
import com.peldelia.iotplugin.databinding.DialogProgressBinding
import com.peldelia.iotplugin.plugincmd.BasePluginCmd
import com.peldelia.iotplugin.ui.main.operation.OperationFragmentCmd
import com.peldelia.iotplugin.ui.setting.SettingFragmentCmd

/**
 * Slider from 0 to 100 for a device level. With OperationFragmentCmd it sets the white light
 * brightness when the finger lifts; with SettingFragmentCmd it follows the device volume while
 * dragging and writes it when the finger lifts. OK closes the dialog.
 */
class ProgressDialog(context: Context, private val pluginCmd: BasePluginCmd?) : BaseDialog(context) {

    private val viewBinding: DialogProgressBinding =
        DialogProgressBinding.inflate(LayoutInflater.from(context))

    init {
        // The title is the white light label until setTitleText replaces it.
        viewBinding.idTitleTv.text = context.getString(R.string.white_light)
        viewBinding.idLeftTv.text = "0"
        viewBinding.idRightTv.text = "100"
        viewBinding.seekBarWhiteLight.max = 100
        viewBinding.seekBarWhiteLight.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                showProgressText(progress)
                // Only user drags send the volume. setProgressValue changes the progress with
                // fromUser false, so it only updates the text.
                if (fromUser) {
                    (pluginCmd as? SettingFragmentCmd)?.changeDeviceVolumeProgress(progress)
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {
            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
                val progress = seekBar.progress
                RaltaraLogUtils.i(TAG, "progress $progress")
                when (pluginCmd) {
                    is OperationFragmentCmd -> pluginCmd.changeWhiteLightProgress(progress)
                    is SettingFragmentCmd -> pluginCmd.changeDeviceVolumeProgress(progress, true)
                }
            }
        })
        viewBinding.tvOk.setOnClickListener {
            dismiss()
        }
        setContentView(viewBinding.root)
    }

    fun setTitleText(title: String) {
        viewBinding.idTitleTv.text = title
    }

    fun setProgressValue(value: Int) {
        viewBinding.seekBarWhiteLight.progress = value
        // Reads the progress back from the SeekBar, which keeps it within 0 to 100, so a value of
        // 150 is shown as 100%.
        showProgressText(viewBinding.seekBarWhiteLight.progress)
    }

    /**
     * Closes the dialog only while it is showing.
     */
    fun dismissProgress() {
        if (isShowing) {
            dismiss()
        }
    }

    private fun showProgressText(progress: Int) {
        viewBinding.idCurrentProgressTv.text = "$progress%"
    }

    companion object {
        private const val TAG = "ProgressDialog"
    }
}
