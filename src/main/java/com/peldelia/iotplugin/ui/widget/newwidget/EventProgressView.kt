/*
 * Draws a small circular download indicator: a ring with a blue progress arc and a play, stop or
 * download icon scaled inside it, in a normal or an inverted style chosen by attribute. Download
 * events drive the view. After rebindAlarm registers the observer for an alarm, each event updates
 * progress, iconState and visibility, reloads the icon bitmap and requests a redraw. onMeasure and
 * onDraw both read the size stored by setImageSize, or the 15dp default. clear unregisters the
 * observer, and reset returns the view to the play icon with no arc.
 */
package com.peldelia.iotplugin.ui.widget.newwidget

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.toBitmap
import com.raltara.diplibrary.R
import com.peldelia.iotplugin.AppBasics
import com.peldelia.iotplugin.R.styleable
import com.peldelia.iotplugin.download.DownloadStatus
import com.peldelia.iotplugin.download.event.DownloadEventEntity
import com.peldelia.iotplugin.download.event.DownloadEventMgr
import com.peldelia.iotplugin.download.event.DownloadEventObserver

class EventProgressView : View {
	private var bitmap: Bitmap? = null
	private var bitmapWidth = 0
	private var bitmapHeight = 0
	/**
	 * Fraction of the download from 0 to 1; onDraw turns it into a sweep of 360 * progress
	 * degrees.
	 */
	private var progress = 0f
	private var listener: StatusListener? = null
	/**
	 * Selects the bitmap in getCurrentBitmap; a value outside 0 to 2 leaves the previous bitmap in
	 * place.
	 */
	private var iconState = 0 //0播放，1停止，2下载
	private val paint = Paint()
	/**
	 * These rectangles are allocated once and refilled on every onDraw, so drawing creates no new
	 * objects.
	 */
	private val srcRect = Rect()
	private val dstRect = Rect()
	private val arcRect = RectF()
	/**
	 * Comes from the show_play_icon attribute, default true; when it is false, download events
	 * never change this view's visibility.
	 */
	private var iconEnabled = false
	private var inverted = false
	private var viewWidth = 0
	private var viewHeight = 0
	/**
	 * Visibility changes are posted to AppBasics.getHandler() and redraws use postInvalidate, so this
	 * callback never touches the view hierarchy directly.
	 */
	private val downloadListener: DownloadEventObserver = object : DownloadEventObserver {
		// The status listener hears every status first, including ones with no branch below; then
		// the branch sets visibility, progress and icon. For DOWNLOADING, a downloadProgress of 50
		// gives progress 0.5, which draws a half-circle arc. STOP and ERROR leave progress as it
		// was.
		override fun onDownloadEvent(entity: DownloadEventEntity) {
			listener?.onStatusChanged(entity.downloadStatus)
			when (entity.downloadStatus) {
				DownloadStatus.WAIT -> {
					setVisibilityIfNeeded(VISIBLE)
					setProgress(0f)
					iconState = 2
				}
				DownloadStatus.DOWNLOADING -> {
					setVisibilityIfNeeded(VISIBLE)
					setProgress(entity.downloadProgress / 100f)
					iconState = 1
				}
				DownloadStatus.FINISH -> {
					setProgress(0f)
					showToast(R.string.over_time_download)
					setVisibilityIfNeeded(GONE)
					iconState = 0
				}
				DownloadStatus.ERROR -> {
					showToast(R.string.notfound_media_files)
					setVisibilityIfNeeded(GONE)
					iconState = 0
				}
				DownloadStatus.DEL -> {
					setVisibilityIfNeeded(GONE)
					iconState = 0
				}
				DownloadStatus.STOP -> {
					setVisibilityIfNeeded(VISIBLE)
					iconState = 2
				}
				else -> {
				}
			}
			// Runs after the branch so the bitmap matches the new iconState; postInvalidate then
			// makes onDraw pick it up.
			getCurrentBitmap()
			postInvalidate()
		}

		private fun setVisibilityIfNeeded(visibility: Int) {
			// Visibility follows events only when the icon attribute is on, and comparing with the
			// current value skips posting a change that is already in effect.
			if (!iconEnabled) return
			if (this@EventProgressView.visibility == visibility) return
			AppBasics.getHandler().post {
				this@EventProgressView.visibility = visibility
			}
		}

		private fun showToast(resId: Int) {
			AppBasics.getHandler().post(ToastRunnable(resId))
		}
	}

