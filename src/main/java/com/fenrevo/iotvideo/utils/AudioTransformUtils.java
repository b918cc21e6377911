package com.fenrevo.iotvideo.utils;

import com.fenrevo.iotvideo.iotvideoplayer.codec.AVData;
import com.fenrevo.iotvideo.iotvideoplayer.codec.AVHeader;

import io.reactivex.functions.Consumer;
import io.reactivex.disposables.Disposable;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.io.File;
import java.nio.ByteBuffer;

/**
 * Holds one process-wide instance, so the streaming encoder state (isInitEncoder and the native
 * encoder) is shared by every caller.
 */
public class AudioTransformUtils {
    private static final String TAG = "AudioUtils";

    private static AudioTransformUtils mAudioTransformUtils = null;

    private boolean isInitEncoder = false;

    private AudioTransformUtils() {

    }

    /**
     * Synchronized so that concurrent first calls still create only one instance.
     */
    public static synchronized AudioTransformUtils getInstance() {
        if (mAudioTransformUtils == null) {
            mAudioTransformUtils = new AudioTransformUtils();
        }

        return mAudioTransformUtils;
    }

    /**
     * The first path is the PCM output and the second the AMR input. A null avHeader returns null
     * without calling the listener. A missing AMR file calls onResult(false) at once on the
     * calling thread. Otherwise the result arrives later on the observeOn scheduler, and only a
     * positive native return counts as success.
     */
    public Disposable amr2Pcm(final String pcmPath, final String amrPath, final AVHeader avHeader, final OnTransformResultListener listener){
        if (avHeader == null) {
            LogUtils.e(TAG, "amr2pcm avHeader is null");
            return null;
        }

        if (!new File(amrPath).exists()) {
            if (listener != null) {
                listener.onResult(false);
            }

            LogUtils.e(TAG, "amr2Pcm failed amrFile don't exists");

            return null;
        }

        Disposable pcmToAmrDisposable = Observable.create(new ObservableOnSubscribe<Boolean>(){
            @Override
            public void subscribe(ObservableEmitter<Boolean> result) throws Exception {
                int ret = nativeAmr2Pcm(pcmPath, amrPath, avHeader);

                result.onNext(ret > 0);
            }
        }).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean s) throws Exception {
                if (listener != null) {
                    listener.onResult(s);
                }
            }
        });

        return pcmToAmrDisposable;
    }

    public void initEncoder(AVHeader avHeader) {
        if (avHeader == null) {
            LogUtils.e(TAG, "initEncoder avHeader is null");

            return;
        }

        LogUtils.i(TAG, "initEncoder " + avHeader.toString());

        isInitEncoder = true;

        nativeInitEncoder(avHeader);
    }

    /**
     * flip() sets position 0 and limit to the array length, so the native side sees every byte.
     * For example, 320 bytes give position 0 and limit 320. Without it, position would equal limit
     * and nothing would remain to read.
     */
    private ByteBuffer byte2Buffer(byte[] srcBytes) {
        ByteBuffer byteBuffer = ByteBuffer.allocate(srcBytes.length);

        byteBuffer.put(srcBytes);

        byteBuffer.flip();

        return byteBuffer;
    }

    /**
     * Returns null if initEncoder has not run, if data is null, or if the native encoder returns
     * no data.
     */
    public byte[] pcm2Amr(byte[] data) {
        if (!isInitEncoder) {
            LogUtils.e(TAG, "pcm2Amr encoder is uninitialized");

            return null;
        }

        if (data == null) {
            LogUtils.e(TAG, "pcm2Amr bytes is null");

            return null;
        }

        AVData srcData = new AVData();

        srcData.data = byte2Buffer(data);

        srcData.size = data.length;

        AVData data1 = nativeEncodeData(srcData);

        if (data1 != null && data1.data != null) {
            return data1.data.array();
        }

        return null;
    }

    /**
     * Clears the flag, so later pcm2Amr(byte[]) calls return null until initEncoder is called
     * again.
     */
    public void releaseEncoder() {
        nativeReleaseEncoder();

        isInitEncoder = false;
    }

    /**
     * Same contract as amr2Pcm, with the PCM file as input and the AMR file as output.
     */
    public Disposable pcm2Amr(final String pcmPath, final String amrPath, final AVHeader avHeader, final OnTransformResultListener listener) {
        if (avHeader == null) {
            LogUtils.e(TAG, "pcm2Amr avHeader is null");
            return null;
        }

        if (!new File(pcmPath).exists()) {
            if (listener != null) {
                listener.onResult(false);
            }

            LogUtils.e(TAG, "pcm2Amr failed pcmFile don't exists");

            return null;
        }

        Disposable pcmToAmrDisposable = Observable.create(new ObservableOnSubscribe<Boolean>(){
            @Override
            public void subscribe(ObservableEmitter<Boolean> result) throws Exception {
                int ret = nativePcm2Amr(pcmPath, amrPath, avHeader);

                result.onNext(ret > 0);
            }
        }).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean s) throws Exception {
                if (listener != null) {
                    listener.onResult(s);
                }
            }
        });

        return pcmToAmrDisposable;
    }

    /**
     *@hide
     */
    public interface OnTransformResultListener {
        void onResult(boolean result);
    }

    private native int nativeAmr2Pcm(String pcmFile, String amrFile, AVHeader avHeader);

    private native void nativeInitEncoder(AVHeader avHeader);

    private native AVData nativeEncodeData(AVData srcData);

    private native void nativeReleaseEncoder();

    private native int nativePcm2Amr(String pcmFile, String amrFile, AVHeader avHeader);
}
