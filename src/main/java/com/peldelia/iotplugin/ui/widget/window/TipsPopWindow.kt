/*
 * Shows a hint bubble with optional corner images in a plain PopupWindow whose content is inflated
 * once and set up in init. Callers chain setCornerVisibility and setHintText, then call a show
 * method. Each show method measures the bubble and anchor and offsets the window upward by their
 * combined height so it sits over the anchor. showWithTopMargin pulls the root layout up with a
 * negative top margin and remembers the prior value in topMarginBeforeShift;
 * showDropDownWithOffset and showWithMargin restore it first, so shifts do not pile up across
 * shows.
 */
package com.peldelia.iotplugin.ui.widget.window

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.BitmapDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.PopupWindow
import com.raltara.diplibrary.R
import com.peldelia.iotplugin.databinding.PopupWindowTipsBinding

class TipsPopWindow(val context: Context) {

    @delegate:SuppressLint("InflateParams")
    private val viewBinding: PopupWindowTipsBinding by lazy {
        PopupWindowTipsBinding.inflate(LayoutInflater.from(context))
    }
    private val popupWindow: PopupWindow by lazy {
        PopupWindow()
    }
    /**
     * Null means no shift is active; otherwise it holds the root layout's top margin from before
     * showWithTopMargin changed it.
     */
    private var topMarginBeforeShift: Int? = null

    private fun restoreTopMargin() {
        topMarginBeforeShift?.let {
            (viewBinding.idRootLayout.layoutParams as FrameLayout.LayoutParams).topMargin = it
        }
        // Cleared after restoring so the next showWithTopMargin saves the then-current margin.
        topMarginBeforeShift = null
    }

    init {
        initPopup()
    }

    fun initPopup() {
        val contentLayout = viewBinding.root
        popupWindow.width = ViewGroup.LayoutParams.WRAP_CONTENT
        popupWindow.height = ViewGroup.LayoutParams.WRAP_CONTENT
        popupWindow.setBackgroundDrawable(BitmapDrawable())
        popupWindow.isOutsideTouchable = true
        contentLayout.measure(
            View.MeasureSpec.UNSPECIFIED,
            View.MeasureSpec.UNSPECIFIED
        )
        popupWindow.contentView = contentLayout

    }

    /**
     * GONE takes a corner out of layout, so the bubble's measured size and the later offsets
     * change with these flags.
     */
    fun setCornerVisibility(
        topLeft: Boolean,
        topRight: Boolean,
        bottomLeft: Boolean,
        bottomRight: Boolean
    ): TipsPopWindow {
        viewBinding.idTopLeftIv.visibility = if (topLeft) View.VISIBLE else View.GONE
        viewBinding.idTopRightIv.visibility = if (topRight) View.VISIBLE else View.GONE
        viewBinding.idBottomLeftIv.visibility = if (bottomLeft) View.VISIBLE else View.GONE
        viewBinding.idBottomRightIv.visibility = if (bottomRight) View.VISIBLE else View.GONE
        return this
    }

    fun setHintText(text: String): TipsPopWindow {
        viewBinding.idHintTv.text = text
        return this
    }

    fun showDropDown(anchorView: View?): PopupWindow {
        return showDropDownWithOffset(anchorView, offsetX = 0, offsetY = 0)
    }

    fun showDropDownWithOffset(anchorView: View?, offsetX: Int, offsetY: Int): PopupWindow {
        restoreTopMargin()
        val contentLayout = viewBinding.idRootLayout
        contentLayout.measure(
            View.MeasureSpec.UNSPECIFIED,
            View.MeasureSpec.UNSPECIFIED
        )
        // Uses the laid-out height, measuring unconstrained only when the anchor has not been laid
        // out yet and reports 0.
        var anchorViewHeight = anchorView?.height ?: 0
        if (anchorViewHeight <= 0) {
            anchorView?.measure(
                View.MeasureSpec.UNSPECIFIED,
                View.MeasureSpec.UNSPECIFIED
            )
            anchorViewHeight = anchorView?.measuredHeight ?: 0
        }

        // offsetY is added to the height, so a positive value raises the bubble further.
        val contentHeight = anchorViewHeight + contentLayout.measuredHeight + offsetY


        val p16dp = context.resources.getDimensionPixelSize(R.dimen.dp_16)

        val p5dp = context.resources.getDimensionPixelSize(R.dimen.dp_5)

        val p10dp = context.resources.getDimensionPixelSize(R.dimen.dp_10)

        // Moves up by the whole height less 16dp, 5dp and 10dp, e.g. anchor 40, bubble 100,
        // offsetY 0 and dimensions 16, 5, 10 give -(140 - 31) = -109; x moves left by offsetX +
        // 16dp.
        popupWindow.showAsDropDown(
            anchorView, -(offsetX + p16dp),
            -(contentHeight - p16dp - p5dp - p10dp),
            Gravity.NO_GRAVITY
        )
        return popupWindow
    }

