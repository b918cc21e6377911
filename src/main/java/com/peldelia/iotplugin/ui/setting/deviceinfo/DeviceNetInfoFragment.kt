/*
 * Shows a device's network connection details in a settings screen. setupViews first registers an
 * observer on connectInfoLiveData, then has DeviceReadModel load the connect info into it and
 * sends MessageMgr a leaf-path notice for the current device. On each successful result, the
 * observer chooses which rows are visible from connectType, fills them, and rebuilds copyInfo as a
 * title-to-content JSON map. The copy button passes whatever copyInfo holds at click time to
 * BasicTools.copy.
 */
package com.peldelia.iotplugin.ui.setting.deviceinfo

import android.view.View
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.raltara.loglibs.RaltaraLogUtils
import com.iot.saaslibs.message.bean.ProReadOnly
import com.fenrevo.iotvideo.messagemgr.MessageMgr
import com.peldelia.iotplugin.R
import com.peldelia.iotplugin.databinding.FragmentDeviceNetInfoBinding
import com.peldelia.iotplugin.data.DeviceInfoCache
import com.peldelia.iotplugin.devicemanager.DeviceManager
import com.peldelia.iotplugin.devicemanager.DeviceReadModel
import com.peldelia.iotplugin.devicemanager.StateObserver
import com.peldelia.iotplugin.devicemanager.StateLiveData
import com.peldelia.iotplugin.plugincmd.BasePluginCmd
import com.peldelia.iotplugin.tools.BasicTools
import com.peldelia.iotplugin.ui.setting.BasicSettingFragment

class DeviceNetInfoFragment : BasicSettingFragment<FragmentDeviceNetInfoBinding>() {

