/*
 * Drives the device control panel. Once the view exists, it disables the talk and record buttons,
 * wires the click handlers and sets the cloud storage label. Pan, tilt, zoom and iris events each
 * go through a fresh ControlFragmentCmd. Talk, record, cloud and playback actions go to the
 * MonitorFragmentCmd from PluginCmdFactory. Outside callers pass ResultCodes values to the update
 * methods, or a raw status to updateSpeakerRecordByStatus, to enable or dim the buttons.
 */
package com.peldelia.iotplugin.ui.main.control

import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.View
import androidx.core.content.ContextCompat
import com.raltara.loglibs.RaltaraLogUtils
import com.peldelia.iotplugin.R
import com.peldelia.iotplugin.basic.BasicFragment
import com.peldelia.iotplugin.data.DeviceInfoCache
import com.peldelia.iotplugin.data.SPManager
import com.peldelia.iotplugin.databinding.FragmentControlBinding
import com.peldelia.iotplugin.devicestate.ResultCodes
import com.peldelia.iotplugin.plugincmd.BasePluginCmd
import com.peldelia.iotplugin.plugincmd.MacroPluginCmd
import com.peldelia.iotplugin.plugincmd.PluginCmdFactory
import com.peldelia.iotplugin.tools.BasicTools
import com.peldelia.iotplugin.tools.StorageTools
import com.peldelia.iotplugin.tools.TimeTools
import com.peldelia.iotplugin.ui.main.monitor.MonitorFragmentCmd
import com.peldelia.iotplugin.ui.widget.DirectionControlView
import com.peldelia.iotplugin.ui.widget.dialog.ConfirmOrCancelDialog
import com.peldelia.iotplugin.ui.widget.window.TipsPopWindow

/**
 * @desc 控制fragment
 */
class ControlFragment : BasicFragment<FragmentControlBinding>() {
    /**
     * Holds the last storage dialog so that showDialog can dismiss it before building a new one.
     */
    private var dialog: ConfirmOrCancelDialog? = null

    private fun bindClickListeners() {
        // A press sends controlPtz with first argument 0 and a release sends it with 1, both with
        // the widget's direction, zoom and iris. A null command from createPluginCmd silently
        // drops the event.
        viewBinding.idDirectionControlView.setOnDirectionPressListener(object : DirectionControlView.DirectionListener {
            override fun onPress(direction: Int, zoom: Int, iris: Int) {
                val cmd = createPluginCmd<ControlFragmentCmd>()
                cmd?.controlPtz(0, direction, zoom, iris)
            }

            override fun onRelease(direction: Int, zoom: Int, iris: Int) {
                val cmd = createPluginCmd<ControlFragmentCmd>()
                cmd?.controlPtz(1, direction, zoom, iris)
            }

            override fun onCancel() {
                val cmd = createPluginCmd<ControlFragmentCmd>()
                cmd?.controlPtzCancel()
            }
        })

        // 开启对讲
        viewBinding.idOpenSpeakerLayout.setOnClickListener {
            // Until the stored hint status is 1, a tap only shows the tip. PopDismissListener
            // stores 1 when the tip closes, so the next tap starts or stops talking.
            if (SPManager.getDeviceTalkHintStatus() != 1) {
                showTalkTips(it)
                return@setOnClickListener
            }
            PluginCmdFactory.getAssignCmd(MonitorFragmentCmd::class.java)?.startOrStopTalking(it,false,"ControlFragment")
        }

        // 录像
        viewBinding.idRecordVideoLayout.setOnClickListener {
            // Free space is checked only when no recording is running, so stopping is never
            // blocked. A value under 100 from getSDCardAvailSize shows the storage dialog instead
            // of starting.
            if (!MacroPluginCmd.getIIoTVideoPlayer().isRecording){
                val cardAvailSize = StorageTools.getSDCardAvailSize()
                if (cardAvailSize < 100){
                    showDialog(context?.getString(R.string.all_sd_insufficient))
                    return@setOnClickListener
                }
            }

            PluginCmdFactory.getAssignCmd(MonitorFragmentCmd::class.java)?.startOrStopRecord()
        }

        // 云存储
        viewBinding.idCloudRootLayout.setOnClickListener(CloudRootClickListener)

        // 点击回放
        viewBinding.idPlaybackLayout.setOnClickListener(PlaybackClickListener)
    }

