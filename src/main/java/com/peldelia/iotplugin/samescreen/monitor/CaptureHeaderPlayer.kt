/*
 * A live player that prepares its capture header when it is built. It creates its own
 * IoTVideoPlayer and fills mAVCaptureHeader either from a header passed in or from fixed defaults.
 * The no-argument constructor passes null, so it always gets the defaults.
 */
package com.peldelia.iotplugin.samescreen.monitor

import com.fenrevo.iotvideo.IoTVideoSdk
import com.fenrevo.iotvideo.iotvideoplayer.IoTVideoPlayer
import com.fenrevo.iotvideo.iotvideoplayer.codec.AVHeader
import com.fenrevo.iotvideo.iotvideoplayer.player.LivePlayer

class CaptureHeaderPlayer: LivePlayer{

    constructor(header: AVHeader?) : super()  {
        mIoTVideoPlayer = IoTVideoPlayer()
        // With no header given, each key gets a built-in value.
        if (header == null) {
            mAVCaptureHeader.setInteger("audio-type", 5)
            mAVCaptureHeader.setInteger("audio-mode", 0)
            mAVCaptureHeader.setInteger("audio-bit-width", 1)
            mAVCaptureHeader.setInteger("audio-sample-rate", 16000)
            mAVCaptureHeader.setInteger("audio-sample-num-perframe", 320)
            mAVCaptureHeader.setInteger("audio-codec-option", 7)
            mAVCaptureHeader.setInteger("video-type", 0)
            mAVCaptureHeader.setInteger("width", 240)
            mAVCaptureHeader.setInteger("height", 320)
            mAVCaptureHeader.setInteger("frame-rate", 15)
        } else {
            mAVCaptureHeader.copy(header)
        }
        // The header reaches the native player only on a supported ABI. Otherwise it is filled but
        // never passed on.
        if (IoTVideoSdk.isSupportedCurrentAbi()) {
            mIoTVideoPlayer.nativeSetCaptureHeader(mAVCaptureHeader)
        }
    }

    constructor() : this(null)

}
