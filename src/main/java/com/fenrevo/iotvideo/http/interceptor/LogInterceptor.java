/*
 * Logs each HTTP exchange without changing it: the method, URL, every request header and the
 * request body go out before the call, then the elapsed time, final URL and response body. It
 * copies both bodies before reading them, so later stages still get the full request and response.
 */
package com.fenrevo.iotvideo.http.interceptor;

import android.text.TextUtils;

import com.fenrevo.iotvideo.utils.LogUtils;

import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;

public class LogInterceptor implements Interceptor {
    private static final String TAG = "AccountMgrLog";

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();

        long startTime = System.currentTimeMillis();

        // 这里为了打印出Body的内容，把Body写入缓冲区后读出
        RequestBody requestBody = request.body();
        String requestBodyStr = "";
        if (null != requestBody) {
            Buffer buffer = new Buffer();
            // The body is copied into a scratch buffer and read from there, so the request passed
            // on still has its body.
            requestBody.writeTo(buffer);
            requestBodyStr = buffer.getBuffer().readUtf8();
        }

        LogUtils.i(TAG, String.format("HttpType:%s -- HttpUrl:%s", request.method(), request.url()));

        // Request的头
        Headers headers = request.headers();

        int headerCount = headers.size();
        for (int i = 0; i < headerCount; i++) {
            LogUtils.i(TAG, headers.name(i) + ":" + headers.value(i));
        }

        if (!TextUtils.isEmpty(requestBodyStr)) {
            LogUtils.i(TAG, "bodyContent:" + requestBodyStr);
        }

        // 新的请求
        Response response;

        try {
            // Failures are logged and rethrown unchanged, so callers still see the original
            // exception.
            response = chain.proceed(request);
        } catch (Exception e) {
            LogUtils.e(TAG, "Http failed:" + e.getMessage());
            throw e;
        }

        long endTime = System.currentTimeMillis();

        // Uses the response's own request, whose URL can differ from the one logged above after
        // redirects.
        LogUtils.i(TAG, "endRequest" + " HttpUrl:" + response.request().url());
        LogUtils.i(TAG, "requestTime:" + (endTime - startTime) + "ms");


        // 这里读取Response的Body，因为Body只能读取一次，所以读取缓冲区的副本
        ResponseBody responseBody = response.body();

        if (null != responseBody) {
            // 获取内容
            BufferedSource source = responseBody.source();
            // Buffer the entire body.
            source.request(Long.MAX_VALUE);
            Buffer buffer = source.getBuffer();
            MediaType contentType = responseBody.contentType();
            Charset charset = StandardCharsets.UTF_8;
            long contentLength = responseBody.contentLength();
            if (null != contentType) {
                charset = contentType.charset(charset);
            }

            // An unknown length (-1) still logs; only a declared length of zero is skipped.
            if (0L != contentLength) {
                // 获取返回内容
                LogUtils.i(TAG, "response:" + buffer.clone().readString(charset));
            }
        }
        return response;
    }
}
