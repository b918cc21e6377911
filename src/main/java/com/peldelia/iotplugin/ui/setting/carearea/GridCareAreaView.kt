/*
 * Shows a 16-column by 9-row grid of cells that the user selects by tapping, by dragging across
 * cells, or by drawing a loop whose enclosed area gets selected. It also converts the selection to
 * and from per-group bit data. onMeasure sizes the cells and rebuilds the cell list, onDraw paints
 * them, and the touch handlers change each cell's isSelect flag in place. Cells are numbered row
 * by row and grouped eight at a time into 18 sub-areas; allAreaCharList reads that layout and
 * setSelectionFromBytes writes it. SelectChangeListener is told about changes made by touch.
 */
package com.peldelia.iotplugin.ui.setting.carearea

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.graphics.Region
import android.util.AttributeSet
import android.util.DisplayMetrics
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager

import androidx.core.content.ContextCompat

import com.peldelia.iotplugin.R
import com.peldelia.iotplugin.entity.CareAreaItemEntity
import com.peldelia.iotplugin.tools.ByteTools
import com.peldelia.iotplugin.tools.DimensTools

class GridCareAreaView(context: Context, attrs: AttributeSet?) : View(context, attrs) {
    constructor(context: Context) : this(context, null)

    private var items: MutableList<CareAreaItemEntity> = ArrayList()
    private var cellWidth: Float = 0f
    private var cellHeight: Float = 0f
    private var gridPaint: Paint? = null
    private var fillPaint: Paint? = null
    private var borderPaint: Paint? = null
    private var viewWidth: Float = 0f
    private var viewHeight: Float = 0f
    var canTouch: Boolean = false
    /**
     * Target state of the current gesture. Touch down sets it to the opposite of the touched
     * cell's old state, and the drag then applies it to every cell it crosses. A false value also
     * makes selectItemsInPath do nothing.
     */
    private var selecting: Boolean
    /**
     * Outline of the current finger stroke, restarted on each touch down and extended on every
     * move or cancel.
     */
    private val touchPath: Path

    private var lastOp: CareAreaItemEntity = CareAreaItemEntity()
    private var lastMove: CareAreaItemEntity = CareAreaItemEntity()
    private var selectListener: SelectChangeListener? = null

    private lateinit var anomalyRegion: Region

    /**
     * Fixed size in pixels used by onMeasure when both values are non-zero; if either is zero the
     * normal measure spec applies.
     */
    var regionWidth = 0
    var regionHeight = 0


    /**
     * Builds the eight flags of one sub-area, with each cell's slot taken from index % 8. For
     * sub-area 5, cells 32 to 39 fill slots 0 to 7. A sub-area number with no cells gives eight
     * false values.
     */
    private fun getSubAreaSelection(pow: Int): BooleanArray {
        val destRet = BooleanArray(8)
        for (careAreaItemEntity in items) {
            if (careAreaItemEntity.subArea == pow) {
                destRet[careAreaItemEntity.index % 8] = careAreaItemEntity.isSelect
            }
        }

        return destRet
    }

    /**
     * Selects every cell whose center lies inside the area the stroke encloses, on top of the
     * cells the drag already marked. It only turns cells on, so an erasing gesture (selecting
     * false) skips it entirely.
     */
    private fun selectItemsInPath() {
        if (!selecting) {
            return
        }
        val bound = RectF()
        touchPath.computeBounds(bound, true)

        // Clipping to the path's own bounding box keeps the whole enclosed area while giving
        // setPath the clip region it needs.
        val clipRegion = Region(bound.left.toInt(), bound.top.toInt(), bound.right.toInt(), bound.bottom.toInt())

        // 测量区域,anomalyRegion 就是裁切之后的图形
        anomalyRegion = Region()
        anomalyRegion.setPath(touchPath, clipRegion)


        for (careAreaItemEntity in items) {
            // Cell center in view pixels: with a cellWidth of 50, a cell at indexX 2 has centerX 2
            // * 50 + 25 = 125.
            val centerX: Float = careAreaItemEntity.indexX * cellWidth + cellWidth / 2
            val centerY: Float = careAreaItemEntity.indexY * cellHeight + cellHeight / 2
            if (anomalyRegion.contains(centerX.toInt(), centerY.toInt())) {
                careAreaItemEntity.isSelect = true
            }
        }
        postInvalidate()
    }


