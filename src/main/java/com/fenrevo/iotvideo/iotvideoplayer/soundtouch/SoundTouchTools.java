/*
 * Changes the pitch and tempo of interleaved 16-bit PCM. processSamples splits the input into
 * per-channel floats, shiftPitch runs them through a ring delay line, stretch optionally re-times
 * them by overlap-add, and the result is clamped and packed little-endian. allocate sizes every
 * buffer from the sample rate and channel count and resets all streaming state. Changing either of
 * those, or calling clear, therefore drops buffered audio, while the pitch and tempo settings are
 * kept. Buffers carry over between calls, so consecutive chunks continue one stream.
 */
package com.fenrevo.iotvideo.iotvideoplayer.soundtouch;

/**
 * 变声：改变音调（半音）和语速。音调用两个交叉淡化的读指针在延迟线上以不同速度读取实现，输出与输入等长；
 * 语速用重叠相加的时间伸缩实现，语速不为 1 时输出长度随之变化。输入输出均为 16 位 PCM，多声道交织。
 */
public class SoundTouchTools {
    /**
     * At 8000 Hz one window is 8000 * 40 / 1000 = 320 frames, and the overlap hop is half that,
     * 160.
     */
    private static final int WINDOW_MS = 40;

    private int mSampleRate = 8000;
    private int mChannels = 1;
    private float mPitchRatio = 1f;
    private float mTempo = 1f;

    // Pitch: a delay line per channel and the delay of the first read position.
    private float[][] mDelayLine;
    private int mWritePos;
    private float mDelay;

    // Tempo: the pitch-shifted input not yet consumed and the overlap of the last window.
    private float[][] mStretchInput;
    private int mStretchCount;
    private float mStretchPos;
    private float[][] mOverlap;

    public void init() {
        allocate();
    }

    public void setSampleRate(int sampleRate) {
        mSampleRate = sampleRate;
        allocate();
    }

    public void setChannels(int channels) {
        mChannels = Math.max(1, channels);
        allocate();
    }

    public void setPitchSemiTones(float semiTones) {
        // The ratio is 2^(n/12): +12 gives 2, -12 gives 0.5 and 0 gives 1.
        mPitchRatio = (float) Math.pow(2.0, semiTones / 12.0);
    }

    /**
     * @param tempo 语速倍率，1 为原速
     */
    public void setTempoChange(float tempo) {
        // A zero or negative tempo falls back to 1, which makes processSamples skip stretch.
        mTempo = tempo > 0 ? tempo : 1f;
    }

    /**
     * 清空缓存的数据
     */
    public void clear() {
        allocate();
    }

    public void release() {
        mDelayLine = null;
        mStretchInput = null;
        mOverlap = null;
    }

    /**
     * @param samples    交织的 16 位采样
     * @param numSamples 有效的采样个数（所有声道合计）
     * @return 处理后的 PCM（16 位小端），暂无输出时为空数组
     */
    public byte[] processSamples(short[] samples, int numSamples) {
        // Null until init, setSampleRate, setChannels or clear has run, and null again after
        // release.
        if (mDelayLine == null || samples == null) {
            return null;
        }
        // A trailing partial frame is dropped: 5 samples in 2 channels give 2 frames.
        int frames = Math.min(numSamples, samples.length) / mChannels;
        float[][] shifted = new float[mChannels][frames];
        shiftPitch(samples, frames, shifted);
        float[][] output = mTempo == 1f ? shifted : stretch(shifted, frames);
        int outFrames = output[0].length;
        byte[] bytes = new byte[outFrames * mChannels * 2];
        for (int i = 0; i < outFrames; i++) {
            for (int c = 0; c < mChannels; c++) {
                // Rounded and clamped to the short range, then written low byte first.
                int value = Math.max(Short.MIN_VALUE, Math.min(Short.MAX_VALUE, Math.round(output[c][i])));
                int index = (i * mChannels + c) * 2;
                bytes[index] = (byte) value;
                bytes[index + 1] = (byte) (value >> 8);
            }
        }
        return bytes;
    }

    private void allocate() {
        // The floor of 2 keeps the half-window overlap at least one frame long at very low sample
        // rates.
        int window = Math.max(2, mSampleRate * WINDOW_MS / 1000);
        mDelayLine = new float[mChannels][window];
        mWritePos = 0;
        mDelay = 0f;
        // Starts at four windows; stretch grows it when a chunk does not fit.
        mStretchInput = new float[mChannels][window * 4];
        mStretchCount = 0;
        mStretchPos = 0f;
        mOverlap = new float[mChannels][window / 2];
    }

