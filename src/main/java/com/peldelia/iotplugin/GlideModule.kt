/*
 * Configures the app's Glide module, published under the generated name ImageLoader, with
 * size-capped memory and disk caches for loaded images; component registration and manifest
 * parsing keep the base-class behavior.
 */
package com.peldelia.iotplugin

import android.content.Context
import com.bumptech.glide.Glide
import com.bumptech.glide.GlideBuilder
import com.bumptech.glide.Registry
import com.bumptech.glide.load.engine.cache.LruResourceCache
import com.bumptech.glide.module.AppGlideModule

/**
 * Glide缓存设置
 */
@com.bumptech.glide.annotation.GlideModule(glideName = "ImageLoader")
class GlideModule : AppGlideModule() {

    /**
     * Both caches use 100 * 1024 * 1024 = 104,857,600 bytes; the disk cache sits in the app's
     * internal cache directory under ManagerImages.
     */
    override fun applyOptions(context: Context, builder: GlideBuilder) {
        // 内存缓存
        builder.setMemoryCache(LruResourceCache(100 * 1024 * 1024L))
        // 磁盘缓存
        builder.setDiskCache(com.bumptech.glide.load.engine.cache.InternalCacheDiskCacheFactory(context,
            "ManagerImages", 100 * 1024 * 1024.toLong()))
    }

    /**
     * registerComponents 是注册 Glide 中组件的地方
     */
    override fun registerComponents(context: Context, glide: Glide, registry: Registry) {
        super.registerComponents(context, glide, registry)
    }

    /**
     * isManifestParsingEnabled 代表的是，使用 GlideBuilder 改变配置后，要不要向 AndroidManifest 中的 meta-data 中查找属性，然后覆盖掉原有的一些配置。
     */
    override fun isManifestParsingEnabled(): Boolean {
        return super.isManifestParsingEnabled()
    }
}
