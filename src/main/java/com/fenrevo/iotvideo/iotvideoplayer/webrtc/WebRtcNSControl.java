/*
 * Wraps a native noise suppressor, using only the nsx functions: the constructor creates the
 * instance and freeNSControl releases it. initNSControl checks the mode and channel count, records
 * the byte length of a 10 ms chunk and sets the native rate and policy. nsAudioData then cuts each
 * PCM buffer into 10 ms chunks, reads each as little-endian shorts, denoises it natively, writes
 * it back at the same offset and copies a short trailing chunk through unchanged. When the debug
 * streams are non-null, each call also appends the raw input and the output to them, and
 * freeNSControl flushes and closes them.
 */
package com.fenrevo.iotvideo.iotvideoplayer.webrtc;

import com.fenrevo.iotvideo.IoTVideoSdk;
import com.fenrevo.iotvideo.utils.LogUtils;

import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

//Webrtc 音频降噪控制
public class WebRtcNSControl {
    private static final String TAG = "WebRtcNSControl";
    private static final boolean SAVE_DEBUG_DATA_TO_FILE = false; //是否保存音频数据源和降噪后的数据
    private static final String DEBUG_FILE_DIRECT = "/sdcard/Android/data/com.fenrevo.iotvideo.test/files/Movies";
    private static final String DEBUG_BEFORE_NS_FILE_NAME = "ns_before.pcm";
    private static final String DEBUG_AFTER_NS_FILE_NAME = "ns_after.pcm";


    /**
     * initNSControl accepts exactly these three values and rejects anything outside 0..2.
     */
    public static final int NS_MODE_MILD = 0;
    public static final int NS_MODE_MEDIUM = 1;
    public static final int NS_MODE_AGGRESSIVE = 2;
    public static final int MAX_SUPPORT_AUDIO_CHANNEL_COUNT = 2; //最大支持两个通道的音频进行降噪处理

    /**
     * Starts at 2, the same as NS_MODE_AGGRESSIVE, which is what the constructor logs;
     * initNSControl overwrites it.
     */
    private int mNSMode = 2; //降噪模式
    private int mAudioChannels = 1; //音频通道数目：1或2
    private long nativeNSInstance;
    /**
     * Byte count of one 10 ms chunk across all channels; it stays 0 until initNSControl runs.
     */
    private int m10msAudioPcmLength; //10ms数据的pcm长度
    private int audioSample; // 音频的采样率
    private FileOutputStream mBeforeNSStream; //ns降噪的源数据保存文件流
    private FileOutputStream mAfterNSStream; //ns降噪保存的数据
    public WebRtcNSControl()  {
        nativeNSInstance = nsxCreate();
        LogUtils.i(TAG, "WebRtcNSControl create native instance addr:" + nativeNSInstance + "; nsMode:" + mNSMode);
    }

    public void freeNSControl() {
        if(!IoTVideoSdk.isSupportedCurrentAbi()){
            LogUtils.e(TAG, "freeNSControl failure:don't support abi");
            return;
        }
        if (nativeNSInstance == 0) {
            LogUtils.e(TAG, "freeNSControl failure:native obj has not created");
            return;
        }
        // The two streams are handled as a pair, and only the before-stream decides whether both
        // are flushed and closed.
        if (mBeforeNSStream != null) {
            try {
                mBeforeNSStream.flush();
                mBeforeNSStream.close();
                mBeforeNSStream = null;
                mAfterNSStream.flush();
                mAfterNSStream.close();
                mAfterNSStream = null;
            } catch (IOException e) {
                LogUtils.e(TAG, "freeNSControl close file stream exception:" + e.getMessage());
            }
        }
        // The native instance is freed even if closing a stream threw, and the handle goes back to
        // 0 so later calls take the guard above.
        nsxFree(nativeNSInstance);
        nativeNSInstance = 0;
    }

