/*
 * Builds two WebView pop-ups, a system notice and a user-center message, through the same flow.
 * The show method loads the URL and sends a promotion-show analytics event. It then wires a
 * dismiss listener, a page-load client and a JS bridge named nativeObj to the dialog's
 * CommWebView. When load progress reaches 100, the client reports the dialog to the caller's
 * adapter, sizes and shows it, and injects a sessionStorage script built from app-install flags
 * and, for user-center messages, a sourceId. Bridge actions from the page dismiss the dialog and
 * forward to the caller's adapter, and dismissal releases the web view.
 */
package com.peldelia.iotplugin.ui.webview.systemmessage

import android.content.DialogInterface
import android.os.Build
import android.webkit.ValueCallback
import android.webkit.WebView
import androidx.appcompat.app.AppCompatActivity
import com.raltara.loglibs.RaltaraLogUtils
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.peldelia.iotplugin.analytics.SaBiEventManager
import com.peldelia.iotplugin.basic.BaseDialog
import com.peldelia.iotplugin.entity.SystemMessage
import com.peldelia.iotplugin.entity.UserCenterInfoData
import com.peldelia.iotplugin.tools.BasicTools
import com.peldelia.iotplugin.tools.PtHttpTools
import com.peldelia.iotplugin.ui.webview.BaseWebCallback
import com.peldelia.iotplugin.ui.webview.CommWebView
import com.peldelia.iotplugin.ui.webview.SessionScriptBuilder
import com.peldelia.iotplugin.ui.webview.WebJsInterface
import com.peldelia.iotplugin.ui.webview.WebViewEventAdapter
import com.peldelia.iotplugin.ui.widget.dialog.SystemNoticeDialog
import com.peldelia.iotplugin.ui.widget.dialog.UserCenterDialog
import java.util.HashMap

// 处理系统消息及用户中心通知的WebView弹窗
@Suppress("DEPRECATION")
object SystemMessageDialogUtil {

    private const val TAG = "SystemMessageDialogUtil"

    fun showNoticeDialog(
        basicActivity: AppCompatActivity,
        width: Int,
        height: Int,
        noticeInfo: SystemMessage.Notice?,
        sessionParams: String,
        callback: WebViewEventAdapter?
    ): SystemNoticeDialog? {
        RaltaraLogUtils.d(TAG, "web session:$sessionParams")
        // A null notice returns null before any dialog is built or analytics event sent; the
        // user-center variant needs no such guard because its data parameter is non-null.
        noticeInfo ?: return null
        RaltaraLogUtils.d(TAG, "showWebDialog width $width height $height")
        val noticeDialog = SystemNoticeDialog(basicActivity)
        RaltaraLogUtils.d(TAG, "notice url: ${noticeInfo.url}")
        noticeDialog.loadUrl(noticeInfo.url)
        SaBiEventManager.sendFloatActivityEvent(noticeInfo.url, "活动弹窗", "Promotion_PositionShow")
        val floatWebView = noticeDialog.commWebView
        // Each dismissal path, including the bridge actions in NoticeActionCallbacks, ends with
        // this listener releasing the CommWebView.
        noticeDialog.setOnDismissListener(NoticeDismissListener(floatWebView))
        // setWebViewListener returns the object that takes addJavascriptInterface, so the load
        // client and the bridge are chained on the same web view. The page reaches the bridge
        // actions under the JavaScript name nativeObj.
        floatWebView.setWebViewListener(NoticeWebClient(noticeDialog, callback, width, height, floatWebView))
            .addJavascriptInterface(
                WebJsInterface(basicActivity,
                    NoticeActionCallbacks(noticeDialog, callback)),
                "nativeObj"
            )
        // The dialog is sized and shown later, by NoticeWebClient.onResult, using the width and
        // height passed here.
        return noticeDialog
    }

    /**
     * A null or already hidden dialog is left alone, so several bridge actions in a row call
     * dismiss at most once while it is showing.
     */
    private fun dismissIfShowing(dialog: BaseDialog?) {
        if (dialog?.isShowing == true) {
            dialog.dismiss()
        }
    }

