/*
 * Wraps an IoTVideoPlayer and forwards playback, recording, snapshot, codec, render and listener
 * calls to it unchanged, and adds two-way talk on top. The constructor fills the capture header,
 * either with defaults or from the caller's header, and passes it to the native layer only when
 * the current ABI is supported. startTalk checks the ABI and the play state, notifies the device,
 * attaches mAVSender to the static audio capture and starts it, then starts native talk. Each
 * captured audio frame passes through mAVSender, the optional filter and the send switch before
 * native sending. stop() ends an active talk before stopping playback, and release() frees the
 * shared capture.
 */
package com.fenrevo.iotvideo.iotvideoplayer.player;

import android.content.Context;
import android.media.MediaRecorder;
import android.view.Surface;
import android.view.SurfaceHolder;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;

import com.fenrevo.iotvideo.IPropertySettingListener;
import com.fenrevo.iotvideo.IoTVideoSdk;
import com.fenrevo.iotvideo.iotvideoplayer.AECManager;
import com.fenrevo.iotvideo.iotvideoplayer.AvReceiveRateListener;
import com.fenrevo.iotvideo.iotvideoplayer.ConnectMode;
import com.fenrevo.iotvideo.iotvideoplayer.IAudioCaptureFilter;
import com.fenrevo.iotvideo.iotvideoplayer.IAudioRender;
import com.fenrevo.iotvideo.iotvideoplayer.IConnectDevStateListener;
import com.fenrevo.iotvideo.iotvideoplayer.IErrorListener;
import com.fenrevo.iotvideo.iotvideoplayer.IPreparedListener;
import com.fenrevo.iotvideo.iotvideoplayer.IRecordListener;
import com.fenrevo.iotvideo.iotvideoplayer.ISnapShotListener;
import com.fenrevo.iotvideo.iotvideoplayer.IStatusListener;
import com.fenrevo.iotvideo.iotvideoplayer.ITimeListener;
import com.fenrevo.iotvideo.iotvideoplayer.IUserDataListener;
import com.fenrevo.iotvideo.iotvideoplayer.IVideoFluctuationListener;
import com.fenrevo.iotvideo.iotvideoplayer.IVideoFluctuationStrategy;
import com.fenrevo.iotvideo.iotvideoplayer.IVideoRender;
import com.fenrevo.iotvideo.iotvideoplayer.IVideoRenderFilter;
import com.fenrevo.iotvideo.iotvideoplayer.IoTVideoPlayer;
import com.fenrevo.iotvideo.iotvideoplayer.IoTVideoView;
import com.fenrevo.iotvideo.iotvideoplayer.capture.AudioCapture;
import com.fenrevo.iotvideo.iotvideoplayer.capture.IAVSender;
import com.fenrevo.iotvideo.iotvideoplayer.capture.IAudioCapture;
import com.fenrevo.iotvideo.iotvideoplayer.codec.AVData;
import com.fenrevo.iotvideo.iotvideoplayer.codec.AVHeader;
import com.fenrevo.iotvideo.iotvideoplayer.codec.IAudioDecoder;
import com.fenrevo.iotvideo.iotvideoplayer.codec.IAudioEncoder;
import com.fenrevo.iotvideo.iotvideoplayer.codec.IVideoDecoder;
import com.fenrevo.iotvideo.iotvideoplayer.codec.IVideoEncoder;
import com.fenrevo.iotvideo.iotvideoplayer.iotview.IoTVideoRenderView;
import com.fenrevo.iotvideo.iotvideoplayer.mediacodec.MediaConstant;
import com.fenrevo.iotvideo.iotvideoplayer.render.AccelRenderModeEnum;
import com.fenrevo.iotvideo.iotvideoplayer.webrtc.WebRtcAgcControl;
import com.fenrevo.iotvideo.messagemgr.IMonitorInnerUserDataLister;
import com.fenrevo.iotvideo.utils.AVUtils;
import com.fenrevo.iotvideo.utils.LogUtils;
import com.fenrevo.iotvideo.utils.rxjava.IResultListener;

import java.nio.Buffer;

