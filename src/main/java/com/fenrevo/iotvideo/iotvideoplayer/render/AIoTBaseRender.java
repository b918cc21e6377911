/*
 * Draws I420 frames with OpenGL ES 2.0. onFrameUpdate copies each frame into mFrame under
 * mFrameLock and marks it dirty. renderFrame, on the GL thread, uploads the Y, U and V planes as
 * three luminance textures, converts them to RGB in the fragment shader and draws one quad. The
 * quad is fitted by halfExtent, then zoomed by mScale and moved by mTranslateX/Y. scaleTo,
 * translate and setViewSize change that shared transform under the same lock. onSurfaceCreated,
 * onSurfaceChanged, renderFrame and onSurfaceDestroy issue GLES20 calls, so they need the context
 * current on the calling thread.
 */
package com.fenrevo.iotvideo.iotvideoplayer.render;

import android.content.Context;
import android.graphics.RectF;
import android.opengl.GLES20;
import android.opengl.Matrix;

import com.fenrevo.iotvideo.iotvideoplayer.IVideoGestureRender;
import com.fenrevo.iotvideo.iotvideoplayer.codec.AVData;
import com.fenrevo.iotvideo.iotvideoplayer.codec.AVHeader;
import com.fenrevo.iotvideo.utils.LogUtils;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

/**
 * OpenGL ES 2.0 渲染 I420 帧：画面按比例完整显示在视图中，再按 scale 缩放、按 translate 平移。
 * 帧由播放线程交来，GL 调用都在子类的 GL 线程上执行。
 */
public abstract class AIoTBaseRender implements IVideoGestureRender {
    private static final String TAG = "AIoTBaseRender";
    /**
     * Each vertex is multiplied by uMatrix, which carries the fit, zoom and pan; texture
     * coordinates pass through unchanged.
     */
    private static final String VERTEX_SHADER = "uniform mat4 uMatrix;\n"
            + "attribute vec4 aPosition;\n"
            + "attribute vec2 aTexCoord;\n"
            + "varying vec2 vTexCoord;\n"
            + "void main() {\n"
            + "  gl_Position = uMatrix * aPosition;\n"
            + "  vTexCoord = aTexCoord;\n"
            + "}\n";
    /**
     * Each plane is a luminance texture read through .r, chroma is re-centred from 0.5 to 0, and
     * the BT.601 full-range YUV-to-RGB coefficients are applied.
     */
    private static final String FRAGMENT_SHADER = "precision mediump float;\n"
            + "varying vec2 vTexCoord;\n"
            + "uniform sampler2D yTexture;\n"
            + "uniform sampler2D uTexture;\n"
            + "uniform sampler2D vTexture;\n"
            + "void main() {\n"
            + "  float y = texture2D(yTexture, vTexCoord).r;\n"
            + "  float u = texture2D(uTexture, vTexCoord).r - 0.5;\n"
            + "  float v = texture2D(vTexture, vTexCoord).r - 0.5;\n"
            + "  gl_FragColor = vec4(y + 1.402 * v, y - 0.344 * u - 0.714 * v, y + 1.772 * u, 1.0);\n"
            + "}\n";
    /**
     * A triangle strip over the whole clip space, in the order bottom-left, bottom-right,
     * top-left, top-right.
     */
    private static final float[] VERTICES = {-1f, -1f, 1f, -1f, -1f, 1f, 1f, 1f};
    /**
     * The bottom vertices get v = 1 and the top vertices v = 0, so the frame's first row, uploaded
     * as texture row 0, appears at the top of the view.
     */
    private static final float[] TEXTURE_COORDS = {0f, 1f, 1f, 1f, 0f, 0f, 1f, 0f};

