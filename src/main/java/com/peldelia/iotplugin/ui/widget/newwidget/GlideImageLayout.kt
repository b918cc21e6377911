/*
 * A FrameLayout that shows one image, loaded through ImageLoader with Glide request options and a
 * cross-fade. The image view is created and added as a child the first time any setter touches it.
 * A corner radius from the glide_image_view_corner_radius attribute rounds URL images in
 * loadImage. setCircleImageUrl crops to a circle instead, and setImageBitmap shows a bitmap
 * directly with no transform.
 */
package com.peldelia.iotplugin.ui.widget.newwidget

import android.content.Context
import android.graphics.Bitmap
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory
import com.peldelia.iotplugin.ImageLoader
import com.peldelia.iotplugin.R

/**
 * 布局图片控件
 */
class GlideImageLayout : FrameLayout {
	/**
	 * Lazy: first access runs createImageView, which also adds the view to this layout, filling
	 * the frame.
	 */
	private val iv: AppCompatImageView by lazy { createImageView() }
	private val clickView: View by lazy { createClickView() }
	private var corner = 0

	constructor(context: Context) : this(context, null)
	constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
	constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
		context.obtainStyledAttributes(attrs, R.styleable.GlideImageView).run {
			// Radius in pixels, 0 when the attribute is absent, which turns rounding off.
			corner = getDimensionPixelSize(R.styleable.GlideImageView_glide_image_view_corner_radius, 0)
			recycle()
		}
	}

	fun setCircleImageUrl(url: String) {
		val crossFadeBuilder = DrawableCrossFadeFactory.Builder()
		// With cross-fade enabled, the previous drawable fades out as the new one fades in.
		crossFadeBuilder.setCrossFadeEnabled(true)
		val crossFadeFactory = crossFadeBuilder.build()
		ImageLoader.with(this).load(url).transition(DrawableTransitionOptions.withCrossFade(crossFadeFactory)).apply(RequestOptions.circleCropTransform()).into(iv)
	}

	fun setEventMsgImageUrl(url: String) {
		// Shows the default picture drawable if the load fails.
		loadImage(url, R.drawable.bg_default_picture_seven_ref)
	}

	fun setImageBitmap(bmp: Bitmap) {
		iv.setImageBitmap(bmp)
	}

	fun setSimpleImageUrl(url: String) {
		loadImage(url, -1)
	}

	/**
	 * A resId of -1 means no error drawable; any other value is shown when the load fails.
	 */
	private fun loadImage(url: String, resId: Int) {
		val crossFadeBuilder = DrawableCrossFadeFactory.Builder()
		crossFadeBuilder.setCrossFadeEnabled(true)
		val crossFadeFactory = crossFadeBuilder.build()
		val options = RequestOptions()
		// transform() replaces the earlier centerCrop, so the image is cropped and then rounded; a
		// corner of 12 gives 12px corners on the cropped result.
		val requestOptions: RequestOptions = if (corner > 0) {
			options.centerCrop().transform(CenterCrop(), RoundedCorners(corner))
		} else {
			options.centerCrop()
		}
		if (resId == -1) {
			ImageLoader.with(this).load(url).apply(requestOptions).transition(DrawableTransitionOptions.withCrossFade(crossFadeFactory)).into(iv)
		} else {
			ImageLoader.with(this).load(url).error(resId).apply(requestOptions).transition(DrawableTransitionOptions.withCrossFade(crossFadeFactory)).into(iv)
		}
	}

	private fun createImageView(): AppCompatImageView {
		return AppCompatImageView(context).apply {
			layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
		}.also { addView(it) }
	}

	private fun createClickView(): View {
		val params = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
		return View(context).apply {
			isClickable = true
			layoutParams = params
			setBackgroundResource(R.drawable.ref2_selector_ffffff_27303a)
		}
	}
}
