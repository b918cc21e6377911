/*
 * Records PCM audio on a background thread and passes it through optional echo cancellation, gain
 * control and noise suppression. It then cuts the stream into fixed-size frames and hands each
 * frame to every registered sender. start() reads its audio parameters from the first sender's
 * header, so a sender must be added before start() is called. Removing the last sender calls
 * stop(). The record thread and the control methods share isRecording, mAudioRecord and the
 * leftover buffer. release() calls stop() and then frees the echo canceller, the supplied recorder
 * and the processors.
 */
package com.fenrevo.iotvideo.iotvideoplayer.capture;

import android.media.AudioRecord;
import android.media.MediaRecorder;

import androidx.annotation.NonNull;

import com.fenrevo.iotvideo.iotvideoplayer.AECManager;
import com.fenrevo.iotvideo.iotvideoplayer.codec.AVData;
import com.fenrevo.iotvideo.iotvideoplayer.codec.AVHeader;
import com.fenrevo.iotvideo.iotvideoplayer.mediacodec.MediaConstant;
import com.fenrevo.iotvideo.iotvideoplayer.webrtc.WebRtcAgcControl;
import com.fenrevo.iotvideo.iotvideoplayer.webrtc.WebRtcNSControl;
import com.fenrevo.iotvideo.utils.AVUtils;
import com.fenrevo.iotvideo.utils.LogUtils;

