package com.peldelia.iotplugin.ui.widget.newwidget

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory
import com.peldelia.iotplugin.ImageLoader

/**
 * 预置点缩略图控件：网络图片或本地图片，淡入显示
 */
class NiceImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    fun setSimpleImageUrl(url: String, placeholderRes: Int) {
        val options = DrawableCrossFadeFactory.Builder()
            .setCrossFadeEnabled(true)
            .build()
        ImageLoader.with(this).load(url)
            .placeholder(placeholderRes)
            .transition(DrawableTransitionOptions.withCrossFade(options))
            .into(this)
    }

    fun setSimpleImageUrlRes(drawable: Drawable) {
        ImageLoader.with(this).load(drawable).into(this)
    }
}
