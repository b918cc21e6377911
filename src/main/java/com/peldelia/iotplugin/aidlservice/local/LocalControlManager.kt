/*
 * Lets a plugin reach a service in its own package through the host's remote-control manager.
 * Construction fetches the host singleton and, by reflection, its private interface field. Binding
 * the local service stores the AIDL proxy in that field on connect and clears it on disconnect,
 * reporting both to the callback saved at bind time. Because only the two-argument
 * bindRemoteService saves that callback, connection events reach no one unless it runs first. The
 * call method answers requests itself by the JSON "functionName", returning fixed JSON strings, a
 * code from DeviceRegistry or a default success.
 */
package com.peldelia.iotplugin.aidlservice.local

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.IBinder
import com.raltara.loglibs.RaltaraLogUtils
import com.huawei.smarthome.plugin.communicate.HostRemoteControlManager
import com.huawei.smarthome.plugin.communicate.ICallback
import com.huawei.smarthome.plugin.communicate.IHostRemoteControlInterface
import java.lang.reflect.Field
import org.json.JSONException
import org.json.JSONObject

/**
 * Connection changes are written onto the singleton held in remoteManager, not onto this
 * instance's inherited state.
 */
class LocalControlManager : HostRemoteControlManager() {
    /**
     * Created in init after the reflective lookup, so its handlers see remoteInterfaceField either
     * resolved or left null. The same object is handed to every bindService call.
     */
    private val serviceConnection: ServiceConnection
    /**
     * Host singleton whose private interface field receives the bound proxy. If getInstance
     * returns null, the field lookup is skipped too, so every reflective set below does nothing.
     */
    private var remoteManager: HostRemoteControlManager? = null
    /**
     * Handle to the singleton's private iHostRemoteControlInterface field. When the lookup fails
     * it stays null, and both connection handlers then only log and notify.
     */
    private var remoteInterfaceField: Field? = null
    /**
     * Last callback passed to the two-argument bindRemoteService. A later bind replaces it, so
     * only the most recent caller hears connect and disconnect events.
     */
    private var callback: ICallback? = null

    companion object {
        private const val TAG = "LocalControlManager"
    }

    init {
        RaltaraLogUtils.i(TAG, "AIDLMangerAdapter init")
        remoteManager = HostRemoteControlManager.getInstance()
        try {
            // getDeclaredField searches only the exact runtime class, not its superclasses. A
            // missing field throws NoSuchFieldException, which leaves remoteInterfaceField null.
            remoteInterfaceField = remoteManager?.javaClass?.getDeclaredField("iHostRemoteControlInterface")
            // The field is private, so access checks must be lifted before set can write it.
            // Otherwise set throws IllegalAccessException, which both handlers catch and print.
            remoteInterfaceField?.isAccessible = true
        } catch (e: NoSuchFieldException) {
            e.printStackTrace()
        }
        serviceConnection = object : ServiceConnection {
            override fun onServiceConnected(componentName: ComponentName, iBinder: IBinder) {
                try {
                    // asInterface turns the raw binder into an IHostRemoteControlInterface.
                    // Writing it into the singleton's field is the only place the proxy is kept.
                    remoteInterfaceField?.set(remoteManager, IHostRemoteControlInterface.Stub.asInterface(iBinder))
                } catch (e: IllegalAccessException) {
                    e.printStackTrace()
                }
                RaltaraLogUtils.i(TAG, "remote service bind success")
                // Connect is reported as onSuccess with 2000 and a null third argument. Nothing is
                // sent if no callback was stored by the two-argument bind.
                if (callback != null) {
                    callback!!.onSuccess(2000,  "service connected", null)
                }
            }

            override fun onServiceDisconnected(componentName: ComponentName) {
                RaltaraLogUtils.i(TAG, "remote service disconnected")
                try {
                    // Clearing the field drops the proxy to the lost service. Only the next
                    // onServiceConnected sets it again.
                    remoteInterfaceField?.set(remoteManager, null)
                } catch (e: IllegalAccessException) {
                    e.printStackTrace()
                }
                if (callback != null) {
                    // Disconnect goes through onFailure with 4000, unlike the 2000 onSuccess on
                    // connect.
                    callback!!.onFailure(4000,
                        "service Disconnected", null);
                }

            }
        }
    }

