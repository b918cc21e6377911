/*
 * Shows video on a TextureView by wrapping its SurfaceTexture in a Surface and giving it to an
 * IPCSurfaceRender, and supplies an AudioRender for sound. The view listens to its own
 * SurfaceTexture events and forwards creation, size changes and destruction to the render's
 * surface callback consumer. The render is initialised lazily, the first time a surface becomes
 * available while the render has no consumer.
 */
package com.fenrevo.iotvideo.iotvideoplayer.iotview;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.TextureView;

import com.fenrevo.iotvideo.iotvideoplayer.IAudioRender;
import com.fenrevo.iotvideo.iotvideoplayer.IVideoRender;
import com.fenrevo.iotvideo.iotvideoplayer.render.AudioRender;
import com.fenrevo.iotvideo.iotvideoplayer.render.IPCSurfaceRender;

/**
 * 用 TextureView 显示画面的播放视图：画面由 {@link IPCSurfaceRender} 在自己的 GL 线程上渲染到 TextureView 的 Surface
 */
public class IoTVideoRenderView extends TextureView implements IIoTVideoView, TextureView.SurfaceTextureListener {
    private final IPCSurfaceRender mVideoRender;
    private final AudioRender mAudioRender = new AudioRender();

    public IoTVideoRenderView(Context context) {
        this(context, null);
    }

    public IoTVideoRenderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mVideoRender = new IPCSurfaceRender(context);
        // Registers this view so the surface callbacks below drive the render.
        setSurfaceTextureListener(this);
    }

    @Override
    public void onResume() {
        mVideoRender.onResume();
    }

    @Override
    public void onPause() {
        mVideoRender.onPause();
    }

    @Override
    public IAudioRender getAudioRender() {
        return mAudioRender;
    }

    @Override
    public IVideoRender getVideoRender() {
        return mVideoRender;
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
        // init runs only while no consumer exists, so a surface recreated after destruction reuses
        // the existing consumer.
        if (mVideoRender.getSurfaceCallbackConsumer() == null) {
            mVideoRender.init();
        }
        // Each new SurfaceTexture gets a fresh Surface; the initial size is sent right after it,
        // because onSurfaceTextureSizeChanged fires only on later changes.
        mVideoRender.getSurfaceCallbackConsumer().onSurfaceCreated(new Surface(surfaceTexture));
        mVideoRender.getSurfaceCallbackConsumer().onSurfaceSizeChanged(width, height);
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {
        // Size changes that arrive before a consumer exists are dropped.
        if (mVideoRender.getSurfaceCallbackConsumer() != null) {
            mVideoRender.getSurfaceCallbackConsumer().onSurfaceSizeChanged(width, height);
        }
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        if (mVideoRender.getSurfaceCallbackConsumer() != null) {
            mVideoRender.getSurfaceCallbackConsumer().onSurfaceDestroy();
        }
        // Returning true tells TextureView to release the SurfaceTexture itself.
        return true;
    }

    /**
     * Frame updates need no handling here.
     */
    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
    }
}
