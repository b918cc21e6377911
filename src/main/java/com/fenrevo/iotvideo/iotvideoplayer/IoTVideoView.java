/*
 * Shows video through an OpenGL ES 2.0 renderer that redraws only when asked, and turns touch
 * input into zoom, pan, tap and fling actions. The GL callbacks pass surface creation, surface
 * size and frame drawing to the inner ViewRender. ViewRender's requestRender and queueEvent route
 * back to this view, so the base render can schedule drawing and GL-thread work. Every touch event
 * goes to the scale detector first and then to the gesture detector. Pinch zoom is clamped between
 * 1 and MAX_SCALE, drags pan only while no pinch is in progress, and taps and flings go to
 * whichever listeners are set.
 */
package com.fenrevo.iotvideo.iotvideoplayer;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import com.fenrevo.iotvideo.iotvideoplayer.iotview.IIoTVideoView;
import com.fenrevo.iotvideo.iotvideoplayer.render.AIoTBaseRender;
import com.fenrevo.iotvideo.iotvideoplayer.render.AudioRender;
import com.fenrevo.iotvideo.iotvideoplayer.render.DefaultVideoFlingProcessor;
import com.fenrevo.iotvideo.iotvideoplayer.render.IVideoViewFlingProcessor;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * 视频播放视图：用 OpenGL 渲染画面，双指缩放、放大后单指拖动画面；单击、双击和快速滑动交给监听者
 */
public class IoTVideoView extends GLSurfaceView implements IIoTVideoView {
    /**
     * Upper bound that onScale clamps the pinch zoom to; scaleVideo passes its factor straight to
     * the render without applying this bound.
     */
    private static final float MAX_SCALE = 4f;

    private final ViewRender mVideoRender = new ViewRender();
    private final AudioRender mAudioRender = new AudioRender();
    private final GestureDetector mGestureDetector;
    private final ScaleGestureDetector mScaleGestureDetector;
    /**
     * Can be replaced through setFlingProcessor, including with null, in which case onFling
     * returns false and flings are not reported.
     */
    private IVideoViewFlingProcessor mFlingProcessor = new DefaultVideoFlingProcessor();
    private OnSingleTapUpListener mSingleTapUpListener;
    private OnDoubleClickListener mDoubleClickListener;
    private OnFlingListener mFlingListener;

    public IoTVideoView(Context context) {
        this(context, null);
    }

