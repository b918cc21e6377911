/*
 * Base for settings screens that show a flat list of SettingItemEntity rows in a RecyclerView. A
 * subclass fills settingItems inside setupContent(), and setupViews() then hands that list to
 * SettingItemAdapter, so items should be added there, before the adapter receives the list. Row
 * actions from the adapter's listener are logged and forwarded to open no-op hooks that subclasses
 * override. Title tips are handled here instead: the LED tip opens a tap-to-dismiss dialog and
 * sends an analytics event, and the devkit tip opens DevkitInfoFragment. The dialog is created on
 * first use, reused while the fragment lives, and dismissed in onDestroy.
 */
package com.peldelia.iotplugin.ui.setting

import androidx.recyclerview.widget.LinearLayoutManager
import com.raltara.loglibs.RaltaraLogUtils
import com.peldelia.iotplugin.R
import com.peldelia.iotplugin.analytics.SaBiEventManager
import com.peldelia.iotplugin.databinding.FragmentBasicSettingListBinding
import com.peldelia.iotplugin.entity.SettingItemEntity
import com.peldelia.iotplugin.ui.widget.dialog.TapToDismissDialog

abstract class BasicSettingListFragment<ViewBind : FragmentBasicSettingListBinding> : BasicSettingFragment<ViewBind>() {

    companion object {
        protected const val TAG = "BasicSettingListFragment"
    }

    abstract fun setupContent()

    /**
     * Null until the first LED tip tap creates it, then reused for later taps; cleared again in
     * onDestroy.
     */
    private var progressDialog: TapToDismissDialog? = null

    /**
     * 设置类型
     */
    internal val settingItems = arrayListOf<SettingItemEntity>()

    /**
     * 适配器
     */
    internal val settingAdapter = SettingItemAdapter()

    protected fun getSettingAdapter():SettingItemAdapter{
        return settingAdapter
    }

    override fun onDestroy() {
        super.onDestroy()
        // Dismisses the dialog only if it is still visible, then clears the field so a later
        // showDialog() builds a new one.
        progressDialog?.apply {
            if (isShowing) dismiss()
            progressDialog = null
        }
    }


    /**
     * 设置项列表
     */
    fun getSettingItems(): ArrayList<SettingItemEntity> {
        return settingItems
    }

    /**
     * 刷新某项
     */
    fun refreshItem(item: SettingItemEntity) {
        // The lookup uses equals on the adapter's data. An item not in the list is ignored, and
        // with duplicates only the first matching row is redrawn.
        if (settingAdapter.data.contains(item)) settingAdapter.notifyItemChanged(settingAdapter.data.indexOf(item))
    }

    fun setAllEnabled(enable:Boolean){
        // Changes the enabled flag of every row in place, then redraws the whole list because
        // every row may have changed.
        settingAdapter.data.forEach {
            it.enabled = enable
        }
        settingAdapter.notifyDataSetChanged()
    }

    override fun setupViews() {
        viewBinding.rvSetting.layoutManager = LinearLayoutManager(context)
        viewBinding.rvSetting.adapter = settingAdapter
        // Each callback logs the event and delegates to the fragment's matching open hook. The
        // qualified this@ is required because the anonymous listener has methods with the same
        // names.
        settingAdapter.listener = object : SettingItemAdapter.OnSettingItemActionListener {
            /**
             * 点击某项开关
             */
            override fun onSwitchClick(item: SettingItemEntity) {
                RaltaraLogUtils.i(TAG, "onSwitchClick : $item")

                this@BasicSettingListFragment.onSwitchClick(item)
            }

            /**
             * 点击tip
             */
            override fun onTitleTipClick(item: SettingItemEntity) {
                // Only the LED and devkit types react to a tip tap; every other type just logs.
                when (item.settingType) {
                    SettingItemEntity.SettingType.TYPE_OPTION_LED -> {
                        showDialog()
                        SaBiEventManager.sendDeviceOptionEvent("LED灯")
                    }
                    SettingItemEntity.SettingType.TYPE_OPTION_DEVKIT -> {
                        activity?.let {
                            // Navigation happens only when the host is a SettingActivity, which
                            // provides skipFragment. If the host is another activity, or no
                            // activity is attached, the tap does nothing.
                            if (it is SettingActivity){
                                it.skipFragment(
                                    DevkitInfoFragment(),
                                    getString(R.string.dvikit_info_title)
                                )
                            }
                        }
                    }
                    else -> {
                    }
                }
                RaltaraLogUtils.i(TAG, "onSwitchTipClick : $item")
            }


            /**
             * 点击子项开关
             */
            override fun onSwitchItemClick(item: SettingItemEntity) {
                RaltaraLogUtils.i(TAG, "onSwitchItemClick : $item")
                this@BasicSettingListFragment.onSwitchItemClick(item)
            }

            /**
             * 点击子项跳转
             */
            override fun onJumpClick(item: SettingItemEntity) {
                RaltaraLogUtils.i(TAG, "onJumpClick : $item")
                this@BasicSettingListFragment.onJumpClick(item)
            }

            /**
             * 点击正在被禁用的子项
             */
            override fun onDisabledChildClick(
                entity: SettingItemEntity?,
                item: SettingItemEntity
            ) {
                RaltaraLogUtils.i(TAG, "onDisabledClick : group：$entity item:$item")
                this@BasicSettingListFragment.onDisabledClick(entity, item)
            }

            /**
             * 点击子项选择框
             */
            override fun onChildSelected(group: SettingItemEntity, item: SettingItemEntity) {
                RaltaraLogUtils.i(TAG, "onChooseClick group:$group item:$item")
                this@BasicSettingListFragment.onChooseClick(group, item)
            }

        }
        // Order matters here: subclasses populate settingItems after the listener is set and
        // before the list is handed to the adapter.
        setupContent()
        settingAdapter.setNewInstance(settingItems)
    }

    /**
     * 点击父项开关
     */
    open fun onSwitchClick(item: SettingItemEntity) {
    }

    /**
     * 点击子项开关
     */
    open fun onSwitchItemClick(item: SettingItemEntity) {
    }

    /**
     * 点击跳转按钮
     */
    open fun onJumpClick(item: SettingItemEntity) {
    }

    /**
     * 点击正在被禁用的子项
     */
    open fun onDisabledClick(entity: SettingItemEntity?, item: SettingItemEntity) {
    }


    /**
     * 选择子项
     */
    open fun onChooseClick(group: SettingItemEntity, item: SettingItemEntity) {
    }

    /**
     * Creates the dialog only when an activity is attached. An existing dialog is shown again only
     * if it is hidden, so repeated taps reuse the same instance.
     */
    private fun showDialog() {
        progressDialog.apply {
            if (this == null) {
                activity?.let {
                    progressDialog = TapToDismissDialog(it)
                    progressDialog?.showDialog()
                }
            } else {
                if (!this.isShowing) {
                    this.showDialog()
                }
            }
        }
    }

}
