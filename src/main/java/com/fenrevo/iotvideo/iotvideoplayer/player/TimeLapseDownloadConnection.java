/*
 * Downloads a time-lapse recording from a device over the user-data channel. sendDownloadData
 * stores the target directory and name, resets the byte counter, deletes any leftover temp file
 * and sends a request packet. The device's replies arrive through the user-data listener
 * registered in the constructor: each in-progress reply reports progress and has its payload after
 * the 22-byte header written to the temp file. A reply with code 1 triggers native conversion of
 * the temp file to an .mp4 and its deletion, then success or error is reported. mFilePath,
 * mFileName and mFileLen are shared between the request and the reply callback, so
 * sendDownloadData must run before replies arrive.
 */
package com.fenrevo.iotvideo.iotvideoplayer.player;

import android.text.TextUtils;

import com.fenrevo.iotvideo.iotvideoplayer.IErrorListener;
import com.fenrevo.iotvideo.iotvideoplayer.IUserDataListener;
import com.fenrevo.iotvideo.iotvideoplayer.OnTLDownloadListener;
import com.fenrevo.iotvideo.utils.ByteUtils;
import com.fenrevo.iotvideo.utils.FileIOUtils;
import com.fenrevo.iotvideo.utils.LogUtils;

import java.io.File;
import java.math.BigDecimal;
import java.util.Arrays;
import java.util.Locale;

/**
 * 延时摄影下载连接 独立连接
 */
public class TimeLapseDownloadConnection extends TransmissionConnection {

    private static final String TAG = "TimeLapseDownloadConnection";

    //设备回传数据头长度
    private static final int RECEIVE_HEADER_LEN = 22;

    private OnTLDownloadListener mOnTLDownloadListener;

    //下载的h264文件转生成的MP4文件路径
    private String mFilePath;
    //下载的h264文件名,无后缀名
    private String mFileName;

    //已下载文件长度
    private int mFileLen;

    /**
     * Both callbacks are registered here, before any request can be sent, so no early reply or
     * error is missed.
     */
    public TimeLapseDownloadConnection() {
        reqDataListener();
        reqErrorListener();
    }


    private void reqDataListener() {
        setUserDataListener(new IUserDataListener() {

            @Override
            public void onReceive(byte[] data) {
                LogUtils.i(TAG, "setUserDataListener onReceive " + "data= " + Arrays.toString(data));
                // Anything shorter than the header would make the reads at offsets up to 21 run
                // past the array, so it is dropped.
                if (data == null || data.length < RECEIVE_HEADER_LEN) {
                    LogUtils.e(TAG, "setUserDataListener onReceive data length error");
                    return;
                }
                // Casting to char reads the 16-bit field as unsigned; only command 2 replies are
                // handled, others are ignored.
                char cmd = (char) ByteUtils.byte2ToShort(data, 0);
                if (cmd != 2) {
                    LogUtils.i(TAG, "setUserDataListener onReceive cmd error cmd = " + (int) cmd);
                    return;
                }
                char datalen = (char) ByteUtils.byte2ToShort(data, 2);
                int code = ByteUtils.bytesToInt(data, 4);
                long fileTotalLen = ByteUtils.bytesTolong(data, 8);
                long checkSum = ByteUtils.bytesTolong(data, 16);
                char filelen = (char) ByteUtils.byte2ToShort(data, 20);
                // Added before the code check, so the final reply's chunk length also counts,
                // though its payload is not written.
                mFileLen = mFileLen + filelen;
                LogUtils.i(TAG, String.format(Locale.getDefault(), "setUserDataListener Receive all data +++++ code = %d dataLen = %d fileTotalLen = %d checkSum = %d fileLen = %d", code, (int) datalen, fileTotalLen, checkSum, (int) filelen));

                //等于1：结束 OR 其他，代表正在进行中
                if (code == 1) {
                    boolean saveRet = saveFileFromTempFile();
                    LogUtils.i(TAG, "setUserDataListener Receive download success " + " saveRet = " + saveRet);
                    if (mOnTLDownloadListener != null) {
                        if (saveRet) {
                            mOnTLDownloadListener.onDownloadSuccess();
                        } else {
                            mOnTLDownloadListener.onDownloadError();
                        }
                    }
                } else {
                    // Skipping a zero total avoids BigDecimal division by zero. Example: mFileLen
                    // 1500, total 4000 gives 0.3750 (four places, rounded down), reported as 37.
                    if (mOnTLDownloadListener != null && fileTotalLen != 0) {
                        BigDecimal receivedLen = new BigDecimal(mFileLen);
                        double progress = receivedLen.divide(new BigDecimal(fileTotalLen), 4, BigDecimal.ROUND_DOWN).doubleValue();
                        mOnTLDownloadListener.onProgress((int) (progress * 100));
                    }
                    // A reply exactly 22 bytes long yields an empty payload, which
                    // saveDownloadDataToFile ignores.
                    byte[] downloadData = new byte[data.length - RECEIVE_HEADER_LEN];
                    System.arraycopy(data, RECEIVE_HEADER_LEN, downloadData, 0, data.length - RECEIVE_HEADER_LEN);
                    LogUtils.i(TAG, "setUserDataListener Receive downloadData = " + Arrays.toString(downloadData));
                    //记录本地temp文件供后续使用
                    saveDownloadDataToFile(downloadData);
                }
            }
        });
    }

