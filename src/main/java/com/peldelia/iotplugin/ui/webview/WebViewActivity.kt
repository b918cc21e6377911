/*
 * Hosts one web page in a CommWebView-based screen. start() packs the title, URL, orientation and
 * source id into extras, and onCreate reads them back. onCreate stores the URL in pageUrl and
 * binds listeners. initWebViewComponents then installs the page and chrome clients, builds the
 * WebJsInterface bridge and calls initJsBridge, which loads pageUrl only when
 * EndpointConfig.isWhitelistedUrl accepts it and otherwise shows the error view. Page callbacks
 * drive a shared set of views, and whitelisted pages receive app-install flags and sourceId as
 * script, either while loading or on the bridge's request. The bridge can also close the screen,
 * reload it, toggle the setting icon or leave a URL for onResume to load.
 */
package com.peldelia.iotplugin.ui.webview

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient

import com.alibaba.fastjson.JSON
import com.raltara.loglibs.RaltaraLogUtils
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.peldelia.iotplugin.AppBasics
import com.peldelia.iotplugin.R
import com.peldelia.iotplugin.basic.BasicActivity
import com.peldelia.iotplugin.config.EndpointConfig
import com.peldelia.iotplugin.databinding.ActivityWebViewBinding
import com.peldelia.iotplugin.tools.BasicTools
import com.peldelia.iotplugin.tools.NetTools
import com.peldelia.iotplugin.tools.PtHttpTools
import com.peldelia.iotplugin.tools.ToastTools
import com.peldelia.iotplugin.ui.playback.service.CloudServiceSetActivity

import java.util.HashMap

/**
 * description: 通用、轻量级的WebView
 */
open class WebViewActivity : BasicActivity<ActivityWebViewBinding>(), View.OnClickListener {

    /**
     * Bridge registered as nativeObj in initJsBridge. It is created in initWebViewComponents just
     * before that call, and onResume polls its resultUrlParams.
     */
    private var jsInterface: WebJsInterface? = null
    /**
     * Starting URL from the intent. It is the whitelist gate for initJsBridge and reloadUrl, the
     * home page for back navigation, the reload button target and the title cache key.
     */
    private var pageUrl: String? = null
    /**
     * Created lazily by cacheTitle and emptied in onDestroy; maps pageUrl to the first non-numeric
     * title accepted.
     */
    private var titleCache: HashMap<String, String>? = null
    /**
     * Read from the SOURCE_ID extra (0 when absent) and sent to the page as sourceId in both
     * session payloads.
     */
    private var sourceId: Int = 0
    /**
     * -1 means no pending result. onResume sets it from the bridge's type field and resets it only
     * after acting on type 1.
     */
    private var resultType = -1

    /**
     * Asks for dark status-bar icons in light mode and light icons in dark mode.
     */
    override fun isLightStatusBar(): Boolean = !AppBasics.isDarkMode()

    /**
     * 退出系统全屏
     */
    private fun exitFullScreen() {
        // Undoes the title and orientation changes of enterFullScreen. Orientation returns to
        // portrait whatever orientation extra the screen was started with.
        viewBinding.tvTitle.visibility = View.VISIBLE
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_VISIBLE
    }

    /**
     * 进入系统全屏
     */
    private fun enterFullScreen() {
        // Called from the video full-screen listener: hides the title, sets the window's
        // full-screen flag and forces landscape.
        viewBinding.tvTitle.visibility = View.GONE
        window.apply {
            setFlags(
                    WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN
            )
        }
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
    }

    /**
     * 清除本地的标题内存缓存数据
     */
    private fun clearTitleCache() {
        titleCache?.clear()
    }

    /**
     * Replaces the default back behaviour entirely; the activity closes only when handleBack calls
     * finish.
     */
    override fun onBackPressed() {
        // 浏览器的返回键事件
        handleBack()
    }

    override fun getStatusBarColor(): Int {
        return resources.getColor(R.color.color_webview_status)
    }

