/*
 * A settings row that shows a title, an optional tip and content text, a trailing arrow and a
 * divider. The constructor inflates the row into this LinearLayout and then applies any XML
 * attributes. setData overwrites all of these views from a SettingItemEntity and keeps the entity.
 * After that, the title and content setters write into both the entity and the views, and the
 * getters read the entity first. setEnabled passes the enabled state on to the three text views
 * through setViewEnabled.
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
import com.peldelia.iotplugin.databinding.ViewSettingJumpBinding
import com.peldelia.iotplugin.entity.SettingItemEntity

class SettingJumpView : LinearLayout{
    private val binding:ViewSettingJumpBinding
    /**
     * Null until setData runs. While it is null, getTitle and getContent read the text views
     * instead.
     */
    private var settingItem:SettingItemEntity? = null
    constructor(context: Context) : this(context,null)

    constructor(context: Context,attrs: AttributeSet?) : super(context, attrs){
        // attachToRoot is true, so the inflated children go straight into this LinearLayout. The
        // binding must be set up before any attribute below can touch it.
        binding = ViewSettingJumpBinding.inflate(LayoutInflater.from(context), this,true)
        attrs?.let {
            // Attribute indices within R.styleable.SettingJumpView
            val array = context.obtainStyledAttributes(it, R.styleable.SettingJumpView)
            val title = array.getString(6)
            val tip = array.getString(7)
            val content = array.getString(0)
            // The "invisible" flags default to false, so the arrow and divider show unless the
            // attribute asks to hide them.
            val arrowInvisible = array.getBoolean(4, false)
            val dividerInvisible = array.getBoolean(3, false)
            // 0 means the attribute is unset. Only a positive pixel value from getDimension
            // replaces the text size set in the layout.
            val titleTextSize = array.getDimension(8, 0f)
            val contentTextSize = array.getDimension(1, 0f)
            val tipTextSize = array.getDimension(5,0f)
            val marginVisible = array.getBoolean(2,false)
            array.recycle()
            binding.tvTitle.text = title
            // Tip and content are made visible only when their attribute is present. Otherwise the
            // view keeps the visibility from the layout.
            tip?.let {
                binding.tvTip.text = tip
                binding.groupTip.visibility = View.VISIBLE
            }
            content?.let {
                binding.tvContent.text = content
                binding.tvContent.visibility = View.VISIBLE
            }
            // From XML a hidden arrow is GONE and frees its space. setData hides it as INVISIBLE,
            // which keeps the space.
            binding.ivRight.visibility = if(arrowInvisible) View.GONE else View.VISIBLE
            binding.divider025.root.visibility = if (dividerInvisible) View.GONE else View.VISIBLE
            if(titleTextSize > 0){
                binding.tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX,titleTextSize)
            }
            if(contentTextSize > 0){
                binding.tvContent.setTextSize(TypedValue.COMPLEX_UNIT_PX,contentTextSize)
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
        gravity = Gravity.CENTER_VERTICAL
    }

    fun setData(data:SettingItemEntity){
        settingItem = data
        // Sets every row view from the entity, so values from XML attributes do not survive a call
        // to setData.
        binding.divider025.root.visibility = if (data.dividerVisible) VISIBLE else GONE
        binding.tvTitle.text = data.title
        binding.ivHaveNewMsg.visibility = if(data.hasNewMsg) VISIBLE else GONE
        binding.ivRight.visibility = if (data.arrowVisible) VISIBLE else INVISIBLE
        setViewEnabled(data.enabled)
        // isEmpty treats null and "" alike, so both hide the content view.
        if(TextUtils.isEmpty(data.content)){
            binding.tvContent.visibility = GONE
        }else{
            binding.tvContent.visibility = VISIBLE
            binding.tvContent.text = data.content
        }
        if (TextUtils.isEmpty(data.tip)){
            binding.groupTip.visibility = GONE
        }else{
            binding.groupTip.visibility = VISIBLE
            binding.tvTip.text = data.tip
        }
    }

    fun setDividerVisible(isShow: Boolean){
        binding.divider025.root.visibility = if (isShow) View.VISIBLE else View.GONE
    }

    override fun setEnabled(enabled: Boolean) {
        // Calls super first so the row's own enabled flag changes, then updates the child text
        // views.
        super.setEnabled(enabled)
        setViewEnabled(enabled)
    }

    fun setViewEnabled(enabled: Boolean){
        binding.tvTip.setViewEnabled(enabled)
        binding.tvTitle.setViewEnabled(enabled)
        binding.tvContent.setViewEnabled(enabled)

    }

    /**
     * Also writes into the stored entity, because getTitle reads the entity before the view.
     */
    fun setTitle(title: String?){
        settingItem?.also {
            it.title = title
        }
        binding.tvTitle.text = title
    }

    fun getTitle(): String {
        // Before setData this returns the view text. After setData it returns the entity's title,
        // and it falls back to the view text only if that title is null.
        return settingItem?.title?: binding.tvTitle.text.toString()
    }

    /**
     * Only the text changes. If setData hid tvContent because content was empty, the new text
     * stays hidden.
     */
    fun setContent(content: String?){
        settingItem?.also {
            it.content = content
        }
        binding.tvContent.text = content
    }

    fun getContent():String{
        return settingItem?.content ?: binding.tvContent.text.toString()
    }

    companion object
}
