package com.peldelia.iotplugin.ui.aialbum

import com.fenrevo.iotvideo.vas.VasMgr
import com.peldelia.iotplugin.entity.CloudPlaybackEntity
import com.peldelia.iotplugin.viewmodel.HttpVMSubscriber

class AiAlbumManger {

    /**
     * The service is looked up on first access, not when this object is built.
     */
    private val vasManger by lazy {
        VasMgr.getVasService()
    }

    fun queryCloudPlayback(startTime: Long, endTime: Long, deviceId: Long, cloudId: String,
        vmSubscriber : HttpVMSubscriber<CloudPlaybackEntity>){
    }

}
