/*
 * Full-screen in-app browser that shows one URL, passed through intent extras together with a
 * title. start packs the title and URL into the intent. onCreate builds a WebView on a
 * credential-protected storage context when reflection can obtain one, and applies restrictive
 * settings. It then clears and disables cookies, attaches clients that drive the progress bar and
 * the title, and loads the page. Long clicks on the WebView are consumed, and a non-empty title
 * reported by the page replaces the one from the extras.
 */
package com.peldelia.iotplugin.ui.host

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.webkit.CookieManager
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.core.content.ContextCompat
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.peldelia.iotplugin.R
import com.peldelia.iotplugin.basic.AppBarActivity
import com.peldelia.iotplugin.databinding.ActivityWebPageBinding
import com.peldelia.liblog.LibLog
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method

class WebPageActivity : AppBarActivity<ActivityWebPageBinding>() {

    companion object Factory {
        /**
         * 在 WebPageActivity 中打开页面
         * @param context Context
         * @param title String
         * @param url String
         */
        fun start(context: Context, title: String, url: String) {
            val intent = Intent(context, WebPageActivity::class.java)
            val bundle = Bundle()
            bundle.putString("title", title)
            bundle.putString("web_url", url)
            intent.putExtras(bundle)
            context.startActivity(intent)
        }
    }

    private var webView: WebView? = null

    private var webViewClient: WebViewClient? = null

    /**
     * Loads the URL and also reports it to the analytics auto-track helper. An empty URL string is
     * passed through unchanged.
     */
    private fun loadPage(webUrl: String) {
        webView?.apply {
            loadUrl(webUrl)
            SensorsDataAutoTrackHelper.loadUrl2(this, webUrl)
        }
    }

    private fun initWebSettings() {

        // 移除系统默认注入的 JS 接口，并禁止保存密码
        webView?.apply {
            removeJavascriptInterface("searchBoxJavaBridge_")
            removeJavascriptInterface("accessibility")
            removeJavascriptInterface("accessibilityTraversal")
            this.settings.savePassword = false
        }


        webView?.settings?.apply {
            javaScriptEnabled = true // 设置允许与js交互
            // Wide viewport with overview mode makes pages fit the screen width.
            useWideViewPort = true
            loadWithOverviewMode = true

            setSupportZoom(true) // 支持缩放
            builtInZoomControls = true // 启用内置缩放
            displayZoomControls = false // 设置是否显示放大缩小按钮
            // No cache is used, so every load goes to the network.
            cacheMode = WebSettings.LOAD_NO_CACHE

            // File and content access are turned off, so pages cannot read local files or content
            // providers.
            allowFileAccess = false
            allowFileAccessFromFileURLs = false
            allowUniversalAccessFromFileURLs = false
            javaScriptCanOpenWindowsAutomatically = true
            loadsImagesAutomatically = true

            defaultTextEncodingName = "utf-8"

            allowContentAccess = false
            setGeolocationEnabled(false)
            domStorageEnabled = true // 启动DomStorage
        }
    }

    private fun buildContentView() {

        // CookieManager is app-wide, so wiping and refusing cookies here affects every WebView in
        // the process, not just this one.
        CookieManager.getInstance().apply {
            removeAllCookies(CookieClearCallback.CLEAR_COOKIE_CALLBACK)// 清除所有的cookie
            setAcceptCookie(false) //不允许接受cookie
        }

        webViewClient = object : WebViewClient() {
            // Both onReceivedError overloads reset progress, so older and newer API levels behave
            // alike.
            override fun onReceivedError(view: WebView?, errorCode: Int, description: String?, failingUrl: String?) {
                super.onReceivedError(view, errorCode, description, failingUrl)
                resetProgressBar()
            }

            override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
                super.onReceivedError(view, request, error)
                resetProgressBar()
            }
        }

        // The !! cannot fail, because the field was assigned just above.
        webView?.webViewClient = webViewClient!!

        webView?.webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView, newProgress: Int) {
                updateProgressBar(view, newProgress)
            }

            override fun onReceivedTitle(view: WebView, title: String) {
                // Only non-empty titles replace the title taken from the extras.
                if (!TextUtils.isEmpty(title)) {
                    setTitle(title)
                }
            }
        }
    }

    /**
     * Sets the value to zero but leaves visibility unchanged.
     */
    private fun resetProgressBar() {
        viewBinding.pbWait.progress = 0
    }

    private fun updateProgressBar(view: WebView, newProgress: Int) {
        val progressBar = viewBinding.pbWait
        // At 100 the bar hides. Any lower value shows it again: a new load reporting 10 makes a
        // hidden bar visible.
        if (newProgress == 100) {
            progressBar.visibility = View.GONE
        } else {
            if (progressBar.visibility == View.GONE) {
                progressBar.visibility = View.VISIBLE
            }
            progressBar.setProgress(newProgress)
        }
    }

    override fun getStatusBarColor(): Int {
        return ContextCompat.getColor(this, R.color.c_status_bar_color)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        setTheme(R.style.TranslucentTheme)
        super.onCreate(savedInstanceState)
        val intent = intent
        val bundle = intent?.extras
        val webUrl = bundle?.getString("web_url", "")
        val title = bundle?.getString("title")
        // Falls back to the activity itself when the credential-protected context cannot be
        // obtained.
        val context: Context = createCredentialContext(this) ?: this
        webView = WebView(context)
        val params = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        // The WebView is created in code and added to the layout container, filling it.
        viewBinding.idWebLayout.addView(webView, params)
        webView?.apply {
            isLongClickable = true
            setOnLongClickListener(ConsumeLongClickListener.CONSUME_LONG_CLICK)
        }
        initWebSettings()
        buildContentView()
        // A missing URL becomes an empty string passed to loadUrl.
        loadPage(webUrl ?: "")
        setTitle(title ?: "")
    }

    /**
     * Calls Context.createCredentialProtectedStorageContext by reflection. It returns null if the
     * method is missing, throws, or returns something that is not a Context. Each exception case
     * is logged with its own message.
     */
    private fun createCredentialContext(context: Context): Context? {
        LibLog.info("WebPageActivity", "create credential context")
        var credentialContext: Any? = null
        return try {
            val createCredentialProtectedStorageContext: Method = Context::class.java.getMethod("createCredentialProtectedStorageContext")
            credentialContext = createCredentialProtectedStorageContext.invoke(context)
            if (!(credentialContext is Context)) {
                return null
            }
            (credentialContext as Context?)
        } catch (e: NoSuchMethodException) {
            LibLog.error("WebPageActivity", "no method")
            null
        } catch (e: IllegalAccessException) {
            LibLog.error("WebPageActivity", "access exception")
            return null
        } catch (e: InvocationTargetException) {
            LibLog.error("WebPageActivity", "invocation exception")
            return null
        } catch (e: SecurityException) {
            LibLog.error("WebPageActivity", "security exception")
            return null
        } catch (e: Exception) {
            LibLog.error("WebPageActivity", "getNormalContext exception : ${e.message}")
            return null
        }
    }
}
