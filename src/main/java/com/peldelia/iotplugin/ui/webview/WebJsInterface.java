/*
 * Bridges JavaScript messages from an embedded web page to native code: postMsg parses a JSON
 * envelope on the UI thread and routes it by message type, handing notification options to
 * handleOption, which either forwards them to the WebViewEventAdapter or acts on them itself.
 * Payment and transfer results trigger updateCloudInfo, which fetches the device's cloud storage
 * status and writes it into the shared DeviceInfoCache. The content of the latest resultUrl option
 * is kept in a public field for other code to read.
 */
package com.peldelia.iotplugin.ui.webview;

import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import androidx.appcompat.app.AppCompatActivity;

import com.raltara.loglibs.RaltaraLogUtils;
import com.fenrevo.iotvideo.utils.LogUtils;
import com.fenrevo.iotvideo.vas.VasMgr;
import com.peldelia.iotplugin.data.DeviceInfoCache;
import com.peldelia.iotplugin.entity.BasicEntity;
import com.peldelia.iotplugin.entity.DeviceCloudStorageEntity;
import com.peldelia.iotplugin.viewmodel.HttpResultObserver;
import com.peldelia.iotplugin.viewmodel.HttpVMSubscriber;

import org.json.JSONObject;

/**
 * 内嵌webview的js交互协议
 */
public class WebJsInterface {

    /**
     * Receives the forwarded events; when null, postMsg returns after parsing the envelope, so
     * every message is dropped.
     */
    private WebViewEventAdapter listener;
    /**
     * Supplies the UI thread for postMsg and the lifecycle owner for the cloud status observer;
     * when null, postMsg ignores all messages.
     */
    private AppCompatActivity activity;
    /**
     * Holds the mesgContent object of the most recent resultUrl option, replaced by each new one;
     * null until one arrives.
     */
    public JSONObject resultUrlParams = null;

    public WebJsInterface(AppCompatActivity activity, WebViewEventAdapter adapter) {
        this.activity = activity;
        this.listener = adapter;
    }

