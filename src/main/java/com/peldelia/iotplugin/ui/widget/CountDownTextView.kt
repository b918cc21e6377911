/*
 * Text view that only stores a nullable CountDownTimer and an OnTimeListener; nothing here
 * creates, starts or cancels the timer or calls the listener.
 */
package com.peldelia.iotplugin.ui.widget

import android.content.Context
import android.os.CountDownTimer
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

class CountDownTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr) {

    var mCountDownTimer: CountDownTimer? = null

    var mOnTimeListener: OnTimeListener? = null

    fun setOnTimeListener(listener: OnTimeListener?) {
        mOnTimeListener = listener
    }

    interface OnTimeListener
}
