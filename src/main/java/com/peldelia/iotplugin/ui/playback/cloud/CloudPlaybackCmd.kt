/*
 * Forwards device callbacks from the plugin command layer to one CloudPlaybackFragment. Storage
 * changes refresh its presenter, network status and orientation go straight to the fragment, and
 * model changes toggle presenter UI or the no-data state. The view-binding casts assume the
 * fragment's binding is a FragmentCloudPlaybackBinding.
 */
package com.peldelia.iotplugin.ui.playback.cloud

import android.view.View
import com.raltara.loglibs.RaltaraLogUtils
import com.iot.saaslibs.message.bean.ModelInfo
import com.peldelia.iotplugin.data.DeviceInfoCache
import com.peldelia.iotplugin.databinding.FragmentCloudPlaybackBinding
import com.peldelia.iotplugin.devicestate.ResultCodes
import com.peldelia.iotplugin.plugincmd.PluginCmdAdapter

class CloudPlaybackCmd(var cFragment: CloudPlaybackFragment) : PluginCmdAdapter() {
    companion object {
        const val TAG = "LocalPlaybackCmd"
    }

    override fun changeDeviceStorageInfo() {
        super.changeDeviceStorageInfo()
        cFragment.getPresenter()?.refresh()//刷新
    }

    override fun changeNetworkStatus(status: Int) {
        super.changeNetworkStatus(status)

        cFragment.playByType(status)
    }

    override fun changeOrientation(orientation: Int) {
        super.changeOrientation(orientation)
        RaltaraLogUtils.i(TAG,"changeOrientation : orientation $orientation")
        cFragment.setPlayType(orientation)
    }

    override fun deviceModelChange(info: ModelInfo?, path: String) {
        super.deviceModelChange(info, path)
        var deviceStatus = DeviceInfoCache.getDeviceTypeResId()
        RaltaraLogUtils.i(TAG,"deviceModelChange status $deviceStatus path $path}")
        // Any result other than codeNone returns before the path is inspected, so none of the
        // branches below run, not even the empty-path one.
        if(deviceStatus!= ResultCodes.codeNone){ //异常情况不执行
            return
        }
        // Paths not listed here fall through with no action.
        when(path){
            "ProWritable.guardParm.setVal.watchHomeEn"->{
                cFragment.dismissPresenterUi()
            }
            "ProWritable._cloudStoage.setVal.pause"->{
                // A pause value of 1 hides the no-data state; 0, any other value, or a null
                // anywhere along the chain shows it.
                if(info?.writable?.cloudStroage?.storage?.pause==1){
                    cFragment.setNoDataState(false)
                }else{
                    cFragment.setNoDataState(true)
                }

            }
            ""->{
                // An empty path is handled like the watchHomeEn change and dismisses the presenter
                // UI.
                cFragment.dismissPresenterUi()
            }
        }
    }

    fun getRootView(): View {
        return (cFragment.viewBinding as FragmentCloudPlaybackBinding).idRootLayout
    }

    override fun memoryLackBreakOffRecord() {
        super.memoryLackBreakOffRecord()
        (cFragment.viewBinding as FragmentCloudPlaybackBinding).idCloudPlaybackLayout.stopRecordOnLowMemory()
    }

    /**
     * Nothing happens if the fragment has no presenter yet, since the call is made through a
     * null-safe access.
     */
    fun updateAlarmEventData(alarmEventList: List<String>) {
        cFragment.getPresenter()?.filterAlarmEvents(alarmEventList)
    }
}
