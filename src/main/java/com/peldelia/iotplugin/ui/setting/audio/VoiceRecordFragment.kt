/*
 * Drives a hold-to-record voice capture screen: the RecordingButton's press, release and drag
 * events start and stop the AudioRecorder singleton, while a timer started with interval 10 feeds
 * the wave view and the elapsed time and forces a stop at the cap. Starting goes through
 * startRecordWithPermissionCheck, which reaches startRecord only once audio permission is held.
 * Stopping either discards the raw file or opens a naming dialog. Confirming a unique name renames
 * the file to a timestamped .pcm path, hands it to VoiceRemindCmd and leaves the screen.
 * isRecording, recordDuration, voiceVolume and savePath are shared between the timer callback, the
 * button listener and the dialog.
 */
package com.peldelia.iotplugin.ui.setting.audio

import android.Manifest
import com.raltara.loglibs.RaltaraLogUtils
import com.peldelia.iotplugin.R
import com.peldelia.iotplugin.databinding.FragmentVoiceRecordBinding
import com.peldelia.iotplugin.plugincmd.PluginCmdFactory
import com.peldelia.iotplugin.recorder.AudioConfig
import com.peldelia.iotplugin.recorder.AudioPlayer2
import com.peldelia.iotplugin.recorder.AudioRecorder
import com.peldelia.iotplugin.tools.RxTimerTools
import com.peldelia.iotplugin.tools.StorageTools
import com.peldelia.iotplugin.tools.ToastTools
import com.peldelia.iotplugin.ui.setting.BasicSettingFragment
import com.peldelia.iotplugin.ui.widget.RecordingButton
import com.peldelia.iotplugin.ui.widget.VoiceRecordStatusLayout
import com.peldelia.iotplugin.ui.widget.dialog.InputDialog
import permissions.dispatcher.PermissionUtils
import java.io.File

class VoiceRecordFragment : BasicSettingFragment<FragmentVoiceRecordBinding>() {
    /**
     * Set true by startRecord and false by stopRecord; release and move-back events are ignored
     * while it is false, so a press that never started recording produces no stop.
     */
    private var isRecording = false
    /**
     * Last elapsed value written by the timer; stopRecord compares it with 1000, and it is passed
     * on as the saved voice's duration.
     */
    private var recordDuration = 0L
    private var nameDialog: InputDialog? = null
    /**
     * Written from the recorder listener's setVolume and read on timer ticks to size the wave
     * bars.
     */
    private var voiceVolume = 0
    /**
     * Captured on each press from the current RECORD_AUDIO grant; startRecord returns without
     * doing anything while it is false.
     */
    private var recordReady = false
    /**
     * Raw output file for the current take, built from the record directory plus the start
     * timestamp with no extension; it is later deleted or renamed.
     */
    private var savePath = ""
    private lateinit var recorder: AudioRecorder
    private lateinit var recordConfig: AudioConfig
    /**
     * Names already in use, taken from the voice_name_list argument; used to pick a free default
     * name and to reject duplicates.
     */
    private val voiceNameList = arrayListOf<String>()

    /**
     * Only setVolume keeps state; processFrame hands frames back unchanged, and the other
     * callbacks only log or ignore their input.
     */
    private val recordListener = object : AudioPlayer2 {
        override fun writeData(data: ByteArray?) {}

        override fun reportError(err: Int, msg: String?) {}

        override fun setVolume(vol: Int) {
            RaltaraLogUtils.i(TAG, "onVoiceVolume $vol")
            voiceVolume = vol
        }

        override fun processFrame(pcm: ShortArray?, len: Int): ShortArray? {
            return pcm
        }

        override fun stop() {
            RaltaraLogUtils.i(TAG, "onStartRecording")
        }

        override fun setFilePath(path: String?) {}

        override fun setOutputPath(uri: String?) {
            RaltaraLogUtils.i(TAG, "onFileSaveSuccess uri : $uri")
        }

        override fun start() {
            RaltaraLogUtils.i(TAG, "onStopRecording")
        }

    }

    companion object {
        private const val TAG = "VoiceRecordFragment"
    }

