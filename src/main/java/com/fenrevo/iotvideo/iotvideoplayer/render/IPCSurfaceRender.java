/*
 * Ties a render thread's surface callbacks to EGL setup and the base renderer's GL lifecycle.
 * Construction and init create a fresh IoTIPCSurfaceRenderThread that holds this object as its
 * renderer. On surface creation it prepares EGL on that surface, runs base-class setup, then
 * starts the thread. onIoTUpdateFrame draws one frame and swaps buffers. Destruction tears down
 * EGL and releases the thread and surface, and checkSurfaceStatusAndReset does that under a lock,
 * rebuilds the thread and notifies the status listener.
 */
package com.fenrevo.iotvideo.iotvideoplayer.render;

import android.content.Context;
import android.view.Surface;

import com.fenrevo.iotvideo.iotvideoplayer.iotview.IoTIPCVideoView;
import com.fenrevo.iotvideo.utils.LogUtils;

public class IPCSurfaceRender extends AIoTBaseRender implements IIoTGLRender {
    private static final String TAG = "IPCSurfaceRender";
    private IoTIPCSurfaceRenderThread mRenderThread;
    private Surface renderSurface;
    private IPCSurfaceStatus mIPCSurfaceStatus;
    private EGLProcessor mEGLProcessor = null;
    private Context mContext;

    public IPCSurfaceRender(Context mContext) {
        this.mContext = mContext;
        init();
    }

    /**
     * An existing EGLProcessor is reused, so the passed surface only takes effect after destroy
     * has cleared it.
     */
    private void prepareEGL(Surface surface) {
        if (mEGLProcessor == null) {
            mEGLProcessor = new EGLProcessor(surface);
        }
        mEGLProcessor.prepareEGL();
    }

    @Override
    public void buildTexturesStatus(boolean isInitialized) {
        super.buildTexturesStatus(isInitialized);
        if (mIPCSurfaceStatus != null) {
            mIPCSurfaceStatus.buildTexturesStatus(isInitialized);
        }
    }

    public void checkSurfaceStatusAndReset() {
        LogUtils.i(TAG, "checkSurfaceStatusAndReset");
        // Locks on the class object, so resets are serialized across every instance, not just this
        // one.
        synchronized (IPCSurfaceRender.class) {
            if (mRenderThread != null) {
                // Detaches this renderer from the old thread before teardown so that thread no
                // longer calls back into it.
                mRenderThread.setIoTGLRender(null);
            }

            onIoTSurfaceDestroy();

            LogUtils.i(TAG, "checkSurfaceStatusAndReset reset renderSurface：" + renderSurface
                + " -> mEGLProcessor:" + mEGLProcessor
                + " -> mRenderThread:" + mRenderThread);

            // Destroy released and nulled the thread, so a new one is needed or
            // getSurfaceCallbackConsumer would return null.
            init();

            if (mIPCSurfaceStatus != null) {
                mIPCSurfaceStatus.checkComplete();
                LogUtils.i(TAG,
                    "checkSurfaceStatusAndReset checkComplete renderSurface：" + renderSurface
                        + " -> mEGLProcessor:" + mEGLProcessor
                        + " -> mRenderThread:" + mRenderThread);
            }
        }
    }

    public IoTIPCVideoView.IIPCSurfaceCallback getSurfaceCallbackConsumer() {
        // Null after onIoTSurfaceDestroy until init runs again.
        return mRenderThread;
    }

    public void init() {
        mRenderThread = new IoTIPCSurfaceRenderThread();
        mRenderThread.setIoTGLRender(this);
    }

    @Override
    public void onIoTSurfaceCreated(Surface surface) {
        LogUtils.i(TAG, "onIoTSurfaceCreated");
        renderSurface = surface;
        // EGL is set up before onSurfaceCreated so base setup runs with EGL ready, and the thread
        // starts only after both.
        prepareEGL(renderSurface);
        onSurfaceCreated(mContext);

        if (mRenderThread != null) {
            mRenderThread.start();
        }
    }

    @Override
    public void onIoTSurfaceDestroy() {
        LogUtils.i(TAG, "onIoTSurfaceDestroy");
        // Base-class teardown runs first, while the EGL context still exists.
        onSurfaceDestroy();
        if (mEGLProcessor != null) {
            mEGLProcessor.destroyEGL();
            mEGLProcessor = null;
        }

        if (mRenderThread != null) {
            mRenderThread.release();
            mRenderThread = null;
        }

        if (renderSurface != null) {
            renderSurface = null;
        }
    }

    @Override
    public void onIoTSurfaceSizeChanged(int weight, int height) {
        LogUtils.i(TAG, "onIoTSurfaceSizeChanged");
        onSurfaceChanged(weight, height);
    }

    @Override
    public void onIoTUpdateFrame() {
        boolean hasFinished = renderFrame();
        // Buffers are swapped only when renderFrame reports a finished frame and EGL is still
        // present.
        if (hasFinished && mEGLProcessor != null) {
            mEGLProcessor.swapBuffers();
        }
    }

    @Override
    protected void queueEvent(Runnable r) {
        // With no thread, the event is dropped rather than run.
        if (mRenderThread != null) {
            mRenderThread.queueEvent(r);
        }
    }

    public void setIPCSurfaceStatus(IPCSurfaceStatus mIPCSurfaceStatus) {
        this.mIPCSurfaceStatus = mIPCSurfaceStatus;
    }

    public interface IPCSurfaceStatus {
        void buildTexturesStatus(boolean isInitialized);

        void checkComplete();
    }
}
