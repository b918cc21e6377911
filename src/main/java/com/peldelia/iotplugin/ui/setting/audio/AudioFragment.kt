/*
 * Builds the sound settings screen and connects its controls to the device. The voice reminder
 * row, the volume slider and the directional sound switch each turn user input into a
 * DeviceWriteModel call. The current audio parameters are loaded once through a StateLiveData, and
 * the views are filled in when that load succeeds. AudioCmd drives the fragment from outside: link
 * state changes call setControlsEnabled, and refreshVoiceTip updates the reminder row text. Every
 * method reads viewBinding, so each one needs the binding to be in place.
 */
package com.peldelia.iotplugin.ui.setting.audio

import android.view.View
import com.raltara.loglibs.RaltaraLogUtils
import com.iot.saaslibs.message.bean.ProWritable
import com.peldelia.iotplugin.R
import com.peldelia.iotplugin.analytics.SaBiEventManager
import com.peldelia.iotplugin.databinding.FragmentAudioBinding
import com.peldelia.iotplugin.devicemanager.DeviceReadModel
import com.peldelia.iotplugin.devicemanager.DeviceWriteModel
import com.peldelia.iotplugin.devicemanager.StateLiveData
import com.peldelia.iotplugin.devicemanager.StateObserver
import com.peldelia.iotplugin.devicemanager.ability.DeviceAbilityConstant
import com.peldelia.iotplugin.devicemanager.ability.DeviceAbilityManager
import com.peldelia.iotplugin.plugincmd.BasePluginCmd
import com.peldelia.iotplugin.tools.DeviceModelTools
import com.peldelia.iotplugin.tools.DeviceTools
import com.peldelia.iotplugin.tools.ToastTools
import com.peldelia.iotplugin.ui.setting.BasicSettingFragment
import com.peldelia.iotplugin.ui.widget.DeviceVolumeView
import com.peldelia.iotplugin.ui.widget.SettingSwitchView
import com.peldelia.iotplugin.ui.widget.SwitchView

/**
 *<pre>
 * @desc    声音
 *</pre>
 */
class AudioFragment : BasicSettingFragment<FragmentAudioBinding>() {

    companion object {
        private const val TAG = "AudioFragment"
    }

    override fun setupViews() {
        viewBinding.sjvVoiceRemind.setOnClickListener {
            //判断设备是否在线
            if (!DeviceTools.getDeviceIsOnline()) {
                // When the device is offline the tap only shows the network error toast and the
                // page stays as it is.
                ToastTools.showToastLong(R.string.network_error)
                return@setOnClickListener
            }
            // Reached only when the device reports online.
            skipVoiceRemindFragmentWithPermissionCheck()
        }
        // The reminder row is shown or hidden by the device ability check alone; its click
        // listener is attached either way.
        if (DeviceAbilityManager
                .isSupported(DeviceAbilityConstant.FUNCTION_VOICE_REMINDER)
        ) {  //语音提示
            viewBinding.sjvVoiceRemind.visibility = View.VISIBLE
        } else {
            viewBinding.sjvVoiceRemind.visibility = View.GONE
        }

        //声音大小
        viewBinding.dvvVolumeView.setOnVolumeChangeListener(object : DeviceVolumeView.VolumeChangeListener {
            // Called while the slider is being dragged; it updates only the label text, so a
            // progress of 40 shows "40%" and nothing is sent to the device.
            override fun onVolumeChanged(progress: Int) {
                RaltaraLogUtils.i(TAG, "onTrackingChange " + progress)
                viewBinding.sjvDeviceVolume.setContent("${progress}%")

            }

            // Runs once the value is committed; only here is the volume written to the device and
            // an analytics event sent.
            override fun onProgressCommitted(progress: Int) {
                RaltaraLogUtils.i(TAG, "volume change " + progress)
                //保存音量
                DeviceWriteModel.getInstance().setDeviceVolume(progress)
                SaBiEventManager.sendDevVolEvent(progress.toString())
            }
        })
        viewBinding.ssvDirectionalSound.setOnSwitchViewClickListener(object : SettingSwitchView.SwitchClickListener {
            override fun onSwitchClick() {
                // Computes the target state from the current one, so OFF becomes ON and ON becomes
                // OFF, while any other state is treated as a request for OFF.
                val switchOn = when (viewBinding.ssvDirectionalSound.switchState) {
                    SwitchView.SwitchViewStatus.SWITCH_OFF -> SwitchView.SwitchViewStatus.SWITCH_ON
                    SwitchView.SwitchViewStatus.SWITCH_ON -> SwitchView.SwitchViewStatus.SWITCH_OFF
                    else -> SwitchView.SwitchViewStatus.SWITCH_OFF
                }
                DeviceWriteModel.getInstance()
                    .setDeviceDirectionalSoundEnable(DeviceModelTools.getEnableValue(switchOn))
                // The switch is updated locally right after the write is issued, without waiting
                // for a device reply.
                viewBinding.ssvDirectionalSound.switchState = switchOn
            }
        })
        observeAudioState()
    }