    init {
        canTouch = true
        selecting = true
        touchPath = Path()

        val dm = DisplayMetrics()
        val manager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        manager.defaultDisplay.getMetrics(dm)
        val screenWidthPx = dm.widthPixels //宽度 像素
        val screenHeightPx = dm.heightPixels

        // 抗锯齿
        gridPaint = Paint()
        gridPaint?.isAntiAlias = true
        // 防止抖动
        gridPaint?.isDither = true
        gridPaint?.color = ContextCompat.getColor(context, R.color.divider_color)
        fillPaint = Paint()
        fillPaint?.isAntiAlias = true
        fillPaint?.isDither = true
        fillPaint?.color = ContextCompat.getColor(context, R.color.color_0AF6D3)
        // 绘制边框
        borderPaint = Paint()
        borderPaint?.isAntiAlias = true
        borderPaint?.isDither = true
        borderPaint?.color = ContextCompat.getColor(context, R.color.error)
        borderPaint?.style = Paint.Style.STROKE
        borderPaint?.strokeWidth = 10f
    }

    /**
     * 加锁，否则在多线程环境下容易出现并发问题
     */
    @Synchronized
    private fun initItems() {
        // The grid is rebuilt from the current cell size on every measure, and every rebuilt cell
        // keeps the selection its index had before.
        val selectedIndexes = items.filter { it.isSelect }.map { it.index }.toSet()
        items.clear()
        // Rows 0..8 and columns 0..15 give 144 cells, which split into 18 sub-areas of eight.
        for (row in 0..8) {
            for (col in 0..15) {
                // 此处的坐标系是【以左上角为基准的（0，0）】，与绘制的一致
                val rect = RectF(
                    col * cellWidth,
                    row * cellHeight,
                    (col + 1) * cellWidth,
                    (row + 1) * cellHeight
                )
                val careAreaItem = CareAreaItemEntity()
                // Index runs row by row. Row 2, column 5 gives 2 * 16 + 5 = 37, which is sub-area
                // 37 / 8 + 1 = 5 and slot 37 % 8 = 5 of that sub-area's byte.
                careAreaItem.index = row * 16 + col
                careAreaItem.subArea = careAreaItem.index / 8 + 1
                careAreaItem.rect = rect
                careAreaItem.isSelect = careAreaItem.index in selectedIndexes
                careAreaItem.indexX = col
                careAreaItem.indexY = row
                items.add(careAreaItem)
            }
        }
    }


    /**
     * One eight-entry flag array per sub-area, for sub-areas 1 through 18 in order.
     */
    val allAreaCharList: MutableList<BooleanArray>
        get() {
            val aa = ArrayList<BooleanArray>()
            for (i in 0..17) {
                aa.add(getSubAreaSelection(i + 1))
            }
            return aa
        }

    /**
     * A new list on every read, holding the selected cell objects themselves in grid index order.
     */
    val selectItemList: MutableList<CareAreaItemEntity?>
        get() {
            val aa = ArrayList<CareAreaItemEntity?>()
            for (careAreaItemEntity in items) {
                if (careAreaItemEntity.isSelect) {
                    aa.add(careAreaItemEntity)
                }
            }
            return aa
        }

