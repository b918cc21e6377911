/*
 * Wraps an Android Dialog so its content view is sized and placed from stored margins, the screen
 * orientation and a full-screen flag, and can be laid out again later. The setContentView variants
 * and inflateContent put a view in the window and pass it to initContentView. initContentView
 * caches the margins and the view in fields, then writes width, height, gravity and margins into
 * the view's layout params according to their parent type. The show variants display the window,
 * then set its size, gravity, background and alpha, then call refreshLayout to apply the cached
 * margins again. Each instance is listed in BasicUtils from construction and on attach, and
 * dropped on detach, so refreshAll can lay out every showing dialog again; one shared dismiss
 * listener sets up the top activity's status bar again.
 */
package com.peldelia.iotplugin.basic

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.res.Configuration
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout

import androidx.constraintlayout.widget.ConstraintLayout

import com.raltara.loglibs.RaltaraLogUtils
import com.peldelia.iotplugin.AppBasics
import com.peldelia.iotplugin.R
import com.peldelia.iotplugin.ActivityManager2
import com.peldelia.iotplugin.tools.BasicTools
import com.peldelia.iotplugin.tools.DimensTools

open class BaseDialog : Dialog {
    /**
     * Margins from the last initContentView call; refreshLayout reads them again, so they outlive
     * the call that set them.
     */
    private var leftMargin = 0
    private var topMargin = 0
    private var bottomMargin = 0
    private var rightMargin = 0
    /**
     * View that the last setContentView or inflateContent call handed to the window; until then it
     * is null and refreshLayout changes nothing.
     */
    private var contentView: View? = null
    /**
     * Written to the window attributes by every show variant except showRaw.
     */
    private var windowAlpha: Float = 1.0f
    /**
     * Read only by the one-argument initContentView, so changing it after the content view is set
     * leaves the cached top margin as it was.
     */
    private var topOffsetEnabled: Boolean = true
    /**
     * Window background set by the show variants; setBackgroundRes must run before show for the
     * change to be seen.
     */
    private var backgroundRes = R.drawable.corner_radius_12_shape

    companion object {
        private const val TAG = "BaseDialog"
        /**
         * One listener object is shared by every dialog. On dismiss, if ActivityManager2's top
         * activity is a BasicActivity, its status bar is set up again. A later
         * setOnDismissListener call on a dialog replaces it, because Dialog keeps a single dismiss
         * listener.
         */
        private object DismissListener : DialogInterface.OnDismissListener {
            override fun onDismiss(di: DialogInterface) {
                val activity = ActivityManager2.getInstance().topActivity
                if (activity is BasicActivity<*>) {
                    activity.setupStatusBar()
                }
            }

        }
    }

    protected fun getContentView(): View? {
        return contentView
    }

    /**
     * Unlike the themed constructor, this one also runs init(), so the content behind the dialog
     * is dimmed.
     */
    constructor(context: Context) : super(
        context,
        R.style.PopupWindowStyle
    ) {
        init()
        register()
    }

    /**
     * Skips init(), so this class gives the window no dim settings.
     */
    constructor(context: Context, themeResId: Int) : super(context, themeResId) {
        register()
    }

