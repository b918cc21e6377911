/*
 * Hosts the root view of a data binding as one centred child over an optional background, sized
 * from a 50dp cell minus 4dp padding. setBinding and setBackgroundRes store their inputs and
 * return the layout for chaining. rebuild then replaces all children with the binding root.
 */
package com.peldelia.iotplugin.ui.widget.newwidget

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import androidx.databinding.ViewDataBinding
import com.raltara.diplibrary.R

/**
 * 布局图片控件
 */
class FrameImageLayout<T:ViewDataBinding> : FrameLayout {
	private var binding: T? = null
	/**
	 * -1 means no resource; both setBackgroundRes and rebuild then apply a transparent background.
	 */
	private var backgroundRes = -1
	private var padding = 0
	private var cellWidth = 0
	private var cellHeight = 0

	constructor(context: Context) : this(context, null)
	constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
	constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
		padding = context.resources.getDimensionPixelSize(R.dimen.dp_4)
		cellWidth = context.resources.getDimensionPixelSize(R.dimen.dp_50)
		cellHeight = context.resources.getDimensionPixelSize(R.dimen.dp_50)
	}

	fun setBinding(childView: T): FrameImageLayout<T> {
		binding = childView
		return this
	}

	fun setBackgroundRes(backgroundRes: Int): FrameImageLayout<T> {
		this.backgroundRes = backgroundRes
		if (this.backgroundRes == -1) {
			setBackgroundResource(android.R.color.transparent)
		} else {
			setBackgroundResource(this.backgroundRes)
		}
		return this
	}

	fun rebuild() {
		// Clearing first keeps a single child even when rebuild is called repeatedly.
		removeAllViews()
		if (backgroundRes == -1) {
			setBackgroundResource(android.R.color.transparent)
		} else {
			setBackgroundResource(backgroundRes)
		}
		// Padding is subtracted once from the cell, so the child is 46dp by 46dp and centred,
		// leaving 2dp on each side.
		val width = cellWidth - padding
		val height = cellHeight - padding
		val params = LayoutParams(width, height)
		params.gravity = Gravity.CENTER
		addView(binding?.root, params)
	}
}