    /**
     * 返回处理
     */
    private fun handleBack() {
        // A null or empty current URL means nothing is shown, so the screen just closes.
        val loadUrl = viewBinding.webView.webView.url ?: ""
        if (TextUtils.isEmpty(loadUrl)) {
            finish()
            return
        }
        val defUrl = pageUrl ?: ""
        // A page whose URL contains orderList is not stepped back from; the starting URL is loaded
        // again instead, keeping the screen open.
        if (loadUrl.contains("orderList")) reloadUrl(defUrl)
        else if (loadUrl == defUrl || loadUrl == defUrl + "#/" || TextUtils.isEmpty(defUrl))
            finish()
        else if (viewBinding.webView.canGoBack()) {
            // Looks at the current history entry to decide how many steps back to take.
            val currUrl: String? = viewBinding.webView.getWebView().copyBackForwardList().getCurrentItem()?.url
            if (currUrl?.contains("signResult") == true || currUrl?.contains("payResult") == true)
                // For URLs containing signResult or payResult it moves back two entries, so the
                // entry before the result page is skipped too. Any other page goes back one.
                viewBinding.webView.getWebView().goBackOrForward(-2)
            else viewBinding.webView.goBack()
        } else finish()
    }

    override fun onClick(v: View?) {
        // initViews registers only idIvBack with this listener; idIvSetting gets its own listener
        // in bindClickListeners.
        when (v?.id) {
            R.id.id_iv_back -> handleBack()
            R.id.id_iv_setting -> finish()
        }
    }

