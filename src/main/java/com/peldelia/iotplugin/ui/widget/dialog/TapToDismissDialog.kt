/*
 * Fixed-layout notice dialog with a single button that closes it. It also closes on a touch
 * outside its window, using the same window flags and ACTION_OUTSIDE handling as LayoutDialog,
 * which it does not extend.
 */
package com.peldelia.iotplugin.ui.widget.dialog

import android.content.Context
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.TextView
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.peldelia.iotplugin.R
import com.peldelia.iotplugin.basic.BaseDialog

class TapToDismissDialog : BaseDialog {

    constructor(context: Context) : this(
        context,
        R.style.dialog
    )

    constructor(context: Context, theme: Int) : super(context, theme) {
        // Called in the constructor, so the layout and the button listener are ready before
        // showDialog is ever called.
        initView()
    }

    override fun isCancelable(): Boolean {
        return true
    }

    private fun initView() {
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_bluetooth_auth, null)
        setContentView(view)

        (findViewById<View>(R.id.sureTv) as TextView).setOnClickListener {
            // Dismisses, then records the click with the analytics SDK.
            dismiss()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        val window: Window? = window
        // Lets outside touches pass to the windows behind and has the system report them to this
        // dialog as ACTION_OUTSIDE.
        window?.setFlags(
            WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL or WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH,
            WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL or WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH
        )
    }

    fun showDialog() {
        super.show()
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_OUTSIDE) {
            dismiss()
        }
        // Returning false leaves every event unconsumed, including the outside touch that
        // triggered the dismiss.
        return false
    }

}
