/*
 * Sends and fetches files over HTTP with OkHttp, for callers in this package and elsewhere.
 * uploadFileWithSyn blocks the calling thread while it sends a local file by POST or PUT, and
 * returns whether the server answered with a 2xx status. downloadFile queues a GET and streams the
 * body into a named file. getHlsSecretKey reads a small body into a byte array on an RxJava io
 * thread and hands it to the listener on the Android main thread. Only getHlsSecretKey uses the
 * shared static okHttpClient; the other two methods build a fresh client on every call.
 */
package com.fenrevo.iotvideo.utils;

import android.text.TextUtils;

import com.fenrevo.iotvideo.utils.rxjava.IResultListener;

import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.util.UUID;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

public final class NetUtils {
    private static final int TIME_OUT = 100000000;
    private static final String CHARSET = "utf-8";
    private static final String TAG = "NetUtils";
    public static final String SUCCESS = "1";
    public static final String FAILURE = "0";

    /**
     * Error codes passed to IResultListener.onError by downloadFile: -1 when url, directory or
     * file name is empty, -2 for a transport failure, a non-2xx status or a failed write.
     */
    public static final int NET_ERROR_INPUT_PARAMS = -1;
    public static final int NET_ERROR_DOWNLOAD_EXCEPTION = -2;

    /**
     * This field is public, static and not final, so code that reassigns it changes the client
     * that every later getHlsSecretKey call uses.
     */
    public static OkHttpClient okHttpClient = new OkHttpClient();

    /**
     * 通过okhttp库以同步的方式上传文件
     * @param filePath 文件路径
     * @param requestURL 上传地址
     * @return 是否成功
     */
    public static boolean uploadFileWithSyn(String filePath, String requestURL) {
        // A null method makes the check in the three-argument overload fall through to POST.
        return uploadFileWithSyn(filePath, requestURL, null);
    }

    /**
     * 通过okhttp库以同步的方式上传文件
     * @param filePath 文件路径
     * @param requestURL 上传地址
     * @param method 上传请求方式
     * @return 是否成功
     */
    public static boolean uploadFileWithSyn(String filePath, String requestURL, String method) {
        // On an empty path or URL, and on a missing file, the method returns false before any
        // request is built.
        if (TextUtils.isEmpty(filePath) || TextUtils.isEmpty(requestURL)) {
            LogUtils.e(TAG, "uploadFileToServer failure:file path or requestURL is null");
            return false;
        }
        File file = new File(filePath);
        if (!file.exists()) {
            LogUtils.e(TAG, "uploadFileToServer failure:file is not exist");
            return false;
        }
        boolean result = false;
        OkHttpClient client = new OkHttpClient();
        Response response = null;

        // The whole file becomes the body with a binary/octet-stream content type; OkHttp reads it
        // from disk while the request is being sent.
        RequestBody fileBody = RequestBody.create(file, MediaType.parse("binary/octet-stream"));
        Request.Builder requestBuilder = new Request.Builder();
        // Each call puts a new random UUID after "Client-ID ", so no two uploads send the same
        // header value.
        requestBuilder.addHeader("Authorization", "Client-ID " + UUID.randomUUID());
        requestBuilder.url(requestURL);

        // The method is compared in upper case, so "put" selects PUT; any other value, such as
        // "PATCH", returns false without sending anything.
        if (TextUtils.isEmpty(method) || method.toUpperCase().equals("POST")) {
            requestBuilder.post(fileBody);
        } else if (method.toUpperCase().equals("PUT")){
            requestBuilder.put(fileBody);
        } else {
            LogUtils.e("NetUtils", "uploadFileWithSyn invalid http method");
            return result;
        }

        Request request = requestBuilder.build();
        try {
            // execute() blocks until a response or an IOException arrives, so this must run off
            // the Android main thread, as ResUploadUtils does on the io scheduler.
            response = client.newCall(request).execute();
        } catch (IOException e) {
            LogUtils.e(TAG, "uploadFileWithSyn exception:" + e.getMessage());
        }
        // response stays null only when execute threw. isSuccessful() is true for codes 200–299,
        // so a 201 gives true and a 500 gives false. close() frees the connection.
        if (response != null) {
            result = response.isSuccessful();
            response.close();
        }
        return result;
    }

    /**
     * 通过okhttp异步下载文件
     * @param url 下载url
     * @param saveDirect 存储的文件目录
     * @param fileName 文件名字
     * @param listener 下载结果回调接口
     */
    public static void downloadFile(String url, final String saveDirect, final String fileName, final IResultListener<String> listener) {
        LogUtils.i(TAG, "downloadFile:" + url);
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(saveDirect) || TextUtils.isEmpty(fileName)) {
            LogUtils.e(TAG, "synDownLoadTsFile failure:params invalid");
            if (listener != null) {
                listener.onError(NET_ERROR_INPUT_PARAMS, "input params invalid");
            }
            return;
        }