/**
 * @brief 监控播放器，负责完成视频监控功能的播放器，包括视音频数据的接收，通过摄像头和麦克风采集视音频数据等，并完成渲染，播放，视音频对讲等功能。
 * @details
 * 调用MonitorPlayer{@link #MonitorPlayer(AVHeader)}创建一个视频监控设备的实例对象，setVideoView{@link #setVideoView(IoTVideoView)}
 * 设置渲染视图，然后调用{@link #setDataResource(String, int, PlayerUserData)}设置数据源并准备播放，
 * 准备完成后回调{@link IPreparedListener#onPrepared()},
 * 播放器开始接收AV数据，接收的数据渲染到设置的渲染视图中。
 * 使用{@link #setTimeListener(ITimeListener)}监听播放时间；
 */
public class MonitorPlayer implements IIoTVideoPlayer {
    private static final String TAG = "MonitorPlayer";
    protected IoTVideoPlayer mIoTVideoPlayer;
    /**
     * Describes the format of the frames sent during talk. The constructor passes it to native
     * code, getAVHeader returns this same instance to the capture, and setAecSwitch reads its
     * sample rate, channel count and sample size when it initialises AEC.
     */
    protected AVHeader mAVCaptureHeader = new AVHeader(); // 用于音视频通话的音视频参数格式
    /**
     * Static, so every MonitorPlayer instance shares one capture object. startTalk or
     * openAudioRecordNS creates it lazily, and release() on any instance sets it back to null.
     */
    protected static IAudioCapture mAudioCapture;
    /**
     * Read only when the capture object is created, so a change made after creation has no effect
     * until release() clears the capture.
     */
    private int mAudioSource = MediaRecorder.AudioSource.MIC; //默认语音通话的声音来源是Mic
    /**
     * When null, audio frames are sent unchanged.
     */
    private IAudioCaptureFilter mAudioCaptureFilter = null;
    /**
     * Checked on every audio frame, so switching it takes effect on the next frame without
     * restarting the capture.
     */
    private boolean mIsSendAudio = true; //是否发送语音通话的音频数据，默认是true，即发送

    /**
     * mAvSender 是音视频采集的回调，音视频通话时，音视频采集的数据通过此回调实现
     */
    protected IAVSender mAVSender = new IAVSender() {

        // Drops the frame silently when the ABI is unsupported or sending is switched off. With a
        // filter set, it copies data.size bytes from the buffer's current position, filters them,
        // and drops the frame on a null or empty result. It then writes the result back from
        // position 0 and rewinds again, so native code reads from the start. Example: a 2048-byte
        // frame filtered to 1024 bytes gets size 1024, and the stale bytes after index 1023 fall
        // outside size.
        @Override
        public void sendAudioData(AVData data) {
            if (!IoTVideoSdk.isSupportedCurrentAbi()) {
                return;
            } else if (!mIsSendAudio) {
                return;
            }
            if (mAudioCaptureFilter != null) {
                byte[] rawData = new byte[data.size];
                data.data.get(rawData, 0, rawData.length);
                rawData = mAudioCaptureFilter.audioFilter(rawData);
                if (rawData == null || rawData.length <= 0) {
                    LogUtils.e(TAG, "sendAudioData failure:filter failure");
                    return;
                }
                ((Buffer) data.data).position(0);
                // put throws BufferOverflowException if the filtered data is longer than the
                // buffer's capacity, so a filter must not grow a frame beyond the buffer it came
                // in.
                data.data.put(rawData);
                ((Buffer) data.data).position(0);
                data.size = rawData.length;
            }
            mIoTVideoPlayer.nativeSendAudioData(data);
        }

        // Video frames bypass both the filter and mIsSendAudio. They are only logged with their
        // size and forwarded after the ABI check.
        @Override
        public void sendVideoData(AVData data) {
            LogUtils.i(TAG, "sendVideoData " + data.size);
            if (!IoTVideoSdk.isSupportedCurrentAbi()) {
                return;
            }
            mIoTVideoPlayer.nativeSendVideoData(data);

        }

        // Returns the live header, not a snapshot, so the capture sees the same values the native
        // layer was given.
        @Override
        public AVHeader getAVHeader() {
            return mAVCaptureHeader;
        }
    };

    /**
     * Passing null selects the built-in default capture format.
     */
    public MonitorPlayer() {
        this(null);
    }

