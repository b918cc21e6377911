/*
 * Static helpers that pack a dotted app version into one integer, read the device language, hash
 * strings to hex, and sign a parameter map. iotVideoSignature turns the map into text through
 * getStringToSign. It then signs that text with HMAC-SHA1 under a shared secret, or through the
 * SDK's native sha1WithBase256 call with a private key.
 */
package com.fenrevo.iotvideo.http.utils;

import android.os.Build;
import android.os.LocaleList;
import android.text.TextUtils;
import android.util.Base64;

import com.fenrevo.iotvideo.IoTVideoSdk;
import com.fenrevo.iotvideo.utils.LogUtils;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Locale;
import java.util.TreeMap;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class HttpUtils {
    public static final String TAG = "HttpUtils";
    private static final boolean USE_P2P_SIGN = true;

    /**
     * Masks each byte with 0xFF so negative bytes do not sign-extend, then pads it to two hex
     * digits; for example {0x0A, 0xFF} gives "0aff". Output is lowercase because
     * Integer.toHexString is.
     */
    private static String byteToHex(byte[] data) {
        StringBuilder sign = new StringBuilder("");
        for (byte b : data) {
            String hex = Integer.toHexString(b & 0xFF);
            if (hex.length() == 1) {
                hex = "0" + hex;
            }
            sign.append(hex);
        }
        return sign.toString().trim();
    }

    public static String getAppVersionParam(String appVersion) {
        if (appVersion == null || TextUtils.isEmpty(appVersion)) {
            return "9999";
        }
        String[] versions = appVersion.split("\\.");
        if (versions.length < 4) {
            StringBuilder verBuilder = new StringBuilder();
            for (int i = 0; i < 4 - versions.length; i++) {
                verBuilder.append("0.");
            }
            verBuilder.append(appVersion);
            versions = verBuilder.toString().split("\\.");
        }
        try {
            long appVer = Integer.parseInt(versions[0]) << 24
                    | Integer.parseInt(versions[1]) << 16
                    | Integer.parseInt(versions[2]) << 8 | Integer.parseInt(versions[3]);
            return String.valueOf(appVer);
        } catch (NumberFormatException e) {
            LogUtils.e(TAG, "getAppVersionParam failed " + e.getMessage());
        }
        return "9999";
    }

    /**
     * API 24 and later read the first entry of the user's locale list, and older releases read the
     * default Locale; only the language code such as "en" is returned.
     */
    public static String getLanguage() {
        Locale locale;
        if (Build.VERSION.SDK_INT >= 24) {
            locale = LocaleList.getDefault().get(0);
        } else {
            locale = Locale.getDefault();
        }
        return locale.getLanguage();
    }

    /**
     * TreeMap iterates in key order, so the text is stable: {b=2, a=1} becomes "a:1\nb:2" once the
     * trailing newline is cut. The map must have at least one entry and no null values, or this
     * throws.
     */
    private static String getStringToSign(TreeMap<String, Object> params) {
        StringBuilder ret = new StringBuilder();
        for (String key : params.keySet()) {
            ret.append(key).append(":").append(params.get(key).toString()).append("\n");
        }
        return ret.toString().substring(0, ret.length() - 1);
    }

    /**
     * HMAC mode keys HmacSHA1 with the UTF-8 bytes of secret and Base64-encodes the digest without
     * line breaks. Otherwise the native call signs with privateKey, a null key counts as empty,
     * and a null native result makes this return null.
     */
    public static String iotVideoSignature(boolean useHmac, TreeMap<String, Object> params, String secret, String privateKey)
            throws Exception {
        String result;
        if (useHmac) {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(secret.getBytes("UTF-8"), mac.getAlgorithm()));
            result = Base64.encodeToString(mac.doFinal(getStringToSign(params).getBytes("UTF-8")), Base64.NO_WRAP);
            LogUtils.i(TAG, "iotVideoSignature result = " + URLEncoder.encode(result, "UTF-8"));
        } else {
            if (privateKey == null) {
                privateKey = "";
            }
            String signStr = getStringToSign(params);
            String signRet = IoTVideoSdk.sha1WithBase256(signStr, privateKey);
            if (signRet == null) {
                LogUtils.e(TAG, "signature is null");
                return null;
            }
            // 规则：如果token以下划线开头，或者token内有空格，则对token再进行UTF-8编码
            if (signRet.startsWith("_") || signRet.contains(" ")) {
                signRet = URLEncoder.encode(signRet, "UTF-8");
            }
            LogUtils.i(TAG, "iotVideoSignature baseJni = " + signRet);
            result = signRet;
            // The URL encoding here only shapes the log line; the returned value keeps the form
            // chosen above.
            LogUtils.i(TAG, "iotVideoSignature result = " + URLEncoder.encode(result, "UTF-8"));
        }

        return result;
    }

    public static String md5(String originStr) {
        return new MD5().getMD5ofStr(originStr);
    }

    /**
     * Hashes the UTF-8 bytes, giving 64 lowercase hex characters.
     */
    public static String sha256Hex(String s) throws Exception {
        MessageDigest digest = MessageDigest.getInstance("SHA-256");
        byte[] d = digest.digest(s.getBytes(StandardCharsets.UTF_8));

        return byteToHex(d).toLowerCase();
    }
}
