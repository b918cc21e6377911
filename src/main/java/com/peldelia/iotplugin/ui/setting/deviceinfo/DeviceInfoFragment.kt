/*
 * Shows the current device's information as a list of setting rows and lets the user copy it.
 * setupViews observes a LiveData and asks DeviceReadModel to load it. On each successful result,
 * the rows are filled from that result, the cached device id, DeviceManager's model info and the
 * app version. The same pass rebuilds copyInfo as title-to-content pairs, which the copy button
 * turns into a JSON string.
 */
package com.peldelia.iotplugin.ui.setting.deviceinfo

import android.view.View

import com.alibaba.fastjson.JSONObject
import com.iot.saaslibs.message.bean.ProReadOnly
import com.peldelia.iotplugin.AppBasics
import com.peldelia.iotplugin.R
import com.peldelia.iotplugin.data.DeviceInfoCache
import com.peldelia.iotplugin.databinding.FragmentDeviceInfoBinding
import com.peldelia.iotplugin.devicemanager.DeviceManager
import com.peldelia.iotplugin.devicemanager.DeviceReadModel
import com.peldelia.iotplugin.devicemanager.StateLiveData
import com.peldelia.iotplugin.devicemanager.StateObserver
import com.peldelia.iotplugin.tools.BasicTools
import com.peldelia.iotplugin.ui.setting.BasicSettingFragment

/**
 * 设备信息
 */
class DeviceInfoFragment : BasicSettingFragment<FragmentDeviceInfoBinding>() {

    /**
     * Carries the device info result; the observer below reacts only through onSuccess.
     */
    private val infoLiveData = StateLiveData<ProReadOnly.DevInfo>()
    /**
     * Rows for the copy button, keyed by row title. It is replaced on every successful load, so it
     * stays empty until data arrives.
     */
    private var copyInfo: JSONObject = JSONObject()

    /**
     * Maps the current product id to a display string; for example, "2KFV" gives
     * device_product_2KFV, and any unlisted id gets device_product_default.
     */
    private fun getManufacturer(): String {
        return when (AppBasics.getCurrentProductId(logTag)) {
            "25R1" -> getString(R.string.device_product_25R1)
            "2KFV" -> getString(R.string.device_product_2KFV)
            "2LC9" -> getString(R.string.device_product_2LC9)
            "2LIK" -> getString(R.string.device_product_2LIK)
            else -> getString(R.string.device_product_default)
        }
    }

    override fun setupViews() {
        infoLiveData.observe(this, object : StateObserver<ProReadOnly.DevInfo>() {
            override fun onSuccess(data: ProReadOnly.DevInfo) {
                // Starting from an empty object keeps only the rows from the latest result.
                copyInfo = JSONObject()
                viewBinding.tvManufacturer.setContent(getManufacturer())
                copyInfo.put(viewBinding.tvManufacturer.getTitle(), viewBinding.tvManufacturer.getContent())
                viewBinding.tvProductType.setContent(data.stVal.devType)
                copyInfo.put(viewBinding.tvProductType.getTitle(), viewBinding.tvProductType.getContent())
                // The MAC address is shown on screen but is not added to copyInfo.
                viewBinding.tvMacAddress.setContent(data.stVal.mac)
                viewBinding.tvSerialNumber.setContent(data.stVal.sn)
                copyInfo.put(viewBinding.tvSerialNumber.getTitle(), viewBinding.tvSerialNumber.getContent())
                viewBinding.tvDeviceId.setContent(DeviceInfoCache.getCurrentDecimalDeviceId())
                copyInfo.put(viewBinding.tvDeviceId.getTitle(), viewBinding.tvDeviceId.getContent())
                viewBinding.tvDeviceId.setBackgroundResource(R.drawable.bg_setting_item_single)
                viewBinding.tvDeviceId.setDividerVisible(false)

                // Any missing link in the model-info chain leaves imei null, and that null is
                // passed straight to the row.
                val imei = DeviceManager.getModelInfo()?.readOnly?.lteModule?.lteModuleInfo?.imei1
                viewBinding.tvImei1.setContent(imei)
                copyInfo.put(viewBinding.tvImei1.getTitle(), viewBinding.tvImei1.getContent())

                val imei2 = DeviceManager.getModelInfo()?.readOnly?.lteModule?.lteModuleInfo?.imei2
                viewBinding.tvImei2.setContent(imei2)
                copyInfo.put(viewBinding.tvImei2.getTitle(), viewBinding.tvImei2.getContent())

                val deviceConst = DeviceManager.getModelInfo()?.deviceConst
                viewBinding.tvFirmwareVersion.setContent(data.stVal?.firmwareVer)
                copyInfo.put(viewBinding.tvFirmwareVersion.getTitle(), viewBinding.tvFirmwareVersion.getContent())
                viewBinding.tvHardwareVersion.setContent(deviceConst?.versionInfo?.hwVer)
                copyInfo.put(viewBinding.tvHardwareVersion.getTitle(), viewBinding.tvHardwareVersion.getContent())
                viewBinding.tvSdkVersion.setContent(data.stVal.hilinkVer)
                copyInfo.put(viewBinding.tvSdkVersion.getTitle(), viewBinding.tvSdkVersion.getContent())
                viewBinding.tvPluginVersion.setContent(BasicTools.getAppVersionName())
                copyInfo.put(viewBinding.tvPluginVersion.getTitle(), viewBinding.tvPluginVersion.getContent())
            }
        })

        DeviceReadModel.INSTANCE.loadDeviceInfo(infoLiveData)

        // Copies whatever copyInfo holds at the moment of the click.
        viewBinding.idCopyTv.setOnClickListener(View.OnClickListener {
            BasicTools.copy(
                copyInfo.toJSONString()
            )
        })
    }
}
