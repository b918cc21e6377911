/*
 * Shows the share-user settings list: a jump row that opens share-user management through the
 * current StrategyContext mode. When PRO_WRITABLE_PERMISSION is supported, it adds a fixed-on,
 * disabled base permission switch and an advanced permission switch. setupContent fills the
 * advanced switch from a device read when online, or from cached model info through
 * PermissionRefreshTask when offline. Tapping the advanced switch writes the permission with
 * DeviceWriteModel and flips the row only on success. ShareUseManagerCmd, returned by
 * getPluginCmdClass, enables or disables that row as the link state changes.
 */
package com.peldelia.iotplugin.ui.setting

import androidx.constraintlayout.widget.ConstraintLayout
import com.iot.saaslibs.message.bean.ProWritable
import com.peldelia.iotplugin.R
import com.peldelia.iotplugin.auth.mode.StrategyContext
import com.peldelia.iotplugin.data.DeviceInfoCache
import com.peldelia.iotplugin.databinding.FragmentBasicSettingListBinding
import com.peldelia.iotplugin.devicemanager.DeviceManager
import com.peldelia.iotplugin.devicemanager.DeviceReadModel
import com.peldelia.iotplugin.devicemanager.DeviceWriteModel
import com.peldelia.iotplugin.devicemanager.StateLiveData
import com.peldelia.iotplugin.devicemanager.StateObserver
import com.peldelia.iotplugin.devicemanager.ability.DeviceAbilityConstant
import com.peldelia.iotplugin.devicemanager.ability.DeviceAbilityManager
import com.peldelia.iotplugin.entity.SettingItemEntity
import com.peldelia.iotplugin.entity.SettingItemEntity.SettingType
import com.peldelia.iotplugin.entity.SettingItemEntity.SettingType.TYPE_SHARE_ADVANCED_PERMISSIONS
import com.peldelia.iotplugin.entity.SettingItemEntity.SettingType.TYPE_SHARE_BASE_PERMISSIONS
import com.peldelia.iotplugin.plugincmd.BasePluginCmd
import com.peldelia.iotplugin.tools.DeviceModelTools
import com.peldelia.iotplugin.tools.DeviceTools
import com.peldelia.iotplugin.tools.ToastTools
import com.peldelia.iotplugin.ui.widget.SwitchView.SwitchViewStatus

/**
 * 分享用户管理
 */
class ShareUserManagerFragment : BasicSettingListFragment<FragmentBasicSettingListBinding>() {

    /**
     * 展示高级权限
     */
    private fun showDialog() {
        // Appends rows to settingItems and shows no dialog. The permission title and both
        // permission switches are added only when the ability is supported.
        settingItems.add(
            SettingItemEntity(
                SettingType.TYPE_OPTION_SHARE_USER_MANAGER,
                2,
                getString(R.string.ipc_manager_share_user),
                false
            )
        )
        if (DeviceAbilityManager.isSupported(DeviceAbilityConstant.PRO_WRITABLE_PERMISSION)) {
            settingItems.add(SettingItemEntity(0, getString(R.string.ipc_share_user_permission), false))
            settingItems.add(
                SettingItemEntity(
                    SettingType.TYPE_SHARE_BASE_PERMISSIONS,
                    3,
                    getString(R.string.ipc_share_base_permission),
                    getString(R.string.ipc_share_base_permission_tip),
                    true
                ).apply {
                    // The base permission row is fixed on and disabled, so a tap on it takes the
                    // disabled path and shows ipc_base_permission_tip.
                    switchStatus = SwitchViewStatus.SWITCH_ON
                    enabled = false
                }
            )
            settingItems.add(
                SettingItemEntity(
                    SettingType.TYPE_SHARE_ADVANCED_PERMISSIONS,
                    3,
                    getString(R.string.ipc_share_advanced_permission),
                    getString(R.string.ipc_share_advanced_permission_tip),
                    false
                )
            )
        }
    }

    override fun onJumpClick(entity: SettingItemEntity) {
        // Only the share-user management row reacts to jump taps. It passes the cached device's
        // accessId and hwDeviceId to the mode's invokeService.
        when (entity.settingType) {
            SettingType.TYPE_OPTION_SHARE_USER_MANAGER -> {
                val accessId = DeviceInfoCache.requireDeviceInfo().accessId
                val hwDeviceId = DeviceInfoCache.requireDeviceInfo().hwDeviceId
                StrategyContext.getMode().invokeService(accessId, hwDeviceId, 10009, "", null)
            }
            else -> {}
        }
    }

    override fun onSwitchClick(entity: SettingItemEntity) {
        when (entity.settingType) {
            SettingType.TYPE_SHARE_ADVANCED_PERMISSIONS -> {
                // entity.switchStatus still holds the pre-tap value here because the adapter put
                // only the view into loading. The value written is derived from that current state
                // by getSettingEnableValue.
                setAdvancedPermission(DeviceModelTools.getSettingEnableValue(entity.switchStatus))
            }
            else -> {}
        }
    }