    /**
     * Guards the frame copy, its size, the view size and the transform, which are touched from the
     * frame thread, the gesture callers and the GL thread.
     */
    private final Object mFrameLock = new Object();
    /**
     * Size of the copy at the time it was made, so an upload uses matching dimensions even if
     * onInit changes mVideoWidth/Height afterwards.
     */
    private byte[] mFrame;
    private int mFrameWidth;
    private int mFrameHeight;
    /**
     * True while mFrame holds data not yet uploaded to the textures.
     */
    private boolean mFrameDirty;
    /**
     * Volatile because onFrameUpdate reads it outside the lock, while onPause and onResume may run
     * on another thread.
     */
    private volatile boolean mPaused;

    private int mVideoWidth;
    private int mVideoHeight;
    private int mViewWidth;
    private int mViewHeight;
    /**
     * Zoom factor relative to the fitted size. The translation is in normalized device units,
     * where the view spans -1 to 1 on each axis.
     */
    private float mScale = 1f;
    private float mTranslateX;
    private float mTranslateY;
    /**
     * Only affects what renderFrame returns; the matrix itself is rebuilt on every renderFrame
     * call.
     */
    private boolean mMatrixChanged = true;

    private int mProgram;
    private final int[] mTextures = new int[3];
    /**
     * True once the textures hold a frame. It is cleared when textures are recreated or deleted,
     * so empty textures are never drawn.
     */
    private boolean mHasContent;
    private final FloatBuffer mVertexBuffer = floatBuffer(VERTICES);
    private final FloatBuffer mTextureBuffer = floatBuffer(TEXTURE_COORDS);
    private final float[] mMatrix = new float[16];

    @Override
    public void onInit(AVHeader avHeader) {
        synchronized (mFrameLock) {
            // Missing sizes read as 0, and onFrameUpdate then drops every frame because the
            // computed frame size is 0.
            mVideoWidth = avHeader.getInteger("width", 0);
            mVideoHeight = avHeader.getInteger("height", 0);
            mMatrixChanged = true;
        }
        LogUtils.i(TAG, "onInit " + mVideoWidth + "x" + mVideoHeight);
    }

    @Override
    public void onFrameUpdate(AVData frame) {
        if (mPaused || frame == null || frame.data == null) {
            return;
        }
        synchronized (mFrameLock) {
            // One full Y plane plus two quarter-size chroma planes: 640x480 needs 307200 + 2 ×
            // 76800 = 460800 bytes. A shorter frame is dropped; a longer one contributes only its
            // first size bytes.
            int size = mVideoWidth * mVideoHeight * 3 / 2;
            if (size <= 0 || frame.size < size) {
                return;
            }
            // The array is reused across frames and reallocated only when the video size changes.
            if (mFrame == null || mFrame.length != size) {
                mFrame = new byte[size];
            }
            // The duplicate has its own position, so reading from 0 leaves the caller's buffer
            // position untouched.
            ByteBuffer data = frame.data.duplicate();
            data.position(0);
            data.get(mFrame, 0, size);
            mFrameWidth = mVideoWidth;
            mFrameHeight = mVideoHeight;
            mFrameDirty = true;
        }
        requestRender();
    }

    @Override
    public void onRelease() {
        // Only the pending copy is dropped. The textures and mHasContent are left alone, so
        // renderFrame keeps drawing the last uploaded picture until the surface is recreated.
        synchronized (mFrameLock) {
            mFrame = null;
            mFrameDirty = false;
        }
    }

    @Override
    public void onResume() {
        // Clearing the flag lets onFrameUpdate accept frames again. Zoom and pan keep working
        // while paused.
        mPaused = false;
    }

    @Override
    public void onPause() {
        mPaused = true;
    }

    @Override
    public float getScale() {
        return mScale;
    }

