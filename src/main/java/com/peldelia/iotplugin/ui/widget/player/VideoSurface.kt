/*
 * Describes a render target for a media player. It exposes its View, receives the video's size,
 * sample ratio and rotation, and reports surface lifecycle changes to registered callbacks, each
 * through a RenderHolder that can attach a player. The companion lists the aspect modes that
 * AspectMeasurer chooses between.
 */
package com.peldelia.iotplugin.ui.widget.player

import android.view.View
import tv.danmaku.ijk.media.player.IMediaPlayer

public interface VideoSurface {
    /**
     * Passed to every SurfaceCallback method; attachMediaPlayer accepts null by its signature.
     */
    public interface RenderHolder {
        fun getVideoSurface(): VideoSurface
        fun attachMediaPlayer(mp: IMediaPlayer?)
    }

    public fun getView(): View

    public fun addCallback(callback: SurfaceCallback)

    public fun removeCallback(callback: SurfaceCallback)

    public fun setVideoSize(width: Int, height: Int)

    public fun setVideoSampleAspectRatio(num: Int, den: Int)

    public fun setVideoRotation(degree: Int)

    public interface SurfaceCallback {
        fun onSurfaceCreated(holder: RenderHolder)
        fun onSurfaceChanged(holder: RenderHolder, width: Int, height: Int)
        fun onSurfaceChangedWithFormat(holder: RenderHolder, format: Int, width: Int, height: Int)
    }
    /**
     * The values 0 to 5 must stay distinct, because AspectMeasurer picks its branch by comparing
     * its mode with these values.
     */
    companion object aspectRatio {
        val fitParent: Int get() = 0
        val fillParent: Int get() = 1
        val wrapContent: Int get() = 2
        val matchParent: Int get() = 3
        val ratio16x9: Int get() = 4
        val ratio4x3: Int get() = 5
    }
}
