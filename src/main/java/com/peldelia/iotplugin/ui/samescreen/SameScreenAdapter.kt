/*
 * Binds SameScreenDevice items to the same_screen_item row through BaseQuickAdapter's convert
 * hook. Each row shows the device name and takes its invite label, background and text opacity
 * from the item's flags.
 */
package com.peldelia.iotplugin.ui.samescreen

import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.peldelia.iotplugin.R
import com.peldelia.iotplugin.entity.SameScreenDevice

class SameScreenAdapter : BaseQuickAdapter<SameScreenDevice, BaseViewHolder>(R.layout.same_screen_item) {

    override fun convert(holder: BaseViewHolder, item: SameScreenDevice) {
        val device = item.deviceInfo
        // A null deviceInfo passes null as the text.
        holder.setText(R.id.deviceNameText, device?.deviceName)
        // The inviting label shows only while isSameScreen is true; setGone with true hides it and
        // frees its space.
        if (item.isSameScreen) {
            holder.setGone(R.id.inviting, false)
        } else {
            holder.setGone(R.id.inviting, true)
        }

        // Each branch sets a background, so a reused holder does not keep the previous item's
        // highlight.
        if (item.isSelect) {
            holder.getView<ConstraintLayout>(R.id.root_layout).setBackgroundResource(R.drawable.ri_bg_same_pic_device)
        } else {
            holder.getView<ConstraintLayout>(R.id.root_layout).setBackgroundResource(R.drawable.ri_bg_item_pic)
        }

        // The entry at listIndex 0 draws both texts at 0.5f opacity; every other index restores
        // 1.0f.
        if (item.listIndex == 0) {
            holder.getView<AppCompatTextView>(R.id.deviceNameText).alpha = 0.5f
            holder.getView<AppCompatTextView>(R.id.inviting).alpha = 0.5f
        } else {
            holder.getView<AppCompatTextView>(R.id.deviceNameText).alpha = 1.0f
            holder.getView<AppCompatTextView>(R.id.inviting).alpha = 1.0f
        }
    }

}
