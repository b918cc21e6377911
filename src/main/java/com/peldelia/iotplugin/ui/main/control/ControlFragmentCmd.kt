/*
 * Translates control-screen actions into device commands and applies device, link and recording
 * callbacks to the ControlFragment it was built with. Pan-tilt touches enter through controlPtz
 * and controlPtzCancel. These share currentDirection and lastTouchPtzTime, so a release can tell
 * which direction was held and for how long, and each sends one byte under 0x00 through
 * IotUserDataTools. Every overridden PluginCmdAdapter callback runs the base handler first, then
 * reads cached device state or writes to the fragment's view binding. View updates that need a
 * Context return early when the fragment has none.
 */
package com.peldelia.iotplugin.ui.main.control

import android.content.Context
import android.graphics.Color
import android.os.Handler
import android.os.Message
import android.os.Vibrator
import android.view.MotionEvent
import androidx.core.content.ContextCompat
import com.raltara.loglibs.RaltaraLogUtils
import com.iot.saaslibs.message.bean.ModelInfo
import com.peldelia.iotplugin.analytics.BiEventManager
import com.peldelia.iotplugin.data.DeviceInfoCache
import com.peldelia.iotplugin.devicemanager.DeviceManager
import com.peldelia.iotplugin.devicestate.ResultCodes
import com.peldelia.iotplugin.plugincmd.PluginCmdAdapter
import com.peldelia.iotplugin.plugincmd.PluginCmdFactory
import com.peldelia.iotplugin.tools.BasicTools
import com.peldelia.iotplugin.tools.IotUserDataTools
import com.peldelia.iotplugin.tools.ToastTools
import com.peldelia.iotplugin.ui.main.MainFragmentCmd
import java.lang.ref.WeakReference

/**
 * Keeps the fragment it drives for its whole life; callbacks either call cFragment's update
 * methods or write directly to its viewBinding.
 */
class ControlFragmentCmd(private var cFragment: ControlFragment) : PluginCmdAdapter() {
    companion object {
        private const val TAG = "ControlFragmentCmd"

        /**
         * Touch type that starts a press; it equals MotionEvent.ACTION_DOWN (0), while releases
         * are matched against MotionEvent.ACTION_UP.
         */
        private const val TOUCH_DOWN_EVENT = 0

        // 此处代表长按时间
        private const val TOUCH_TIME_DELAY = 200L

        private class ControlHandler(controlFragmentCmd: ControlFragmentCmd) : Handler() {

            private val wrReference = WeakReference(controlFragmentCmd)
            override fun handleMessage(msg: Message) {
                super.handleMessage(msg)
                when (msg.what) {

                }
            }
        }
    }

    /**
     * Direction of the press in progress, or -1 when none; set on touch down, cleared on touch up,
     * and read by controlPtzCancel.
     */
    private var currentDirection = -1

    private val handler: ControlHandler by lazy {
        ControlHandler(this)
    }

    /**
     * Resolved on first use only; if the fragment has no activity at that moment, the lazy value
     * stays null and onReceive never vibrates.
     */
    private val vibrator by lazy {
        (cFragment.activity?.getSystemService(Context.VIBRATOR_SERVICE)) as Vibrator?
    }
    /**
     * Time of the last touch down; it starts at construction time, so a release with no prior down
     * is measured from when this object was created.
     */
    private var lastTouchPtzTime = System.currentTimeMillis()

    /**
     * Gates playback and cloud buttons for shared, non-owner users. A permission setVal of 1 gives
     * both buttons codeNoneK; anything else, including missing model info, gives codeOneLast.
     * Owners are left untouched.
     */
    private fun disposeShareUserData() {
        if (DeviceInfoCache.isOwner()) {
            return
        }
        val modelInfo = DeviceManager.getModelInfo()
        val powerMode = modelInfo?.writable?.permission?.setVal
        if (powerMode == 1) {
            cFragment.updatePlaybackButtons(ResultCodes.codeNoneK)
            cFragment.updateCloudButtons(ResultCodes.codeNoneK)
        } else {
            cFragment.updateCloudButtons(ResultCodes.codeOneLast)
            cFragment.updatePlaybackButtons(ResultCodes.codeOneLast)
        }
    }

    override fun changeDeviceStorageInfo() {
        super.changeDeviceStorageInfo()

        // Re-applies the host locale after the base class has handled the storage change.
        cFragment.applyHostLocale()
    }

