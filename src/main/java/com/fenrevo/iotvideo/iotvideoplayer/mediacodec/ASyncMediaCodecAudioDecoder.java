/*
 * Decodes compressed audio packets with an Android MediaCodec on a background thread, using a
 * bounded queue on each side of the codec. send_packet copies each packet into the input queue and
 * stamps it with a timestamp anchored to the monotonic clock. The worker thread started by init
 * moves packets into the codec and copies decoded buffers into the output queue. renderBuffer,
 * called from outside, hands the head of that output queue to the MediaCodecAudioRender. Each
 * queue has its own lock, and release joins the worker before stopping the codec.
 */
package com.fenrevo.iotvideo.iotvideoplayer.mediacodec;

import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;

import com.fenrevo.iotvideo.iotvideoplayer.codec.AVData;
import com.fenrevo.iotvideo.iotvideoplayer.codec.AVHeader;
import com.fenrevo.iotvideo.iotvideoplayer.codec.IAudioDecoder;
import com.fenrevo.iotvideo.utils.LogUtils;

import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.LinkedList;

class ASyncMediaCodecAudioDecoder implements IAudioDecoder {
    private static final String TAG = "ASyncMediaCodecAudioDecoder";
    private static final boolean VERBOSE = false;
    /**
     * Microseconds passed to both dequeue calls, so each waits at most 0.5 ms for a codec buffer.
     */
    private static final long DEFAULT_TIMEOUT_US = 500;
    private static final int MAX_BUFFER_SIZE = 100;
    /**
     * Level a full queue must fall below before its reach-max flag clears; it is also the level
     * above which renderBuffer asks the render to drop.
     */
    private static final int NORMAL_THRESHOLD_BUFFER_SIZE = 20;
    private static final int MIN_BUFFER_SIZE = 10;
    /**
     * Microsecond base, taken from System.nanoTime when a packet with pts 0 arrives; every later
     * packet's pts is added to it.
     */
    private long mFirstInputPTS;
    /**
     * Volatile because release clears it on the caller's thread while the decode loop reads it.
     */
    private volatile boolean mIsDecoding;
    private Thread mDecodeThread;
    private MediaFormat mMediaFormat;
    /**
     * Set when the queue hits MAX_BUFFER_SIZE and cleared only once it is below
     * NORMAL_THRESHOLD_BUFFER_SIZE, so the recovery message is logged once per overflow.
     */
    private boolean mInputHasReachMax;
    private boolean mOutputHasReachMax;
    private MediaCodecAudioRender mAudioRender;
    private MediaConstant.OnMediaCodecStateChangedListener mDecoderStateListener;
    private LinkedList<MediaConstant.MediaCodecInputBuffer> mInputQueue = new LinkedList<>();
    private LinkedList<MediaConstant.MediaCodecOutputBuffer> mOutputQueue = new LinkedList<>();
    private final Object mInputQueueLock = new Object();
    private final Object mOutputQueueLock = new Object();
    /**
     * Starts at Release so the first move to Init passes the same-state check and fires onInit.
     */
    private MediaConstant.DecodeState mDecodeState = MediaConstant.DecodeState.Release;
    private MediaCodec codec;
    private IMediaCodecListener codecListener;

    ASyncMediaCodecAudioDecoder(MediaCodecAudioRender mRender) {
        mAudioRender = mRender;
    }

    /**
     * Returns true only when a decoded buffer was taken, either copied or discarded at the cap, so
     * the worker's inner loop keeps draining until the codec reports nothing ready or a format
     * change.
     */
    private boolean drainOutputBuffer() {
        MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
        ByteBuffer outBuf;

        int outputBufferId = codec.dequeueOutputBuffer(info, DEFAULT_TIMEOUT_US);
        if (outputBufferId >= 0) {
            outBuf = codec.getOutputBuffer(outputBufferId);
        } else if (outputBufferId == MediaCodec.INFO_TRY_AGAIN_LATER) {
            return false;
        } else if (outputBufferId == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
            // A format change yields no data; the new format is stored and false ends this drain
            // pass.
            mMediaFormat = codec.getOutputFormat();
            outBuf = null;
        } else {
            outBuf = null;
        }

        if (outBuf == null) {
            return false;
        }

        synchronized (mOutputQueueLock) {
            int outputQueueSize = mOutputQueue.size();
            if (outputQueueSize >= MAX_BUFFER_SIZE) {
                LogUtils.e(TAG, "output buffer queue is reach max!");
                // At the cap the decoded audio is released unread, but true is still returned so
                // draining continues.
                codec.releaseOutputBuffer(outputBufferId, false);
                mOutputHasReachMax = true;
            } else {
                if (mOutputHasReachMax && outputQueueSize < NORMAL_THRESHOLD_BUFFER_SIZE) {
                    LogUtils.i(TAG, "output buffer back to normal " + outputQueueSize);
                    mOutputHasReachMax = false;
                }

                // Copies into a heap buffer of info.size bytes so the codec buffer can be released
                // at once; position 0 lets the render read from the start.
                ByteBuffer outputBuffer = ByteBuffer.allocate(info.size);
                outputBuffer.put(outBuf);
                ((Buffer) outputBuffer).position(0);
                mOutputQueue.addLast(new MediaConstant.MediaCodecOutputBuffer(outputBuffer, outputBufferId,
                        info));
                codec.releaseOutputBuffer(outputBufferId, false);
            }
            return true;
        }
    }

