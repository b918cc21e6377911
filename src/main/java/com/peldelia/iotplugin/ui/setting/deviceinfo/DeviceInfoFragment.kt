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

    private val infoLiveData = StateLiveData<ProReadOnly.DevInfo>()
    private var copyInfo: JSONObject = JSONObject()

    /**
     * Unknown product keys fall back to the default label.
     */
    private fun getManufacturer(): String {
        return when (AppBasics.resolveProductKey(deviceProductId)) {
            "25R1" -> getString(R.string.device_product_25R1)
            "2KFV" -> getString(R.string.device_product_2KFV)
            "2LC9" -> getString(R.string.device_product_2LC9)
            "2LIK" -> getString(R.string.device_product_2LIK)
            else -> getString(R.string.device_product_default)
        }
    }

    override fun setupViews() {
        infoLiveData.observe(this, object : StateObserver<ProReadOnly.DevInfo> {
            override fun onChanged(data: ProReadOnly.DevInfo) {
                // Rebuilt on each update so the copied text holds only the latest values, keyed by
                // each row's title.
                copyInfo = JSONObject()
                binding.tvManufacturer.content = getManufacturer()
                copyInfo.put(binding.tvManufacturer.title, binding.tvManufacturer.content)
                binding.tvProductType.content = data.stVal.devType
                copyInfo.put(binding.tvProductType.title, binding.tvProductType.content)
                // The MAC is shown on screen but left out of the copied text.
                binding.tvMacAddress.setContent(data.stVal.mac)
                binding.tvSerialNumber.setContent(data.stVal.sn)
                copyInfo.put(binding.tvSerialNumber.title, binding.tvSerialNumber.content)
                binding.tvDeviceId.setContent(DeviceInfoCache.currentDecimalDeviceId)
                copyInfo.put(binding.tvDeviceId.title, binding.tvDeviceId.content)
                binding.tvDeviceId.setBackgroundResource(R.drawable.bg_setting_item_single)
                binding.tvDeviceId.setDividerVisible(false)

                // Any missing link in the model chain leaves the IMEI as null.
                val imei = DeviceManager.getModelInfo()?.readOnly?.lteModule?.lteModuleInfo?.imei1
                binding.tvImei1.setContent(imei)
                copyInfo.put(binding.tvImei1.title, binding.tvImei1.content)

                val imei2 = DeviceManager.getModelInfo()?.readOnly?.lteModule?.lteModuleInfo?.imei2
                binding.tvImei2.setContent(imei2)
                copyInfo.put(binding.tvImei2.title, binding.tvImei2.content)

                val deviceConst = DeviceManager.getModelInfo()?.deviceConst
                // Firmware and SDK versions come from this update, while the hardware version
                // comes from the cached model info.
                binding.tvFirmwareVersion.setContent(data.stVal?.firmwareVer)
                copyInfo.put(binding.tvFirmwareVersion.title, binding.tvFirmwareVersion.content)
                binding.tvHardwareVersion.setContent(deviceConst?.versionInfo?.hwVer)
                copyInfo.put(binding.tvHardwareVersion.title, binding.tvHardwareVersion.content)
                binding.tvSdkVersion.setContent(data.stVal.hilinkVer)
                copyInfo.put(binding.tvSdkVersion.title, binding.tvSdkVersion.content)
                binding.tvPluginVersion.setContent(BasicTools.appVersionName)
                copyInfo.put(binding.tvPluginVersion.title, binding.tvPluginVersion.content)
            }
        })

        DeviceReadModel.getLazyInstance().loadDeviceInfo(infoLiveData)

        // Until the first update arrives, this copies an empty JSON object.
        binding.idCopyTv.setOnClickListener(View.OnClickListener {
            BasicTools.copy(
                copyInfo.toJSONString()
            )
        })
    }
}
