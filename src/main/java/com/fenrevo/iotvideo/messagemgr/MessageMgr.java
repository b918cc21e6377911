/*
 * Links the app to StandInCamera and to an HTTP proxy path. Each request method wraps a blocking
 * call in request, which runs it on the RxJava io scheduler and gives the result, or a
 * ResultThrowable, to the listener on the Android main thread. Link-state and model pushes arrive
 * through mCameraListener only after connect registers it. They update the static status and are
 * fanned out on the main thread to copy-on-write lists, so listeners may join or leave during a
 * dispatch.
 */
package com.fenrevo.iotvideo.messagemgr;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.fenrevo.iotvideo.standin.StandInCamera;
import com.fenrevo.iotvideo.utils.LogUtils;
import com.fenrevo.iotvideo.utils.UrlHelper;
import com.fenrevo.iotvideo.utils.rxjava.IResultListener;
import com.fenrevo.iotvideo.utils.rxjava.IoTMultiResultEmitter;
import com.fenrevo.iotvideo.utils.rxjava.IoTMultiResultObserver;
import com.fenrevo.iotvideo.utils.rxjava.ResultObserver;
import com.fenrevo.iotvideo.utils.rxjava.ResultThrowable;

import io.reactivex.Single;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 消息管理：读写设备物模型、向设备或服务器透传数据、查询设备 SD 卡录像，并把连接状态、
 * 物模型变化与事件分发给监听者。结果与通知都在主线程回调。
 */
public class MessageMgr {
    private static final String TAG = "MessageMgr";

    /**
     * 经 P2P 转发 HTTP 请求的主题，数据为 {"http":{"url","type"},"data":{...}}
     */
    private static final String TOPIC_HTTP_PROXY = "HTTP_PROXY/REQ";
    /**
     * Used for an invalid proxy URL or an I/O failure. HTTP status codes are passed through
     * unchanged.
     */
    private static final int ERROR_SERVER = -1;

    /**
     * Static and volatile: written on the camera callback thread and read from any thread by
     * getSdkStatus and subscribeDevice.
     */
    private static volatile int sdkStatus = StandInCamera.LINK_OFFLINE;

    private final CopyOnWriteArrayList<IAppLinkListener> mAppLinkListeners = new CopyOnWriteArrayList<>();
    private final CopyOnWriteArrayList<IModelListener> mModelListeners = new CopyOnWriteArrayList<>();
    private final CopyOnWriteArrayList<IEventListener> mEventListeners = new CopyOnWriteArrayList<>();
    /**
     * Keyed by observer; onObserverFinished completes and removes an entry from any thread.
     */
    private final Map<IoTMultiResultObserver, IoTMultiResultEmitter> mMultiEmitters = new ConcurrentHashMap<>();
    /**
     * execute blocks, so proxyHttp must run off the main thread, which request provides.
     */
    private final OkHttpClient mHttpClient = new OkHttpClient();

    private final StandInCamera.Listener mCameraListener = new StandInCamera.Listener() {
        @Override
        public void onAppLinkStateChanged(int state) {
            LogUtils.i(TAG, "onAppLinkStateChanged:" + state);
            // Stored before the main-thread post, so getSdkStatus can report the new state before
            // listeners hear of it.
            sdkStatus = state;
            AndroidSchedulers.mainThread().scheduleDirect(() -> {
                for (IAppLinkListener listener : mAppLinkListeners) {
                    listener.onAppLinkStateChanged(state);
                }
            });
        }

        @Override
        public void onModelChanged(String deviceId, String path, String json) {
            notifyModel(new ModelMessage(deviceId, path, json));
        }
    };

    private MessageMgr() {
    }

    public static MessageMgr getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * Holder idiom: the instance is built on the first getInstance, and JVM class initialisation
     * gives every thread the same one.
     */
    private static class Holder {
        private static final MessageMgr INSTANCE = new MessageMgr();
    }

