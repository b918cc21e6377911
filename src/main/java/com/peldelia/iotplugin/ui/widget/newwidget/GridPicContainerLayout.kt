/*
 * Lays out data-binding item views as a grid inside a FrameLayout, placing each one by its left
 * and top margins. The constructor derives the column count and item size from the window width.
 * setBindings stores the items and tags each root with its list index. addPendingViews then adds
 * only the items not yet matched among the children, appending them after the existing cells.
 * Matching is by tag strings, so setBindings must run before addPendingViews.
 */
package com.peldelia.iotplugin.ui.widget.newwidget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import androidx.databinding.ViewDataBinding
import com.peldelia.iotplugin.R
import com.peldelia.iotplugin.basic.BaseObserver2
import com.peldelia.iotplugin.tools.DimensTools
import io.reactivex.Flowable

class GridPicContainerLayout<T : ViewDataBinding> : FrameLayout {

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        columnCount = 4
        itemWidth = context.resources.getDimensionPixelSize(R.dimen.dp_35)
        itemHeight = context.resources.getDimensionPixelSize(R.dimen.dp_35)
        leftSpacing = context.resources.getDimensionPixelSize(R.dimen.dp_5)
        rightSpacing = context.resources.getDimensionPixelSize(R.dimen.dp_5)
        topSpacing = context.resources.getDimensionPixelSize(R.dimen.dp_5)
        bottomSpacing = context.resources.getDimensionPixelSize(R.dimen.dp_5)
        bindings = ArrayList()
        val list = ArrayList<T>()
        val ta = context.obtainStyledAttributes(attrs, R.styleable.GridPicContainerLayout)
        // Raw indices into the styleable array are used, so each depends on the attribute order in
        // that array; the current values serve as defaults.
        itemWidth = ta.getDimensionPixelSize(5, itemWidth)
        itemHeight = ta.getDimensionPixelSize(1, itemHeight)
        leftSpacing = ta.getDimensionPixelSize(2, leftSpacing)
        rightSpacing = ta.getDimensionPixelSize(3, rightSpacing)
        topSpacing = ta.getDimensionPixelSize(4, topSpacing)
        bottomSpacing = ta.getDimensionPixelSize(0, bottomSpacing)
        ta.recycle()
        // Fit as many columns as the window width allows, then stretch the items to fill the row
        val leftMargin = context.resources.getDimensionPixelSize(R.dimen.dp_48)
        val contentWidth = DimensTools.getWindowSize(context).x - leftMargin
        // Example: content width 960, item width 100 and spacings 10 + 10 give 960 / 120 = 8
        // columns, and (960 − 7 × 20) / 8 = 102, so items become 102 × 102; height is only forced
        // square when the width changes.
        columnCount = contentWidth / (itemWidth + leftSpacing + rightSpacing)
        val realItemWidth = (contentWidth - (columnCount - 1) * (leftSpacing + rightSpacing)) / columnCount
        if (itemWidth != realItemWidth) {
            itemWidth = realItemWidth
            itemHeight = itemWidth
        }
    }

    private var columnCount: Int = 0
    private var itemWidth: Int = 0
    private var itemHeight: Int = 0
    private var leftSpacing: Int = 0
    private var rightSpacing: Int = 0
    private var topSpacing: Int = 0
    private var bottomSpacing: Int = 0
    private val bindings: ArrayList<T>

    fun setBindings(childArrays: List<T>): GridPicContainerLayout<T> {
        bindings.clear()
        bindings.addAll(childArrays)
        bindings.forEachIndexed { i, it ->
            it.root.tag = "" + i
        }
        return this
    }

    // Adds the bindings whose root tag is not yet among the children, placing them in the grid
    fun addPendingViews() {
        Flowable.fromIterable(bindings)
            .flatMap { binding: T ->
                val count = childCount
                // A binding counts as shown when any child carries the same tag string, so
                // matching is by index string, not by view identity.
                val isShow = (0 until count)
                    .map { getChildAt(it) }
                    .any { binding.root.tag.toString().equals(it.tag.toString()) }
                if (isShow) {
                    Flowable.empty()
                } else {
                    Flowable.just(binding)
                }
            }
            .subscribe(object : BaseObserver2<T>() {
                // Starts at the child count, so new items go into the cells after the ones already
                // added.
                var index = childCount

                override fun onNext(it: T) {
                    super.onNext(it)

                    val layoutParams = LayoutParams(itemWidth, itemHeight)
                    // With 4 columns, index 5 lands in column 1, row 1, so left is one cell pitch
                    // (item width plus left and right spacing) and top is one row pitch.
                    val curCol = index % columnCount
                    val curRow = index / columnCount
                    val left = (leftSpacing + rightSpacing + itemWidth) * curCol
                    val top = (topSpacing + bottomSpacing + itemHeight) * curRow
                    layoutParams.leftMargin = left
                    layoutParams.topMargin = top
                    it.root.layoutParams = layoutParams
                    // The tag is replaced by the cell index, which later calls compare against.
                    it.root.tag = "" + (index)
                    addView(it.root)
                    index++
                }
            })
        // Visibility is set from the bindings list, after the adds.
        visibility = if (bindings.size == 0) {
            View.GONE
        } else {
            View.VISIBLE
        }
    }

}
