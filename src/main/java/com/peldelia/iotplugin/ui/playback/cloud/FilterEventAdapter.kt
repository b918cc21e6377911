/*
 * Binds each cloud event filter option to a text row. Every row except the first gets a left icon,
 * which is the item's own drawable or a default arrow when res is 0. The row background shows
 * whether the option is selected, and the text shows its name.
 */
package com.peldelia.iotplugin.ui.playback.cloud

import android.annotation.SuppressLint
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.peldelia.iotplugin.R
import com.peldelia.iotplugin.entity.CloudEventFilterEntity

class FilterEventAdapter :
    BaseQuickAdapter<CloudEventFilterEntity, BaseViewHolder>(R.layout.item_filter_event) {

    @SuppressLint("UseCompatLoadingForDrawables")
    override fun convert(helper: BaseViewHolder, item: CloudEventFilterEntity) {
        val textView = helper.getView<AppCompatTextView>(R.id.tv_filter)
        if (helper.adapterPosition != 0){
            val res = if (item.res == 0) R.drawable.item_list_arrow else item.res
            val drawable = ContextCompat.getDrawable(context, res)
            // setCompoundDrawables draws nothing for a drawable without bounds, so the bounds are
            // set to the drawable's own minimum size.
            drawable?.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
            textView.setCompoundDrawables(drawable, null, null, null)
        } else {
            // The icon is cleared explicitly because a recycled row may still hold one from an
            // earlier position.
            textView.setCompoundDrawables(null, null, null, null)
        }
        if (item.isSelect) {
            textView.setBackgroundResource(R.drawable.shape_device_ability_check_bk)
        } else {
            textView.setBackgroundResource(R.drawable.shape_device_ability_normal_bk)
        }
        helper.setText(R.id.tv_filter, item.name)
    }
}
