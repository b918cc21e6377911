/*
 * Uploads a local file in three steps run one after another. First it asks the service from
 * SdkHttpViaP2PMgr for upload info, which is an upload URL, a token and an HTTP method, for the
 * file's type and name. Next NetUtils.uploadFileWithSyn sends the file to that URL. Last it
 * reports the file's CRC32, size, token, keyword, description and expiry back through the same
 * service. Each step is an Observable joined to the next by flatMap, so an error in any step skips
 * the steps after it and reaches the listener's onFail. The final result is delivered on the
 * Android main thread, and the returned Disposable can cancel the steps still pending.
 */
package com.fenrevo.iotvideo.utils;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.gson.JsonObject;
import com.fenrevo.iotvideo.entity.ResUploadInfoEntity;
import com.fenrevo.iotvideo.messagemgr.SdkHttpViaP2PMgr;
import com.fenrevo.iotvideo.utils.rxjava.SubscriberListener;

import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.io.File;

public final class ResUploadUtils {
    private static final String TAG = "ResUploadUtils";

    /**
     * Third step. On an io thread it computes the file's CRC32 and length, then sends the report
     * and emits the server's JSON reply.
     */
    private static ObservableSource<JsonObject> createReportFileInfoObserver(final int resFileType, final int resFileExpireTime,
                                                             final String filePath, final String resFileDesc,
                                                             final String keyWord,
                                                             final ResUploadInfoEntity uploadInfoEntity) {
        return Observable.create(new ObservableOnSubscribe<JsonObject>() {
            @Override
            public void subscribe(final ObservableEmitter<JsonObject> emitter) throws Exception {
                final long crcCode = FileIOUtils.getCRC32(filePath);
                final int fileSize = (int) (FileIOUtils.fileLength(filePath));

                // A CRC of 0 or a negative length counts as an unreadable file, and the chain ends
                // with an error before any report is sent.
                if (crcCode == 0 || fileSize < 0) {
                    emitter.onError(new Throwable("check file info is failure"));
                    emitter.onComplete();
                    return;
                }
                // The upload URL and token from the first step are sent back here, which ties the
                // report to the file that was just uploaded.
                SdkHttpViaP2PMgr.getInstance().getViaP2PService().reportResFileInfo(
                        resFileType, uploadInfoEntity.getData().getUploadUrl(),
                        crcCode, fileSize, uploadInfoEntity.getData().getToken(), keyWord, resFileDesc, resFileExpireTime,
                        new SubscriberListener() {
                    @Override
                    public void onStart() {}

                    @Override
                    public void onSuccess(@NonNull JsonObject result) {
                        // A null reply becomes an error, so the listener never gets
                        // onSuccess(null).
                        if (result != null) {
                            emitter.onNext(result);
                        } else {
                            emitter.onError(new Throwable("report response is null"));
                        }
                        emitter.onComplete();
                    }

                    @Override
                    public void onFail(@NonNull Throwable throwable) {
                        LogUtils.e(TAG, "report upload info failure");
                        emitter.onError(throwable);
                        emitter.onComplete();
                    }
                });
            }
        }).subscribeOn(Schedulers.io());
    }

