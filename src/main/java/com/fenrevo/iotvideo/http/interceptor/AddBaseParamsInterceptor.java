/*
 * Prepares and signs every outgoing OkHttp request, and can reroute it to another host. intercept
 * first stamps common headers (access id, random nonce, Unix-seconds timestamp, area, app id, app
 * version, content type), then appends a fixed set of public query parameters to GET requests. It
 * then signs a key-sorted map built from the host, those headers and either the query parameters
 * or a hash of the body. If signing yields nothing it returns a locally built response with code
 * 2021 and makes no network call. A signed request carrying one of three routing headers is sent
 * to a dev or release base host; any other request proceeds as is. The area and region fields can
 * be changed through setters and are read again on each request.
 */
package com.fenrevo.iotvideo.http.interceptor;

import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;
import com.fenrevo.iotvideo.accountmgr.AccountMgr;
import com.fenrevo.iotvideo.http.utils.HttpUtils;
import com.fenrevo.iotvideo.utils.Constants;
import com.fenrevo.iotvideo.utils.LogUtils;

import java.io.IOException;
import java.nio.charset.Charset;
import java.security.SecureRandom;
import java.util.Date;
import java.util.Locale;
import java.util.TreeMap;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;

public class AddBaseParamsInterceptor implements Interceptor {

    private static final String TAG = "AddBaseParamsInterceptor";

    public static final String PARAMS_SDK_VERSION = "sdkVersion";
    public static final String PARAMS_LANGUAGE = "language";
    public static final String PARAMS_TARGET_OS = "terminalOS";
    public static final String PARAMS_ACCESS_TOKEN = "accessToken";
    public static final String PARAMS_APP_VERSION = "appVersion";
    public static final String PARAMS_API_VERSION = "apiVersion";
    public static final String PARAMS_APP_ID = "appId";
    public static final String PARAMS_APP_NAME = "appName";
    public static final String PARAMS_APP_TOKEN = "appToken";
    public static final String PARAMS_ACCESSID = "accessId";
    public static final String PARAMS_PRODUCT_ID = "productId";
    public static final String PARAMS_PKGNAME = "pkgName";
    public static final String PARAMS_CHANNEL = "channel";
    public static final String PARAMS_PLATFORM = "platform";
    public static final String PARAMS_REGION = "region";

    static final String XIotVideoNonce = "x-iotvideo-nonce";
    static final String XIotVideoTimestamp = "x-iotvideo-timestamp";
    static final String XIotVideoAccessID = "x-iotvideo-accessid";
    static final String XIotVideoArea = "x-iotvideo-area";
    static final String XIotVideoAppId = "x-iotvideo-appid";
    static final String XIotVideoAppVer = "x-iotvideo-appver";
    static final String XIotVideoSignature = "x-iotvideo-signature";

    static final String PAYLOAD = "payload";
    static final String PARAMS_ANONYMOUS = "x-iotvideo-anonymous";

    private String accessId;
    private String accessToken;
    private String secretKey;
    /**
     * Starts empty so the area header has a value before setArea is called.
     */
    private String area = "";
    /**
     * Only set by the six-argument constructor or setRegion; read solely when a GET request has no
     * "region" header and the platform is neither 2 nor 3.
     */
    private String region;
    private String productId;
    private String pkgName;
    private String appVersion;
    private int platForm;
    private boolean isGoogle;

    public static final String CHANNEL_CHINA = "china";
    public static final String CHANNEL_GOOGLE = "googleplay";

    // 权限签名为空
    private static final int SIGNATURE_IS_NULL = 2021;

    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    /**
     * One shared generator supplies the per-request nonce header.
     */
    private static final SecureRandom NONCE_RANDOM = new SecureRandom();

    public AddBaseParamsInterceptor(String accessId,
                                    String accessToken,
                                    String secretKey,
                                    String productId,
                                    String pkgName,
                                    String appVersion,
                                    int platForm,
                                    boolean isGoogle) {
        this.isGoogle = isGoogle;
        this.accessId = accessId;
        this.accessToken = accessToken;
        this.secretKey = secretKey;
        this.productId = productId;
        this.pkgName = pkgName;
        this.appVersion = appVersion;
        this.platForm = platForm;
    }

    public AddBaseParamsInterceptor(String productId,
                                    String pkgName,
                                    String appVersion,
                                    int platForm,
                                    boolean isGoogle,
                                    String region) {
        // With an empty access id, the access id header is empty, so addSignatureHeader returns
        // the request without a signature header.
        this("", "", "", productId, pkgName, appVersion, platForm, isGoogle);
        this.region = region;
    }

