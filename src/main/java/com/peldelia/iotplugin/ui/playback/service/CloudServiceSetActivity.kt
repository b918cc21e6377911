/*
 * Shows a device's cloud recording setting: a switch that reads and writes the device's
 * upload-video value and, for owners only, a row that clears cloud records. On create the switch
 * state is loaded from DeviceReadModel. A tap puts the switch into a loading state and writes the
 * opposite value through DeviceWriteModel, whose callbacks set the final state. Clearing sends two
 * VasService requests at once, a cloud video clear and an event clear. Two result fields collect
 * their outcomes, so the loading dialog and the result toast are handled only after both have
 * answered.
 */
package com.peldelia.iotplugin.ui.playback.service

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.view.Gravity
import android.view.View

import androidx.core.content.ContextCompat

import com.raltara.loglibs.RaltaraLogUtils
import com.fenrevo.iotvideo.vas.VasMgr
import com.fenrevo.iotvideo.vas.VasService
import com.peldelia.iotplugin.AppBasics
import com.peldelia.iotplugin.R
import com.peldelia.iotplugin.analytics.SaBiEventManager
import com.peldelia.iotplugin.basic.AppBarActivity
import com.peldelia.iotplugin.data.DeviceInfoCache
import com.peldelia.iotplugin.databinding.ActivityCloudServiceSetBinding
import com.peldelia.iotplugin.devicemanager.DeviceReadModel
import com.peldelia.iotplugin.devicemanager.DeviceWriteModel
import com.peldelia.iotplugin.devicemanager.StateLiveData
import com.peldelia.iotplugin.devicemanager.StateObserver
import com.peldelia.iotplugin.plugincmd.PluginCmdFactory
import com.peldelia.iotplugin.tools.ToastTools
import com.peldelia.iotplugin.ui.main.MainFragmentCmd
import com.peldelia.iotplugin.ui.playback.cloud.CloudPlaybackCache
import com.peldelia.iotplugin.ui.widget.SwitchView.SwitchViewStatus
import com.peldelia.iotplugin.ui.widget.dialog.ConfirmOrCancelDialog
import com.peldelia.iotplugin.viewmodel.HttpResultObserver
import com.peldelia.iotplugin.viewmodel.HttpVMSubscriber

class CloudServiceSetActivity : AppBarActivity<ActivityCloudServiceSetBinding>() {
    private var dialog: ConfirmOrCancelDialog? = null
    /**
     * Outcome of the cloud video clear: -1 while no answer has arrived, 1 on success, 2 on
     * failure. It is reset to -1 at the start of each clear.
     */
    private var clearCloudResult = -1
    /**
     * Outcome of the event clear request, using the same values. showDeleteResultUI reads this
     * field together with clearCloudResult.
     */
    private var eventClearResult = -1

    override fun getStatusBarColor(): Int = resources.getColor(R.color.color_page_bg_new)


    override fun isLightStatusBar(): Boolean = !AppBasics.isDarkMode()


