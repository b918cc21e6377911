package com.fenrevo.iotvideo.utils;

import java.util.Locale;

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

    /** 设备 ID 的 32 个符号：数字和除 I、L、O、U 以外的字母（Crockford base 32）。 */
    private static final String DEV_ID_SYMBOLS = "0123456789ABCDEFGHJKMNPQRSTVWXYZ";

    /**
     * 把 32 进制的设备 ID（符号见 DEV_ID_SYMBOLS，大小写均可）转成 10 进制，例如 "c" 得到 12、"w" 得到 28。
     * 含其他符号的 ID 抛出 NumberFormatException。
     */
    public static long transformDevIdToDecimal(String devId) {
        if (devId.isEmpty()) {
            throw new NumberFormatException("empty device id");
        }
        long value = 0;
        for (char c : devId.toUpperCase(Locale.ROOT).toCharArray()) {
            int digit = DEV_ID_SYMBOLS.indexOf(c);
            if (digit < 0) {
                throw new NumberFormatException("For input string: \"" + devId + "\" in device id base 32");
            }
            value = value * 32 + digit;
        }
        return value;
    }

    public static String getXORCryptoKey() {
        return XOR_CRYPTO_KEY;
    }
}
