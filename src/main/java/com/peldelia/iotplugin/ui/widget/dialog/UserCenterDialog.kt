/*
 * Dialog that hosts a CommWebView filling its window, built from its own data-bound layout with
 * the web view's background made transparent. Callers load pages through loadUrl or drive the view
 * directly through commWebView. bindLifecycle attaches an observer that flips a destroyed flag on
 * ON_DESTROY, which isDestroyed exposes; nothing else reacts to that flag here.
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
import com.peldelia.iotplugin.databinding.DialogUserCenterBinding
import com.peldelia.iotplugin.ui.webview.CommWebView

class UserCenterDialog(context: Context) : BaseDialog(context) {

    private lateinit var mBinding: DialogUserCenterBinding
    /**
     * Written only by the lifecycle observer, so it stays false until a bound owner reaches
     * ON_DESTROY.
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
            R.layout.dialog_user_center,
            null,
            false
        )

        val lp = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        // Transparent fill so page areas without their own background do not paint an opaque
        // colour.
        mBinding.webView.webView.setBackgroundColor(
            ContextCompat.getColor(
                context,
                R.color.transparent
            )
        )
        // Sets the content with MATCH_PARENT on both axes so it fills the dialog window.
        setContentView(mBinding.root, lp)
    }

    val commWebView: CommWebView
        get() = mBinding.webView


    fun bindLifecycle(lifecycleOwner: LifecycleOwner) {
        // Each event is logged, and only ON_DESTROY updates the flag; the dialog itself stays as
        // it is.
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
        // Passes the same web view and URL to the analytics SDK once loading has begun.
        SensorsDataAutoTrackHelper.loadUrl2(webView, url)
    }

    val isDestroyed: Boolean
        get() = destroyed
}
