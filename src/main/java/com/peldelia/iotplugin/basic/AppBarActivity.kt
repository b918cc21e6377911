/*
 * Wraps a subclass's data-binding root in a container that also holds a title bar, and exposes the
 * bar's views for setting the title and icons. BasicActivity.onCreate runs first through
 * super.onCreate and inflates viewBinding without setting it as content, because
 * shouldSetContentView returns false here. onCreate then builds the container, sets it as the
 * content view and wires the back controls. isLinearContainer picks the layout: a vertical stack
 * with the bar above the content, or a frame with a transparent bar drawn over the content.
 */
package com.peldelia.iotplugin.basic

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.databinding.ViewDataBinding
import com.raltara.diplibrary.R
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.peldelia.iotplugin.ActivityManager2

/**
 * 带标题栏的 Activity 基类
 */
abstract class AppBarActivity<ViewBind : ViewDataBinding> : BasicActivity<ViewBind>() {
    /**
     * These lateinit view fields are assigned only inside buildContentView, so reading them before
     * onCreate has run throws UninitializedPropertyAccessException.
     */
    lateinit var idLeftIv: AppCompatImageView
    lateinit var idLeftLayout: FrameLayout
    lateinit var idConfirmIv: AppCompatImageView
    lateinit var idRightTv: AppCompatTextView
    lateinit var idTitleTv: AppCompatTextView
    lateinit var titleBarView: View
        private set
    private var contentContainer: ViewGroup? = null

    private fun buildContentView(): View? {
        val viewParent: ViewGroup = if (isLinearContainer()) {
            LinearLayout(this)
        } else {
            FrameLayout(this)
        }

        val contentParams = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.MATCH_PARENT
        )
        viewParent.layoutParams = contentParams
        // Kept in a field so resetContainer can clear the same container later.
        contentContainer = viewParent

        if (isLinearContainer()) {
            val linearView = contentContainer as LinearLayout
            // 线性布局：标题栏在上，内容在下
            linearView.orientation = LinearLayout.VERTICAL
            // Inflated with no parent and attachToRoot false, so the bar is returned and can be
            // added below with explicit LinearLayout params.
            titleBarView = LayoutInflater.from(this).inflate(2131492924, null, false)
            idLeftIv = titleBarView.findViewById(R.id.id_iv_back)
            idTitleTv = titleBarView.findViewById(R.id.id_title_tv)
            idLeftLayout = titleBarView.findViewById(R.id.id_left_layout)
            idConfirmIv = titleBarView.findViewById(R.id.iv_confirm)
            idRightTv = titleBarView.findViewById(R.id.id_right_tv)

            // The bar's height is fixed by the dp_56 dimension, and its width matches the
            // container.
            val barParams =
                LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    resources.getDimensionPixelSize(R.dimen.dp_56)
                )
            // Index 0 keeps the bar first in the vertical stack, and the content is added after it
            // at index 1.
            contentContainer?.addView(titleBarView, 0, barParams)

            val defaultParams =
                LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT,
                )
            titleBarView.setBackgroundColor(ContextCompat.getColor(this, 2131099785))
            contentContainer?.addView(viewBinding.root, 1, defaultParams)
        } else {
            // 帧布局：内容铺满，透明标题栏覆盖在内容之上
            contentContainer?.addView(viewBinding.root, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            // With attachToRoot true, inflate returns the root, so titleBarView here refers to
            // contentContainer itself. The bar is added after the content, so it draws on top, and
            // the findViewById calls below search the whole container.
            titleBarView = LayoutInflater.from(this).inflate(2131492924, contentContainer, true)
            titleBarView.setBackgroundColor(Color.TRANSPARENT)
            // The inner RelativeLayout is also made transparent so the content behind it shows
            // through.
            val titleBar = titleBarView.findViewById<RelativeLayout>(2131296836)
            titleBar.setBackgroundColor(Color.TRANSPARENT)
            idLeftIv = titleBarView.findViewById(R.id.id_iv_back)
            idTitleTv = titleBarView.findViewById(R.id.id_title_tv)
            idLeftLayout = titleBarView.findViewById(R.id.id_left_layout)
            idConfirmIv = titleBarView.findViewById(R.id.iv_confirm)
        }

        return contentContainer
    }

    /**
     * Override to return false to get the overlay frame layout instead of the stacked one.
     */
    open fun isLinearContainer(): Boolean = true

    /**
     * Like the other setters, this is only valid after onCreate has assigned the views.
     */
    fun setTitle(title: String) {
        idTitleTv.text = title
    }

    fun setLeftIcon(icon: Int) {
        idLeftIv.setImageResource(icon)
    }

    fun setConfirmIcon(icon: Int) {
        idConfirmIv.setImageResource(icon)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(buildContentView())

        // The back icon and the layout around it share one handler: the activity is removed from
        // ActivityManager2, and the click is reported to the analytics helper.
        idLeftIv.setOnClickListener {
            ActivityManager2.getInstance().removeActivity(this)
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        idLeftLayout.setOnClickListener {
            ActivityManager2.getInstance().removeActivity(this)
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
    }

    /**
     * Clears every child of the container, which includes both the title bar and the content.
     */
    fun resetContainer() {
        contentContainer?.setBackgroundColor(Color.TRANSPARENT)
        contentContainer?.removeAllViews()
    }

    /**
     * The binding root is later added to the container, and addView throws if a view already has a
     * parent, so BasicActivity must not set the root as content first.
     */
    override fun shouldSetContentView(): Boolean {
        return false
    }
}
