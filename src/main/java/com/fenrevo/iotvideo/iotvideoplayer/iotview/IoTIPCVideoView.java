/*
 * Pairs an audio renderer with an IPC surface video renderer, both created in the constructor.
 * Pause and resume calls are passed on only to the video renderer. Surface calls cast the video
 * renderer to IPCSurfaceRender and do nothing, or return null, when it is another type.
 */
package com.fenrevo.iotvideo.iotvideoplayer.iotview;

import android.content.Context;
import android.view.Surface;

import com.fenrevo.iotvideo.iotvideoplayer.IAudioRender;
import com.fenrevo.iotvideo.iotvideoplayer.IVideoGestureRender;
import com.fenrevo.iotvideo.iotvideoplayer.render.AudioRender;
import com.fenrevo.iotvideo.iotvideoplayer.render.IPCSurfaceRender;

/**
 * IPC 渲染画面 View.
 */
public class IoTIPCVideoView implements IIoTVideoView {

    /**
     * Its declared type is the gesture interface, so the surface methods below must check its
     * runtime type before use.
     */
    public IVideoGestureRender mVideoRenderer;

    public AudioRender mAudioRender;

    public IoTIPCVideoView(Context context) {
        mAudioRender = new AudioRender();
        mVideoRenderer = new IPCSurfaceRender(context);
    }

    @Override
    public void onResume() {
        // The field is public and can be reassigned to null, so the null check keeps lifecycle
        // forwarding from throwing.
        if (mVideoRenderer != null) {
            mVideoRenderer.onResume();
        }
    }

    @Override
    public void onPause() {
        if (mVideoRenderer != null) {
            mVideoRenderer.onPause();
        }
    }

    @Override
    public IAudioRender getAudioRender() {
        return mAudioRender;
    }

    @Override
    public IVideoGestureRender getVideoRender() {
        return mVideoRenderer;
    }

    public IIPCSurfaceCallback getSurfaceConsumer() {
        // Callers get null when the renderer is not an IPCSurfaceRender and must handle a missing
        // consumer.
        if (mVideoRenderer instanceof IPCSurfaceRender) {
            return ((IPCSurfaceRender) mVideoRenderer).getSurfaceCallbackConsumer();
        }
        return null;
    }

    public void checkSurfaceStatusAndReset() {
        // For any other renderer type this call silently does nothing.
        if (mVideoRenderer instanceof IPCSurfaceRender) {
            ((IPCSurfaceRender) mVideoRenderer).checkSurfaceStatusAndReset();
        }
    }

    /**
     * IPC 渲染画面回调接口.
     */
    public interface IIPCSurfaceCallback {

        /**
         * IPC 回调创建.
         *
         * @param surface Surface 对象
         */
        void onSurfaceCreated(Surface surface);

        /**
         * IPC 回调销毁.
         */
        void onSurfaceDestroy();

        /**
         * IPC 改变回调.
         *
         * @param width  视频的宽
         * @param height 视频的高
         */
        void onSurfaceSizeChanged(int width, int height);
    }

}