    fun controlPtz(touchType: Int, direction: Int, x: Int, y: Int) {
        // Negative directions, including the -1 no-press marker, are ignored before any state
        // changes.
        if (direction < 0) {
            RaltaraLogUtils.i(TAG, "controlPtz direction < 0")
            return
        }
        RaltaraLogUtils.i(
            TAG, "touchType $touchType direction $direction currentTime ${System.currentTimeMillis()}"
        )
        // Only down and up touches are acted on; any other touch type falls through and sends
        // nothing.
        if (touchType == TOUCH_DOWN_EVENT) {
            currentDirection = direction
            lastTouchPtzTime = System.currentTimeMillis()
            (PluginCmdFactory.getAssignCmd(MainFragmentCmd::class.java))?.ptzDown()
            // Press codes per direction: 0→9, 1→7, 2→11, 3→5; any other direction sends 0.
            val message = when (direction) {
                0 -> {
                    9
                }

                1 -> {
                    7
                }

                2 -> {
                    11
                }

                3 -> {
                    5
                }

                else -> {
                    0
                }
            }
            RaltaraLogUtils.i(TAG, "onLongPressedDown")
            // The chosen code goes out as a single byte under 0x00; every code used here fits in a
            // byte.
            IotUserDataTools.sendUserData(0x00, message.toByte())
        } else if (touchType == MotionEvent.ACTION_UP) {
            currentDirection = -1
            (PluginCmdFactory.getAssignCmd(MainFragmentCmd::class.java))?.ptzUp()
            // Long-press release codes are the press codes plus one: 0→10, 1→8, 2→12, 3→6.
            val message = when (direction) {
                0 -> {
                    10
                }

                1 -> {
                    8
                }

                2 -> {
                    12
                }

                3 -> {
                    6
                }

                else -> {
                    0
                }
            }
            val diffTime = System.currentTimeMillis() - lastTouchPtzTime
            RaltaraLogUtils.i(TAG, "diffTime$diffTime")
            // A release sooner than TOUCH_TIME_DELAY counts as a tap and switches to a tap code
            // (0→2, 1→1, 2→3, otherwise 0). Example: a down at 1000 ms and an up at 1150 ms on
            // direction 2 give diffTime 150, so 3 is sent instead of 12. An up at 1250 ms would
            // send 12.
            val newMessage = if (diffTime >= TOUCH_TIME_DELAY) {
                message
            } else {
                when (direction) {
                    0 -> {
                        2
                    }

                    1 -> {
                        1
                    }

                    2 -> {
                        3
                    }

                    else -> {
                        0
                    }
                }
            }
            RaltaraLogUtils.i(TAG, "onLongPressedUp")
            IotUserDataTools.sendUserData(0x00, newMessage.toByte())
        }
    }

    /**
     * Ends an in-flight press when the gesture is cancelled. It sends the same code controlPtz
     * sends on a long-press up and reports a pan_tilt analytics event with code 0. It does nothing
     * when no press is active, and leaves currentDirection set, so only a touch up clears it.
     */
    fun controlPtzCancel() {
        if (currentDirection == -1) {
            return
        }
        val message = when (currentDirection) {
            0 -> {
                10
            }

            1 -> {
                8
            }

            2 -> {
                12
            }

            3 -> {
                6
            }

            else -> {
                0
            }
        }
        BiEventManager.reportEventWithErrorCode("pan_tilt", 0)
        RaltaraLogUtils.i(TAG, "onLongPressedCancel")
        IotUserDataTools.sendUserData(0x00, message.toByte())
    }

    /**
     * Sets the speaker and record buttons from the cached device type status. codeOne, codeFive
     * and unrecognised statuses set codeOneLast. codeTwo, codeThree and codeFour change nothing.
     * codeNone checks online state first.
     */
    override fun deviceModelChange(modelInfo: ModelInfo?, path: String) {
        super.deviceModelChange(modelInfo, path)
        val status = DeviceInfoCache.getDeviceTypeResId()
        RaltaraLogUtils.i(TAG, "deviceModelChange status $status path $path}")
        if (status == ResultCodes.codeNone) {
            // Online state comes from DeviceManager's cached model, while cameraOnEn below comes
            // from the modelInfo passed in.
            val onlineValue = DeviceManager.getModelInfo()?.readOnly?.online?.value
            RaltaraLogUtils.i(TAG, "deviceModelChange onlineValue $onlineValue}")
            if (onlineValue == 1) {
                // A missing setting counts as 0, so an online device with no cameraOnEn value also
                // gets codeOneLast; a nonzero value leaves the buttons as they are.
                val cameraOnEnableValue = modelInfo?.writable?.cameraOnEn?.setVal ?: 0
                if (cameraOnEnableValue == 0) {
                    cFragment.updateSpeakerAndRecordButtons(ResultCodes.codeOneLast)
                }
            } else {
                cFragment.updateSpeakerAndRecordButtons(ResultCodes.codeOneLast)
            }
            // Only the codeNone branch applies the shared-user restrictions.
            disposeShareUserData()
        } else if (status == ResultCodes.codeOne) {
            cFragment.updateSpeakerAndRecordButtons(ResultCodes.codeOneLast)
        } else if (status == ResultCodes.codeTwo || status == ResultCodes.codeThree) {

        } else if (status == ResultCodes.codeFive) {
            cFragment.updateSpeakerAndRecordButtons(ResultCodes.codeOneLast)
        } else if (status == ResultCodes.codeFour) {

        } else {
            cFragment.updateSpeakerAndRecordButtons(ResultCodes.codeOneLast)
        }
    }