    /**
     * Returns DeviceNetInfoCmd's class through an unchecked cast to whatever T the caller asks
     * for.
     */
    override fun <T : BasePluginCmd> getPluginCmdClass(): Class<T> {
        return DeviceNetInfoCmd::class.java as Class<T>
    }
    /**
     * Receives the loaded connect info; only its success state is handled, by the observer in
     * setupViews.
     */
    private val connectInfoLiveData = StateLiveData<ProReadOnly.ConnectInfo>()
    /**
     * Maps row titles to row contents for the copy button; replaced, not merged, on each type 1–4
     * result, and a repeated title overwrites the earlier entry.
     */
    private var copyInfo = JSONObject()
    override fun setupViews() {
        // Registered with this fragment as lifecycle owner before loadNetworkInfo runs, so the
        // load result reaches this observer.
        connectInfoLiveData.observe(this, object : StateObserver<ProReadOnly.ConnectInfo>() {
            override fun onSuccess(data: ProReadOnly.ConnectInfo) {
                // A null connectValue gives a null connectType, which falls to the empty else,
                // leaving the views and copyInfo unchanged.
                when (data.connectValue?.connectType){
                    // Type 0 only changes visibility: it sets no content and keeps the old
                    // copyInfo, so the copy button yields the previous map, or "{}" if none was
                    // built.
                    0 ->{
                        viewBinding.tvWlanName.visibility = View.GONE
                        viewBinding.tvWifiStrength.visibility = View.GONE
                        viewBinding.tvIpAddress.visibility = View.VISIBLE
                        viewBinding.tvMacAddress.visibility = View.VISIBLE
                        viewBinding.tvIccid.visibility = View.GONE
                        viewBinding.tvSignalStrength.visibility = View.GONE
                        viewBinding.tvRssi.visibility = View.VISIBLE
                    }
                    1 -> {
                        viewBinding.tvWlanName.visibility = View.GONE
                        viewBinding.tvWifiStrength.visibility = View.GONE
                        viewBinding.tvIpAddress.visibility = View.VISIBLE
                        viewBinding.tvMacAddress.visibility = View.VISIBLE
                        viewBinding.tvIccid.visibility = View.GONE
                        viewBinding.tvSignalStrength.visibility = View.GONE
                        viewBinding.tvRssi.visibility = View.GONE
                        viewBinding.tvBssid.visibility = View.GONE

                        // A fresh map, so a type 1 copy holds only the IP and MAC entries.
                        copyInfo = JSONObject()
                        viewBinding.tvIpAddress.setBackgroundResource(R.drawable.shape_white_blue_mix)
                        viewBinding.tvWlanName.setContent(data.connectValue.wifiName)
                        viewBinding.tvIpAddress.setContent(data.connectValue.ip)
                        copyInfo.put(viewBinding.tvIpAddress.getTitle(),viewBinding.tvIpAddress.getContent())
                        // The MAC comes from the cached device model, not from the connect info;
                        // any null link gives an empty string.
                        val deviceInfo = DeviceManager.getModelInfo()?.readOnly?.devInfo?.stVal
                        viewBinding.tvMacAddress.setContent(deviceInfo?.mac ?: "")
                        copyInfo.put(viewBinding.tvMacAddress.getTitle(),viewBinding.tvMacAddress.getContent())

                    }
                    2, 3, 4 -> {
                        viewBinding.tvWlanName.visibility = View.VISIBLE
                        viewBinding.tvWifiStrength.visibility = View.VISIBLE
                        viewBinding.tvIpAddress.visibility = View.VISIBLE
                        viewBinding.tvMacAddress.visibility = View.VISIBLE
                        viewBinding.tvIccid.visibility = View.GONE
                        viewBinding.tvSignalStrength.visibility = View.GONE
                        viewBinding.tvBssid.visibility = View.GONE
                        // Only type 2 shows RSSI; types 3 and 4 hide it.
                        if(data.connectValue.connectType == 2){
                            viewBinding.tvRssi.visibility = View.VISIBLE
                        }else{
                            viewBinding.tvRssi.visibility = View.GONE
                        }
                        copyInfo = JSONObject()
                        viewBinding.tvWlanName.setContent(data.connectValue.wifiName)
                        copyInfo.put(viewBinding.tvWlanName.getTitle(),viewBinding.tvWlanName.getContent())
                        // For example, an intensity of 75 is shown as "75%".
                        viewBinding.tvWifiStrength.setContent("${data.connectValue.intensity}%")
                        copyInfo.put(viewBinding.tvWifiStrength.getTitle(),viewBinding.tvWifiStrength.getContent())
                        if(data.connectValue.connectType == 2){
                            // For example, an rssi of -60 is shown as "-60dBm"; this entry is
                            // added to copyInfo only for type 2.
                            viewBinding.tvRssi.setContent("${data.connectValue.rssi}dBm")
                            copyInfo.put(viewBinding.tvRssi.getTitle(),viewBinding.tvRssi.getContent())
                        }
                        viewBinding.tvIpAddress.setContent(data.connectValue.ip)
                        copyInfo.put(viewBinding.tvIpAddress.getTitle(),viewBinding.tvIpAddress.getContent())
                        // The BSSID is written and added to copyInfo even though its row stays
                        // hidden for these types.
                        viewBinding.tvBssid.setContent(data.connectValue.bssid)
                        copyInfo.put(viewBinding.tvBssid.getTitle(),viewBinding.tvBssid.getContent())
                        val deviceInfo = DeviceManager.getModelInfo()?.readOnly?.devInfo?.stVal
                        viewBinding.tvMacAddress.setContent(deviceInfo?.mac ?: "")
                        copyInfo.put(viewBinding.tvMacAddress.getTitle(),viewBinding.tvMacAddress.getContent())
                    }
                    else->{

                    }
                }
            }
        })
        // Runs after the observer is in place so the loaded data has a receiver.
        loadNetworkInfo()
        // notify the server about the connect info leaf path
        val map = mapOf(
            "leaf_path" to "ProReadonly.connectInfo"
        )
        // Sends the JSON payload {"leaf_path":"ProReadonly.connectInfo"} with the current device
        // id in decimal form.
        MessageMgr.getInstance().notifyDevModelToServer(
            DeviceInfoCache.getCurrentDecimalDeviceId(), JSON.toJSONString(map))
        // copyInfo is read when the button is clicked, not when the listener is set, so the latest
        // result is copied.
        viewBinding.idCopyTv.setOnClickListener {
            BasicTools.copy(copyInfo.toJSONString())
        }

    }
    /**
     * Public so it can be called again to refresh; each new result passes through the same
     * observer.
     */
    fun loadNetworkInfo() {
        RaltaraLogUtils.i(logTag, "loadNetworkInformationInfo")
        DeviceReadModel.INSTANCE.loadConnectInfo(connectInfoLiveData)
    }
}
