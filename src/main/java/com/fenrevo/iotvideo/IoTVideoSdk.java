/*
 * Static entry point holding process-wide SDK state: init stores the Application, setUserInfo
 * merges settings into a shared map, and register, which must follow init, records the access id
 * as terminal id and asks the MessageMgr singleton to connect. unregister disconnects and resets
 * the terminal id to 0. Log settings are forwarded to LogUtils. Two helpers stand apart from that
 * state: an ABI check against SUPPORTED_ABIS and an HMAC-SHA1 request signer.
 */
package com.fenrevo.iotvideo;

import android.app.Application;
import android.os.Build;
import android.util.Base64;

import com.fenrevo.iotvideo.messagemgr.MessageMgr;
import com.fenrevo.iotvideo.netconfig.NetConfig;
import com.fenrevo.iotvideo.utils.LogUtils;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * SDK 入口：初始化、注册（建立与设备的连接）与注销，提供消息管理、配网与日志设置
 */
public final class IoTVideoSdk {
    private static final String TAG = "IoTVideoSdk";

    /**
     * SDK 原生库所支持的 ABI
     */
    private static final List<String> SUPPORTED_ABIS = Arrays.asList("arm64-v8a", "armeabi-v7a");

    private static Application sApplication;
    /**
     * Grows across setUserInfo calls: putAll keeps earlier keys unless a later map overwrites
     * them, and nothing in this class removes entries, not even unregister.
     */
    private static final Map<String, Object> sUserInfo = new HashMap<>();
    /**
     * Volatile so getTerminalId on any thread sees what register or unregister last wrote; 0 means
     * not registered.
     */
    private static volatile long sTerminalId;

    private IoTVideoSdk() {
    }

    /**
     * 须在 register 之前调用
     */
    public static void init(Application application, Map<String, Object> config) {
        LogUtils.i(TAG, "init config:" + config);
        // Only the Application is kept; the config map is logged and not stored, and register
        // treats a null sApplication as init not having run.
        sApplication = application;
    }

    /**
     * 设置注册时使用的信息，如 IOT_HOST（P2P 服务器地址）、IOT_P2P_PORT_TYPE
     */
    public static void setUserInfo(Map<String, Object> userInfo) {
        LogUtils.i(TAG, "setUserInfo:" + userInfo);
        sUserInfo.putAll(userInfo);
    }

    /**
     * 以用户身份注册，之后 App 连接状态通过 MessageMgr 的 IAppLinkListener 通知
     *
     * @param platform 平台类型
     */
    public static void register(long accessId, String accessToken, int platform) {
        LogUtils.i(TAG, "register platform:" + platform + " host:" + sUserInfo.get("IOT_HOST"));
        // Without init, register logs and returns, leaving the terminal id and the MessageMgr
        // connection untouched.
        if (sApplication == null) {
            LogUtils.e(TAG, "register failed: init has not been called");
            return;
        }
        // Set before connect, so getTerminalId already returns the new id while MessageMgr
        // connects.
        sTerminalId = accessId;
        MessageMgr.getInstance().connect();
    }

    public static void unregister() {
        LogUtils.i(TAG, "unregister");
        MessageMgr.getInstance().disconnect();
        // Cleared after disconnect, so a reader sees 0 only once the disconnect call has returned.
        sTerminalId = 0;
    }

    public static MessageMgr getMessageMgr() {
        return MessageMgr.getInstance();
    }

    public static NetConfig getNetConfig() {
        return NetConfig.getInstance();
    }

    /**
     * @return 注册后的终端 Id，未注册时为 0
     */
    public static long getTerminalId() {
        return sTerminalId;
    }

    /**
     * @return 本地 HLS 转发端口；SDK 不在本地转发 HLS，云存储由服务器直接提供，所以为 0
     */
    public static int getHLSPort() {
        return 0;
    }

    /**
     * @return 当前设备的 ABI 是否有 SDK 原生库
     */
    public static boolean isSupportedCurrentAbi() {
        // Build.SUPPORTED_ABIS lists every ABI the device runs, and one match is enough, so a
        // device reporting x86_64 then arm64-v8a returns true at the second entry.
        for (String abi : Build.SUPPORTED_ABIS) {
            if (SUPPORTED_ABIS.contains(abi)) {
                return true;
            }
        }
        return false;
    }

    public static void setLogPath(String path) {
        LogUtils.setLogPath(path);
    }

    public static void setConsoleLogOpen(boolean open) {
        LogUtils.setConsoleOpen(open);
    }

    /**
     * @param level 日志级别，见 LogUtils.LEVEL_*
     */
    public static void setDebugMode(int level) {
        LogUtils.setLevel(level);
    }

    /**
     * 请求签名：以 key 为密钥对 data 做 HMAC-SHA1，结果 Base64 编码（不换行）
     *
     * @return 签名，失败时为 null
     */
    public static String sha1WithBase256(String data, String key) {
        // SecretKeySpec rejects an empty key with IllegalArgumentException, which the catch below
        // does not handle, so the empty case returns null first.
        if (key.isEmpty()) {
            return null;
        }
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
            // NO_WRAP keeps the result on one line; the 20-byte HMAC-SHA1 digest always encodes to
            // 28 Base64 characters, the last one '='.
            return Base64.encodeToString(mac.doFinal(data.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
        } catch (GeneralSecurityException e) {
            LogUtils.e(TAG, "sha1WithBase256 exception:" + e.getMessage());
            return null;
        }
    }
}
