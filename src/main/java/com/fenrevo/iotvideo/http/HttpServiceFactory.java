/*
 * Keeps an OkHttp client builder with fixed timeouts, redirect following and connection retry. The
 * builder always has a base-parameter interceptor followed by a logging interceptor. createService
 * builds a new client from the builder's current state and wraps it in Retrofit with Gson and
 * RxJava2 adapters. Region and area changes alter the existing interceptor in place, while
 * setSecretInfo swaps in a new one.
 */
package com.fenrevo.iotvideo.http;

import com.fenrevo.iotvideo.http.interceptor.AddBaseParamsInterceptor;
import com.fenrevo.iotvideo.http.interceptor.LogInterceptor;
import com.fenrevo.iotvideo.utils.LogUtils;

import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class HttpServiceFactory {
    private static final String TAG = "HttpServiceFactory";
    /**
     * The builder is kept rather than a built client so interceptors can be replaced later; each
     * createService call builds from its state at that moment.
     */
    private OkHttpClient.Builder mHttpClientBuilder;
    private LogInterceptor loggingInterceptor;
    private AddBaseParamsInterceptor mAddBaseParamsInterceptor;
    private static final int DEFAULT_CONNECT_TIMEOUT = 10;
    private static final int DEFAULT_WRITE_TIMEOUT = 20;
    private static final int DEFAULT_READ_TIMEOUT = 20;
    /**
     * Kept only so setSecretInfo can pass it to the replacement interceptor.
     */
    private boolean isGoogleVersion = false;


    /**
     * Differs from the other constructor only in passing platForm to the interceptor.
     */
    public HttpServiceFactory(String secretId, String token, String secretKey, int productId, boolean isGoogleVersion, String platForm) {
        mHttpClientBuilder = new OkHttpClient.Builder();
        mHttpClientBuilder.followSslRedirects(true);
        mHttpClientBuilder.followRedirects(true);
        mHttpClientBuilder.connectTimeout(DEFAULT_CONNECT_TIMEOUT, TimeUnit.SECONDS);
        mHttpClientBuilder.writeTimeout(DEFAULT_WRITE_TIMEOUT, TimeUnit.SECONDS);
        mHttpClientBuilder.readTimeout(DEFAULT_READ_TIMEOUT, TimeUnit.SECONDS);
        mHttpClientBuilder.retryOnConnectionFailure(true);
        this.isGoogleVersion = isGoogleVersion;
        mAddBaseParamsInterceptor = new AddBaseParamsInterceptor(secretId, token, secretKey, productId, isGoogleVersion, platForm);
        loggingInterceptor = new LogInterceptor();
        // Application interceptors run in the order they are added, so the logging interceptor
        // sees the request after the base-parameter interceptor has produced it.
        mHttpClientBuilder.addInterceptor(mAddBaseParamsInterceptor);
        mHttpClientBuilder.addInterceptor(loggingInterceptor);
        // TLS certificates and host names are verified by the client's default settings
    }

    public HttpServiceFactory(String secretId, String token, String secretKey, int productId, boolean isGoogleVersion) {
        mHttpClientBuilder = new OkHttpClient.Builder();
        mHttpClientBuilder.followSslRedirects(true);
        mHttpClientBuilder.followRedirects(true);
        mHttpClientBuilder.connectTimeout(DEFAULT_CONNECT_TIMEOUT, TimeUnit.SECONDS);
        mHttpClientBuilder.writeTimeout(DEFAULT_WRITE_TIMEOUT, TimeUnit.SECONDS);
        mHttpClientBuilder.readTimeout(DEFAULT_READ_TIMEOUT, TimeUnit.SECONDS);
        mHttpClientBuilder.retryOnConnectionFailure(true);
        this.isGoogleVersion = isGoogleVersion;
        mAddBaseParamsInterceptor = new AddBaseParamsInterceptor(secretId, token, secretKey, productId, isGoogleVersion);
        loggingInterceptor = new LogInterceptor();
        mHttpClientBuilder.addInterceptor(mAddBaseParamsInterceptor);
        mHttpClientBuilder.addInterceptor(loggingInterceptor);
        // TLS certificates and host names are verified by the client's default settings
    }

    /**
     * Returns a fresh Retrofit proxy per call; Retrofit rejects a baseUrl whose path does not end
     * in "/".
     */
    public <T> T createService(Class<T> service, String baseUrl) {
        Retrofit retrofit = new Retrofit.Builder()
                .client(mHttpClientBuilder.build())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(mHttpClientBuilder.build())
                .baseUrl(baseUrl)
                .build();
        return retrofit.create(service);
    }

    /**
     * The interceptor object is shared by every client already built, so the new region reaches
     * services created earlier as well.
     */
    public void setRegion(String region) {
        if (mAddBaseParamsInterceptor != null) {
            LogUtils.i(TAG, "setRegion:" + region);
            mAddBaseParamsInterceptor.setRegion(region);
        }
    }

    /**
     * Both interceptors are removed and re-added in the same order, with the replacement copying
     * product id, package name, app version and platform from the old one. Clients built earlier
     * keep the old interceptor, so the new credentials apply only to services created after this
     * call.
     */
    public void setSecretInfo(String secretId, String secretKey, String securityToken) {
        List interceptors = mHttpClientBuilder.interceptors();
        LogUtils.i(TAG, "interceptors size = " + interceptors.size());
        interceptors.remove(loggingInterceptor);
        interceptors.remove(mAddBaseParamsInterceptor);
        mAddBaseParamsInterceptor = new AddBaseParamsInterceptor(secretId, securityToken, secretKey,
                mAddBaseParamsInterceptor.getProductId(), mAddBaseParamsInterceptor.getPkgName(),
                mAddBaseParamsInterceptor.getAppVersion(), mAddBaseParamsInterceptor.getPlatForm(), isGoogleVersion);
        mHttpClientBuilder.addInterceptor(mAddBaseParamsInterceptor);
        mHttpClientBuilder.addInterceptor(loggingInterceptor);
    }

    /**
     * Changed in place like setRegion, so earlier services see the new area too.
     */
    public void setUserArea(String area) {
        if (mAddBaseParamsInterceptor != null) {
            mAddBaseParamsInterceptor.setArea(area);
        }
    }
}