    @Override
    public void scaleTo(int focusX, int focusY, float scale) {
        synchronized (mFrameLock) {
            if (mViewWidth <= 0 || mViewHeight <= 0 || Float.isNaN(scale) || Float.isInfinite(scale) || scale <= 0) {
                return;
            }
            // The focus moves from view pixels, where y grows downward, to NDC, where y grows
            // upward. The update f - (f - t) × s keeps the picture point under the focus fixed. In
            // a 1000-px-wide view, focusX 750 gives f = 0.5; from t = 0 with s = 2 the result is t
            // = -0.5 before clamping.
            float focusNdcX = 2f * focusX / mViewWidth - 1f;
            float focusNdcY = 1f - 2f * focusY / mViewHeight;
            mTranslateX = focusNdcX - (focusNdcX - mTranslateX) * scale;
            mTranslateY = focusNdcY - (focusNdcY - mTranslateY) * scale;
            // The scale is a relative factor, so two calls with 2 give 4. No bound is applied to
            // mScale, and the clamp may move the focus point slightly.
            mScale *= scale;
            clampTranslate();
            mMatrixChanged = true;
        }
        requestRender();
    }

    /**
     * 平移画面，dx、dy 为视图像素
     */
    public void translate(float dx, float dy) {
        synchronized (mFrameLock) {
            if (mViewWidth <= 0 || mViewHeight <= 0) {
                return;
            }
            // The view width spans 2 NDC units, so 2 × dx / width converts pixels. Y is subtracted
            // because screen y points down.
            mTranslateX += 2f * dx / mViewWidth;
            mTranslateY -= 2f * dy / mViewHeight;
            clampTranslate();
            mMatrixChanged = true;
        }
        requestRender();
    }

    /**
     * 画面四边相对视图四边的位置（像素）：left、top 为画面左、上边减去视图左、上边，right、bottom 为画面右、下边减去视图右、下边
     */
    public RectF getDisplayRect() {
        // With the video aspect equal to a 1000x500 view, scale 2 and no translation: left = (0 -
        // 2 + 1) / 2 × 1000 = -500 and right = +500, meaning 500 px overhang on each side. Before
        // the view size is known, every edge is 0.
        synchronized (mFrameLock) {
            float[] half = halfExtent();
            float left = (mTranslateX - half[0] * mScale + 1f) / 2f * mViewWidth;
            float right = (mTranslateX + half[0] * mScale - 1f) / 2f * mViewWidth;
            float top = (1f - (mTranslateY + half[1] * mScale)) / 2f * mViewHeight;
            float bottom = (1f - (mTranslateY - half[1] * mScale)) / 2f * mViewHeight - mViewHeight;
            return new RectF(left, top, right, bottom);
        }
    }

    /**
     * 纹理创建结果，子类可据此通知使用者
     */
    public void buildTexturesStatus(boolean isInitialized) {
        LogUtils.i(TAG, "buildTexturesStatus " + isInitialized);
    }