    /**
     * With no header supplied, the defaults are AAC at 8000 Hz with 1024 samples per frame, which
     * makes each audio frame 1024 / 8000 = 128 ms long. Video defaults to H.264 at 240 by 320 and
     * 15 fps.
     */
    public MonitorPlayer(AVHeader avHeader) {
        mIoTVideoPlayer = new IoTVideoPlayer();
        if (avHeader == null) {
            /*设置音频格式*/
            mAVCaptureHeader.setInteger("audio-type", MediaConstant.AUDIO_TYPE_AAC);
            mAVCaptureHeader.setInteger("audio-mode", 0);
            mAVCaptureHeader.setInteger("audio-bit-width", 1);
            mAVCaptureHeader.setInteger("audio-sample-rate", 8000);
            mAVCaptureHeader.setInteger("audio-sample-num-perframe", 1024);
            mAVCaptureHeader.setInteger("audio-codec-option", 2);
            /*设置视频格式*/
            mAVCaptureHeader.setInteger("video-type", MediaConstant.VIDEO_TYPE_H264);
            mAVCaptureHeader.setInteger("width", 240);
            mAVCaptureHeader.setInteger("height", 320);
            mAVCaptureHeader.setInteger("frame-rate", 15);
        } else {
            mAVCaptureHeader.copy(avHeader);
        }

        // The header is filled even on an unsupported ABI, so getAVHeader and AEC setup still see
        // values, but the native layer is not configured.
        if (!IoTVideoSdk.isSupportedCurrentAbi()) {
            return;
        }
        mIoTVideoPlayer.nativeSetCaptureHeader(mAVCaptureHeader);
    }

    /**
     *
     * @param videoView 用于视频渲染的 view
     */
    @Override
    public void setVideoView(IoTVideoView videoView) {
        mIoTVideoPlayer.setVideoView(videoView);
    }

    /**
     *
     * @param iotVideoRenderView 用于视频渲染的 view
     */
    public void setVideoRenderView(IoTVideoRenderView iotVideoRenderView) {
        mIoTVideoPlayer.setVideoRenderView(iotVideoRenderView);
    }

    /**
     * Main data-source entry point. The one-, two- and three-argument overloads below all end here
     * with access id 1.
     */
    @Override
    public void setDataResource(String dataSource, int accessId, PlayerUserData userData) {
        mIoTVideoPlayer.setDataResource(dataSource, accessId, userData);
    }

    @Override
    public void setOption(int accessId, String key, long value) {
        mIoTVideoPlayer.setOption(accessId, key, value);
    }

    @Override
    public void setOption(int accessId, String key, String value) {
        mIoTVideoPlayer.setOption(accessId, key, value);
    }

    @Override
    public void setDisplay(SurfaceHolder sh) {
        mIoTVideoPlayer.setDisplay(sh);
    }

    @Override
    public void setSurface(Surface surface) {
        mIoTVideoPlayer.setSurface(surface);
    }

    /**
     *
     * @param l 播放器出现错误时的错误回调
     */
    @Override
    public void setErrorListener(IErrorListener l) {
        mIoTVideoPlayer.setErrorListener(l);
    }

    @Override
    public void setPreparedListener(IPreparedListener l) {
        mIoTVideoPlayer.setPreparedListener(l);
    }

    @Override
    public void setTimeListener(ITimeListener l) {
        mIoTVideoPlayer.setTimeListener(l);
    }

    @Override
    public void setUserDataListener(IUserDataListener l) {
        mIoTVideoPlayer.setUserDataListener(l);
    }

    @Override
    public void setStatusListener(IStatusListener l) {
        mIoTVideoPlayer.setStatusListener(l);
    }

    @Override
    public void setAvReceiveRateListener(AvReceiveRateListener avReceiveRateListener) {
        mIoTVideoPlayer.setAvReceiveRateListener(avReceiveRateListener);
    }

    @Override
    public void setVideoFluctuationListener(IVideoFluctuationListener videoFluctuationListener) {
        mIoTVideoPlayer.setVideoFluctuationListener(videoFluctuationListener);
    }

    @Override
    public void setVideoFluctuationListener(IVideoFluctuationListener videoFluctuationListener,
            IVideoFluctuationStrategy strategy) {
        mIoTVideoPlayer.setVideoFluctuationListener(videoFluctuationListener, strategy);
    }

    @Deprecated
    @Override
    public void prepare() {
        LogUtils.i(TAG, "MonitorPlayer:prepare");
        mIoTVideoPlayer.prepare();
    }

    @Override
    public void play() {
        LogUtils.i(TAG, "MonitorPlayer:play");
        mIoTVideoPlayer.play();
    }