    /**
     * Fetched from VasMgr on first use, then reused for both clear requests.
     */
    private val vasService: VasService by lazy { VasMgr.getVasService() }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Sets the content layout width to the screen width again after a configuration change
        // such as rotation, as onCreate does.
        viewBinding.idContentLayout.layoutParams.width = AppBasics.getScreenWidth()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle(getString(R.string.cloud_record))
        // This also starts loading the switch state, because updateClearButtonVisibility calls
        // observeCloudSwitchState before it sets visibility.
        updateClearButtonVisibility()
        bindClickListeners()
        viewBinding.idContentLayout.layoutParams.width = AppBasics.getScreenWidth()
    }

    private fun updateClearButtonVisibility() {
        observeCloudSwitchState()
        // Only the owner sees the clear-records row, so non-owners cannot open the clear dialog.
        if (DeviceInfoCache.isOwner()) {
            viewBinding.idRlClearCloudMsg.visibility = View.VISIBLE
        } else {
            viewBinding.idRlClearCloudMsg.visibility = View.GONE
        }
    }

    private fun observeCloudSwitchState() {
        // A fresh StateLiveData, observed with this activity as lifecycle owner, receives the
        // device's upload-video value.
        val stateLiveData = StateLiveData<Int>().apply {
            observe(this@CloudServiceSetActivity, object : StateObserver<Int>() {
                override fun onSuccess(t: Int) {
                    super.onSuccess(t)
                    // The screen uses one mapping throughout: 0 means upload is on, and 1 or 2
                    // mean off. Any other value leaves the switch as it is.
                    when (t) {
                        0 -> {
                            viewBinding.svCloudOnOff.modeState = SwitchViewStatus.SWITCH_ON
                        }

                        1, 2 -> {
                            viewBinding.svCloudOnOff.modeState = SwitchViewStatus.SWITCH_OFF
                        }

                        else -> {}
                    }
                }
            })
        }
        // Requests the value; the observer above applies it when it arrives.
        DeviceReadModel.INSTANCE.loadUploadVideo(stateLiveData)
    }

    private fun showClearDialog() {
        RaltaraLogUtils.i("CloudServiceSetActivity", "showClearCloudRecordDialog")
        // Dismisses any earlier dialog before the reference is replaced, so that dialog is not
        // left on screen.
        dialog?.dismiss()

        val builder = ConfirmOrCancelDialog.Builder(this)
        builder.setMessage(resources.getString(R.string.delete_cloud_service_record))
        builder.setCancelText(resources.getString(R.string.dialog_cancel))
        builder.setConfirmText(resources.getString(R.string.btn_wifi_clear))
        builder.setCancelTextColor(ContextCompat.getColor(this, R.color.color_ui_383838))
        builder.setGravity(Gravity.CENTER)
        dialog = ConfirmOrCancelDialog(builder)

        dialog?.setConfirmCancelListener(object : ConfirmOrCancelDialog.OnConfirmCancelListener {
            override fun onCancelClick(v: View?, data: Bundle) {
                buildContentView()
            }

            override fun onConfirmClick(v: View?, data: Bundle) {
                return
            }
        })
        dialog?.showDialog()
    }

    private fun toggleCloudSwitch() {
        // Only ON or OFF triggers a write. While the switch is LOADING, further taps are ignored,
        // so a second write cannot start before the first answers. For example, a tap while ON
        // sets LOADING and writes 1, which the read mapping treats as off.
        when (viewBinding.svCloudOnOff.modeState) {
            SwitchViewStatus.SWITCH_ON -> {
                viewBinding.svCloudOnOff.modeState = SwitchViewStatus.SWITCH_LOADING
                setCloudEnabled(1)
            }

            SwitchViewStatus.SWITCH_OFF -> {
                viewBinding.svCloudOnOff.modeState = SwitchViewStatus.SWITCH_LOADING
                setCloudEnabled(0)
            }

            else -> {

            }
        }
    }

    private fun bindClickListeners() {
        viewBinding.idRlClearCloudMsg.setOnClickListener {
            showClearDialog()
        }

        viewBinding.svCloudOnOff.setOnClickListener {
            toggleCloudSwitch()
        }
    }

    private fun buildContentView() {
        RaltaraLogUtils.i("CloudServiceSetActivity", "clearCloudRecord")
        // Both results are reset so that showDeleteResultUI waits for the two new answers, not for
        // values left over from an earlier clear.
        clearCloudResult = -1
        eventClearResult = -1

        showLoadingDialog(getString(R.string.delete_ing))
        // The observer is attached before the request is sent, with the activity as lifecycle
        // owner.
        val httpVMSubscriber = HttpVMSubscriber(Any::class.java)
        httpVMSubscriber.mutableLiveData.observe(
            this,
            object : HttpResultObserver<Any>() {
                override fun onData(t: Any?) {
                    super.onData(t)
                    RaltaraLogUtils.i("CloudServiceSetActivity", "clearCloudRecord success")
                    clearCloudResult = 1
                    showDeleteResultUI()
                }

                override fun onFailure(errorCode: Int, errorMsg: String?, httpMsg: String?) {
                    super.onFailure(errorCode, errorMsg, httpMsg)
                    RaltaraLogUtils.e(
                        "CloudServiceSetActivity",
                        "clearCloudRecord failed errorCode:$errorCode errorMsg:$errorMsg httpMsg:$httpMsg"
                    )
                    clearCloudResult = 2
                    showDeleteResultUI()
                }
            }.observer
        )
        // Both requests use the same access id and decimal device id and run in parallel, so
        // either one may answer first.
        vasService.clearCloudVideo(
            DeviceInfoCache.getAccessIdString(),
            DeviceInfoCache.getCurrentDecimalDeviceId(),
            httpVMSubscriber
        )

        val eventVMSubscriber = HttpVMSubscriber(Any::class.java)
        eventVMSubscriber.mutableLiveData.observe(
            this,
            object : HttpResultObserver<Any>() {
                override fun onData(t: Any?) {
                    super.onData(t)
                    RaltaraLogUtils.i("CloudServiceSetActivity", "eventClear success")
                    eventClearResult = 1
                    showDeleteResultUI()
                }

                override fun onFailure(errorCode: Int, errorMsg: String?, httpMsg: String?) {
                    super.onFailure(errorCode, errorMsg, httpMsg)
                    RaltaraLogUtils.e(
                        "CloudServiceSetActivity",
                        "eventClear failed errorCode:$errorCode errorMsg:$errorMsg httpMsg:$httpMsg"
                    )
                    eventClearResult = 2
                    showDeleteResultUI()
                }
            }.observer
        )
        vasService.eventClear(
            DeviceInfoCache.getAccessIdString(),
            DeviceInfoCache.getCurrentDecimalDeviceId(),
            eventVMSubscriber
        )
    }

    private fun showDeleteResultUI() {
        // Called from all four callbacks. Example: the cloud clear succeeds first, so
        // clearCloudResult is 1 but eventClearResult is still -1 and this returns. When the event
        // clear then fails, eventClearResult becomes 2 and the failure branch runs.
        if (clearCloudResult == -1 || eventClearResult == -1) {
            RaltaraLogUtils.i("CloudServiceSetActivity", "delEventShowUI wait")
            return
        }
        // Success needs both requests to succeed. The main fragment command, if one is registered,
        // gets isResumeLoadDataToTrue, and the cached cloud playback data is cleared.
        if (clearCloudResult == 1 && eventClearResult == 1) {
            dismissLoadingDialog()
            PluginCmdFactory.getAssignCmd(MainFragmentCmd::class.java)?.isResumeLoadDataToTrue()
            ToastTools.showToastLong(getString(R.string.clear_success))
            CloudPlaybackCache.clearAll()
        } else {
            // A failure of either request, or of both, ends here. The loading dialog is closed and
            // a single failure toast is shown.
            dismissLoadingDialog()
            ToastTools.showToastLong(getString(R.string.toast_clear_record_fail))
        }
    }


    private fun setCloudEnabled(uploadVideo: Int) {
        // The image upload value is written opposite to the video value: video 0 writes
        // uploadImage(1), and 1 or 2 write uploadImage(0). Other values skip this write but still
        // reach uploadVideo.
        when (uploadVideo) {
            0 -> {
                DeviceWriteModel.getInstance().uploadImage(1)
            }

            1, 2 -> {
                DeviceWriteModel.getInstance().uploadImage(0)
            }

            else -> {}
        }
        // The callbacks below replace the LOADING state that toggleCloudSwitch set, so the switch
        // leaves loading on both success and error.
        DeviceWriteModel.getInstance().uploadVideo(uploadVideo, object : DeviceWriteModel.WriteListener {
            override fun onError(errCode: Int, errMsg: String) {
                // The event value is 1 when upload is being enabled (0), otherwise 0. The error
                // code is passed as well. The switch goes back to the state from before the tap.
                SaBiEventManager.sendFirstSwitchOffOnEvent("云服务记录", if (uploadVideo == 0) 1 else 0, errCode)
                if (uploadVideo == 0) {
                    viewBinding.svCloudOnOff.modeState = SwitchViewStatus.SWITCH_OFF
                } else {
                    viewBinding.svCloudOnOff.modeState = SwitchViewStatus.SWITCH_ON
                }

            }

            // After success the switch shows the requested value: 0 is on, anything else is off.
            override fun onSuccess() {
                SaBiEventManager.sendFirstSwitchOffOnEvent("云服务记录", if (uploadVideo == 0) 1 else 0)
                if (uploadVideo == 0) {
                    viewBinding.svCloudOnOff.modeState = SwitchViewStatus.SWITCH_ON
                } else {
                    viewBinding.svCloudOnOff.modeState = SwitchViewStatus.SWITCH_OFF
                }
            }

            override fun onStart() {
            }
        })
    }


    companion object {
        /**
         * 跳转到云服务设置界面
         */
        fun start(context: Context?) {
            // A null context is logged and ignored, and nothing is started.
            if (context == null) {
                RaltaraLogUtils.i("CloudServiceSetActivity", "startActivity : context is null")
                return
            }
            val intent = Intent()
            intent.setClass(context, CloudServiceSetActivity::class.java)
            // Starting an activity from a context that is not an Activity, such as the application
            // context, requires FLAG_ACTIVITY_NEW_TASK.
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }

    }
}
