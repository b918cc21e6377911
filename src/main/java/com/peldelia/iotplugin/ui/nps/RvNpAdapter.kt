/*
 * Shows a question's answer options in a RecyclerView and keeps each option's isSelect flag in
 * step with taps: one choice for type "option", free toggling for "multioption". After a tap it
 * asks the owning NpsAnswerFragment to show or hide the feedback input for options whose
 * feedback_flag is "true", then to refresh its next-step state. Call setViewType before rows are
 * created to pick the layout, and updateData to load the options together with their question.
 */
package com.peldelia.iotplugin.ui.nps

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.peldelia.iotplugin.R
import com.peldelia.iotplugin.entity.QuestionInfoEntity
import com.peldelia.iotplugin.entity.QuestionOptionsEntity
import com.peldelia.iotplugin.tools.BasicTools

class RvNpAdapter(
    private val context: Context?,
    val cFragment: NpsAnswerFragment,
) : RecyclerView.Adapter<QuestionViewHolder>() {
    /**
     * One view type is used for every row and is set through setViewType; 2 picks the
     * single-answer layout, and any other value picks the multi-answer one.
     */
    private var viewType: Int = 0
    val items = mutableListOf<QuestionOptionsEntity>()
    private var questionInfo: QuestionInfoEntity? = null

    override fun getItemCount() = items.size

    override fun getItemViewType(position: Int) = viewType

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): QuestionViewHolder {
        val itemView = if (viewType == 2) {
            LayoutInflater.from(context).inflate(R.layout.item_nps_answer_single, parent, false)
        } else {
            LayoutInflater.from(context).inflate(R.layout.item_nps_answer_multi, parent, false)
        }
        return QuestionViewHolder(itemView, viewType)
    }

    override fun onBindViewHolder(holder: QuestionViewHolder, position: Int) {
        val item = items[position]
        // The row text is the name, with the remark appended when one is present.
        var content = BasicTools.replaceNullAndString(item.name)
        if (!TextUtils.isEmpty(item.remark)) {
            content += item.remark
        }
        holder.titleView.text = content
        // Only "option" and "multioption" questions show selection state; any other type, or a
        // null question, draws plain text and ignores taps.
        when (questionInfo?.type) {
            "option" -> {
                holder.radioButton?.isChecked = item.isSelect
            }
            "multioption" -> {
                if (item.isSelect) {
                    holder.iconView?.setImageResource(R.drawable.question_checkbox_checked)
                } else {
                    holder.iconView?.setImageResource(R.drawable.question_checkbox_uncheck)
                }
                // Binding alone shows or hides the fragment's feedback input for flagged rows, so
                // a redraw also restores that input's visibility.
                if (item.isSelect && "true" == item.feedback_flag) {
                    cFragment.showInputAndScroll()
                } else if (!item.isSelect && "true" == item.feedback_flag) {
                    cFragment.hideInputLayout()
                }
            }
        }
        holder.itemRootLayout.setOnClickListener {
            when (questionInfo?.type) {
                "option" -> {
                    cFragment.hideInputLayout()
                    for (entity in items) {
                        entity.isSelect = false
                    }
                    item.isSelect = true
                    notifyDataSetChanged()
                    if (item.isSelect && "true" == item.feedback_flag) {
                        cFragment.showInputAndScroll()
                    }
                    cFragment.refreshNextState()
                }
                "multioption" -> {
                    // Multiple choice toggles just this row; position is the value captured when
                    // the row was bound.
                    item.isSelect = !item.isSelect
                    notifyItemChanged(position)
                    if (item.isSelect && "true" == item.feedback_flag) {
                        cFragment.showInputAndScroll()
                    } else if (!item.isSelect && "true" == item.feedback_flag) {
                        cFragment.hideInputLayout()
                    }
                    cFragment.refreshNextState()
                }
            }
        }
    }

    fun setViewType(type: Int) {
        this.viewType = type
    }

    fun updateData(list: List<QuestionOptionsEntity>, questionInfo: QuestionInfoEntity?) {
        this.questionInfo = questionInfo
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }
}
