/*
 * A settings row with a title, optional content and tip text, a divider and a switch whose state
 * is driven from outside. The constructor inflates the row, applies XML attributes and connects
 * the switch click to a listener. A click only puts the switch into its loading state and calls
 * the listener. The caller then sets the real state through switchState or setData. setData fills
 * the views from a SettingItemEntity but does not keep the entity.
 */
package com.peldelia.iotplugin.ui.widget

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import com.peldelia.iotplugin.R
import com.peldelia.iotplugin.databinding.ViewSettingSwitchBinding
import com.peldelia.iotplugin.entity.SettingItemEntity
import com.peldelia.iotplugin.tools.DimensTools

class SettingSwitchView : LinearLayout{
    private val binding:ViewSettingSwitchBinding
    /**
     * Set only through setOnSwitchViewClickListener. While it is null, tapping the switch changes
     * nothing.
     */
    private var listener:SwitchClickListener? = null
    /**
     * The setter copies each new state onto the switch view. The default, SWITCH_LOADING, reaches
     * the view only through the self-assignment in the constructor.
     */
    var switchState: SwitchView.SwitchViewStatus = SwitchView.SwitchViewStatus.SWITCH_LOADING
        set(value) {
            field = value
            binding.svSwitch.modeState = value
        }
    constructor(context: Context) : this(context,null)

    constructor(context: Context,attrs: AttributeSet?) : super(context,attrs){
        binding = ViewSettingSwitchBinding.inflate(LayoutInflater.from(context), this,true)
        attrs?.let {
            // Attribute indices within R.styleable.SettingSwitchView
            val array = context.obtainStyledAttributes(it,R.styleable.SettingSwitchView)
            val title = array.getString(5)
            val tip = array.getString(6)
            val content = array.getString(0)
            val dividerInvisible = array.getBoolean(3,false)
            val titleTextSize = array.getDimension(7, 0f)
            val contentTextSize = array.getDimension(1, 0f)
            val tipTextSize = array.getDimension(4,0f)
            val marginVisible = array.getBoolean(2,false)
            array.recycle()
            binding.tvSwitchTitle.text = title
            binding.tvContentIntroduce.text = content
            // isEmpty hides the view for both a null and an empty attribute string.
            binding.tvContentIntroduce.visibility = if (TextUtils.isEmpty(content)) View.GONE else View.VISIBLE
            binding.tvTip.text = tip
            binding.groupTip.visibility = if (TextUtils.isEmpty(tip)) View.GONE else View.VISIBLE
            binding.divider025.root.visibility = if (dividerInvisible) View.GONE else View.VISIBLE
            if(titleTextSize > 0){
                binding.tvSwitchTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX,titleTextSize)
            }
            if(contentTextSize > 0){
                binding.tvContentIntroduce.setTextSize(TypedValue.COMPLEX_UNIT_PX,contentTextSize)
            }
            if(tipTextSize > 0){
                binding.tvTip.setTextSize(TypedValue.COMPLEX_UNIT_PX,tipTextSize)
            }
            if(marginVisible){
                binding.idTopView.visibility = View.VISIBLE
                binding.idBottomView.visibility = View.VISIBLE
            }else{
                binding.idTopView.visibility = View.GONE
                binding.idBottomView.visibility = View.GONE
            }
        }
        binding.svSwitch.setOnClickListener {
            listener?.let {
                // The switch goes into loading before the listener runs, so the listener sees the
                // row already waiting for the outcome.
                binding.svSwitch.modeState = SwitchView.SwitchViewStatus.SWITCH_LOADING
                it.onSwitchClick()
            }
        }
        // A property initializer does not call the custom setter. Assigning the value to itself
        // runs the setter, so the initial state is pushed onto the switch.
        switchState = switchState
        gravity = Gravity.CENTER_VERTICAL
    }

    fun setData(data:SettingItemEntity){
        binding.divider025.root.visibility = if (data.dividerVisible) VISIBLE else GONE
        binding.tvSwitchTitle.text = data.title
        // Sets modeState directly and bypasses the switchState setter, so switchState keeps its
        // previous value.
        binding.svSwitch.modeState = data.switchStatus
        setSwitchEnable(data.enabled)
        // Only null hides the tip here. An empty string shows the tip group with blank text,
        // unlike the isEmpty checks in the constructor.
        if(null == data.tip){
            binding.groupTip.visibility = GONE
        }else{
            binding.groupTip.visibility = VISIBLE
            binding.tvTip.text = data.tip
        }
        // A resource id of 0 means no end drawable. The padding follows: 5dp when titleTipDrawRes
        // is non-zero, and 0 when it is 0.
        binding.tvSwitchTitle.setCompoundDrawablesRelativeWithIntrinsicBounds(0,0,data.titleTipDrawRes,0)
        binding.tvSwitchTitle.compoundDrawablePadding = DimensTools.dip2px(context,if(data.titleTipDrawRes != 0) 5f else 0f)
    }

    /**
     * This sets isEnabled on the title and switch. setData instead goes through setSwitchEnable,
     * which uses setViewEnabled.
     */
    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        binding.tvSwitchTitle.isEnabled = enabled
        binding.svSwitch.isEnabled = enabled
    }

    fun setOnSwitchViewClickListener(listener: SwitchClickListener){
        this.listener = listener
    }

    fun setSwitchEnable(enable:Boolean){
        binding.tvSwitchTitle.setViewEnabled(enable)
        binding.svSwitch.setViewEnabled(enable)
    }


    /**
     * Declared as a fun interface, so a Kotlin lambda can be passed to
     * setOnSwitchViewClickListener.
     */
    fun interface SwitchClickListener{
        fun onSwitchClick()
    }

    companion object
}
