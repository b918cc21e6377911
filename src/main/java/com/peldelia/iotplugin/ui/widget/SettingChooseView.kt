/*
 * Builds a vertical list with one SettingChooseContentView for each child of the given entity,
 * styling rows by their position. Row clicks are passed to the OnChooseViewClickListener as
 * onItemSelected. The shown selection changes only when a caller passes an item to setCheckedItem,
 * which checks the matching row and unchecks the others.
 */
package com.peldelia.iotplugin.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import com.raltara.diplibrary.R
import com.peldelia.iotplugin.entity.SettingItemEntity

class SettingChooseView : LinearLayout {
    private var data: SettingItemEntity? = null
    private var listener: OnChooseViewClickListener? = null
    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        orientation = VERTICAL
    }

    fun setCheckedItem(item: SettingItemEntity) {
        // Items not in the current childList are ignored and leave the shown selection as it is;
        // both contains and the per-row comparison use equals.
        if (data?.childList?.contains(item) == true) {
            for(index in 0 until childCount){
                var view = getChildAt(index)
                if((view is SettingChooseContentView)) {
                    view.setChecked(item == view.getData())
                }
            }
        }
    }

    fun setData(data: SettingItemEntity) {
        this.data = data
        // An empty childList stores the data but keeps the rows built earlier.
        if (data.childList.isEmpty()) {
            return
        }
        removeAllViews()
        addContentViews()
    }

    fun setOnChooseViewClickListener(listener: OnChooseViewClickListener) {
        this.listener = listener
    }

    private fun addContentViews() {
        data?.childList?.also {
            it.forEachIndexed { index, item ->
                var view = SettingChooseContentView(context)
                view.setData(item)
                // The listener field is read at click time, so a listener set after setData is
                // still used.
                view.setOnChooseContentClickListener(object : SettingChooseContentView.OnChooseContentClickListener{
                    override fun onItemClick(item: SettingItemEntity) {
                        listener?.onItemSelected(item)
                    }

                })
                var padding = context.resources.getDimensionPixelSize(R.dimen.dp_4)
                // A single row is rounded on all sides, with top and bottom padding. With three
                // rows, index 0 gets the top-rounded shape and top padding, and index 2 gets the
                // bottom-rounded shape and bottom padding. Index 1 gets a flat colour and its
                // padding is unchanged.
                if (it.size == 1) {
                    view.setBackgroundResource(R.drawable.shape_ffffff_4)
                    view.setPadding(0,padding,0,padding)
                } else {
                    if (index == 0) {
                        view.setBackgroundResource(R.drawable.shape_ffffff_top_4)
                        view.setPadding(0,padding,0,0)
                    } else if (index == it.size - 1) {
                        view.setBackgroundResource(R.drawable.shape_ffffff_btm_4)
                        view.setPadding(0,0,0,padding)
                    }else {
                        view.setBackgroundColor(ContextCompat.getColor(context,R.color.dip_F5F5F5))
                    }
                }
                addView(view)
            }
        }
    }

    interface OnChooseViewClickListener {
        fun onItemSelected(item: SettingItemEntity)
    }
}
