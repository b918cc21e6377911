/*
 * Shows a list of strings in a plain PopupWindow and lets callers place it by several rules; the
 * content is inflated once and wired in init. initContent fixes the window width, background and
 * outside-touch dismissal, and attaches a RecycleListAdapter to the RecyclerView. Each show method
 * first replaces the adapter's data, then computes offsets from measured sizes and dimension
 * resources. The adapter reads selectedPosition and itemClickListener from its owner, so a tap
 * reports the row index and dismisses the popup.
 */
package com.peldelia.iotplugin.ui.widget.window

import android.annotation.SuppressLint
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.raltara.diplibrary.R
import com.peldelia.iotplugin.AppBasics
import com.peldelia.iotplugin.databinding.PopupWindowListBinding

class ListPopupWindow(val context: Context) {
    companion object {
        /**
         * Nested in the companion but holding its owner, so it can read the owner's private
         * selection state and listener.
         */
        class RecycleListAdapter(val listPopupWindow: ListPopupWindow) :
            BaseQuickAdapter<String, BaseViewHolder>(R.layout.itme_popup_window_list) {

            init {
                // 设置item点击
                setOnItemClickListener { _, _, position ->
                    listPopupWindow.itemClickListener?.onItemSelected(position)
                    listPopupWindow.dismiss()
                }
            }


            override fun convert(holder: BaseViewHolder, item: String) {
                val containerLayout = holder.getView<ConstraintLayout>(com.peldelia.iotplugin.R.id.idItemContainerLayout)
                val titleTv = holder.getView<AppCompatTextView>(com.peldelia.iotplugin.R.id.id_title_tv)
                // layoutPosition is matched against the owner's selection; the default -1 matches
                // no row, so nothing is highlighted until setSelectedPosition is called with an
                // index.
                if (holder.layoutPosition == listPopupWindow.selectedPosition) {
                    containerLayout.setBackgroundResource(R.drawable.shape_ffffff_335291ff_r14_bg)
                    titleTv.setTextColor(ContextCompat.getColor(context, R.color.list_item_selected_text_color))
                } else {
                    containerLayout.setBackgroundResource(R.color.white)
                    titleTv.setTextColor(
                        ContextCompat.getColor(context, R.color.list_item_text_color))
                }
                holder.setText(com.peldelia.iotplugin.R.id.id_title_tv, item)
            }

        }
    }

    @delegate:SuppressLint("InflateParams")
    private val viewBinding: PopupWindowListBinding by lazy {
        PopupWindowListBinding.inflate(LayoutInflater.from(context))
    }
    private val popupWindow: PopupWindow by lazy {
        PopupWindow()
    }
    private var adapter: RecycleListAdapter? = null

    private var selectedPosition = -1
    private var itemClickListener: OnItemSelectListener? = null
    private val popupWidth = context.resources.getDimensionPixelSize(R.dimen.dp_128)

    init {
        initContent()
    }

    interface OnItemSelectListener {
        fun onItemSelected(position: Int)
    }

    fun initContent() {
        val contentLayout = viewBinding.root
        val p16dp = context.resources.getDimensionPixelSize(R.dimen.dp_16)
        val p5dp = context.resources.getDimensionPixelSize(R.dimen.dp_5)
        // Width adds 16dp and 5dp on each side to the dp_128 list width; with dimensions of 128,
        // 16 and 5 pixels this gives 128 + 32 + 10 = 170.
        popupWindow.width = popupWidth + p16dp * 2 + p5dp * 2
        popupWindow.height = ViewGroup.LayoutParams.WRAP_CONTENT
        val drawable = ContextCompat.getDrawable(context, R.color.white)
        popupWindow.setBackgroundDrawable(drawable)
        popupWindow.isOutsideTouchable = true

        contentLayout.measure(
            View.MeasureSpec.UNSPECIFIED,
            View.MeasureSpec.UNSPECIFIED
        )

        val contentWidth = contentLayout.measuredWidth
        val contentHeight = contentLayout.measuredHeight

        popupWindow.contentView = contentLayout

        with(viewBinding.idRecycleLayout.idRecycleView) {
            layoutManager = LinearLayoutManager(
                this@ListPopupWindow.context,
                LinearLayoutManager.VERTICAL, false
            )
            setBackgroundColor(
                ContextCompat.getColor(this@ListPopupWindow.context, R.color.white)
            )
            // The adapter is set on the RecyclerView and also kept in the field that every show
            // method uses to swap data.
            adapter = RecycleListAdapter(this@ListPopupWindow).also {
                this@ListPopupWindow.adapter = it
            }
        }
    }

    fun isShowing(): Boolean {
        return popupWindow.isShowing
    }

    /**
     * Only stores the index; rows pick it up when they are next bound, which happens when a show
     * method replaces the data.
     */
    fun setSelectedPosition(position: Int) {
        selectedPosition = position
    }

    fun setItemClickListener(listener: OnItemSelectListener): ListPopupWindow {
        itemClickListener = listener
        return this
    }

