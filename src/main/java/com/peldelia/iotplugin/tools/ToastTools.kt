/*
 * Shows text toasts with a shared custom layout placed near the bottom of the window. initToast
 * must store a context first; without it show only logs and returns. Every overload resolves a
 * string, mapping a resource id of -1 to the unknown_error string, and funnels into show. show
 * inflates the content view once and reuses it, cancels any previous toast and builds a fresh
 * Toast for each message. cancel and ToastRunnable dismiss whichever toast is current.
 */
package com.peldelia.iotplugin.tools

import android.annotation.SuppressLint
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.annotation.StringRes
import com.raltara.diplibrary.R
import com.raltara.loglibs.RaltaraLogUtils
import com.peldelia.iotplugin.AppBasics

object ToastTools {

    const val TAG = "ToastTools"

    /**
     * The toast currently shown, kept so the next show or cancel can dismiss it.
     */
    private var mToast: Toast? = null
    /**
     * 自定义toast内容view
     */
    private var mContentView: View? = null

    /**
     * Set only through initToast; show does nothing while it is null.
     */
    private var context: Context? = null

    @SuppressLint("ShowToast")
    fun showToast(res: String?, duration: Int) {
        show(res, duration)
    }

    @SuppressLint("ShowToast")
    fun showToastLong(@StringRes res: Int) {
        val resId = if (res == -1) {
            R.string.unknown_error
        } else {
            res
        }
        val resStr = AppBasics.getApplication().getString(resId)
        showToast(resStr, Toast.LENGTH_LONG)
    }

    @SuppressLint("ShowToast")
    fun showToastShort(@StringRes res: Int) {
        val resId = if (res == -1) {
            R.string.unknown_error
        } else {
            res
        }
        val resStr = AppBasics.getApplication().getString(resId)
        showToast(resStr, Toast.LENGTH_SHORT)
    }

    @SuppressLint("ShowToast")
    fun showToast(@StringRes res: Int, duration: Int) {
        val resId = if (res == -1) {
            R.string.unknown_error
        } else {
            res
        }
        val resStr = AppBasics.getApplication().getString(resId)
        showToast(resStr, duration)
    }

    @SuppressLint("ShowToast")
    fun showToastLong(res: String?) {
        showToast(res, Toast.LENGTH_LONG)
    }

    @SuppressLint("ShowToast")
    fun showToastShort(res: String?) {
        showToast(res, Toast.LENGTH_SHORT)
    }

    fun initToast(context: Context?) {
        ToastTools.context = context
    }

    fun cancel() {
        try {
            // Exceptions from cancelling are swallowed, so callers can call this at any time.
            mToast?.cancel()
        } catch (e: Exception) {
        }
    }

    fun show(message: CharSequence?, duration: Int) {
        if (context == null) {
            RaltaraLogUtils.i(TAG, "context is null")
            return
        }
        val context = context!!
        try {
            if (mContentView == null) {
                mContentView = LayoutInflater.from(context).inflate(R.layout.situp_h_view_custom_toast, null)
                RaltaraLogUtils.i(TAG, "set toast content view")
            }
            if (mContentView == null) {
                RaltaraLogUtils.e(TAG, "content view is null")
                return
            }
            if (null == mToast) {
                RaltaraLogUtils.i(TAG, "null == toast,message:$message")
                // First toast: built from scratch with the shared view.
                mToast = Toast(context)
                mToast?.setDuration(duration)
                (mContentView?.findViewById<View>(R.id.tvInfo) as TextView).setText(message)
                mToast?.setView(mContentView)
            } else {
                RaltaraLogUtils.i(TAG, "null != toast,message:$message")
                // The previous toast is cancelled first so messages replace each other instead of
                // queueing.
                mToast?.cancel()
                mToast = Toast(context)
                mToast?.setDuration(duration)
                (mContentView?.findViewById<View>(R.id.tvInfo) as TextView).setText(message)
                mToast?.setView(mContentView)
            }
            val offset: Int = context.resources?.getDimensionPixelOffset(R.dimen.dp_64) ?: 0
            // Usable height is the window height minus the status and title bars; placing the
            // toast that far from the top minus the dp_64 offset puts it about 64 dp above the
            // bottom of that area.
            val winH = DimensTools.getWindowSize(context).y - AppBasics.getStatusBarHeight() - AppBasics.getTitleBarHeight()
            mToast?.setGravity(Gravity.TOP, 0, winH - offset)
            mToast?.show()
        } catch (e: Exception) {
            // Any failure while inflating or showing is logged and dropped, so callers never see
            // an exception.
            e.printStackTrace()
            RaltaraLogUtils.i(TAG, "exception,message:" + e.message)
        }
    }
    /**
     * When run, cancels whichever toast is current.
     */
    private class ToastRunnable : Runnable {
        override fun run() {
            mToast?.cancel()
        }
    }
}