        // enqueue returns at once, and both callbacks run on OkHttp's background threads, so the
        // listener is not called on the main thread.
        OkHttpClient okHttpClient = new OkHttpClient();
        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.url(url);
        Request request = requestBuilder.build();
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (listener != null) {
                    listener.onError(NET_ERROR_DOWNLOAD_EXCEPTION, e.getMessage());
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // A non-2xx response is closed unread and reported as -2 with its status, for
                // example "http status 404"; the code can still be read after close().
                if (!response.isSuccessful()) {
                    response.close();
                    if (listener != null) {
                        listener.onError(NET_ERROR_DOWNLOAD_EXCEPTION, "http status " + response.code());
                    }
                    return;
                }
                InputStream is = null;
                byte[] buffer = new byte[2 * 1024];
                int len = 0;
                FileOutputStream fos = null;
                boolean saved = false;
                File file = null;

                // The result of mkdirs is not checked. If the directory still cannot be used,
                // createNewFile throws, the catch logs it, and the listener gets onError.
                File saveDir = new File(saveDirect);
                if (!saveDir.exists()) {  // 判断文件目录是否存在
                    saveDir.mkdirs();
                }

                try {
                    if (null != response.body()) {
                        is = response.body().byteStream();
                    }
                    file = new File(saveDir, fileName);
                    // An existing file of the same name is deleted before the copy starts, so its
                    // old contents are gone even if the download then fails.
                    if (file.exists()) {
                        file.delete();
                    }
                    file.createNewFile();

                    fos = new FileOutputStream(file);
                    // With no body, nothing is copied and an empty file remains; saved is still
                    // set to true.
                    if (is != null) {
                        // The body is copied in 2 KB chunks until read() returns -1 at end of
                        // stream.
                        while ((len = is.read(buffer)) != -1) {
                            fos.write(buffer, 0, len);
                        }
                    }
                    fos.flush();
                    saved = true;
                } catch (Exception e) {
                    LogUtils.e(TAG, "downloadFile failure:" + e.getMessage());
                } finally {
                    if (is != null) {
                        try {
                            is.close();
                        } catch (IOException e) {
                            LogUtils.e(TAG, "downloadFile stream close exception:" + e.getMessage());
                        }
                    }

                    // A failure to close the output file makes the download count as failed; a
                    // failure to close the input stream does not.
                    if (fos != null) {
                        try {
                            fos.close();
                        } catch (IOException e) {
                            saved = false;
                            LogUtils.e(TAG, "downloadFile close exception:" + e.getMessage());
                        }
                    }
                }

                //判断下载是否成功
                if (saved) {
                    // On success the listener receives the absolute path of the written file.
                    if (listener != null) {
                        listener.onSuccess(file.getAbsolutePath());
                    }
                } else if (listener != null) {
                    listener.onError(NET_ERROR_DOWNLOAD_EXCEPTION, "download file failure");
                }
            }
        });
    }

    /**
     * 在hls码流中获取密钥信息
     * @param keyUrl 密钥地址
     * @param listener 结果回调接口
     */
    public static void getHlsSecretKey(final String keyUrl, final IResultListener<byte[]> listener) {
        // The listener is required. When it is null the method only logs, and an empty keyUrl with
        // a listener gets onError(-1, "params is invalid").
        if (TextUtils.isEmpty(keyUrl) || listener == null) {
            LogUtils.e(TAG, "getHlsSecretKey failure:keyUrl is null");
            if (listener != null) {
                listener.onError(-1, "params is invalid");
            }
            return;
        }
        // subscribeOn moves the blocking request onto an io thread, and observeOn delivers both
        // consumers on the main thread. The Disposable returned by subscribe is not kept, so
        // callers cannot cancel the fetch.
        Observable.create(new ObservableOnSubscribe<byte[]>() {
            @Override
            public void subscribe(ObservableEmitter<byte[]> emitter) {
                byte[] keyData = null;
                try {
                    Request.Builder builder = new Request.Builder();
                    builder.url(keyUrl);
                    Request request = builder.build();

                    Response keyResponse = okHttpClient.newCall(request).execute();
                    // A non-2xx status is handled like a missing body: keyData stays null.
                    ResponseBody responseBody = keyResponse.isSuccessful() ? keyResponse.body() : null;
                    if (responseBody != null) {
                        // bytes() reads the entire body into memory and closes the body.
                        keyData = responseBody.bytes();
                    }
                    keyResponse.close();
                } catch (MalformedURLException e) {
                    LogUtils.e(TAG, "getHlsSecretKey url exception:" + e.getMessage());
                } catch (IOException e) {
                    LogUtils.e(TAG, "getHlsSecretKey io exception:" + e.getMessage());
                }
                // A missing body, an error status and a caught exception all end in onError with
                // "download key failure". The listener then receives code -1, the same code used for bad
                // parameters.
                if (keyData != null) {
                    emitter.onNext(keyData);
                } else {
                    emitter.onError(new Throwable("download key failure"));
                }
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()) //观察者的事件将会发送到主线程处理，这样就可以做UI更新了
                .subscribe(new Consumer<byte[]>() {
                    @Override
                    public void accept(byte[] bytes) {
                        // This runs on the main thread with the full key bytes.
                        listener.onSuccess(bytes);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        listener.onError(-1, throwable.getMessage());
                    }
                });
    }
}