import java.io.FileOutputStream;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class AudioCapture implements IAudioCapture {
    private static final String TAG = AudioCapture.class.getSimpleName();
    private static final boolean DEBUG_AUDIO_PCM_DATA = false;
    private static final long MAX_WAIT_RECORD_THREAD_EXIT_TIME = 1000;
    private FileOutputStream debugOutputStream = null;
    private volatile boolean isRecording = false;
    private AudioRecord mAudioRecord = null;
    /**
     * A recorder supplied by the caller is used in place of creating one. stop() leaves it open,
     * and only release() frees it.
     */
    private AudioRecord mOemAudioRecord = null;
    private int mAudioSource = MediaRecorder.AudioSource.MIC;
    private Thread mAudioRecordThread = null;
    private List<IAVSender> mAVSenderList = new CopyOnWriteArrayList<IAVSender>();
    private int mMinBufferSize;
    private AVHeader mAVHeader;
    /**
     * Holds bytes already read that did not fill a whole frame. They are sent ahead of the next
     * read's bytes.
     */
    private byte[] remainData;
    private int remainDataLength = 0;
    /**
     * Bytes per frame handed to senders. Set in start().
     */
    private int oneFrameSize = 0;
    private WebRtcAgcControl mAgcControl = null;
    private WebRtcNSControl mNsProcessor = null;
    private boolean isOpenNs = false;
    private int nsMode = 2;

    public AudioCapture() {
    }

    public AudioCapture(int audioSource) {
        this.mAudioSource = audioSource;
    }

    public AudioCapture(AudioRecord oemAudioRecord) {
        this.mOemAudioRecord = oemAudioRecord;
    }

    @Override
    public void start() {
        // A recorder is already active, so a second call does not create another recorder and
        // thread.
        if (mAudioRecord != null) {
            return;
        }
        if (mAVSenderList.isEmpty()) {
            LogUtils.e(TAG, "start failure:sender list is null");
            return;
        }
        // Only the first sender's header sets the format. Senders added later receive frames in
        // that same format.
        mAVHeader = mAVSenderList.get(0).getAVHeader();

        int sampleRate = AVUtils.getSampleRate(mAVHeader);
        int channelLayout = AVUtils.getChannelLayout(mAVHeader);
        int sampleFormat = AVUtils.getSampleFormat(mAVHeader);

        if (WebRtcAgcControl.isOpenAgc && mAgcControl == null) {
            mAgcControl = new WebRtcAgcControl();
            mAgcControl.initAgcControl(sampleRate, sampleFormat, AVUtils.getChannelCounts(mAVHeader));
            mAgcControl.setAgcControlConfig(true);
        }
        mMinBufferSize = AudioRecord.getMinBufferSize(sampleRate,
                channelLayout, sampleFormat);
        // AMR frames hold 1/50 s of audio. With 16-bit PCM, whose encoding constant is 2, 8000 Hz
        // mono gives 8000*1*2/50 = 320 bytes.
        if (MediaConstant.AUDIO_TYPE_AMR == mAVHeader.getInteger("audio-type", MediaConstant.AUDIO_TYPE_AAC)) {
            oneFrameSize = sampleRate * AVUtils.getChannelCounts(mAVHeader) *
                    sampleFormat / (50);
        } else {
            // Other types use samples per frame (default 1024) times the sample size. A size of 2
            // gives 2048 bytes.
            oneFrameSize = mAVHeader.getInteger("audio-sample-num-perframe", 1024)
                    * AVUtils.getSampleSize(mAVHeader);
        }
        LogUtils.d(TAG, "sampleRate: " + sampleRate +
                ", channelLayout : " + channelLayout +
                ", sampleFormat : " + sampleFormat + "; mMinBufferSize:" + mMinBufferSize + "; oneFrameSize:"
                + oneFrameSize + "; mAudioSource:" + mAudioSource);

        //初始化AEC
        if (!AECManager.getInstance().hasInitAEC()) {
            // The echo canceller is a shared singleton. It is initialised once, and only started
            // here if it is not already running. stop() stops it and release() destroys it.
            AECManager.getInstance().initAEC(sampleRate, AVUtils.getChannelCounts(mAVHeader), AVUtils.getSampleSize(mAVHeader));
        }
        if (!AECManager.getInstance().isUsingAEC()) {
            AECManager.getInstance().startAEC();
        }

        // After each split the leftover is always under one frame. Twice the frame size leaves
        // room to append a read while less than one frame is buffered.
        remainData = new byte[2 * oneFrameSize];
        try {
            if (mOemAudioRecord != null) {
                mAudioRecord = mOemAudioRecord;
            } else {
                mAudioRecord = new AudioRecord(mAudioSource, sampleRate,
                        channelLayout, sampleFormat, mMinBufferSize);
            }
            // If the recorder failed to initialise, no thread starts and mAudioRecord stays null.
            // A later start() can therefore try again.
            if (mAudioRecord.getState() == AudioRecord.STATE_INITIALIZED) {
                mAudioRecord.startRecording();
                // The flag must be set before the thread starts, or the record loop would exit at
                // once.
                isRecording = true;
                mAudioRecordThread = new Thread(mRecordRunnable);
                mAudioRecordThread.start();
            } else {
                mAudioRecord = null;
                mMinBufferSize = 0;
                LogUtils.e(TAG, "new AudioRecord error");
            }
        } catch (Exception e) {
            LogUtils.e(TAG, "start error " + e.getMessage());
            mAudioRecord = null;
        }
        // The thread reads mNsProcessor on every pass, so suppression takes effect once this field
        // is set. If init fails, the field stays null and audio passes through unsuppressed.
        if (isOpenNs && mNsProcessor == null) {
            mNsProcessor = new WebRtcNSControl();
            int nsRes = mNsProcessor.initNSControl(sampleRate, sampleFormat, AVUtils.getChannelCounts(mAVHeader),
                    this.nsMode);
            if (nsRes != 0) {
                mNsProcessor.freeNSControl();
                mNsProcessor = null;
                LogUtils.e(TAG, "start failure:init ns failure");
            }
        }
    }

    /**
     * The settings only apply at the next start() that finds no noise suppressor yet.
     */
    public void openNS(boolean isOpenNS, int nsMode) {
        LogUtils.i(TAG, "openNS isOpenNS:" + isOpenNS + ", nsMode:" + nsMode);
        this.isOpenNs = isOpenNS;
        this.nsMode = nsMode;
    }

    private Runnable mRecordRunnable = new Runnable() {

        @Override
        public void run() {
            int readsize = 0;
            // With echo cancellation or gain control on, reads come in 20 ms chunks. Otherwise one
            // read is exactly one frame.
            if (AECManager.getInstance().isUsingAEC() || WebRtcAgcControl.isOpenAgc) {
                readsize = AECManager.getInstance().get20msAudioLength();
            } else {
                readsize = oneFrameSize;
            }
            byte[] data = new byte[readsize];

            // One direct buffer is reused for every frame and every sender. It is overwritten as
            // soon as sendAudioData returns.
            ByteBuffer byteBuffer = ByteBuffer.allocateDirect(oneFrameSize);
            AVData avData = new AVData();
            avData.data = byteBuffer;
            avData.size = oneFrameSize;

            while (isRecording && mAudioRecord != null) {
                // Negative results are error codes and are skipped.
                if (mAudioRecord.read(data, 0, readsize) >= 0) {

                    if (AECManager.getInstance().isUsingAEC()) {
                        // The raw capture is fed in, then the echo-cancelled 20 ms block is
                        // written back into the same array.
                        AECManager.getInstance().capture(data);
                        AECManager.getInstance().get20MsCaptureData(data);
                    }

                    if (mAgcControl != null) {
                        data = mAgcControl.agcAudioData(data);
                    }

                    if (mNsProcessor != null) {
                        data = mNsProcessor.nsAudioData(data);
                    }

                    // Null means the bytes did not fill a frame. They are held in remainData until
                    // a later read completes one.
                    byte[][] audioData = getSendAudioData(data);
                    if (audioData == null) {
                        continue;
                    }
                    for (byte[] bytes : audioData) {
                        for (IAVSender sender : mAVSenderList) {
                            ((Buffer) avData.data).position(0);
                            avData.data.put(bytes);
                            ((Buffer) avData.data).position(0);
                            avData.size = bytes.length;
                            sender.sendAudioData(avData);
                        }
                    }

                }
            }
            LogUtils.i(TAG, "stop audio capture");
        }
    };


    // Splits the buffered and new data into whole frames, keeping the leftover bytes for the next call
    private byte[][] getSendAudioData(byte[] data) {
        // Example with 2048-byte frames: 1000 leftover plus a 1920-byte read gives 2920 bytes.
        // That is 1 frame, with a residue of 872.
        int currentLength = data.length + remainDataLength;
        int sendFrameCount = currentLength / oneFrameSize;
        int residue = (data.length + remainDataLength) % oneFrameSize;

        // No whole frame yet, so the read is appended to the leftover. For example, 640 bytes read
        // with nothing held leaves 640 stored.
        if (sendFrameCount <= 0) {
            System.arraycopy(data, 0, remainData, remainDataLength, data.length);
            remainDataLength = remainDataLength + data.length;
            return null;
        }

        // Leftover bytes go in front of the new read so frames stay contiguous. Without leftover,
        // the read is split directly.
        if (remainDataLength > 0) {
            byte[] sendData = new byte[data.length + remainDataLength];
            System.arraycopy(remainData, 0, sendData, 0, remainDataLength);
            System.arraycopy(data, 0, sendData, remainDataLength, data.length);

            data = sendData;
        }

        byte[][] returnValue = new byte[sendFrameCount][oneFrameSize];

        int i = 0;
        while (i < sendFrameCount) {
            System.arraycopy(data, i * oneFrameSize, returnValue[i], 0, oneFrameSize);
            ++i;
        }

        if (residue > 0) {
            // In the example, the 872 bytes from offset 2048 become the new leftover.
            System.arraycopy(data, i * oneFrameSize, remainData, 0, residue);
        }
        // This is reset even when the residue is zero, so old leftover is never resent.
        remainDataLength = residue;

        return returnValue;
    }

    /**
     * 添加音频接受者
     */
    @Override
    public void addAVSender(IAVSender sender) {
        // Adding the same sender again is ignored.
        if (!mAVSenderList.contains(sender)) {
            mAVSenderList.add(sender);
        }
        LogUtils.i(TAG, "there is " + mAVSenderList.size() + " device talking now");
    }


    @Override
    public void removeAVSender(@NonNull IAVSender sender) {
        mAVSenderList.remove(sender);
        // Losing the last sender stops capture completely.
        if (mAVSenderList.size() == 0) {
            stop();
        }
        LogUtils.i(TAG, "there is " + mAVSenderList.size() + " device talking now");
    }

    @Override
    public int getAVSenderSize() {
        return mAVSenderList.size();
    }

    @Override
    public boolean isRecording() {
        return isRecording;
    }

    @Override
    public void release() {
        // stop() runs first so the record thread ends before the echo canceller and processors it
        // uses are freed.
        stop();
        AECManager.getInstance().destroyAEC();
        if (mOemAudioRecord != null) {
            mOemAudioRecord.release();
        }
        if (mAgcControl != null) {
            mAgcControl.freeAgcControl();
            mAgcControl = null;
        }
        if (mNsProcessor != null) {
            mNsProcessor.freeNSControl();
            mNsProcessor = null;
        }
    }

    @Override
    public void stop() {
        // Waits at most one second for the record thread, then stops the recorder regardless and
        // releases it. A supplied recorder is kept for the next start() and freed by release().
        if (mAudioRecord != null && mAudioRecordThread != null) {
            // Clearing the flag ends the record loop. The join then waits at most 1000 ms for it.
            isRecording = false;
            try {
                mAudioRecordThread.join(MAX_WAIT_RECORD_THREAD_EXIT_TIME);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            try {
                mAudioRecord.stop();
                // The supplied recorder is only stopped here, so a later start() can reuse it.
                if (mAudioRecord != mOemAudioRecord) {
                    mAudioRecord.release();
                }
            } catch (Exception e) {
                LogUtils.e(TAG, "stopRecord error" + e.getMessage());
            }
            mAudioRecord = null;
            mAudioRecordThread = null;
        }
        // Senders are cleared even if no recording was active. A start() after this logs an error
        // and returns until a sender is added again.
        mAVSenderList.clear();
        AECManager.getInstance().stopAEC();

        // Leftover bytes are dropped so the next session does not begin with stale audio.
        remainDataLength = 0;
    }
}
