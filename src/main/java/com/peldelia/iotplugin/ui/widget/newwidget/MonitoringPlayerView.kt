package com.peldelia.iotplugin.ui.widget.newwidget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import com.fenrevo.iotvideo.iotvideoplayer.IoTVideoView

/**
 * Live video view of the monitor page. Over the picture it can mark the device's detection
 * regions: the 16 x 9 grid of the care-area setting, one bit per cell, cell (row, col) at index
 * row * 16 + col, byte index / 8, most significant bit first.
 */
class MonitoringPlayerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    IoTVideoView(context, attrs) {

    private companion object {
        const val REGION_COLUMNS = 16
        const val REGION_ROWS = 9
    }

    private var regions: ByteArray? = null
    private val regionPaint = Paint().apply {
        color = 0x4DFFA000
        style = Paint.Style.FILL
    }

    init {
        setWillNotDraw(false)
    }

    fun showRegion(regions: ByteArray) {
        this.regions = regions
        invalidate()
    }

    fun stopRegion() {
        regions = null
        invalidate()
    }

    /**
     * Shows the view again and resumes its rendering, e.g. after it moved into the floating window.
     */
    fun startPlay() {
        visibility = VISIBLE
        onResume()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val bytes = regions ?: return
        val cellWidth = width.toFloat() / REGION_COLUMNS
        val cellHeight = height.toFloat() / REGION_ROWS
        for (index in 0 until REGION_COLUMNS * REGION_ROWS) {
            val byteIndex = index / 8
            if (byteIndex >= bytes.size || (bytes[byteIndex].toInt() shr (7 - index % 8)) and 1 == 0) {
                continue
            }
            val left = (index % REGION_COLUMNS) * cellWidth
            val top = (index / REGION_COLUMNS) * cellHeight
            canvas.drawRect(left, top, left + cellWidth, top + cellHeight, regionPaint)
        }
    }
}