    /**
     * Without a context nothing is bound, the callback (if any) gets onFailure with 4004, and the
     * previously stored callback is kept. Otherwise the callback is stored and the service below
     * is bound through serviceConnection.
     */
    override fun bindRemoteService(context: Context?, callback: ICallback?) {
        RaltaraLogUtils.i(TAG, "start bind local service")
        if (context == null) {
            if (callback != null) {
                callback.onFailure(4004,
                    "context is null", null)
            }
        } else {
            val intent = Intent()
            // setClassName(Context, String) takes the package name from the context, so the
            // service class must belong to this app's own package.
            intent.setClassName(context, "com.peldelia.plugin.remote.AIDLLocalService")
            // Stored before bindService so the handlers can find it when onServiceConnected
            // arrives.
            this.callback = callback;
            // Binding through the application context keeps the connection independent of the
            // lifetime of the context passed in. BIND_AUTO_CREATE starts the service if it is not
            // running. The Boolean result of bindService is not checked, so a bind that cannot
            // start produces no callback.
            context.applicationContext.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE)
        }

    }

    /**
     * Parses paramJsonStr and dispatches on its functionName. Each listed name answers through the
     * callback and returns; any other name falls through to the default success. For example,
     * {"functionName":"deleteDevice"} yields onFailure(20, "test code", "fail"), while
     * {"functionName":"other"} yields onSuccess(0, "test code", "success"). Malformed JSON or a
     * missing functionName throws JSONException, which is only printed, so the callback is never
     * invoked.
     */
    override fun call(paramJsonStr: String, callback: ICallback?) {
        RaltaraLogUtils.d(TAG, "send call message paramJsonStr = $paramJsonStr")

        try {
            val paramJson = JSONObject(paramJsonStr)
            when(paramJson.getString("functionName")) {
                "getCameraList" ->  {
                    // The device list travels in the third argument as a JSON array string ending
                    // in a newline. Its code is 0, unlike the 200 used by the questionnaire
                    // branches.
                    callback?.onSuccess(0, "success","[{\"vendorDevId\":\"C0002MW\",\"role\":\"owner\",\"productId\":\"25R1\",\"verifyId\":\"AAAAAAAAZ7ZTC2P1ocDV58KTxNbRzdqAZGmm6kxe4BcqHDlIiYUmM73oaqE=\",\"sn\":\"55043947225G006E\",\"deviceId\":\"8cb08a52-8281-4374-84f0-840c96cf7173\",\"deviceName\":\"1111\"},{\"vendorDevId\":\"C0001F5\",\"role\":\"owner\",\"productId\":\"25R1\",\"verifyId\":\"\",\"sn\":\"B84D43A881B0\",\"deviceId\":\"6dc05984-acdb-4dad-9ef5-458f7f6ccf7f\",\"deviceName\":\"大熊新设备abc\"},{\"vendorDevId\":\"C0002KF\",\"role\":\"family\",\"productId\":\"25R1\",\"verifyId\":\"AAAAAAAAA1zoiNPX73E7ptRd1aRztIlcrHHNXTdEdy8Mc44YdRDWUCVNBX0=\",\"sn\":\"55043947225G0042\",\"deviceId\":\"a76c3aa1-5285-4d92-bfbc-974b0a2998f8\",\"deviceName\":\"老宅4MM大熊\"},{\"vendorDevId\":\"C0002H2\",\"role\":\"owner\",\"productId\":\"25R1\",\"verifyId\":\"AAAAAAAAXg5FW4moAks5WcFldAGNnPtXbikq4WwjS26E7D91f5/w+KRTRD4=\",\"sn\":\"JW202205D000122\",\"deviceId\":\"55f80056-481f-44cb-92b2-9b3b6266a4ba\",\"deviceName\":\"示例品牌new\"},{\"vendorDevId\":\"C0002H4\",\"role\":\"owner\",\"productId\":\"25R1\",\"verifyId\":\"AAAAAAAAwsclalm//+LzSRxjeyqPHl4arbAh+mwRc8lKLtv5CC3r6DzgS9k=\",\"sn\":\"JW202205D000123\",\"deviceId\":\"0f586aba-b5cc-4ebc-8005-7d06b4fa0e85\",\"deviceName\":\"挂机掉线设备\"},{\"vendorDevId\":\"M00017X\",\"role\":\"owner\",\"productId\":\"25R1\",\"verifyId\":\"\",\"sn\":\"2418C6A0D4CD\",\"deviceId\":\"5af9deab-829c-4347-8eb2-15e281a8d2a2\",\"deviceName\":\"大熊(1)\"},{\"vendorDevId\":\"C0002SR\",\"role\":\"family\",\"productId\":\"25R1\",\"verifyId\":\"AAAAAAAAgMEPouqoVOhOknNOw3xMEoxknq45CwJJLz/5FXqK/gns3/ra5jw=\",\"sn\":\"55043947225J0010\",\"deviceId\":\"c40865e6-202f-41c3-a7eb-607916525edf\",\"deviceName\":\"6mm\"},{\"vendorDevId\":\"C0002ND\",\"role\":\"family\",\"productId\":\"25R1\",\"verifyId\":\"AAAAAAAAU6/2m/HvX/sfO+mRSa08YXELge2OU8MVSHmgx0nDpNJFy0aKvGY=\",\"sn\":\"55043947225G007F\",\"deviceId\":\"3582847f-79ec-4f83-8eb7-793798af7742\",\"deviceName\":\"朗科256G Micro SD卡挂机\"},{\"vendorDevId\":\"C00025A\",\"role\":\"owner\",\"productId\":\"25R1\",\"verifyId\":\"AAAAAAAAHY9lRLH6UYmFx67IYocWbQ6lJjDXbDBziQaGWpj4a/T6XCv7jzw=\",\"sn\":\"B84D43A881A5\",\"deviceId\":\"0d334295-abff-4d4a-944f-357ab8daeb45\",\"deviceName\":\"大熊\"},{\"vendorDevId\":\"C00028N\",\"role\":\"family\",\"productId\":\"25R1\",\"verifyId\":\"AAAAAAAAgEmXXvO/rGgeWRgxYCSW+76UPtkiqvyz/JjYgiys/Et48SFKg8E=\",\"sn\":\"B84D43179D2C\",\"deviceId\":\"dadf6d50-09cc-4606-9d42-11d3b9f1e26c\",\"deviceName\":\"板子\"},{\"vendorDevId\":\"C0002MQ\",\"role\":\"family\",\"productId\":\"25R1\",\"verifyId\":\"AAAAAAAArxz43HjOLTNhcLU5HEpJkAM3PNFYse9PbR0L7UwEb1pDmkLPLao=\",\"sn\":\"55043947225G0069\",\"deviceId\":\"9505425c-fa6d-4fff-8a37-e10bf1a459aa\",\"deviceName\":\"4mm\"},{\"vendorDevId\":\"Y20N0BH12GEH\",\"role\":\"owner\",\"productId\":\"131F\",\"verifyId\":\"\",\"sn\":\"55040866215D2378\",\"deviceId\":\"57ef471c-4065-4a92-8606-195cec70d194\",\"deviceName\":\"环境下载测试\"},{\"vendorDevId\":\"C0002V7\",\"role\":\"owner\",\"productId\":\"25R1\",\"verifyId\":\"AAAAAAAA4XpE2d7zSBqPEGkJnrTmjwTVtpVByj2frtf00MGZ2NUAe8SNhYw=\",\"sn\":\"5504394722790014\",\"deviceId\":\"ffb27513-4970-4566-968c-42c309e01332\",\"deviceName\":\"示例品牌室外摄像头\"},{\"vendorDevId\":\"M000182\",\"role\":\"owner\",\"productId\":\"25R1\",\"verifyId\":\"\",\"sn\":\"B84D43A88172\",\"deviceId\":\"60a0a8c9-3dfc-4a32-b08b-9cdb0c043509\",\"deviceName\":\"测试用户一\"},{\"vendorDevId\":\"C0002SV\",\"role\":\"family\",\"productId\":\"25R1\",\"verifyId\":\"AAAAAAAAYziDbffv9nMgj9sYqXXmWmJtcEaXOo7FF2UqA/tBrTKdq5xEKG0=\",\"sn\":\"55043947225J0013\",\"deviceId\":\"e565e18a-382b-44dd-ba27-ff6ae42dc464\",\"deviceName\":\"示例品牌室外摄像头\"},{\"vendorDevId\":\"Y20JCAA8XM6H\",\"role\":\"family\",\"productId\":\"22Q4\",\"verifyId\":\"\",\"sn\":\"6802020021BM3024\",\"deviceId\":\"1b24be43-f5f1-4540-964e-b74c14be452c\",\"deviceName\":\"示例室外摄像机 云台版\"},{\"vendorDevId\":\"C0002E5\",\"role\":\"owner\",\"productId\":\"25R1\",\"verifyId\":\"AAAAAAAA4gxzm/7/epnVYOBFsYbIL4Ao3RdsOpB9EoKesCtdM78cf48BBKo=\",\"sn\":\"55043947224P0013\",\"deviceId\":\"84d25416-cb57-4955-af48-e1a009260968\",\"deviceName\":\"lcd2\"},{\"vendorDevId\":\"C0002K4\",\"role\":\"family\",\"productId\":\"25R1\",\"verifyId\":\"AAAAAAAAEMWn97df3oi4xgOCpIa7B16ZC0NRMQ41mILN0HNOApf+nwYNLVY=\",\"sn\":\"55043947225G0038\",\"deviceId\":\"00face6a-b189-415e-98d5-9079d6f31366\",\"deviceName\":\"呼吸\"},{\"vendorDevId\":\"C000257\",\"role\":\"owner\",\"productId\":\"25R1\",\"verifyId\":\"\",\"sn\":\"B84D43179D0E\",\"deviceId\":\"75997066-4490-4d14-b1ae-5dddd781de74\",\"deviceName\":\"大熊id3\"},{\"vendorDevId\":\"C00027V\",\"role\":\"owner\",\"productId\":\"25R1\",\"verifyId\":\"\",\"sn\":\"B84D43179CFE\",\"deviceId\":\"50f56fa7-2cbe-425d-9449-485390e7ca17\",\"deviceName\":\"示例品牌室外摄像头\"},{\"vendorDevId\":\"Y206YPGW3XBY\",\"role\":\"owner\",\"productId\":\"131F\",\"verifyId\":\"\",\"sn\":\"5504086620C5003E\",\"deviceId\":\"c58c6a9d-ebc8-4395-81b2-9cb2153b8e18\",\"deviceName\":\"示例品牌AI全彩摄像头\"},{\"vendorDevId\":\"C000258\",\"role\":\"owner\",\"productId\":\"25R1\",\"verifyId\":\"\",\"sn\":\"B84D43179C6A\",\"deviceId\":\"1ab94092-b843-4ca8-82fc-dff9ec4e0f9c\",\"deviceName\":\"测试用户二\"}]\n" )
                    return
                }
                "getHmsCode"-> {
                    // A new DeviceRegistry is built on every request. Its currentCode goes in the
                    // second argument and the third is empty, the reverse of the other branches.
                    val code = DeviceRegistry().currentCode
                    callback?.onSuccess(100, code, "")
                    return
                }
                "getNpsIntervalQuestions" -> {
                    // The payload literal begins and ends with an escaped quote around the object,
                    // so the receiver gets the JSON object wrapped in quotes rather than a bare
                    // object.
                    callback?.onSuccess(200, "", "\"{\"responseDesc\":\"success\",\"responseData\":{\"intervals\":\"30,180\",\"qty\":\"2\",\"batch\":\"2:1-179;2:180-539;\",\"npsId\":\"33\",\"npsTitle\":\"IOT生态产品-专项类\"},\"responseCode\":\"200\"}\"")
                    return
                }
                "getNpsQuestionnaireQuestions" -> {
                    // Uses the same quote wrapping and 200 code as the interval request, and
                    // returns the same questionnaire body on every call.
                    callback?.onSuccess(200, "", "\"{\"responseDesc\":\"success\",\"responseData\":{\"firstTime\":\"2021-07-05 05:50:12\",\"queryTimes\":\"1\",\"id\":\"1623295527683\",\"npsContent\":{\"endDesc\":\"问卷调查提交成功，非常感谢您的参与。\",\"questions\":[{\"subTitle\":\"推荐意愿\",\"question\":\"综合考虑您目前使用本产品的各方面因素，您有多大可能向您的朋友或同事推荐本产品？\",\"options\":[{\"name\":\"10分\",\"remark\":\"（非常愿意）\"},{\"name\":\"9分\"},{\"name\":\"8分\"},{\"name\":\"7分\"},{\"name\":\"6分\"},{\"name\":\"5分\"},{\"name\":\"4分\"},{\"name\":\"3分\"},{\"name\":\"2分\"},{\"name\":\"1分\"},{\"name\":\"0分\",\"remark\":\"（非常不愿意）\"}],\"id\":\"100001\",\"type\":\"option\",\"required\":\"true\"},{\"subTitle\":\"产品体验\",\"question\":\"根据您的使用体会，您对本产品是否满意？\",\"options\":[{\"name\":\"10分\",\"remark\":\"（非常满意）\"},{\"name\":\"9分\"},{\"name\":\"8分\"},{\"name\":\"7分\"},{\"name\":\"6分\"},{\"name\":\"5分\"},{\"name\":\"4分\"},{\"name\":\"3分\"},{\"name\":\"2分\"},{\"name\":\"1分\"},{\"name\":\"0分\",\"remark\":\"（非常不满意）\"}],\"id\":\"200001\",\"type\":\"option\",\"required\":\"true\"},{\"subTitle\":\"反馈与建议\",\"question\":\"感谢您的评分，请给出您对以上问题打分的原因。\",\"id\":\"900004\",\"type\":\"essay\",\"required\":\"false\"},{\"subTitle\":\"产品满意度\",\"question\":\"您对本产品是否满意？\",\"pictureUrl\":\"\",\"options\":[{\"name\":\"5\",\"remark\":\"非常满意，谢谢\"},{\"name\":\"4\",\"remark\":\"\"},{\"name\":\"3\",\"remark\":\"\"},{\"name\":\"2\",\"remark\":\"\"},{\"name\":\"1\",\"remark\":\"非常不满意，多方面需要改进\"}],\"id\":\"600099\",\"type\":\"star\",\"required\":\"true\"},{\"subTitle\":\"购买因素\",\"question\":\"请问哪些因素是您在购买本类产品时最为看重的？（多选）\",\"options\":[{\"name\":\"产品外观\"},{\"name\":\"图像清晰度\"},{\"name\":\"连接稳定性（不掉线）\"},{\"name\":\"消息记录（不漏报、不误报）\"},{\"name\":\"对讲效果（无回音、无杂音等）\"},{\"name\":\"隐私安全\"},{\"name\":\"品牌形象\"},{\"name\":\"促销活动\"},{\"name\":\"性价比\"},{\"name\":\"售后服务\"}],\"id\":\"300015\",\"type\":\"multioption\",\"required\":\"true\"},{\"subTitle\":\"视频画质体验\",\"question\":\"您对本产品的视频画质是否满意？\",\"options\":[{\"name\":\"10分\",\"remark\":\"（非常满意）\"},{\"name\":\"9分\"},{\"nextId\":\"242906\",\"name\":\"8分\"},{\"nextId\":\"242906\",\"name\":\"7分\"},{\"nextId\":\"242906\",\"name\":\"6分\"},{\"nextId\":\"242906\",\"name\":\"5分\"},{\"nextId\":\"242906\",\"name\":\"4分\"},{\"nextId\":\"242906\",\"name\":\"3分\"},{\"nextId\":\"242906\",\"name\":\"2分\"},{\"nextId\":\"242906\",\"name\":\"1分\"},{\"nextId\":\"242906\",\"name\":\"0分\",\"remark\":\"（非常不满意）\"}],\"id\":\"242901\",\"type\":\"option\",\"required\":\"true\"},{\"subTitle\":\"视频画质待提升项\",\"question\":\"您觉得在哪些方面还需要提升？\",\"options\":[{\"name\":\"色彩不真实\"},{\"name\":\"图像不清晰\"},{\"name\":\"夜视效果差\"},{\"name\":\"视频卡顿\"},{\"name\":\"视频延迟\"},{\"feedback_flag\":\"true\",\"name\":\"其他______\"}],\"id\":\"242906\",\"type\":\"multioption\",\"required\":\"true\"},{\"subTitle\":\"音质体验\",\"question\":\"您对本产品的音质是否满意？\",\"options\":[{\"name\":\"10分\",\"remark\":\"（非常满意）\"},{\"name\":\"9分\"},{\"nextId\":\"243006\",\"name\":\"8分\"},{\"nextId\":\"243006\",\"name\":\"7分\"},{\"nextId\":\"243006\",\"name\":\"6分\"},{\"nextId\":\"243006\",\"name\":\"5分\"},{\"nextId\":\"243006\",\"name\":\"4分\"},{\"nextId\":\"243006\",\"name\":\"3分\"},{\"nextId\":\"243006\",\"name\":\"2分\"},{\"nextId\":\"243006\",\"name\":\"1分\"},{\"nextId\":\"243006\",\"nameremark\":\"（非常满意）\"},{\"name\":\"9分\"},{\"name\":\"8分\"},{\"name\":\"7分\"},{\"name\":\"6分\"},{\"name\":\"5分\"},{\"name\":\"4分\"},{\"name\":\"3分\"},{\"name\":\"2分\"},{\"name\":\"1分\"},{\"name\":\"0分\",\"remark\":\"（非常不满意）\"}],\"id\":\"243201\",\"type\":\"option\",\"required\":\"true\"}],\"title\":\"用户体验改进问卷调查\",\"startDesc\":\"感谢您使用本产品。为了不断提升我们的产品和服务，给您提供更好的体验，我们诚意邀请您回答几个小问题。\"}},\"responseCode\":\"200\"}\"")
                    return
                }
                "submitNpsQuestionnaireQuestions" -> {
                    // Nothing else from paramJson is read here; success is reported with empty
                    // strings.
                    callback?.onSuccess(200, "", "")
                    return
                }
                "deleteDevice" -> {
                    callback?.onFailure(20, "test code", "fail");
                    return
                }
            }
            // Reached only when functionName matched none of the cases above, since every case
            // returns.
            callback?.onSuccess(0, "test code", "success")

        } catch (exception: JSONException) {
            exception.printStackTrace()
        }
    }

    /**
     * This overload does not use serviceConnection or the stored callback. It delegates to the
     * singleton's own binding and does nothing when remoteManager is null.
     */
    override fun bindRemoteService(context: Context?) {
        remoteManager?.bindRemoteService(context)
    }

    /**
     * Reports bound without checking whether onServiceConnected has run or whether the proxy field
     * is set.
     */
    override fun isBind(): Boolean {
        return true
    }
}