    private void reqErrorListener() {
        setErrorListener(new IErrorListener() {
            @Override
            public void onError(int playId) {
                // Any connection error is surfaced as a download error, with no distinction by
                // playId.
                if (mOnTLDownloadListener != null) {
                    mOnTLDownloadListener.onDownloadError();
                }
            }
        });
    }

    /**
     * mFilePath is concatenated without adding a separator, so it must end with one: "/data/tl/"
     * and "clip" give "/data/tl/temp/clip" here and "/data/tl/clip.mp4" below.
     */
    private String getDownloadTempFilePath() {
        return mFilePath + "temp" + File.separator + mFileName;
    }

    private String getDownloadMp4FilePath() {
        return mFilePath + mFileName + ".mp4";
    }

    private void saveDownloadDataToFile(byte[] data) {
        if (data == null || data.length <= 0) {
            return;
        }
        String tempFilePath = getDownloadTempFilePath();
        if (TextUtils.isEmpty(tempFilePath)) {
            return;
        }
        File tempFile = new File(tempFilePath);
        try {
            // The temp directory and file are created on the first chunk; if that throws, tempFile
            // becomes null and this chunk is dropped, leaving only the log entry.
            if (!tempFile.exists()) {
                if (!tempFile.getParentFile().exists()) {
                    LogUtils.i(TAG, "saveDownloadDataToFile mkdirs = " + tempFile.getParentFile().mkdirs());
                }
                boolean isNewFile = tempFile.createNewFile();
                LogUtils.i(TAG, "saveDownloadDataToFile isNewFile = " + isNewFile);
            }
        } catch (Exception e) {
            tempFile = null;
            e.printStackTrace();
            LogUtils.e(TAG, "saveDownloadDataToFile exception:" + e.getMessage());
        }
        if (tempFile != null) {
            FileIOUtils.writeFileFromBytesByChannel(tempFile, data, true, true);
        }
    }

    /**
     * Returns false when no chunk was ever saved. Otherwise the result is only whether the temp
     * file could be deleted, because the native conversion returns nothing.
     */
    private boolean saveFileFromTempFile() {
        File tempFile = new File(getDownloadTempFilePath());
        if (!tempFile.exists()) {
            LogUtils.e(TAG, "saveFileFromTempFile failure:temp file is not exist");
            return false;
        }
        n264ToMp4Transform(tempFile.getAbsolutePath(), getDownloadMp4FilePath());
        return tempFile.delete();
    }

    @Override
    public void setDataResource(String path) {
        // Same as the base class's one-argument form but with data type 6 instead of 3, and the
        // same zeroed user data.
        super.setDataResource(path, 6, new PlayerUserData(0, 0, 0));
    }

    /**
     * 设置延时摄影下载listener
     */
    public void setOnTLDownloadListener(OnTLDownloadListener onTLDownloadListener) {
        this.mOnTLDownloadListener = onTLDownloadListener;
    }

    /**
     * The filename sent is also the local temp and .mp4 name, and the timestamp is the int placed
     * in the packet.
     */
    public void sendDownloadData(String filePath, String fileName, int timeStamp) {
        this.mFilePath = filePath;
        this.mFileName = fileName;
        // State is reset and the old temp file deleted first, so chunks of an earlier download are
        // not mixed into this one.
        mFileLen = 0;
        LogUtils.i(TAG, "sendDownloadData clear temp = " + new File(getDownloadTempFilePath()).delete());
        LogUtils.i(TAG, "sendDownloadData ========start ========== connection is =" + isConnectedDevice());
        // onDownloadStart fires even when the device is not connected; that case is followed at
        // once by onDownloadError.
        if (mOnTLDownloadListener != null) {
            mOnTLDownloadListener.onDownloadStart();
        }
        if (!isConnectedDevice()) {
            if (mOnTLDownloadListener != null) {
                mOnTLDownloadListener.onDownloadError();
                LogUtils.i(TAG, "sendDownloadData connection is = false");
            }
            return;
        }

        // Request layout: cmd 1 (2 bytes), datalen (2), timestamp (8), name length (2), name
        // bytes; 14 is the fixed part. Example: a 3-byte name gives 17 bytes with datalen 13, the
        // size after the first two fields.
        byte[] sendData = new byte[14 + fileName.getBytes().length];
        byte[] cmd = ByteUtils.shortToByte2((short) 1);
        int index = 0;
        System.arraycopy(cmd, 0, sendData, index, cmd.length);
        index += cmd.length;

        byte[] datalen = ByteUtils.shortToByte2((short) (sendData.length - 4));
        System.arraycopy(datalen, 0, sendData, index, datalen.length);
        index += datalen.length;

        // The int timestamp is widened to long so it fills the 8 bytes counted in the fixed 14.
        byte[] filetime = ByteUtils.longToBytes(timeStamp);
        System.arraycopy(filetime, 0, sendData, index, filetime.length);
        index += filetime.length;

        byte[] filenamelen = ByteUtils.shortToByte2((short) fileName.getBytes().length);
        System.arraycopy(filenamelen, 0, sendData, index, filenamelen.length);
        index += filenamelen.length;

        byte[] filename = fileName.getBytes();
        System.arraycopy(filename, 0, sendData, index, filename.length);

        LogUtils.i(TAG, "sendDownloadData sendData = " + Arrays.toString(sendData));

        sendUserData(sendData);
        LogUtils.i(TAG, "sendDownloadData ========end=======");
    }

    /**
     * Converts the raw H.264 temp file into an MP4 at mp4Path; it reports no result, so a failed
     * conversion is not seen by the caller.
     */
    private static native void n264ToMp4Transform(String n264Path, String mp4Path);
}
