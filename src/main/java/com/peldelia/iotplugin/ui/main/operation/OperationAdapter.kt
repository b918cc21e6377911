/*
 * Binds OperationEntity rows to item_operation_first_layout and offers lookups by operationId.
 * convert first shows either a countdown text or the entity's icon. It then resets the icon tint
 * and text colour and applies a style chosen by the forbiddenStatus code from ResultCodes.
 * notifyOperationChanged and findByOperationId both scan the adapter's data list in order,
 * matching on operationId.
 */
package com.peldelia.iotplugin.ui.main.operation

import android.graphics.Color
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.peldelia.iotplugin.R
import com.peldelia.iotplugin.devicestate.ResultCodes
import com.peldelia.iotplugin.entity.OperationEntity
import com.peldelia.iotplugin.tools.BasicTools
import com.peldelia.iotplugin.ui.widget.newwidget.GlideImageView

class OperationAdapter(operationFragment: OperationFragment) : BaseQuickAdapter<OperationEntity, BaseViewHolder>(R.layout.item_operation_first_layout) {
    override fun convert(baseViewHolder: BaseViewHolder, operationEntity: OperationEntity) {
        val llT: LinearLayout = baseViewHolder.getView(R.id.llT)
        val btnBg: FrameLayout = baseViewHolder.getView(R.id.btnBg)
        val operationTv: TextView = baseViewHolder.getView<AppCompatTextView>(R.id.operationTv)
        val operationIv: GlideImageView = baseViewHolder.getView(R.id.operationIv)
        val operationTime: TextView = baseViewHolder.getView<AppCompatTextView>(R.id.tvOperationTime)
        // A non-zero time replaces the icon with a countdown label. For example, time 5 shows "5"
        // followed by the countdown-seconds string. Time 0 hides the label and loads the drawable
        // from operationRes.
        if (operationEntity.time != 0){
            operationIv.visibility = View.GONE
            operationTime.visibility = View.VISIBLE
            operationTime .text = "${operationEntity.time}${context.getString(R.string.function_countdown_second)}"
        }else{
            operationIv.visibility = View.VISIBLE
            operationTime.visibility = View.GONE
            operationIv.setImageDrawable(ContextCompat.getDrawable(context, operationEntity.operationRes))
        }
        operationTv.text = operationEntity.operationTitle

        // Item views are recycled, so tint and text colour are reset before the branches. Only
        // codeTwoLast changes the text colour, so without this reset a row bound after a
        // codeTwoLast row would keep that colour. Every branch sets alpha, enabled state,
        // background and tint.
        BasicTools.appImageIconColor(operationIv, Color.TRANSPARENT)
        operationTv.setTextColor(context.resources.getColor(R.color.grayTextColor))
        val forbiddenStatus = operationEntity.forbiddenStatus
        if (forbiddenStatus == ResultCodes.codeNoneK) {
            llT.alpha = 1f
            llT.isEnabled = true
            BasicTools.appImageIconColor(operationIv, Color.GRAY)
            btnBg.setBackgroundResource(R.drawable.operation_view_bg2)
        } else if (forbiddenStatus == ResultCodes.codeOneLast) {
            llT.alpha = 0.3f
            llT.isEnabled = true
            btnBg.setBackgroundResource(R.drawable.operation_view_bg2)
            BasicTools.appImageIconColor(operationIv, Color.GRAY)
        } else if (forbiddenStatus == ResultCodes.codeTwoLast) {
            llT.alpha = 1f
            llT.isEnabled = true
            btnBg.setBackgroundResource(R.drawable.operation_view_bg3)
            BasicTools.appImageIconColor(operationIv, Color.WHITE)
            operationTv.setTextColor(context.resources.getColor(R.color.operationDisabledColor))
        } else {
            llT.alpha = 1f
            llT.isEnabled = true
            BasicTools.appImageIconColor(operationIv, Color.GRAY)
            btnBg.setBackgroundResource(R.drawable.operation_view_bg2)
        }
    }

    /**
     * Every entry with a matching id is refreshed, not only the first. index counts adapter
     * positions alongside the iterator.
     */
    fun notifyOperationChanged(operationId : Int){
        val iterator = data.iterator()
        var index : Int = 0
        while (iterator.hasNext()){
            val operation: OperationEntity = iterator.next()
            if (operation.operationId == operationId){
                notifyItemChanged(index)
            }
            index++
        }
    }

    /**
     * Returns the first entry with that id, or null when none has it.
     */
    fun findByOperationId(operationId: Int): OperationEntity? {
        for (operationEntity in data) {
            if (operationEntity.operationId == operationId) {
                return operationEntity
            }
        }
        return null
    }
}
