/*
 * Decodes compressed video packets with a MediaCodec decoder and returns frames as tightly packed
 * I420. send_packet copies a packet into a codec input buffer and marks key frames. receive_frame
 * takes one output image, repacks its Y, U and V planes into a reused buffer and hands that buffer
 * out. Results follow the IVideoDecoder codes: 0, -11 when nothing is ready, and -1 when there is
 * no codec or a packet does not fit. The buffer returned in out.data is overwritten by the next
 * successful receive_frame.
 */
package com.fenrevo.iotvideo.iotvideoplayer.mediacodec;

import android.media.Image;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;

import com.fenrevo.iotvideo.iotvideoplayer.codec.AVData;
import com.fenrevo.iotvideo.iotvideoplayer.codec.AVHeader;
import com.fenrevo.iotvideo.iotvideoplayer.codec.IVideoDecoder;
import com.fenrevo.iotvideo.utils.LogUtils;

import java.nio.ByteBuffer;

/**
 * MediaCodec 视频解码：输出帧从 Image 的三个平面复制为 I420
 */
public class MediaCodecVideoDecoder implements IVideoDecoder {
    private static final String TAG = "MediaCodecVideoDecoder";
    /**
     * Both input and output dequeues wait up to 10 ms.
     */
    private static final long TIMEOUT_US = 10000;
    private MediaCodec mCodec;
    private final MediaCodec.BufferInfo mInfo = new MediaCodec.BufferInfo();
    /**
     * Shared I420 output buffer, reallocated only when a larger frame arrives.
     */
    private ByteBuffer mFrame;

    @Override
    public void init(AVHeader avHeader) {
        // Frees any earlier codec so init can be called again with new parameters.
        release();
        try {
            String mime = MediaConstant.getVideoMimeByAVHeader(avHeader);
            MediaFormat format = MediaFormat.createVideoFormat(mime, avHeader.getInteger("width", 0),
                    avHeader.getInteger("height", 0));
            // Flexible YUV420 lets the decoder choose its layout; getOutputImage then exposes
            // planes with strides, which copyToI420 handles.
            format.setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Flexible);
            // A packet is never larger than an uncompressed I420 frame.
            format.setInteger(MediaFormat.KEY_MAX_INPUT_SIZE,
                    avHeader.getInteger("width", 0) * avHeader.getInteger("height", 0) * 3 / 2);
            mCodec = MediaCodec.createDecoderByType(mime);
            mCodec.configure(format, null, null, 0);
            mCodec.start();
        } catch (Exception e) {
            LogUtils.e(TAG, "init decoder exception:" + e.getMessage());
            mCodec = null;
        }
    }

    @Override
    public int send_packet(AVData in) {
        if (mCodec == null) {
            return -1;
        }
        int index = mCodec.dequeueInputBuffer(TIMEOUT_US);
        // No input buffer became free within the timeout, so the caller should try again.
        if (index < 0) {
            return -11;
        }
        ByteBuffer buffer = mCodec.getInputBuffer(index);
        // For a packet too large for the buffer, the buffer is still queued with zero length so
        // its index returns to the codec, and -1 is returned.
        if (buffer == null || buffer.remaining() < in.size) {
            LogUtils.e(TAG, "send_packet failure:packet of " + in.size + " bytes does not fit the input buffer");
            mCodec.queueInputBuffer(index, 0, 0, in.pts * 1000, 0);
            return -1;
        }
        ByteBuffer data = in.data.duplicate();
        // The copy always starts at index 0 of the packet, whatever its current position.
        data.position(0).limit(in.size);
        buffer.put(data);
        // Key frames are flagged so the codec knows where decoding can start.
        mCodec.queueInputBuffer(index, 0, in.size, in.pts * 1000,
                in.keyFrame == 1 ? MediaCodec.BUFFER_FLAG_KEY_FRAME : 0);
        return 0;
    }

    @Override
    public int receive_frame(AVData out) {
        if (mCodec == null) {
            return -1;
        }
        int index = mCodec.dequeueOutputBuffer(mInfo, TIMEOUT_US);
        if (index < 0) {
            // Negative indices, including format-change and try-again notices, are all reported as
            // -11.
            return -11;
        }
        // A null image leaves result at -11, and the buffer is still released.
        Image image = mCodec.getOutputImage(index);
        int result = -11;
        if (image != null) {
            // The planes are copied out before the output buffer is released, since the image is
            // no longer usable after that.
            copyToI420(image);
            image.close();
            out.data = mFrame;
            // After flip, the limit equals the number of bytes written.
            out.size = mFrame.limit();
            out.pts = mInfo.presentationTimeUs / 1000;
            result = 0;
        }
        mCodec.releaseOutputBuffer(index, false);
        return result;
    }

    @Override
    public void release() {
        if (mCodec != null) {
            try {
                mCodec.stop();
            } catch (IllegalStateException e) {
                LogUtils.e(TAG, "stop decoder exception:" + e.getMessage());
            }
            mCodec.release();
            mCodec = null;
        }
    }

    private void copyToI420(Image image) {
        int width = image.getWidth();
        int height = image.getHeight();
        // I420 size is a full Y plane plus quarter-size U and V planes; e.g. 640×480 gives 307200
        // + 2×76800 = 460800 bytes.
        int size = width * height * 3 / 2;
        if (mFrame == null || mFrame.capacity() < size) {
            mFrame = ByteBuffer.allocate(size);
        }
        mFrame.clear();
        Image.Plane[] planes = image.getPlanes();
        for (int i = 0; i < 3; i++) {
            // Chroma planes are half the width and height, so odd dimensions round down.
            int planeWidth = i == 0 ? width : width / 2;
            int planeHeight = i == 0 ? height : height / 2;
            ByteBuffer buffer = planes[i].getBuffer();
            int rowStride = planes[i].getRowStride();
            int pixelStride = planes[i].getPixelStride();
            for (int row = 0; row < planeHeight; row++) {
                for (int col = 0; col < planeWidth; col++) {
                    // Reads each sample by absolute index: rowStride skips row padding and
                    // pixelStride skips interleaved samples, e.g. a pixelStride of 2 for
                    // semi-planar chroma.
                    mFrame.put(buffer.get(row * rowStride + col * pixelStride));
                }
            }
        }
        // Sets the limit to the bytes written and the position to 0 for the reader.
        mFrame.flip();
    }
}
