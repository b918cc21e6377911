/*
 * Static file helpers: writing a byte array through a FileChannel, computing a file's CRC32 in 8
 * KB chunks, and reading a file's length. Failures are logged through LogUtils and reported by
 * return values instead of exceptions.
 */
package com.fenrevo.iotvideo.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.util.zip.CRC32;

/**
 * 文件读写工具
 */
public final class FileIOUtils {
    private static final String TAG = "FileIOUtils";

    private FileIOUtils() {
    }

    /**
     * 通过 FileChannel 写入字节
     *
     * @param append  是否追加到文件末尾
     * @param isForce 是否在返回前把数据刷到存储上
     * @return 是否写入成功
     */
    public static boolean writeFileFromBytesByChannel(File file, byte[] bytes, boolean append, boolean isForce) {
        if (file == null || bytes == null) {
            return false;
        }
        // In append mode, writes go to the end of the file; without it, any existing content is
        // truncated before the bytes are written.
        try (FileChannel channel = new FileOutputStream(file, append).getChannel()) {
            channel.write(ByteBuffer.wrap(bytes));
            if (isForce) {
                // force(true) flushes file metadata as well as content before returning.
                channel.force(true);
            }
            return true;
        } catch (IOException e) {
            LogUtils.e(TAG, "writeFileFromBytesByChannel exception:" + e.getMessage());
            return false;
        }
    }

    /**
     * @return 文件内容的 CRC32，文件不存在或读取失败时为 0
     */
    public static long getCRC32(String filePath) {
        File file = new File(filePath);
        if (!file.isFile()) {
            return 0;
        }
        CRC32 crc32 = new CRC32();
        byte[] buffer = new byte[8 * 1024];
        try (InputStream is = new FileInputStream(file)) {
            int len;
            // Only the len bytes actually read are fed to the checksum, so a short final read adds
            // no stale buffer data.
            while ((len = is.read(buffer)) != -1) {
                crc32.update(buffer, 0, len);
            }
        } catch (IOException e) {
            LogUtils.e(TAG, "getCRC32 exception:" + e.getMessage());
            return 0;
        }
        return crc32.getValue();
    }

    /**
     * @return 文件长度，文件不存在时为 -1
     */
    public static long fileLength(String filePath) {
        File file = new File(filePath);
        // A directory yields -1 just like a missing path, because isFile is false for both.
        return file.isFile() ? file.length() : -1;
    }
}