    /**
     * @return App 连接状态，1、6 为在线
     */
    public static int getSdkStatus() {
        return sdkStatus;
    }

    /**
     * 注册后建立连接，连接状态通过 IAppLinkListener 通知
     */
    public void connect() {
        StandInCamera.connect(mCameraListener);
    }

    public void disconnect() {
        StandInCamera.disconnect();
    }

    /**
     * 读取设备属性
     *
     * @param path 属性路径，如 "ProWritable.audio"，空字符串读取整个物模型
     */
    public void readProperty(String deviceId, String path, IResultListener<ModelMessage> listener) {
        // The result pairs the requested device and path with the JSON that StandInCamera returns.
        request(listener, () -> new ModelMessage(deviceId, path, StandInCamera.of(deviceId).read(path)));
    }

    /**
     * 写设备属性或执行动作（Action 路径），成功后回复该路径上的新值
     */
    public void writeProperty(String deviceId, String path, String data, IResultListener<ModelMessage> listener) {
        request(listener, () -> new ModelMessage(deviceId, path, StandInCamera.of(deviceId).write(path, data)));
    }

    /**
     * 操作用户属性（ProUser）
     *
     * @param operation "ADD" 新增，"MODIFY" 修改
     */
    public void operateProUser(String deviceId, String path, String operation, String data,
                               IResultListener<ModelMessage> listener) {
        request(listener, () -> new ModelMessage(deviceId, path,
                StandInCamera.of(deviceId).operateUser(path, operation, data)));
    }

    /**
     * 向设备透传数据并等待设备回复
     */
    public void sendDataToDeviceWithResponse(String deviceId, byte[] data, IResultListener<DataMessage> listener) {
        request(listener, () -> new DataMessage(StandInCamera.of(deviceId).sendData(data)));
    }

    /**
     * 向服务器发送数据，目前支持 HTTP_PROXY/REQ：按 http.url 与 http.type 把 data 发给增值服务地址，
     * 回复为服务器返回的内容
     */
    public void sendDataToServer(String topic, byte[] data, IResultListener<DataMessage> listener) {
        request(listener, () -> {
            // Any other topic fails with ERROR_NOT_SUPPORTED through the listener.
            if (!TOPIC_HTTP_PROXY.equals(topic)) {
                throw new StandInCamera.CameraException(StandInCamera.ERROR_NOT_SUPPORTED, "unsupported topic " + topic);
            }
            // The bytes are decoded with the platform default charset. Malformed JSON throws a
            // Gson runtime exception, which Single.create passes on as is rather than as a
            // ResultThrowable.
            return new DataMessage(proxyHttp(JsonParser.parseString(new String(data)).getAsJsonObject()));
        });
    }