    /**
     * Same wiring as showNoticeDialog, except that the load client and the bridge also hold
     * userInfoData, whose msgType selects the sourceId put into sessionStorage.
     */
    fun showUserCenterDialog(
        basicActivity: AppCompatActivity,
        width: Int,
        height: Int,
        userInfoData: UserCenterInfoData,
        sessionParams: String,
        callback: WebViewEventAdapter?
    ): UserCenterDialog? {
        RaltaraLogUtils.d(TAG, "web session:$sessionParams")
        RaltaraLogUtils.d(TAG, "showWebDialog width $width height $height")
        val userCenterDialog = UserCenterDialog(basicActivity)
        RaltaraLogUtils.d(TAG, "notice url: ${userInfoData.url}")
        userCenterDialog.loadUrl(userInfoData.url)
        SaBiEventManager.sendFloatActivityEvent(userInfoData.url, "活动弹窗", "Promotion_PositionShow")

        val floatWebView = userCenterDialog.commWebView
        userCenterDialog.setOnDismissListener(UserCenterDismissListener(floatWebView))
        floatWebView.setWebViewListener(UserCenterWebClient(callback, userCenterDialog, width, height, userInfoData, floatWebView))
            .addJavascriptInterface(
                WebJsInterface(basicActivity,
                    UserCenterActionCallbacks(userCenterDialog, callback, userInfoData, floatWebView)),
                "nativeObj"
            )
        return userCenterDialog
    }

