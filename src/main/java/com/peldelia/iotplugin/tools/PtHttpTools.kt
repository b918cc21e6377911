/*
 * Builds the parameter maps and JSON request bodies sent to the cloud and to web pages. Both map
 * builders fill defaults from the cached device info, app state and cloud setting type, then lay
 * the caller's non-null entries over them. isReleaseServer and the sandbox flag both read the
 * cloud setting type, matched without regard to case.
 */
package com.peldelia.iotplugin.tools

import android.text.TextUtils
import com.peldelia.iotplugin.AppBasics
import com.peldelia.iotplugin.R
import com.peldelia.iotplugin.data.DeviceInfoCache
import com.peldelia.iotplugin.devicemanager.DeviceManager
import com.peldelia.iotplugin.IotContextManager
import java.util.HashMap
import java.util.Locale
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody

class PtHttpTools {
    companion object {
        private const val TAG = "PtHttpTools"
        /**
         * 将 json 字符串转换为请求体，null 时使用空字符串
         * @param json 请求体内容
         */
        fun convertMapToBody(json: String?): RequestBody {
            // A null json still yields a body with the JSON media type, only with empty content,
            // so callers always get a non-null RequestBody.
            if (json == null) {
                return RequestBody.create("application/json; charset=utf-8".toMediaTypeOrNull(), "")
            }
            return RequestBody.create("application/json; charset=utf-8".toMediaTypeOrNull(), json)
        }

        fun getCommonRequestParam(currentParam: Map<String, Any?>): HashMap<String, Any> {
            val map = HashMap<String, Any>()
            // Only VENDOR sets the flag to 1, and every other type, unknown ones included, sends
            // 0. Example: a setting of "vendor" is uppercased to VENDOR and gives 1.
            when (IotContextManager.getCloudSettingType().uppercase()) {
                "COMMERCIAL" -> map["isHwzxSandBox"] = 0
                "VENDOR" -> map["isHwzxSandBox"] = 1
                "DEBUG" -> map["isHwzxSandBox"] = 0
                else -> map["isHwzxSandBox"] = 0
            }
            // Language comes from the cached device locale, while region further down comes from
            // the JVM default locale, so the two can describe different locales.
            val locale = DeviceInfoCache.getDeviceInfo(false).locale
            val language = locale.language
            map["language"] = language
            map["pkgName"] = "com.peldelia.iotplugin"
            map["terminalOS"] = 3
            map["appVersion"] = BasicTools.getAppVersionName()
            map["apiVersion"] = 100
            // Unknown product ids fall back to the same app name as 25R1.
            when (AppBasics.getCurrentProductId(TAG)) {
                "25R1" -> map["appName"] = AppBasics.getApplication().getString(R.string.XT_Book_Plugin)
                "2KFV" -> map["appName"] = AppBasics.getApplication().getString(R.string.XT_Snug_Plugin)
                "2LC9" -> map["appName"] = AppBasics.getApplication().getString(R.string.XT_Doll_Plugin)
                "2LIK" -> map["appName"] = AppBasics.getApplication().getString(R.string.XT_Chart_Plugin)
                else -> map["appName"] = AppBasics.getApplication().getString(R.string.XT_Book_Plugin)
            }
            map["platform"] = 2
            val country = Locale.getDefault().country
            map["region"] = country
            // Caller entries go in last, so they replace common keys of the same name. For
            // example, passing "language" overrides the device locale. Null values are left out.
            for ((key, value) in currentParam) {
                if (value != null) map[key] = value
            }
            return map
        }

        /**
         * Unlike the common parameters, this set carries identity data (access token, access id,
         * device id, user id) and UI state such as dark mode and front debug mode, and it has no
         * sandbox flag.
         */
        fun getH5RequestParam(currentParam: Map<out String?, Any?>): HashMap<String, Any> {
            val map = HashMap<String, Any>()
            map["appVersion"] = BasicTools.getAppVersionName()//App版本
            map["terminalOS"] = 3//手机系统类型
            map["pkgName"] = "com.peldelia.iotplugin"//包名
            map["language"] = DeviceInfoCache.getDeviceInfo(false).locale.language//语言代码
            map["accessToken"] = DeviceInfoCache.getGwAuthEntity().accessToken
            map["accessId"] = DeviceInfoCache.getAccessId2()
            map["deviceId"] = DeviceInfoCache.getCurrentDecimalDeviceId()
            map["userId"] = DeviceInfoCache.getGwAuthEntity().appId
            map["deviceName"] = DeviceInfoCache.requireDeviceInfo().deviceName
            map["appName"] = "fatDolphin"
            map["isDark"] = if (AppBasics.isDarkMode()) 1 else 0
            map["app_platform"] = "HUAWEI-胖豚"
            map["product_model"] = AppBasics.getDeviceModel()
            map["product_id"] = AppBasics.getCurrentProductId(TAG)
            map["plugin"] = "胖豚"
            val role: Int
            val frontDebugMode: Int
            frontDebugMode = if (AppBasics.isFrontDebugMode()) {
                1
            } else {
                0
            }
            map["frontDebugMode"] = frontDebugMode
            // Owners get role 1. Others get 3 when the model's writable permission setVal is
            // non-zero, and 2 otherwise, including when modelInfo, writable or permission is null.
            // Example: setVal 0 gives 2, and setVal 5 gives 3.
            if (DeviceInfoCache.isOwner()) {
                role = 1 //服务 1 是主账号，2子账号
            } else {
                val modelInfo = DeviceManager.getModelInfo()
                var isWritable = false
                if (modelInfo != null) {
                    val writable = modelInfo.writable
                    if (writable != null) {
                        val permission = writable.permission
                        if (permission != null) {
                            val setVal = permission.setVal
                            isWritable = setVal != 0
                        }
                    }
                }
                role = if (isWritable) 3 else 2
            }
            map["role"] = role
            // Region is taken from the JVM default locale, not the cached device locale used for
            // language.
            val country = Locale.getDefault().country
            map["region"] = country
            // Caller entries again override the defaults above. Null keys and values are left
            // out.
            for ((key, value) in currentParam) {
                if (key != null && value != null) map[key] = value
            }
            return map
        }

        /**
         * Case-insensitive match of the cloud setting type against RELEASE, COMMERCIAL, VENDOR or
         * an empty value. DEBUG or any other type gives false. The setting is read again for each
         * comparison.
         */
        fun isReleaseServer(): Boolean {
            return TextUtils.equals("RELEASE".uppercase(), IotContextManager.getCloudSettingType().uppercase()) ||
                    TextUtils.equals("COMMERCIAL".uppercase(), IotContextManager.getCloudSettingType().uppercase()) ||
                    TextUtils.equals("VENDOR".uppercase(), IotContextManager.getCloudSettingType().uppercase()) ||
                    TextUtils.equals("", IotContextManager.getCloudSettingType().uppercase())
        }
    }
}