	constructor(context: Context) : this(context, null)
	constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
	constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
		context.obtainStyledAttributes(attrs, styleable.EventProgressView, defStyleAttr, 0).apply {
			iconEnabled = getBoolean(styleable.EventProgressView_show_play_icon, true)
			inverted = getBoolean(styleable.EventProgressView_inverted, false)
			recycle()
		}
		paint.isAntiAlias = true
		paint.isDither = true
		// The view starts as a 15dp by 15dp square until setImageSize replaces the size.
		viewWidth = resources.getDimensionPixelOffset(R.dimen.dp_15)
		viewHeight = resources.getDimensionPixelOffset(R.dimen.dp_15)
		// Loads the play bitmap for the initial iconState 0 so the first draw already has an icon.
		getCurrentBitmap()
	}

	/**
	 * Resolves the drawable for iconState and inversion and rasterises it with toBitmap. A missing
	 * drawable leaves bitmap null and both sizes 0, and onDraw then skips the icon.
	 */
	private fun getCurrentBitmap() {
		when (iconState) {
			0 -> {
				bitmap = if (inverted) ContextCompat.getDrawable(context, R.drawable.ic_live_play_default_inverted)?.toBitmap()
				else ContextCompat.getDrawable(context, R.drawable.ic_live_play_default)?.toBitmap()
			}
			1 -> {
				bitmap = if (inverted) ContextCompat.getDrawable(context, R.drawable.ic_live_stop_selected_inverted)?.toBitmap()
				else ContextCompat.getDrawable(context, R.drawable.ic_live_stop_selected)?.toBitmap()
			}
			2 -> {
				bitmap = if (inverted) ContextCompat.getDrawable(context, R.drawable.ic_live_cache_default)?.toBitmap()
				else ContextCompat.getDrawable(context, R.drawable.ic_live_cache_default)?.toBitmap()
			}
		}
		bitmapWidth = bitmap?.width ?: 0
		bitmapHeight = bitmap?.height ?: 0
	}

	override fun onDraw(canvas: Canvas) {
		super.onDraw(canvas)
		// All circle centres use half the width for both x and y, so the ring is laid out for a
		// square view.
		val halfWidth = viewWidth.div(2)
		//圈画的边框大小
		val edgeWidth = if (inverted) resources.getDimensionPixelSize(R.dimen.dp_1) else resources.getDimensionPixelSize(R.dimen.dp_2)
		// Ring thickness is 1dp when inverted and 2dp otherwise. In the normal style a translucent
		// dark disc is filled as the icon backdrop, with radius halfWidth minus half that
		// thickness.
		if (!inverted) {
			//不反色下要绘制背景
			paint.color = resources.getColor(R.color.transparent_50_black)
			paint.style = Paint.Style.FILL_AND_STROKE
			canvas?.drawCircle(halfWidth.toFloat(), halfWidth.toFloat(), halfWidth - edgeWidth / 2f, paint)
		}
		//绘制进度圆弧的底圈
		if (inverted) {
			//画圈
			paint.color = resources.getColor(R.color.white_40)
			paint.style = Paint.Style.STROKE
			paint.strokeWidth = edgeWidth.toFloat()
			canvas?.drawCircle(halfWidth.toFloat(), halfWidth.toFloat(), (halfWidth - edgeWidth).toFloat(), paint)
		} else if (progress != 0f) { //不反色仅在进度不为0的时候绘制进度圆弧底
			paint.color = resources.getColor(R.color.white_40)
			paint.style = Paint.Style.STROKE
			// The grey base ring uses the same inset, 2.1 ring widths, as the arc rectangle below,
			// so the blue arc lies exactly over it.
			val iconRadius = halfWidth - edgeWidth * 2.1f
			paint.strokeWidth = edgeWidth.toFloat()
			canvas?.drawCircle(halfWidth.toFloat(), halfWidth.toFloat(), iconRadius, paint)
		}
		//画进度圆弧
		paint.color = resources.getColor(R.color.highlight_blue)
		val arcStartPosition = -90f
		// The sweep grows clockwise from the top at -90 degrees; progress 0.25 sweeps 90 degrees
		// to the right-hand side, and progress 0 draws nothing visible.
		val progressAngle = 360 * progress
		if (inverted) {
			val iconRadiusOffset = edgeWidth * 1.1f
			val rightOffset = viewWidth.toFloat() - edgeWidth * 1.2f
			val bottomOffset = viewHeight.toFloat() - edgeWidth * 1.2f
			arcRect[iconRadiusOffset, iconRadiusOffset, rightOffset] = bottomOffset
		} else {
			// Example: if dp_2 resolves to 4px and the view is 30px wide, the inset is 8.4px. That
			// gives an arc box from 8.4 to 21.6 with radius 6.6, matching the base ring radius of
			// 15 - 8.4.
			val iconRadiusBase = edgeWidth * 2.1f
			val rightOffset = viewWidth.toFloat() - iconRadiusBase
			val bottomOffset = viewHeight.toFloat() - iconRadiusBase
			arcRect[iconRadiusBase, iconRadiusBase, rightOffset] = bottomOffset
		}
		canvas?.drawArc(arcRect, arcStartPosition, progressAngle, false, paint)

		//画图片
		val bitmapOffset = if (inverted) resources.getDimensionPixelSize(R.dimen.dp_1) else resources.getDimensionPixelSize(R.dimen.dp_7)
		// The whole bitmap is scaled into the view, inset by 1dp when inverted or 7dp normally, so
		// its own pixel size only sets the source rectangle.
		srcRect[0, 0, bitmapWidth] = bitmapHeight
		dstRect[bitmapOffset, bitmapOffset, viewWidth - bitmapOffset] = viewHeight - bitmapOffset
		bitmap?.let { canvas?.drawBitmap(bitmap!!, srcRect, dstRect, paint) }
	}

	override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
		// Ignores the parent's measure specs and always reports the stored size.
		setMeasuredDimension(viewWidth, viewHeight)
	}

	fun clear() {
		// Detaches from DownloadEventMgr; events stop updating this view until rebindAlarm
		// registers it again.
		DownloadEventMgr.removeObserver(downloadListener)
	}

	fun setImageSize(width: Int, height: Int): EventProgressView {
		// Only stores the size in pixels, which onMeasure and onDraw read.
		viewWidth = width
		viewHeight = height
		return this
	}

	private fun setProgress(progress: Float): EventProgressView {
		this.progress = progress
		return this
	}

	fun setStatusListener(listener: StatusListener):EventProgressView {
		this.listener = listener
		return this
	}

	/**
	 * Receives every status the observer gets, before the view updates itself; as a fun interface
	 * it accepts a lambda.
	 */
	fun interface StatusListener {
		fun onStatusChanged(status:DownloadStatus)
	}

	/**
	 * Moves the observer from the alarm it followed before to alarmId.
	 */
	fun rebindAlarm(alarmId: String) {
		DownloadEventMgr.removeObserver(downloadListener)
		DownloadEventMgr.addObserver(alarmId, downloadListener)
	}

	fun reset() {
		// Returns to the play icon with no arc, leaving visibility and the observer registration
		// unchanged.
		iconState = 0
		progress = 0f
		getCurrentBitmap()
		postInvalidate()
	}
}