    /**
     * Ends an active talk first through stopTalk(null), which detaches mAVSender and stops native
     * talk before playback stops. Passing null means no talk result is reported.
     */
    @Override
    public void stop() {
        LogUtils.i(TAG, "MonitorPlayer:stop");
        if (isTalking()) {
            stopTalk(null);
        }
        mIoTVideoPlayer.stop();
    }

    /**
     * Releases the static capture shared by all instances, then the wrapped player. It also clears
     * the filter, so a later talk sends unfiltered audio unless a filter is set again.
     */
    @Override
    public void release() {
        LogUtils.i(TAG, "MonitorPlayer:release");
        if (mAudioCapture != null) {
            mAudioCapture.release();
            mAudioCapture = null;
        }
        mIoTVideoPlayer.release();
        mAudioCaptureFilter = null;
    }

    @Override
    public boolean isPlaying() {
        return mIoTVideoPlayer.isPlaying();
    }

    @Override
    public void mute(boolean mute) {
        mIoTVideoPlayer.mute(mute);
    }

    @Override
    public boolean isMute() {
        return mIoTVideoPlayer.isMute();
    }

    @Override
    public int getPlayState() {
        return mIoTVideoPlayer.getPlayState();
    }

    /**
     * Recording is handled entirely by the wrapped player. The return value comes straight from
     * it.
     */
    @Override
    public boolean startRecord(String path, String fileName, IRecordListener listener) {
        return mIoTVideoPlayer.startRecord(path, fileName, listener);
    }

    @Override
    public boolean startRecord(String path, String fileName, boolean shortTime, IRecordListener listener) {
        return mIoTVideoPlayer.startRecord(path, fileName, shortTime, listener);
    }

    @Override
    public void stopRecord() {
        mIoTVideoPlayer.stopRecord();
    }

    @Override
    public boolean isRecording() {
        return mIoTVideoPlayer.isRecording();
    }

    @Override
    public int getVideoWidth() {
        return mIoTVideoPlayer.getVideoWidth();
    }

    @Override
    public int getVideoHeight() {
        return mIoTVideoPlayer.getVideoHeight();
    }

    @Override
    public int getAvBytesPerSec() {
        return mIoTVideoPlayer.getAvBytesPerSec();
    }

    @Override
    public void snapShot(String path, ISnapShotListener l) {
        mIoTVideoPlayer.snapShot(path, l);
    }

    @Override
    public void snapShot(String path, @IntRange(from = 0, to = 100) int quality, ISnapShotListener l) {
        mIoTVideoPlayer.snapShot(path, quality, l);
    }

    @Override
    public void updateAccessIdAndToken(long accessId, String token) {
        mIoTVideoPlayer.updateAccessIdAndToken(accessId, token);
    }

    @Override
    public void setVideoDecoder(IVideoDecoder decoder) {
        mIoTVideoPlayer.setVideoDecoder(decoder);
    }

    @Override
    public void setAudioDecoder(IAudioDecoder decoder) {
        mIoTVideoPlayer.setAudioDecoder(decoder);
    }

    @Override
    public void setVideoEncoder(IVideoEncoder encoder) {
        mIoTVideoPlayer.setVideoEncoder(encoder);
    }

    @Override
    public void setAudioEncoder(IAudioEncoder encoder) {
        mIoTVideoPlayer.setAudioEncoder(encoder);
    }

    @Override
    public void setVideoRender(IVideoRender render) {
        mIoTVideoPlayer.setVideoRender(render);
    }

    @Override
    public void setAudioRender(IAudioRender render) {
        mIoTVideoPlayer.setAudioRender(render);
    }

    public void setMonitorInnerUserDataLister(IMonitorInnerUserDataLister listener) {
        mIoTVideoPlayer.setMonitorInnerUserDataLister(listener);
    }

    public void setConnectDevStateListener(IConnectDevStateListener connectDevStateListener) {
        mIoTVideoPlayer.setConnectDevStateListener(connectDevStateListener);
    }

    public void setVideoRenderFilter(IVideoRenderFilter filter) {
        mIoTVideoPlayer.setVideoRenderFilter(filter);
    }

    /**
     * 开始对讲
     */
    public void startTalk(IPropertySettingListener listener) {
        // Uses a default timeout of 10, which is passed to the device notification.
        startTalk(listener, 10);
    }

