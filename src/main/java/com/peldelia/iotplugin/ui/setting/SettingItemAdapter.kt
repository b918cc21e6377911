/*
 * Binds SettingItemEntity rows of five view types (0 title, 1 decoration, 2 jump, 3 switch, 4
 * choose) to a RecyclerView and turns child-view taps into OnSettingItemActionListener calls.
 * Callers change a row through findEntity-based setters such as setSwitchStatus, setContent,
 * selectChild and toggleSwitch. Each of these updates the entity, then calls
 * notifyItemBySettingType so convert rebinds that row. convert also rounds card corners per group
 * through applyItemBackground and collapses hidden rows to zero height. Rows are found by
 * settingType, so every lookup and refresh here acts on the first row of a given type.
 */
package com.peldelia.iotplugin.ui.setting

import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.raltara.loglibs.RaltaraLogUtils
import com.peldelia.iotplugin.R
import com.peldelia.iotplugin.entity.SettingItemEntity
import com.peldelia.iotplugin.ui.widget.SettingChooseView
import com.peldelia.iotplugin.ui.widget.SettingJumpView
import com.peldelia.iotplugin.ui.widget.SettingSwitchView
import com.peldelia.iotplugin.ui.widget.SwitchView
import com.peldelia.iotplugin.ui.widget.SwitchView.SwitchViewStatus

/**
 * item适配器
 */
class SettingItemAdapter : BaseMultiItemQuickAdapter<SettingItemEntity, BaseViewHolder>(null) {

    companion object {
        private const val TAG = "SettingItemAdapter"
    }

    /**
     * The parent argument of onDisabledChildClick is null for a row-level disabled tap. For a
     * disabled child tapped inside a type 4 row, it is that row's entity.
     */
    interface OnSettingItemActionListener {
        /**
         * 子项item被选中
         * @param currentParent 当前item所属的父项
         * @param selectedChild 被选中的child
         */
        fun onChildSelected(currentParent: SettingItemEntity, selectedChild: SettingItemEntity)

        /**
         * 点击了disabled child
         * @param parent 如果是单选框形式，则需要获获取到对应的p
         * @param child 点击的child
         */
        fun onDisabledChildClick(parent: SettingItemEntity?, child: SettingItemEntity)

        /**
         * 点击了JumpItem
         */
        fun onJumpClick(entity: SettingItemEntity)

        /**
         * 点击了Switch
         */
        fun onSwitchClick(entity: SettingItemEntity)

        /**
         * 点击了title tip
         */
        fun onTitleTipClick(entity: SettingItemEntity)

        /**
         * 点击了switchItem的item
         */
        fun onSwitchItemClick(entity: SettingItemEntity)
    }

    /**
     * Set directly or through setListener. While it is null, taps are dropped, but a tapped switch
     * is still put into the loading state.
     */
    internal var listener: OnSettingItemActionListener? = null

    init {
        // These view type numbers are the viewType values that applyItemBackground compares
        // against; types 0 and 1 act as group boundaries.
        addItemType(0, R.layout.ipc_item_top_title)
        addItemType(1, R.layout.ipc_item_decoration)
        addItemType(2, R.layout.ipc_item_jump_layout)
        addItemType(3, R.layout.ipc_item_switch_layout)
        addItemType(4, R.layout.ipc_item_setting_choose_layout)
        // Only these ids raise onItemChildClick, so title and decoration rows produce no child
        // clicks.
        addChildClickViewIds(R.id.settingJumpView, R.id.sv_switch, R.id.tv_switch_title,R.id.settingSwitchItemView)
        setOnItemChildClickListener(object : OnItemChildClickListener {
            override fun onItemChildClick(
                adapter: BaseQuickAdapter<*, *>,
                view: View,
                position: Int
            ) {
                val entity = getItem(position)
                // The enabled check runs before the id switch. A disabled row therefore never
                // enters the switch loading state and always reports with a null parent.
                if (!entity.enabled) {
                    listener?.onDisabledChildClick(null, entity)
                    return
                }
                when (view.id) {
                    R.id.settingJumpView -> {
                        listener?.onJumpClick(entity)
                    }
                    R.id.sv_switch -> {
                        (view as SwitchView).run {
                            // A second tap while a request is pending is ignored. This method
                            // never clears the loading state; it changes only when something else
                            // sets modeState or rebinds the row.
                            if (modeState == SwitchView.SwitchViewStatus.SWITCH_LOADING) {
                                return
                            }
                            // Only the view goes to loading. entity.switchStatus keeps its pre-tap
                            // value, and that is what onSwitchClick receivers read.
                            modeState = SwitchView.SwitchViewStatus.SWITCH_LOADING
                            listener?.onSwitchClick(entity)
                        }
                    }
                    R.id.tv_switch_title -> {
                        // 判断下有没有图标
                        if (entity.titleTipDrawRes != 0) {
                            listener?.onTitleTipClick(entity)
                        }
                    }
                    R.id.settingSwitchItemView -> {
                        listener?.onSwitchItemClick(entity)
                    }
                }
            }
        })
    }

