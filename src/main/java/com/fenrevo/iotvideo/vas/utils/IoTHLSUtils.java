/*
 * Processes downloaded HLS material. parseM3u8Info turns a local playlist into ordered segment
 * entries and key data, and ivStrToByte turns the playlist's hex IV into bytes. decryptTsFile
 * decrypts one AES-128 segment with that key and IV, and combineTsToMp4 concatenates segments in
 * the order given. Most failures are logged and reported through a false return or an empty
 * result.
 */
package com.fenrevo.iotvideo.vas.utils;

import android.text.TextUtils;

import com.fenrevo.iotvideo.utils.LogUtils;
import com.fenrevo.iotvideo.vas.entity.M3U8InfoEntity;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * 云存储 HLS 下载的工具：解析 m3u8、解密 ts 分片、把 ts 分片合成一个 mp4
 */
public final class IoTHLSUtils {
    private static final String TAG = "IoTHLSUtils";
    private static final String TAG_KEY = "#EXT-X-KEY:";
    private static final String METHOD_AES_128 = "AES-128";
    private static final int IV_LENGTH = 16;

    private IoTHLSUtils() {
    }

    /**
     * 解析本地 m3u8 文件，读取失败时分片列表为空
     */
    public static M3U8InfoEntity parseM3u8Info(String m3u8Path) {
        M3U8InfoEntity entity = new M3U8InfoEntity();
        try (BufferedReader reader = new BufferedReader(new FileReader(m3u8Path))) {
            String line;
            while ((line = reader.readLine()) != null) {
                line = line.trim();
                if (line.startsWith(TAG_KEY)) {
                    // Each key tag replaces the previous encryptInfo, so only the last one
                    // survives for every segment, and a METHOD=NONE tag resets it to null.
                    entity.encryptInfo = parseKey(line.substring(TAG_KEY.length()));
                } else if (!line.isEmpty() && !line.startsWith("#")) {
                    M3U8InfoEntity.TsInfo tsInfo = new M3U8InfoEntity.TsInfo();
                    tsInfo.tsUrl = line;
                    entity.tsInfoList.add(tsInfo);
                }
            }
        } catch (IOException e) {
            // A read error stops parsing but still returns what was collected up to that point.
            LogUtils.e(TAG, "parseM3u8Info exception:" + e.getMessage());
        }
        return entity;
    }

    /**
     * 解析 METHOD=AES-128,URI="...",IV=0x... 形式的属性，METHOD=NONE 时返回 null
     */
    private static M3U8InfoEntity.EncryptInfo parseKey(String attributes) {
        M3U8InfoEntity.EncryptInfo info = new M3U8InfoEntity.EncryptInfo();
        // The regex splits on a comma only when an even number of quotes follows it, that is,
        // outside quoted values, so a URI containing a comma stays whole.
        for (String attribute : attributes.split(",(?=(?:[^\"]*\"[^\"]*\")*[^\"]*$)")) {
            int index = attribute.indexOf('=');
            if (index <= 0) {
                continue;
            }
            String name = attribute.substring(0, index).trim();
            String value = attribute.substring(index + 1).trim().replace("\"", "");
            if ("METHOD".equals(name)) {
                info.encryptType = value;
            } else if ("URI".equals(name)) {
                info.keyUri = value;
            } else if ("IV".equals(name)) {
                info.encryptIv = value;
            }
        }
        // Only an exact NONE yields null; a missing METHOD leaves encryptType null, and the info
        // is still returned.
        return "NONE".equals(info.encryptType) ? null : info;
    }

    /**
     * 十六进制的初始向量（可带 0x 前缀）转成 16 字节，为空时为全 0
     */
    public static byte[] ivStrToByte(String iv) {
        byte[] bytes = new byte[IV_LENGTH];
        if (TextUtils.isEmpty(iv)) {
            return bytes;
        }
        String hex = iv.startsWith("0x") || iv.startsWith("0X") ? iv.substring(2) : iv;
        // Hex pairs are taken from the right end and stored from the last byte backwards, so short
        // values are zero-padded on the left; e.g. 0x0102 sets byte 14 to 0x01 and byte 15 to
        // 0x02. With odd length, the leftmost digit forms a byte alone, digits beyond 32 are
        // ignored, and a non-hex digit throws NumberFormatException.
        for (int i = 0; i < IV_LENGTH && 2 * i < hex.length(); i++) {
            int end = hex.length() - 2 * i;
            int start = Math.max(0, end - 2);
            bytes[IV_LENGTH - 1 - i] = (byte) Integer.parseInt(hex.substring(start, end), 16);
        }
        return bytes;
    }

    /**
     * 解密一个 ts 分片
     *
     * @param encryptType 加密方式，只支持 AES-128
     * @return 是否解密成功
     */
    public static boolean decryptTsFile(String inPath, String encryptType, byte[] key, byte[] iv, String outPath) {
        // A null key or IV, or any method other than exactly AES-128, fails before any file is
        // opened.
        if (!METHOD_AES_128.equals(encryptType) || key == null || iv == null) {
            LogUtils.e(TAG, "decryptTsFile unsupported:" + encryptType);
            return false;
        }
        try {
            // A key whose length isn't a valid AES size makes init throw, and the catch below
            // turns that into false.
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
            // CipherInputStream decrypts while copy reads. The output file is created or truncated
            // before reading starts, so a failure midway leaves a partial file.
            try (InputStream is = new CipherInputStream(new FileInputStream(inPath), cipher);
                 OutputStream os = new FileOutputStream(outPath)) {
                copy(is, os);
            }
            return true;
        } catch (IOException | GeneralSecurityException e) {
            LogUtils.e(TAG, "decryptTsFile exception:" + e.getMessage());
            return false;
        }
    }

    /**
     * 按顺序把 ts 分片首尾相接写成一个视频文件：同一条流的 ts 分片接起来仍是一条完整的 MPEG-TS 流，
     * 播放器按内容识别格式（AVUtils.remuxings 的原生库不随插件提供）
     *
     * @return 是否合成成功
     */
    public static boolean combineTsToMp4(String[] tsPaths, String mp4Path) {
        // One output stream stays open across all inputs, so segments are appended in array order;
        // the first unreadable segment ends the merge with false.
        try (OutputStream os = new FileOutputStream(mp4Path)) {
            for (String tsPath : tsPaths) {
                try (InputStream is = new FileInputStream(tsPath)) {
                    copy(is, os);
                }
            }
            return true;
        } catch (IOException e) {
            LogUtils.e(TAG, "combineTsToMp4 exception:" + e.getMessage());
            return false;
        }
    }

    /**
     * Copies in 8 KB chunks until end of stream; neither stream is closed here, because the
     * callers own them.
     */
    private static void copy(InputStream is, OutputStream os) throws IOException {
        byte[] buffer = new byte[8 * 1024];
        int len;
        while ((len = is.read(buffer)) != -1) {
            os.write(buffer, 0, len);
        }
    }
}