    private fun init() {
        // The attributes object is changed and then assigned back, because the window only takes
        // the new dimAmount on assignment.
        val wl: WindowManager.LayoutParams? = window?.attributes
        wl?.dimAmount = 0.2f //设置阴影的背景
        window?.attributes = wl
        window?.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND) // 如果不设置dim Amount 背景并不会变暗
    }

    private fun register() {
        setOnDismissListener(DismissListener)
        // The dialog is listed from construction, before it is ever attached; onAttachedToWindow
        // removes this entry and adds it again, so only one entry remains.
        BasicUtils.register(this)
        // isCancelable() runs here during construction, so a subclass override runs before the
        // subclass's own properties are initialised and must not depend on them.
        setCancelable(isCancelable())
    }

    /**
     * Puts the given view in the window and lays it out with explicit pixel margins, in left, top,
     * bottom, right order.
     */
    fun setContentViewWithMargins(contentView: View, leftMargin: Int, topMargin: Int, bottomMargin: Int, rightMargin: Int) {
        RaltaraLogUtils.d(TAG, "set content view")
        super.setContentView(contentView)
        initContentView(contentView, leftMargin, topMargin, bottomMargin, rightMargin)
    }

    /**
     * Shows the window first, then centres it, gives it exactly this size, background and alpha,
     * and applies the content margins again.
     */
    fun showWithSize(width: Int, height: Int) {
        super.show()
        window?.apply {
            setGravity(Gravity.CENTER)
            this.setLayout(width, height)
            setBackgroundDrawableResource(backgroundRes)
            attributes?.apply {
                alpha = windowAlpha
            }
            // Assigning the attributes back is what makes the alpha change reach the window.
            attributes = window?.attributes
        }
        refreshLayout()

    }

    /**
     * Shows the dialog with only the theme and the content params; no window size, gravity,
     * background or alpha is set, and refreshLayout is not called.
     */
    fun showRaw() {
        super.show()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // A dialog shown again after a detach is added back, without a duplicate entry.
        BasicUtils.unregister(this)
        BasicUtils.register(this)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Pairs with register(). Once detached, the dialog is dropped from BasicUtils so
        // refreshAll no longer touches it until it is attached again.
        BasicUtils.unregister(this)
    }

    /**
     * The view gets the default margins from the one-argument initContentView.
     */
    override fun setContentView(contentView: View) {
        RaltaraLogUtils.d(TAG, "set content view")
        super.setContentView(contentView)
        initContentView(contentView)
    }

    /**
     * The window first fills the screen. A full-screen dialog in landscape then becomes a
     * full-width band of content height in the middle. A full-screen dialog in portrait keeps the
     * full size and is anchored to the bottom. For other dialogs the size stays MATCH_PARENT both
     * ways and gravity is left unchanged.
     */
    override fun show() {
        super.show()
        window?.apply {
            this.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            if (isFullScreen()) {
                if (AppBasics.isLandscape()) {
                    this.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                    this.setGravity(Gravity.CENTER)
                } else {
                    this.setGravity(Gravity.BOTTOM)
                }
            }
            setBackgroundDrawableResource(backgroundRes)
            attributes?.apply {
                alpha = windowAlpha
            }
            attributes = window?.attributes
        }
        refreshLayout()

    }

    /**
     * Parameters come in left, top, right, bottom order, unlike setContentViewWithMargins; they
     * are passed on to match initContentView's left, top, bottom, right order.
     */
    fun inflateContent(resId: Int, leftMargin: Int, topMargin: Int, rightMargin: Int, bottomMargin: Int) {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // Inflating with no root means this inflate call does not turn the layout_ attributes of
        // the layout's root element into params.
        val v1 = inflater.inflate(
            resId,
            null
        )
        super.setContentView(v1)
        initContentView(v1, leftMargin, topMargin, bottomMargin, rightMargin)
    }

    override fun setContentView(layoutResID: Int) {
        RaltaraLogUtils.d(TAG, "set content view")
        val v1 = LayoutInflater.from(context)
            .inflate(layoutResID, null)
        super.setContentView(v1)
        initContentView(v1)
    }

    /**
     * Whether back presses may cancel the dialog; register() applies the subclass's answer.
     */
    open fun isCancelable(): Boolean = mCancelable

    /**
     * Subclasses return true to switch show, showWithLayout and the margin logic to the
     * full-screen rules: zero top and bottom margins in landscape, and bottom gravity in portrait.
     */
    open fun isFullScreen(): Boolean {
        return false
    }

    /**
     * Caches the margins and the view for refreshLayout, then sizes the view according to the
     * class of its current layout params. In portrait the width is the screen width minus the side
     * margins, e.g. 1080 - 36 - 36 = 1008; in landscape it wraps content, and the height always
     * wraps content. Top and bottom margins are zeroed only for a full-screen dialog in landscape.
     * Params of any other class, or null, leave the view as it is, though the fields are still
     * stored.
     */
    private fun initContentView(contentView: View, leftMargin: Int, topMargin: Int, bottomMargin: Int, rightMargin: Int) {
        this.leftMargin = leftMargin
        this.topMargin = topMargin
        this.bottomMargin = bottomMargin
        this.rightMargin = rightMargin
        this.contentView = contentView

        RaltaraLogUtils.i(TAG, "initContentView:${BasicTools.getScreenOrientation()} className:${javaClass}")
        val layoutParams = contentView.layoutParams

        // 根据父布局类型设置参数
        when (layoutParams) {
            is RelativeLayout.LayoutParams -> {
                // 设置宽度
                if (BasicTools.getScreenOrientation() == Configuration.ORIENTATION_PORTRAIT) {
                    // Only this branch adds CENTER_HORIZONTAL; the Linear and Frame branches use
                    // bottom and centre-horizontal gravity, and the Constraint branch sets no
                    // centring.
                    layoutParams.width = AppBasics.getScreenWidth() - rightMargin - leftMargin
                } else {
                    layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT
                }
                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT

                // 设置居中
                layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL)
                // 设置边距
                if (isFullScreen()) {
                    if (AppBasics.isLandscape()) {

                        layoutParams.topMargin = 0
                        layoutParams.bottomMargin = 0
                    } else {
                        layoutParams.topMargin = topMargin
                        layoutParams.bottomMargin = bottomMargin
                    }
                } else {
                    layoutParams.topMargin = topMargin
                    layoutParams.bottomMargin = bottomMargin
                }
                layoutParams.rightMargin = rightMargin
                layoutParams.leftMargin = leftMargin

                // 应用参数
                contentView.layoutParams = layoutParams
            }

            is LinearLayout.LayoutParams -> {
                // 设置宽度
                if (BasicTools.getScreenOrientation() == Configuration.ORIENTATION_PORTRAIT) {
                    layoutParams.width = AppBasics.getScreenWidth() - rightMargin - leftMargin
                } else {
                    layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT
                }
                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
                // Pins the content to the bottom centre of its parent.
                layoutParams.gravity = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
                // 设置边距
                if (isFullScreen()) {
                    if (AppBasics.isLandscape()) {
                        layoutParams.topMargin = 0
                        layoutParams.bottomMargin = 0
                    } else {
                        layoutParams.topMargin = topMargin
                        layoutParams.bottomMargin = bottomMargin
                    }
                } else {
                    layoutParams.topMargin = topMargin
                    layoutParams.bottomMargin = bottomMargin
                }
                layoutParams.rightMargin = rightMargin
                layoutParams.leftMargin = leftMargin

                // 应用参数
                contentView.layoutParams = layoutParams
            }

            is FrameLayout.LayoutParams -> {
                // 设置宽度
                if (BasicTools.getScreenOrientation() == Configuration.ORIENTATION_PORTRAIT) {
                    layoutParams.width = AppBasics.getScreenWidth() - rightMargin - leftMargin
                } else {
                    layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT
                }
                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
                layoutParams.gravity = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
                // 设置边距
                if (isFullScreen()) {
                    if (AppBasics.isLandscape()) {
                        layoutParams.topMargin = 0
                        layoutParams.bottomMargin = 0
                    } else {
                        layoutParams.topMargin = topMargin
                        layoutParams.bottomMargin = bottomMargin
                    }
                } else {
                    layoutParams.topMargin = topMargin
                    layoutParams.bottomMargin = bottomMargin
                }
                layoutParams.rightMargin = rightMargin
                layoutParams.leftMargin = leftMargin
                // 应用参数
                contentView.layoutParams = layoutParams
            }

            is ConstraintLayout.LayoutParams -> {
                // 设置宽度
                if (BasicTools.getScreenOrientation() == Configuration.ORIENTATION_PORTRAIT) {
                    // No gravity or constraint is set in this branch, so the view's placement
                    // comes from constraints it already holds.
                    layoutParams.width = AppBasics.getScreenWidth() - rightMargin - leftMargin
                } else {
                    layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT
                }
                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
                // 设置边距
                if (isFullScreen()) {
                    if (AppBasics.isLandscape()) {
                        layoutParams.topMargin = 0
                        layoutParams.bottomMargin = 0
                    } else {
                        layoutParams.topMargin = topMargin
                        layoutParams.bottomMargin = bottomMargin
                    }
                } else {
                    layoutParams.topMargin = topMargin
                    layoutParams.bottomMargin = bottomMargin
                }
                layoutParams.rightMargin = rightMargin
                layoutParams.leftMargin = leftMargin

                // 应用参数
                contentView.layoutParams = layoutParams
            }
        }
    }

    /**
     * Unlike showWithSize, gravity is set only for full-screen dialogs (centre in landscape,
     * bottom in portrait); otherwise the window's gravity is left as it is.
     */
    fun showWithLayout(width: Int, height: Int) {
        super.show()
        window?.apply {
            if (isFullScreen()) {
                if (AppBasics.isLandscape()) {
                    this.setGravity(Gravity.CENTER)
                } else {
                    this.setGravity(Gravity.BOTTOM)
                }
            }
            this.setLayout(width, height)
            setBackgroundDrawableResource(backgroundRes)
            attributes?.apply {
                alpha = windowAlpha
            }
            attributes = window?.attributes
        }
        refreshLayout()
    }

    fun setBackgroundRes(backgroundRes: Int) {
        this.backgroundRes = backgroundRes
    }

    /**
     * Computes default values: 16 dp and 12 dp margins, plus a top offset of 15% of the real
     * window height when topOffsetEnabled is set, else 0. For a window 2400 px tall, the offset is
     * (2400 * 0.15).toInt() = 360 px.
     */
    private fun initContentView(contentView: View) {
        val margin = DimensTools.dip2px(context, 16f)
        val topMargin = if (topOffsetEnabled) {
            (DimensTools.getRealWindowSize(context).y * 0.15f).toInt()
        } else {
            0
        }
        val bottomMargin = DimensTools.dip2px(context, 12f)
        val rightMargin = DimensTools.dip2px(context, 12f)
        initContentView(
            contentView,
            rightMargin,
            topMargin,
            margin,
            bottomMargin
        )
    }

    /**
     * Applies the cached margins again to the current content view; it runs after each show
     * variant except showRaw, and from BasicUtils.refreshAll. The portrait width subtracts the
     * side margins already held in the params, which are read before the lines below set them from
     * the fields. With no content view or no matching params, only the layout request at the end
     * remains.
     */
    fun refreshLayout() {
        val layoutParams = contentView?.layoutParams
        // 根据父布局类型设置参数
        when (layoutParams) {
            is RelativeLayout.LayoutParams -> {
                val params: RelativeLayout.LayoutParams? = contentView?.layoutParams as RelativeLayout.LayoutParams?
                if (BasicTools.getScreenOrientation() == Configuration.ORIENTATION_PORTRAIT) {
                    params?.width = AppBasics.getScreenWidth() - (params?.leftMargin ?: 0) - (params?.rightMargin ?: 0)
                } else {
                    params?.width = ViewGroup.LayoutParams.WRAP_CONTENT
                }
                params?.height = ViewGroup.LayoutParams.WRAP_CONTENT
                // 设置边距
                if (isFullScreen()) {
                    if (AppBasics.isLandscape()) {
                        params?.topMargin = 0
                        params?.bottomMargin = 0
                    } else {
                        params?.topMargin = topMargin
                        params?.bottomMargin = bottomMargin
                    }
                } else {
                    params?.topMargin = topMargin
                    params?.bottomMargin = bottomMargin
                }
                params?.rightMargin = rightMargin
                params?.leftMargin = leftMargin
            }

            is LinearLayout.LayoutParams -> {
                val params: LinearLayout.LayoutParams? =
                    contentView?.layoutParams as LinearLayout.LayoutParams?
                if (BasicTools.getScreenOrientation() == Configuration.ORIENTATION_PORTRAIT) {
                    params?.width = AppBasics.getScreenWidth() - (params?.leftMargin ?: 0) - (params?.rightMargin ?: 0)
                } else {
                    params?.width = ViewGroup.LayoutParams.WRAP_CONTENT
                }
                // 设置边距
                if (isFullScreen()) {
                    if (AppBasics.isLandscape()) {
                        params?.topMargin = 0
                        params?.bottomMargin = 0
                    } else {
                        params?.topMargin = topMargin
                        params?.bottomMargin = bottomMargin
                    }
                } else {
                    params?.topMargin = topMargin
                    params?.bottomMargin = bottomMargin
                }
                params?.rightMargin = rightMargin
                params?.leftMargin = leftMargin
            }

            is FrameLayout.LayoutParams -> {
                val params: FrameLayout.LayoutParams? =
                    contentView?.layoutParams as FrameLayout.LayoutParams?
                if (BasicTools.getScreenOrientation() == Configuration.ORIENTATION_PORTRAIT) {
                    params?.width = AppBasics.getScreenWidth() - (params?.leftMargin ?: 0) - (params?.rightMargin ?: 0)
                } else {
                    params?.width = ViewGroup.LayoutParams.WRAP_CONTENT
                }
                // 设置边距
                if (isFullScreen()) {
                    if (AppBasics.isLandscape()) {
                        params?.topMargin = 0
                        params?.bottomMargin = 0
                    } else {
                        params?.topMargin = topMargin
                        params?.bottomMargin = bottomMargin
                    }
                } else {
                    params?.topMargin = topMargin
                    params?.bottomMargin = bottomMargin
                }
                params?.rightMargin = rightMargin
                params?.leftMargin = leftMargin
            }
            is ConstraintLayout.LayoutParams -> {
                val params: ConstraintLayout.LayoutParams? =
                    contentView?.layoutParams as ConstraintLayout.LayoutParams?
                if (BasicTools.getScreenOrientation() == Configuration.ORIENTATION_PORTRAIT) {
                    params?.width = AppBasics.getScreenWidth() - (params?.leftMargin ?: 0) - (params?.rightMargin ?: 0)
                } else {
                    params?.width = ViewGroup.LayoutParams.WRAP_CONTENT
                }
                // 设置边距
                if (isFullScreen()) {
                    if (AppBasics.isLandscape()) {
                        params?.topMargin = 0
                        params?.bottomMargin = 0
                    } else {
                        params?.topMargin = topMargin
                        params?.bottomMargin = bottomMargin
                    }
                } else {
                    params?.topMargin = topMargin
                    params?.bottomMargin = bottomMargin
                }
                params?.rightMargin = rightMargin
                params?.leftMargin = leftMargin

            }
        }
        // Requests a new layout pass so the changed params take effect; with no content view,
        // nothing happens.
        contentView?.requestLayout()
    }

    /**
     * Must be called before setContentView to change the default top margin.
     */
    fun setTopOffsetEnabled(enabled: Boolean){
        topOffsetEnabled = enabled
    }
}
