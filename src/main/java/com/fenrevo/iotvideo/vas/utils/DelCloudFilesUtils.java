/*
 * Deletes a device's cloud video files for a time range through the VAS service, and can chain a
 * second request that deletes events. When events are included, the first request's callbacks go
 * to a SBListenerStartDecorator that wraps the caller's listener. Only a success response with
 * code 0 starts the event deletion. Otherwise the caller's listener is passed straight to the
 * video deletion.
 */
package com.fenrevo.iotvideo.vas.utils;

import androidx.annotation.NonNull;

import com.google.gson.JsonObject;
import com.fenrevo.iotvideo.utils.LogUtils;
import com.fenrevo.iotvideo.utils.rxjava.SBListenerStartDecorator;
import com.fenrevo.iotvideo.utils.rxjava.SubscriberListener;
import com.fenrevo.iotvideo.vas.VasMgr;
import com.fenrevo.iotvideo.vas.VasService;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 删除云端文件
 */
public class DelCloudFilesUtils {
    private static final String TAG = DelCloudFilesUtils.class.getSimpleName();


    /**
     * 删除云端视频 文件 以及 事件
     *
     * @param deviceId        删除云端时 视频流的设备id
     * @param starTime        删除云端时 视频流的开始时间
     * @param endTime         删除云端时 视频流的结束时间
     * @param isIncludeEvents 删除云端时 是否要删除事件(true删除)
     */
    public static void deleteVideoFiles(String deviceId, long starTime, long endTime, boolean isIncludeEvents,
                                        SubscriberListener subscriberListener) {
        LogUtils.i(TAG, String.format(Locale.CHINA, "deleteVideoFilesWithDeviceId : isIncludeEvents = %s devId = %s " +
                        "startTime = %d endTime = %d", isIncludeEvents, deviceId,
                starTime, endTime));
        VasService vasService = VasMgr.getVasService();
        if (isIncludeEvents) {
            // Both chained requests report through this one decorator: the first via the callbacks
            // below, the second by receiving it directly.
            SBListenerStartDecorator decorator = new SBListenerStartDecorator(subscriberListener, 1);
            vasService.deleteVideoFilesWithDeviceId(deviceId, starTime, endTime, new SubscriberListener() {
                @Override
                public void onFail(@NonNull Throwable e) {
                    LogUtils.e(TAG, "deleteVideoFilesWithDeviceId onFail : e = " + e.getMessage());
                    decorator.onFail(e);
                }

                @Override
                public void onStart() {
                    decorator.onStart();
                }

                @Override
                public void onSuccess(@NonNull JsonObject object) {
                    LogUtils.i(TAG, "deleteVideoFilesWithDeviceId onSuccess : response = " + object);

                    JsonObject jsonObject = object;
                    // A missing "code" or a nonzero code fails with "invalid data" and skips event
                    // deletion, e.g. {"code":0} deletes events, {"code":5} calls onFail.
                    if (jsonObject.has("code") && jsonObject.get("code").getAsInt() == 0) {
                        List<Long> startTimes = new ArrayList<>();
                        // Events are addressed only by the range's start time; endTime is not used
                        // for them.
                        startTimes.add(starTime);
                        vasService.deleteEventsWithStartTime(deviceId, startTimes, decorator);
                    } else {
                        decorator.onFail(new Throwable("invalid data"));
                    }
                }
            });
        } else {
            // Without events, the caller's listener receives the video deletion response
            // unchecked.
            vasService.deleteVideoFilesWithDeviceId(deviceId, starTime, endTime, subscriberListener);
        }
    }



}