    // 将 appCallJS 脚本下发到 WebView
    @Suppress("DEPRECATION")
    private fun evaluateAppCallJs(webView: WebView, appCallJsSession: String) {
        // evaluateJavascript exists only from KitKat (API 19). Older devices run the same call as
        // a javascript: URL through loadUrl, which returns no result.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            RaltaraLogUtils.d(TAG, "evaluateJavascript appCallJS:$appCallJsSession")
            // The session script is passed in single quotes as the argument of the page's
            // appCallJS function; the returned value is only logged.
            webView.evaluateJavascript("appCallJS('$appCallJsSession')", AppCallJsCallback.instance)
        } else {
            RaltaraLogUtils.d(TAG, "loadUrl appCallJS:$appCallJsSession")
            val url = "javascript:appCallJS('$appCallJsSession')"
            webView.loadUrl(url)
            // The same javascript: URL is also handed to the Sensors Data auto-track helper.
            SensorsDataAutoTrackHelper.loadUrl2(webView, url)
        }
    }

    // 打印 appCallJS 的执行结果
    class AppCallJsCallback : ValueCallback<String> {
        companion object {
            val instance = AppCallJsCallback()
        }

        override fun onReceiveValue(value: String?) {
            RaltaraLogUtils.d(TAG, "evaluateJavascript appCallJS receive value:$value")
        }
    }

    /**
     * Releases the notice dialog's CommWebView whenever the dialog is dismissed;
     * UserCenterDismissListener does the same for the user-center dialog.
     */
    class NoticeDismissListener(
        private val floatWebView: CommWebView
    ) : DialogInterface.OnDismissListener {
        override fun onDismiss(dialog: DialogInterface) {
            RaltaraLogUtils.d(TAG, "dismiss")
            floatWebView.release()
        }
    }

    class UserCenterDismissListener(
        private val floatWebView: CommWebView
    ) : DialogInterface.OnDismissListener {
        override fun onDismiss(dialog: DialogInterface) {
            RaltaraLogUtils.d(TAG, "dismiss")
            floatWebView.release()
        }
    }

    /**
     * Drives the notice dialog from page-load events. Start, finish and errors are only logged,
     * while load progress decides when to show the dialog and inject session data.
     */
    class NoticeWebClient(
        private val noticeDialog: SystemNoticeDialog,
        private val appCallListener: WebViewEventAdapter?,
        private val dialogWidth: Int,
        private val dialogHeight: Int,
        private val floatWebView: CommWebView
    ) : BaseWebCallback() {

        override fun onStart() {
            RaltaraLogUtils.i(TAG, "onPageStart")
        }

        override fun onFinish() {
            RaltaraLogUtils.i(TAG, "onPageFinished")
        }

        override fun onResult(progress: Int) {
            RaltaraLogUtils.d(TAG, "webView load progress:$progress")
            // Runs on every progress report at or above 100 while the dialog is not destroyed, so
            // each such report repeats the show and the injection.
            if (progress >= 100 && !noticeDialog.isDestroyed) {
                // The caller's adapter receives the dialog before it is sized and shown.
                appCallListener?.onWebPageInfo(noticeDialog)
                noticeDialog.showWithSize(dialogWidth, dialogHeight)
                val sessionMap = HashMap<String?, Any?>()
                // Flags are sent as 1 or 0. For example, Alipay installed with isWeiXinInstall
                // false gives isAliPayAppInstalled=1 and isWXAppInstalled=0.
                val isAliPayAppInstalled = if (BasicTools.isAliPayInstalled()) 1 else 0
                sessionMap["isAliPayAppInstalled"] = isAliPayAppInstalled
                val isWXAppInstalled = if (BasicTools.isWeiXinInstall()) 1 else 0
                sessionMap["isWXAppInstalled"] = isWXAppInstalled
                // getH5RequestParam turns the flag map into the HashMap<String, Any> that
                // buildScript needs, and buildScript emits one setItem per entry.
                val sessionJson = PtHttpTools.getH5RequestParam(sessionMap)
                val appCallJsSession = SessionScriptBuilder.buildScript(sessionJson)
                RaltaraLogUtils.d(TAG, "session inject $appCallJsSession")
                // The script runs twice: directly through CommWebView.evaluateJavascript, then as
                // the argument of the page's appCallJS through evaluateAppCallJs.
                floatWebView.evaluateJavascript(appCallJsSession, NoticeInjectCallback.instance)
                SystemMessageDialogUtil.evaluateAppCallJs(floatWebView.webView, appCallJsSession)
            }
        }

        /**
         * The base handler runs first, then the error code, description and URL are logged.
         */
        override fun onError(errorCode: Int, description: String, failingUrl: String) {
            super.onError(errorCode, description, failingUrl)
            RaltaraLogUtils.e(TAG, "webView load error errorCode:%s,description:%s,failingUrl:%s"
                .format(errorCode, description, failingUrl))
        }
    }

    /**
     * Shared, stateless instance that only logs the result of the direct session injection on the
     * notice page.
     */
    class NoticeInjectCallback : ValueCallback<String> {
        companion object {
            val instance = NoticeInjectCallback()
        }

        override fun onReceiveValue(value: String?) {
            RaltaraLogUtils.d(TAG, "onReceiveValue:$value")
        }
    }

    /**
     * Same flow as NoticeWebClient, but it exits early and adds a sourceId chosen from the message
     * type.
     */
    class UserCenterWebClient(
        private val appCallListener: WebViewEventAdapter?,
        private val userCenterDialog: UserCenterDialog,
        private val dialogWidth: Int,
        private val dialogHeight: Int,
        private val noticeInfo: UserCenterInfoData,
        private val floatWebView: CommWebView
    ) : BaseWebCallback() {

        override fun onStart() {
            RaltaraLogUtils.i(TAG, "onPageStart")
        }

        override fun onFinish() {
            RaltaraLogUtils.i(TAG, "onPageFinished")
        }

        override fun onResult(progress: Int) {
            RaltaraLogUtils.d(TAG, "webView load progress:$progress")
            // Below 100 percent, or once the dialog is destroyed, nothing happens. Otherwise each
            // report at or above 100 repeats every step below.
            if (progress < 100 || userCenterDialog.isDestroyed) {
                return
            }
            appCallListener?.onWebPageInfo(userCenterDialog)
            userCenterDialog.showWithSize(dialogWidth, dialogHeight)
            val sessionMap = HashMap<String?, Any?>()
            val isAliPayAppInstalled = if (BasicTools.isAliPayInstalled()) 1 else 0
            sessionMap["isAliPayAppInstalled"] = isAliPayAppInstalled
            val isWXAppInstalled = if (BasicTools.isWeiXinInstall()) 1 else 0
            sessionMap["isWXAppInstalled"] = isWXAppInstalled
            // msgType VssExpiringRemind gives sourceId 11 and VssExpiredRemind gives 12. Any other
            // type sends no sourceId key at all.
            if (noticeInfo.msgType == "VssExpiringRemind") {
                sessionMap["sourceId"] = 11
            } else if (noticeInfo.msgType == "VssExpiredRemind") {
                sessionMap["sourceId"] = 12
            }
            val sessionJson = PtHttpTools.getH5RequestParam(sessionMap)
            val appCallJsSession = SessionScriptBuilder.buildScript(sessionJson)
            RaltaraLogUtils.d(TAG, "session inject $appCallJsSession")
            // As with the notice page, the script is evaluated directly and then again through
            // appCallJS.
            floatWebView.evaluateJavascript(appCallJsSession, UserCenterInjectCallback.instance)
            SystemMessageDialogUtil.evaluateAppCallJs(floatWebView.webView, appCallJsSession)
        }

        override fun onError(errorCode: Int, description: String, failingUrl: String) {
            super.onError(errorCode, description, failingUrl)
            RaltaraLogUtils.e(TAG, "webView load error errorCode:%s,description:%s,failingUrl:%s"
                .format(errorCode, description, failingUrl))
        }
    }

    /**
     * Shared, stateless instance that only logs the result of the user-center injection done on
     * page load.
     */
    class UserCenterInjectCallback : ValueCallback<String> {
        companion object {
            val instance = UserCenterInjectCallback()
        }

        override fun onReceiveValue(value: String?) {
            RaltaraLogUtils.d(TAG, "onReceiveValue:$value")
        }
    }

    /**
     * Bridge actions for the notice page. Each one first dismisses the dialog if it is showing,
     * which releases the web view through NoticeDismissListener, then forwards the same call to
     * the caller's adapter, which may be null.
     */
    class NoticeActionCallbacks(
        private val noticeDialog: SystemNoticeDialog,
        private val appCallListener: WebViewEventAdapter?
    ) : WebViewEventAdapter() {
        override fun onOpenUrlInNative(url: String) {
            RaltaraLogUtils.d(TAG, "openWebView:$url")
            SystemMessageDialogUtil.dismissIfShowing(noticeDialog)
            appCallListener?.onOpenUrlInNative(url)
        }

        override fun onClose() {
            RaltaraLogUtils.i(TAG, "closeWebDialog")
            SystemMessageDialogUtil.dismissIfShowing(noticeDialog)
            appCallListener?.onClose()
        }

        override fun onDeviceUpdate(deviceId: String) {
            RaltaraLogUtils.d(TAG, "deviceUpdate")
            SystemMessageDialogUtil.dismissIfShowing(noticeDialog)
            appCallListener?.onDeviceUpdate(deviceId)
        }

        override fun onAppUpdate() {
            RaltaraLogUtils.d(TAG, "appUpdate")
            SystemMessageDialogUtil.dismissIfShowing(noticeDialog)
            appCallListener?.onAppUpdate()
        }
    }

    /**
     * Bridge actions for the user-center page. Open-URL, close, device-update and app-update
     * dismiss first and then forward, as in NoticeActionCallbacks. Page-layer notices are
     * forwarded without dismissing, and session requests inject the session data again.
     */
    class UserCenterActionCallbacks(
        private val userCenterDialog: UserCenterDialog,
        private val appCallListener: WebViewEventAdapter?,
        private val noticeInfo: UserCenterInfoData,
        private val floatWebView: CommWebView
    ) : WebViewEventAdapter() {
        override fun onPageLayerReceive() {
            // The base adapter runs first, then the call is forwarded; the dialog stays open.
            super.onPageLayerReceive()
            appCallListener?.onPageLayerReceive()
        }

        override fun onOpenUrlInNative(url: String) {
            RaltaraLogUtils.d(TAG, "openWebView:$url")
            SystemMessageDialogUtil.dismissIfShowing(userCenterDialog)
            appCallListener?.onOpenUrlInNative(url)
        }

        override fun onClose() {
            RaltaraLogUtils.i(TAG, "closeWebDialog")
            SystemMessageDialogUtil.dismissIfShowing(userCenterDialog)
            appCallListener?.onClose()
        }

        override fun onDeviceUpdate(deviceId: String) {
            RaltaraLogUtils.d(TAG, "deviceUpdate")
            SystemMessageDialogUtil.dismissIfShowing(userCenterDialog)
            appCallListener?.onDeviceUpdate(deviceId)
        }

        override fun onAppUpdate() {
            RaltaraLogUtils.d(TAG, "appUpdate")
            SystemMessageDialogUtil.dismissIfShowing(userCenterDialog)
            appCallListener?.onAppUpdate()
        }

        /**
         * Lets the page ask for its session data at any time. The map is built exactly as in
         * UserCenterWebClient.onResult, including the sourceId rule, and injected both ways, but
         * the dialog is not shown or resized again.
         */
        override fun onRequestSessionStorage() {
            super.onRequestSessionStorage()
            val appCallJsMesg = HashMap<String?, Any?>()
            val sessionMap = HashMap<String?, Any?>()
            val isAliPayAppInstalled = if (BasicTools.isAliPayInstalled()) 1 else 0
            sessionMap["isAliPayAppInstalled"] = isAliPayAppInstalled
            val isWXAppInstalled = if (BasicTools.isWeiXinInstall()) 1 else 0
            sessionMap["isWXAppInstalled"] = isWXAppInstalled
            if (noticeInfo.msgType == "VssExpiringRemind") {
                sessionMap["sourceId"] = 11
            } else if (noticeInfo.msgType == "VssExpiredRemind") {
                sessionMap["sourceId"] = 12
            }
            val sessionJson = PtHttpTools.getH5RequestParam(sessionMap)
            appCallJsMesg["mesgType"] = "sessionStorage"
            appCallJsMesg["mesgContent"] = sessionJson
            // The script comes from sessionJson alone, so the page gets the same setItem calls as
            // on load.
            val appCallJsSession = SessionScriptBuilder.buildScript(sessionJson)
            RaltaraLogUtils.d(TAG, "session inject $appCallJsSession")
            floatWebView.evaluateJavascript(appCallJsSession, UserCenterSessionCallback.instance)
            SystemMessageDialogUtil.evaluateAppCallJs(floatWebView.webView, appCallJsSession)
        }
    }

    /**
     * Shared, stateless instance that only logs the result of an injection the page requested.
     */
    class UserCenterSessionCallback : ValueCallback<String> {
        companion object {
            val instance = UserCenterSessionCallback()
        }

        override fun onReceiveValue(value: String?) {
            RaltaraLogUtils.d(TAG, "onReceiveValue:$value")
        }
    }
}