    private byte[] proxyHttp(JsonObject proxyRequest) throws StandInCamera.CameraException {
        JsonObject http = proxyRequest.getAsJsonObject("http");
        // A missing data field becomes {}, so a GET sends no query and other methods send an empty
        // JSON body.
        JsonObject data = proxyRequest.has("data") ? proxyRequest.getAsJsonObject("data") : new JsonObject();
        String method = http.get("type").getAsString();
        String url = http.get("url").getAsString();
        // A leading slash is added when absent, so "res/list" and "/res/list" both append
        // /res/list to the base.
        HttpUrl httpUrl = HttpUrl.parse(UrlHelper.getInstance().getSaasVasUrl() + (url.startsWith("/") ? url : "/" + url));
        if (httpUrl == null) {
            throw new StandInCamera.CameraException(ERROR_SERVER, "invalid url " + url);
        }
        Request.Builder builder = new Request.Builder();
        if ("GET".equals(method)) {
            HttpUrl.Builder urlBuilder = httpUrl.newBuilder();
            for (Map.Entry<String, JsonElement> entry : data.entrySet()) {
                JsonElement value = entry.getValue();
                // Primitives become plain strings, while arrays and objects become their JSON
                // text. {"a":1,"b":[2]} yields a=1 and b=[2], URL-encoded by OkHttp.
                urlBuilder.addQueryParameter(entry.getKey(), value.isJsonPrimitive() ? value.getAsString() : value.toString());
            }
            builder.url(urlBuilder.build()).get();
        } else {
            // Any other method string goes to OkHttp unchanged, with data as the JSON body.
            builder.url(httpUrl).method(method, RequestBody.create(
                    MediaType.parse("application/json; charset=utf-8"), data.toString()));
        }
        // try-with-resources closes the response on every path, including the error throw.
        try (Response response = mHttpClient.newCall(builder.build()).execute()) {
            byte[] body = response.body() == null ? new byte[0] : response.body().bytes();
            // A non-2xx reply uses the HTTP status itself as the error code and the body text as
            // the message.
            if (!response.isSuccessful()) {
                throw new StandInCamera.CameraException(response.code(), new String(body));
            }
            return body;
        } catch (IOException e) {
            // Network failures map to ERROR_SERVER (-1).
            throw new StandInCamera.CameraException(ERROR_SERVER, "request failed:" + e.getMessage());
        }
    }

    /**
     * 请设备上报一个属性的当前值，参数为 {"leaf_path":"ProReadonly.tfInfo"}，结果以物模型变化通知
     */
    public void notifyDevModelToServer(String deviceId, String json) {
        // Fire and forget: the value comes back through model listeners, and a device error is
        // only logged.
        Schedulers.io().scheduleDirect(() -> {
            String path = JsonParser.parseString(json).getAsJsonObject().get("leaf_path").getAsString();
            try {
                notifyModel(new ModelMessage(deviceId, path, StandInCamera.of(deviceId).read(path)));
            } catch (StandInCamera.CameraException e) {
                LogUtils.e(TAG, "notifyDevModelToServer failed:" + e.code + " " + e.getMessage());
            }
        });
    }

    /**
     * 确认配网订阅：每个消息 Id 的监听在连接在线时收到 true，否则收到错误；回复后从表中移除
     */
    public void subscribeDevice(Map<Integer, IResultListener<Boolean>> listeners) {
        // Loops over a copy of the keys because the loop removes entries from the caller's map.
        // Each listener is removed before its request, so it is answered once.
        for (Integer msgId : new ArrayList<>(listeners.keySet())) {
            IResultListener<Boolean> listener = listeners.remove(msgId);
            if (listener != null) {
                request(listener, () -> {
                    // Checked on the io thread when the request runs, not when subscribeDevice is
                    // called. Any status other than LINK_ONLINE or 6 reports ERROR_TIMEOUT.
                    if (sdkStatus != StandInCamera.LINK_ONLINE && sdkStatus != 6) {
                        throw new StandInCamera.CameraException(StandInCamera.ERROR_TIMEOUT, "time out");
                    }
                    return true;
                });
            }
        }
    }

    /**
     * 查询设备 SD 卡在 [startTime, endTime) 毫秒内的录像，按开始时间从新到旧分页
     *
     * @param recordType 录像类型，空字符串表示全部
     */
    public void getPlaybackListV2(String deviceId, long startTime, long endTime, int pageNum, int pageSize,
                                  String recordType, IResultListener<PlaybackMessage> listener) {
        request(listener, () -> {
            List<PlaybackMessage.PlaybackNode> nodes = new ArrayList<>();
            for (long[] recording : StandInCamera.of(deviceId).getRecordings(startTime, endTime)) {
                // Each recording is {start, end, type}, and the type is matched as text, so
                // recordType "2" keeps entries whose third element is 2.
                if (recordType == null || recordType.isEmpty() || recordType.equals(String.valueOf(recording[2]))) {
                    // Inserting at index 0 reverses the order that getRecordings yields.
                    nodes.add(0, new PlaybackMessage.PlaybackNode(recording[0], recording[1], (int) recording[2]));
                }
            }
            return new PlaybackMessage(page(nodes, pageNum, pageSize));
        });
    }