    public IoTVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Requests an OpenGL ES 2.0 context; GLSurfaceView requires this call before setRenderer.
        setEGLContextClientVersion(2);
        setRenderer(new Renderer() {
            @Override
            public void onSurfaceCreated(GL10 gl, EGLConfig config) {
                mVideoRender.onSurfaceCreated(getContext());
            }

            @Override
            public void onSurfaceChanged(GL10 gl, int width, int height) {
                mVideoRender.onSurfaceChanged(width, height);
            }

            @Override
            public void onDrawFrame(GL10 gl) {
                mVideoRender.renderFrame();
            }
        });
        // Frames are drawn only when requestRender is called, which ViewRender forwards from the
        // base render; GLSurfaceView accepts this mode only after setRenderer.
        setRenderMode(RENDERMODE_WHEN_DIRTY);
        mGestureDetector = new GestureDetector(context, new GestureListener());
        mScaleGestureDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float current = mVideoRender.getScale();
                // New absolute ratio clamped to [1, MAX_SCALE]; e.g. a current ratio of 3.5 and a
                // factor of 1.5 give 5.25, which is clamped to 4.
                float target = Math.max(1f, Math.min(MAX_SCALE, current * detector.getScaleFactor()));
                // scaleTo takes a factor relative to the current ratio, so the clamped target is
                // divided by it: 4 / 3.5 ≈ 1.14.
                mVideoRender.scaleTo((int) detector.getFocusX(), (int) detector.getFocusY(), target / current);
                return true;
            }
        });
    }

    public interface OnSingleTapUpListener {
        void onSingleTapUp(MotionEvent e);
    }

    public interface OnDoubleClickListener {
        void onDoubleClick(MotionEvent e);
    }

    public interface OnFlingListener {
        /**
         * @param direction 快速滑动处理器给出的方向，-1 表示无
         */
        void onFling(int direction);
    }

    public void setSingleTapUpListener(OnSingleTapUpListener listener) {
        mSingleTapUpListener = listener;
    }

    public void setOnDoubleClickListener(OnDoubleClickListener listener) {
        mDoubleClickListener = listener;
    }

    public void setFlingProcessor(IVideoViewFlingProcessor processor) {
        mFlingProcessor = processor;
    }

    public void setOnFlingListener(OnFlingListener listener) {
        mFlingListener = listener;
    }

    /**
     * 当前缩放比率，1 为画面完整显示在视图中
     */
    public float getCurrentScale() {
        return mVideoRender.getScale();
    }

    /**
     * 以 (focusX, focusY) 为中心，在当前比率上再缩放 scale 倍
     */
    public void scaleVideo(int focusX, int focusY, float scale) {
        mVideoRender.scaleTo(focusX, focusY, scale);
    }

    public void scaleVideo(float focusX, float focusY, float scale) {
        // Focus coordinates are truncated to whole pixels before reaching the render.
        mVideoRender.scaleTo((int) focusX, (int) focusY, scale);
    }

    @Override
    public void onResume() {
        super.onResume();
        // super resumes the GL thread before the render is told to resume.
        mVideoRender.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mVideoRender.onPause();
    }

    @Override
    public IAudioRender getAudioRender() {
        return mAudioRender;
    }

    @Override
    public IVideoGestureRender getVideoRender() {
        return mVideoRender;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Keeps the render's view size in step with the layout size.
        mVideoRender.setViewSize(w, h);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Both detectors see every event, and the scale detector runs first so isInProgress is
        // already current when onScroll and onFling check it; returning true keeps the rest of the
        // gesture coming to this view.
        mScaleGestureDetector.onTouchEvent(event);
        mGestureDetector.onTouchEvent(event);
        return true;
    }

    private class GestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onDown(MotionEvent e) {
            // Claiming ACTION_DOWN is what lets GestureDetector go on to report scrolls, flings
            // and taps.
            return true;
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            // The confirmed single tap fires only after the double-tap timeout passes without a
            // second tap, so a double tap is not also reported as a single tap.
            if (mSingleTapUpListener != null) {
                mSingleTapUpListener.onSingleTapUp(e);
            }
            return true;
        }

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            if (mDoubleClickListener != null) {
                mDoubleClickListener.onDoubleClick(e);
            }
            return true;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            if (!mScaleGestureDetector.isInProgress()) {
                // distanceX/Y are the old position minus the new one, so they are negated to move
                // the picture with the finger; e.g. a 10 px drag to the right gives distanceX -10
                // and translate(10, ...).
                mVideoRender.translate(-distanceX, -distanceY);
            }
            return true;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            // e1 can be null when the down event was not seen; flings during a pinch are ignored,
            // and a null processor turns fling handling off.
            if (e1 == null || mScaleGestureDetector.isInProgress() || mFlingProcessor == null) {
                return false;
            }
            // The processor turns the fling into a direction, with -1 for none, using the picture
            // rectangle currently displayed.
            int direction = mFlingProcessor.onProcessorFling(getContext(), e1, e2, velocityX, velocityY,
                    mVideoRender.getDisplayRect());
            if (mFlingListener != null) {
                // The listener is called with every direction, including -1.
                mFlingListener.onFling(direction);
            }
            return true;
        }
    }

    /**
     * Binds the base render to this view: its requests to redraw and to run work on the GL thread
     * go to GLSurfaceView's requestRender and queueEvent.
     */
    private class ViewRender extends AIoTBaseRender {
        @Override
        protected void requestRender() {
            IoTVideoView.this.requestRender();
        }

        @Override
        protected void queueEvent(Runnable r) {
            IoTVideoView.this.queueEvent(r);
        }
    }
}
