/*
 * Shows a loading dialog that cannot be cancelled by the user and closes itself after a timeout.
 * The shorter overloads fill in defaults (10 seconds, no message, a listener that only dismisses)
 * and all end in the four-argument form, which sets the timeout, message and cancel state before
 * showing.
 */
package com.peldelia.iotplugin.tools

import android.content.Context
import com.peldelia.iotplugin.ui.widget.dialog.LoadingDialog

/**
 * @ClassName: ViewTools
 */
class ViewTools {
    companion object{
        fun showLoadingDialog(context: Context): LoadingDialog {
            return showLoadingDialog(10, context)
        }

        fun showLoadingDialog(timeoutSecond: Int,context: Context): LoadingDialog {
            return showLoadingDialog(timeoutSecond,context,null) { dialog -> dialog?.dismiss() }
        }

        fun showLoadingDialog(timeoutSecond: Int,context: Context, message: String?): LoadingDialog {
            return showLoadingDialog(timeoutSecond,context,message) { dialog -> dialog?.dismiss() }
        }

        fun showLoadingDialog(timeoutSecond: Int,context: Context?, message: String?, timeOutListener: LoadingDialog.OnTimeOutListener?): LoadingDialog {
            val dialog = LoadingDialog(context,message)
            // Seconds become milliseconds, so the default 10 gives 10000.
            dialog.setTimeoutMillis(timeoutSecond * 1000)
            // The wrapper dismisses the dialog first and then forwards to the caller's listener,
            // if there is one.
            dialog.setOnTimeOutListener { loadingDialog: LoadingDialog? ->
                loadingDialog?.dismiss()
                timeOutListener?.onTimeOut(loadingDialog)
            }
            dialog.setMessage(message)
            dialog.setCancelable(false)
            dialog.showWithTimeout()
            return dialog
        }


    }
}
