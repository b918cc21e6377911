/*
 * Configures a PopupWindow subclass as a transparent, focusable popup that closes on outside
 * touches and resizes for the soft keyboard. It also sets the host Activity window's alpha to
 * fully opaque and applies an enter/exit animation style when isAnimationEnabled allows.
 * setupWindow applies these settings, and the three-argument constructor calls it after storing
 * context.
 */
package com.peldelia.iotplugin.ui.widget.window

import com.peldelia.iotplugin.R
import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.PaintDrawable
import android.util.AttributeSet
import android.view.Window
import android.view.WindowManager
import android.widget.PopupWindow

open class BasePopWindow : PopupWindow {
    private var context: Context

    constructor(context: Context) : super(context) {
        this.context = context
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        this.context = context
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        this.context = context
        setupWindow()
    }

    /**
     * 是否支持进入/退出动画
     */
    open fun isAnimationEnabled(): Boolean {
        return true
    }

    /**
     * 设置弹窗
     */
    private fun setupWindow() {
        // 设置透明背景
        setBackgroundDrawable(PaintDrawable(Color.TRANSPARENT))
        // 设置可获取焦点
        isFocusable = true
        // 设置外部可触摸
        isOutsideTouchable = true
        // 设置输入法模式为需要输入法
        inputMethodMode = INPUT_METHOD_NEEDED
        // 设置软输入模式为调整大小
        softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE;

        // 将宿主Activity窗口设为不透明
        val activity = context as? Activity
        val window: Window? = activity?.window
        // The cast above yields null unless context is an Activity.
        val params: WindowManager.LayoutParams? = window?.attributes
        params?.alpha = 1f
        // Writing the attributes back is what makes the alpha change take effect.
        window?.setAttributes(params)

        // 设置动画样式（如果开启动画）
        if (isAnimationEnabled()) {
            animationStyle = R.style.BasePopWindowAnim
        }
    }
}
