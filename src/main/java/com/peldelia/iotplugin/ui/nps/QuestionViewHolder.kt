/*
 * Holds the views of one question option row in a RecyclerView. The title and the root layout must
 * exist in every row layout, or the !! throws. viewType 2 sets only iconView and any other type
 * sets only radioButton, so callers must null-check the one they use.
 */
package com.peldelia.iotplugin.ui.nps

import android.view.View
import android.widget.LinearLayout
import android.widget.RadioButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.peldelia.iotplugin.R

class QuestionViewHolder: RecyclerView.ViewHolder {

    var titleView: AppCompatTextView
        private set
    var itemRootLayout: LinearLayout
        private set
    var iconView: AppCompatImageView? = null
        private set
    var radioButton: RadioButton? = null
        private set

    constructor(itemView: View, viewType: Int) : super(itemView) {
        titleView = itemView.findViewById<AppCompatTextView>(R.id.id_title_tv)!!
        itemRootLayout = itemView.findViewById<LinearLayout>(R.id.id_item_root_layout)!!
        // Either lookup can still return null when the layout lacks that ID.
        if (viewType == 2) {
            iconView = itemView.findViewById(R.id.id_subject_radio_btn)
        } else {
            radioButton = itemView.findViewById(R.id.id_subject_radio_btn_1)
        }

    }



}
