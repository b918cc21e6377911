/*
 * Groups service base addresses into nested classes, each with a development and a release value.
 * The values are static finals computed when each nested class is first initialized. The system
 * property therefore has to be set before first use, and changing it later leaves classes that are
 * already loaded unchanged.
 */
package com.fenrevo.iotvideo.utils;

/**
 * 各服务的地址。设置了系统属性 iotplugin.cloud（例如 http://127.0.0.1:8765）时，所有地址都指向它。
 */
public final class Constants {
    private static final String CLOUD_PROPERTY = "iotplugin.cloud";

    private Constants() {
    }

    /**
     * Returns the property value when the key is set, otherwise the given default;
     * System.getProperty falls back only when the key is absent, so a property set to an empty
     * string still replaces every address.
     */
    private static String url(String defaultUrl) {
        return System.getProperty(CLOUD_PROPERTY, defaultUrl);
    }

    public static final class API_URL {
        public static final String DEV_URL = url("https://test-openapi-iot.vendor.example");
        public static final String RELEASE_URL = url("https://openapi-iot.vendor.example");
        public static final String THIRD_DEV_URL = url("https://test-third-iot.vendor.example");
        public static final String THIRD_RELEASE_URL = url("https://third-iot.vendor.example");
        public static final String CUSTOMER_SYS_DEV_URL = url("https://test-customer-iot.vendor.example");
        public static final String CUSTOMER_SYS_RELEASE_URL = url("https://customer-iot.vendor.example");
        public static final String SAAS_VAS_DEV_URL = url("https://test-vas-iot.vendor.example");
        public static final String SAAS_VAS_RELEASE_URL = url("https://vas-iot.vendor.example");
    }

    public static final class PUSH_URL {
        public static final String DEV_URL = url("https://test-push-iot.vendor.example");
        public static final String RELEASE_URL = url("https://push-iot.vendor.example");
    }

    public static final class RESOURCE_URL {
        public static final String DEV_URL = url("https://test-res-iot.vendor.example");
        public static final String RELEASE_URL = url("https://res-iot.vendor.example");
    }

    public static final class P2P_URL {
        public static final String DEV_URL = url("https://test-p2p-iot.vendor.example");
        public static final String RELEASE_URL = url("https://p2p-iot.vendor.example");
    }
}
