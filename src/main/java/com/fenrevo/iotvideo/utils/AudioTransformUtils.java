/*
 * Converts audio between PCM and AMR-WB, either as whole files on a background thread or as single
 * buffers through a native encoder. For files, amr2Pcm and pcm2Amr check the header and the input
 * file, then run nativeAmr2Pcm or nativePcm2Amr on an io thread. Those set up the platform AMR-WB
 * MediaCodec and pump frames through transcode. The listener then gets, on the main thread,
 * whether more than zero bytes were written. Buffer encoding needs initEncoder before
 * pcm2Amr(byte[]) and releaseEncoder afterwards, tracked by isInitEncoder on the single instance
 * from getInstance.
 */
package com.fenrevo.iotvideo.utils;

import com.fenrevo.iotvideo.iotvideoplayer.codec.AVData;
import com.fenrevo.iotvideo.iotvideoplayer.codec.AVHeader;

import io.reactivex.functions.Consumer;
import io.reactivex.disposables.Disposable;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;

import android.media.MediaCodec;
import android.media.MediaFormat;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

public class AudioTransformUtils {
    private static final String TAG = "AudioUtils";

    /**
     * Created lazily. getInstance is synchronized, so two first calls racing each other still
     * build only one instance.
     */
    private static AudioTransformUtils mAudioTransformUtils = null;

    /**
     * Set by initEncoder and cleared by releaseEncoder. pcm2Amr(byte[]) refuses to encode while it
     * is false.
     */
    private boolean isInitEncoder = false;

    private AudioTransformUtils() {

    }

    public static synchronized AudioTransformUtils getInstance() {
        if (mAudioTransformUtils == null) {
            mAudioTransformUtils = new AudioTransformUtils();
        }

        return mAudioTransformUtils;
    }

    /**
     * A null header returns null without calling the listener. A missing AMR file calls the
     * listener with false on the caller's thread and returns null. Otherwise it returns the
     * Disposable, and disposing it stops the result from arriving.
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
                // ret is the number of PCM bytes written or -1, so an output of 0 bytes also
                // counts as a failure.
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
        }, new Consumer<Throwable>() {
            // Exceptions the helper lets through, such as runtime errors other than
            // IllegalStateException, end here and are reported as false.
            @Override
            public void accept(Throwable e) throws Exception {
                LogUtils.e(TAG, "amr2Pcm failed " + e.getMessage());
                if (listener != null) {
                    listener.onResult(false);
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

        // The flag is set before the native call runs, and pcm2Amr(byte[]) checks only this flag.
        isInitEncoder = true;

        nativeInitEncoder(avHeader);
    }

    /**
     * flip leaves position 0 and the limit at the length. For example, 640 input bytes give a
     * buffer readable from 0 to 640.
     */
    private ByteBuffer byte2Buffer(byte[] srcBytes) {
        ByteBuffer byteBuffer = ByteBuffer.allocate(srcBytes.length);

        byteBuffer.put(srcBytes);

        byteBuffer.flip();

        return byteBuffer;
    }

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

        // The result is returned only if the native call gives a buffer. array() returns the whole
        // backing array, not a slice bounded by encodedData.size.
        AVData encodedData = nativeEncodeData(srcData);

        if (encodedData != null && encodedData.data != null) {
            return encodedData.data.array();
        }