    private void shiftPitch(short[] samples, int frames, float[][] out) {
        int window = mDelayLine[0].length;
        for (int i = 0; i < frames; i++) {
            for (int c = 0; c < mChannels; c++) {
                mDelayLine[c][mWritePos] = samples[i * mChannels + c];
            }
            // Two read positions half a window apart; each fades out as its delay wraps around.
            float delay2 = (mDelay + window / 2f) % window;
            // The two squared sines at delays half a window apart always sum to 1 (sin² + cos²).
            // Each gain is 0 where its delay wraps past 0, so the jump happens at zero volume.
            float gain1 = (float) Math.pow(Math.sin(Math.PI * mDelay / window), 2);
            float gain2 = (float) Math.pow(Math.sin(Math.PI * delay2 / window), 2);
            for (int c = 0; c < mChannels; c++) {
                out[c][i] = gain1 * read(c, mDelay) + gain2 * read(c, delay2);
            }
            // The read point is writePos - delay. writePos steps by 1, so moving delay by 1 -
            // ratio moves the read point by ratio samples per output frame. At ratio 2, delay
            // falls by 1 each frame and the voice rises an octave. At ratio 1, delay stays 0,
            // gain1 is 0 and the output is the input delayed by half a window.
            mDelay += 1f - mPitchRatio;
            // Java's % keeps the sign, so -1 becomes (-1 + 320) % 320 = 319 with a 320-frame
            // window.
            mDelay = ((mDelay % window) + window) % window;
            mWritePos = (mWritePos + 1) % window;
        }
    }

    private float read(int channel, float delay) {
        int window = mDelayLine[0].length;
        // Delay 0 reads the frame just written; larger delays read older frames, interpolated
        // linearly between two neighbours.
        float position = mWritePos - delay;
        position = ((position % window) + window) % window;
        int index = (int) position;
        float fraction = position - index;
        return mDelayLine[channel][index] * (1 - fraction) + mDelayLine[channel][(index + 1) % window] * fraction;
    }

    // Overlap-add: windows of one WINDOW_MS taken every hop * tempo input samples, laid every hop output samples.
    private float[][] stretch(float[][] in, int frames) {
        int hop = mOverlap[0].length;
        int window = hop * 2;
        // Grows to twice the needed size, so a run of similar chunks does not reallocate each
        // time.
        if (mStretchCount + frames > mStretchInput[0].length) {
            for (int c = 0; c < mChannels; c++) {
                float[] grown = new float[(mStretchCount + frames) * 2];
                System.arraycopy(mStretchInput[c], 0, grown, 0, mStretchCount);
                mStretchInput[c] = grown;
            }
        }
        for (int c = 0; c < mChannels; c++) {
            System.arraycopy(in[c], 0, mStretchInput[c], mStretchCount, frames);
        }
        mStretchCount += frames;
        int windows = 0;
        // Counts only windows whose whole span lies inside the buffered input; the rest waits for
        // later chunks.
        while ((int) (mStretchPos + windows * hop * mTempo) + window <= mStretchCount) {
            windows++;
        }
        float[][] out = new float[mChannels][windows * hop];
        for (int w = 0; w < windows; w++) {
            int start = (int) (mStretchPos + w * hop * mTempo);
            for (int c = 0; c < mChannels; c++) {
                for (int i = 0; i < window; i++) {
                    // Squared-sine windows overlapping by half sum to 1, so steady input keeps its
                    // level.
                    float gain = (float) Math.sin(Math.PI * (i + 0.5f) / window);
                    float value = mStretchInput[c][start + i] * gain * gain;
                    // The first half is added to the previous window's stored second half and
                    // emitted; the second half waits in mOverlap for the next window.
                    if (i < hop) {
                        out[c][w * hop + i] = mOverlap[c][i] + value;
                    } else {
                        mOverlap[c][i - hop] = value;
                    }
                }
            }
        }
        // At 8000 Hz with tempo 2, each window advances 320 input frames but emits 160, so the
        // output is half as long.
        mStretchPos += windows * hop * mTempo;
        // With a tempo above 2 the step can pass the buffered end. consumed then stops at
        // mStretchCount and the excess stays in mStretchPos, so that many incoming frames are
        // skipped next call. Otherwise only the fraction remains.
        int consumed = Math.min((int) mStretchPos, mStretchCount);
        for (int c = 0; c < mChannels; c++) {
            System.arraycopy(mStretchInput[c], consumed, mStretchInput[c], 0, mStretchCount - consumed);
        }
        mStretchCount -= consumed;
        mStretchPos -= consumed;
        return out;
    }
}
