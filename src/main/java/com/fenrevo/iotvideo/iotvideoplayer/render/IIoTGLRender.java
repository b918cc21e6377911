package com.fenrevo.iotvideo.iotvideoplayer.render;

import android.view.Surface;

/**
 * 由 {@link IoTIPCSurfaceRenderThread} 在其 GL 线程上调用的渲染器
 */
public interface IIoTGLRender {
    void onIoTSurfaceCreated(Surface surface);

    void onIoTSurfaceDestroy();

    void onIoTSurfaceSizeChanged(int width, int height);

    /**
     * 每个渲染周期调用一次
     */
    void onIoTUpdateFrame();
}