    public AddBaseParamsInterceptor(String productId, String pkgName, String appVersion, int platForm, boolean isGoogle) {
        this("", "", "", productId, pkgName, appVersion, platForm, isGoogle);
    }

    @Override
    public Response intercept(Chain chain) throws IOException {

        // Headers go on first for every method, because signing reads the nonce, timestamp and
        // access id from the request's headers.
        Request orgRequest = addPublicHeader(chain.request());

        String method = orgRequest.method();
        LogUtils.i(TAG, "method " + method);
        // Exact, case-sensitive match, whereas addSignatureHeader compares methods ignoring case.
        if (method.equals("GET")) {
            orgRequest = addGETPublicParameter(orgRequest);
        }

        // Must run after the GET parameters are added, since a GET signature covers the query
        // string; null means the signature came back empty.
        orgRequest = addSignatureHeader(orgRequest);
        if (orgRequest == null) {
            // Synthetic reply carrying the original, unmodified request; callers see code 2021
            // with an empty text body instead of a server response.
            Response.Builder builder = new Response.Builder();
            builder.protocol(Protocol.HTTP_1_1);
            builder.code(SIGNATURE_IS_NULL);
            builder.message("signature is null");
            builder.body(ResponseBody.create(MediaType.parse("text/html; charset=utf-8"), ""));
            builder.request(chain.request());
            return builder.build();
        }

        // 根据自定义字段切换路由的方法.
        Response response = redirectUrlByCustomHeader(chain, orgRequest);
        // A non-null response means a routing header matched and the request was already sent to
        // the rerouted host, so it must not be sent again.
        if (null != response) {
            return response;
        }

        return chain.proceed(orgRequest);
    }

    private Request addGETPublicParameter(Request orgRequest) {
        LogUtils.i(TAG, "addGETPublicParameter");
        // addQueryParameter appends, so a name already present in the URL ends up with two values.
        HttpUrl.Builder builder = orgRequest.url().newBuilder();

        builder.addQueryParameter(PARAMS_LANGUAGE, HttpUtils.getLanguage());
        builder.addQueryParameter(PARAMS_TARGET_OS, String.valueOf(3));
        builder.addQueryParameter(PARAMS_ACCESS_TOKEN, accessToken);
        builder.addQueryParameter(PARAMS_PKGNAME, pkgName);
        builder.addQueryParameter(PARAMS_APP_VERSION, HttpUtils.getAppVersionParam(this.appVersion));
        builder.addQueryParameter(PARAMS_API_VERSION, String.valueOf(2));
        builder.addQueryParameter(PARAMS_PLATFORM, String.valueOf(this.platForm));
        builder.addQueryParameter(PARAMS_ACCESSID, accessId);
        builder.addQueryParameter(PARAMS_APP_ID, "YOUR_APP_ID");
        builder.addQueryParameter(PARAMS_APP_TOKEN, "YOUR_APP_TOKEN");
        builder.addQueryParameter(PARAMS_CHANNEL, isGoogle ? CHANNEL_GOOGLE : CHANNEL_CHINA);

        // The app name depends only on the platform value; 2 and 3 share one name and every other
        // value gets another.
        if (this.platForm == 2) {
            builder.addQueryParameter(PARAMS_APP_NAME, "Peldelia");
        } else if (3 == this.platForm) {
            builder.addQueryParameter(PARAMS_APP_NAME, "Peldelia");
        } else {
            builder.addQueryParameter(PARAMS_APP_NAME, "Yoosee");
        }

        // No region header: platforms 2 and 3 send the device locale's country, for example "US"
        // under an en_US locale, or "CN" when the locale has no country; other platforms send the
        // region field.
        if (TextUtils.isEmpty(orgRequest.header("region"))) {
            LogUtils.i(TAG, "region is null" + " platForm " + this.platForm);
            // 平台 2、3 根据系统国家设置 region
            if (this.platForm == 2
                    || 3 == this.platForm) {
                String county = Locale.getDefault().getCountry();
                LogUtils.i(TAG, "country " + county);
                if (TextUtils.isEmpty(county)) {
                    builder.addQueryParameter(PARAMS_REGION, "CN");
                } else {
                    builder.addQueryParameter(PARAMS_REGION, county);
                }
            } else {
                builder.addQueryParameter(PARAMS_REGION, region);
            }
        } else {
            // Region header present: platforms 2 and 3 still add the locale country, while other
            // platforms add no region query parameter at all.
            LogUtils.i(TAG, "region is null" + " platForm " + this.platForm);
            if (this.platForm == 2
                    || 3 == this.platForm) {
                String county = Locale.getDefault().getCountry();
                LogUtils.i(TAG, "country " + county);
                if (TextUtils.isEmpty(county)) {
                    builder.addQueryParameter(PARAMS_REGION, "CN");
                } else {
                    builder.addQueryParameter(PARAMS_REGION, county);
                }
            }
            LogUtils.d(TAG, "have region param:" + orgRequest.header("region"));
        }

        // 新的request
        Request.Builder requestBuilder = orgRequest.newBuilder();
        // Method, body and headers are kept, including any "region" header; only the URL is
        // replaced.
        requestBuilder.method(orgRequest.method(), orgRequest.body());
        requestBuilder.url(builder.build());

        return requestBuilder.build();
    }

