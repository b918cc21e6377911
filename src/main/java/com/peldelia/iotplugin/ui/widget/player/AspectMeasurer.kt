/*
 * Computes a video view's size from its layout measure specs, the video's pixel size, its sample
 * aspect ratio, its rotation and an aspect mode taken from VideoSurface's constants. Callers store
 * the video properties through the setters, call measure with the view's measure specs, and then
 * read the result through the two getters. measure returns nothing and writes only the two result
 * fields. The mode chooses between keeping the specs as they are, fitting inside the available
 * box, filling it, or following the video's own size.
 */
package com.peldelia.iotplugin.ui.widget.player

import android.view.View
import java.lang.ref.WeakReference

class AspectMeasurer(view: View) {
    private var videoWidth = 0
    private var videoHeight = 0
    private var sarNum = 0
    private var sarDen = 0
    private var videoRotation = 0
    /**
     * Holds one of the VideoSurface aspect constants and starts at fitParent; any other value
     * reaches the else branches, which pick the ratio as fitParent does and size the box as
     * wrapContent does.
     */
    private var aspectMode: Int= VideoSurface.aspectRatio.fitParent
    /**
     * Held through a WeakReference, so the measurer does not keep the view reachable.
     */
    private val viewRef: WeakReference<View> = WeakReference(view)
    private var measuredWidth: Int = 0
    private var measuredHeight: Int = 0

    /**
     * Both arguments are packed View.MeasureSpec values; for a rotation of 90 or 270 they are
     * swapped first, so the width is measured against the height constraint and the height against
     * the width constraint.
     */
    public fun measure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        var width = widthMeasureSpec
        var height = heightMeasureSpec


        if (videoRotation == 90 || videoRotation == 270) {
            val tempSpec = width
            width = height
            height = tempSpec
        }
        // getDefaultSize returns the spec size for AT_MOST and EXACTLY and the video dimension for
        // UNSPECIFIED; these values are used only when the video size is not yet known.
        val defaultWidth = View.getDefaultSize(videoWidth, width)
        val defaultHeight = View.getDefaultSize(videoHeight, height)

