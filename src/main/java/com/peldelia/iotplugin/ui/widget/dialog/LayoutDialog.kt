/*
 * Base dialog that inflates a layout chosen by a subclass, passes the inflated view to a setup
 * hook, and closes itself when the user touches outside its window. The touch outside still
 * reaches whatever lies behind the dialog.
 */
package com.peldelia.iotplugin.ui.widget.dialog

import android.content.Context
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.Window
import android.view.WindowManager
import com.peldelia.iotplugin.R
import com.peldelia.iotplugin.basic.BaseDialog

open class LayoutDialog : BaseDialog {

    private var dialogView: View? = null

    constructor(context: Context) : this(
        context,
        R.style.dialog
    )

    constructor(context: Context, theme: Int) : super(context, theme) {
        // Runs inside the constructor, so overrides of getLayoutId and setupView execute before a
        // subclass's own property initializers and must not depend on them.
        initView()
    }

    override fun isCancelable(): Boolean {
        return true
    }

    private fun initView() {
        dialogView = LayoutInflater.from(context).inflate(getLayoutId(), null)
        dialogView?.let {
            setContentView(it)
            setupView(it)
        }

        val window: Window? = window
        // Not-touch-modal lets outside touches reach the windows behind. Watch-outside makes the
        // system deliver ACTION_OUTSIDE, which onTouchEvent uses to dismiss.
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
        return false
    }


    open fun setupView(view: View) {

    }

    /**
     * Returns 0 unless overridden, so each subclass must return a real layout resource.
     */
    open fun getLayoutId(): Int {
        return 0
    }

}