    /**
     * Returns AudioCmd's class, cast to whatever T the caller requests.
     */
    override fun <T : BasePluginCmd> getPluginCmdClass(): Class<T> {
        return AudioCmd::class.java as Class<T>
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // After the platform handling, the result is forwarded to the two-argument overload
        // without the permission names.
        onRequestPermissionsResult(
            requestCode,
            grantResults
        )
    }

    /**
     * 记录提示音是否打开
     * @param status Int
     */
    fun refreshVoiceTip(status: Int) {
        RaltaraLogUtils.i(TAG, "refreshVoiceTip enabled : $status")
        // Only exactly 1 counts as opened; any other value, such as 0 or 2, shows the not-opened
        // text.
        if (1 == status) {
            viewBinding.sjvVoiceRemind.setContent(getString(R.string.opened))
        } else {
            viewBinding.sjvVoiceRemind.setContent(getString(R.string.noopened))
        }
    }

    /**
     * 打开语音提示
     */
    fun openVoiceRemindPage() {
        skipToFragment(VoiceRemindFragment(), R.string.voice_prompt)
    }

    /**
     * 观察音频信息
     */
    private fun observeAudioState() {
        // A new StateLiveData is created on each call and observed with this fragment as lifecycle
        // owner; the load at the end of the method fills it.
        val liveData = StateLiveData<ProWritable.AudioParam>()
        liveData.observe(this, object : StateObserver<ProWritable.AudioParam>() {
            // Only the success callback is overridden here, so the views change only when the
            // audio parameters arrive.
            override fun onSuccess(t: ProWritable.AudioParam) {
                viewBinding.dvvVolumeView.setVolume(t.param.volume)
                // The device's dirMicEn value is mapped to a switch state by DeviceModelTools.
                viewBinding.ssvDirectionalSound.switchState = DeviceModelTools.getSwitchStatus(
                        t.param.dirMicEn
                    )
                refreshVoiceTip(t.param.soundTipEn)
            }
        })
        // The load is started after the observer is attached, so its result is delivered to
        // onSuccess above.
        DeviceReadModel.INSTANCE.loadAudioInfo(liveData)
    }

    /**
     * 更新音频页面View enabled
     */
    fun setControlsEnabled(online: Boolean) {
        // Covers the volume row, the reminder row and the volume slider; the directional sound
        // switch is not touched here.
        viewBinding.sjvDeviceVolume.setViewEnabled(online)
        viewBinding.sjvVoiceRemind.setViewEnabled(online)
        viewBinding.dvvVolumeView.setViewEnable(online)
    }

    /**
     * 显示短时间Toast
     */
    fun showShortToast() {
        ToastTools.showToastShort(R.string.please_try_later)
    }
}