    private fun bindClickListeners() {
        // Captured so the anonymous listener passes the activity, not the listener, as the
        // Context.
        val context = this
        // 套餐管理
        viewBinding.idIvSetting.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                CloudServiceSetActivity.start(context)
            }
        })

        // 重新加载WEB
        viewBinding.txReload.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                // Loads the starting URL again. reloadUrl shows the error view instead when
                // pageUrl fails the whitelist.
                reloadUrl(pageUrl ?: "")
            }
        })
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        //接收Uri

        val extra = intent?.extras
        // These keys must match the constants that start() writes.
        val url = extra?.getString("web_url", "")
        val title = extra?.getString("title")
        // getInt returns 0 for a missing key when extras exist, and 0 is
        // SCREEN_ORIENTATION_LANDSCAPE. So a missing key and missing extras both end in landscape,
        // while start() itself defaults to portrait.
        val orientation = extra?.getInt("orientation")
        sourceId = extra?.getInt("SOURCE_ID", 0) ?: 0
        RaltaraLogUtils.i(TAG, "url : $url title : $title orientation:$orientation")
        // 设置横竖屏
        requestedOrientation = orientation ?: ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        // 标题
        viewBinding.tvTitle.text = title
        pageUrl = url
        // pageUrl must be set before initViews, because initJsBridge at the end of that chain
        // loads it.
        bindClickListeners()
        //初始化WEB组件
        initViews()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The WebView is removed from the layout before it is destroyed.
        val rootView = viewBinding.getRoot() as ViewGroup
        rootView.removeView(viewBinding.webView)
        // 清除页面内标题缓存
        clearTitleCache()
        viewBinding.webView.destroy()
    }

    companion object {
        private const val TAG = "WebViewActivity"
        /**
         * Public extra keys; onCreate reads the same literal strings.
         */
        const val WEB_URL = "web_url"
        const val WEB_TITLE = "title"
        private const val KEY_ORIENTATION = "orientation"
        private const val KEY_SOURCE_ID = "SOURCE_ID"

        /**
         * 打开H5页面
         */
        fun start(context: Context, title: String, url: String, sourceId: Int, orientation: Int = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            val intent = Intent(context, WebViewActivity::class.java)
            val bundle = Bundle()
            bundle.putString(WEB_TITLE, title)
            bundle.putString(WEB_URL, url)
            bundle.putInt(KEY_ORIENTATION, orientation)
            bundle.putInt(KEY_SOURCE_ID, sourceId)
            // Starting an activity from a non-Activity Context requires FLAG_ACTIVITY_NEW_TASK.
            if (context !is Activity)
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.putExtras(bundle)
            context.startActivity(intent)
        }
    }

    override fun onPause() {
        super.onPause()
        // Keeps the inner WebView paused and resumed in step with the activity.
        viewBinding.webView.getWebView().onPause()
    }

    override fun onResume() {
        super.onResume()
        viewBinding.webView.getWebView().onResume()
        // 处理H5回传的跳转参数
        jsInterface?.resultUrlParams?.let { params ->
            val url = params.getString("url")
            // The bridge may store url and type while another screen is on top, and they are
            // checked on return. Only type 1 acts: {url: X, type: 1} loads X and resets resultType
            // to -1, while other types are just recorded.
            resultType = params.getInt("type")
            if (resultType == 1) {
                reloadUrl(url)
                // 重置
                resultType = -1
            }
            // Cleared after every check so the same params are not handled again at the next
            // resume.
            jsInterface?.resultUrlParams = null
        }
    }

    /**
     * 显示无网络或者加载错误
     */
    protected open fun showLoadingView() {
        // Shows the error state: the no-network title and the reload prompt appear, and the load
        // view and progress bar are hidden, with progress reset to 0.
        viewBinding.tvTitle.text = getString(R.string.common_no_net)
        viewBinding.llReloadPrmpt.visibility = View.VISIBLE
        viewBinding.idLoadView.visibility = View.GONE
        viewBinding.progressBar.progress = 0
        viewBinding.progressBar.visibility = View.GONE
    }

    /**
     * 页面开始加载时显示加载中的界面
     */
    protected open fun showLoadedUI() {
        RaltaraLogUtils.i(TAG, "onLoadedUI")
        // Runs at each page start. The reload prompt made visible here is hidden again by
        // onProgress once progress passes 40 with the network up.
        viewBinding.llReloadPrmpt.visibility = View.VISIBLE
        viewBinding.idLoadView.visibility = View.VISIBLE
        viewBinding.progressBar.visibility = View.VISIBLE
    }

    /**
     * 重新load
     */
    private fun reloadUrl(url: String) {
        RaltaraLogUtils.d(TAG, "reloadUrl：$url")
        // The gate tests pageUrl, not the url argument. Failing it shows the error view and loads
        // nothing.
        if (!EndpointConfig.isWhitelistedUrl(pageUrl ?: "")) {
            showLoadingView()
            return
        }
        // No load is attempted when CommWebView has no inner WebView.
        if (viewBinding.webView.getWebView() == null) {
            return
        }
        viewBinding.webView.setUrl(url)
        val webView = viewBinding.webView.getWebView()
        webView.loadUrl(url)
        SensorsDataAutoTrackHelper.loadUrl2(webView, url)
    }

    private fun initViews() {
        // Only the back icon is routed to the activity's onClick.
        viewBinding.idIvBack.setOnClickListener(this)
        initWebViewComponents()
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun initWebSettings() {
    }

    private fun setupWebViewClient() {
        // Applies CommWebView's DEFAULT_BUTTON error configuration and routes its video
        // full-screen events to enterFullScreen and exitFullScreen.
        viewBinding.webView.setNetErrorConfig(CommWebView.NetErrorConfig.DEFAULT_BUTTON)
        viewBinding.webView.setOnVedioFullScreenListener(object : CommWebView.OnVideoFullScreenListener {
            override fun onEnterFullScreen() {
                enterFullScreen()
            }

            override fun onExitFullScreen() {
                exitFullScreen()
            }
        })
        // Page callbacks drive the shared views: start shows the loading layer, finish sets the
        // title and a load error shows the error view.
        viewBinding.webView.getWebView().webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView?, url: String?) {
                RaltaraLogUtils.d(TAG, "webView onPageFinished:$url")
                applyTitle(view?.title ?: "")
            }

            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                RaltaraLogUtils.d(TAG, "webView start:$url")
                showLoadedUI()
            }

            override fun onReceivedError(
                view: WebView?,
                errorCode: Int,
                description: String?,
                failingUrl: String?
            ) {
                RaltaraLogUtils.e(TAG, "webView onReceivedError:$errorCode,failingUrl:$failingUrl")
                showLoadingView()
            }

            override fun onReceivedHttpError(
                view: WebView?,
                request: WebResourceRequest?,
                errorResponse: WebResourceResponse?
            ) {
                // HTTP error responses are only logged; they do not switch to the error view.
                RaltaraLogUtils.e(
                    TAG,
                    "webView onReceivedHttpError:$errorResponse,request:$request"
                )
            }

            // Returning true consumes the URL and leaves the current page in place; falling
            // through to super lets the WebView load it.
            override fun shouldOverrideUrlLoading(view: WebView, url: String?): Boolean {
                RaltaraLogUtils.d(TAG, "shouldOverrideUrlLoading ,loadUrl=$url")
                if (TextUtils.isEmpty(url))
                    return false
                RaltaraLogUtils.d(TAG, "c ,loadUrl=$url")
                if (TextUtils.isEmpty(url))
                    return false
                try {
                    if (url?.startsWith("alipays://") == true) {
                        if (!BasicTools.isAliPayInstalled()) return true
                        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        startActivity(intent)
                        return true
                    } else if (url?.startsWith("weixin://") == true) {
                        if (!BasicTools.isWeiXinInstall()) {
                            ToastTools.showToastShort(R.string.common_un_install_weixin)
                            return true
                        }
                        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        startActivity(intent)
                        return true
                    } else if (url?.startsWith("https://payapp.weixin.qq") == true) {
                        if (!BasicTools.isWeiXinInstall()) {
                            ToastTools.showToastShort(R.string.common_un_install_weixin)
                            return true
                        }
                    }

                } catch (e: Exception) {
                    // A failure such as startActivity finding no handler is logged, and the URL is
                    // handed to super.
                    RaltaraLogUtils.d(TAG, "shouldOverrideUrlLoading error:$e")
                    return super.shouldOverrideUrlLoading(view, url)
                }
                return super.shouldOverrideUrlLoading(view, url)
            }
        }
    }

    private fun setupChromeClient() {
        viewBinding.webView.getWebView().webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView?, newProgress: Int) {
                RaltaraLogUtils.d(TAG, "onProgressChanged:$newProgress")
                // Progress UI is updated for every page, before the whitelist check.
                onProgress(newProgress)
                if (!EndpointConfig.isWhitelistedUrl(view?.url ?: "")) return
                // For a whitelisted page, the payload is rebuilt and injected on every progress
                // callback, so one load can deliver it several times. It holds install flags as 1
                // or 0 plus sourceId, is passed through PtHttpTools.getH5RequestParam and is then
                // wrapped by SessionScriptBuilder.
                val param = HashMap<String, Any?>()
                param["isAliPayAppInstalled"] = if (BasicTools.isAliPayInstalled()) 1 else 0
                param["isWXAppInstalled"] = if (BasicTools.isWeiXinInstall()) 1 else 0
                param["sourceId"] = sourceId
                val h5RequestParam = PtHttpTools.getH5RequestParam(param)
                val script = SessionScriptBuilder.buildScript(h5RequestParam)
                RaltaraLogUtils.d(TAG, "session inject $script")
                viewBinding.webView.evaluateJavascript(script, EvaluateLogCallback)
            }

            override fun onShowFileChooser(
                webView: WebView?,
                filePathCallback: ValueCallback<Array<Uri>>,
                fileChooserParams: FileChooserParams?
            ): Boolean {
                RaltaraLogUtils.d(TAG, "onShowFileChooser")
                return true
            }
        }
    }


    private fun initWebViewComponents() {
        // Clients are installed first. jsInterface must exist before initJsBridge registers it, so
        // the bridge object is built before that call.
        setupWebViewClient()
        setupChromeClient()
        initWebSettings()
        jsInterface = WebJsInterface(this, object : WebViewEventAdapter() {
            override fun onHomePageChanged(isHome: Boolean?) {
                super.onHomePageChanged(isHome)
                if (isHome == true)
                    // The setting icon shows only when the page reports it is on its home page;
                    // null counts as not home.
                    viewBinding.idIvSetting.visibility = View.VISIBLE
                else viewBinding.idIvSetting.visibility = View.GONE

            }

            override fun onClose() {
                finish()
            }

            override fun onReloadWebView() {
                super.onReloadWebView()
                // A reload requested by the page reruns initJsBridge. That reapplies the whitelist
                // gate and passes pageUrl, not the current URL, to setUrl again.
                initJsBridge()
            }

            override fun onRequestSessionStorage() {
                super.onRequestSessionStorage()
                // Sends the same payload as the progress injection, wrapped as {mesgType:
                // sessionStorage, mesgContent: payload}. fastjson serialises it, and it is passed
                // to the page's appCallJS function.
                if (!EndpointConfig.isWhitelistedUrl(viewBinding.webView.getWebView().url ?: "")) return
                val result = HashMap<String, Any?>()
                val param = HashMap<String, Any?>()
                param["isAliPayAppInstalled"] = if (BasicTools.isAliPayInstalled()) 1 else 0
                param["isWXAppInstalled"] = if (BasicTools.isWeiXinInstall()) 1 else 0
                param["sourceId"] = sourceId
                val h5RequestParam = PtHttpTools.getH5RequestParam(param)
                result["mesgType"] = "sessionStorage"
                result["mesgContent"] = h5RequestParam
                val stringify = JSON.toJSON(result)
                val script = "appCallJS(\"$stringify\")"
                RaltaraLogUtils.d(TAG, "session inject $stringify")
                viewBinding.webView.evaluateJavascript(script, EvaluateJsLogCallback)
            }
        })

        viewBinding.webView.getWebView().setLayerType(View.LAYER_TYPE_HARDWARE, null)
        //清除历史记录
        viewBinding.webView.getWebView().clearHistory()
        // History is cleared before the first load, so canGoBack starts out false for this screen.
        initJsBridge()
    }

    private fun initJsBridge() {
        // Without a whitelisted pageUrl the page is never loaded, and the error view stays until
        // another load succeeds.
        if (!EndpointConfig.isWhitelistedUrl(pageUrl ?: "")) {
            showLoadingView()
            return
        }
        // Registers the bridge as nativeObj and a WebViewBase as jsInterface for page script; the
        // callback's onError shows the error view.
        viewBinding.webView.setUrl(pageUrl)
            .addJavascriptInterface(jsInterface, "nativeObj")
            .addJavascriptInterface(WebViewBase(), "jsInterface")
            .setWebCallback(object : BaseWebCallback() {
                override fun onError(errorCode: Int, description: String?, failingUrl: String?) {
                    showLoadingView()
                }
            })
    }


    /**
     * 进度监听
     */
    protected open fun onProgress(newProgress: Int) {
        RaltaraLogUtils.d(TAG, "web progress:$newProgress")
        // At 100 the bar hides; below 100 it is shown and set, so 37 shows the bar at 37.
        if (newProgress == 100) {
            RaltaraLogUtils.i(TAG, "web url : $pageUrl load success")
            viewBinding.progressBar.visibility = View.GONE
        } else {
            if (viewBinding.progressBar.visibility == View.GONE) {
                viewBinding.progressBar.visibility = View.VISIBLE
            }
            viewBinding.progressBar.progress = newProgress
        }

        // The reload prompt stays while offline. With the network up it hides once progress
        // reaches 41 or more, so 40 keeps it and 41 hides it.
        if (!NetTools.isNetStatus(this)) return
        if (viewBinding.llReloadPrmpt.visibility == View.VISIBLE && newProgress in 41..100) {
            viewBinding.llReloadPrmpt.visibility = View.GONE
        }
    }


    private fun applyTitle(title: String) {
        if (!TextUtils.isEmpty(title) && (title.startsWith("http") || title.startsWith("https"))) {
            RaltaraLogUtils.i(TAG, "receive invalid title : $title")
            viewBinding.tvTitle.text = ""
            return
        }
        if (title.startsWith("alipays://")
            || title.startsWith("https://payapp.weixin.qq")
            || title.startsWith("weixin://")
        ) {
            // 设置标题
            viewBinding.tvTitle.text = ""
            RaltaraLogUtils.e(TAG, "onReceivedTitle = $title")
            return
        }
        cacheTitle(title)
        // 设置标题
        viewBinding.tvTitle.text = title
    }

    private fun cacheTitle(title: String) {
        // Numeric-only titles such as 404 are not cached.
        if (TextUtils.isDigitsOnly(title)) {
            return
        }
        if (TextUtils.isDigitsOnly(pageUrl)) {
            return
        }
        // The map is created only when the first title reaches this point.
        if (titleCache == null) {
            titleCache = HashMap()
        }
        // 检查是否已经缓存
        if (!titleCache!!.containsKey(pageUrl) && pageUrl != null && titleCache != null) {
            // Only the first title per pageUrl is kept. pageUrl does not change after onCreate, so
            // later titles never replace the stored one.
            titleCache!![pageUrl!!] = title
        }
    }

    /**
     * Stateless shared callbacks that only log what evaluateJavascript returns: this one serves
     * the progress injection, and EvaluateJsLogCallback serves the sessionStorage reply.
     */
    object EvaluateLogCallback : ValueCallback<String> {
        override fun onReceiveValue(value: String) {
            RaltaraLogUtils.d(TAG, "onReceiveValue:$value")

        }
    }

    object EvaluateJsLogCallback : ValueCallback<String> {
        override fun onReceiveValue(value: String) {
            RaltaraLogUtils.i(TAG, "evaluateJavascript value $value")
        }
    }
}