    /**
     * Fills each cell according to its state first, then draws 17 vertical and 10 horizontal lines
     * on top so the borders stay visible over the fills.
     */
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        for (careAreaItemEntity in items) {
            val rect = careAreaItemEntity.rect
            if (careAreaItemEntity.isSelect) {
                fillPaint?.color = ContextCompat.getColor(context, R.color.color_0AF6D3)
                fillPaint?.let { canvas?.drawRect(rect, it) }
            } else {
                fillPaint?.color = ContextCompat.getColor(context, R.color.grid_item_unselected)
                fillPaint?.let { canvas?.drawRect(rect, it) }
            }
        }
        for (i in 0..16) {
            gridPaint?.let { canvas?.drawLine(i * cellWidth, 0f, i * cellWidth, viewHeight, it) }
        }
        for (i in 0..9) {
            gridPaint?.let { canvas?.drawLine(0f, i * cellHeight, viewWidth, i * cellHeight, it) }
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        if (regionWidth != 0 && regionHeight != 0) {
            val w = regionWidth
            val h = regionHeight
            viewWidth = w.toFloat()
            viewHeight = h.toFloat()
            setMeasuredDimension(w, h)
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
            viewWidth = measuredWidth.toFloat()
            viewHeight = measuredHeight.toFloat()
        }
        // A 1600 by 900 view gives cells of 100 by 100 pixels.
        cellWidth = viewWidth / 16 //单元格宽度
        cellHeight = viewHeight / 9 //单元格高度
        // A clickable view makes super.onTouchEvent return true, so this view keeps receiving move
        // and up events after a down.
        isClickable = true
        initItems()
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        // With touch disabled, events go to default handling and no selection changes.
        if (!canTouch) {
            return super.onTouchEvent(event)
        }
        when (event?.action) {
            MotionEvent.ACTION_DOWN -> {
                val downUUID = System.currentTimeMillis()
                items.forEach { it.downUUID = downUUID }

                for (item in items) {
                    val rect = item.rect
                    val x = event.x
                    val y = event.y
                    item.downUUID = downUUID
                    // The bounds test is strict, so a touch exactly on a grid line hits no cell
                    // and leaves selecting as the previous gesture set it.
                    if (x > rect.left && x < rect.right && y > rect.top && y < rect.bottom) {
                        // 当前事件落在条目上

                        selecting = !item.isSelect
                        item.isSelect = selecting

                        break
                    }
                }

                // 重置
                touchPath.reset()
                touchPath.moveTo(event.x, event.y)

                postInvalidate()

                selectListener?.onSelectionChanged()
            }

            MotionEvent.ACTION_MOVE -> {
                // Each move both extends the stroke for the enclosure check on release and paints
                // the cell under the finger right away.
                touchPath.lineTo(event.x, event.y)
                applySelectionAt(event)
            }

            MotionEvent.ACTION_UP -> {
                findItemAt(event.x.toInt(), event.y.toInt())
                // On release the enclosed area is filled, then the listener is told once more.
                selectItemsInPath()
                selectListener?.onSelectionChanged()
            }

            MotionEvent.ACTION_CANCEL -> {
                // A cancel still closes the stroke and fills it, but no listener call follows.
                touchPath.lineTo(event.x, event.y)
                selectItemsInPath()
            }

            else -> {}
        }

        return super.onTouchEvent(event)
    }

    fun setSelectChangeListener(listener: SelectChangeListener) {
        this.selectListener = listener
    }

    interface SelectChangeListener {
        open fun onSelectionChanged()
    }

    /**
     * Sets each cell from its sub-area's byte, taken from position subArea - 1, so the array needs
     * at least 18 entries. The cell is selected only when slot index % 8 of the ByteTools result
     * holds 1. A null result counts as all zeros and clears that sub-area's cells.
     */
    fun setSelectionFromBytes(array: ByteArray) {
        for (careAreaItemEntity in items) {
            var booleanArray: ByteArray? = ByteTools.getBooleanArray(array[careAreaItemEntity.subArea - 1])
            if (null == booleanArray) {
                booleanArray = ByteArray(8)
            }
            for (slot in 0..<booleanArray.size) {
                var bit = booleanArray[slot]
                if (slot == careAreaItemEntity.index % 8) {

                    careAreaItemEntity.isSelect = (bit.toInt() == 1)
                }
            }
        }
        postInvalidate()
    }




    /**
     * Gives every cell under the event point the gesture's target state, then redraws and notifies
     * the listener. A null event is treated as the point (0, 0).
     */
    private fun applySelectionAt(event: MotionEvent?) {
        for (item in items) {
            val rect = item.rect
            val x = event?.x ?: 0f
            val y = event?.y ?: 0f
            if (x > rect.left && x < rect.right && y > rect.top && y < rect.bottom) {
                // 当前事件落在条目上
                item.isSelect = selecting
            }
        }
        postInvalidate()
        selectListener?.onSelectionChanged()
    }

    //此处的坐标系是【以左上角为基准的（0，0）】，与绘制的一致
    private fun findItemAt(x: Int, y: Int): CareAreaItemEntity? {
        // Returns the first cell whose rectangle strictly contains the point, or null for points
        // on grid lines or outside the grid.
        for (item in items) {
            val rect = item.rect
            if (x > rect.left && x < rect.right && y < rect.bottom && y > rect.top) {
                // 当前事件落在条目上
                return item
            }
        }
        return null
    }

    fun clearSelection() {
        for (item in items) {
            item.isSelect = false
        }
        postInvalidate()
    }
}
