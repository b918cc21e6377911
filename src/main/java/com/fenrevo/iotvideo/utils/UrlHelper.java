/*
 * Singleton that picks service addresses for one of two server environments, with release as the
 * default. Each getter returns either the release or the dev constant from Constants, chosen by
 * serverType. getAPIUrl alone first checks an override set through setAPIUrl. The single instance
 * is created on the first getInstance call through a nested holder class.
 */
package com.fenrevo.iotvideo.utils;

import android.text.TextUtils;

/**
 * 用来提供各服务的URL。
 */
public class UrlHelper {
    /**
     * Values for setServerType. The getters test only for SERVER_RELEASE, so any other value, such
     * as 5, selects the dev addresses.
     */
    public static final int SERVER_DEV = 0;
    public static final int SERVER_RELEASE = 1;

    /**
     * 当前的服务器类型，默认为正式环境。
     */
    private int serverType = SERVER_RELEASE;

    /**
     * Override used only by getAPIUrl; an empty string means no override is set.
     */
    private String apiUrl = "";

    /**
     * The JVM initializes UrlHelperHolder on the first call here, so exactly one UrlHelper is ever
     * created.
     */
    public static UrlHelper getInstance() {
        return UrlHelperHolder.INSTANCE;
    }

    public boolean isRelease() {
        return serverType == SERVER_RELEASE;
    }

    /**
     * 设置服务器类型
     * @param serverType 服务器类型
     * <p/>
     * 取值参考SERVER_*
     */
    public void setServerType(int serverType) {
        LogUtils.i("UrlHelper", "setServerType = " + serverType);
        // Every getter reads this value on each call, so the change applies to all addresses
        // returned afterwards, except that getAPIUrl keeps returning its override while one is
        // set.
        this.serverType = serverType;
    }

    public int getServerType() {
        return serverType;
    }

    /**
     * 获取API地址
     * @return api地址
     */
    public String getAPIUrl() {
        // Setting null or "" through setAPIUrl brings back the serverType-based address.
        if (!TextUtils.isEmpty(apiUrl)) {
            return apiUrl;
        }

        if (serverType == SERVER_RELEASE) {
            return Constants.API_URL.RELEASE_URL;
        } else {
            return Constants.API_URL.DEV_URL;
        }
    }

    /**
     * SaaS增值API地址
     * @return api地址
     */
    public String getSaasVasUrl() {
        if (serverType == SERVER_RELEASE) {
            return Constants.API_URL.SAAS_VAS_RELEASE_URL;
        } else {
            return Constants.API_URL.SAAS_VAS_DEV_URL;
        }
    }

    /**
     * 获取第三方API地址
     * @return api地址
     */
    public String getThirdAPIUrl() {
        if (serverType == SERVER_RELEASE) {
            return Constants.API_URL.THIRD_RELEASE_URL;
        } else {
            return Constants.API_URL.THIRD_DEV_URL;
        }
    }

    /**
     * 获取消息推送地址
     * @return 消息推送地址
     */
    public String getPushUrl() {
        if (serverType == SERVER_RELEASE) {
            return Constants.PUSH_URL.RELEASE_URL;
        } else {
            return Constants.PUSH_URL.DEV_URL;
        }
    }

    /**
     * 获取资源地址
     * @return 资源地址
     */
    public String getResourceUrl() {
        if (serverType == SERVER_RELEASE) {
            return Constants.RESOURCE_URL.RELEASE_URL;
        } else {
            return Constants.RESOURCE_URL.DEV_URL;
        }
    }

    /**
     * 获取P2P接入地址
     * @return p2p接入地址
     */
    public String getP2PUrl() {
        if (serverType == SERVER_RELEASE) {
            return Constants.P2P_URL.RELEASE_URL;
        } else {
            return Constants.P2P_URL.DEV_URL;
        }
    }

    /**
     * 设置API地址
     * @param url api地址
     */
    public void setAPIUrl(String url) {
        // Only getAPIUrl reads this value; the other getters keep following serverType.
        apiUrl = url;
    }

    /**
     * Nested holder class; its static field is created only when getInstance first touches it.
     */
    private static class UrlHelperHolder {
        private static final UrlHelper INSTANCE = new UrlHelper();
    }
}