    /**
     * Height is set on every bind because holders are recycled: a holder collapsed to 0 for a
     * hidden item must be restored when a visible item is bound to it.
     */
    override fun convert(holder: BaseViewHolder, item: SettingItemEntity) {
        when (holder.itemViewType) {
            // 标题
            0 -> {
                holder.setText(R.id.titleText, item.title)
            }
            // 跳转项
            2 -> {
                val jumpView = holder.getView<SettingJumpView>(R.id.settingJumpView)
                jumpView.setData(item)
                if (item.getItemVisibleStatus()) { // 仅当可见时，才处理背景
                    // The position is taken from data.indexOf(item), the first element equal to
                    // item, not from the holder.
                    applyItemBackground(data.indexOf(item), jumpView)
                }
            }
            // 开关项
            3 -> {
                val switchView = holder.getView<SettingSwitchView>(R.id.settingSwitchItemView)
                switchView.setData(item)
                if (item.getItemVisibleStatus()) { // 仅当可见时，才处理背景
                    applyItemBackground(data.indexOf(item), switchView)
                }
            }
            // 选择项
            4 -> {
                val chooseView = holder.getView<SettingChooseView>(R.id.settingChooseView)
                chooseView.setData(item)
                // A new listener is set on every bind so that the captured item is always the
                // parent currently bound to this recycled view. Children are routed to the
                // disabled or selected callback by child.enabled.
                chooseView.setOnChooseViewClickListener(object :
                    SettingChooseView.OnChooseViewClickListener { // 设置回调
                    override fun onItemSelected(child: SettingItemEntity) {
                        RaltaraLogUtils.i(TAG, "choose child $child")
                        if (!child.enabled) {
                            listener?.onDisabledChildClick(item, child)
                        } else {
                            listener?.onChildSelected(item, child)
                        }
                    }
                })
            }
            // 分割线
            1 -> {
                holder.getView<View>(R.id.decorationView)
                    .setBackgroundColor(ContextCompat.getColor(context, R.color.colorF6F6F6))
            }
        }
        // 处理item
        if (!item.getItemVisibleStatus()) {
            // Hidden rows stay in data and keep their position but take no space.
            holder.itemView.layoutParams.height = 0
        } else {
            if (holder.itemViewType != 1) {
                holder.itemView.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
            } else {
                // Decoration rows get a fixed dp_12 height instead of wrapping their content.
                holder.itemView.layoutParams.height =
                    holder.itemView.getResources()
                        .getDimensionPixelOffset(com.raltara.diplibrary.R.dimen.dp_12)// 12dp
            }

        }
    }

    /**
     * Linear scan that refreshes only the first row whose settingType equals type. A null type
     * matches rows with a null settingType, and no match does nothing.
     */
    fun notifyItemBySettingType(type: SettingItemEntity.SettingType?) {
        for (i in 0 until data.size) {
            if (type == data[i].settingType) {
                notifyItemChanged(i)
                break
            }
        }
    }

    /**
     * 更新子页面显示
     */
    fun notifySettingType(type: SettingItemEntity.SettingType) {
        // Non-null entry point that delegates to notifyItemBySettingType.
        notifyItemBySettingType(type)
    }

    /**
     * 开关状态切换
     */
    fun toggleSwitch(type: SettingItemEntity.SettingType) {
        // Flips ON to OFF and OFF to ON through setSwitchStatus, which also rebinds the row.
        // Loading, failure and any other status are left unchanged, and so is a type with no row.
        findEntity(type)?.run {
            when (switchStatus) {
                SwitchViewStatus.SWITCH_ON -> {
                    setSwitchStatus(type, SwitchViewStatus.SWITCH_OFF)
                }
                SwitchViewStatus.SWITCH_OFF -> {
                    setSwitchStatus(type, SwitchViewStatus.SWITCH_ON)
                }
                else -> {}
            }
        }
    }