    /**
     * codeOneLast gives alpha 0.3 and disabled talk and record buttons. codeNoneK and every other
     * value restore full alpha and enable them.
     */
    fun updateSpeakerAndRecordButtons(status: Int) {
        RaltaraLogUtils.i(logTag, "changeAllBtnStatus")
        if (status == ResultCodes.codeNoneK) {
            viewBinding.idOpenSpeakerLayout.alpha = 1f
            viewBinding.idRecordVideoLayout.alpha = 1f
            viewBinding.idOpenSpeakerLayout.isEnabled = true
            viewBinding.idRecordVideoLayout.isEnabled = true
        } else if (status == ResultCodes.codeOneLast) {
            viewBinding.idOpenSpeakerLayout.alpha = 0.3f
            viewBinding.idRecordVideoLayout.alpha = 0.3f
            viewBinding.idOpenSpeakerLayout.isEnabled = false
            viewBinding.idRecordVideoLayout.isEnabled = false
            // 如果其中一个按钮在按下状态，则需要重置它们为非按下状态
            viewBinding.idSpeakerIvLayout.isPressed = false
            viewBinding.idRecordVideoIvLayout.isPressed = false
        } else {
            viewBinding.idOpenSpeakerLayout.alpha = 1f
            viewBinding.idRecordVideoLayout.alpha = 1f
            viewBinding.idOpenSpeakerLayout.isEnabled = true
            viewBinding.idRecordVideoLayout.isEnabled = true
        }
    }

    /**
     * Uses the same three-way mapping for the cloud entry, where only codeOneLast dims and
     * disables.
     */
    fun updateCloudButtons(status: Int) {
        RaltaraLogUtils.i(logTag, "changePlaybackBtnStatus")
        if (status == ResultCodes.codeNoneK) {
            viewBinding.idCloudRootLayout.alpha = 1f
            viewBinding.idCloudLayout.isEnabled = true
        } else if (status == ResultCodes.codeOneLast) {
            viewBinding.idCloudRootLayout.alpha = 0.3f
            viewBinding.idCloudLayout.isEnabled = false
        } else {
            viewBinding.idCloudRootLayout.alpha = 1f
            viewBinding.idCloudLayout.isEnabled = true
        }
    }

    /**
     * The playback entry follows the same rule: only codeOneLast gives alpha 0.3 and a disabled
     * icon layout.
     */
    fun updatePlaybackButtons(status: Int) {
        RaltaraLogUtils.i(logTag, "changePlaybackBtnStatus")
        if (status == ResultCodes.codeNoneK) {
            viewBinding.idPlaybackLayout.alpha = 1f
            viewBinding.idPlaybackIvLayout.isEnabled = true
        } else if (status == ResultCodes.codeOneLast) {
            viewBinding.idPlaybackLayout.alpha = 0.3f
            viewBinding.idPlaybackIvLayout.isEnabled = false
        } else {
            viewBinding.idPlaybackLayout.alpha = 1f
            viewBinding.idPlaybackIvLayout.isEnabled = true
        }
    }

    /**
     * Does nothing when the fragment has no context. Otherwise it resets the talk text and icon
     * and the record text to their idle look and tints the record icon grey.
     */
    fun refreshLabels(status: Int) {
        val context = context ?: return
        // 恢复对讲和录像按钮状态标签文本
        viewBinding.idSpeakingTv.text = getString(R.string.ctrl_open_talking)
        viewBinding.idSpeakingTv.setTextColor(ContextCompat.getColor(context, R.color.color101828))
        viewBinding.idOpenSpeakerIv.setImageResource(R.mipmap.talk_icon)
        viewBinding.idRecordVideoTv.text = context.getString(R.string.ctrl_record_video)
        viewBinding.idRecordVideoTv.setTextColor(ContextCompat.getColor(context, R.color.color101828))
        BasicTools.appImageIconColor(viewBinding.idRecordVideoIv, Color.GRAY)
    }

