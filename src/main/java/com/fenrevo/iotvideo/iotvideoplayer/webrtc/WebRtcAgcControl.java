/*
 * Wraps a native gain control instance whose handle is created in the constructor and kept until
 * freeAgcControl releases it and resets it to 0. The expected order is initAgcControl to fix the
 * 10 ms chunk sizes from the stream format, then setAgcControlConfig to push the static gain, then
 * agcAudioData for each buffer. agcAudioData cuts the PCM into 10 ms chunks, reads each as
 * little-endian shorts, processes it natively and writes the result back at the same offset. The
 * static isOpenAgc flag gates init and config but not processing, and a 0 handle or unsupported
 * ABI makes every method return early.
 */
package com.fenrevo.iotvideo.iotvideoplayer.webrtc;

import com.fenrevo.iotvideo.IoTVideoSdk;
import com.fenrevo.iotvideo.utils.LogUtils;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

//Webrtc 增益控制（与虚拟mic有关的函数未使用）
public class WebRtcAgcControl {

    private static final String TAG = "WebRtcAgcControl";

    /**
     * Static, so one switch covers every instance; only init and config read it, agcAudioData does
     * not.
     */
    public static boolean isOpenAgc; // 是否开启音频增益控制（默认关闭）
    /**
     * Shared by all instances; it is read only when setAgcControlConfig runs and is narrowed to
     * short there.
     */
    public static int audioGainDB = 0; // 音频增益大小
    /**
     * A value of 0 sends every method down its early-return path; freeAgcControl sets it back to
     * 0.
     */
    private long nativeAgcInstance;
    private int m10msAudioPcmLength; //10ms数据的pcm长度
    private int audioSample; //音频的采样率
    private int m10msAudioSamples; //10ms时长中数值的个数

    public WebRtcAgcControl()  {
        nativeAgcInstance = nativeAgcCreate();
        LogUtils.i(TAG, "WebRtcAgcControl create native instance addr:" + nativeAgcInstance + "; audioGainDB:" + audioGainDB);
    }

    /**
     * 初始化一个agc 结构体，使用完需要进行free 操作
     * minLevel ：Minimum possible mic level.
     * maxLevel : Maximum possible mic level.
     * agcMode  :the agc mode(kAgcModeUnchanged, kAgcModeAdaptiveAnalog, kAgcModeAdaptiveDigital
     * and kAgcModeFixedDigital)
     * fs      ：Sampling frequency
     */
    public int initAgcControl(int audioSample, int audioChannels, int audioBitsPerSample) {
        if(!IoTVideoSdk.isSupportedCurrentAbi()){
            LogUtils.e(TAG, "initAgcControl failure:don't support abi");
            return -1;
        }
        if(!isOpenAgc){
            LogUtils.i(TAG, "initAgcControl failure:is not open agc");
            return -1;
        }
        if (nativeAgcInstance == 0) {
            LogUtils.e(TAG, "initAgcControl failure:native obj has not created");
            return -1;
        }
        this.audioSample = audioSample;
        // Samples per 10 ms for one channel, e.g. 8000 / 100 = 80; a rate under 100 gives 0 and
        // falls back to 80.
        this.m10msAudioSamples = audioSample / 100;
        // The result is used as a byte length that is halved into shorts, e.g. 8000 Hz, 1 channel
        // and 2 give 8000*1*2*10/1000 = 160 bytes, i.e. 80 shorts.
        this.m10msAudioPcmLength = audioSample * audioChannels * audioBitsPerSample * 10 / 1000;
        if(m10msAudioSamples <= 0){
            m10msAudioSamples = 80;
        }
        LogUtils.i(TAG, "initAgcControl m10msAudioPcmLength:" + m10msAudioPcmLength);
        // Fixed arguments are level range 0 to 255 and mode 3, plus the sample rate; the native
        // return code is passed straight back.
        return nativeAgcInit(nativeAgcInstance, 0, 255, 3, audioSample);
    }

