/*
 * Returns Glide request managers tied to a Context or a View; @JvmStatic lets Java callers write
 * ImageLoader.with(...) without going through INSTANCE.
 */
package com.peldelia.iotplugin

import android.content.Context
import android.view.View
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager

/**
 * 本应用的 Glide 入口（GlideModule 的 glideName）。Glide 的注解处理器不参与构建，所以直接交给 Glide。
 */
object ImageLoader {

    @JvmStatic
    fun with(context: Context): RequestManager = Glide.with(context)

    @JvmStatic
    fun with(view: View): RequestManager = Glide.with(view)
}