    override fun setupViews() {
        // The argument is optional; without it no name counts as taken.
        arguments?.getStringArrayList("voice_name_list")?.let {
            voiceNameList.addAll(it)
        }
        // The recorder must be set up before the button listener can fire, since startRecord and
        // onDestroy use the lateinit fields.
        initRecorder()
        viewBinding.viewRecord.setOnEventListener(object : RecordingButton.OnEventListener {
            override fun onRecordStart() {
                RaltaraLogUtils.i(TAG, "onLongClick startRecord")
                // Reads the grant before the permission check runs, so the flag reflects the state
                // at the moment of the press.
                recordReady = PermissionUtils.hasSelfPermissions(context, Manifest.permission.RECORD_AUDIO)
                this@VoiceRecordFragment.startRecordWithPermissionCheck()
            }

            override fun onRecordStop() {
                RaltaraLogUtils.i(TAG, "onUp")
                if (isRecording) {
                    // releasing while moved up cancels the recording, otherwise it is kept
                    stopRecord(VoiceRecordStatusLayout.RecordStatus.MOVE_UP != viewBinding.viewRecord.recordStatus)
                }
            }

            override fun onMoveBack() {
                if (isRecording) {
                    viewBinding.viewRecord.refreshRecordStatus(VoiceRecordStatusLayout.RecordStatus.RECORDING)
                }
            }

            override fun onMoveAway() {
                viewBinding.viewRecord.refreshRecordStatus(VoiceRecordStatusLayout.RecordStatus.MOVE_UP)
                RaltaraLogUtils.d(TAG, "onMoveUp")
            }

        })
    }

    fun showRecordPermissionDenied() {
        ToastTools.showToastShort(R.string.voice_remind_record_permission_denied)
    }

    /**
     * Forwards to the two-argument extension in VoiceRecordPermissionHelper, which handles request
     * code 9.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        onRequestPermissionsResult(requestCode, grantResults)
    }

    override fun onDestroy() {
        // The timer is cancelled before the recorder is released, so no further tick drives the
        // views or the stop logic after teardown.
        RxTimerTools.cancel()
        recorder.release()
        super.onDestroy()
    }

    private fun initRecorder() {
        recorder = AudioRecorder.getInstance()
        recorder.setContext(context)
        recorder.setListener(recordListener)
        recordConfig = AudioConfig(
            1,
            16000,
            16,
            2
        )
        recorder.setUpdateInterval(100)
    }

    /**
     * Reached only through the permission helper. Order matters: config and output path are set
     * before startRecording, the views are reset, and isRecording is set before the timer starts,
     * so a release during the first tick is handled.
     */
    fun startRecord() {
        if (!recordReady) return
        recorder.setConfig(recordConfig)
        savePath =
            StringBuilder().append(StorageTools.getRealRecordPath()).append(System.currentTimeMillis())
                .toString()
        RaltaraLogUtils.i(TAG, "audio save path : $savePath")
        recorder.setOutputPath(savePath)
        recorder.startRecording()
        viewBinding.viewRecord.setTime(0)
        viewBinding.viewRecordingWave.reset()
        isRecording = true
        RxTimerTools.interval(10, object : RxTimerTools.ITimerNext {
            override fun doNext(num: Long) {
                // Each tick adds 10; for example, tick 150 gives 1500. The value is both shown and
                // kept for the length check in stopRecord.
                val duration = ((num * 10L).toInt())
                recordDuration = duration.toLong()
                // The first matching branch wins, so at multiples of 200 (also multiples of 40)
                // only the volume bar is added; a zero volume is drawn as 1 so the bar stays
                // visible.
                when {
                    duration % 200 == 0 -> {//每秒增加5条音频
                        viewBinding.viewRecordingWave.setWaveData(if (voiceVolume == 0) 1 else voiceVolume.toShort())
                    }
                    duration % 40 == 0 -> {//每秒再添加20条音频
                        viewBinding.viewRecordingWave.setWaveData(0)
                    }
                }
                viewBinding.viewRecord.setTime(duration)
                viewBinding.viewRecordingWave.setTime(duration)
                // The cap is tested first because at 10000 the countdown condition (0 < 3000)
                // would also match; for example, 7010 enters countdown and 10000 stops and keeps
                // the file.
                when {
                    duration == 10000 -> {
                        stopRecord(true)
                    }
                    10000 - duration < 3000 -> {//距离录音最大时长3秒钟
                        viewBinding.viewRecord.refreshRecordStatus(VoiceRecordStatusLayout.RecordStatus.COUNT_DOWN)
                    }
                    duration == 0 -> {
                        viewBinding.viewRecord.refreshRecordStatus(VoiceRecordStatusLayout.RecordStatus.RECORDING)
                    }
                }
            }
        })
    }

