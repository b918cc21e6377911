/*
 * Gives a renderer its own HandlerThread. Surface callbacks from the video view are reposted onto
 * that thread in order, and after start a self-reposting task calls onIoTUpdateFrame about every
 * 33 ms. The renderer is held in a volatile field, so it can be set from any thread, and a null
 * renderer makes each task do nothing. release empties the queue and quits the looper.
 */
package com.fenrevo.iotvideo.iotvideoplayer.render;

import android.os.Handler;
import android.os.HandlerThread;
import android.view.Surface;

import com.fenrevo.iotvideo.iotvideoplayer.iotview.IoTIPCVideoView;

/**
 * GL 线程：把外部 Surface 的创建、尺寸变化、销毁转到本线程交给渲染器，start 后每 33 毫秒请渲染器更新一次画面
 */
public class IoTIPCSurfaceRenderThread implements IoTIPCVideoView.IIPCSurfaceCallback {
    private static final long FRAME_INTERVAL_MS = 33;
    private final HandlerThread mThread = new HandlerThread("IoTIPCSurfaceRender");
    private final Handler mHandler;
    private volatile IIoTGLRender mGLRender;
    private boolean mStarted;

    /**
     * Posts itself again after each run, so the real gap is 33 ms plus the time onIoTUpdateFrame
     * takes. The loop stops only when release removes it.
     */
    private final Runnable mUpdateFrame = new Runnable() {
        @Override
        public void run() {
            IIoTGLRender render = mGLRender;
            if (render != null) {
                render.onIoTUpdateFrame();
            }
            mHandler.postDelayed(this, FRAME_INTERVAL_MS);
        }
    };

    /**
     * The thread must start before the Handler is built, because getLooper waits until the looper
     * exists.
     */
    public IoTIPCSurfaceRenderThread() {
        mThread.start();
        mHandler = new Handler(mThread.getLooper());
    }

    public void setIoTGLRender(IIoTGLRender render) {
        mGLRender = render;
    }

    /**
     * 开始周期渲染，重复调用无效
     */
    public synchronized void start() {
        // Guarded by the synchronized method, so two concurrent starts cannot queue two frame
        // loops.
        if (mStarted) {
            return;
        }
        mStarted = true;
        mHandler.post(mUpdateFrame);
    }

    public void queueEvent(Runnable r) {
        mHandler.post(r);
    }

    /**
     * 停止线程；可在本线程上调用，已排队的任务不再执行
     */
    public void release() {
        // Removing the frame loop and pending surface tasks first means quitSafely has nothing
        // left to drain.
        mHandler.removeCallbacksAndMessages(null);
        mThread.quitSafely();
    }

    @Override
    public void onSurfaceCreated(final Surface surface) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                IIoTGLRender render = mGLRender;
                if (render != null) {
                    render.onIoTSurfaceCreated(surface);
                }
            }
        });
    }

    @Override
    public void onSurfaceDestroy() {
        // Unlike the other callbacks, this reads the renderer now on the caller's thread. The
        // destroy goes to the renderer set at call time, and nothing is queued when none is set.
        final IIoTGLRender render = mGLRender;
        if (render == null) {
            return;
        }
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                render.onIoTSurfaceDestroy();
            }
        });
    }

    @Override
    public void onSurfaceSizeChanged(final int width, final int height) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                IIoTGLRender render = mGLRender;
                if (render != null) {
                    render.onIoTSurfaceSizeChanged(width, height);
                }
            }
        });
    }
}