    /**
     * 初始化一个实时流ns结构体
     * 1.mode : 取值0，1，2（0 :offers mild suppression 1: medium and 2: aggressive suppression）
     * 2.fs  :Sampling frequency
     */
    public int initNSControl(int audioSample, int audioBytesPerSample, int audioChannels, int mode) {
        if(!IoTVideoSdk.isSupportedCurrentAbi()){
            LogUtils.e(TAG, "initNSControl failure:don't support abi");
            return -1;
        }
        if (nativeNSInstance == 0) {
            LogUtils.e(TAG, "initNSControl failure:native obj has not created");
            return -1;
        }
        if(mode < 0 || mode > 2){
            LogUtils.e(TAG, "initNSControl failure:the value of nsMode is invalid, nsMode:" + mode);
            return -1;
        }
        // Only 1 or 2 channels get past this check.
        if(audioChannels <= 0 || MAX_SUPPORT_AUDIO_CHANNEL_COUNT < audioChannels){
            LogUtils.e(TAG, "initNSControl failure:the count of channel is invalid, channelNums:" + audioChannels);
            return -1;
        }
        this.audioSample = audioSample;
        // Example: 16000 Hz, 2 bytes per sample and 1 channel give 16000*2*1*10/1000 = 320 bytes,
        // i.e. 160 shorts; 2 channels double it to 640.
        this.m10msAudioPcmLength = audioSample * audioBytesPerSample * audioChannels * 10 / 1000;
        this.mNSMode = mode;
        this.mAudioChannels = audioChannels;
        LogUtils.i(TAG, "initNSControl m10msAudioPcmLength:" + m10msAudioPcmLength + ", mNSMode:" + mNSMode
                + ", mAudioChannels:" + mAudioChannels);
        // The sample rate goes to native unchanged, and the mode set afterwards is the one just
        // validated.
        int errorNum = nsxInit(nativeNSInstance, audioSample);
        // Bitwise OR yields nonzero whenever either call returns nonzero, e.g. 0 | -1 = -1.
        errorNum = errorNum | nsxSetPolicy(nativeNSInstance, mNSMode);
        return errorNum;
    }

    /**
     * 对音频数据进行降噪处理
     */
    public byte[] nsAudioData(byte[] input) {
        if(input == null || input.length <= 0){
            LogUtils.e(TAG, "nsAudioData failure:input data or outData is invalid");
            return input;
        }
        if(!IoTVideoSdk.isSupportedCurrentAbi()){
            LogUtils.e(TAG, "nsAudioData failure:don't support abi");
            return input;
        }
        if (nativeNSInstance == 0) {
            LogUtils.e(TAG, "nsAudioData failure:native obj has not created");
            return input;
        }
        // audioSample stays 0 until initNSControl gets past its checks, so this catches a missing
        // init and passes the data through.
        if(audioSample <= 0){
            LogUtils.e(TAG, "nsAudioData failure:is not inited");
            return input;
        }
        byte[] output = new byte[input.length];
        // Scratch buffers sized for one chunk are reused for every chunk, and the short arrays
        // hold half as many items as there are bytes.
        byte[] x = new byte[m10msAudioPcmLength];
        short[] x_short = new short[m10msAudioPcmLength/2];
        short[] out_short = new short[m10msAudioPcmLength/2];
        // A last partial chunk shorter than m10msAudioPcmLength is copied through unprocessed.
        for(int pos = 0; pos < input.length;pos += m10msAudioPcmLength){
                // Example: 500 input bytes with 320-byte chunks means the first chunk is
                // processed, then 320 + 320 > 500, so bytes 320..499 are copied raw.
                if (pos + m10msAudioPcmLength > input.length) {
                    System.arraycopy(input, pos, output, pos, input.length - pos);
                    break;
                }
                //转向操作
                System.arraycopy(input, pos, x, 0, m10msAudioPcmLength);
                //byte 转向 short
                ByteBuffer.wrap(x).order(ByteOrder.LITTLE_ENDIAN)
                        .asShortBuffer()
                        .get(x_short);

                // mAudioChannels goes to native as the channel count; the return code is ignored
                // and out_short is written back as is.
                nsxProcess(nativeNSInstance, x_short, mAudioChannels, out_short);
                //short转向byte
                ByteBuffer.wrap(x).order(ByteOrder.LITTLE_ENDIAN)
                        .asShortBuffer()
                        .put(out_short);
                System.arraycopy(x, 0, output, pos, m10msAudioPcmLength);
            }
        // The dumps cover the whole call, including any raw tail, so the two files stay the same
        // length.
        if(mBeforeNSStream != null){
            try {
                mBeforeNSStream.write(input);
                mAfterNSStream.write(output);
            } catch (IOException e) {
                LogUtils.e(TAG, "nsAudioData save debug data exception:" + e.getMessage());
            }
        }
        return output;
    }

    private native long nsxCreate();
    private native int nsxInit(long ns_inst, int fs);
    private native int nsxSetPolicy(long ns_inst, int mode);
    private native int nsxProcess(long ns_inst, short[] input,
                                    int nrChannels, short[] outProcess);
    private native int nsxFree(long ns_inst);

    private native long nsCreate();
    private native int nsInit(long ns_inst, int fs);
    private native int nsSetPolicy(long ns_inst, int mode);
    private native int nsProcess(long ns_inst,
                                       float[] spframe,
                                       int nrChannels,
                                       float[] outProcess);
    private native int nsFree(long ns_inst);
}