    override fun onAppLinkStateChanged(result: Int) {
        super.onAppLinkStateChanged(result)
        RaltaraLogUtils.i(TAG, "onAppLinkStateChanged result $result")
        // Any link result other than 1 or 6 resets the speaker and record buttons to codeOneLast;
        // 1 and 6 leave them unchanged.
        if (result != 1 && result != 6) {
            cFragment.updateSpeakerAndRecordButtons(ResultCodes.codeOneLast)
        }
    }

    override fun onError(errorCode: Int) {
        super.onError(errorCode)
        RaltaraLogUtils.i(TAG, "onError error = $errorCode")
        // The error code is passed unchanged to the fragment's label refresh.
        cFragment.refreshLabels(errorCode)
    }

    override fun onPositionUpdated(minutes: Long, seconds: Long) {
        super.onPositionUpdated(minutes, seconds)
    }

    override fun onReceive(data: ByteArray?) {
        super.onReceive(data)
        // Replies shorter than 24 bytes are dropped before any header byte is read.
        if (data == null || data.size < 24) {
            RaltaraLogUtils.e(TAG, "onReceive : data cannot be processed")
            return
        }
        // Header checks: byte 0 must be type 0x00 and byte 1 must be 0xFE; any other frame is
        // rejected.
        val type = data[0]
        if (type != 0x00.toByte()) {
            RaltaraLogUtils.e(TAG, "onReceive : data type error")
            return
        }
        val major = data[2]
        val minor = data[3]
        val receiveDirection = data[1]
        if (receiveDirection != 0xFE.toByte()) {
            RaltaraLogUtils.e(TAG, "operation type error")
            return
        }
        // The payload is extracted by IotUserDataTools, and only its first element is inspected
        // below.
        val dwCmdDataArray = IotUserDataTools.getUserDataDwCmdData(data)
        if (dwCmdDataArray == null) {
            RaltaraLogUtils.e(TAG, "onReceive : get dwCmdData fail")
            return
        }
        RaltaraLogUtils.i(TAG, "dwCmdDatArray[0] ${dwCmdDataArray[0]}")
        // A first value of 0x01 triggers a one-second vibration, where the device has a vibrator,
        // and a short toast; other values are only logged.
        if (dwCmdDataArray[0].toInt() == 0x01) {
            if (vibrator != null && vibrator?.hasVibrator() == true) {
                vibrator?.vibrate(1000)
            }
            ToastTools.showToastShort(2131755115)
        }
    }

    override fun onResult(result: Int, path: String?) {
        super.onResult(result, path)
        val context = cFragment.context
        // Context is null when the fragment is not attached, and the views are then left
        // untouched.
        if (context == null) {
            RaltaraLogUtils.i(TAG, "onResult context is null")
            return
        }
        // Restores the same idle background, text and colour as stopRecord, but greys the existing
        // icon instead of swapping its image.
        cFragment.viewBinding.idRecordVideoIvLayout.background =
            ContextCompat.getDrawable(context, 2131231196)
        cFragment.viewBinding.idRecordVideoTv.text = context.getString(2131755619)
        cFragment.viewBinding.idRecordVideoTv.setTextColor(
            ContextCompat.getColor(
                context, 2131099760
            )
        )
        BasicTools.appImageIconColor(
            cFragment.viewBinding.idRecordVideoIv, Color.GRAY
        )
    }

    override fun onStartRecord() {
        super.onStartRecord()
    }