    /**
     * 查询设备 SD 卡在 [startTime, endTime) 毫秒内有录像的日期，分页
     */
    public void getExistRecordDateList(String deviceId, long startTime, long endTime, int pageNum, int pageSize,
                                       IResultListener<PlaybackExistDateMessage> listener) {
        request(listener, () -> {
            List<PlaybackExistDateMessage.DateNode> nodes = new ArrayList<>();
            for (Long day : StandInCamera.of(deviceId).getRecordingDays(startTime, endTime)) {
                // Keeps the order that getRecordingDays yields, with no reversal.
                nodes.add(new PlaybackExistDateMessage.DateNode(day));
            }
            return new PlaybackExistDateMessage(page(nodes, pageNum, pageSize));
        });
    }

    /**
     * Pages are zero-based with clamped bounds. With 25 items and pageSize 10, page 0 is 0..9,
     * page 2 is 20..24 and page 3 is empty. A negative pageNum acts as 0. The sublist is copied,
     * so the result does not keep a view of the full list.
     */
    private static <T> List<T> page(List<T> list, int pageNum, int pageSize) {
        int from = Math.min(list.size(), Math.max(0, pageNum) * pageSize);
        return new ArrayList<>(list.subList(from, Math.min(list.size(), from + pageSize)));
    }

    /**
     * IoTMultiResultObserver 的监听者表示接收结束时调用：结束并移除该消息的发射者
     */
    public void onObserverFinished(IoTMultiResultObserver observer) {
        // A second call for the same observer finds nothing and does nothing.
        IoTMultiResultEmitter emitter = mMultiEmitters.remove(observer);
        if (emitter != null) {
            emitter.emitter.onComplete();
        }
    }

    public void addAppLinkListener(IAppLinkListener listener) {
        // addIfAbsent keeps a listener from being registered, and so notified, twice.
        mAppLinkListeners.addIfAbsent(listener);
    }

    public void removeAppLinkListener(IAppLinkListener listener) {
        mAppLinkListeners.remove(listener);
    }

    public void removeAppLinkListeners() {
        mAppLinkListeners.clear();
    }

    public void addModelListener(IModelListener listener) {
        mModelListeners.addIfAbsent(listener);
    }

    public void removeModelListeners() {
        mModelListeners.clear();
    }

    public void addEventListener(IEventListener listener) {
        mEventListeners.addIfAbsent(listener);
    }

    public void removeEventListener(IEventListener listener) {
        mEventListeners.remove(listener);
    }

    /**
     * Posted to the main thread from whichever thread produced the message.
     */
    private void notifyModel(ModelMessage message) {
        AndroidSchedulers.mainThread().scheduleDirect(() -> {
            for (IModelListener listener : mModelListeners) {
                listener.onNotify(message);
            }
        });
    }

    /**
     * 在 io 线程发出请求，结果交给主线程的 listener；设备的错误码以 ResultThrowable 传给 listener
     */
    private <T> void request(IResultListener<T> listener, CameraCall<T> call) {
        // Only CameraException becomes a ResultThrowable. Other exceptions thrown by call reach
        // the observer unchanged through Single.create.
        Single.create((SingleOnSubscribe<T>) emitter -> {
            try {
                emitter.onSuccess(call.call());
            } catch (StandInCamera.CameraException e) {
                LogUtils.e(TAG, "request failed:" + e.code + " " + e.getMessage());
                emitter.onError(new ResultThrowable(e.code, e.getMessage()));
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultObserver<T>(listener));
    }

    /**
     * Lets the lambdas in this class throw the checked CameraException into request.
     */
    private interface CameraCall<T> {
        T call() throws StandInCamera.CameraException;
    }
}