    /**
     * 停止对讲
     */
    public void stopTalk(IPropertySettingListener listener) {
        // On an unsupported ABI it reports 22073 and touches nothing else. Otherwise the device is
        // told that talk ended before the capture is checked, so the notification goes out even
        // when there is no capture. In that case 22075 is then reported and native talk is left
        // untouched.
        if (!IoTVideoSdk.isSupportedCurrentAbi()) {
            if (listener != null) {
                listener.onResult(22073, null);
            }
            return;
        }

        mIoTVideoPlayer.notifyDevAppTalkStatus(false, listener);
        if (mAudioCapture == null) {
            if (listener != null) {
                listener.onResult(22075, null);
            }
            return;
        }
        // Only the sender is detached here. The capture object stays allocated for the next
        // startTalk.
        mAudioCapture.removeAVSender(mAVSender);

        mIoTVideoPlayer.nativeStopTalk();
    }

    /**
     * 判断当前是否正在对讲
     */
    public boolean isTalking() {
        // Reflects the shared capture's recording state, so it can return true for a talk started
        // by another MonitorPlayer instance.
        if (mAudioCapture == null) {
            return false;
        }
        return mAudioCapture.isRecording();
    }

    /**
     * @hide
     */
    @Deprecated
    @Override
    public void changeDefinition(byte definition) {
        mIoTVideoPlayer.changeDefinition(definition);
    }

    public void changeDefinition(byte definition, IResultListener<Boolean> listener) {
        mIoTVideoPlayer.changeDefinition(definition, listener);
    }

    public void changeDefinition(byte definition, boolean playNow, IResultListener<Boolean> listener) {

    }

    /**
     * 获取当前的清晰度
     */
    public int currentDefinition() {
        // Value comes from the wrapped player.
        return mIoTVideoPlayer.getCurrentDefinition();
    }

    /**
     * 开启对讲的NS
     *
     * @param openNS true的时候开启降噪，false不开启降噪。
     * @param nsMode 降噪模式
     */
    public void openAudioRecordNS(boolean openNS, int nsMode) {
        // Creates the shared capture if needed, so noise suppression can be set before talk
        // starts, and startTalk later reuses this instance. Noise suppression works only when the
        // capture is an AudioCapture; any other IAudioCapture just logs an error.
        LogUtils.i(TAG, "openTalkNS, isOpenNS:" + openNS + ", nsMode:" + nsMode);
        if (mAudioCapture == null) {
            mAudioCapture = new AudioCapture(mAudioSource);
        }
        if (mAudioCapture instanceof AudioCapture) {
            ((AudioCapture) mAudioCapture).openNS(openNS, nsMode);
        } else {
            LogUtils.e(TAG, "openTalkNS failure:don't support ns");
        }
    }

