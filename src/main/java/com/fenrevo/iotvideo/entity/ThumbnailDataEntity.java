/*
 * Parses a binary thumbnail reply into a 28-byte header and a payload. The header holds two longs
 * (status and file start time) followed by three ints (total size, offset and data length). The
 * payload is copied only when the status is zero and the stated length fits in the remaining
 * bytes; otherwise it is left empty.
 */
package com.fenrevo.iotvideo.entity;

import com.fenrevo.iotvideo.utils.ByteUtils;
import com.fenrevo.iotvideo.utils.LogUtils;

public class ThumbnailDataEntity {
    private static final String TAG = "ThumbnailDataEntity";
    public final long errStatus;
    public final long fileStartTime;
    public final int totalSize;
    public final int dataOffset;
    public final int dataLength;
    public final byte[] thumbDataBytes;

    public ThumbnailDataEntity(byte[] data) {
        // Fewer than 28 bytes (8+8+4+4+4) cannot hold the header, so every field gets a fixed
        // value, with errStatus 32 and an empty payload.
        if (null == data || 28 > data.length) {
            LogUtils.e(TAG, "parseThumbnailData exception:the length of data is null");
            errStatus = 32;
            fileStartTime = 0;
            totalSize = 0;
            dataLength = 0;
            dataOffset = 0;
            thumbDataBytes = new byte[0];
            return;
        }

        int idx = 0;
        errStatus = ByteUtils.bytesTolong(data, idx);
        idx += Long.BYTES;
        fileStartTime = ByteUtils.bytesTolong(data, idx);
        idx += Long.BYTES;
        totalSize = ByteUtils.bytesToInt(data, idx);
        idx += Integer.BYTES;
        dataOffset = ByteUtils.bytesToInt(data, idx);
        idx += Integer.BYTES;
        dataLength = ByteUtils.bytesToInt(data, idx);
        idx += Integer.BYTES;
        // The length is checked against the bytes after the header. With data.length 100 and idx
        // 28, a dataLength of 72 or less is copied, while 80 or a negative value leaves the
        // payload empty.
        if (0 == errStatus && dataLength >= 0 && dataLength <= data.length - idx) {
            thumbDataBytes = new byte[dataLength];
            System.arraycopy(data, idx, thumbDataBytes, 0, dataLength);
        } else {
            thumbDataBytes = new byte[0];
        }
    }

    /**
     * A zero status with a zero-length payload still counts as invalid.
     */
    public boolean isValidData() {
        return 0 == errStatus && thumbDataBytes.length > 0;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("errStatus:").append(errStatus).append("\t");
        sb.append("fileStartTime:").append(fileStartTime).append("\t");
        // Reports the copied length, which is 0 whenever the copy was rejected, even if the
        // header's dataLength was nonzero.
        sb.append("dataLength:").append(thumbDataBytes.length).append("\t");
        sb.append("totalSize:").append(totalSize).append("\t");
        sb.append("dataOffset:").append(dataOffset).append("\n");
        return sb.toString();
    }
}