    fun showDropDown(anchorView: View?, data: List<String>): PopupWindow {
        adapter?.setNewInstance(data.toMutableList())
        val p16dp = context.resources.getDimensionPixelSize(R.dimen.dp_16)
        val p5dp = context.resources.getDimensionPixelSize(R.dimen.dp_5)
        // Negative offsets pull the window left by 5dp + 16dp and up by 16dp from the anchor's
        // bottom-left; with 16 and 5 pixels that is x -21, y -16.
        popupWindow.showAsDropDown(anchorView, -(p5dp + p16dp), -p16dp, Gravity.NO_GRAVITY)
        return popupWindow
    }

    fun showDropDownMeasured(anchorView: View?, data: List<String>): PopupWindow {
        adapter?.setNewInstance(data.toMutableList())
        val p16dp = context.resources.getDimensionPixelSize(R.dimen.dp_16)

        val p5dp = context.resources.getDimensionPixelSize(R.dimen.dp_5)

        // Height of the list content plus its vertical margins, measured unconstrained, so it may
        // differ from the laid-out height.
        val listHeight =
            viewBinding.idListContentLayout.run {
                measure(
                    View.MeasureSpec.UNSPECIFIED,
                    View.MeasureSpec.UNSPECIFIED
                )
                measuredHeight + ((this.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin ?: 0) + ((this.layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin ?: 0)
            }

        val anchorHeight = anchorView?.run {
            measure(
                View.MeasureSpec.UNSPECIFIED,
                View.MeasureSpec.UNSPECIFIED
            )
            this.measuredHeight
        } ?: 0

        // Moving up by list, anchor and two 16dp steps opens the list above the anchor, e.g. list
        // 200, anchor 40 and dp_16 16 give -(200 + 40 + 32) = -272.
        val anchorY = -(listHeight + anchorHeight + p16dp * 2)

        popupWindow.showAsDropDown(anchorView, -(p16dp + p5dp), anchorY, Gravity.NO_GRAVITY)
        return popupWindow
    }

    fun showCentered(anchorView: View, relativeView: View, data: List<String>): PopupWindow {
        adapter?.setNewInstance(data.toMutableList())
        val relativeLocation = IntArray(2)
        relativeView.getLocationOnScreen(relativeLocation)

        relativeView.measure(
            View.MeasureSpec.UNSPECIFIED,
            View.MeasureSpec.UNSPECIFIED
        )

        val p16dp = context.resources.getDimensionPixelSize(R.dimen.dp_16)
        val p5dp = context.resources.getDimensionPixelSize(R.dimen.dp_5)
        val p8dp = context.resources.getDimensionPixelSize(R.dimen.dp_8)
        // Starts the popup half the relative view's measured width to the right of the anchor,
        // less 16dp, e.g. width 200 and dp_16 16 give 84; y moves up by two 5dp steps.
        val dropDownOffsetX = relativeView.measuredWidth / 2 - p16dp
        val dropDownOffsetY = -p5dp - p5dp
        popupWindow.showAsDropDown(anchorView, dropDownOffsetX, dropDownOffsetY, Gravity.NO_GRAVITY)

        return popupWindow
    }

    fun dismiss() {
        popupWindow.dismiss()
    }

    /**
     * 根据位置显示
     */
    fun showAtPosition(anchorView: View, relativeView: View, data: List<String>): PopupWindow {
        adapter?.setNewInstance(data.toMutableList())
        val relativeLocation = IntArray(2)
        relativeView.getLocationOnScreen(relativeLocation)

        relativeView.measure(
            View.MeasureSpec.UNSPECIFIED,
            View.MeasureSpec.UNSPECIFIED
        )

        val p5dp = context.resources.getDimensionPixelSize(R.dimen.dp_5)
        val xOffset = relativeLocation[0] - popupWidth
        val yOffset = relativeLocation[1] - p5dp

        if (xOffset < 0) {
            return showCentered(anchorView,relativeView,data)
        }

        popupWindow.showAtLocation(anchorView, Gravity.NO_GRAVITY, xOffset, yOffset)
        return popupWindow
    }

    /**
     * 可伸缩
     */
    fun showAdaptive(anchorView: View, relativeView: View, data: List<String>): PopupWindow {
        adapter?.setNewInstance(data.toMutableList())
        val p16dp = context.resources.getDimensionPixelSize(R.dimen.dp_16)

        val p5dp = context.resources.getDimensionPixelSize(R.dimen.dp_5)

        // Measures only the list card and its vertical margins to get the height used for the
        // overflow check below.
        val listHeight =
            viewBinding.idListCard.run {
                measure(
                    View.MeasureSpec.UNSPECIFIED,
                    View.MeasureSpec.UNSPECIFIED
                )
                measuredHeight + ((this.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin ?: 0) + ((this.layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin ?: 0)
            }

        val point = IntArray(2)
        relativeView.getLocationOnScreen(point)

        var yOffset = -p16dp

        // If the list would reach past AppBasics.getDimenMax() below relativeView's screen top, it
        // opens upward instead, e.g. list 300, view 50 and dp_16 16 give -(300 + 50 - 16) = -334.
        if (point[1] + listHeight + relativeView.height> AppBasics.getDimenMax()) {
            yOffset = -(listHeight + relativeView.height - p16dp)
        }

        popupWindow.showAsDropDown(relativeView, -p16dp, yOffset, Gravity.NO_GRAVITY)
        return popupWindow
    }
}