    private Request addPublicHeader(Request request) {
        LogUtils.i(TAG, "addPublicHeader: XIotVideoArea = " + area);
        Request.Builder builder = request.newBuilder();

        // header() replaces any existing value of the same name, so a caller cannot preset these
        // fields.
        builder.header(XIotVideoAccessID, accessId);
        builder.header(XIotVideoNonce, String.valueOf(Math.abs(NONCE_RANDOM.nextInt())));
        // Milliseconds divided by 1000 gives whole seconds, e.g. 12345678 ms becomes "12345".
        builder.header(XIotVideoTimestamp, String.valueOf(new Date().getTime() / 1000));
        builder.header(XIotVideoArea, area);
        builder.header(XIotVideoAppId, "YOUR_HEADER_APP_ID");
        String appVer = HttpUtils.getAppVersionParam(this.appVersion);
        builder.header(XIotVideoAppVer, appVer);
        // Only GET and POST get a content type here; other methods keep whatever the caller set.
        if ("GET".equals(request.method())) {
            builder.header("Content-Type", "application/x-www-form-urlencoded");
        } else if ("POST".equals(request.method())) {
            builder.header("Content-Type", "application/json");
            builder.header("Accept", "application/json");
        }
        return builder.build();
    }

    private Request addSignatureHeader(Request request) {

        // TreeMap keeps keys sorted, so the signing input has a fixed order no matter the order in
        // which entries are put.
        TreeMap<String, Object> treeMap = new TreeMap<>();
        String method = request.method();

        treeMap.put("host", request.url().host());
        // Without an access id the request goes on unsigned rather than failing.
        if (TextUtils.isEmpty(request.header(XIotVideoAccessID))) {
            return request;
        }

        String isAnonymous = request.header(PARAMS_ANONYMOUS);

        treeMap.put(XIotVideoAccessID, request.header(XIotVideoAccessID));
        treeMap.put(XIotVideoNonce, request.header(XIotVideoNonce));
        treeMap.put(XIotVideoTimestamp, request.header(XIotVideoTimestamp));
        // When the anonymous header is present and non-empty, app id and app version are signed
        // too and the signer is told the call is anonymous.
        if (null != isAnonymous && !TextUtils.isEmpty(isAnonymous)) {
            treeMap.put(XIotVideoAppId, request.header(XIotVideoAppId));
            treeMap.put(XIotVideoAppVer, request.header(XIotVideoAppVer));
        }

        if (method.equalsIgnoreCase("get")) {
            // queryParameter returns only the first value of a repeated name; entries with an
            // empty name or value are left out of the signature.
            for (String name : request.url().queryParameterNames()) {
                String value = request.url().queryParameter(name);
                if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(value)) {
                    treeMap.put(name, value);
                }
            }
        } else if (method.equalsIgnoreCase("post") || method.equalsIgnoreCase("put")) {
            // POST and PUT sign a SHA-256 hex digest of the body text under "payload"; other
            // methods such as DELETE sign only the host and headers.
            Buffer requestBuffer = new Buffer();
            RequestBody requestBody = request.body();
            if (null != requestBody) {

                try {

                    requestBody.writeTo(requestBuffer);

                    Charset charset = Charset.forName("UTF-8");
                    MediaType contentType = requestBody.contentType();
                    // With no content type, or if writing or decoding the body throws, no payload
                    // entry is added and signing goes ahead without it.
                    if (null != contentType) {
                        charset = contentType.charset(charset);
                        if (null != charset) {
                            treeMap.put(PAYLOAD, HttpUtils.sha256Hex(requestBuffer.readString(charset)));
                        }
                    }

                } catch (IOException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        String signature = "";
        try {
            if (null != isAnonymous
                    && !TextUtils.isEmpty(isAnonymous)) {
                // The access token comes from AccountMgr at call time, not from the field passed
                // to the constructor.
                signature = HttpUtils.iotVideoSignature(true, treeMap, secretKey, AccountMgr.getAccessToken());
            } else {
                signature = HttpUtils.iotVideoSignature(false, treeMap, secretKey, AccountMgr.getAccessToken());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // An exception in the signer also leaves the signature empty, which intercept turns into
        // the code 2021 response.
        if (TextUtils.isEmpty(signature)) {
            LogUtils.e(TAG, "signature is null");
            return null;
        }

        Request.Builder builder = request.newBuilder();
        builder.header(XIotVideoSignature, signature);
        return builder.build();
    }

    public String getProductId() {
        return productId;
    }

    public String getPkgName() {
        return pkgName;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public int getPlatForm() {
        return platForm;
    }

    /**
     * Takes effect on the next request, because addPublicHeader reads the field each time.
     */
    public void setArea(String area) {
        this.area = area;
    }

    public void setRegion(String val) {
        LogUtils.i(TAG, "setRegion:" + val);
        this.region = val;
    }

    /**
     * Returns null when the text does not parse as JSON.
     */
    private static JsonObject string2JsonObject(String json) {
        JsonParser parser = new JsonParser();
        JsonObject object = null;
        try {
            object = parser.parse(json).getAsJsonObject();
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        return object;
    }

    // 自定义配置信息
    public static final String THIRD_ACCOUNT = "ThirdAccount";

    /**
     * Configuration keys; the matching header names below are what redirectUrlByCustomHeader looks
     * for.
     */
    public static final String CUSTOMER_SYS = "customerSys";

    public static final String SAAS_VAS = "saasVas";

    // 自定义字段
    public static final String THIRD_ACCOUNT_HEADER = "ThirdAccountHeader";

    public static final String CUSTOMER_SYS_HEADER = "customerSysHeader";

    public static final String SAAS_VAS_HEADER = "SaasVasHeader";

    /**
     * Checks the routing headers in a fixed priority order, third account, then customer system,
     * then value-added service; only the header's presence counts, not its value. The dev or
     * release target is chosen by whether the URL starts with the dev base URL, and the routing
     * header is stripped before sending.
     */
    private Response redirectUrlByCustomHeader(Chain chain, Request orgRequest) throws IOException {
        Request.Builder builder = orgRequest.newBuilder();
        Response response = null;
        String requestStr = orgRequest.url().toString();
        HttpUrl orgUrl = orgRequest.url();
        HttpUrl realUrl = null;
        boolean isDev = requestStr.startsWith(Constants.API_URL.DEV_URL);

        if (null != orgRequest.header(THIRD_ACCOUNT_HEADER)) {
            builder.removeHeader(THIRD_ACCOUNT_HEADER);
            if (isDev) {
                realUrl = HttpUrl.parse(Constants.API_URL.THIRD_DEV_URL);
            } else {
                realUrl = HttpUrl.parse(Constants.API_URL.THIRD_RELEASE_URL);
            }

        } else if (null != orgRequest.header(CUSTOMER_SYS_HEADER)) {
            // 移除自定义字段
            builder.removeHeader(CUSTOMER_SYS_HEADER);
            if (isDev) {
                realUrl = HttpUrl.parse(Constants.API_URL.CUSTOMER_SYS_DEV_URL);
            } else {
                realUrl = HttpUrl.parse(Constants.API_URL.CUSTOMER_SYS_RELEASE_URL);
            }
        } else if (null != orgRequest.header(SAAS_VAS_HEADER)) {
            builder.removeHeader(SAAS_VAS_HEADER);
            if (isDev) {
                realUrl = HttpUrl.parse(Constants.API_URL.SAAS_VAS_DEV_URL);
            } else {
                realUrl = HttpUrl.parse(Constants.API_URL.SAAS_VAS_RELEASE_URL);
            }
        }

        // Also reached when the chosen base URL fails to parse; intercept then sends orgRequest,
        // which still carries the routing header.
        if (null == realUrl) {
            return response;
        }

        // Only scheme, host and port come from the target base; the path, query and the signature
        // header computed earlier are kept, so a call to /v1/list keeps /v1/list on the new host.
        HttpUrl.Builder urlBuilder = orgUrl.newBuilder();
        urlBuilder.host(realUrl.host());
        urlBuilder.port(realUrl.port());
        urlBuilder.scheme(realUrl.scheme());

        realUrl = urlBuilder.build();
        LogUtils.d(TAG, "realUrl:" + realUrl);
        builder.url(realUrl);

        return chain.proceed(builder.build());
    }
}
