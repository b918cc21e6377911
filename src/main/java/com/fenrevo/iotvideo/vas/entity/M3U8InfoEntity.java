/*
 * Mutable result of IoTHLSUtils.parseM3u8Info: segment URLs in playlist order, plus method, key
 * URI and IV from the last key tag read.
 */
package com.fenrevo.iotvideo.vas.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * m3u8 播放列表的内容：分片列表与加密信息（未加密时 encryptInfo 为 null）
 */
public class M3U8InfoEntity {
    /**
     * Starts as an empty list, so a failed parse leaves it empty rather than null.
     */
    public List<TsInfo> tsInfoList = new ArrayList<>();
    public EncryptInfo encryptInfo;

    public static class TsInfo {
        public String tsUrl;
    }

    public static class EncryptInfo {
        /**
         * 加密方式，如 AES-128
         */
        public String encryptType;
        public String keyUri;
        /**
         * 初始向量，如 0x00000000000000000000000000000001，可为空
         */
        public String encryptIv;
    }
}