    /**
     * Only status 5 enables the talk and record buttons; any other value disables them through the
     * codeOneLast branch.
     */
    fun updateSpeakerRecordByStatus(status: Int) {
        if (status != 5){
            updateSpeakerAndRecordButtons(ResultCodes.codeOneLast)
        }else{
            updateSpeakerAndRecordButtons(ResultCodes.codeNoneK)
        }
    }

    /**
     * Returns ControlFragmentCmd's class through an unchecked cast, so it is the same whatever T
     * the caller asks for.
     */
    override fun <T : BasePluginCmd> getPluginCmdClass(): Class<T>? {
        return ControlFragmentCmd::class.java as Class<T>?
    }

    companion object {
    }

    /**
     * The paid end time and the current clock both pass through TimeTools.getTimeLength10, so they
     * are compared in the same form.
     */
    fun applyHostLocale() {
        // 设置是否有云存储
        val cloudEntity = DeviceInfoCache.getCloudStorageEntity()
        val endTime = TimeTools.getTimeLength10(cloudEntity.endTimePaid)
        val currentTimer = TimeTools.getTimeLength10(System.currentTimeMillis())
        RaltaraLogUtils.i(logTag, "time $endTime")
        viewBinding.idCloudStatusTv.visibility = View.VISIBLE
        // An end time equal to now still counts as active because the test is >=, and the label is
        // hidden.
        if (endTime >= currentTimer) {
            viewBinding.idCloudStatusTv.visibility = View.GONE
        } else {
            viewBinding.idCloudStatusTv.visibility = View.VISIBLE
            // A lapse greater than moreDaySecond(7) shows the expired text. A lapse exactly equal
            // to that threshold still gets the renewal text.
            if (currentTimer - endTime > TimeTools.moreDaySecond(7)) {
                viewBinding.idCloudStatusTv.text = getString(R.string.all_cloud_storage_expired)
            } else {
                viewBinding.idCloudStatusTv.text = getString(R.string.all_renewal_expired_cloud_storage)
            }
        }
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)

        // 恢复录像按钮图标颜色
        BasicTools.appImageIconColor(viewBinding.idRecordVideoIv, Color.GRAY)
        // 默认置灰不可点击，当连接成功后在更新
        updateSpeakerAndRecordButtons(ResultCodes.codeOneLast)

        // Listeners are bound only after talk and record are disabled, so those buttons cannot
        // fire until an update call enables them.
        bindClickListeners()

        applyHostLocale()
    }

    /**
     * Returns early when detached. Otherwise the tip is anchored to the tapped view, offset
     * horizontally by dp_16, with only the third setCornerVisibility flag on.
     */
    private fun showTalkTips(view: View?) {
        val context = context ?: return

        val xOff = context.resources.getDimensionPixelOffset(com.raltara.diplibrary.R.dimen.dp_16)
        val tradeView = TipsPopWindow(context)
        val string = context.getString(R.string.talk_hint)
        tradeView.setHintText(string)
        tradeView.setCornerVisibility(false, false, true, false)
        // Any dismissal of the tip marks the hint as seen.
        tradeView.showDropDownWithOffset(view, xOff, 0).setOnDismissListener(PopDismissListener)
    }

    private fun showDialog(message: String?) {
        // The earlier dialog is dismissed before the context check, so a detached fragment still
        // closes it but shows nothing new.
        dialog?.dismiss()
        val context = context ?: return
        dialog = ConfirmOrCancelDialog(
            context, context.resources.getString(R.string.all_reminder),
            context.resources.getString(R.string.home_storage_volume_insufficient), null, context.resources.getString(R.string.all_confirm)
        )
        // The dialog cannot be closed by an outside touch and has no confirm button. The caller's
        // message replaces the text through setMessage.
        dialog?.setCanceledOnTouchOutside(false)
        dialog?.hideConfirmButton()
        dialog?.setBackgroundRes(R.color.transparent)
        dialog?.setMessageGravity(Gravity.START)
        dialog?.setMessage(message)
        dialog?.showDialog()
        dialog?.adjustWidth()
    }
}