    /**
     * The timer and recorder are always stopped and the views reset first. A take under 1000 is
     * deleted whatever isSavedFile says: 800 with true still gives the too-short toast, 1500 with
     * true opens the naming dialog, and 1500 with false deletes the file.
     */
    private fun stopRecord(isSavedFile: Boolean) {
        RaltaraLogUtils.i(TAG, "stopRecord isSavedFile:$isSavedFile")
        RxTimerTools.cancel()
        recorder.stopRecording()
        isRecording = false
        viewBinding.viewRecordingWave.reset()
        viewBinding.viewRecord.refreshRecordStatus(VoiceRecordStatusLayout.RecordStatus.INITIALIZE)
        if (recordDuration < 1000) {
            val file = File(savePath)
            if (file.exists()) {
                file.delete()
            }
            ToastTools.showToastLong(R.string.voice_remind_record_short_fail)
        } else if (isSavedFile) {
            showEditNameDialog(savePath)
        } else {
            val file = File(savePath)
            if (file.exists()) {
                file.delete()
            }
            ToastTools.showToastLong(R.string.voice_remind_record_canceled)
        }
    }

    /**
     * One dialog is created lazily and reused; each call replaces its callback so confirm and
     * cancel act on this take's file.
     */
    private fun showEditNameDialog(filePath: String) {
        if (nameDialog == null) {
            nameDialog = InputDialog(this@VoiceRecordFragment.context, 14, true)
            nameDialog?.setTitleText(R.string.voice_remind_edit_name)
            nameDialog?.setHint(R.string.voice_remind_name_empty)
            nameDialog?.setRequireInput(true)
        }
        if (nameDialog?.isShowing == true) {
            nameDialog?.dismiss()
        }
        // Picks the smallest free suffix: with the default name plus 1 and plus 2 already in the
        // list, the dialog proposes suffix 3.
        var nameIndex = 1
        while (voiceNameList.contains(getString(R.string.default_voice_name) + nameIndex.toString())) {
            nameIndex += 1
        }
        val oldFile = File(filePath)
        nameDialog?.setInputText(getString(R.string.default_voice_name) + nameIndex.toString())
        nameDialog?.setCallback(object : InputDialog.Callback {
            override fun onConfirm(text: String) {
                // A duplicate name shows a toast and returns without dismissing, so the user can
                // edit the name.
                if (voiceNameList.contains(text)) {
                    ToastTools.showToastShort(getString(R.string.voice_name_exist))
                    return
                }
                // The file is renamed into the record directory as a new timestamp plus .pcm; that
                // timestamp is also passed to VoiceRemindCmd as saveFileName, along with the kept
                // duration.
                if (oldFile.exists() && oldFile.isFile) {
                    val newFileName = System.currentTimeMillis().toString()
                    val newFilePath = StringBuilder().apply {
                        append(StorageTools.getRealRecordPath())
                        append(newFileName)
                        append(".pcm")
                    }.toString()
                    val newFile = File(newFilePath)
                    oldFile.renameTo(newFile)
                    // getAssignCmd may return null, in which case the safe call skips the handoff
                    // but the screen still closes.
                    val voiceRemindCmd = PluginCmdFactory.getAssignCmd(VoiceRemindCmd::class.java)
                    voiceRemindCmd?.onAddVoiceSuccess(newFile.path, text, newFileName, recordDuration)
                    activity?.onBackPressed()
                } else {
                    RaltaraLogUtils.e(TAG, "showEditNameDialog file isn't exists")
                }
                nameDialog?.dismiss()
            }

            override fun onCancel() {
                // Cancelling the name deletes the recording, so a take is kept only through
                // onConfirm.
                if (oldFile.exists()) oldFile.delete()
            }
        })
        nameDialog?.show()
    }
}