    public int setAgcControlConfig(boolean enableLimiter) {
        if(!IoTVideoSdk.isSupportedCurrentAbi()){
            LogUtils.e(TAG, "setAgcControlConfig failure:don't support abi");
            return -1;
        }
        if(!isOpenAgc){
            LogUtils.i(TAG, "initAgcControl failure:is not open agc");
            return -1;
        }
        if (nativeAgcInstance == 0) {
            LogUtils.e(TAG, "setAgcControlConfig failure:native obj has not created");
            return -1;
        }
        // Target level is always 0, and enableLimiter fills the native parameter named bypass.
        return nativeAgcSetConfig(nativeAgcInstance, (short)0, (short) audioGainDB, enableLimiter);
    }

    /**
     * 对音频数据进行Agc增益处理
     */
    public byte[] agcAudioData(byte[] input) {
        if(input == null || input.length <= 0){
            LogUtils.e(TAG, "agcAudioData failure:input data or outData is invalid");
            return input;
        }
        if(!IoTVideoSdk.isSupportedCurrentAbi()){
            LogUtils.e(TAG, "agcAudioData failure:don't support abi");
            return input;
        }
        if (nativeAgcInstance == 0) {
            LogUtils.e(TAG, "agcAudioData failure:native obj has not created");
            return input;
        }
        byte[] output = new byte[input.length];
        byte[] x = new byte[m10msAudioPcmLength];
        short[] x_short = new short[m10msAudioPcmLength/2];
        short[] out_short = new short[m10msAudioPcmLength/2];
        int mic_level_in = 0;
        int echo = 0;
        int keyPressed = 0;
        // Requires a prior successful initAgcControl and an input length that is a multiple of
        // m10msAudioPcmLength; otherwise the arraycopy of the last chunk throws
        // IndexOutOfBoundsException.
        for(int pos = 0; pos < input.length;pos += m10msAudioPcmLength){
            //转向操作
            System.arraycopy(input, pos, x, 0, m10msAudioPcmLength);
            //byte 转向 short
            ByteBuffer.wrap(x).order(ByteOrder.LITTLE_ENDIAN)
                    .asShortBuffer()
                    .get(x_short);

            // Mic level, echo and saturation inputs are all 0 with one band and no bypass; the
            // return code is ignored and out_short is written back as is.
            nativeAgcProcess(nativeAgcInstance, x_short, 1, m10msAudioSamples, out_short, mic_level_in, echo, keyPressed, false);

            //short转向byte
            ByteBuffer.wrap(x).order(ByteOrder.LITTLE_ENDIAN)
                    .asShortBuffer()
                    .put(out_short);
            System.arraycopy(x, 0, output, pos, m10msAudioPcmLength);
        }
        return output;
    }

    public void freeAgcControl() {
        if(!IoTVideoSdk.isSupportedCurrentAbi()){
            LogUtils.e(TAG, "freeAgcControl failure:don't support abi");
            return;
        }
        if (nativeAgcInstance == 0) {
            LogUtils.e(TAG, "freeAgcControl failure:native obj has not created");
            return;
        }
        nativeAgcFree(nativeAgcInstance);
        // Resetting the handle makes later calls hit the 0 guard instead of freeing the same
        // native instance twice.
        nativeAgcInstance = 0;
    }

    private native long nativeAgcCreate();
    private native int nativeAgcInit(long agcInst, int minLevel, int maxLevel, int agcMode, int sampFreq);
    private native int nativeAgcProcess(long agcInst, short[] inNear, int numBands, int samples, short[] out,
                               int inMicLevel, int inEchoEstimate, int inSaturation, boolean bypass);
    private native int nativeAgcSetConfig(long agcInst, short TargetLevel, short Gain, boolean bypass);
    private native int nativeAgcFree(long agcInst);

    private native int nativeAgcAddFarend(long agcInst, short[] farend, int samples);
    private native int nativeAgcAddMic(long agcInst, short[] input, int samples, int numBands);
    private native int nativeAgcVirtualMic(long agcInst, short[] inOutMic, int samples, int numBands,
                                         int gain, int curLevel);
}