    /**
     * Moves at most one packet per call, holding the input lock through the 500 µs dequeue, so
     * send_packet waits meanwhile.
     */
    private boolean feedInputBuffer() {
        synchronized (mInputQueueLock) {
            MediaConstant.MediaCodecInputBuffer inputBuffer = mInputQueue.peekFirst();
            if (inputBuffer == null) {
                return false;
            }

            int inputBufferId = codec.dequeueInputBuffer(DEFAULT_TIMEOUT_US);
            if (inputBufferId >= 0) {
                ByteBuffer byteBuffer = codec.getInputBuffer(inputBufferId);
                if (byteBuffer == null) {
                    return false;
                }
                byteBuffer.put(inputBuffer.inputBuffer);
                codec.queueInputBuffer(inputBufferId, 0, inputBuffer.size,
                        inputBuffer.presentationTimeUs, 0);
                // The packet leaves the queue only after the codec accepts it, so a failed dequeue
                // retries the same packet on the next pass.
                mInputQueue.removeFirst();
            } else {
                return false;
            }
            return true;
        }
    }

    @Override
    public int receive_frame(AVData out) {
        return -11;
    }

    private void setDecodeState(MediaConstant.DecodeState state) {
        // Repeated states are ignored, so each listener callback fires once per transition; states
        // other than Init, Ready and Release are only logged.
        if (mDecodeState == state) {
            return;
        }

        mDecodeState = state;
        if (mDecoderStateListener != null) {
            switch (mDecodeState) {
                case Init:
                    mDecoderStateListener.onInit(MediaConstant.MediaType.Audio);
                    break;
                case Ready:
                    mDecoderStateListener.onReady(MediaConstant.MediaType.Audio);
                    break;
                case Release:
                    mDecoderStateListener.onRelease(MediaConstant.MediaType.Audio);
                    break;
                default:
            }
        }
        LogUtils.i(TAG, "setDecodeState " + state + ", package size = " + mInputQueue.size() + ", frame size = " + mOutputQueue.size());
    }

    @Override
    public void init(AVHeader avHeader) {
        codec = null;
        String mime;

        try {
            mime = MediaConstant.getAudioMimeByAVHeader(avHeader);
        } catch (IllegalArgumentException e) {
            LogUtils.e(TAG, "getAudioMimeByAVHeader exception:" + e.getMessage());
            return;
        }
        try {
            codec = MediaCodec.createDecoderByType(mime);
        } catch (IOException e) {
            LogUtils.e(TAG, "init create codec exception:" + e.getMessage());
            if (codecListener != null) {
                codecListener.onInitResult(100, e.getMessage());
            }
            return;
        }

        // audio-mode 0 is mono, anything else is stereo
        int nChannel = 1;
        // Example: audio-mode 1 with no audio-sample-rate gives a 2-channel, 8000 Hz format.
        if (avHeader.getInteger("audio-mode", 0) != 0) {
            nChannel = 2;
        }
        MediaFormat format = MediaFormat.createAudioFormat(mime,
                avHeader.getInteger("audio-sample-rate", 8000), nChannel);
        format.setInteger(MediaFormat.KEY_AAC_PROFILE,
                MediaCodecInfo.CodecProfileLevel.AACObjectLC);
        format.setInteger(MediaFormat.KEY_PROFILE,
                MediaCodecInfo.CodecProfileLevel.AACObjectLC);
        format.setInteger("is-adts", 1);
        format.setInteger("channel-mask", 0x010);
        format.setByteBuffer("csd-0", MediaConstant.getAacCsd0(avHeader));

        try {
            codec.configure(format, null, null, 0);
        } catch (Exception e) {
            LogUtils.e(TAG, "init configure exception:" + e.getMessage());
            if (codecListener != null) {
                codecListener.onInitResult(101, e.getMessage());
            }
            return;
        }
        LogUtils.i(TAG, "format = " + format.toString());
        // Initial value only; drainOutputBuffer replaces it when the codec signals a format
        // change.
        mMediaFormat = codec.getOutputFormat();

        if (null != mAudioRender)
            mAudioRender.init(avHeader);

        mIsDecoding = true;
        mDecodeThread = new Thread(new Runnable() {
            @Override
            public void run() {
                // The codec is started on the worker thread, not the caller's. Each pass feeds one
                // packet, drains all ready output, then sleeps 20 ms.
                codec.start();
                while (mIsDecoding) {
                    feedInputBuffer();
                    while (drainOutputBuffer()) {
                        continue;
                    }
                    try {
                        Thread.sleep(20);
                    } catch (InterruptedException e) {
                        // An interrupt is only logged; the loop ends only when mIsDecoding is
                        // false.
                        e.printStackTrace();
                    }
                }
            }
        });
        mDecodeThread.start();
        setDecodeState(MediaConstant.DecodeState.Init);
        if (codecListener != null) {
            codecListener.onInitResult(0, "");
        }
    }

