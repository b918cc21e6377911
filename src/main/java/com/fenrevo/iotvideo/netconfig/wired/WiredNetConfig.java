/*
 * Looks up wired devices on an RxJava io thread and hands the resulting array to a callback on the
 * Android main thread. If the lookup fails, the callback gets null instead. The Disposable in
 * mFindDeviceDisposable is the only shared state. getDeviceList stores it and will not start a
 * second lookup while it is live, and cancelQueryDevList disposes and clears it so the next call
 * can start.
 */
package com.fenrevo.iotvideo.netconfig.wired;

import com.fenrevo.iotvideo.IoTVideoSdk;
import com.fenrevo.iotvideo.netconfig.DeviceInfo;
import com.fenrevo.iotvideo.utils.LogUtils;

import io.reactivex.functions.Consumer;
import io.reactivex.disposables.Disposable;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * @hide
 */
public class WiredNetConfig {

    private static final String TAG = "WiredNetConfig";
    /**
     * Subscription of the current lookup. A null or disposed value means no lookup is running.
     */
    private Disposable mFindDeviceDisposable;

    public void cancelQueryDevList() {
        if (mFindDeviceDisposable != null && !mFindDeviceDisposable.isDisposed()) {
            mFindDeviceDisposable.dispose();
        }

        mFindDeviceDisposable = null;
    }

    public void getDeviceList(final FindDeviceCallBack callBack) {
        // RxJava's lambda observer reports disposed once it has finished, so only a lookup still
        // in progress makes this call return, and the callback is not invoked for the ignored
        // call.
        if (mFindDeviceDisposable != null && !mFindDeviceDisposable.isDisposed()) {
            LogUtils.i(TAG, "finding device and ignore this time");
            return;
        }

        mFindDeviceDisposable = Observable.create(new ObservableOnSubscribe<DeviceInfo[]>() {
            @Override
            public void subscribe(ObservableEmitter<DeviceInfo[]> deviceInfo) throws Exception {
                DeviceInfo[] deviceInfos = null;

                // If the ABI check fails, deviceInfos stays null and the lookup takes the error
                // path below.
                if (IoTVideoSdk.isSupportedCurrentAbi()) {
                    deviceInfos = nativeGetDeviceList();
                }
                // A null array becomes an error, which the error consumer turns into
                // onResult(null). The isDisposed checks skip emitting once the lookup has been
                // cancelled.
                if (deviceInfos == null && !deviceInfo.isDisposed()) {
                    deviceInfo.onError(new Throwable("get deviceInfo error"));
                } else if (!deviceInfo.isDisposed()) {
                    deviceInfo.onNext(deviceInfos);
                }

                // After onError the emitter reports disposed, so only the success path reaches
                // onComplete.
                if (!deviceInfo.isDisposed()) {
                    deviceInfo.onComplete();
                }

            }
        }).
            subscribeOn(io.reactivex.schedulers.Schedulers.io()).
            observeOn(AndroidSchedulers.
                mainThread()).subscribe(new Consumer<DeviceInfo[]>() {
            @Override
            public void accept(DeviceInfo[] result) throws Exception {
                if (callBack != null) {
                    callBack.onResult(result);
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // Callers see every failure, including the error raised for a null array, as a
                // null array.
                if (callBack != null) {
                    callBack.onResult(null);
                }
            }
        });
    }

    private static native DeviceInfo[] nativeGetDeviceList();

    /**
     * @hide
     */
    public interface FindDeviceCallBack {
        void onResult(DeviceInfo[] deviceInfos);
    }

}
