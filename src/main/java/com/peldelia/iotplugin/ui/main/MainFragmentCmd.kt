/*
 * Handles plugin commands and device events for the main fragment and decides when its event data
 * is loaded again. loadData checks ownership or share permission. loadEventData then marks a
 * request as started, shows loading and fetches faces before loadPage runs. Two flags gate
 * reloading. isResumeLoadData makes the next onResume reload once. isStartRequest stops permission
 * events from reloading after a load has started, until an app-link failure clears it.
 */
package com.peldelia.iotplugin.ui.main

import com.raltara.loglibs.RaltaraLogUtils
import com.iot.saaslibs.message.bean.ModelInfo
import com.iot.saaslibs.message.bean.ProWritable
import com.peldelia.iotplugin.AppBasics
import com.peldelia.iotplugin.data.DeviceInfoCache
import com.peldelia.iotplugin.data.FaceInfoCache
import com.peldelia.iotplugin.databinding.FragmentMainBinding
import com.peldelia.iotplugin.devicemanager.DeviceManager
import com.peldelia.iotplugin.devicestate.ResultCodes
import com.peldelia.iotplugin.entity.FaceEntity
import com.peldelia.iotplugin.plugincmd.PluginCmdAdapter
import com.peldelia.iotplugin.viewmodel.HttpResultObserver

class MainFragmentCmd(var cFragment: MainFragment) : PluginCmdAdapter() {
    /**
     * Set by isResumeLoadDataToTrue and cleared by onResume when it triggers a reload, so each set
     * causes at most one reload.
     */
    private var isResumeLoadData = false

    /**
     * Becomes true once loadEventData runs, and only onAppLinkStateChanged resets it. It stays
     * false when a shared user lacks permission, so a later permission event retries.
     */
    private var isStartRequest = false

    fun isResumeLoadDataToTrue() {
        isResumeLoadData = true
    }

    /**
     * 设备存储信息变化
     */
    override fun changeDeviceStorageInfo() {
        super.changeDeviceStorageInfo()
        cFragment.applyHostLocale()
    }

    /**
     * 监听屏幕变化
     */
    override fun changeMonitorViewSize(width: Int, height: Int) {
        super.changeMonitorViewSize(width, height)
    }

    /**
     * 横竖屏切换
     */
    override fun changeOrientation(orientation: Int) {
        RaltaraLogUtils.i(TAG, "changeOrientation $orientation")
        cFragment.clearAndReload(orientation)
    }

    /**
     * 输入弹窗隐藏后延迟恢复内容高度
     */
    fun inputDialogHide() {
        // The restore runs on the shared handler after 120 ms. Calling this again before then
        // posts a second restore.
        AppBasics.getHandler().postDelayed({ cFragment.restoreContentHeight() }, 120)
    }

    override fun deviceModelChange(changeInfo: ModelInfo?, path: String) {
        super.deviceModelChange(changeInfo, path)
        // ams selects the branch. codeNone dispatches on the model path, codeOne hides the
        // open-cloud layout and reloads, and codeFour shows the load failure. Any other value does
        // nothing.
        val ams: Int = DeviceInfoCache.getDeviceTypeResId()
        RaltaraLogUtils.i(TAG, "deviceModelChange status $ams path $path}")
        if (ams == ResultCodes.codeNone) {
            when (path) {
                "ProWritable.permission" -> {
                    disposeShareUserData()
                }

                "ProWritable._cloudStoage.setVal.pause" -> {
                    // This path reloads even when a request has already started, unlike the
                    // permission paths.
                    loadData()
                }

                "" -> {
                    disposeShareUserData()
                }

                "ProWritable.guardParm.setVal.watchHomeEn" -> {
                    cFragment.updateWatchLayoutVisibility()
                }
            }
        } else if (ams == ResultCodes.codeOne) {
            cFragment.showOpenCloudLayout(false)
            loadData()
        } else if (ams == ResultCodes.codeFour) {
            cFragment.handleLoadFail()
        }
    }

    /**
     * 外链状态变化
     */
    override fun onAppLinkStateChanged(result: Int) {
        super.onAppLinkStateChanged(result)
        RaltaraLogUtils.i(TAG, "onAppLinkStateChanged result $result")
        // Any result other than 1 or 6 counts as a failure and clears isStartRequest, which lets
        // the next permission event reload.
        if (result != 1 && result != 6) {
            isStartRequest = false
            cFragment.handleLoadFail()
        }
    }

    /**
     * 共享用户数据
     */
    private fun disposeShareUserData() {
        if (!isStartRequest) {
            //未请求或请求失败，重新请求
            loadData()
        }
    }

    fun loadData() {
        // Owners load directly. Other users load only when the model's writable permission setVal
        // is exactly 1, and any null along that chain counts as no permission.
        if (DeviceInfoCache.isOwner()) {
            //原始用户
            loadEventData()
        } else {
            //获取设备属性，判断是否是共享用户
            val info = DeviceManager.getModelInfo()
            if (info != null) {
                val write: ProWritable? = info.writable
                if (write != null) {
                    val permission = write.permission
                    if (permission != null) {
                        val setVal = permission.setVal
                        if (setVal == 1) {
                            //具有权限
                            loadEventData()
                            return
                        }
                    }
                }
            }
            //没有权限，提示没有权限
            cFragment.showShareUserLayout()
        }
    }

    /**
     * 加载事件数据
     */
    private fun loadEventData() {
        isStartRequest = true
        cFragment.showLoading()
        // The device's faces are fetched first; loadFaceInfo then loads events starting from the
        // current time.
        loadFaceInfo()
    }

    /**
     * 获取设备人脸信息，结束后加载事件页
     */
    private fun loadFaceInfo() {
        // Both success and failure load the first page from the current time, so a failed face
        // lookup never blocks the event list.
        FaceInfoCache.loadFaces(cFragment, object : HttpResultObserver<FaceEntity>() {
            override fun onStart() {
                super.onStart()
            }

            override fun onData(info: FaceEntity?) {
                super.onData(info)
                //获取设备人脸信息成功
                cFragment.loadPage(System.currentTimeMillis(), false)
            }

            override fun onFailure(errCode: Int, errorMsg: String?, response: String?) {
                super.onFailure(errCode, errorMsg, response)
                RaltaraLogUtils.e(TAG, "get face fail errorMsg $errorMsg errorCode $errCode")
                cFragment.loadPage(System.currentTimeMillis(), false)
            }
        })
    }

    /**
     * 需要时重新加载数据
     */
    fun onResume() {
        RaltaraLogUtils.i(TAG, "onResume isResumeLoadData $isResumeLoadData")
        if (isResumeLoadData) {
            isResumeLoadData = false
            loadData()
        }
    }

    fun ptzUp() {
        RaltaraLogUtils.i(TAG, "ptz up")
        cFragment.onIdle()
    }

    fun ptzDown() {
        RaltaraLogUtils.i(TAG, "ptz down")
        cFragment.onSettle()
    }

    fun updateAlarmEventData(alarmEventList: List<String>) {
        cFragment.removeAlarmEntries(alarmEventList)
    }

    /**
     * 切换到第二张卡片
     */
    fun cardSwitchOpt() {
        (cFragment.viewBinding as FragmentMainBinding).idViewPager.setCurrentItem(1, true)
    }

    fun resetViewPager() {
        cFragment.scrollToFirstPage()
    }

    companion object {
        private const val TAG = "MainFragmentCmd"
    }
}
