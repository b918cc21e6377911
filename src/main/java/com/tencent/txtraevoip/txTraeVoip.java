/*
 * Wraps a native echo-cancelling audio DSP. The constructor finds the path of a second native
 * library, which initVoip hands to the native InitDSP. Until initVoip succeeds, every other public
 * call only logs an error and returns false or -1. voipCapture processes each recorded frame in
 * place and queues it, and get20msCaptureData hands queued frames to a consumer thread. voipRender
 * feeds playback frames to the DSP. unInitVoip releases the DSP, after which initVoip must run
 * again before further use.
 */
package com.tencent.txtraevoip;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import dalvik.system.DexClassLoader;
import dalvik.system.PathClassLoader;

import java.util.concurrent.LinkedBlockingQueue;

/**
 * txTraeVoip算法类
 */
public class txTraeVoip {

    private static final String TAG = "txTraeVoip";
    private boolean isInit = false;
    private int mFrequency;
    private int mFrameSizeInShort;
    private int mChannel;
    private final String strSoPath;
    boolean misLog = false;
    Long timestamp;
    /**
     * Bounded buffer between voipCapture, which adds frames without blocking, and
     * get20msCaptureData, which removes them and blocks when none are queued.
     */
    private LinkedBlockingQueue<short[]> ProcessList = new LinkedBlockingQueue<short[]>(500);

    /**
     * 加载native库
     */
    static {
        // Runs once when the class loads; if the library cannot be loaded, the class cannot be
        // used.
        System.loadLibrary("txTraeVoip");
    }

    /**
     * Only records the library path; a null context leaves it null, so initVoip will fail.
     */
    public txTraeVoip(Context context) {
        // 查找audiodsp_dynamic库的路径
        strSoPath = findNativeLibraryPath(context);
    }

    /**
     * 查找audiodsp_dynamic库的路径
     *
     * @param context 用于获取ClassLoader
     * @return 库的完整路径，找不到时为null
     */
    private String findNativeLibraryPath(Context context) {
        if (context == null) {
            return null;
        }
        
        String audioDspName = "audiodsp_dynamic";
        if(TextUtils.isEmpty(audioDspName)) {
            return null;
        }
        
        // Asks the app's class loader to resolve the library name to a full file path; the result
        // is null when the library isn't found.
        if (context.getClassLoader() instanceof PathClassLoader) {
            return ((PathClassLoader) context.getClassLoader()).findLibrary(audioDspName);
        } else {
            return ((DexClassLoader) context.getClassLoader()).findLibrary(audioDspName);
        }
    }

    /**
     * 获取处理后的录音数据，队列为空时阻塞
     *
     * @return 录音数据，出错时为null
     */
    public short[] get20msCaptureData() {
        try {
            // Waits with no timeout until voipCapture queues a frame.
            return ProcessList.take();
        } catch (Exception e) {
            // Restores the interrupt flag so the caller's thread can still see the interruption.
            if (e instanceof InterruptedException) Thread.currentThread().interrupt();
            Log.e("txTraeVoip","get20msCaptureData error!");
            return null;
        }
    }

    /**
     * get Channel count
     */
    public int getChannel() {
        return mChannel;
    }

    /**
     * get size of a frame
     */
    public int getFrameSizeInShort() {
        return mFrameSizeInShort;
    }

    /**
     * get sample rate
     */
    public int getFrequency() {
        return mFrequency;
    }

    /**
     * 初始化DSP
     *
     * @param nFrequency    输入数据采样频率
     * @param nChannel_num  输入数据通道数
     * @param misLog        是否打印两次播放之间的时间间隔log
     * @return 初始化是否成功
     */
    public boolean initVoip(int nFrequency, int nChannel_num, boolean misLog) {
        mFrequency = nFrequency;
        // Integer division comes first, so 16000 Hz gives 160 * 2 = 320 shorts and 44100 Hz gives
        // 441 * 2 = 882; both voipCapture and voipRender reject frames of any other length.
        mFrameSizeInShort = mFrequency / 100 * 2;
        mChannel = nChannel_num;

       
        // The frequency, channel count and frame size above are stored even when this check or
        // InitDSP fails.
        if (TextUtils.isEmpty(strSoPath)) {
            Log.e(TAG, "initVoip: strSoPath == null");
            return false;
        }

        // isInit, and so every later call, depends on the native result; the timing log starts
        // from this moment.
        if (InitDSP(strSoPath, nFrequency, nChannel_num)) {
            isInit = true;
            this.misLog = misLog;
            if (this.misLog)
                timestamp = System.currentTimeMillis();
            return true;
        }
        return false;
    }

