/*
 * Static account state shared by the SDK: init records the product id and configures the one
 * HttpServiceAdapter, setAccessInfo stores the token and hands accessId, APP_ID and token to that
 * adapter for signing, and getHttpService returns the same adapter to every caller. Language
 * changes also go straight to the adapter.
 */
package com.fenrevo.iotvideo.accountmgr;

import com.fenrevo.iotvideo.utils.LogUtils;

/**
 * 账号管理：初始化账号服务，保存接入信息（accessId、accessToken），提供 HttpService。
 */
public final class AccountMgr {
    private static final String TAG = "AccountMgr";
    /**
     * 应用 ID：AddBaseParamsInterceptor 在 x-iotvideo-appid 头中发送它，匿名请求以它为密钥签名
     */
    private static final String APP_ID = "YOUR_HEADER_APP_ID";

    /**
     * Created when the class loads, so getHttpService never returns null, even though requests
     * need init to have configured it first.
     */
    private static final HttpServiceAdapter sHttpService = new HttpServiceAdapter();
    /**
     * Volatile fields let getAccessToken on any thread see the latest setAccessInfo.
     */
    private static volatile String sAccessToken;
    private static volatile String sProductId;

    private AccountMgr() {
    }

    /**
     * 初始化账号服务，之前设置的接入信息需重新设置
     *
     * @param platForm 平台类型，2、3 为第三方平台
     */
    public static void init(String productId, String pkgName, String appVersion, int platForm,
                            boolean isGoogle, String language) {
        LogUtils.i(TAG, "init productId:" + productId + " platForm:" + platForm);
        sProductId = productId;
        sHttpService.init(productId, pkgName, appVersion, platForm, isGoogle, language);
    }

    /**
     * 设置接入信息，之后的请求带上 accessId 并签名（匿名请求以应用 ID 为密钥，其余以 accessToken）
     */
    public static void setAccessInfo(String accessId, String accessToken) {
        LogUtils.i(TAG, "setAccessInfo");
        sAccessToken = accessToken;
        sHttpService.setSecretInfo(accessId, APP_ID, accessToken);
    }

    public static String getAccessToken() {
        return sAccessToken;
    }

    public static void setProductId(String productId) {
        LogUtils.i(TAG, "setProductId:" + productId);
        sProductId = productId;
    }

    /**
     * 之后请求参数中的 language 使用此值
     */
    public static void changeAccessLanguage(String language) {
        sHttpService.setLanguage(language);
    }

    /**
     * 需先调用 init
     */
    public static HttpService getHttpService() {
        return sHttpService;
    }
}