    @Override
    public void release() {
        LogUtils.i(TAG, "release");
        mIsDecoding = false;
        if (mDecodeThread != null && mDecodeThread.isAlive()) {
            try {
                mDecodeThread.join();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        if (codec != null) {
            codec.stop();
            codec.release();
        }
        synchronized (mInputQueueLock) {
            mInputQueue.clear();
        }
        synchronized (mOutputQueueLock) {
            mOutputQueue.clear();
        }
        if (null != mAudioRender)
            mAudioRender.release();
        // Fires onRelease, unless the decoder was already in the Release state.
        setDecodeState(MediaConstant.DecodeState.Release);
    }

    /**
     * Writes the head buffer with drop flag 1 when either queue holds more than 20 entries,
     * otherwise 0. Example: 25 queued packets and 3 frames give 1. The buffer is removed only
     * after the write returns.
     */
    void renderBuffer() {
        synchronized (mOutputQueueLock) {
            MediaConstant.MediaCodecOutputBuffer mediaCodecOutputBuffer = mOutputQueue.peekFirst();
            if (mediaCodecOutputBuffer == null) {
                return;
            }
            boolean dropBuffer = mInputQueue.size() > NORMAL_THRESHOLD_BUFFER_SIZE |
                    mOutputQueue.size() > NORMAL_THRESHOLD_BUFFER_SIZE;
            mAudioRender.write(mediaCodecOutputBuffer, dropBuffer ? 1 : 0);
            mOutputQueue.removeFirst();
        }
    }

    @Override
    public int send_packet(AVData in) {
        // The first packet after init moves Init to Ready, which fires onReady.
        if (mDecodeState == MediaConstant.DecodeState.Init) {
            setDecodeState(MediaConstant.DecodeState.Ready);
        }
        synchronized (mInputQueueLock) {
            int inputQueueSize = mInputQueue.size();
            // A full queue rejects the packet with -1. The packet is not stored, so the caller
            // must resend or drop it.
            if (inputQueueSize >= MAX_BUFFER_SIZE) {
                LogUtils.e(TAG, "input buffer queue is reach max!");
                mInputHasReachMax = true;
                return -1;
            } else {
                if (mInputHasReachMax && inputQueueSize < NORMAL_THRESHOLD_BUFFER_SIZE) {
                    LogUtils.i(TAG, "input buffer back to normal " + inputQueueSize);
                    mInputHasReachMax = false;
                }
                // The buffer is sized by in.size, so in.data must not hold more bytes than that or
                // the put throws.
                ByteBuffer inputBuffer = ByteBuffer.allocate(in.size);
                inputBuffer.put(in.data);
                ((Buffer) inputBuffer).position(0);
                if (in.pts == 0) {
                    mFirstInputPTS = System.nanoTime() / 1000;
                }
                // Example: with a base of 1,000,000 and pts 40,000, the packet is queued with
                // 1,040,000.
                long ptsUs = mFirstInputPTS + in.pts;
                mInputQueue.addLast(new MediaConstant.MediaCodecInputBuffer(inputBuffer, in.size, ptsUs));
            }
            return -11;
        }
    }

    /**
     * Set this before init to receive onInit.
     */
    void setOnMediaCodecStateChangedListener(
            MediaConstant.OnMediaCodecStateChangedListener listener) {
        mDecoderStateListener = listener;
    }

    /**
     * Receives onInitResult from init, so it must be set before init is called.
     */
    public void setCodecListener(IMediaCodecListener listener) {
        codecListener = listener;
    }
}
