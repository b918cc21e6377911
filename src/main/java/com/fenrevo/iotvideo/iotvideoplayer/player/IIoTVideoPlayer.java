/*
 * Declares the player contract. A device id and stream fields are set as the data source, a view
 * or surface plus listeners and optional custom encoders, decoders and renders are attached, and
 * prepare, play, stop and release drive the session. Recording, snapshots, mute, volume,
 * definition changes and sending user data act on that session, and the query methods report size,
 * byte rate, play state and connection state. Being an interface, it fixes no call order or
 * threading itself; those come from the implementing player.
 */
package com.fenrevo.iotvideo.iotvideoplayer.player;

import android.view.Surface;
import android.view.SurfaceHolder;

import androidx.annotation.NonNull;

import com.fenrevo.iotvideo.iotvideoplayer.AvReceiveRateListener;
import com.fenrevo.iotvideo.iotvideoplayer.ConnectMode;
import com.fenrevo.iotvideo.iotvideoplayer.IAudioRender;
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
import com.fenrevo.iotvideo.iotvideoplayer.IoTVideoView;
import com.fenrevo.iotvideo.iotvideoplayer.codec.IAudioDecoder;
import com.fenrevo.iotvideo.iotvideoplayer.codec.IAudioEncoder;
import com.fenrevo.iotvideo.iotvideoplayer.codec.IVideoDecoder;
import com.fenrevo.iotvideo.iotvideoplayer.codec.IVideoEncoder;

/**
 * 播放器：连接设备、接收并渲染音视频、录像、截图
 */
public interface IIoTVideoPlayer {
    void setVideoView(IoTVideoView videoView);

    /**
     * @param dataSource 设备 id
     * @param sourceType 数据源类型
     * @param userData   数据源携带的字段
     */
    void setDataResource(String dataSource, int sourceType, PlayerUserData userData);

    /**
     * Two overloads set the same category and key, one with a numeric value and one with a text
     * value.
     */
    void setOption(int category, String key, long value);

    void setOption(int category, String key, String value);

    void setDisplay(SurfaceHolder holder);

    void setSurface(Surface surface);

    void setErrorListener(IErrorListener listener);

    void setPreparedListener(IPreparedListener listener);

    void setTimeListener(ITimeListener listener);

    void setUserDataListener(IUserDataListener listener);

    void setStatusListener(IStatusListener listener);

    void setAvReceiveRateListener(AvReceiveRateListener listener);

    void setVideoFluctuationListener(IVideoFluctuationListener listener);

    /**
     * This overload also takes a strategy object that goes with the fluctuation listener.
     */
    void setVideoFluctuationListener(IVideoFluctuationListener listener, IVideoFluctuationStrategy strategy);

    void prepare();

    void play();

    void stop();

    void release();

    boolean isPlaying();

    void mute(boolean mute);

    boolean isMute();

    int getPlayState();

    boolean startRecord(String path, String fileName, IRecordListener listener);

    /**
     * The shortTime flag is the only difference from the four-argument overload.
     */
    boolean startRecord(String path, String fileName, boolean shortTime, IRecordListener listener);

    void stopRecord();

    boolean isRecording();

    int getVideoWidth();

    int getVideoHeight();

    int getAvBytesPerSec();

    void snapShot(String path, ISnapShotListener listener);

    /**
     * This overload adds a quality value; the shorter one leaves it out.
     */
    void snapShot(String path, int quality, ISnapShotListener listener);

    void updateAccessIdAndToken(long accessId, String token);

    void setVideoDecoder(IVideoDecoder decoder);

    void setAudioDecoder(IAudioDecoder decoder);

    void setVideoEncoder(IVideoEncoder encoder);

    void setAudioEncoder(IAudioEncoder encoder);

    void setVideoRender(IVideoRender render);

    void setAudioRender(IAudioRender render);

    /**
     * The definition is a single byte, unlike the int streamId in PlayerUserData.
     */
    void changeDefinition(byte definition);

    /**
     * 停止时把最后一帧保存为这个 jpg 文件（完整路径）
     */
    void initLastFramePath(String path);

    /**
     * 录像时叠加的水印
     */
    void initWmPath(String path);

    void setPlayerVolume(float volume);

    @NonNull
    ConnectMode getConnectMode();

    /**
     * Sends raw bytes and returns an int status.
     */
    int sendUserData(byte[] data);

    boolean isConnectedDevice();

    /**
     * This check is broader than isConnectedDevice because it also counts a connection that is
     * still being set up.
     */
    boolean isConnectingOrConnectedDev();
}
