/*
 * Applies a repeating-key XOR to text. encoding turns plain text into bytes, XORs each byte with
 * the key bytes in turn and writes the result as lowercase hex. decoding parses the hex back into
 * bytes and XORs them again, because XOR with the same key undoes itself. A key must be supplied
 * through the constructor or setKey before either call. Both directions use the platform default
 * charset to convert between String and bytes.
 */
package com.peldelia.iotplugin.tools;

import android.text.TextUtils;

import com.peldelia.liblog.LibLog;

public class XORCrypto {

    private final String TAG = "XORCrypto";
    private byte[] keyBytes;
    private int keyLength;

    public XORCrypto() {

    }

    public XORCrypto(String key) {
        if (TextUtils.isEmpty(key)) {
            LibLog.e(TAG, "XORCrypto invalid key");
        }
        keyBytes = key.getBytes();
        keyLength = keyBytes.length;
    }

    private String bytesToHex(byte[] bytes) {
        StringBuilder ret = new StringBuilder();
        for (byte aByte : bytes) {
            // Masking with 0xFF turns a signed byte into 0 to 255, so -1 becomes ff rather than
            // ffffffff; a single digit gets a leading 0, so 10 becomes 0a.
            String hex = Integer.toHexString(aByte & 0xFF);
            if (hex.length() < 2) {
                ret.append(0);
            }
            ret.append(hex);
        }
        return ret.toString();
    }

    private byte[] coding(String msg) {
        if (TextUtils.isEmpty(msg)) {
            return null;
        }
        byte[] msgBytes = msg.getBytes();
        byte[] codingBytes = new byte[msgBytes.length];
        int length = msgBytes.length;

        for (int i = 0; i < length; i++) {
            // The key repeats: with a 3-byte key, message byte 4 uses key byte 1.
            codingBytes[i] = (byte) (msgBytes[i] ^ keyBytes[i % keyLength]);
        }
        return codingBytes;
    }

    private String coding(byte[] msg) {
        if (msg == null) {
            return null;
        }
        byte[] codingBytes = new byte[msg.length];
        int length = msg.length;

        for (int i = 0; i < length; i++) {
            codingBytes[i] = (byte) (msg[i] ^ keyBytes[i % keyLength]);
        }

        return new String(codingBytes);
    }

    private byte[] hexToBytes(String hex) {
        if (hex.length() % 2 != 0) {
            // An odd-length input gets a leading zero, so abc is read as 0abc, giving the bytes
            // 0x0a and 0xbc.
            hex = "0" + hex;
        }

        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            int index = i * 2;
            int deci = Integer.parseInt(hex.substring(index, index + 2), 16);
            bytes[i] = (byte) deci;
        }
        return bytes;
    }

    public String decoding(String cipherText) {
        if (TextUtils.isEmpty(cipherText)) {
            return cipherText;
        }
        try {
            // Non-hex characters make parseInt throw; the error is logged and the cipher text is
            // returned unchanged, as null or empty input is.
            byte[] bytes = hexToBytes(cipherText);
            return coding(bytes);
        } catch (Exception ex) {
            ex.printStackTrace();
            LibLog.e(TAG, "cipherText:" + cipherText + "; crash msg:" + ex.getMessage());
        }
        return cipherText;
    }

    public String encoding(String plainText) {
        byte[] bytes = coding(plainText);
        // Null or empty plain text yields null here, whereas decoding returns such input
        // unchanged.
        if (bytes == null) {
            return null;
        }
        return bytesToHex(bytes);
    }

    public void setKey(String key) {
        if (TextUtils.isEmpty(key)) {
            LibLog.e(TAG, "setKey :XORCrypto invalid key");
        }
        keyBytes = key.getBytes();
        keyLength = keyBytes.length;
    }
}