    /**
     * 设置AEC开关，开启且尚未初始化时会在后台线程初始化AEC
     *
     * @param openAecSwitch true表示开启AEC, false表示不开启AEC
     */
    public void setAecSwitch(final boolean openAecSwitch, Context context) {
        // A null context returns before the switch is handed to AECManager, so the setting is left
        // unchanged. When AEC is switched on but not yet initialised, a background thread
        // initialises it from the capture header; with the default header that means 8000 Hz. The
        // thread checks again because initialisation may have finished between scheduling and
        // running.
        LogUtils.i(TAG, "setAecSwitch, isOpenAec:" + openAecSwitch + "; context == null:" + (context == null));
        if (context == null) {
            return;
        }
        AECManager.getInstance().setAecSwitch(openAecSwitch, context);
        if (openAecSwitch && !AECManager.getInstance().hasInitAEC()) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    if (!AECManager.getInstance().hasInitAEC()) {
                        int ret = AECManager.getInstance().initAEC(AVUtils.getSampleRate(mAVCaptureHeader),
                                AVUtils.getChannelCounts(mAVCaptureHeader), AVUtils.getSampleSize(mAVCaptureHeader));
                        LogUtils.i(TAG, "setAecSwitch ret:" + ret);
                    }
                }
            }).start();
        } else {
            LogUtils.i(TAG, "close aec lib");
        }
    }

    /**
     * 设置对讲的音频过滤器
     */
    public void setAudioCaptureFilter(IAudioCaptureFilter audioCaptureFilter) {
        // Takes effect from the next captured frame. Passing null turns filtering off.
        this.mAudioCaptureFilter = audioCaptureFilter;
    }

    /**
     * 对讲时，是否发送录制的音频数据，true标识发送，false标识不发送，默认true
     */
    public void isSendTalkAudio(boolean isSendTalkAudio) {
        // When false, sendAudioData drops every frame while the capture keeps running.
        this.mIsSendAudio = isSendTalkAudio;
    }

    /**
     * 设置对讲的AGC开关和增益
     *
     * @param isOpenAgc true 开启AGC，false 不开启
     * @param talkAudioGainDb 对讲音频增益(dB)
     */
    public void setTalkAgcSwitch(boolean isOpenAgc, int talkAudioGainDb) {
        LogUtils.i(TAG, "setTalkAgcSwitch, isOpenAgc:" + isOpenAgc + "; talkAudioGainDb:" + talkAudioGainDb);
        // Both values are static fields of WebRtcAgcControl, so they apply to every player at
        // once. The gain is stored without any range check.
        WebRtcAgcControl.isOpenAgc = isOpenAgc;
        WebRtcAgcControl.audioGainDB = talkAudioGainDb;
    }

    @Override
    public void initLastFramePath(String lastFrameImgPath) {
        mIoTVideoPlayer.initLastFramePath(lastFrameImgPath);
    }

    @Override
    public void initWmPath(String wmPath) {
        mIoTVideoPlayer.initWmPath(wmPath);
    }

    /**
     * Uses stream id 2 and goes through the stream-id overload.
     */
    public void setDataResource(String dataSource) {
        setDataResource(dataSource, 2);
    }

    /**
     * Wraps the stream id in a PlayerUserData and uses access id 1.
     */
    public void setDataResource(String dataSource, int streamId) {
        setDataResource(dataSource, 1, new PlayerUserData(streamId));
    }

    /**
     * Same as the stream-id overload, but also puts the encryption value into PlayerUserData.
     */
    public void setDataResource(String dataSource, int streamId, short encryption) {
        setDataResource(dataSource, 1, new PlayerUserData(streamId, encryption));
    }

    /**
     * The order of checks decides the result reported to the listener. An unsupported ABI gives
     * 22073, and a player that is not playing gives 22074, so talk starts only during playback.
     * After that the device is notified with the timeout, the capture is created from the current
     * audio source if needed, and the sender is registered before start() so the first frames
     * reach mAVSender. Native talk starts last.
     */
    public void startTalk(IPropertySettingListener listener, int timeout) {
        if (!IoTVideoSdk.isSupportedCurrentAbi()) {
            //当前ABI不受支持
            if (listener != null) {
                listener.onResult(22073, null);
            }
            return;
        }

        if (!isPlaying()) {
            LogUtils.e(TAG, "startTalk Player is not playing");
            if (listener != null) {
                listener.onResult(22074, null);
            }
            return;
        }

        mIoTVideoPlayer.notifyDevAppTalkStatus(true, timeout, listener);
        if (mAudioCapture == null) {
            mAudioCapture = new AudioCapture(mAudioSource);
        }

        mAudioCapture.addAVSender(mAVSender);
        mAudioCapture.start();

        mIoTVideoPlayer.nativeStartTalk();
    }

    public void flushAudio() {
        mIoTVideoPlayer.flushAudio();
    }

    /**
     * The volume is passed to the wrapped player unchanged.
     */
    @Override
    public void setPlayerVolume(float value) {
        mIoTVideoPlayer.setPlayerVolume(value);
    }

    @Override
    @NonNull
    public ConnectMode getConnectMode() {
        return mIoTVideoPlayer.getConnectMode();
    }

    @Override
    public int sendUserData(byte[] bytes) {
        return mIoTVideoPlayer.sendUserData(bytes);
    }

    public boolean setAccelRenderMode(AccelRenderModeEnum mode) {
        return mIoTVideoPlayer.setAccelRenderMode(mode);
    }

    /**
     * Applies only the next time the capture is created. That happens after release() or on the
     * first startTalk or openAudioRecordNS.
     */
    public void setAudioSource(int audioSource) {
        this.mAudioSource = audioSource;
    }

    /**
     * Both connection queries come straight from the wrapped player.
     */
    @Override
    public boolean isConnectedDevice() {
        return mIoTVideoPlayer.isConnectedDevice();
    }

    @Override
    public boolean isConnectingOrConnectedDev() {
        return mIoTVideoPlayer.isConnectingOrConnectedDev();
    }
}
