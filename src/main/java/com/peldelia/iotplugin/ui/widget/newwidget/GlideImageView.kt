/*
 * An image view that loads pictures through ImageLoader with a cross-fade, either cropped to a
 * circle or rounded by a corner radius read from XML, and darkens itself while pressed.
 * setCircleImageUrl, setEventMsgImageUrl and the setSimpleImageUrl overloads record their URL in
 * imageUrl, which saveImage later hands to BasicTools. setSimpleImageUrlRes and loadVideoFrame
 * leave imageUrl unchanged, so saveImage keeps the earlier URL after them. loadVideoFrame goes
 * through Glide directly and requests the frame at time zero of a video.
 */
package com.peldelia.iotplugin.ui.widget.newwidget

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.media.MediaMetadataRetriever
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.appcompat.widget.AppCompatImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.load.resource.bitmap.VideoDecoder
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory
import com.peldelia.iotplugin.ImageLoader
import com.peldelia.iotplugin.R
import com.peldelia.iotplugin.tools.BasicTools
import java.nio.charset.Charset
import java.security.MessageDigest

class GlideImageView : AppCompatImageView {

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        // The corner radius is read in pixels and stays 0 when the attribute is absent, which
        // turns rounding off in the setSimpleImageUrl overloads; setCircleImageUrl ignores it.
        val ta = context.obtainStyledAttributes(attrs, R.styleable.GlideImageView)
        cornerRadius = ta.getDimensionPixelSize(R.styleable.GlideImageView_cornorRadius, 0)
        ta.recycle()
    }

    /**
     * Last URL passed to a URL loader; it stays empty until one is called, and it is what
     * saveImage saves.
     */
    private var imageUrl = ""
    private var cornerRadius: Int = 0

    fun setCircleImageUrl(url: String) {
        imageUrl = url
        val options = DrawableCrossFadeFactory.Builder()
            .setCrossFadeEnabled(true)
            .build()
        ImageLoader.with(this).load(url)
            .transition(DrawableTransitionOptions.withCrossFade(options))
            .apply(RequestOptions.circleCropTransform())
            .into(this)
    }

    // Darkens the image by shifting each RGB channel down by 20
    private fun applyPressFilter() {
        val matrix = ColorMatrix()
        // The fifth value of each colour row is an offset added on the 0–255 scale after scaling,
        // so a red value of 200 becomes 180 and anything below 20 clamps to 0; alpha is untouched.
        matrix.set(
            floatArrayOf(
                1f,
                0f,
                0f,
                0f,
                -20f,
                0f,
                1f,
                0f,
                0f,
                -20f,
                0f,
                0f,
                1f,
                0f,
                -20f,
                0f,
                0f,
                0f,
                1f,
                0f
            )
        )
        colorFilter = ColorMatrixColorFilter(matrix)
    }

    // Shows the darkened filter while the view is pressed
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        // DOWN tints the image, UP and CANCEL clear the tint, and MOVE keeps whatever is set, so
        // the tint lasts through a drag.
        when (event?.action) {
            MotionEvent.ACTION_DOWN -> {
                applyPressFilter()
            }

            MotionEvent.ACTION_CANCEL -> {
                colorFilter = null
            }

            MotionEvent.ACTION_MOVE -> {}
            MotionEvent.ACTION_UP -> {
                colorFilter = null
            }
        }
        // super returns false when the view is not clickable, so for a plain image view the tint
        // set on DOWN is cleared at once; press feedback only shows once the view is clickable,
        // for example after a click listener is set.
        val handled = super.onTouchEvent(event)
        if (!handled) {
            colorFilter = null
        }
        return handled
    }


    fun setSimpleImageUrl(url: String) {
        this.imageUrl = url
        // -1 is the sentinel the two-argument overload reads as no error drawable.
        setSimpleImageUrl(url, -1)
    }


    fun setEventMsgImageUrl(url: String) {
        this.imageUrl = url
        // The loading icon doubles as the error drawable, so a failed load keeps showing it.
        setSimpleImageUrl(url, R.mipmap.ic_event_loading)
    }

    fun setSimpleImageUrl(url: String, resError: Int) {
        this.imageUrl = url
        val options = DrawableCrossFadeFactory.Builder()
            .setCrossFadeEnabled(true)
            .build()
        // With cornerRadius 12, for example, the loaded bitmap gets 12 px rounded corners; with 0
        // no transformation is added.
        val requestOptions = if (cornerRadius > 0) {
            RequestOptions()
                .transform(RoundedCorners(cornerRadius))
        } else {
            RequestOptions()

        }
        // Both branches build the same request, and only the second adds error(), because -1 is
        // not a drawable id.
        if (resError == -1) {
            ImageLoader.with(this).load(url)
                .apply(requestOptions)
                .transition(DrawableTransitionOptions.withCrossFade(options))
                .into(this)

        } else {
            ImageLoader.with(this).load(url)
                .error(resError)
                .apply(requestOptions)
                .transition(DrawableTransitionOptions.withCrossFade(options))
                .into(this)
        }
    }

    fun setSimpleImageUrlRes(imageUrlRes: Int) {
        val options = DrawableCrossFadeFactory.Builder()
            .setCrossFadeEnabled(true)
            .build()
        ImageLoader.with(this).load(imageUrlRes)
            .transition(DrawableTransitionOptions.withCrossFade(options))
            .into(this)
    }

    /**
     * override fixes the decoded size in pixels instead of taking the view's size; CenterCrop runs
     * before RoundedCorners, so the corners are cut on the cropped bitmap.
     */
    fun setSimpleImageUrl(url: String, width: Int, height: Int) {
        this.imageUrl = url
        val options = DrawableCrossFadeFactory.Builder()
            .setCrossFadeEnabled(true)
            .build()
        val requestOptions = if (cornerRadius > 0) {
            RequestOptions()
                .centerCrop()
                .transform(CenterCrop(), RoundedCorners(cornerRadius))

        } else {
            RequestOptions()
                .centerCrop()
        }
        ImageLoader.with(this).load(url)
            .apply(requestOptions)
            .override(width, height)
            .transition(DrawableTransitionOptions.withCrossFade(options))
            .into(this)
    }

    fun saveImage() {
        BasicTools.saveImgToLocal(imageUrl)
    }

    @SuppressLint("CheckResult")
    fun loadVideoFrame(url: String) {
        // setDataSource throws for a source it cannot open; the finally block still releases the
        // retriever, and the exception then leaves the method before Glide is asked.
        val mmr = MediaMetadataRetriever()
        try {
            mmr.setDataSource(url)
        } finally {
            mmr.release()
        }
        // frameOf(0) asks for the frame at time 0 microseconds.
        val options = RequestOptions.frameOf(0)
        options.set(VideoDecoder.FRAME_OPTION, 1)
        // The transformation returns the frame unchanged; its disk cache key contribution is the
        // package name plus a fixed suffix.
        options.transform(object : BitmapTransformation() {
            override fun updateDiskCacheKey(messageDigest: MessageDigest) {
                try {
                    messageDigest.update((context.packageName.toString() + "RotateTransform").toByteArray(Charset.forName("utf-8")))
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            override fun transform(
                pool: BitmapPool,
                toTransform: Bitmap,
                outWidth: Int,
                outHeight: Int
            ): Bitmap {
                return toTransform
            }

        })
        Glide.with(context).load(url).apply(options).into(this)
    }

}
