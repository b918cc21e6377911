/*
 * Static helpers that convert between little-endian byte arrays and 16-, 32- and 64-bit integers.
 * The readers take an offset and read upward from it; the writers return a new array with the
 * lowest byte first.
 */
package com.fenrevo.iotvideo.utils;

/**
 * 字节数组与数值的互转，按设备协议使用小端字节序。
 */
public final class ByteUtils {

    private ByteUtils() {
    }

    public static int bytesToInt(byte[] data, int offset) {
        // Each byte is masked with 0xFF so sign extension can't leak into the higher bits; e.g.
        // bytes 01 02 00 00 give 1 | 2 << 8 = 513.
        return (data[offset] & 0xFF)
                | (data[offset + 1] & 0xFF) << 8
                | (data[offset + 2] & 0xFF) << 16
                | (data[offset + 3] & 0xFF) << 24;
    }

    public static long bytesTolong(byte[] data, int offset) {
        long value = 0;
        for (int i = 7; i >= 0; i--) {
            value = (value << 8) | (data[offset + i] & 0xFF);
        }
        return value;
    }

    public static short byte2ToShort(byte[] data, int offset) {
        return (short) ((data[offset] & 0xFF) | (data[offset + 1] & 0xFF) << 8);
    }

    public static byte[] shortToByte2(short value) {
        return new byte[]{(byte) value, (byte) (value >> 8)};
    }

    public static byte[] longToBytes(long value) {
        byte[] bytes = new byte[8];
        for (int i = 0; i < 8; i++) {
            bytes[i] = (byte) (value >> (8 * i));
        }
        return bytes;
    }
}
