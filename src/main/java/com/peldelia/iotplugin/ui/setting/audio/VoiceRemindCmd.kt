/*
 * Relays calls from other screens to VoiceRemindFragment. VoiceRecordFragment reaches it through
 * PluginCmdFactory once a named take is saved, and it also forwards sound-tip time changes and
 * play-status refreshes. onAddVoiceSuccess wraps the local file path, the user's name, the
 * timestamp file name and the duration into a VoiceInfoEntity and asks the fragment to convert and
 * upload it.
 */
package com.peldelia.iotplugin.ui.setting.audio

import android.media.MediaPlayer
import com.raltara.loglibs.RaltaraLogUtils
import com.iot.saaslibs.message.bean.ProWritable
import com.peldelia.iotplugin.entity.VoiceInfoEntity
import com.peldelia.iotplugin.entity.VoiceInfoExtendEntity
import com.peldelia.iotplugin.plugincmd.PluginCmdAdapter

class VoiceRemindCmd(var fragment: VoiceRemindFragment) : PluginCmdAdapter() {
    companion object {
        private const val TAG = "VoiceRemindCmd"
    }

    /**
     * Prepares a MediaPlayer on the file to read its length, which MediaPlayer reports in
     * milliseconds, then releases the player.
     */
    private fun getFileDuration(filePath: String): Long {
        val mediaPlayer = MediaPlayer()
        mediaPlayer.setDataSource(filePath)
        mediaPlayer.prepare()
        val duration = mediaPlayer.duration.toLong()
        mediaPlayer.release()
        return duration
    }

    fun onAddVoiceSuccess(filePath: String, fileName: String, saveFileName: String, duration: Long) {
        RaltaraLogUtils.i(TAG, "onAddVoiceSuccess filePath : $filePath duration : $duration")
        fragment.convertAndUpload(VoiceInfoEntity().apply {
            extendData = VoiceInfoExtendEntity().also {
                it.name = fileName
                it.saveFileName = saveFileName
                it.duration = duration
                // playUrl holds the local path passed in, and new entries start checked.
                it.playUrl = filePath
                it.checked = true
            }
        })
    }

    fun onAudioTimeChange(soundTipTime: ProWritable.AudioParam.Param.SoundTipTime) {
        fragment.setSoundRemindTimeParam(soundTipTime)
    }

    fun refreshPlayStatus(item: VoiceInfoEntity) {
        fragment.updateVoiceItem(item)
    }

}