    /**
     * 判断AEC是否已经初始化
     */
    public boolean isVoipInit() {
        return isInit;
    }

    /**
     * 返回AEC的状态信息
     *
     * @return 状态值，未初始化时为-1
     */
    public int voipGetStatus() {
        if (isInit) {
            return GetStatus();
        } else {
            Log.e(TAG, "Please init Voip frist!");
            return -1;
        }
    }

    /**
     * 获取AEC的回声延迟
     *
     * @return 回声延迟，未初始化时为-1
     */
    public int voipGetAecDelay() {
        if (isInit) {
            return GetAecDelay();
        } else {
            Log.e(TAG, "Please init Voip frist!");
            return -1;
        }
    }

    /**
     * 重置AEC缓存区
     */
    public void voipResetEcBuff() {
        if (isInit) {
            ResetEcBuff();
        } else {
            Log.e(TAG, "Please init Voip frist!");
        }
    }

    /**
     * voip录音
     * <p/>
     * 这里是提交录音数据以及处理录音数据
     *
     * @param pPcmInout        输入数据，即采集到的原始音频数据，并且输出数据也是这里
     * @return 处理是否成功
     */
    public boolean voipCapture(short[] pPcmInout) {
        if (isInit) {
            // A null array throws a NullPointerException here, not a false return.
            if (pPcmInout.length != mFrameSizeInShort) {
                Log.e(TAG, "pPcmInout's size is not equal to FrameSizeInShort!");
                return false;
            }
            boolean captured = Capture(pPcmInout);

            // The same array the caller passed is queued, whether or not Capture succeeded, so
            // reusing it changes the queued data; offer silently drops the frame once 500 are
            // waiting.
            ProcessList.offer(pPcmInout);

            return captured;
        } else {
            Log.e(TAG, "voipCapture: Please init Voip frist!");
            return false;
        }
    }

    /**
     * voip播放
     *
     * @param pPcmRef        播放数据
     * @return 是否已提交
     */
    public boolean voipRender(short[] pPcmRef) {
        if (isInit) {
            if (pPcmRef.length != mFrameSizeInShort) {
                Log.e(TAG, "pPcmRef's size is not equal to FrameSizeInShort!");
                return false;
            }
            Render(pPcmRef);
            if (misLog) {
                // Logs the milliseconds since the previous render, or since initVoip for the first
                // render.
                Log.e(TAG, "time gap:" + (System.currentTimeMillis() - timestamp));
                timestamp = System.currentTimeMillis();
            }
            return true;
        } else {
            Log.e(TAG, "Please init Voip frist!");
            return false;
        }
    }

    /**
     * 反初始化
     */
    public void unInitVoip() {
        if (isInit) {
            // Frames still waiting in ProcessList are kept and can still be taken.
            UnInitDSP();
            isInit = false;
        } else {
            Log.e(TAG, "Please init Voip frist: ");
        }
    }


    /**
     * native init function
     */
    private native boolean InitDSP(String szSoPath, int nFrequency, int nChannel);

    /**
     * native reset buffer
     */
    private native void ResetEcBuff();

    /**
     * native capture
     */
    private native boolean Capture(short[] pPcmInout);

    /**
     * native render
     */
    private native void Render(short[] pPcmRef);

    /**
     * native get AEC status
     */
    private native int GetStatus();

    /**
     * native get AEC delay
     */
    private native int GetAecDelay();

    /**
     * native unInit function
     */
    private native void UnInitDSP();
}
