/*
 * Shows one selectable row for a SettingItemEntity. setData fills the title, the optional tip, the
 * radio state and the divider from the entity, and wires up the row click. A click on an unchecked
 * row is only reported to the listener; the radio and the entity's checked flag change only
 * through setChecked, which SettingChooseView.setCheckedItem calls.
 */
package com.peldelia.iotplugin.ui.widget

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.peldelia.iotplugin.databinding.ViewSettingChooseContentBinding
import com.peldelia.iotplugin.entity.SettingItemEntity

class SettingChooseContentView : ConstraintLayout, View.OnClickListener {
    /**
     * Inflated and attached to this layout when the object is created, so the child views exist
     * before setData runs.
     */
    private val binding =
        ViewSettingChooseContentBinding.inflate(LayoutInflater.from(context), this, true)

    private var data: SettingItemEntity? = null
    fun getData(): SettingItemEntity? {
        return data
    }


    private var listener: OnChooseContentClickListener? = null

    constructor(context: Context) : this(context, null)

    /**
     * Writes the state to both the radio button and the bound entity, so a later click sees the
     * new checked flag.
     */
    fun setChecked(checked: Boolean){
        binding.rbCheck.isChecked = checked

        data?.also {
            it.checked = checked
        }
    }

    fun setData(data: SettingItemEntity){
        this.data = data
        binding.tvTitle.text = data.title

        // Hides the tip group when the tip is null or empty.
        binding.groupTip.visibility = if (TextUtils.isEmpty(data.tip)) View.GONE else View.VISIBLE
        binding.tvTip.text = data.tip

        binding.rbCheck.visibility = View.VISIBLE
        binding.rbCheck.isChecked = data.checked

        binding.divider025.root.visibility = if (data.dividerVisible) View.VISIBLE else View.GONE

        // Click handling is attached only here, so a row that never receives data does not react
        // to clicks.
        binding.clContainer.setOnClickListener(this)
    }

    fun setOnChooseContentClickListener(listener: OnChooseContentClickListener) {
        this.listener = listener
    }

    interface OnChooseContentClickListener {
        fun onItemClick(item: SettingItemEntity)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    override fun onClick(v: View?) {
        data?.also {
            // Clicking a row that is already checked does nothing.
            if (it.checked){
                return
            }
            listener?.onItemClick(it)
        }
    }

}