    /**
     * 在 GL 线程上调用：创建着色器程序和 Y、U、V 三个纹理
     */
    public void onSurfaceCreated(Context context) {
        mProgram = createProgram();
        GLES20.glGenTextures(3, mTextures, 0);
        // False if the program failed to build or any texture name came back 0.
        boolean initialized = mProgram != 0;
        for (int texture : mTextures) {
            initialized &= texture != 0;
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture);
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
        }
        synchronized (mFrameLock) {
            // The new textures are empty, so the last frame is uploaded again.
            mHasContent = false;
            mFrameDirty = mFrame != null;
        }
        buildTexturesStatus(initialized);
    }

    /**
     * 在 GL 线程上调用
     */
    public void onSurfaceChanged(int width, int height) {
        // The viewport covers the whole surface; letterboxing is done by the matrix, not by the
        // viewport.
        GLES20.glViewport(0, 0, width, height);
        setViewSize(width, height);
    }

    /**
     * 视图尺寸，缩放和平移按它换算
     */
    public void setViewSize(int width, int height) {
        // The allowed translation depends on the view's aspect, so it is re-clamped whenever the
        // view size changes.
        synchronized (mFrameLock) {
            mViewWidth = width;
            mViewHeight = height;
            clampTranslate();
            mMatrixChanged = true;
        }
    }

    /**
     * 在 GL 线程上调用：删除着色器程序和纹理
     */
    public void onSurfaceDestroy() {
        // Needs the same GL context current. Zeroing mProgram makes renderFrame return early until
        // onSurfaceCreated runs again.
        if (mProgram != 0) {
            GLES20.glDeleteProgram(mProgram);
            mProgram = 0;
        }
        GLES20.glDeleteTextures(3, mTextures, 0);
        mTextures[0] = mTextures[1] = mTextures[2] = 0;
        mHasContent = false;
    }

    /**
     * 在 GL 线程上调用：上传新帧并绘制
     *
     * @return 画面有变化（新帧或缩放、平移）并已绘制时为 true
     */
    public boolean renderFrame() {
        // Before onSurfaceCreated, after onSurfaceDestroy, or after a failed shader build, nothing
        // is uploaded, cleared or drawn.
        if (mProgram == 0) {
            return false;
        }
        boolean changed;
        synchronized (mFrameLock) {
            changed = mMatrixChanged;
            if (mFrameDirty && mFrame != null) {
                // Plane offsets within mFrame: Y at 0, U at ySize and V at ySize + ySize/4. For
                // 640x480, U starts at 307200 and V at 384000.
                int ySize = mFrameWidth * mFrameHeight;
                int uvSize = ySize / 4;
                upload(0, mFrameWidth, mFrameHeight, 0, ySize);
                upload(1, mFrameWidth / 2, mFrameHeight / 2, ySize, uvSize);
                upload(2, mFrameWidth / 2, mFrameHeight / 2, ySize + uvSize, uvSize);
                mFrameDirty = false;
                mHasContent = true;
                changed = true;
            }
            // Rebuilt under the lock so it matches the latest scale, translation and view size
            // together.
            updateMatrix();
            mMatrixChanged = false;
        }
        // Clearing to black first leaves black bars around a fitted picture, and gives a plain
        // black view when no frame has arrived yet.
        GLES20.glClearColor(0f, 0f, 0f, 1f);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        if (!mHasContent) {
            return changed;
        }
        GLES20.glUseProgram(mProgram);
        // Locations are looked up on every draw rather than cached.
        int position = GLES20.glGetAttribLocation(mProgram, "aPosition");
        int texCoord = GLES20.glGetAttribLocation(mProgram, "aTexCoord");
        GLES20.glEnableVertexAttribArray(position);
        GLES20.glVertexAttribPointer(position, 2, GLES20.GL_FLOAT, false, 0, mVertexBuffer);
        GLES20.glEnableVertexAttribArray(texCoord);
        GLES20.glVertexAttribPointer(texCoord, 2, GLES20.GL_FLOAT, false, 0, mTextureBuffer);
        GLES20.glUniformMatrix4fv(GLES20.glGetUniformLocation(mProgram, "uMatrix"), 1, false, mMatrix, 0);
        String[] samplers = {"yTexture", "uTexture", "vTexture"};
        for (int i = 0; i < 3; i++) {
            // Plane i is bound to texture unit i, and sampler i is pointed at that unit.
            GLES20.glActiveTexture(GLES20.GL_TEXTURE0 + i);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, mTextures[i]);
            GLES20.glUniform1i(GLES20.glGetUniformLocation(mProgram, samplers[i]), i);
        }
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        GLES20.glDisableVertexAttribArray(position);
        GLES20.glDisableVertexAttribArray(texCoord);
        return changed;
    }

    /**
     * 新帧或缩放到达后调用，请求 GL 线程重绘
     */
    protected void requestRender() {
    }

    /**
     * 把任务放到 GL 线程执行
     */
    protected abstract void queueEvent(Runnable r);

    private void upload(int index, int width, int height, int offset, int length) {
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0 + index);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, mTextures[index]);
        // Alignment 1 is needed because a plane row need not be a multiple of 4 bytes; a
        // half-width chroma row of 639 texels is one example.
        GLES20.glPixelStorei(GLES20.GL_UNPACK_ALIGNMENT, 1);
        // ByteBuffer.wrap shares mFrame without copying, and the lock held by renderFrame keeps
        // onFrameUpdate from rewriting it during the upload.
        GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_LUMINANCE, width, height, 0,
                GLES20.GL_LUMINANCE, GLES20.GL_UNSIGNED_BYTE, ByteBuffer.wrap(mFrame, offset, length));
    }

    // Half width and height of the fitted picture in normalized device coordinates, before scaling.
    private float[] halfExtent() {
        // Until both view and video sizes are known, the quad fills the whole view, stretching the
        // picture.
        if (mViewWidth <= 0 || mViewHeight <= 0 || mVideoWidth <= 0 || mVideoHeight <= 0) {
            return new float[]{1f, 1f};
        }
        float videoAspect = (float) mVideoWidth / mVideoHeight;
        float viewAspect = (float) mViewWidth / mViewHeight;
        // A video wider than the view fills the width and shrinks the height. 1920x1080 (aspect
        // 1.78) in a square view gives {1, 0.5625}, leaving bars above and below.
        if (videoAspect > viewAspect) {
            return new float[]{1f, viewAspect / videoAspect};
        }
        return new float[]{videoAspect / viewAspect, 1f};
    }

    // A picture larger than the view may move until its edge meets the view's edge; a smaller one stays centred.
    private void clampTranslate() {
        float[] half = halfExtent();
        // A half-extent of 1 at scale 2 allows translation in [-1, 1], just enough for the picture
        // edge to reach the view edge. At scale 1 or below the limit is 0, so the picture stays
        // centred.
        float maxX = Math.max(0f, half[0] * mScale - 1f);
        float maxY = Math.max(0f, half[1] * mScale - 1f);
        mTranslateX = Math.max(-maxX, Math.min(maxX, mTranslateX));
        mTranslateY = Math.max(-maxY, Math.min(maxY, mTranslateY));
    }

    private void updateMatrix() {
        float[] half = halfExtent();
        Matrix.setIdentityM(mMatrix, 0);
        // translateM followed by scaleM gives T × S, so vertices are scaled around the centre
        // first and then moved.
        Matrix.translateM(mMatrix, 0, mTranslateX, mTranslateY, 0f);
        Matrix.scaleM(mMatrix, 0, half[0] * mScale, half[1] * mScale, 1f);
    }

    private static int createProgram() {
        // Returns 0 if either shader fails to compile or linking fails, and 0 turns renderFrame
        // into a no-op.
        int vertexShader = loadShader(GLES20.GL_VERTEX_SHADER, VERTEX_SHADER);
        int fragmentShader = loadShader(GLES20.GL_FRAGMENT_SHADER, FRAGMENT_SHADER);
        if (vertexShader == 0 || fragmentShader == 0) {
            return 0;
        }
        int program = GLES20.glCreateProgram();
        GLES20.glAttachShader(program, vertexShader);
        GLES20.glAttachShader(program, fragmentShader);
        GLES20.glLinkProgram(program);
        int[] status = new int[1];
        GLES20.glGetProgramiv(program, GLES20.GL_LINK_STATUS, status, 0);
        if (status[0] != GLES20.GL_TRUE) {
            LogUtils.e(TAG, "link program failure:" + GLES20.glGetProgramInfoLog(program));
            GLES20.glDeleteProgram(program);
            return 0;
        }
        return program;
    }

    private static int loadShader(int type, String source) {
        // On a compile failure the log is printed, the shader is deleted and 0 is returned.
        int shader = GLES20.glCreateShader(type);
        GLES20.glShaderSource(shader, source);
        GLES20.glCompileShader(shader);
        int[] status = new int[1];
        GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, status, 0);
        if (status[0] != GLES20.GL_TRUE) {
            LogUtils.e(TAG, "compile shader failure:" + GLES20.glGetShaderInfoLog(shader));
            GLES20.glDeleteShader(shader);
            return 0;
        }
        return shader;
    }

    private static FloatBuffer floatBuffer(float[] values) {
        // glVertexAttribPointer with a client-side array needs a direct buffer in native byte
        // order, at 4 bytes per float. The position is reset so GL reads from the first value.
        FloatBuffer buffer = ByteBuffer.allocateDirect(values.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        buffer.put(values).position(0);
        return buffer;
    }
}
