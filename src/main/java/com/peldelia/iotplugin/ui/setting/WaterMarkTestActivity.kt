package com.peldelia.iotplugin.ui.setting

import android.view.View
import com.raltara.loglibs.RaltaraLogUtils
import com.fenrevo.iotvideo.vas.utils.IoTHLSUtils
import com.peldelia.iotplugin.basic.BasicActivity
import com.peldelia.iotplugin.databinding.ActivityWaterMaskTestBinding
import com.peldelia.iotplugin.tools.InsideFileTools
import com.peldelia.iotplugin.tools.TimeTools
import java.io.File
import java.util.Date

class WaterMarkTestActivity : BasicActivity<ActivityWaterMaskTestBinding>() {
    /**
     * A test handler that merges two fixed .ts segments into one MP4, named after the current
     * time, in the record videos folder. It logs what IoTHLSUtils.combineTsToMp4 returns. The
     * segment paths point at fixed locations in app storage, so the merge only has input where
     * those files exist.
     */
    fun testMask(
        v: View
    ) {
        val toSdArray = arrayListOf<String>()
        toSdArray.add("/storage/emulated/0/Android/data/com.peldelia.iotplugin/files/iotplugin/TempMaskTs/12884904139/128849041391646646246/1646661029470.ts")
        toSdArray.add("/storage/emulated/0/Android/data/com.peldelia.iotplugin/files/iotplugin/TempMaskTs/12884904139/128849041391646646246/1646661039448.ts")
        val recordName = TimeTools.mSimpleDateFormat.format(Date())
        //本地录制，加录音文件名
        val saveName = InsideFileTools.getRecordVideosPath() + "/" + recordName + ".mp4"
        val file = File(saveName)
        // A file with the same time-based name is deleted and replaced by an empty one, so no
        // earlier output remains at the target path.
        if (file.exists()) {
            file.delete()
        }
        file.createNewFile()
        RaltaraLogUtils.i("test--->",
            "${IoTHLSUtils.combineTsToMp4(toSdArray.toTypedArray(), saveName)}--->")
    }

}