        return null;
    }

    /**
     * May be called without a prior init. The flag is cleared after the native release either way.
     */
    public void releaseEncoder() {
        nativeReleaseEncoder();

        isInitEncoder = false;
    }

    /**
     * Has the same contract as amr2Pcm, but reads PCM and writes AMR-WB.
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
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable e) throws Exception {
                LogUtils.e(TAG, "pcm2Amr failed " + e.getMessage());
                if (listener != null) {
                    listener.onResult(false);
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

    /**
     * The files hold 16000 Hz mono audio (the headers' "audio-sample-rate"), so the AMR side is
     * AMR-WB in its file format (RFC 4867, section 5): this magic, then frames that each begin with
     * a ToC byte whose frame type gives the frame's size. The platform's AMR-WB codec does the
     * coding. The result is the count of bytes written after any magic, or -1.
     */
    private static final byte[] AMR_WB_MAGIC = "#!AMR-WB\n".getBytes(StandardCharsets.US_ASCII);
    /** Bytes after the ToC byte by frame type 0..9 (speech modes 0..8, comfort noise); other types carry none. */
    private static final int[] AMR_WB_FRAME_BYTES = {17, 23, 32, 36, 40, 46, 50, 58, 60, 5};
    /** Bit rates of AMR-WB modes 0..8; "audio-codec-option" names the mode. */
    private static final int[] AMR_WB_BIT_RATES = {6600, 8850, 12650, 14250, 15850, 18250, 19850, 23050, 23850};
    /**
     * Each dequeue waits at most 10 ms. The idle counter in transcode counts these waits once the
     * input has ended.
     */
    private static final long CODEC_TIMEOUT_US = 10000;

    private int nativeAmr2Pcm(String pcmFile, String amrFile, AVHeader avHeader) {
        try (InputStream in = new BufferedInputStream(new FileInputStream(amrFile));
             OutputStream out = new FileOutputStream(pcmFile)) {
            // A short read or a mismatch rejects the file before any codec is created.
            byte[] magic = new byte[AMR_WB_MAGIC.length];
            if (in.read(magic) != magic.length || !Arrays.equals(magic, AMR_WB_MAGIC)) {
                LogUtils.e(TAG, "amr2Pcm not an AMR-WB file");
                return -1;
            }
            MediaCodec codec = MediaCodec.createDecoderByType(MediaFormat.MIMETYPE_AUDIO_AMR_WB);
            try {
                // A configure failure releases the codec here, because transcode, which releases
                // it otherwise, is never reached. A rethrown IllegalStateException is caught below
                // as -1, and other runtime errors go to the Rx error consumer.
                codec.configure(MediaFormat.createAudioFormat(MediaFormat.MIMETYPE_AUDIO_AMR_WB,
                        avHeader.getInteger("audio-sample-rate", 16000), 1), null, null, 0);
            } catch (RuntimeException e) {
                codec.release();
                throw e;
            }
            // A pcmFrameBytes of 0 selects ToC-driven AMR framing in transcode, and the return
            // value counts only PCM bytes.
            return transcode(codec, in, out, 0);
        } catch (IOException | IllegalStateException e) {
            LogUtils.e(TAG, "amr2Pcm failed " + e.getMessage());
            return -1;
        }
    }

    private native void nativeInitEncoder(AVHeader avHeader);

    private native AVData nativeEncodeData(AVData srcData);

    private native void nativeReleaseEncoder();

    private int nativePcm2Amr(String pcmFile, String amrFile, AVHeader avHeader) {
        try (InputStream in = new BufferedInputStream(new FileInputStream(pcmFile));
             OutputStream out = new FileOutputStream(amrFile)) {
            // Clamps the option to 0..8 so it can index AMR_WB_BIT_RATES. For example, 12 becomes
            // 8 (23850 bps), -1 becomes 0 (6600 bps), and a missing key gives 8.
            int mode = Math.max(0, Math.min(avHeader.getInteger("audio-codec-option", 8), 8));
            MediaFormat format = MediaFormat.createAudioFormat(MediaFormat.MIMETYPE_AUDIO_AMR_WB,
                    avHeader.getInteger("audio-sample-rate", 16000), 1);
            format.setInteger(MediaFormat.KEY_BIT_RATE, AMR_WB_BIT_RATES[mode]);
            MediaCodec codec = MediaCodec.createEncoderByType(MediaFormat.MIMETYPE_AUDIO_AMR_WB);
            try {
                codec.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
                // The magic goes out before any frame and is not counted in the total. A PCM file
                // that yields no frames therefore returns 0, which reports failure, yet the output
                // still holds the magic.
                out.write(AMR_WB_MAGIC);
            } catch (IOException | RuntimeException e) {
                codec.release();
                throw e;
            }
            // One input is one frame of 16-bit samples, e.g. 320 samples give 640 bytes.
            return transcode(codec, in, out, avHeader.getInteger("audio-sample-num-perframe", 320) * 2);
        } catch (IOException | IllegalStateException e) {
            LogUtils.e(TAG, "pcm2Amr failed " + e.getMessage());
            return -1;
        }
    }

    /**
     * Feeds the input through the codec frame by frame until its end: PCM frames of pcmFrameBytes,
     * or, when that is 0, AMR frames as their ToC bytes give them. Returns the bytes written.
     */
    private int transcode(MediaCodec codec, InputStream in, OutputStream out, int pcmFrameBytes) throws IOException {
        // samples counts the 16 kHz samples queued so far and drives the presentation times. idle
        // counts empty output polls after the end-of-stream input has been queued.
        MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
        int written = 0;
        long samples = 0;
        boolean inputDone = false;
        int idle = 0;
        try {
            // If start fails, the codec is released here, since the finally below has not been
            // entered yet.
            codec.start();
        } catch (RuntimeException e) {
            codec.release();
            throw e;
        }
        try {
            while (true) {
                if (!inputDone) {
                    int index = codec.dequeueInputBuffer(CODEC_TIMEOUT_US);
                    if (index >= 0) {
                        ByteBuffer buffer = codec.getInputBuffer(index);
                        byte[] frame;
                        if (pcmFrameBytes > 0) {
                            // The min keeps a frame within the codec's input buffer. A short final
                            // read gives a partial frame, and zero bytes read means the input has
                            // ended.
                            frame = readUpTo(in, Math.min(pcmFrameBytes, buffer.remaining()));
                        } else {
                            // read() gives -1 at the end of the input. The frame type sits in bits
                            // 3..6: a ToC of 0x44 gives (0x44 >> 3) & 0x0F = 8, so 60 bytes follow
                            // and the frame is 61 bytes long. Types 10..15 read no further bytes
                            // and make a one-byte frame.
                            int toc = in.read();
                            int type = (toc >> 3) & 0x0F;
                            byte[] speech = toc < 0 ? new byte[0]
                                    : readUpTo(in, type < AMR_WB_FRAME_BYTES.length ? AMR_WB_FRAME_BYTES[type] : 0);
                            frame = new byte[toc < 0 ? 0 : speech.length + 1];
                            if (toc >= 0) {
                                frame[0] = (byte) toc;
                                System.arraycopy(speech, 0, frame, 1, speech.length);
                            }
                        }
                        // Times are in microseconds at a fixed 16000 Hz whatever the header says.
                        // For example, after three frames of 320 samples, 960 * 1000000 / 16000
                        // gives 60000.
                        long pts = samples * 1000000L / 16000;
                        if (frame.length == 0) {
                            codec.queueInputBuffer(index, 0, 0, pts, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                            inputDone = true;
                        } else {
                            buffer.put(frame);
                            codec.queueInputBuffer(index, 0, frame.length, pts, 0);
                            // PCM frames add length / 2 samples, since each sample is 16 bits.
                            // Each AMR frame counts as 320 samples, which is 20 ms at 16 kHz.
                            samples += pcmFrameBytes > 0 ? frame.length / 2 : 320;
                        }
                    }
                }
                // Output is polled on every loop turn, even while input is still being queued, so
                // the codec does not stall with its output buffers full.
                int index = codec.dequeueOutputBuffer(info, CODEC_TIMEOUT_US);
                if (index >= 0) {
                    ByteBuffer buffer = codec.getOutputBuffer(index);
                    byte[] data = new byte[info.size];
                    // Copies info.size bytes starting at info.offset, because get(data) reads
                    // exactly data.length bytes from the current position.
                    buffer.position(info.offset);
                    buffer.get(data);
                    out.write(data);
                    written += info.size;
                    codec.releaseOutputBuffer(index, false);
                    // Ends normally once the codec flags the end of the stream.
                    if ((info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                        return written;
                    }
                } else if (inputDone && ++idle > 100) {
                    // A codec that never reports the end of stream stops after a second without output.
                    return written;
                }
            }
        } finally {
            // Runs on every exit, including read and write IOExceptions, so the callers never stop
            // or release the codec themselves.
            codec.stop();
            codec.release();
        }
    }

    /**
     * Loops because a single read may return fewer bytes than asked. At the end of the stream it
     * returns the shorter prefix: asking for 640 with 100 left gives 100 bytes, and with none left
     * gives an empty array.
     */
    private static byte[] readUpTo(InputStream in, int count) throws IOException {
        byte[] data = new byte[count];
        int read = 0;
        while (read < count) {
            int n = in.read(data, read, count - read);
            if (n < 0) {
                break;
            }
            read += n;
        }
        return read == count ? data : Arrays.copyOf(data, read);
    }
}
