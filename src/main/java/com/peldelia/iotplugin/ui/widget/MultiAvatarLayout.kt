/*
 * Shows a row of overlapping circular avatars, each a GlideImageView inset by avatarPadding inside
 * a FrameLayout with a background and shifted right by avatarOffset per index. init reads the
 * sizes from dimension resources before populateRandomAvatars, because building the frames uses
 * them. That call appends between zero and four empty URLs and rebuilds the children through
 * refreshAvatars, which also hides the layout when the list is empty.
 */
package com.peldelia.iotplugin.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import com.raltara.diplibrary.R
import com.peldelia.iotplugin.ui.widget.newwidget.GlideImageView
import kotlin.math.abs
import kotlin.random.Random

/**
 * Description: 需要展示的多个头像 Layout
 *
 */
class MultiAvatarLayout
@JvmOverloads
constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    /** 头像 Url 列表 */
    private val avatarUrls = ArrayList<String>()

    /** 头像宽度 */
    private var avatarWidth = 0

    /** 头像高度 */
    private var avatarHeight = 0

    /** 头像之间的偏移距离 */
    private var avatarOffset = 0

    /** 头像内边距 */
    private var avatarPadding = 0

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        if (avatarUrls.size == 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        } else {
            // Width is one avatar plus |avatarWidth - avatarOffset| for each further one: width
            // 20, offset 15 and three avatars give 20 + 2 × 5 = 30, and resolveSize then fits that
            // to the parent's spec.
            val widthSize = avatarWidth + (avatarUrls.size - 1) * abs(avatarWidth - avatarOffset) // calculate the total width of the overlapping images
            val widthSpec = View.MeasureSpec.makeMeasureSpec(View.resolveSize(widthSize, widthMeasureSpec), View.MeasureSpec.EXACTLY)
            val heightSpec = View.MeasureSpec.makeMeasureSpec(View.resolveSize(avatarHeight, heightMeasureSpec), View.MeasureSpec.EXACTLY)
            super.onMeasure(widthSpec, heightSpec)
        }
    }

    init {
        avatarWidth = this.context.resources.getDimensionPixelSize(R.dimen.dp_20)
        avatarHeight = this.context.resources.getDimensionPixelSize(R.dimen.dp_20)
        avatarOffset = this.context.resources.getDimensionPixelSize(R.dimen.dp_15)
        avatarPadding = this.context.resources.getDimensionPixelSize(R.dimen.dp_1)

        populateRandomAvatars()
        initLayout()
    }

    // Discards and recreates every child from avatarUrls, so it must be called after the list
    // changes.
    fun refreshAvatars() {
        // 清除之前的View
        removeAllViews()
        // 循环 添加头像
        avatarUrls.forEachIndexed { index, avatarUrl ->
            val avatarFrameLayout = createAvatarFrame(avatarUrl, index)
            addView(avatarFrameLayout)
        }
        visibility = if (avatarUrls.size == 0) GONE else VISIBLE
    }

    // Appends rather than replaces, so each call adds to the URLs already held.
    fun populateRandomAvatars() {
        val avatarCount = Random.nextInt(5) // 生成 [0, 5)的随机数 用于展示头像的数量
        for (@Suppress("UNUSED_VARIABLE") i in 0 until avatarCount) {
            avatarUrls.add("")
        }
        refreshAvatars()
    }

    private fun createAvatarFrame(avatarUrl: String, index: Int): FrameLayout {
        val avatarFrameLayout = FrameLayout(context)
        avatarFrameLayout.setBackgroundResource(R.drawable.bg_avatar_stroke)
        val layoutParams = LayoutParams(avatarWidth, avatarHeight).apply {
            leftMargin = index * avatarOffset
        }

        avatarFrameLayout.layoutParams = layoutParams
        val imageView = createAvatarView(avatarUrl)
        avatarFrameLayout.addView(imageView)

        return avatarFrameLayout
    }

    /**
     *  生成用于显示的头像View<br/>
     *  * 内间距
     *  * 圆形
     */
    private fun createAvatarView(avatarUrl: String): View {
        val innerImageView = GlideImageView(context)
        innerImageView.setCircleImageUrl(avatarUrl)
        // Shrinking by the padding on both sides and adding equal margins keeps the image centred
        // and leaves avatarPadding of the frame's background visible all round.
        val imgHeight = avatarHeight - avatarPadding * 2
        val imageViewLayoutParams = LayoutParams(avatarWidth - avatarPadding * 2,imgHeight).apply {
            setMargins(avatarPadding, avatarPadding, avatarPadding, avatarPadding)
        }
        innerImageView.layoutParams = imageViewLayoutParams

        return innerImageView
    }

    fun initLayout() {
    }
}
