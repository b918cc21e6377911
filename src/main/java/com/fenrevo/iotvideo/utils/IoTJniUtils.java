package com.fenrevo.iotvideo.utils;

/**
 * 设备 ID 转换与本地加密密钥
 */
public final class IoTJniUtils {
    /**
     * 本地文件名混淆使用的异或密钥
     */
    private static final String XOR_CRYPTO_KEY = "IoTVideoSdkLocalKey";

    private IoTJniUtils() {
    }

    /**
     * 把 32 进制的设备 ID 转成 10 进制，例如 "c" 得到 12。非法的 ID 抛出 NumberFormatException。
     */
    public static long transformDevIdToDecimal(String devId) {
        return Long.parseUnsignedLong(devId, 32);
    }

    public static String getXORCryptoKey() {
        return XOR_CRYPTO_KEY;
    }
}