        // in match-parent mode the (rotated) measure specs are kept as they are
        var finalWidth: Int = width
        var finalHeight: Int = height
        val specModeWidth = View.MeasureSpec.getMode(width)
        val specModeHeight = View.MeasureSpec.getMode(height)
        val specSizeWidth = View.MeasureSpec.getSize(width)
        val specSizeHeight = View.MeasureSpec.getSize(height)
        // Only modes other than matchParent change the size; with matchParent the getters return
        // the packed spec values, mode bits included.
        if (aspectMode != VideoSurface.aspectRatio.matchParent) {
            // A video dimension of zero or less counts as unknown and leads to the default sizes
            // at the end of measure.
            if (videoWidth > 0 && videoHeight > 0) {
                finalWidth = specSizeWidth
                finalHeight = specSizeHeight

                // When both sides are bounded but not fixed, the mode picks a ratio and the box is
                // shaped to it; every other spec combination ignores the mode and uses the raw
                // video ratio without the sample ratio.
                if (specModeWidth == View.MeasureSpec.AT_MOST
                    && specModeHeight == View.MeasureSpec.AT_MOST
                ) {
                    // The box ratio is compared with the display ratio to decide which side of the
                    // box limits the video.
                    val specAspectRatio = specSizeWidth.toFloat() / specSizeHeight
                    var displayAspectRatio: Float
                    when (aspectMode) {
                        // Fixed ratios ignore the video size and are inverted for a rotation of 90
                        // or 270, so 16:9 becomes 0.5625.
                        VideoSurface.aspectRatio.ratio16x9 -> {
                            displayAspectRatio = 16.0f / 9.0f
                            if (videoRotation == 90 || videoRotation == 270) {
                                displayAspectRatio = 1.0f / displayAspectRatio
                            }
                        }
                        VideoSurface.aspectRatio.ratio4x3 -> {
                            displayAspectRatio = 4.0f / 3.0f
                            if (videoRotation == 90 || videoRotation == 270) {
                                displayAspectRatio = 1.0f / displayAspectRatio
                            }
                        }
                        // The pixel ratio is scaled by the sample ratio when both parts are
                        // positive; for example, 720x576 with a 16:11 sample ratio gives 1.25 * 16
                        // / 11 ≈ 1.82.
                        VideoSurface.aspectRatio.fitParent, VideoSurface.aspectRatio.fillParent, VideoSurface.aspectRatio.wrapContent -> {
                            displayAspectRatio = videoWidth.toFloat() / videoHeight
                            if (sarNum > 0 && sarDen > 0) {
                                displayAspectRatio = displayAspectRatio * sarNum / sarDen
                            }
                        }
                        else -> {
                            displayAspectRatio = videoWidth.toFloat() / videoHeight
                            if (sarNum > 0 && sarDen > 0) {
                                displayAspectRatio = displayAspectRatio * sarNum / sarDen
                            }
                        }
                    }
                    val shouldBeWider = displayAspectRatio > specAspectRatio
                    when (aspectMode) {
                        // Keeps the whole video inside the box: with a 1080x1920 box and a
                        // 1920x1080 video, 1.78 > 0.56, so the width stays 1080 and the height
                        // becomes 607.
                        VideoSurface.aspectRatio.fitParent, VideoSurface.aspectRatio.ratio16x9, VideoSurface.aspectRatio.ratio4x3 ->                             // fit in screen (for example)
                            if (shouldBeWider) {
                                finalHeight = (finalWidth / displayAspectRatio).toInt()
                            } else {
                                finalWidth = (finalHeight * displayAspectRatio).toInt()
                            }
                        // Covers the box and may exceed it: the same case keeps the height at 1920
                        // and widens the video to 3413.
                        VideoSurface.aspectRatio.fillParent -> run {
                            if (shouldBeWider) {
                                finalWidth = (finalHeight * displayAspectRatio).toInt()
                            } else {
                                finalHeight = (finalWidth / displayAspectRatio).toInt()
                            }
                        }
                        // Uses the video's own size, capped by the box, and derives the other side
                        // from it; a 640x320 video in a 1080x1920 box stays 640x320.
                        VideoSurface.aspectRatio.wrapContent ->                             // follow the video WxH
                            if (shouldBeWider) {
                                // too wide, fix width
                                finalWidth = Math.min(videoWidth, specSizeWidth)
                                finalHeight = (finalWidth / displayAspectRatio).toInt()
                            } else {
                                // too high, fix height
                                finalHeight = Math.min(videoHeight, specSizeHeight)
                                finalWidth = (finalHeight * displayAspectRatio).toInt()
                            }
                        else -> if (shouldBeWider) {
                            // too wide, fix width
                            finalWidth = Math.min(videoWidth, specSizeWidth)
                            finalHeight = (finalWidth / displayAspectRatio).toInt()
                        } else {
                            // too high, fix height
                            finalHeight = Math.min(videoHeight, specSizeHeight)
                            finalWidth = (finalHeight * displayAspectRatio).toInt()
                        }
                    }
                } else if (specModeWidth == View.MeasureSpec.EXACTLY && specModeHeight == View.MeasureSpec.EXACTLY) {
                    // the size is fixed
                    finalWidth = specSizeWidth
                    finalHeight = specSizeHeight
                } else if (specModeWidth == View.MeasureSpec.EXACTLY) {
                    // only the width is fixed, adjust the height to match aspect ratio if possible
                    finalWidth = specSizeWidth
                    // Integer division truncates: a fixed width of 1080 with a 1920x1080 video
                    // gives 1080 * 1080 / 1920 = 607.
                    finalHeight = finalWidth * videoHeight / videoWidth
                    if (specModeHeight == View.MeasureSpec.AT_MOST && finalHeight > specSizeHeight) {
                        // couldn't match aspect ratio within the constraints
                        finalHeight = specSizeHeight
                    }
                } else if (specModeHeight == View.MeasureSpec.EXACTLY) {
                    // only the height is fixed, adjust the width to match aspect ratio if possible
                    finalHeight = specSizeHeight
                    finalWidth = finalHeight * videoWidth / videoHeight
                    if (specModeWidth == View.MeasureSpec.AT_MOST && finalWidth > specSizeWidth) {
                        // couldn't match aspect ratio within the constraints
                        finalWidth = specSizeWidth
                    }
                } else {
                    // neither the width nor the height are fixed, try to use actual video size
                    finalWidth = videoWidth
                    finalHeight = videoHeight
                    // At least one side is UNSPECIFIED here, and each AT_MOST limit shrinks both
                    // sides; for example, a 1920x1080 video under a height cap of 500 becomes
                    // 888x500.
                    if (specModeHeight == View.MeasureSpec.AT_MOST && finalHeight > specSizeHeight) {
                        // too tall, decrease both width and height
                        finalHeight = specSizeHeight
                        finalWidth = finalHeight * videoWidth / videoHeight
                    }
                    if (specModeWidth == View.MeasureSpec.AT_MOST && finalWidth > specSizeWidth) {
                        // too wide, decrease both width and height
                        finalWidth = specSizeWidth
                        finalHeight = finalWidth * videoHeight / videoWidth
                    }
                }
            } else {
                // no size yet, just adopt the given spec sizes
                finalWidth = defaultWidth
                finalHeight = defaultHeight
            }
        }

        // The result is only stored here and nothing is applied to the view, so the caller has to
        // read it back and use it.
        measuredWidth = finalWidth
        measuredHeight = finalHeight
    }

    /**
     * If either part is zero or less, measure ignores the sample ratio.
     */
    public fun setSampleAspectRatio(num: Int, den: Int) {
        sarNum = num
        sarDen = den
    }

    public fun setVideoSize(width: Int, height: Int) {
        videoWidth = width
        videoHeight = height
    }

    /**
     * Only 90 and 270 change how measure works; any other value, such as 180 or -90, counts as
     * unrotated.
     */
    public fun setVideoRotation(degree: Int) {
        videoRotation = degree
    }

    public fun getMeasuredWidth(): Int{
        return measuredWidth
    }
    public fun getMeasuredHeight(): Int{
        return measuredHeight
    }

    public fun setAspectMode(mode: Int) {
        aspectMode = mode
    }
}