    /**
     * Second step. It blocks an io thread during the upload, then passes the same entity on
     * unchanged so the third step still has the URL and token.
     */
    private static ObservableSource<ResUploadInfoEntity> createUploadObserver(final String filePath, final ResUploadInfoEntity uploadInfoEntity) {
        return Observable.create(new ObservableOnSubscribe<ResUploadInfoEntity>() {
            @Override
            public void subscribe(ObservableEmitter<ResUploadInfoEntity> emitter) throws Exception {
                // The method comes from the server's upload info: an empty one means POST, PUT is
                // accepted, and any other value fails the step.
                boolean ret = NetUtils.uploadFileWithSyn(filePath, uploadInfoEntity.getData().getUploadUrl(),
                        uploadInfoEntity.getData().getMethod());
                LogUtils.i(TAG, "uploadFileWithSyn ret:" + ret);
                if (ret) {
                    emitter.onNext(uploadInfoEntity);
                } else {
                    emitter.onError(new Throwable("upload res file failure"));
                }
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.io());
    }

    /**
     * First step. It sets no scheduler of its own; uploadResFileToServer adds subscribeOn(io) when
     * it builds the chain.
     */
    private static Observable<ResUploadInfoEntity> createUploadResFileInfoObserver(
            final int resFileType, final String fileName){
        return Observable.create(new ObservableOnSubscribe<ResUploadInfoEntity>() {
            @Override
            public void subscribe(final ObservableEmitter<ResUploadInfoEntity> emitter) throws Exception {
                SubscriberListener listener = new SubscriberListener() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(@NonNull JsonObject result) {
                        LogUtils.d(TAG, "get upload info:" + result);
                        // If the caller disposed the chain before the reply arrived, nothing is
                        // emitted and the later steps never start.
                        if (emitter.isDisposed()) {
                            LogUtils.i(TAG, "uploadResFileToServer error:getResUploadInfo task is cancel");
                            return;
                        }
                        if (result != null) {
                            // The info is used only when it parses, its code is 0 and its data is
                            // present; a reply with code 1, for example, ends the chain with an
                            // error.
                            ResUploadInfoEntity entity = JSONUtils.JsonToEntity(result.toString(), ResUploadInfoEntity.class);
                            if (entity == null || entity.getCode() != 0 || entity.getData() == null) {
                                LogUtils.e(TAG, "uploadResFileToServer getResUploadInfo failure:json to entity failure");
                                emitter.onError(new Throwable("uploadResFileToServer getResUploadInfo failure:json to entity failure"));
                                return;
                            }
                            emitter.onNext(entity);
                        } else {
                            emitter.onError(new Throwable("callback getResUploadInfo failure"));
                        }
                        emitter.onComplete();
                    }

                    @Override
                    public void onFail(@NonNull Throwable throwable) {
                        LogUtils.e(TAG, "get upload info failure:" + throwable.getMessage());
                        if (emitter.isDisposed()) {
                            return;
                        }
                        emitter.onError(throwable);
                        emitter.onComplete();
                    }
                };
                // The request is made only when the chain is subscribed, that is, when
                // uploadResFileToServer calls subscribe.
                SdkHttpViaP2PMgr.getInstance().getViaP2PService().getResUploadInfo(resFileType, fileName, listener);
            }
        });
    }

    /**
     * 上传文件
     * @param resFileType 文件类型
     * @param filePath 文件路径 不能为空
     * @param listener 上传结果回调
     * @return 在调用accept()后，再调用本返回值的dispose()方法，可以取消上传文件的后续操作
     */
    public static io.reactivex.disposables.Disposable uploadResFileToServer(int resFileType, String filePath,
                                                   final SubscriberListener listener) {
        // Delegates with expiry -1 and no description or keyword.
        return uploadResFileToServer(resFileType, filePath, -1, null, null, listener);
    }

    /**
     * 上传文件
     * @param resFileType 文件类型
     * @param filePath 文件路径 不能为空
     * @param resFileExpireTime 文件存储保留时间 -1: 使用默认配置保存
     * @param resFileDesc 文件描述
     * @param listener 上传结果回调
     * @return 在调用accept()后，再调用本返回值的dispose()方法，可以取消上传文件的后续操作
     */
    public static io.reactivex.disposables.Disposable uploadResFileToServer(int resFileType, String filePath, int resFileExpireTime,
                                                   String resFileDesc, final SubscriberListener listener) {
        // Delegates with a null keyword.
        return uploadResFileToServer(resFileType, filePath, resFileExpireTime, resFileDesc, null, listener);
    }

    /**
     * 上传文件
     * @param resFileType 文件类型
     * @param filePath 文件路径 不能为空
     * @param resFileExpireTime 文件存储保留时间 -1: 使用默认配置保存
     * @param resFileDesc 文件描述
     * @param keyWord 关键字
     * @param listener 上传结果回调
     * @return 在调用accept()后，再调用本返回值的dispose()方法，可以取消上传文件的后续操作
     */
    public static io.reactivex.disposables.Disposable uploadResFileToServer(int resFileType, final String filePath,
                                                   final int resFileExpireTime,
                                                   final String resFileDesc,
                                                   final String keyWord,
                                                   final SubscriberListener listener) {
        // An empty path or a missing file returns null at once; the listener is not called at all,
        // not even onStart, so callers must check the result for null.
        if (TextUtils.isEmpty(filePath)) {
            LogUtils.e(TAG, "uploadResFileToServer failure:filePath is null");
            return null;
        }

        final File file = new File(filePath);
        if (!file.exists()) {
            LogUtils.e(TAG, "uploadResFileToServer failure:res file is not exist");
            return null;
        }

        // onStart runs on the calling thread, before any network work begins.
        if (listener != null) {
            listener.onStart();
        }
        final int result = resFileType;
        // The order is fixed: get upload info, upload the file, then report it. Each flatMap
        // starts its step only after the step before it emits.
        return createUploadResFileInfoObserver(resFileType, file.getName())
                .subscribeOn(Schedulers.io())
                .flatMap(new io.reactivex.functions.Function<ResUploadInfoEntity, ObservableSource<ResUploadInfoEntity>>() {
                    @Override
                    public ObservableSource<ResUploadInfoEntity> apply(ResUploadInfoEntity uploadInfo) throws Exception {
                        LogUtils.d(TAG, "upload res file start--------------");
                        return createUploadObserver(filePath, uploadInfo);
                    }
                }).flatMap(new io.reactivex.functions.Function<ResUploadInfoEntity, ObservableSource<JsonObject>>() {
                    @Override
                    public ObservableSource<JsonObject> apply(ResUploadInfoEntity uploadInfo) throws Exception {
                        return createReportFileInfoObserver(result, resFileExpireTime, filePath, resFileDesc, keyWord, uploadInfo);
                    }
                }).observeOn(AndroidSchedulers.mainThread()) //观察者的事件将会发送到主线程处理，这样就可以做UI更新了
                .subscribe(new Consumer<JsonObject>() {
            // Runs on the main thread with the JSON reply from the report step.
            @Override
            public void accept(JsonObject jsonObject) throws Exception {
                LogUtils.i(TAG, "uploadResFileToServer successful");
                if (listener != null) {
                    listener.onSuccess(jsonObject);
                }
            }
        }, new Consumer<Throwable>() {
            // Receives the error from whichever step failed, for example "upload res file failure"
            // from the second step.
            @Override
            public void accept(Throwable throwable) throws Exception {
                LogUtils.e(TAG, "uploadResFileToServer failure:" + throwable.getMessage());
                if (listener != null) {
                    listener.onFail(throwable);
                }
            }
        });
    }
}