    override fun setupContent() {
        // Rows are appended first, before the status branch below looks up the advanced row.
        showDialog()
        if (DeviceTools.getDeviceIsOnline()) {
            // A fresh StateLiveData per setup call carries the read result, and loadPermissions
            // delivers into it.
            val data = StateLiveData<ProWritable.WriteIntValue>()
            data.observe(this, object : StateObserver<ProWritable.WriteIntValue>() {
                override fun onSuccess(data: ProWritable.WriteIntValue) {
                    super.onSuccess(data)
                    // setVal from the device is mapped to a switch status before the row is
                    // refreshed.
                    val status = DeviceModelTools.getSwitchStatus(data.setVal)
                    settingAdapter.setSwitchStatus(TYPE_SHARE_ADVANCED_PERMISSIONS, status)
                }

                override fun onFailed(code: Int, errorMsg: String) {
                    super.onFailed(code, errorMsg)
                    // After a failed read, the row is disabled before it shows
                    // SWITCH_LOAD_FAILURE. Later taps then take the disabled path and show the
                    // advanced permission tip instead of writing.
                    settingAdapter.findEntity(TYPE_SHARE_ADVANCED_PERMISSIONS)?.run {
                        //  这里还得更新一下启用状态
                        enabled = false
                    }
                    settingAdapter.setSwitchStatus(
                        TYPE_SHARE_ADVANCED_PERMISSIONS, SwitchViewStatus.SWITCH_LOAD_FAILURE)
                }
            })
            DeviceReadModel.INSTANCE.loadPermissions(data)
        } else {
            // While offline the advanced row is always disabled; only its displayed state comes
            // from the last model info, if there is any.
            settingAdapter.findEntity(TYPE_SHARE_ADVANCED_PERMISSIONS)?.run {
                //  这里还得更新一下启用状态
                enabled = false
            }
            with(DeviceManager.getModelInfo()) {
                if (this != null) {
                    // post defers the update until the list view's message queue runs it, which is
                    // after this setup call has returned.
                    viewBinding.rvSetting.post(PermissionRefreshTask(this, this@ShareUserManagerFragment))
                } else {
                    // With no model info, the switch simply shows off.
                    settingAdapter.setSwitchStatus(TYPE_SHARE_ADVANCED_PERMISSIONS, SwitchViewStatus.SWITCH_OFF)
                }
            }
        }
        // 设置列表的goneTopMargin
        viewBinding.rvSetting.layoutParams.let {
            // A parent other than ConstraintLayout ends setupContent here; since this is the last
            // step, nothing else is skipped.
            if (it !is ConstraintLayout.LayoutParams) {
                return
            }
            // The !! throws if the fragment has no context at this point.
            it.goneTopMargin = context?.resources?.getDimensionPixelSize(com.raltara.diplibrary.R.dimen.dp_8)!!
        }
    }

    override fun onDisabledClick(parent: SettingItemEntity?, child: SettingItemEntity) {
        // Both permission rows show a long toast explaining why they cannot be changed. Other
        // disabled rows get only the base class behaviour.
        super.onDisabledClick(parent, child)
        when (child.settingType) {
            TYPE_SHARE_BASE_PERMISSIONS -> {
                ToastTools.showToastLong(R.string.ipc_base_permission_tip)
            }
            TYPE_SHARE_ADVANCED_PERMISSIONS -> {
                ToastTools.showToastLong(R.string.ipc_advanced_permission_tip)
            }
            else -> {}
        }
    }

    /**
     * A success goes through toggleSwitch, which flips the entity between ON and OFF and refreshes
     * the row. A failure only refreshes the row, which shows the entity's status from before the tap.
     */
    private fun setAdvancedPermission(permission: Int) {
        // onStart does nothing, so the switch keeps the view's loading state until onSuccess or
        // onError refreshes the row.
        DeviceWriteModel.getInstance()
            .setDevicePermission(permission, object : DeviceWriteModel.WriteListener {
                override fun onError(code: Int, errorMsg: String) {
                    settingAdapter.notifyItemBySettingType(TYPE_SHARE_ADVANCED_PERMISSIONS)
                }

                override fun onSuccess() {
                    settingAdapter.toggleSwitch(TYPE_SHARE_ADVANCED_PERMISSIONS)
                }

                override fun onStart() {
                }
            })
    }

    fun setAdvancedEnabled(enabled: Boolean) {
        // Called by ShareUseManagerCmd on link changes. The refresh redraws the row with the new
        // enabled flag and changes nothing if the row is absent.
        val findEntity = settingAdapter.findEntity(TYPE_SHARE_ADVANCED_PERMISSIONS)
        if (findEntity != null) {
            findEntity.enabled = enabled
        }
        settingAdapter.notifyItemBySettingType(TYPE_SHARE_ADVANCED_PERMISSIONS)
    }

    override fun <T : BasePluginCmd> getPluginCmdClass(): Class<T> {
        // Unchecked cast: ShareUseManagerCmd is returned whatever T the caller asks for.
        return ShareUseManagerCmd::class.java as Class<T>
    }
}
