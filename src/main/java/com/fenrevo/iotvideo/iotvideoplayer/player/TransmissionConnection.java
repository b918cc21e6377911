/*
 * Wraps one IoTVideoPlayer per instance as a data-only connection behind the IIoTVideoPlayer
 * interface. Connection, option, listener, user-data, volume and lifecycle calls are forwarded to
 * the player unchanged. The methods for views, surfaces, renderers, codecs, recording, snapshots,
 * muting, definition, the time listener, play state and video size throw IllegalStateException.
 * Subclasses adjust behaviour by overriding the one-argument setDataResource, which routes through
 * the three-argument form, and by registering listeners through the forwarding setters. A caller
 * sets the data source, calls prepare and play, exchanges bytes with sendUserData and the
 * user-data listener, and finishes with stop and release.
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
import com.fenrevo.iotvideo.iotvideoplayer.IoTVideoPlayer;
import com.fenrevo.iotvideo.iotvideoplayer.IoTVideoView;
import com.fenrevo.iotvideo.iotvideoplayer.codec.IAudioDecoder;
import com.fenrevo.iotvideo.iotvideoplayer.codec.IAudioEncoder;
import com.fenrevo.iotvideo.iotvideoplayer.codec.IVideoDecoder;
import com.fenrevo.iotvideo.iotvideoplayer.codec.IVideoEncoder;
import com.fenrevo.iotvideo.utils.rxjava.IMultiResultListener;
import com.fenrevo.iotvideo.utils.rxjava.IResultListener;

import java.util.List;

public class TransmissionConnection implements IIoTVideoPlayer {

    /**
     * Created in the constructor and never reassigned here. Every forwarding method uses it, so
     * after release() this connection has no other player to fall back on.
     */
    protected IoTVideoPlayer mIoTVideoPlayer;

    /**
     * Each connection owns its own player, so listeners and data sources set on one instance do
     * not reach another.
     */
    public TransmissionConnection() {
        mIoTVideoPlayer = new IoTVideoPlayer();
    }

    /**
     * This and the next two methods are extras outside the interface; they pass straight to the
     * player's thumbnail API, with cancellation and removal keyed on the listener object given.
     */
    public void downloadThumb(List<Long> timeStamps, IMultiResultListener<byte[]> callback) {
        mIoTVideoPlayer.downloadThumbnail(timeStamps, callback);
    }

    public void cancelThumbDownload(IResultListener<byte[]> listener) {
        mIoTVideoPlayer.cancelThumbnailDownload(listener);
    }

    public void removeEmitterFromMap(IMultiResultListener<byte[]> listener) {
        mIoTVideoPlayer.removeEmitterFromMap(listener);
    }

    /**
     * 初始化最近一帧数据保存路径，必须 完整路径（路径+文件名+图片扩展名）
     *
     * @param path 路径
     */
    @Override
    public void initLastFramePath(String path) {
        mIoTVideoPlayer.initLastFramePath(path);
    }

    /**
     * 初始化水印 jpg所在的路径，必须为完整路径（路径+文件名+图片扩展名）
     *
     * @param path      路径
     */
    @Override
    public void initWmPath(String path) {
        mIoTVideoPlayer.initWmPath(path);
    }

    @Override
    public void setOption(int category, String key, long value) {
        mIoTVideoPlayer.setOption(category, key, value);
    }

    @Override
    public void setVideoView(IoTVideoView iotVideoView) {
        // Media methods throw an unchecked exception instead of doing nothing, so a caller that
        // wires this class into a video view or pipeline fails immediately.
        throw new IllegalStateException("TransmissionConnection not support media");
    }

    /**
     * Default data type 3 with zeroed user data. TimeLapseDownloadConnection overrides this with
     * type 6, and both reach the player through the three-argument overload.
     */
    public void setDataResource(String path) {
        setDataResource(path, 3, new PlayerUserData(0, 0, 0));
    }

    @Override
    public void setVideoRender(IVideoRender videoRender) {
        throw new IllegalStateException("TransmissionConnection not support media");
    }

    @Override
    public void setVideoEncoder(IVideoEncoder videoEncoder) {
        throw new IllegalStateException("TransmissionConnection not support media");
    }

    @Override
    public void setVideoDecoder(IVideoDecoder videoDecoder) {
        throw new IllegalStateException("TransmissionConnection not support media");
    }

    @Override
    public void setSurface(Surface surface) {
        throw new IllegalStateException("TransmissionConnection not support media");
    }

    @Override
    public void setDisplay(SurfaceHolder surfaceHolder) {
        throw new IllegalStateException("TransmissionConnection not support media");
    }

    @Override
    public void setAudioRender(IAudioRender audioRender) {
        throw new IllegalStateException("TransmissionConnection not support media");
    }

    @Override
    public void setAudioEncoder(IAudioEncoder audioEncoder) {
        throw new IllegalStateException("TransmissionConnection not support media");
    }

    @Override
    public void setAudioDecoder(IAudioDecoder audioDecoder) {
        throw new IllegalStateException("TransmissionConnection not support media");
    }

    @Override
    public void setErrorListener(IErrorListener errorListener) {
        // TimeLapseDownloadConnection registers its error callback through this setter, and its
        // reply callback through setUserDataListener below.
        mIoTVideoPlayer.setErrorListener(errorListener);
    }

    @Override
    public void setAvReceiveRateListener(AvReceiveRateListener avReceiveRateListener) {
        mIoTVideoPlayer.setAvReceiveRateListener(avReceiveRateListener);
    }

    @Override
    public void setUserDataListener(IUserDataListener userDataListener) {
        mIoTVideoPlayer.setUserDataListener(userDataListener);
    }

    @Override
    public void setTimeListener(ITimeListener timeListener) {
        // Unlike the status and prepared listeners just below, the time listener is treated as
        // media-only and rejected.
        throw new IllegalStateException("TransmissionConnection not support media");
    }

    @Override
    public void setStatusListener(IStatusListener statusListener) {
        mIoTVideoPlayer.setStatusListener(statusListener);
    }

    @Override
    public void setPreparedListener(IPreparedListener preparedListener) {
        mIoTVideoPlayer.setPreparedListener(preparedListener);
    }

    /**
     * 设置回调
     *
     * @param listener    流畅度回调
     * @param netDetector 网络测速器
     */
    @Override
    public void setVideoFluctuationListener(IVideoFluctuationListener listener, IVideoFluctuationStrategy netDetector) {
        mIoTVideoPlayer.setVideoFluctuationListener(listener, netDetector);
    }

    @Override
    public void setVideoFluctuationListener(IVideoFluctuationListener listener) {
        mIoTVideoPlayer.setVideoFluctuationListener(listener);
    }

    /**
     * 查询sdk 预计播放速度
     *
     * @return 预计码率
     */
    @Override
    public int getAvBytesPerSec() {
        return mIoTVideoPlayer.getAvBytesPerSec();
    }

    /**
     * 准备, 失败回调{@link IErrorListener}
     */
    @Override
    public void prepare() {
        mIoTVideoPlayer.prepare();
    }

    /**
     * 开始播放, 失败回调{@link IErrorListener}
     */
    @Override
    public void play() {
        // Forwarded as-is, even though isPlaying and getPlayState throw here; connection state
        // must be read through isConnectedDevice or the status listener instead.
        mIoTVideoPlayer.play();
    }

    @Override
    public void changeDefinition(byte definition) {
        throw new IllegalStateException("TransmissionConnection not support media");
    }

    /**
     * 设置播放器播放音量
     */
    @Override
    public void setPlayerVolume(float volume) {
        // Still forwarded to the player, although mute and isMute below throw.
        mIoTVideoPlayer.setPlayerVolume(volume);
    }

    @Override
    public void mute(boolean isMute) {
        throw new IllegalStateException("TransmissionConnection not support media");
    }

    @Override
    public boolean isMute() {
        throw new IllegalStateException("TransmissionConnection not support media");
    }

    @Override
    public void snapShot(String bucketId, ISnapShotListener listener) {
        throw new IllegalStateException("TransmissionConnection not support media");
    }

    @Override
    public void snapShot(String bucketId, int type, ISnapShotListener listener) {
        throw new IllegalStateException("TransmissionConnection not support media");
    }

    @Override
    public boolean startRecord(String recordId, String recordPath, IRecordListener iRecordListener) {
        throw new IllegalStateException("TransmissionConnection not support media");
    }

    @Override
    public void stopRecord() {
        throw new IllegalStateException("TransmissionConnection not support media");
    }

    @Override
    public boolean startRecord(String recordId, String recordPath, boolean includ_record, IRecordListener listener) {
        throw new IllegalStateException("TransmissionConnection not support media");
    }


    @Override
    public int sendUserData(byte[] data) {
        return mIoTVideoPlayer.sendUserData(data);
    }

    @Override
    public boolean isPlaying() {
        throw new IllegalStateException("TransmissionConnection not support media");
    }

    @Override
    public int getPlayState() {
        throw new IllegalStateException("TransmissionConnection not support media");
    }

    @Override
    public boolean isRecording() {
        throw new IllegalStateException("TransmissionConnection not support media");
    }

    @Override
    public boolean isConnectingOrConnectedDev() {
        return mIoTVideoPlayer.isConnectingOrConnectedDev();
    }

    @Override
    public boolean isConnectedDevice() {
        return mIoTVideoPlayer.isConnectedDevice();
    }

    @Override
    public void updateAccessIdAndToken(long accessId, String accessToken) {
        // Passes new access credentials to the player without touching any other state held here.
        mIoTVideoPlayer.updateAccessIdAndToken(accessId, accessToken);
    }

    @Override
    @NonNull
    public ConnectMode getConnectMode() {
        return mIoTVideoPlayer.getConnectMode();
    }

    /**
     * stop and release are forwarded with no local cleanup, since this class keeps no state
     * besides the player.
     */
    @Override
    public void stop() {
        mIoTVideoPlayer.stop();
    }

    /**
     * 释放
     */
    @Override
    public void release() {
        mIoTVideoPlayer.release();
    }

    /**
     * String-valued counterpart of the long setOption overload; both forward category, key and
     * value unchanged.
     */
    @Override
    public void setOption(int category, String key, String value) {
        mIoTVideoPlayer.setOption(category, key, value);
    }

    /**
     * Width and height throw because no video is decoded on this connection.
     */
    @Override
    public int getVideoWidth() {
        throw new IllegalStateException("TransmissionConnection not support media");
    }

    @Override
    public int getVideoHeight() {
        throw new IllegalStateException("TransmissionConnection not support media");
    }

    /**
     * 设置数据源
     *
     * @param path 拉流数据源
     * @param dataType 数据源类型
     * @param playerUserData 数据源携带的字段
     */
    @Override
    public void setDataResource(String path, int dataType, PlayerUserData playerUserData) {
        mIoTVideoPlayer.setDataResource(path, dataType, playerUserData);
    }
}
