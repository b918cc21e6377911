/*
 * Runs one device session: setDataResource chooses the device, prepare opens a StandInAvStream,
 * and its StreamReceiver callbacks drive the states, choose decoders from each header and push
 * packets through decoding, the render filter and the renderers. The same received packets also
 * feed the MP4 muxer while recording, the one-second rate and fluctuation counters, and dump files
 * named through setOption; talk audio and video go back over the stream, encoded when an encoder
 * is set. mLock guards the session fields, listeners are volatile and read once per event, and
 * file work runs on one daemon thread. stop with an open stream, or a close reported by the
 * stream, ends in onStreamEnded.
 */
package com.fenrevo.iotvideo.iotvideoplayer;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.MediaCodec;
import android.media.MediaFormat;
import android.media.MediaMuxer;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;
import android.view.SurfaceHolder;

import androidx.annotation.NonNull;

import com.fenrevo.iotvideo.IPropertySettingListener;
import com.fenrevo.iotvideo.iotvideoplayer.codec.AVData;
import com.fenrevo.iotvideo.iotvideoplayer.codec.AVHeader;
import com.fenrevo.iotvideo.iotvideoplayer.codec.IAudioDecoder;
import com.fenrevo.iotvideo.iotvideoplayer.codec.IAudioEncoder;
import com.fenrevo.iotvideo.iotvideoplayer.codec.IVideoDecoder;
import com.fenrevo.iotvideo.iotvideoplayer.codec.IVideoEncoder;
import com.fenrevo.iotvideo.iotvideoplayer.iotview.IIoTVideoView;
import com.fenrevo.iotvideo.iotvideoplayer.iotview.IoTVideoRenderView;
import com.fenrevo.iotvideo.iotvideoplayer.mediacodec.MediaCodecAudioDecoder;
import com.fenrevo.iotvideo.iotvideoplayer.mediacodec.MediaCodecVideoDecoder;
import com.fenrevo.iotvideo.iotvideoplayer.mediacodec.MediaConstant;
import com.fenrevo.iotvideo.iotvideoplayer.options.IIoTPlayerOptions;
import com.fenrevo.iotvideo.iotvideoplayer.player.PlayerUserData;
import com.fenrevo.iotvideo.iotvideoplayer.render.AccelRenderModeEnum;
import com.fenrevo.iotvideo.iotvideoplayer.render.IPCSurfaceRender;
import com.fenrevo.iotvideo.messagemgr.IMonitorInnerUserDataLister;
import com.fenrevo.iotvideo.standin.StandInAvStream;
import com.fenrevo.iotvideo.utils.LogUtils;
import com.fenrevo.iotvideo.utils.rxjava.IMultiResultListener;
import com.fenrevo.iotvideo.utils.rxjava.IResultListener;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 播放器内核：经 P2P 连接设备，接收音视频，解码后交给渲染器，并完成录像、截图、对讲发送和用户数据收发。
 * 状态依次为 初始化(1) → 连接中(2) → 已准备(3) → 等待首帧(4) → 播放(5)，回放可暂停(6)，结束为停止(7)。
 * 回调都在主线程上执行。
 */
public class IoTVideoPlayer {
    private static final String TAG = "IoTVideoPlayer";

    /**
     * STATE_IDLE holds before setDataResource and again after release, which sets it without a
     * status callback.
     */
    public static final int STATE_IDLE = 0;
    public static final int STATE_INITIALIZED = 1;
    public static final int STATE_PREPARING = 2;
    public static final int STATE_READY = 3;
    public static final int STATE_LOADING = 4;
    public static final int STATE_PLAY = 5;
    public static final int STATE_PAUSE = 6;
    public static final int STATE_STOP = 7;

    /** 数据源类型：实时监控 */
    public static final int SOURCE_LIVE = StandInAvStream.SOURCE_LIVE;
    /** 数据源类型：SD 卡回放 */
    public static final int SOURCE_PLAYBACK = StandInAvStream.SOURCE_PLAYBACK;

    /** 没有连接设备或没有在播放 */
    private static final int ERROR_NOT_PLAYING = 22074;

