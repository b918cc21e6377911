/*
 * Wraps the server calls for voice files: upload, list, delete and description edit. Each method
 * builds a fresh HttpVMSubscriber typed to the expected result, subscribes the caller's observer
 * to its LiveData under the given LifecycleOwner, and then starts the request. No state is kept
 * between calls, so each call adds a separate LiveData observation.
 */
package com.peldelia.iotplugin.ui.setting.audio

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import com.raltara.loglibs.RaltaraLogUtils
import com.fenrevo.iotvideo.messagemgr.SdkHttpViaP2PMgr
import com.fenrevo.iotvideo.utils.ResUploadUtils
import com.peldelia.iotplugin.entity.VoiceDeleteFailedInfo
import com.peldelia.iotplugin.entity.VoiceHttpEntity
import com.peldelia.iotplugin.entity.VoiceInfoEntity
import com.peldelia.iotplugin.entity.VoiceInfoExtendEntity
import com.peldelia.iotplugin.tools.JsonTools
import com.peldelia.iotplugin.viewmodel.HttpResultObserver
import com.peldelia.iotplugin.viewmodel.HttpVMSubscriber

class VoiceRemindViewModel : ViewModel() {
    companion object {
        private const val TAG = "VoiceRemindViewModel"
    }

    fun uploadRecordingFile(
        voiceInfoEntity: VoiceInfoEntity,
        filePath: String,
        owner: LifecycleOwner,
        observer: HttpResultObserver<VoiceInfoEntity>
    ) {
        // The extend data is serialized to JSON and sent as the file's description;
        // modifyVoiceInfo uses the same serializer, so uploaded and edited descriptions share one
        // shape.
        val desc = JsonTools.entityWithoutExposeToJson(voiceInfoEntity.extendData)
        RaltaraLogUtils.i(TAG, "uploadRecordingFile desc : $desc")
        val subscriber = HttpVMSubscriber(VoiceInfoEntity::class.java)
        // Because LiveData observation follows the owner's lifecycle, results stop reaching the
        // observer once the owner is destroyed.
        subscriber.mutableLiveData.observe(owner, observer.observer)
        // 4 is the resource type used for voice files
        ResUploadUtils.uploadResFileToServer(
            4,
            filePath,
            -1,
            desc,
            subscriber
        )
    }

    fun queryVoiceList(
        owner: LifecycleOwner,
        observer: HttpResultObserver<VoiceHttpEntity>
    ) {
        // The filter holds only type 4, the same resource type used for uploads, so the query
        // returns voice files.
        val mediaType = arrayListOf<Int>()
        mediaType.add(4)
        val subscriber = HttpVMSubscriber(VoiceHttpEntity::class.java)
        subscriber.mutableLiveData.observe(owner, observer.observer)
        SdkHttpViaP2PMgr.getInstance().getViaP2PService().queryAllResFileList(
            40,
            0,
            mediaType,
            1,
            null,
            subscriber
        )
    }

    fun deleteVoiceFile(
        resId: String,
        owner: LifecycleOwner,
        observer: HttpResultObserver<VoiceDeleteFailedInfo>
    ) {
        // The server call takes a list, so the single id is wrapped in a one-element list.
        val ids = arrayListOf<String>()
        ids.add(resId)
        val subscriber = HttpVMSubscriber(VoiceDeleteFailedInfo::class.java)
        subscriber.mutableLiveData.observe(owner, observer.observer)
        SdkHttpViaP2PMgr.getInstance().getViaP2PService().deleteResFileAtServer(ids, subscriber)
    }

    fun modifyVoiceInfo(
        resId: String,
        desc: VoiceInfoExtendEntity,
        owner: LifecycleOwner,
        observer: HttpResultObserver<VoiceDeleteFailedInfo>
    ) {
        val subscriber = HttpVMSubscriber(VoiceDeleteFailedInfo::class.java)
        subscriber.mutableLiveData.observe(owner, observer.observer)
        SdkHttpViaP2PMgr.getInstance().getViaP2PService()
            .modifyResFileInfo(resId, JsonTools.entityWithoutExposeToJson(desc), subscriber)
    }
}