    fun showWithTopMargin(anchorView: View?): PopupWindow {
        val contentLayout = viewBinding.idRootLayout
        contentLayout.measure(
            View.MeasureSpec.UNSPECIFIED,
            View.MeasureSpec.UNSPECIFIED
        )
        // Unlike the other show methods, this one always measures the anchor unconstrained instead
        // of using its laid-out height.
        anchorView?.measure(
            View.MeasureSpec.UNSPECIFIED,
            View.MeasureSpec.UNSPECIFIED
        )

        val contentHeight = (anchorView?.measuredHeight ?: 0) + contentLayout.measuredHeight

        val p16dp = context.resources.getDimensionPixelSize(R.dimen.dp_16)

        val p5dp = context.resources.getDimensionPixelSize(R.dimen.dp_5)

        val p10dp = context.resources.getDimensionPixelSize(R.dimen.dp_10)

        val rootParams = viewBinding.idRootLayout.layoutParams as FrameLayout.LayoutParams
        // The original margin is saved only once, so repeated calls without a restore keep the
        // first value to restore later.
        if (topMarginBeforeShift == null) topMarginBeforeShift = rootParams.topMargin
        rootParams.topMargin = -p16dp

        // The negative top margin set above stays on the shared layout params until another show
        // method restores the previous value.
        popupWindow.showAsDropDown(
            anchorView, -(p16dp + p5dp + p5dp),
            -(contentHeight),
            Gravity.NO_GRAVITY
        )
        return popupWindow
    }

    /**
     * Same placement as showDropDownWithOffset, but first sets one margin of the root layout:
     * marginType 0, 1, 2 and 3 pick left, top, right and bottom, and other values change nothing.
     */
    fun showWithMargin(
        anchorView: View?,
        offsetX: Int,
        offsetY: Int,
        margin: Int,
        marginType: Int
    ): PopupWindow {
        restoreTopMargin()
        val contentLayout = viewBinding.idRootLayout
        contentLayout.measure(
            View.MeasureSpec.UNSPECIFIED,
            View.MeasureSpec.UNSPECIFIED
        )
        var anchorViewHeight = anchorView?.height ?: 0
        if (anchorViewHeight <= 0) {
            anchorView?.measure(
                View.MeasureSpec.UNSPECIFIED,
                View.MeasureSpec.UNSPECIFIED
            )
            anchorViewHeight = anchorView?.measuredHeight ?: 0
        }

        val contentHeight = anchorViewHeight + contentLayout.measuredHeight + offsetY


        val p16dp = context.resources.getDimensionPixelSize(R.dimen.dp_16)

        val p5dp = context.resources.getDimensionPixelSize(R.dimen.dp_5)

        val p10dp = context.resources.getDimensionPixelSize(R.dimen.dp_10)

        (viewBinding.idRootLayout.layoutParams as FrameLayout.LayoutParams).apply {
            // The margin is set after measuring, so it does not enter contentHeight; it stays on
            // the shared layout params, and a top margin set here is not tracked by
            // topMarginBeforeShift.
            when (marginType) {
                0 -> {
                    leftMargin = margin
                }
                1 -> {
                    topMargin = margin
                }
                2 -> {
                    rightMargin = margin
                }
                3 -> {
                    bottomMargin = margin
                }
            }
        }

        popupWindow.showAsDropDown(
            anchorView, -(offsetX + p16dp),
            -(contentHeight - p16dp - p5dp - p10dp),
            Gravity.NO_GRAVITY
        )
        return popupWindow
    }
}