    /**
     * Called from the page's JavaScript on a thread other than the UI thread, so the work is
     * posted to the activity's UI thread. Expects JSON such as
     * {"mesgType":"openview","mesgContent":{"url":...}}; malformed JSON or a missing key throws
     * and is only logged.
     */
    @JavascriptInterface
    public void postMsg(final String data) {
        RaltaraLogUtils.d("WebJSInterface", "postMsg data:" + data);
        if (null != activity) {
            activity.runOnUiThread(() -> {
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    RaltaraLogUtils.d("WebJSInterface", "postMsg jsonObject:" + jsonObject.toString());
                    // getString throws when the key is absent, so the emptiness check below only
                    // catches an empty value.
                    String messageType = jsonObject.getString("mesgType");
                    if (TextUtils.isEmpty(messageType)) {
                        return;
                    }
                    // Read before the listener check, so a missing mesgContent is logged as an
                    // exception even when no listener is set.
                    JSONObject contentObj = jsonObject.getJSONObject("mesgContent");
                    if (null == listener) {
                        return;
                    }
                    switch (messageType) {
                        case "notificationOperation":
                            String option = contentObj.getString("option");
                            handleOption(contentObj, option);
                            break;
                        case "openview":
                            String url = contentObj.getString("url");
                            listener.onOpenView(url);
                            break;
                        // Accepted but ignored.
                        case "configuration":
                            break;
                        default:
                            RaltaraLogUtils.d("WebJSInterface", "unKnow messageType:" + messageType);
                            break;
                    }
                } catch (Exception e) {
                    RaltaraLogUtils.e("WebJSInterface", "jsInterface data exception:" + e.toString());
                }
            });
        }
    }

    /**
     * Runs on the UI thread through postMsg; a JSONException from a missing field propagates to
     * postMsg's catch, so the listener call for that message is skipped.
     */
    private void handleOption(JSONObject data, String optionType) throws Exception {
        if (null == listener) {
            return;
        }
        String packageType;
        LogUtils.d("WebJSInterface", "notify option type:" + optionType);
        switch (optionType) {
            case "close":
                RaltaraLogUtils.d("WebJSInterface", "close dialog");
                listener.onClose();
                break;
            case "openUrlInNative":
                String urlInNative = data.getString("URL");
                RaltaraLogUtils.d("WebJSInterface", "open webview:" + (!TextUtils.isEmpty(urlInNative) ? urlInNative : "url is null"));
                listener.onOpenUrlInNative(urlInNative);
                break;
            case "update":
                RaltaraLogUtils.d("WebJSInterface", "app update");
                listener.onAppUpdate();
                break;
            case "updateVersion":
                String deviceId = data.getString("deviceId");
                RaltaraLogUtils.d("WebJSInterface", "device update");
                listener.onDeviceUpdate(deviceId);
                break;
            case "reloadWebView":
                listener.onReloadWebView();
                break;
            case "requestNewSessionStorageData":
                listener.onRequestSessionStorage();
                break;
            case "monitorPageLayerClose":
                // The value is discarded, but getString throws when the key is absent, so onClose
                // only fires if the content carries close.
                data.getString("close");
                listener.onClose();
                break;
            case "monitorPageLayerReceive":
                // 监听页面图层接收
                data.getString("receive");
                listener.onPageLayerReceive();
                break;
            case "payStatus":
                // 支付状态
                RaltaraLogUtils.i("WebJSInterface", "payStatus");
                boolean isSuccess = data.getBoolean("isPaySuccess");
                packageType = data.getString("packageType");
                if (isSuccess) {
                    RaltaraLogUtils.i("WebJSInterface", "play success packageType : " + packageType);
                    // Maps the package type to the cached order type: EVS becomes 2 and VSS
                    // becomes 1; any other value leaves the cached type as is but still refreshes
                    // cloud info.
                    switch (packageType) {
                        case "EVS":
                            DeviceInfoCache.INSTANCE.getCloudStorageEntity().setCurOrderPkgType(2);
                            break;
                        case "VSS":
                            DeviceInfoCache.INSTANCE.getCloudStorageEntity().setCurOrderPkgType(1);
                            break;
                    }
                    // 请求设备信息更新
                    updateCloudInfo();
                }
                break;
            case "resultUrl":
                resultUrlParams = data;
                break;
            case "transferStatus":
                // 转账状态
                RaltaraLogUtils.i("WebJSInterface", "transferStatus");
                int isTransferSuccess = data.getInt("isTransferSuccess");
                // Only 1 counts as success; any other number skips the refresh.
                if (isTransferSuccess == 1) {
                    updateCloudInfo();
                }
                break;
            case "isHomePage":
                // A missing or non-numeric isHomePage is treated as being on the home page.
                try {
                    int isHomePage = data.getInt("isHomePage");
                    listener.onHomePageChanged(isHomePage == 1);
                } catch (Exception e) {
                    listener.onHomePageChanged(true);
                }
                // falls through to the log below
            default:
                RaltaraLogUtils.d("WebJSInterface", "unKnow optionType");
                break;
        }
    }

    /**
     * Update by cloud api
     */
    private void updateCloudInfo() {
        // Each call creates a fresh subscriber and an observer bound to the activity's lifecycle,
        // then requests the cloud status for the current decimal device ID; the observer is
        // attached before the request is sent.
        RaltaraLogUtils.i("WebJSInterface", "updateCloudInfo");
        HttpVMSubscriber subscriber = new HttpVMSubscriber<>(DeviceCloudStorageEntity.class);
        subscriber.getMutableLiveData().observe(activity, new HttpResultObserver<DeviceCloudStorageEntity>() {
            @Override
            public void onSuccess(BasicEntity<DeviceCloudStorageEntity> data) {
                super.onSuccess(data);
                RaltaraLogUtils.i("WebJSInterface", "getCloudStatus success");
                // A null response or a null payload returns early and leaves the cached entity
                // untouched.
                if (data == null) {
                    RaltaraLogUtils.e("WebJSInterface", "getCloudStatus : data is null");
                    return;
                }

                DeviceCloudStorageEntity cloudStorageEntity = data.getData();
                if (cloudStorageEntity == null) {
                    RaltaraLogUtils.i("WebJSInterface", "cloudStorageEntity is null");
                    return;
                } else {
                    RaltaraLogUtils.e("WebJSInterface", "getCloudStatus : cloud storage is null");
                }
                final int result = data.getCode();
                // Only a code of 0 replaces the cached cloud storage entity; any other code leaves
                // the cache unchanged.
                if (result == 0) {
                    RaltaraLogUtils.i("WebJSInterface", "updateCloudInfo result code " + data.getCode());
                    DeviceInfoCache.INSTANCE.setCloudStorageEntity(cloudStorageEntity);
                } else {
                    RaltaraLogUtils.e("WebJSInterface", "getCloudStatus : cloud storage is null");
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }

            @Override
            public void onFailure(int code, String error, String msg) {
                super.onFailure(code, error, msg);
            }
        }.getObserver());

        // The device ID is read when the request is made, so the refresh targets whichever device
        // is current in the cache.
        String deviceId = DeviceInfoCache.INSTANCE.getCurrentDecimalDeviceId();
        VasMgr.getVasService().getCloudStatus(deviceId, subscriber);
    }
}