    /**
     * item背景处理
     */
    private fun applyItemBackground(index: Int, view: View) {
        // Picks a drawable and vertical padding from the neighbours' viewType, with types 0 and 1
        // marking group edges. Example, data [title, jump, switch, switch]: index 1 follows a
        // title and precedes a normal row, so it gets top corners and top padding. Index 2 sits
        // between normal rows and gets the flat card colour with no padding. Index 3 is last, so
        // it gets bottom corners and bottom padding.
        val cornerHeight = context.resources.getDimensionPixelSize(com.raltara.diplibrary.R.dimen.dp_8)
        val padding = context.resources.getDimensionPixelSize(com.raltara.diplibrary.R.dimen.dp_4)
        val emptyPadding = context.resources.getDimensionPixelSize(com.raltara.diplibrary.R.dimen.dp_0)
        // 如果只有一条数据，那么就是直接上下圆角
        if (data.size == 1) {
            view.setBackgroundResource(R.drawable.ipc_shape_item_bg_both_corner)
            view.setPadding(0, padding, 0, padding)
            return
        }
        // 如果是第一个，或者上一个是标题或分割线
        if (
            index == 0
            || data[index - 1].viewType == 0
            || data[index - 1].viewType == 1
        ) {
            // 如果下一个是普通item，那么上边圆角，否则上下圆角
            if (index != data.size - 1 && data[index + 1].viewType != 0 && data[index + 1].viewType != 1) {
                view.setBackgroundResource(R.drawable.ipc_shape_item_bg_top_corner)
                view.setPadding(0, padding, 0, 0)
            } else {
                view.setBackgroundResource(R.drawable.ipc_shape_item_bg_both_corner)
                view.setPadding(0, padding, 0, padding)
            }
        } else if (
            index != data.size - 1
            && data[index + 1].viewType != 0
            && data[index + 1].viewType != 1
            && !data[index].getBottomIsCorner()
        ) {
            // 中间的item没有圆角
            view.setBackgroundColor(ContextCompat.getColor(context, R.color.item_card_bg))
            view.setPadding(0, 0, 0, 0)
        } else {
            // 分组中的最后一个，下圆角
            view.setBackgroundResource(R.drawable.ipc_shape_item_bg_bottom_corner)
            // This branch is reached for the last row and for a row followed by a title or
            // decoration. It is also reached for a mid-group row whose entity reports
            // getBottomIsCorner true.
            view.setPadding(0, 0, 0, padding)
        }
        // 判断当前是否是底部圆修正
        if (data[index].getBottomIsCorner() && data[index].getTopIsCorner()) {
            // Runs after the positional choice and overrides it, so an entity flagged for both top
            // and bottom corners shows as a standalone card wherever it sits.
            view.setBackgroundResource(R.drawable.ipc_shape_item_bg_both_corner)
            view.setPadding(0, padding, 0, padding)
        }
    }

    /**
     * 查找对应的实体
     */
    fun findEntity(settingType: SettingItemEntity.SettingType): SettingItemEntity? {
        // Returns the first entity of the given type, or null; any later entity with the same type
        // is never found.
        for (entity in data) {
            if (settingType == entity.settingType) {
                return entity
            }
        }
        return null
    }

    /**
     * 设置选项状态
     */
    fun setSwitchStatus(
        settingType: SettingItemEntity.SettingType,
        status: SwitchViewStatus
    ) {
        // The notify runs even when no entity matched, and in that case it changes nothing.
        findEntity(settingType)?.run { this.switchStatus = status }
        notifyItemBySettingType(settingType)
    }

    /**
     * 设置选项内容
     */
    fun setContent(settingType: SettingItemEntity.SettingType, content: String) {
        // Same find-then-refresh pattern as setSwitchStatus, applied to the displayed content
        // text.
        findEntity(settingType)?.run { this.content = content }
        notifyItemBySettingType(settingType)
    }

    /**
     * 设置选项内容
     */
    fun setContentRes(settingType: SettingItemEntity.SettingType, contentRes: Int) {
        // The string is resolved with the adapter's context, so contentRes must be a string
        // resource id.
        val content = context.getString(contentRes)
        setContent(settingType, content)
    }


    /**
     * 选中的child
     * @param selectedChildSettingType 被选中的child
     */
    fun selectChild(
        parentSettingType: SettingItemEntity.SettingType,
        selectedChildSettingType: SettingItemEntity.SettingType
    ){
        // Single selection: a child ends up checked only if its type equals
        // selectedChildSettingType, so a type with no matching child clears all checks. Nothing
        // happens if the parent is absent.
        val parent = findEntity(parentSettingType)
        parent?.run {
            for (child in childList) {
                child.checked = child.settingType == selectedChildSettingType
            }
            // 更新全部选择
            notifyItemBySettingType(parentSettingType)
        }
    }


    fun setListener(listener: OnSettingItemActionListener) {
        this.listener = listener
    }


}
