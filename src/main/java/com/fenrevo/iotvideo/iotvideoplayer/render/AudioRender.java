/*
 * Plays decoded PCM through a streaming AudioTrack built from the AVHeader's sample rate, channel
 * count and sample format. Each frame is copied into a reusable array, passed to AECManager when
 * echo cancellation is active, and then written to the track. Every method is synchronized on the
 * instance, so init, frame writes, volume, flush and release from different threads never
 * interleave. The last volume is remembered and applied to each new track.
 */
package com.fenrevo.iotvideo.iotvideoplayer.render;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;

import com.fenrevo.iotvideo.iotvideoplayer.AECManager;
import com.fenrevo.iotvideo.iotvideoplayer.IAudioRender;
import com.fenrevo.iotvideo.iotvideoplayer.codec.AVData;
import com.fenrevo.iotvideo.iotvideoplayer.codec.AVHeader;
import com.fenrevo.iotvideo.utils.AVUtils;
import com.fenrevo.iotvideo.utils.LogUtils;

/**
 * 用 AudioTrack 播放 PCM；回声消除开启时，播放的数据同时作为回声参考交给 {@link AECManager}
 */
public class AudioRender implements IAudioRender {
    private static final String TAG = "AudioRender";
    private AudioTrack mAudioTrack;
    private float mVolume = 1f;
    private byte[] mBuffer = new byte[0];

    @Override
    public synchronized void onInit(AVHeader avHeader) {
        // Any previous track is released first, so calling onInit again replaces the track instead
        // of leaving the old one open.
        onRelease();
        int sampleRate = AVUtils.getSampleRate(avHeader);
        int channel = AVUtils.getChannelCounts(avHeader) == 2 ? AudioFormat.CHANNEL_OUT_STEREO : AudioFormat.CHANNEL_OUT_MONO;
        int format = AVUtils.getSampleFormat(avHeader);
        int bufferSize = AudioTrack.getMinBufferSize(sampleRate, channel, format);
        if (bufferSize <= 0) {
            // Used when getMinBufferSize reports an error or 0. With 8000 Hz, 1 channel and a
            // sample size of 2, this gives 8000 × 1 × 2 / 5 = 3200 bytes.
            bufferSize = sampleRate * AVUtils.getChannelCounts(avHeader) * AVUtils.getSampleSize(avHeader) / 5;
        }
        try {
            mAudioTrack = new AudioTrack(AudioManager.STREAM_MUSIC, sampleRate, channel, format, bufferSize,
                    AudioTrack.MODE_STREAM);
            mAudioTrack.setVolume(mVolume);
            mAudioTrack.play();
        } catch (Exception e) {
            LogUtils.e(TAG, "init AudioTrack error " + e.getMessage());
            // After a failed construction or start, mAudioTrack is null and onFrameUpdate ignores
            // every frame until the next onInit.
            onRelease();
        }
    }

    @Override
    public synchronized void onFrameUpdate(AVData frame) {
        if (mAudioTrack == null || frame == null || frame.data == null || frame.size <= 0) {
            return;
        }
        // The array only grows, and only the first frame.size bytes are used.
        if (mBuffer.length < frame.size) {
            mBuffer = new byte[frame.size];
        }
        // The duplicate keeps frame.data's position unchanged for the caller; the copy starts at
        // that current position.
        frame.data.duplicate().get(mBuffer, 0, frame.size);
        if (AECManager.getInstance().isUsingAEC()) {
            AECManager.getInstance().play(mBuffer, frame.size);
        }
        // The same bytes go to the echo canceller and to the speaker, so both see the same audio.
        mAudioTrack.write(mBuffer, 0, frame.size);
    }

    @Override
    public synchronized void setVolume(float volume) {
        mVolume = volume;
        if (mAudioTrack != null) {
            mAudioTrack.setVolume(volume);
        }
    }

    @Override
    public synchronized void flush() {
        if (mAudioTrack != null) {
            // The track is paused first because AudioTrack.flush only discards queued data while
            // it is paused or stopped; play resumes output afterwards.
            mAudioTrack.pause();
            mAudioTrack.flush();
            mAudioTrack.play();
        }
    }

    @Override
    public synchronized void onRelease() {
        if (mAudioTrack != null) {
            try {
                // stop throws IllegalStateException on a track that never initialized. It is
                // caught so release and nulling still happen.
                mAudioTrack.stop();
            } catch (IllegalStateException e) {
                LogUtils.e(TAG, "stop AudioTrack error " + e.getMessage());
            }
            mAudioTrack.release();
            mAudioTrack = null;
        }
    }
}
