/*
 * Singleton holding one echo-canceller state: play appends loudspeaker samples to the far-end
 * buffer, capture filters one microphone block against it and then drops the far-end samples it
 * matched, and get20MsCaptureData copies the stored result out. initAEC must run first to size the
 * buffers; processing then needs setAecSwitch(true) followed by startAEC, and while not in use
 * play, capture and get20MsCaptureData return at once. Every instance method is synchronized, so
 * playback and capture threads can call in concurrently.
 */
package com.fenrevo.iotvideo.iotvideoplayer;

import android.content.Context;
import android.media.AudioManager;

import com.fenrevo.iotvideo.utils.LogUtils;

/**
 * 对讲回声消除：以播放出去的声音（{@link #play}）为参考，用 NLMS 自适应滤波估计麦克风里的回声并减去。
 * 采集以 20 毫秒为一块：{@link #capture} 处理一块，{@link #get20MsCaptureData} 取出处理结果。
 */
public class AECManager {
    private static final String TAG = "AECManager";
    /**
     * At 8000 Hz, 16 ms gives 8000 * 16 / 1000 = 128 filter taps.
     */
    private static final int FILTER_LENGTH_MS = 16;
    private static final float STEP_SIZE = 0.5f;

    private static final AECManager INSTANCE = new AECManager();

    private boolean mAecSwitch;
    private boolean mInited;
    private boolean mUsing;
    private int m20msLength;
    private float[] mWeights;
    // Far-end samples: the last FILTER_LENGTH samples already matched to capture, then those not yet matched.
    private short[] mFarEnd;
    private int mFarEndCount;
    private short[] mOutput;

    private AECManager() {
    }

    public static AECManager getInstance() {
        return INSTANCE;
    }

    /**
     * 打开时把通话模式设为语音通信，关闭时恢复普通模式
     */
    public synchronized void setAecSwitch(boolean open, Context context) {
        mAecSwitch = open;
        AudioManager audioManager = (AudioManager) context.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
        if (audioManager != null) {
            audioManager.setMode(open ? AudioManager.MODE_IN_COMMUNICATION : AudioManager.MODE_NORMAL);
        }
        if (!open) {
            mUsing = false;
        }
    }

    public synchronized boolean hasInitAEC() {
        return mInited;
    }

    /**
     * @param sampleSize 每个采样的字节数，只支持 2（16 位）
     */
    public synchronized int initAEC(int sampleRate, int channels, int sampleSize) {
        if (sampleSize != 2) {
            LogUtils.e(TAG, "initAEC failure:sample size " + sampleSize);
            return -1;
        }
        // Bytes in 20 ms: 8000 Hz mono 16-bit gives 8000 * 1 * 2 / 50 = 320.
        m20msLength = sampleRate * channels * sampleSize / 50;
        int filterLength = sampleRate * FILTER_LENGTH_MS / 1000;
        mWeights = new float[filterLength];
        // Room for filterLength samples of history plus one second of unmatched far end, e.g. 128
        // + 8000 = 8128.
        mFarEnd = new short[filterLength + sampleRate];
        // Starting the count at filterLength makes the history all zeros, read as silence before
        // any playback.
        mFarEndCount = filterLength;
        mOutput = new short[m20msLength / 2];
        mInited = true;
        LogUtils.i(TAG, "initAEC sampleRate:" + sampleRate + ", channels:" + channels + ", 20ms length:" + m20msLength);
        return 0;
    }

    public synchronized boolean isUsingAEC() {
        return mUsing;
    }

    /**
     * 开关打开且已初始化时开始消除回声
     */
    public synchronized void startAEC() {
        // If the switch is off or initAEC has not run, this leaves processing off.
        mUsing = mAecSwitch && mInited;
    }

    public synchronized void stopAEC() {
        mUsing = false;
    }

    public synchronized void destroyAEC() {
        mUsing = false;
        mInited = false;
        mWeights = null;
        mFarEnd = null;
        mOutput = null;
    }

    /**
     * 20 毫秒采集数据的字节数，初始化前为 0
     */
    public synchronized int get20msAudioLength() {
        return m20msLength;
    }

    /**
     * 播放出去的 PCM（16 位小端），作为回声参考
     */
    public synchronized void play(byte[] data, int length) {
        if (!mUsing) {
            return;
        }
        int samples = length / 2;
        int room = mFarEnd.length - mFarEndCount;
        // Example with 8128 slots: count 8100 and 160 new samples leave room 28, so the 132 oldest
        // unmatched samples go, the count drops to 7968 and the append fills the buffer to 8128.
        if (samples > room) {
            // The far end is ahead of capture by more than a second: keep the newest samples.
            int drop = samples - room;
            int filterLength = mWeights.length;
            System.arraycopy(mFarEnd, filterLength + drop, mFarEnd, filterLength, mFarEndCount - filterLength - drop);
            mFarEndCount -= drop;
        }
        for (int i = 0; i < samples; i++) {
            // Little-endian: the low byte is masked to 0..255 and the high byte keeps its sign, so
            // 0x34, 0x12 gives 0x1234 = 4660.
            mFarEnd[mFarEndCount++] = (short) ((data[2 * i] & 0xff) | (data[2 * i + 1] << 8));
        }
    }

    /**
     * 处理一块 20 毫秒的麦克风数据（16 位小端），结果由 {@link #get20MsCaptureData} 取出
     */
    public synchronized void capture(byte[] data) {
        // Short blocks are ignored and mOutput keeps the previous result.
        if (!mUsing || data.length < m20msLength) {
            return;
        }
        int filterLength = mWeights.length;
        int samples = mOutput.length;
        for (int n = 0; n < samples; n++) {
            int near = (short) ((data[2 * n] & 0xff) | (data[2 * n + 1] << 8));
            // The far-end sample played at the same time as this near sample; silence once the far end runs out.
            int current = filterLength + n;
            float echo = 0f;
            // Starting at 1 keeps the division below finite when the far end is silent.
            float energy = 1f;
            for (int k = 0; k < filterLength; k++) {
                int index = current - k;
                float far = index < mFarEndCount ? mFarEnd[index] : 0f;
                echo += mWeights[k] * far;
                energy += far * far;
            }
            // The residual is both the output sample and the signal that drives the weight update.
            float error = near - echo;
            float step = STEP_SIZE * error / energy;
            for (int k = 0; k < filterLength; k++) {
                int index = current - k;
                if (index < mFarEndCount) {
                    mWeights[k] += step * mFarEnd[index];
                }
            }
            mOutput[n] = (short) Math.max(Short.MIN_VALUE, Math.min(Short.MAX_VALUE, Math.round(error)));
        }
        // Only unmatched samples can be consumed: with count 228 and 160 near samples, 100 go and
        // the count returns to 128, leaving the last 128 samples as history.
        int consumed = Math.min(samples, mFarEndCount - filterLength);
        System.arraycopy(mFarEnd, consumed, mFarEnd, 0, mFarEndCount - consumed);
        mFarEndCount -= consumed;
    }

    /**
     * 取出上一次 {@link #capture} 的结果
     */
    public synchronized void get20MsCaptureData(byte[] data) {
        if (!mUsing) {
            return;
        }
        // Writes back little-endian, stopping at whichever of mOutput or data ends first.
        for (int n = 0; n < mOutput.length && 2 * n + 1 < data.length; n++) {
            data[2 * n] = (byte) mOutput[n];
            data[2 * n + 1] = (byte) (mOutput[n] >> 8);
        }
    }
}
