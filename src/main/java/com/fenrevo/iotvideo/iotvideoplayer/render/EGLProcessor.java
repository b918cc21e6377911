/*
 * Owns the EGL display, context and window surface for one Surface. prepareEGL builds them on its
 * first successful run and makes them current on the calling thread, and later calls only re-bind
 * them. swapBuffers presents what was drawn. destroyEGL unbinds, destroys and terminates
 * everything, then resets the fields so prepareEGL starts from scratch. GL calls that use this
 * context must run on the thread that last called prepareEGL.
 */
package com.fenrevo.iotvideo.iotvideoplayer.render;

import android.opengl.EGL14;
import android.opengl.EGLConfig;
import android.opengl.EGLContext;
import android.opengl.EGLDisplay;
import android.opengl.EGLSurface;
import android.view.Surface;

import com.fenrevo.iotvideo.utils.LogUtils;

/**
 * 为一个 Surface 建立 OpenGL ES 2.0 的 EGL 环境，并在调用线程上设为当前环境
 */
public class EGLProcessor {
    private static final String TAG = "EGLProcessor";
    private final Surface mSurface;
    private EGLDisplay mDisplay = EGL14.EGL_NO_DISPLAY;
    private EGLContext mContext = EGL14.EGL_NO_CONTEXT;
    private EGLSurface mEGLSurface = EGL14.EGL_NO_SURFACE;

    public EGLProcessor(Surface surface) {
        mSurface = surface;
    }

    public void prepareEGL() {
        // Once the surface exists, only the make-current step is repeated, for example on a thread
        // that did not create the context.
        if (mEGLSurface != EGL14.EGL_NO_SURFACE) {
            EGL14.eglMakeCurrent(mDisplay, mEGLSurface, mEGLSurface, mContext);
            return;
        }
        mDisplay = EGL14.eglGetDisplay(EGL14.EGL_DEFAULT_DISPLAY);
        int[] version = new int[2];
        // Each failure logs and returns with mEGLSurface still EGL_NO_SURFACE. swapBuffers then
        // does nothing, and the next prepareEGL goes through the whole setup again.
        if (!EGL14.eglInitialize(mDisplay, version, 0, version, 1)) {
            LogUtils.e(TAG, "eglInitialize failure:" + EGL14.eglGetError());
            return;
        }
        // Asks for an 8-bit RGBA config that can render OpenGL ES 2.0, and only the first match is
        // used.
        int[] attributes = {
                EGL14.EGL_RED_SIZE, 8,
                EGL14.EGL_GREEN_SIZE, 8,
                EGL14.EGL_BLUE_SIZE, 8,
                EGL14.EGL_ALPHA_SIZE, 8,
                EGL14.EGL_RENDERABLE_TYPE, EGL14.EGL_OPENGL_ES2_BIT,
                EGL14.EGL_NONE
        };
        EGLConfig[] configs = new EGLConfig[1];
        int[] count = new int[1];
        if (!EGL14.eglChooseConfig(mDisplay, attributes, 0, configs, 0, 1, count, 0) || count[0] <= 0) {
            LogUtils.e(TAG, "eglChooseConfig failure:" + EGL14.eglGetError());
            return;
        }
        // Client version 2 matches the ES2 renderable type requested above, and it is what GLES20
        // drawing code needs.
        mContext = EGL14.eglCreateContext(mDisplay, configs[0], EGL14.EGL_NO_CONTEXT,
                new int[]{EGL14.EGL_CONTEXT_CLIENT_VERSION, 2, EGL14.EGL_NONE}, 0);
        mEGLSurface = EGL14.eglCreateWindowSurface(mDisplay, configs[0], mSurface,
                new int[]{EGL14.EGL_NONE}, 0);
        if (mContext == null || mContext == EGL14.EGL_NO_CONTEXT || mEGLSurface == null
                || mEGLSurface == EGL14.EGL_NO_SURFACE) {
            LogUtils.e(TAG, "create context or surface failure:" + EGL14.eglGetError());
            return;
        }
        if (!EGL14.eglMakeCurrent(mDisplay, mEGLSurface, mEGLSurface, mContext)) {
            LogUtils.e(TAG, "eglMakeCurrent failure:" + EGL14.eglGetError());
        }
    }

    public void swapBuffers() {
        if (mEGLSurface != EGL14.EGL_NO_SURFACE) {
            EGL14.eglSwapBuffers(mDisplay, mEGLSurface);
        }
    }

    public void destroyEGL() {
        // Nothing has been initialized, so there is nothing to tear down.
        if (mDisplay == EGL14.EGL_NO_DISPLAY) {
            return;
        }
        // The context and surface are unbound before they are destroyed, so neither is current
        // when it is deleted.
        EGL14.eglMakeCurrent(mDisplay, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_CONTEXT);
        if (mEGLSurface != null && mEGLSurface != EGL14.EGL_NO_SURFACE) {
            EGL14.eglDestroySurface(mDisplay, mEGLSurface);
        }
        if (mContext != null && mContext != EGL14.EGL_NO_CONTEXT) {
            EGL14.eglDestroyContext(mDisplay, mContext);
        }
        // After terminating, the fields return to their EGL_NO_* values, so swapBuffers becomes a
        // no-op and prepareEGL rebuilds everything.
        EGL14.eglTerminate(mDisplay);
        mDisplay = EGL14.EGL_NO_DISPLAY;
        mContext = EGL14.EGL_NO_CONTEXT;
        mEGLSurface = EGL14.EGL_NO_SURFACE;
    }
}