    override fun onStatus(status: Int) {
        super.onStatus(status)
        RaltaraLogUtils.i(TAG, "onStatus status = $status")
        // The button state for each status is decided inside the fragment.
        cFragment.updateSpeakerRecordByStatus(status)
    }

    // 开始录制视频
    override fun startRecord(result: Int) {
        super.startRecord(result)
        RaltaraLogUtils.i(TAG, "startRecord")
        val context = cFragment.context
        if (context == null) {
            RaltaraLogUtils.i(TAG, "startRecord context is null")
            return
        }
        // Switches the record button to its active background, text and colour, and swaps its
        // icon.
        cFragment.viewBinding.idRecordVideoIvLayout.background =
            ContextCompat.getDrawable(context, 2131231258)
        cFragment.viewBinding.idRecordVideoTv.text = context.getString(2131755632)
        cFragment.viewBinding.idRecordVideoTv.setTextColor(
            ContextCompat.getColor(
                context, 2131099793
            )
        )
        cFragment.viewBinding.idRecordVideoIv.setImageResource(2131230954)
    }

    // 开始对讲
    override fun startTalking(result: Int) {
        super.startTalking(result)
        RaltaraLogUtils.i(TAG, "startTalking")
        val context = cFragment.context
        if (context == null) {
            RaltaraLogUtils.i(TAG, "talking stop context is null")
            return
        }
        // Result 0 shows a message and disables the speaker control. Result 1 enables it with the
        // active look. Result 2 shows another message and re-enables it. Any other result changes
        // nothing.
        when (result) {
            0 -> {
                cFragment.viewBinding.idSpeakingTv.text = context.getString(2131755565)
                cFragment.viewBinding.idOpenSpeakerLayout.isEnabled = false
            }

            1 -> {
                cFragment.viewBinding.idOpenSpeakerLayout.isEnabled = true
                cFragment.viewBinding.idSpeakerIvLayout.background = ContextCompat.getDrawable(
                    context, 2131231258
                )
                cFragment.viewBinding.idOpenSpeakerIv.setImageResource(2131230911)
                cFragment.viewBinding.idSpeakingTv.text = context.getString(2131755710)
                cFragment.viewBinding.idSpeakingTv.setTextColor(
                    ContextCompat.getColor(
                        context, 2131099793
                    )
                )
            }

            2 -> {
                cFragment.viewBinding.idSpeakingTv.text = context.getString(2131755709)
                cFragment.viewBinding.idOpenSpeakerLayout.isEnabled = true
            }
        }
    }

    // 结束录制视频
    override fun stopRecord(result: Int) {
        super.stopRecord(result)
        RaltaraLogUtils.i(TAG, "stopRecord")
        val context = cFragment.context
        if (context == null) {
            RaltaraLogUtils.i(TAG, "stopRecord context is null")
            return
        }
        cFragment.viewBinding.idRecordVideoIvLayout.background =
            ContextCompat.getDrawable(context, 2131231196)
        cFragment.viewBinding.idRecordVideoTv.text = context.getString(2131755619)
        cFragment.viewBinding.idRecordVideoTv.setTextColor(
            ContextCompat.getColor(
                context, 2131099760
            )
        )
        cFragment.viewBinding.idRecordVideoIv.setImageResource(2131230953)
    }

    // 结束对讲
    override fun stopTalking(result: Int) {
        super.stopTalking(result)
        RaltaraLogUtils.i(TAG, "stopTalking")
        val context = cFragment.context
        if (context == null) {
            RaltaraLogUtils.i(TAG, "talking stop context is null")
            return
        }
        // Result 2 reuses startTalking(0) for its text, then re-enables the control that call
        // disabled, so these two steps must stay in this order.
        when (result) {
            2 -> {
                startTalking(0)
                cFragment.viewBinding.idOpenSpeakerLayout.isEnabled = true
            }

            1 -> {
                cFragment.viewBinding.idOpenSpeakerLayout.isEnabled = true
            }

            // Result 0 restores the idle speaker look and disables the control.
            0 -> {
                cFragment.viewBinding.idSpeakerIvLayout.background = ContextCompat.getDrawable(
                    context, 2131231196
                )
                cFragment.viewBinding.idSpeakingTv.text = context.getString(2131755709)
                cFragment.viewBinding.idSpeakingTv.setTextColor(
                    ContextCompat.getColor(
                        context, 2131099760
                    )
                )
                cFragment.viewBinding.idOpenSpeakerIv.setImageResource(2131230910)
                cFragment.viewBinding.idOpenSpeakerLayout.isEnabled = false
            }
        }
    }
}