    /**
     * Every listener callback is posted here; renderers, decoders and the fluctuation strategy are
     * called directly on the calling thread.
     */
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    /**
     * Guards the stream, the connection and play flags, the header, active decoders, last frame,
     * muxer state and rate counters.
     */
    private final Object mLock = new Object();
    /**
     * One daemon thread runs snapshots, last-frame saves and thumbnail downloads in submission
     * order, so a long download delays later snapshots.
     */
    private final ExecutorService mFileExecutor = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "IoTVideoPlayer-file");
        thread.setDaemon(true);
        return thread;
    });

    private String mDeviceId;
    private int mSourceType;
    private PlayerUserData mUserData;
    /**
     * Volatile because play, isPlaying, onVideoFrame and countBytes read it without the lock.
     */
    private volatile int mState = STATE_IDLE;
    private StandInAvStream mStream;
    /**
     * True only between onConnected and stop or close; sendUserData, talk, outgoing frames and
     * thumbnails check it.
     */
    private volatile boolean mConnected;
    /**
     * Packets are dropped until play sets this; stop and onClosed clear it, so each new session
     * needs play again.
     */
    private boolean mPlayRequested;
    /**
     * Starts at 2, is the stream id asked for in prepare, and is what fluctuation strategies see
     * as the current definition.
     */
    private volatile byte mDefinition = 2;
    /**
     * Null until the first onHeader and again after release; video size, recording formats and
     * renderer init all read it.
     */
    private volatile AVHeader mHeader;
    /**
     * Filled by nativeSetCaptureHeader; talk start copies it and the audio encoder is initialised
     * from it.
     */
    private final AVHeader mCaptureHeader = new AVHeader();
    /**
     * Has its own lock because dump reads it from stream and caller threads while setOption
     * writes.
     */
    private final Map<String, String> mOptions = new HashMap<>();

    /**
     * Decoders and encoders set by the app; the mActive fields hold the decoders actually chosen
     * for the current header.
     */
    private IVideoDecoder mVideoDecoder;
    private IAudioDecoder mAudioDecoder;
    private IVideoEncoder mVideoEncoder;
    private IAudioEncoder mAudioEncoder;
    /**
     * Chosen per header in onHeader and released by releaseDecoders; null means frames pass
     * through undecoded.
     */
    private IVideoDecoder mActiveVideoDecoder;
    private IAudioDecoder mActiveAudioDecoder;
    private volatile IVideoRender mVideoRender;
    private volatile IAudioRender mAudioRender;
    private volatile IVideoRenderFilter mVideoRenderFilter;
    private volatile boolean mMute;
    private float mVolume = 1f;
    private volatile boolean mTalking;

    private volatile IErrorListener mErrorListener;
    private volatile IPreparedListener mPreparedListener;
    private volatile ITimeListener mTimeListener;
    private volatile IUserDataListener mUserDataListener;
    private volatile IStatusListener mStatusListener;
    private volatile AvReceiveRateListener mAvReceiveRateListener;
    private volatile IVideoFluctuationListener mFluctuationListener;
    private volatile IVideoFluctuationStrategy mFluctuationStrategy;
    private volatile IMonitorInnerUserDataLister mInnerUserDataListener;
    private volatile IConnectDevStateListener mConnectDevStateListener;

    /**
     * Reused for every decoded video frame, so a renderer that keeps the AVData sees it
     * overwritten by the next frame.
     */
    private final AVData mDecodedFrame = new AVData();
    /**
     * Copy of the latest video frame's bytes with its size, kept for snapshots and the last-frame
     * file.
     */
    private byte[] mLastFrame;
    private int mLastFrameWidth;
    private int mLastFrameHeight;
    private String mLastFramePath;
    private String mWmPath;

    /**
     * Start of the current one-second counting window; 0 until the first packet.
     */
    private long mSecondStart;
    private int mBytesThisSecond;
    private int mFramesThisSecond;
    private volatile int mAvBytesPerSec;

    private MediaMuxer mMuxer;
    /**
     * Track indexes from startRecord, -1 before any recording.
     */
    private int mMuxVideoTrack = -1;
    private int mMuxAudioTrack = -1;
    /**
     * When set, writing starts at the first key frame instead of the first video packet.
     */
    private boolean mRecordWaitKeyFrame;
    /**
     * Pts of the first written sample, -1 until then; stopRecord reports -1 when it stayed unset.
     */
    private long mRecordFirstPts = -1;
    /**
     * Last written video and audio pts relative to the first sample, reported as recorded
     * durations.
     */
    private long mRecordVideoPts;
    private long mRecordAudioPts;
    private String mRecordFile;
    private IRecordListener mRecordListener;
    /**
     * Built at startRecord from mWmPath; null means packets are recorded unchanged.
     */
    private Watermark mWatermark;

    /**
     * Keyed by listener so cancelThumbnailDownload and release can find and interrupt the running
     * download.
     */
    private final Map<IMultiResultListener<byte[]>, Future<?>> mThumbnailTasks = new HashMap<>();

    public void setVideoView(IoTVideoView videoView) {
        setIoTVideoView(videoView);
    }

    public void setVideoRenderView(IoTVideoRenderView renderView) {
        setIoTVideoView(renderView);
    }

    /**
     * A null view detaches both renderers.
     */
    private void setIoTVideoView(IIoTVideoView view) {
        setVideoRender(view == null ? null : view.getVideoRender());
        setAudioRender(view == null ? null : view.getAudioRender());
    }

    /**
     * @param dataSource 设备 id
     * @param sourceType 数据源类型，如 {@link #SOURCE_LIVE}、{@link #SOURCE_PLAYBACK}
     * @param userData   清晰度、加密、回放时间
     */
    public void setDataResource(String dataSource, int sourceType, PlayerUserData userData) {
        synchronized (mLock) {
            mDeviceId = dataSource;
            mSourceType = sourceType;
            // A missing userData is replaced by one built from the current definition, and the
            // definition then follows its streamId.
            mUserData = userData == null ? new PlayerUserData(mDefinition) : userData;
            mDefinition = (byte) mUserData.streamId;
        }
        // Moving to INITIALIZED happens on every call, even while a stream is open.
        setState(STATE_INITIALIZED);
    }

    public void setOption(int category, String key, long value) {
        // Stored as the decimal string, e.g. 1000 becomes "1000".
        setOption(category, key, String.valueOf(value));
    }

    /**
     * 类别 {@link IIoTPlayerOptions.Category#PLAYER_OPTION_CATEGORY_AV_DEBUG}：把收发的音视频数据追加保存到 value 所指的文件
     */
    public void setOption(int category, String key, String value) {
        LogUtils.i(TAG, "setOption category:" + category + ", key:" + key + ", value:" + value);
        // Only the key matters for lookup; category is logged, and a repeated key keeps the last
        // value.
        synchronized (mOptions) {
            mOptions.put(key, value);
        }
    }

    /**
     * 视频渲染到 holder 的 Surface
     */
    public void setDisplay(SurfaceHolder holder) {
        // setSurface installs a new IPCSurfaceRender, so the check below normally passes and the
        // renderer learns the surface size.
        setSurface(holder.getSurface());
        IVideoRender render = mVideoRender;
        if (render instanceof IPCSurfaceRender) {
            ((IPCSurfaceRender) render).getSurfaceCallbackConsumer().onSurfaceSizeChanged(
                    holder.getSurfaceFrame().width(), holder.getSurfaceFrame().height());
        }
    }

    /**
     * 视频用 OpenGL 渲染到这个 Surface
     */
    public void setSurface(Surface surface) {
        // A new renderer per call; it gets the surface before setVideoRender, which also inits it
        // when a header is known.
        IPCSurfaceRender render = new IPCSurfaceRender(null);
        render.getSurfaceCallbackConsumer().onSurfaceCreated(surface);
        setVideoRender(render);
    }

    public void setErrorListener(IErrorListener listener) {
        mErrorListener = listener;
    }

    public void setPreparedListener(IPreparedListener listener) {
        mPreparedListener = listener;
    }

    public void setTimeListener(ITimeListener listener) {
        mTimeListener = listener;
    }

    public void setUserDataListener(IUserDataListener listener) {
        mUserDataListener = listener;
    }

    public void setStatusListener(IStatusListener listener) {
        mStatusListener = listener;
    }

    public void setAvReceiveRateListener(AvReceiveRateListener listener) {
        mAvReceiveRateListener = listener;
    }

    /**
     * 使用默认策略：连续 3 秒收到的帧不到帧率的一半时，建议降低一级清晰度
     */
    public void setVideoFluctuationListener(IVideoFluctuationListener listener) {
        // Example at frame-rate 15: a second with 7 frames is slow since 14 < 15; after three slow
        // seconds in a row at definition 2 the strategy returns 1 and restarts its count, while a
        // second with 8 frames (16) resets it.
        setVideoFluctuationListener(listener, new IVideoFluctuationStrategy() {
            private int mSlowSeconds;

            @Override
            public int calculateStrategy(int ip, int op, int ql) {
                mSlowSeconds = ip * 2 < op ? mSlowSeconds + 1 : 0;
                // ql > 0 keeps the suggestion from going below 0; at definition 0 it keeps
                // returning -1.
                if (mSlowSeconds >= 3 && ql > 0) {
                    mSlowSeconds = 0;
                    return ql - 1;
                }
                return -1;
            }

            @Override
            public void resetStrategy() {
                mSlowSeconds = 0;
            }
        });
    }

    /**
     * countBytes calls the strategy once per window, on the stream thread, only while listener,
     * strategy and header are set and the state is PLAY.
     */
    public void setVideoFluctuationListener(IVideoFluctuationListener listener, IVideoFluctuationStrategy strategy) {
        mFluctuationListener = listener;
        mFluctuationStrategy = strategy;
    }

    public void setMonitorInnerUserDataLister(IMonitorInnerUserDataLister listener) {
        mInnerUserDataListener = listener;
    }

    public void setConnectDevStateListener(IConnectDevStateListener listener) {
        mConnectDevStateListener = listener;
    }

    public void setVideoRenderFilter(IVideoRenderFilter filter) {
        mVideoRenderFilter = filter;
    }

    public void setVideoDecoder(IVideoDecoder decoder) {
        mVideoDecoder = decoder;
    }

    public void setAudioDecoder(IAudioDecoder decoder) {
        mAudioDecoder = decoder;
    }

    public void setVideoEncoder(IVideoEncoder encoder) {
        mVideoEncoder = encoder;
    }

    public void setAudioEncoder(IAudioEncoder encoder) {
        mAudioEncoder = encoder;
    }

    public void setVideoRender(IVideoRender render) {
        synchronized (mLock) {
            mVideoRender = render;
            // A renderer attached after a header arrived is initialised at once instead of waiting
            // for the next header.
            if (render != null && mHeader != null) {
                render.onInit(mHeader);
            }
        }
    }

    public void setAudioRender(IAudioRender render) {
        synchronized (mLock) {
            mAudioRender = render;
            if (render != null) {
                // The remembered volume is applied before onInit, so a renderer attached later
                // starts at the current volume.
                render.setVolume(mVolume);
                if (mHeader != null) {
                    render.onInit(mHeader);
                }
            }
        }
    }

    /**
     * 压缩的视频只能用 MediaCodec（或设置的解码器）解码，播放器没有软件解码
     *
     * @return 是否支持这种方式
     */
    public boolean setAccelRenderMode(AccelRenderModeEnum mode) {
        // Only MEDIACODEC returns true; the mode is not stored.
        return mode == AccelRenderModeEnum.MEDIACODEC;
    }

    /**
     * 连接设备，连接并收到音视频参数后回调 {@link IPreparedListener}
     */
    public void prepare() {
        synchronized (mLock) {
            // A stream already connecting or connected makes this a no-op, so repeated play calls
            // open only one stream.
            if (mStream != null) {
                return;
            }
            // Needs setDataResource first; mUserData is set whenever mDeviceId is.
            if (mDeviceId == null) {
                LogUtils.e(TAG, "prepare failure:data source is not set");
                return;
            }
            LogUtils.i(TAG, "prepare deviceId:" + mDeviceId + ", sourceType:" + mSourceType);
            // Connect state 1 and PREPARING are posted before the stream opens, so they precede
            // anything the stream's callbacks post.
            notifyConnectState(1);
            setState(STATE_PREPARING);
            // playbackTime is multiplied by 1000 before being passed, e.g. 60 becomes 60000.
            mStream = StandInAvStream.open(mDeviceId, mSourceType, mDefinition, mUserData.playbackTime * 1000L,
                    new StreamReceiver());
        }
    }

    public void play() {
        // State is read once without the lock: PAUSE resumes, READY goes straight to LOADING, and
        // anything else calls prepare, after which onHeader moves to LOADING because
        // mPlayRequested is set.
        int state = mState;
        if (state == STATE_PAUSE) {
            resume();
            return;
        }
        synchronized (mLock) {
            mPlayRequested = true;
        }
        if (state == STATE_READY) {
            setState(STATE_LOADING);
        } else {
            prepare();
        }
    }

    /**
     * 暂停回放
     */
    public void pause() {
        synchronized (mLock) {
            // Only PLAY can pause; a pause during LOADING or READY is ignored.
            if (mStream == null || mState != STATE_PLAY) {
                return;
            }
            mStream.setPaused(true);
        }
        setState(STATE_PAUSE);
    }

    /**
     * 继续回放
     */
    public void resume() {
        synchronized (mLock) {
            if (mStream == null || mState != STATE_PAUSE) {
                return;
            }
            // Only from PAUSE; the state returns to PLAY at once, without waiting for a frame.
            mStream.setPaused(false);
        }
        setState(STATE_PLAY);
    }

    /**
     * 回放跳到 time（毫秒）处，之后第一帧到达时回到播放状态
     */
    public void seek(long time) {
        synchronized (mLock) {
            if (mStream == null) {
                return;
            }
            // Unpausing here means a seek during pause also resumes; the next video frame moves
            // LOADING to PLAY.
            mStream.seek(time);
            mStream.setPaused(false);
        }
        setState(STATE_LOADING);
    }

    public void stop() {
        StandInAvStream stream;
        synchronized (mLock) {
            // Clearing the fields under the lock first makes callbacks arriving during close see
            // mStream null and return, so onStreamEnded runs only from here.
            stream = mStream;
            mStream = null;
            mConnected = false;
            mPlayRequested = false;
        }
        if (stream == null) {
            return;
        }
        // close and the end handling run outside the lock, so mLock is not held while the stream
        // shuts down.
        stream.close();
        onStreamEnded();
    }

    public void release() {
        // stop finishes recording and talk first; decoders and renderers are then released and
        // pending thumbnail downloads interrupted.
        stop();
        synchronized (mLock) {
            releaseDecoders();
            if (mVideoRender != null) {
                mVideoRender.onRelease();
            }
            if (mAudioRender != null) {
                mAudioRender.onRelease();
            }
            mHeader = null;
        }
        synchronized (mThumbnailTasks) {
            for (Future<?> task : mThumbnailTasks.values()) {
                task.cancel(true);
            }
            mThumbnailTasks.clear();
        }
        // Assigned directly, so no status callback reports IDLE.
        mState = STATE_IDLE;
    }

    public boolean isPlaying() {
        return mState == STATE_PLAY;
    }

    public int getPlayState() {
        return mState;
    }

    public void mute(boolean mute) {
        mMute = mute;
        IAudioRender render = mAudioRender;
        // Muting flushes queued audio and onAudioFrame drops buffers while muted; unmuting only
        // lets new buffers through.
        if (mute && render != null) {
            render.flush();
        }
    }

    public boolean isMute() {
        return mMute;
    }

    public void setPlayerVolume(float volume) {
        // Kept so renderers attached later start at this volume.
        mVolume = volume;
        IAudioRender render = mAudioRender;
        if (render != null) {
            render.setVolume(volume);
        }
    }

    public void flushAudio() {
        IAudioRender render = mAudioRender;
        if (render != null) {
            render.flush();
        }
    }

    public int getVideoWidth() {
        AVHeader header = mHeader;
        // Both sizes come from the header, 0 before the first one.
        return header == null ? 0 : header.getInteger("width", 0);
    }

    public int getVideoHeight() {
        AVHeader header = mHeader;
        return header == null ? 0 : header.getInteger("height", 0);
    }

    public int getAvBytesPerSec() {
        return mAvBytesPerSec;
    }

    public boolean isConnectedDevice() {
        return mConnected;
    }

    public boolean isConnectingOrConnectedDev() {
        synchronized (mLock) {
            // True from prepare until stop or close, including while still connecting.
            return mStream != null;
        }
    }

    @NonNull
    public ConnectMode getConnectMode() {
        // The camera is reached on this machine.
        return mConnected ? ConnectMode.LAN : ConnectMode.NONE;
    }

    public void updateAccessIdAndToken(long accessId, String token) {
        LogUtils.i(TAG, "updateAccessIdAndToken accessId:" + accessId);
    }

    /**
     * @return 0 设备已收到，其它为失败
     */
    public int sendUserData(byte[] data) {
        StandInAvStream stream;
        synchronized (mLock) {
            // A stream still connecting counts as not connected here, so the result is -1.
            stream = mConnected ? mStream : null;
        }
        if (stream == null) {
            LogUtils.e(TAG, "sendUserData failure:device is not connected");
            return -1;
        }
        return stream.sendUserData(data);
    }

    public void changeDefinition(byte definition) {
        changeDefinition(definition, null);
    }

    public void changeDefinition(byte definition, IResultListener<Boolean> listener) {
        StandInAvStream stream;
        synchronized (mLock) {
            // The definition is stored even without a stream, so the next prepare asks for it; the
            // listener always gets true on the main thread.
            mDefinition = definition;
            stream = mStream;
        }
        if (stream != null) {
            stream.setStreamId(definition);
        }
        if (listener != null) {
            post(() -> listener.onSuccess(true));
        }
    }

    public int getCurrentDefinition() {
        return mDefinition;
    }

    public void initLastFramePath(String path) {
        mLastFramePath = path;
    }

    /**
     * @param path 水印滤镜，如 "movie=/x/wm.png,scale=240.0:64.0[wm];[in][wm]overlay=main_w-overlay_w-0:16.0[out]"
     */
    public void initWmPath(String path) {
        mWmPath = path;
    }

    // ---------------- talk ----------------

    public void nativeSetCaptureHeader(AVHeader header) {
        // Copied so the caller may reuse or change its header afterwards.
        mCaptureHeader.copy(header);
    }

    public void notifyDevAppTalkStatus(boolean talking, IPropertySettingListener listener) {
        // Default timeout of 10 seconds.
        notifyDevAppTalkStatus(talking, 10, listener);
    }

    /**
     * 告诉设备对讲开始或结束；开始后设备在 timeout 秒内收不到对讲音频时结束对讲
     */
    public void notifyDevAppTalkStatus(boolean talking, int timeout, IPropertySettingListener listener) {
        StandInAvStream stream;
        synchronized (mLock) {
            // Not connected gives ERROR_NOT_PLAYING; stopping always reports 0 once connected.
            stream = mConnected ? mStream : null;
        }
        int result;
        if (stream == null) {
            result = ERROR_NOT_PLAYING;
        } else if (talking) {
            AVHeader header = new AVHeader();
            // A copy per call, so the PCM override below never changes mCaptureHeader.
            header.copy(mCaptureHeader);
            if (mAudioEncoder == null) {
                // Without an encoder the captured PCM is sent as it is.
                header.setInteger("audio-type", MediaConstant.AUDIO_TYPE_PCM);
            }
            result = stream.startTalk(header, timeout);
        } else {
            stream.stopTalk();
            result = 0;
        }
        if (listener != null) {
            final int code = result;
            // A non-zero code comes with the message "talk failure", success with an empty
            // message.
            post(() -> listener.onResult(code, code == 0 ? "" : "talk failure"));
        }
    }

    public void nativeStartTalk() {
        if (mAudioEncoder != null) {
            // The encoder is initialised before mTalking is set, so the first frame sendAppData
            // lets through finds it ready.
            mAudioEncoder.init(mCaptureHeader);
        }
        mTalking = true;
    }

    public void nativeStopTalk() {
        // Cleared before the encoder is released, so sendAppData calls starting afterwards drop
        // frames instead of using it.
        mTalking = false;
        if (mAudioEncoder != null) {
            mAudioEncoder.release();
        }
    }

    /**
     * 发送一帧对讲采集的 PCM，设置了音频编码器时先编码
     */
    public void nativeSendAudioData(AVData data) {
        // Without an encoder the argument is null and the PCM goes out unchanged; otherwise the
        // anonymous Encoder adapts send_frame and receive_packet.
        sendAppData(false, data, mAudioEncoder == null ? null : new Encoder() {
            @Override
            public int send(AVData in) {
                return mAudioEncoder.send_frame(in);
            }

            @Override
            public int receive(AVData out) {
                return mAudioEncoder.receive_packet(out);
            }
        });
    }

    /**
     * 发送一帧采集的 I420 视频，设置了视频编码器时先编码
     */
    public void nativeSendVideoData(AVData data) {
        sendAppData(true, data, mVideoEncoder == null ? null : new Encoder() {
            @Override
            public int send(AVData in) {
                return mVideoEncoder.send_frame(in);
            }

            @Override
            public int receive(AVData out) {
                return mVideoEncoder.receive_packet(out);
            }
        });
    }

    private interface Encoder {
        int send(AVData in);

        int receive(AVData out);
    }

    /**
     * Sends only while connected and talking; frames outside a talk are dropped without notice.
     */
    private void sendAppData(boolean video, AVData data, Encoder encoder) {
        StandInAvStream stream;
        synchronized (mLock) {
            stream = mConnected && mTalking ? mStream : null;
        }
        if (stream == null) {
            return;
        }
        // Video passes a null option, which dump ignores, so only outgoing audio PCM is dumped
        // here.
        dump(video ? null : IIoTPlayerOptions.OptionName.AV_AUDIO_RECORD_PCM_FILE_SAVE_PATH, data);
        if (encoder == null) {
            stream.sendAppData(video, data.data, data.size);
            return;
        }
        encoder.send(data);
        // One packet object is reused for every output of this frame.
        AVData packet = new AVData();
        // receive returns 0 for each ready packet; one input frame can yield none or several.
        while (encoder.receive(packet) == 0) {
            dump(video ? IIoTPlayerOptions.OptionName.AV_VIDEO_RECORD_RAW_FILE_SAVE_PATH
                    : IIoTPlayerOptions.OptionName.AV_AUDIO_RECORD_RAW_FILE_SAVE_PATH, packet);
            stream.sendAppData(video, packet.data, packet.size);
        }
    }

    // ---------------- snapshot ----------------

    public void snapShot(String path, ISnapShotListener listener) {
        snapShot(path, 100, listener);
    }

    /**
     * 把当前画面保存为 jpg 文件 path
     */
    public void snapShot(final String path, final int quality, final ISnapShotListener listener) {
        final byte[] frame;
        final int width;
        final int height;
        synchronized (mLock) {
            // Cloned under the lock so the file thread encodes a stable copy while new frames
            // overwrite mLastFrame.
            frame = mLastFrame == null ? null : mLastFrame.clone();
            width = mLastFrameWidth;
            height = mLastFrameHeight;
        }
        mFileExecutor.execute(() -> {
            // -1 when no frame has been shown yet; the listener still gets the path.
            int result = frame == null ? -1 : saveJpeg(frame, width, height, quality, path);
            if (listener != null) {
                post(() -> listener.onResult(result, path));
            }
        });
    }

    // ---------------- record ----------------

    public boolean startRecord(String path, String fileName, IRecordListener listener) {
        return startRecord(path, fileName, false, listener);
    }

    /**
     * 把收到的音视频写入 path/fileName（MP4）
     *
     * @param shortTime true 时立即开始写入；false 时从下一个关键帧开始
     */
    public boolean startRecord(String path, String fileName, boolean shortTime, IRecordListener listener) {
        synchronized (mLock) {
            // Fails while already recording, before any header, or unless playing.
            if (mMuxer != null || mHeader == null || mState != STATE_PLAY) {
                LogUtils.e(TAG, "startRecord failure:recording or not playing");
                return false;
            }
            File file = new File(path, fileName);
            MediaMuxer muxer = null;
            try {
                muxer = new MediaMuxer(file.getAbsolutePath(), MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
                MediaFormat videoFormat = MediaFormat.createVideoFormat(MediaConstant.getVideoMimeByAVHeader(mHeader),
                        getVideoWidth(), getVideoHeight());
                mMuxVideoTrack = muxer.addTrack(videoFormat);
                MediaFormat audioFormat = MediaFormat.createAudioFormat(MediaConstant.getAudioMimeByAVHeader(mHeader),
                        mHeader.getInteger("audio-sample-rate", 8000), mHeader.getInteger("audio-mode", 0) + 1);
                mMuxAudioTrack = muxer.addTrack(audioFormat);
                // Both tracks are added before start, which MediaMuxer requires.
                muxer.start();
            } catch (IOException | RuntimeException e) {
                LogUtils.e(TAG, "startRecord failure:" + e.getMessage());
                if (muxer != null) {
                    // The partly built muxer is released before returning false, and the recording
                    // fields stay unchanged.
                    muxer.release();
                }
                return false;
            }
            mMuxer = muxer;
            mRecordFile = file.getAbsolutePath();
            mRecordListener = listener;
            // Without shortTime, writing waits for a key frame so the file opens with a decodable
            // picture.
            mRecordWaitKeyFrame = !shortTime;
            mRecordFirstPts = -1;
            mRecordVideoPts = 0;
            mRecordAudioPts = 0;
            // A watermark is built only for raw video with mWmPath set, since Watermark edits I420
            // bytes directly.
            mWatermark = mWmPath == null || mHeader.getInteger("video-type", -1) != MediaConstant.VIDEO_TYPE_RAW
                    ? null : Watermark.load(mWmPath, getVideoWidth(), getVideoHeight());
        }
        LogUtils.i(TAG, "startRecord " + fileName);
        return true;
    }

    public void stopRecord() {
        final MediaMuxer muxer;
        final String file;
        final IRecordListener listener;
        final boolean written;
        synchronized (mLock) {
            if (mMuxer == null) {
                return;
            }
            muxer = mMuxer;
            file = mRecordFile;
            listener = mRecordListener;
            written = mRecordFirstPts >= 0;
            // Clearing mMuxer under the lock stops writeSample before the muxer is stopped outside
            // it.
            mMuxer = null;
            mRecordListener = null;
        }
        int result = 0;
        try {
            // A failed stop is logged and turns into result -1; release still runs.
            muxer.stop();
        } catch (IllegalStateException e) {
            LogUtils.e(TAG, "stopRecord failure:" + e.getMessage());
            result = -1;
        }
        muxer.release();
        // A recording that never wrote a sample reports -1 even when stop succeeded.
        final int code = written ? result : -1;
        LogUtils.i(TAG, "stopRecord result:" + code + ", file:" + file);
        if (listener != null) {
            post(() -> listener.onResult(code, file));
        }
    }

    public boolean isRecording() {
        synchronized (mLock) {
            return mMuxer != null;
        }
    }

    // ---------------- thumbnails ----------------

    /**
     * 下载 SD 卡录像在这些时间（毫秒）的缩略图，每张 jpg 回调一次 onSuccess
     */
    public void downloadThumbnail(final List<Long> timeStamps, final IMultiResultListener<byte[]> listener) {
        final StandInAvStream stream;
        synchronized (mLock) {
            stream = mConnected ? mStream : null;
        }
        // Without a connected stream, onError is posted and no task starts.
        if (stream == null) {
            post(() -> listener.onError(ERROR_NOT_PLAYING, "device is not connected"));
            return;
        }
        // onStart is posted before the task is queued, so it reaches the listener before any
        // result.
        post(listener::onStart);
        synchronized (mThumbnailTasks) {
            // The task queues on the shared file thread behind pending snapshots and downloads.
            mThumbnailTasks.put(listener, mFileExecutor.submit(() -> {
                for (Long time : timeStamps) {
                    AVHeader header = new AVHeader();
                    AVData frame = stream.thumbnail(time, header);
                    // The returned frame is read as I420 through its backing array, sized from the
                    // header the call fills, at quality 80.
                    byte[] jpeg = frame == null ? null : toJpeg(frame.data.array(),
                            header.getInteger("width", 0), header.getInteger("height", 0), 80);
                    // Checked after each conversion, so cancel(true) stops the remaining
                    // timestamps and drops the current result; the map entry is left for the
                    // canceller to remove.
                    if (Thread.currentThread().isInterrupted()) {
                        return;
                    }
                    // Each timestamp handled without interruption yields one callback: onError
                    // with -1 when nothing came back, else onSuccess with the JPEG.
                    if (jpeg == null) {
                        post(() -> listener.onError(-1, "no recording at " + time));
                    } else {
                        post(() -> listener.onSuccess(jpeg));
                    }
                }
                // A finished task removes its own entry; an interrupted one returns before this.
                removeEmitterFromMap(listener);
            }));
        }
    }

    public void cancelThumbnailDownload(IResultListener<byte[]> listener) {
        Future<?> task;
        synchronized (mThumbnailTasks) {
            // The map is keyed by IMultiResultListener, but Map.remove accepts any Object, so
            // passing the same listener instance still finds the task.
            task = mThumbnailTasks.remove(listener);
        }
        if (task != null) {
            task.cancel(true);
        }
    }

    public void removeEmitterFromMap(IMultiResultListener<byte[]> listener) {
        synchronized (mThumbnailTasks) {
            mThumbnailTasks.remove(listener);
        }
    }

    // ---------------- stream ----------------

    private class StreamReceiver implements StandInAvStream.Receiver {

        @Override
        public void onConnected() {
            boolean dataOnly;
            synchronized (mLock) {
                // mStream is null after stop, so callbacks from a closing stream are ignored.
                if (mStream == null) {
                    return;
                }
                mConnected = true;
                // For a source type other than SOURCE_LIVE and SOURCE_PLAYBACK, READY and
                // onPrepared come here on connect; the other two wait for onHeader.
                dataOnly = mSourceType != SOURCE_LIVE && mSourceType != SOURCE_PLAYBACK;
            }
            LogUtils.i(TAG, "connected device " + mDeviceId);
            notifyConnectState(2);
            if (dataOnly) {
                setState(STATE_READY);
                IPreparedListener listener = mPreparedListener;
                post(() -> {
                    if (listener != null) {
                        listener.onPrepared();
                    }
                });
            }
        }

        @Override
        public void onHeader(AVHeader header) {
            boolean first;
            boolean playRequested;
            synchronized (mLock) {
                if (mStream == null) {
                    return;
                }
                // First means no header yet or still PREPARING; later headers only rebuild
                // decoders and re-init renderers without state changes.
                first = mHeader == null || mState == STATE_PREPARING;
                mHeader = header;
                LogUtils.i(TAG, "onHeader " + header);
                // Old decoders go before new ones are chosen, so a header change never leaves two
                // active.
                releaseDecoders();
                // Uncompressed frames need no decoder; compressed ones go to the decoder set, else MediaCodec.
                mActiveVideoDecoder = header.getInteger("video-type", -1) == MediaConstant.VIDEO_TYPE_RAW ? null
                        : mVideoDecoder != null ? mVideoDecoder : new MediaCodecVideoDecoder();
                // An app audio decoder is used even for PCM; without one, non-PCM audio gets
                // MediaCodec and PCM goes to the renderer as received.
                mActiveAudioDecoder = mAudioDecoder != null ? mAudioDecoder
                        : header.getInteger("audio-type", -1) != MediaConstant.AUDIO_TYPE_PCM
                        ? new MediaCodecAudioDecoder() : null;
                if (mActiveVideoDecoder != null) {
                    mActiveVideoDecoder.init(header);
                }
                if (mActiveAudioDecoder != null) {
                    mActiveAudioDecoder.init(header);
                }
                if (mVideoRender != null) {
                    mVideoRender.onInit(header);
                }
                if (mAudioRender != null) {
                    mAudioRender.onInit(header);
                }
                playRequested = mPlayRequested;
            }
            if (!first) {
                return;
            }
            setState(STATE_READY);
            IPreparedListener listener = mPreparedListener;
            post(() -> {
                if (listener != null) {
                    listener.onPrepared();
                }
            });
            // A play call made before the header moves on to LOADING right after READY.
            if (playRequested) {
                setState(STATE_LOADING);
            }
        }

        @Override
        public void onVideo(AVData packet) {
            // Counted before the play check, so byte rate and fluctuation also see packets that
            // are not rendered.
            countBytes(packet.size, true);
            dump(IIoTPlayerOptions.OptionName.AV_VIDEO_RECEIVE_RAW_FILE_SAVE_PATH, packet);
            IVideoDecoder decoder;
            synchronized (mLock) {
                // Until play, packets are neither recorded, decoded nor rendered.
                if (!mPlayRequested) {
                    return;
                }
                // Recording takes the packet as received, before decoding.
                writeSample(true, packet);
                decoder = mActiveVideoDecoder;
            }
            // With no decoder, the packet is treated as a raw frame.
            if (decoder == null) {
                onVideoFrame(packet);
                return;
            }
            decoder.send_packet(packet);
            // Drains every frame the packet releases into the shared mDecodedFrame.
            while (decoder.receive_frame(mDecodedFrame) == 0) {
                onVideoFrame(mDecodedFrame);
            }
        }

        @Override
        public void onAudio(AVData packet) {
            countBytes(packet.size, false);
            dump(IIoTPlayerOptions.OptionName.AV_AUDIO_RECEIVE_RAW_FILE_SAVE_PATH, packet);
            IAudioDecoder decoder;
            synchronized (mLock) {
                // Audio is also dropped while paused, unlike video, so a recording keeps only
                // video during a pause.
                if (!mPlayRequested || mState == STATE_PAUSE) {
                    return;
                }
                writeSample(false, packet);
                decoder = mActiveAudioDecoder;
            }
            if (decoder == null) {
                onAudioFrame(packet);
                return;
            }
            decoder.send_packet(packet);
            // A fresh AVData per packet, unlike video's shared frame.
            AVData pcm = new AVData();
            while (decoder.receive_frame(pcm) == 0) {
                onAudioFrame(pcm);
            }
        }

        @Override
        public void onUserData(byte[] data) {
            IUserDataListener listener = mUserDataListener;
            if (listener != null) {
                post(() -> listener.onReceive(data));
            }
        }

        @Override
        public void onViewerNumberChanged(int viewerNumber) {
            IMonitorInnerUserDataLister listener = mInnerUserDataListener;
            if (listener != null) {
                // Narrowed to a byte, so counts above 127 wrap, e.g. 200 becomes -56.
                post(() -> listener.onViewerNumberChanged((byte) viewerNumber));
            }
        }

        @Override
        public void onClosed(int errorCode) {
            synchronized (mLock) {
                if (mStream == null) {
                    return;
                }
                // Cleared as stop does, so a later stop sees no stream and returns at once.
                mStream = null;
                mConnected = false;
                mPlayRequested = false;
            }
            LogUtils.i(TAG, "stream closed errorCode:" + errorCode);
            // Only a non-zero code reaches the error listener; onStreamEnded then posts STOP after
            // it.
            if (errorCode != 0) {
                IErrorListener listener = mErrorListener;
                post(() -> {
                    if (listener != null) {
                        listener.onError(errorCode);
                    }
                });
            }
            onStreamEnded();
        }
    }

    private void onVideoFrame(AVData decoded) {
        AVData frame = decoded;
        // Sizes come from the header, not the frame, and are stored with the last frame for
        // snapshots.
        int width = getVideoWidth();
        int height = getVideoHeight();
        dump(IIoTPlayerOptions.OptionName.AV_VIDEO_RECEIVE_YUV_FILE_SAVE_PATH, frame);
        IVideoRenderFilter filter = mVideoRenderFilter;
        if (filter != null) {
            // The filter's result replaces the frame for everything below.
            frame = filter.onFilter(frame, width, height);
        }
        synchronized (mLock) {
            // The buffer is reused while the frame size stays the same.
            if (mLastFrame == null || mLastFrame.length != frame.size) {
                mLastFrame = new byte[frame.size];
            }
            // duplicate leaves the frame's own position untouched for the renderer.
            frame.data.duplicate().get(mLastFrame, 0, frame.size);
            mLastFrameWidth = width;
            mLastFrameHeight = height;
        }
        IVideoRender render = mVideoRender;
        if (render != null) {
            render.onFrameUpdate(frame);
        }
        // The first frame after LOADING switches to PLAY, including after a seek.
        if (mState == STATE_LOADING) {
            setState(STATE_PLAY);
        }
        ITimeListener listener = mTimeListener;
        if (listener != null) {
            // Pts is captured now because the shared frame is overwritten before the post runs.
            final long pts = frame.pts;
            post(() -> listener.onTime(pts));
        }
    }

    private void onAudioFrame(AVData pcm) {
        dump(IIoTPlayerOptions.OptionName.AV_AUDIO_RECEIVE_PCM_FILE_SAVE_PATH, pcm);
        IAudioRender render = mAudioRender;
        // Muted audio is dropped, not queued.
        if (!mMute && render != null) {
            render.onFrameUpdate(pcm);
        }
    }

    // Once a second: the received byte rate, the fluctuation strategy and the recorded durations.
    private void countBytes(int size, boolean videoFrame) {
        long now = System.currentTimeMillis();
        int bytes;
        int frames;
        synchronized (mLock) {
            mBytesThisSecond += size;
            mFramesThisSecond += videoFrame ? 1 : 0;
            // The first packet opens the window.
            if (mSecondStart == 0) {
                mSecondStart = now;
            }
            // Packets within 1000 ms only accumulate; e.g. with the window starting at 5000, a
            // packet at 5999 still returns here.
            if (now - mSecondStart < 1000) {
                return;
            }
            bytes = mBytesThisSecond;
            frames = mFramesThisSecond;
            // Both counters reset and the window restarts at now; the byte total covers audio and
            // video together.
            mBytesThisSecond = 0;
            mFramesThisSecond = 0;
            mSecondStart = now;
        }
        mAvBytesPerSec = bytes;
        AvReceiveRateListener rateListener = mAvReceiveRateListener;
        if (rateListener != null) {
            post(() -> rateListener.onAvBytesPerSec(bytes));
        }
        IVideoFluctuationListener fluctuationListener = mFluctuationListener;
        IVideoFluctuationStrategy strategy = mFluctuationStrategy;
        AVHeader header = mHeader;
        // The strategy runs only while playing, fed the video packet count, the header frame-rate
        // (default 15) and the current definition.
        if (fluctuationListener != null && strategy != null && header != null && mState == STATE_PLAY) {
            int definition = strategy.calculateStrategy(frames, header.getInteger("frame-rate", 15), mDefinition);
            if (definition >= 0) {
                // Only a result of 0 or more is posted; -1 means no change.
                post(() -> fluctuationListener.onVideoFluctuation(definition));
            }
        }
        IRecordListener recordListener;
        long videoDuration;
        long audioDuration;
        synchronized (mLock) {
            // Durations are posted only once the recording has written its first sample.
            recordListener = mMuxer != null && mRecordFirstPts >= 0 ? mRecordListener : null;
            videoDuration = mRecordVideoPts;
            audioDuration = mRecordAudioPts;
        }
        if (recordListener != null) {
            post(() -> recordListener.onPositionUpdated(videoDuration, audioDuration));
        }
    }

    // Called with mLock held.
    private void writeSample(boolean video, AVData packet) {
        if (mMuxer == null) {
            return;
        }
        // Before the first write, audio is dropped, as is any video that is not a key frame while
        // waiting; the first written sample sets the time origin.
        if (mRecordFirstPts < 0) {
            if (!video || mRecordWaitKeyFrame && packet.keyFrame != 1) {
                return;
            }
            mRecordFirstPts = packet.pts;
            IRecordListener listener = mRecordListener;
            if (listener != null) {
                post(listener::onStartRecord);
            }
        }
        // Pts are made relative to the first sample and treated as milliseconds, since BufferInfo
        // takes microseconds: first 5000 and packet 5040 give 40, written as 40000.
        long pts = Math.max(0, packet.pts - mRecordFirstPts);
        ByteBuffer data = packet.data.duplicate();
        // Bounds the view to the packet's size without moving the packet's own buffer position.
        data.position(0).limit(packet.size);
        if (video && mWatermark != null) {
            // Watermark copies the frame into a new array, leaving the received packet unchanged.
            data = mWatermark.apply(data, packet.size);
        }
        MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
        info.set(0, packet.size, pts * 1000, packet.keyFrame == 1 ? MediaCodec.BUFFER_FLAG_KEY_FRAME : 0);
        try {
            mMuxer.writeSampleData(video ? mMuxVideoTrack : mMuxAudioTrack, data, info);
        } catch (RuntimeException e) {
            LogUtils.e(TAG, "writeSampleData failure:" + e.getMessage());
            return;
        }
        if (video) {
            mRecordVideoPts = pts;
        } else {
            mRecordAudioPts = pts;
        }
    }

    private void onStreamEnded() {
        // Recording and talk stop before STOP is posted, so the record result reaches its listener
        // ahead of the STOP status.
        stopRecord();
        nativeStopTalk();
        notifyConnectState(0);
        final byte[] frame;
        final int width;
        final int height;
        synchronized (mLock) {
            // The last frame is saved only when initLastFramePath set a path and a frame was
            // shown.
            frame = mLastFramePath == null || mLastFrame == null ? null : mLastFrame.clone();
            width = mLastFrameWidth;
            height = mLastFrameHeight;
        }
        final String path = mLastFramePath;
        if (frame != null) {
            // Written at quality 80 on the file thread.
            mFileExecutor.execute(() -> saveJpeg(frame, width, height, 80, path));
        }
        setState(STATE_STOP);
    }

    // Called with mLock held.
    private void releaseDecoders() {
        if (mActiveVideoDecoder != null) {
            mActiveVideoDecoder.release();
            mActiveVideoDecoder = null;
        }
        if (mActiveAudioDecoder != null) {
            mActiveAudioDecoder.release();
            mActiveAudioDecoder = null;
        }
    }

    private void setState(int state) {
        // Repeated states are not reported twice.
        if (mState == state) {
            return;
        }
        mState = state;
        LogUtils.i(TAG, "state " + state);
        // The listener is read now, so one set after this change misses it.
        IStatusListener listener = mStatusListener;
        post(() -> {
            if (listener != null) {
                listener.onStatus(state);
            }
        });
    }

    private void notifyConnectState(int state) {
        IConnectDevStateListener listener = mConnectDevStateListener;
        if (listener != null) {
            post(() -> listener.onConnectDevState(state));
        }
    }

    private void post(Runnable runnable) {
        mMainHandler.post(runnable);
    }

    private void dump(String option, AVData data) {
        String path;
        synchronized (mOptions) {
            // A null option never dumps.
            path = option == null ? null : mOptions.get(option);
        }
        if (path == null || data == null || data.data == null) {
            return;
        }
        byte[] bytes = new byte[data.size];
        data.data.duplicate().get(bytes, 0, data.size);
        // Opened in append mode per call, so every packet adds to the same file.
        try (FileOutputStream out = new FileOutputStream(path, true)) {
            out.write(bytes);
        } catch (IOException e) {
            LogUtils.e(TAG, "dump " + option + " failure:" + e.getMessage());
        }
    }

    private static int saveJpeg(byte[] i420, int width, int height, int quality, String path) {
        byte[] jpeg = toJpeg(i420, width, height, quality);
        if (jpeg == null) {
            return -1;
        }
        File file = new File(path);
        File parent = file.getParentFile();
        // Missing parent directories are created; failure gives -1.
        if (parent != null && !parent.exists() && !parent.mkdirs()) {
            LogUtils.e(TAG, "create directory failure:" + parent);
            return -1;
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(jpeg);
            return 0;
        } catch (IOException e) {
            LogUtils.e(TAG, "save jpeg failure:" + e.getMessage());
            return -1;
        }
    }

    private static byte[] toJpeg(byte[] i420, int width, int height, int quality) {
        // I420 needs width * height * 3 / 2 bytes, e.g. 640 x 480 needs 460800.
        if (width <= 0 || height <= 0 || i420.length < width * height * 3 / 2) {
            return null;
        }
        int[] pixels = new int[width * height];
        int uOffset = width * height;
        // Y comes first, then a quarter-size U plane, then V: for 640 x 480, U starts at 307200
        // and V at 384000.
        int vOffset = uOffset + uOffset / 4;
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int luma = i420[y * width + x] & 0xff;
                // Each chroma sample covers a 2 x 2 block of pixels.
                int chromaIndex = (y / 2) * (width / 2) + x / 2;
                int u = (i420[uOffset + chromaIndex] & 0xff) - 128;
                int v = (i420[vOffset + chromaIndex] & 0xff) - 128;
                // Full-range BT.601 conversion, as used by JPEG.
                int r = clamp(luma + 1.402f * v);
                int g = clamp(luma - 0.344f * u - 0.714f * v);
                int b = clamp(luma + 1.772f * u);
                pixels[y * width + x] = Color.rgb(r, g, b);
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        boolean compressed = bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        // Recycled after compress, since the bitmap is not needed once the bytes exist.
        bitmap.recycle();
        return compressed ? out.toByteArray() : null;
    }

    private static int clamp(float value) {
        // Rounds to the nearest integer and clamps to 0..255, e.g. 260.4 gives 255.
        return Math.max(0, Math.min(255, Math.round(value)));
    }

    /**
     * 录像水印：滤镜中 movie 指定的图片按 scale 缩放，按 overlay 的位置叠加到 I420 帧上
     */
    private static final class Watermark {
        /**
         * The image path runs from movie= up to the next comma or '['.
         */
        private static final Pattern MOVIE = Pattern.compile("movie=([^,\\[]+)");
        private static final Pattern SCALE = Pattern.compile("scale=([0-9.]+):([0-9.]+)");
        /**
         * Only an overlay measured from the right edge is read; without a match the image sits at
         * the top right corner.
         */
        private static final Pattern OVERLAY = Pattern.compile("overlay=main_w-overlay_w-([0-9.]+):([0-9.]+)");

        private final int[] mPixels;
        private final int mWidth;
        private final int mHeight;
        private final int mLeft;
        private final int mTop;
        private final int mFrameWidth;
        private final int mFrameHeight;

        private Watermark(int[] pixels, int width, int height, int left, int top, int frameWidth, int frameHeight) {
            mPixels = pixels;
            mWidth = width;
            mHeight = height;
            mLeft = left;
            mTop = top;
            mFrameWidth = frameWidth;
            mFrameHeight = frameHeight;
        }

        /**
         * Example with a 1280 x 720 frame, "scale=240.0:64.0" and
         * "overlay=main_w-overlay_w-0:16.0": the image becomes 240 x 64 at left 1280 - 240 - 0 =
         * 1040, top 16.
         */
        static Watermark load(String filter, int frameWidth, int frameHeight) {
            Matcher movie = MOVIE.matcher(filter);
            Bitmap source = movie.find() ? BitmapFactory.decodeFile(movie.group(1)) : null;
            // A missing or unreadable image gives null, so recording runs without a watermark.
            if (source == null) {
                LogUtils.e(TAG, "watermark image not found in " + filter);
                return null;
            }
            int width = source.getWidth();
            int height = source.getHeight();
            Matcher scale = SCALE.matcher(filter);
            if (scale.find()) {
                width = Math.round(Float.parseFloat(scale.group(1)));
                height = Math.round(Float.parseFloat(scale.group(2)));
            }
            // Sizes are clamped to at least 1 and at most the frame.
            width = Math.max(1, Math.min(width, frameWidth));
            height = Math.max(1, Math.min(height, frameHeight));
            Bitmap bitmap = Bitmap.createScaledBitmap(source, width, height, true);
            int[] pixels = new int[width * height];
            bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
            Matcher overlay = OVERLAY.matcher(filter);
            int right = 0;
            int top = 0;
            if (overlay.find()) {
                right = Math.round(Float.parseFloat(overlay.group(1)));
                top = Math.round(Float.parseFloat(overlay.group(2)));
            }
            // The left edge stops at 0 and the top keeps the image inside the frame height.
            return new Watermark(pixels, width, height, Math.max(0, frameWidth - width - right),
                    Math.max(0, Math.min(top, frameHeight - height)), frameWidth, frameHeight);
        }

        ByteBuffer apply(ByteBuffer frame, int size) {
            // The frame is copied, so the returned buffer is separate from the received packet.
            byte[] data = new byte[size];
            frame.get(data);
            int uOffset = mFrameWidth * mFrameHeight;
            int vOffset = uOffset + uOffset / 4;
            // Loops stop at the frame edge even when the image would overhang.
            for (int y = 0; y < mHeight && mTop + y < mFrameHeight; y++) {
                for (int x = 0; x < mWidth && mLeft + x < mFrameWidth; x++) {
                    int pixel = mPixels[y * mWidth + x];
                    float alpha = Color.alpha(pixel) / 255f;
                    // Fully transparent pixels leave the frame unchanged.
                    if (alpha == 0f) {
                        continue;
                    }
                    int r = Color.red(pixel);
                    int g = Color.green(pixel);
                    int b = Color.blue(pixel);
                    int frameX = mLeft + x;
                    int frameY = mTop + y;
                    // Luma from RGB with the BT.601 weights.
                    blend(data, frameY * mFrameWidth + frameX, 0.299f * r + 0.587f * g + 0.114f * b, alpha);
                    // Chroma is blended only at even coordinates because one U and one V sample
                    // cover each 2 x 2 block.
                    if (frameX % 2 == 0 && frameY % 2 == 0) {
                        int chroma = (frameY / 2) * (mFrameWidth / 2) + frameX / 2;
                        blend(data, uOffset + chroma, -0.169f * r - 0.331f * g + 0.5f * b + 128, alpha);
                        blend(data, vOffset + chroma, 0.5f * r - 0.419f * g - 0.081f * b + 128, alpha);
                    }
                }
            }
            return ByteBuffer.wrap(data);
        }

        private static void blend(byte[] data, int index, float value, float alpha) {
            // Alpha blending: existing 100, value 200 and alpha 0.5 give 150.
            data[index] = (byte) clamp((data[index] & 0xff) * (1 - alpha) + value * alpha);
        }
    }
}
