/*
 * Dialog that shows a web page filling its window. It inflates a data-bound layout holding a
 * CommWebView, makes the web view's background transparent, and exposes the view plus a loadUrl
 * helper. bindLifecycle lets a LifecycleOwner mark the dialog destroyed on ON_DESTROY, and callers
 * read that through isDestroyed. The dialog does not dismiss itself when that happens.
 */
package com.peldelia.iotplugin.ui.widget.dialog

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.raltara.loglibs.RaltaraLogUtils
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.peldelia.iotplugin.R
import com.peldelia.iotplugin.basic.BaseDialog
import com.peldelia.iotplugin.databinding.DialogSystemNoticeBinding
import com.peldelia.iotplugin.ui.webview.CommWebView

class SystemNoticeDialog(context: Context) : BaseDialog(context) {

    private lateinit var mBinding: DialogSystemNoticeBinding
    /**
     * Set only by the observer added in bindLifecycle, so it stays false if bindLifecycle was
     * never called.
     */
    private var destroyed = false

    init {
        initView()
    }

    override fun isCancelable(): Boolean {
        return true
    }

    private fun initView() {
        mBinding = DataBindingUtil.inflate(
            LayoutInflater.from(context),
            R.layout.dialog_system_notice,
            null,
            false
        )

        val lp = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        // Clears the web view's default fill, so page areas without their own background are
        // transparent.
        mBinding.webView.webView.setBackgroundColor(
            ContextCompat.getColor(
                context,
                R.color.transparent
            )
        )
        // MATCH_PARENT params make the content fill the dialog window.
        setContentView(mBinding.root, lp)
    }

    val commWebView: CommWebView
        get() = mBinding.webView

    fun bindLifecycle(lifecycleOwner: LifecycleOwner) {
        // Logs every lifecycle event it receives, but only ON_DESTROY changes state.
        lifecycleOwner.lifecycle.addObserver(LifecycleEventObserver { _, event ->
            RaltaraLogUtils.i(
                "SystemNoticeDialog",
                "SystemNoticeDialog onStateChanged $event"
            )
            when (event) {
                Lifecycle.Event.ON_DESTROY -> {
                    destroyed = true
                }


                else -> {
                }
            }
        })
    }

    fun loadUrl(url: String) {
        RaltaraLogUtils.i("SystemNoticeDialog","loadUrl url : $url")
        val webView = mBinding.webView.webView
        webView.loadUrl(url)
        // Reports the load to the analytics SDK after it has been started on the web view.
        SensorsDataAutoTrackHelper.loadUrl2(webView, url)
    }

    val isDestroyed: Boolean
        get() = destroyed
}
