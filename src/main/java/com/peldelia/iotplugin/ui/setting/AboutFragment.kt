/*
 * Runs the About settings screen: links to the terms pages, a switch for the user experience
 * improvement plan, a tap gesture on the version label, and an owner-only refusal flow. Refusing
 * runs as a chain: the dialog calls agreePrivacy, and its success updates the cached privacy
 * state. When the main clause is refused, clearCloudRecord then fires two requests whose results
 * meet in showDeleteEventUi through the shared status fields. Only when both clears succeed does
 * deleteDevice unbind the device, wipe its stored data and close the activities. The plan switch
 * changes as soon as it is tapped and is set back if the server rejects the change.
 */
package com.peldelia.iotplugin.ui.setting

import android.text.TextUtils
import android.view.Gravity
import android.view.View
import com.raltara.loglibs.RaltaraLogUtils
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import com.fenrevo.iotvideo.vas.VasMgr
import com.fenrevo.iotvideo.vas.VasService
import com.peldelia.iotplugin.ActivityManager2
import com.peldelia.iotplugin.AppBasics
import com.peldelia.iotplugin.R
import com.peldelia.iotplugin.auth.AuthManager
import com.peldelia.iotplugin.data.DeviceInfoCache
import com.peldelia.iotplugin.data.SPManager
import com.peldelia.iotplugin.databinding.FragmentAboutBinding
import com.peldelia.iotplugin.entity.GwAuthEntity
import com.peldelia.iotplugin.entity.GwAuthServiceEntity
import com.peldelia.iotplugin.entity.PrivacyLicense
import com.peldelia.iotplugin.entity.PrivacyResult
import com.peldelia.iotplugin.entity.PrivacyType
import com.peldelia.iotplugin.tools.JsonTools
import com.peldelia.iotplugin.tools.PtHttpTools
import com.peldelia.iotplugin.tools.ToastTools
import com.peldelia.iotplugin.ui.webview.WebViewActivity
import com.peldelia.iotplugin.ui.widget.SwitchView.SwitchViewStatus
import com.peldelia.iotplugin.ui.widget.dialog.ConfirmOrCancelDialog
import com.peldelia.iotplugin.viewmodel.HttpResultObserver
import com.peldelia.iotplugin.viewmodel.HttpVMSubscriber

/**
 * Acts as its own View.OnClickListener, so one onClick dispatches by view id for every row except
 * the version label, which has a separate listener.
 */
class AboutFragment : BasicSettingFragment<FragmentAboutBinding>(), View.OnClickListener {
    // 拒绝服务时的弹窗
    private var refusalDialog: ConfirmOrCancelDialog? = null

    //连续点击五次 插件版本号打开H5 debug 模式
    private var debugClickCount = 0

    // 上次点击时间
    private var lastClickTime: Long = 0

    // 清除云录像和事件的结果：-1 未返回，1 成功，2 失败
    private var cloudClearStatus = -1
    /**
     * Both status fields are set back to -1 at the start of each clear, so results from an earlier
     * round cannot start the device deletion.
     */
    private var eventClearStatus = -1

    // 获得服务实例
    private val vasService: VasService by lazy { VasMgr.getVasService() }

    /**
     * 把云录像数据清空
     */
    private fun clearCloudRecord() {
        // Runs only from agreePrivacy's success path when isAgree is false. Both requests are sent
        // without waiting for each other, so their callbacks may arrive in either order.
        RaltaraLogUtils.i(
            "CloudServiceSetActivity",
            "clearCloudRecord"
        )
        //重置状态
        cloudClearStatus = -1
        // Resetting before sending matters: a 1 left over from an earlier round would let the
        // first callback of this round pass the wait check in showDeleteEventUi.
        eventClearStatus = -1
        //显示加载动画
        showLoadingDialog(40)
        //清空云录像数据
        val cloudClearSubcriber = HttpVMSubscriber(
            Any::class.java
        )
        // The fragment is the lifecycle owner of this observer, so LiveData delivers the result
        // only while the fragment is active and drops the observer when it is destroyed.
        cloudClearSubcriber.mutableLiveData.observe(this, object : HttpResultObserver<Any>() {
            override fun onData(dataInfo: Any?) {
                super.onData(dataInfo)
                RaltaraLogUtils.i("CloudServiceSetActivity", "clearCloudRecord success")
                // The status is stored before showDeleteEventUi runs because that method decides
                // only from these two fields.
                cloudClearStatus = 1
                showDeleteEventUi()
            }

            override fun onFailure(errorCode: Int, errorMsg: String?, httpMsg: String?) {
                super.onFailure(errorCode, errorMsg, httpMsg)
                RaltaraLogUtils.e(
                    "CloudServiceSetActivity", "clearCloudRecord failed " +
                            "errorCode:$errorCode errorMsg:$errorMsg httpMsg:$httpMsg"
                )
                // A failure also reaches showDeleteEventUi, so the loading dialog is closed once
                // the other request has also answered.
                cloudClearStatus = 2
                showDeleteEventUi()
            }

        }.observer)
        // Both requests target the current device, with the IDs read from DeviceInfoCache at the
        // time of the call.
        vasService.clearCloudVideo(
            DeviceInfoCache.getAccessIdString(),
            DeviceInfoCache.getCurrentDecimalDeviceId(), cloudClearSubcriber
        )
        //清空事件数据
        val eventClearSubcriber = HttpVMSubscriber(
            Any::class.java
        )
        eventClearSubcriber.mutableLiveData.observe(this, object : HttpResultObserver<Any>() {
            override fun onData(dataInfo: Any?) {
                super.onData(dataInfo)
                RaltaraLogUtils.i(logTag, "eventClear success")
                eventClearStatus = 1
                showDeleteEventUi()
            }

            override fun onFailure(errorCode: Int, errorMsg: String?, httpMsg: String?) {
                super.onFailure(errorCode, errorMsg, httpMsg)
                RaltaraLogUtils.e(
                    "CloudServiceSetActivity", "eventClear failed errorCode:" +
                            errorCode + " errorMsg:" + errorMsg + " httpMsg:" + httpMsg
                )
                eventClearStatus = 2
                showDeleteEventUi()
            }
        }.observer)
        vasService.eventClear(
            DeviceInfoCache.getAccessIdString(),
            DeviceInfoCache.getCurrentDecimalDeviceId(), eventClearSubcriber
        )

    }

    /**
     * 清除事件ui 显示逻辑
     */
    private fun showDeleteEventUi() {
        //先返回的不处理
        if (cloudClearStatus == -1 || eventClearStatus == -1) {
            // Example: the cloud clear returns 1 while eventClearStatus is still -1, so this
            // returns and the loading dialog stays up until the event result arrives.
            RaltaraLogUtils.i("CloudServiceSetActivity", "delEventShowUI wait")
            return
        }
        //两个都成功,删除设备
        if (cloudClearStatus == 1 && eventClearStatus == 1) {
            // The loading dialog is not closed here because deleteDevice closes it on either
            // outcome; statuses 1 and 2 fall to the else branch, so one failure keeps the device.
            deleteDevice()
        } else {
            dismissLoadingDialog()
            ToastTools.showToastLong(getString(R.string.str_failed))
        }
    }

    /**
     * 删除当前设备并清空数据
     */
    private fun deleteDevice() {
        RaltaraLogUtils.i(logTag, "deleteDevice")
        // The server unbinding comes first, and the local cleanup runs only after it succeeds, so
        // a failed unbind leaves the stored preferences and cached auth info as they were.
        AuthManager.relieveGwDeviceBinding(object :
            HttpResultObserver<Any?>() {
            override fun onData(dataInfo: Any?) {
                super.onData(dataInfo)
                RaltaraLogUtils.i(logTag, "deleteDevice success")
                // The stored data for the current device is cleared, its auth info removed and the
                // protocol flag saved as false, all before the loading dialog closes.
                SPManager.clearDeviceSPInfo(
                    DeviceInfoCache.getCurrentDecimalDeviceId()
                )
                DeviceInfoCache.removeDeviceAuthInfo(DeviceInfoCache.getCurrentDecimalDeviceId())
                SPManager.saveUserDeviceProtocol(false)
                dismissLoadingDialog()
                // After all local cleanup, control passes to ActivityManager2.removeAllActivity
                // with this fragment as an argument.
                ActivityManager2.getInstance().removeAllActivity(false, this@AboutFragment)
            }

            override fun onFailure(errorCode: Int, errorMsg: String?, httpMsg: String?) {
                super.onFailure(errorCode, errorMsg, httpMsg)
                // On failure only the loading dialog closes; no toast is shown and no local data
                // is touched.
                dismissLoadingDialog()
            }

        }, "AboutRefuse")
    }

    /**
     * 刷新隐私策略开关的模式
     */
    private fun refreshPlanSwitch() {
        val privacyList =
            DeviceInfoCache.getCurrentDevicePrivacyList()
        // Stays SWITCH_LOAD_FAILURE when the cached list is null or has no experience plan entry,
        // and onClick ignores taps in that state.
        var modeState = SwitchViewStatus.SWITCH_LOAD_FAILURE
        if (privacyList != null) {
            for (privacy in privacyList) { //需要根据现有的状态去修改用户体验改进计划。
                // protoType is a string, so the enum number is turned into text before comparing;
                // the first matching entry decides the state and the loop stops.
                if (TextUtils.equals(PrivacyType.EXPERIENCE_PLAN.num.toString(), privacy.protoType)) {
                    modeState =
                        if (TextUtils.equals(PrivacyResult.AGREE.result, privacy.status)) {
                            SwitchViewStatus.SWITCH_ON
                        } else {
                            SwitchViewStatus.SWITCH_OFF
                        }
                    break
                }
            }
        }
        viewBinding.svPlan.modeState = modeState
    }

    /**
     * 显示拒绝服务的弹窗
     */
    private fun showRefusalDialog() {
        // The dialog is built once and reused; if it is already showing, it is dismissed and then
        // shown again below.
        if (refusalDialog != null) {
            if (refusalDialog!!.isShowing) {
                refusalDialog!!.dismiss()
            }
        } else {
            // With no activity attached no dialog is created, and the null check below then skips
            // show.
            activity?.let {
                refusalDialog = ConfirmOrCancelDialog(
                    it,
                    resources.getString(R.string.str_refuse_dialog_message), resources.getString(
                        R.string.str_refuse_dialog_refuse
                    )
                )
                refusalDialog?.setButtonClickListener(object : ConfirmOrCancelDialog.OnButtonClickListener {
                    // Confirm only closes the dialog and sends nothing.
                    override fun onConfirmClick(v: View) {
                        if (refusalDialog != null) {
                            refusalDialog!!.dismiss()
                        }
                    }

                    // The cancel button is the refusal path: it refuses both protocols, and on
                    // success that starts the clear-and-delete chain.
                    override fun onCancelClick(v: View) {
                        if (refusalDialog != null) {
                            refusalDialog!!.dismiss()
                        }
                        agreePrivacy(
                            isUserPlan = false, isAgree = false, isFixAgree = false
                        )
                    }
                })
                refusalDialog?.setMessageGravity(Gravity.START)
            }
        }
        if (refusalDialog != null) {
            refusalDialog!!.show()
        }
    }

    override fun setupViews() {
        // Only the owner sees the refusal row, so only the owner can reach the device deletion
        // chain.
        viewBinding.sjvRefusalTermsService.visibility =
            if (DeviceInfoCache.isOwner()) View.VISIBLE else View.GONE
        // 服务条款
        viewBinding.sjvServiceTerms.setOnClickListener(this)
        // 隐私政策
        viewBinding.sjvPrivacyPolicy.setOnClickListener(this)
        // 拒绝服务条款
        viewBinding.sjvRefusalTermsService.setOnClickListener(this)
        // 用户体验改进计划
        viewBinding.tvUserExperienceImprovementPlan.setOnClickListener(this)
        viewBinding.svPlan.setOnClickListener(this)
        viewBinding.tvPluginVersion.text =  String.format(getString(R.string.plugin_version_info),
            "10.0.0.54")
        // The switch is filled from the cache at each view setup, before any tap can change it.
        refreshPlanSwitch()
        viewBinding.tvPluginVersion.setOnClickListener(object :
            View.OnClickListener {
            override fun onClick(v: View) {
                // Each tap within 200 ms of the previous one adds one, and a slower tap resets the
                // count to 0. Example: the first tap of a burst sets 0, so five more quick taps
                // reach 5 and set the reserved flag.
                if (System.currentTimeMillis() - lastClickTime < 200) {
                    debugClickCount++
                } else {
                    debugClickCount = 0
                }
                lastClickTime = System.currentTimeMillis()
                if (debugClickCount >= 5) {
                    // The count is reset after the flag is set, so enabling it again needs a new
                    // burst.
                    AppBasics.setReserved(true)
                    debugClickCount = 0
                    ToastTools.showToastLong("h5Debug模式开启成功")
                }
            }
        })
    }

    override fun onClick(v: View?) {
        val id = v?.id
        when (id) {
            R.id.sjv_service_terms -> {
                // This and the two cases below load from the test host when a context exists and
                // the release server is not in use; otherwise they load from the release host.
                val webUrl = if (context != null && !PtHttpTools.isReleaseServer()) {
                    "https://test-api.example:8443/pages/protocol/user.html"
                } else {
                    "https://api.example/pages/protocol/user.html"
                }
                val title = getString(R.string.terms_of_service)
                openWebPage(webUrl, title)
            }
            R.id.sjv_privacy_policy -> {
                val webUrl = if (context != null && !PtHttpTools.isReleaseServer()) {
                    "https://test-api.example:8443/pages/protocol/privacy.html"
                } else {
                    "https://api.example/pages/protocol/privacy.html"
                }
                val title = getString(R.string.privacy_policy)
                openWebPage(webUrl, title)
            }
            R.id.sjv_refusal_terms_service -> {
                showRefusalDialog()
            }
            R.id.tv_user_experience_improvement_plan -> {
                val webUrl = if (context != null && !PtHttpTools.isReleaseServer()) {
                    "https://test-api.example:8443/pages/protocol/purchase_1.html"
                } else {
                    "https://api.example/pages/protocol/purchase_1.html"
                }
                val title = getString(R.string.user_experience_improvement_plan)
                openWebPage(webUrl, title)
            }
            R.id.sv_plan -> {
                when (viewBinding.svPlan.modeState) {
                    SwitchViewStatus.SWITCH_LOAD_FAILURE -> {}
                    // Turning the plan on changes the switch and enables the analytics SDK at
                    // once, without waiting for the request; agreePrivacy's onFailure undoes both.
                    SwitchViewStatus.SWITCH_OFF -> {
                        agreePrivacy(
                            isUserPlan = true, isAgree = true, isFixAgree = true
                        )
                        SensorsDataAPI.enableSDK()
                        viewBinding.svPlan.modeState = SwitchViewStatus.SWITCH_ON
                    }
                    SwitchViewStatus.SWITCH_ON -> {
                        // Turning the plan off still sends agree for the main clause, so it
                        // refuses only the plan and never starts the clear-and-delete chain.
                        agreePrivacy(
                            isUserPlan = true, isAgree = true, isFixAgree = false
                        )
                        SensorsDataAPI.disableSDK()
                        viewBinding.svPlan.modeState = SwitchViewStatus.SWITCH_OFF
                    }
                    else -> {}
                }
            }
            else -> {}
        }
    }

    /**
     * 修改隐私协议的状态
     * @param isAgree 是否同意隐私协议
     * @param isFixAgree 是否同意用户体验改进计划
     */
    private fun updatePrivacyStatus(isAgree: Boolean, isFixAgree: Boolean) {
        //更新当前设备的隐私协议状态和设备信息
        val deviceAuthServiceEntity: GwAuthServiceEntity? =
            DeviceInfoCache.getCurrentDeviceAuthServiceInfo()
        // With a null entity or privacy list an empty list is used, so nothing changes; entries
        // whose protoType is "2" get "1" or "0" from isFixAgree.
        val authList =
            if (deviceAuthServiceEntity?.privacy == null) ArrayList() else deviceAuthServiceEntity?.privacy
        // 只考虑体验计划，设备级
        authList?.forEach {
            if (it.protoType == "2") {
                it.status = if (isFixAgree) "1" else "0"
            }
        }
        //更新缓存的隐私协议
        val authJson = SPManager.getDeviceAuthInfo()
        // The stored JSON is parsed, and only the current device's entries are edited. The whole
        // object is then written back, so other devices are saved unchanged.
        val authInfo = JsonTools.jsonToEntity(authJson, GwAuthEntity::class.java)
        val serviceList = if (authInfo?.service == null) ArrayList() else authInfo.service
        serviceList?.forEach {
            if (it.devId == DeviceInfoCache.getCurrentDecimalDeviceId()) {
                it.privacy.forEach { privacy ->
                    if (privacy.protoType == "2") {
                        privacy.status = if (isFixAgree) {
                            "1"
                        } else {
                            "0"
                        }
                    }
                }
            }
        }
        val newAuthJson = JsonTools.entityToJson(authInfo)
        // If serialization returns null, an empty string is stored.
        SPManager.saveDeviceAuthInfo(newAuthJson ?: "")
    }

    /**
     * 打开url的网页
     * @param url 地址
     * @param title 标题
     */
    private fun openWebPage(url: String, title: String) {
        // Does nothing while the fragment has no context.
        context?.let {
            WebViewActivity.start(
                it, title, url,
                -1
            )
        }
    }

    /**
     * 设置隐私服务协议的状态
     * @param isUserPlan 是否是用户体验计划
     * @param isAgree 是否同意隐私协议
     * @param isFixAgree 是否同意用户体验改进计划
     */
    private fun agreePrivacy(
        isUserPlan: Boolean, isAgree: Boolean,
        isFixAgree: Boolean
    ) {
        RaltaraLogUtils.i(
            logTag, "agreePrivacy isUserPlan：$isUserPlan" +
                    " isAgree:$isAgree isFixAgree:$isFixAgree"
        )
        // The request always has two entries: the camera clause takes its operateType from isAgree
        // and the experience plan takes its own from isFixAgree.
        val requestPrivacyList = java.util.ArrayList<Map<String, Any>>()
        val protoLicense1: MutableMap<String, Any> = HashMap()
        protoLicense1["operateType"] = if (isAgree)  PrivacyLicense.AGREE.typeStr else PrivacyLicense.REFUSE.typeStr
        protoLicense1["protocolType"] =PrivacyType.CAMERA_CLAUSE.num
        requestPrivacyList.add(protoLicense1)
        val protoLicense2: MutableMap<String, Any> = java.util.HashMap()
        protoLicense2["operateType"] = if (isFixAgree) PrivacyLicense.AGREE.typeStr else PrivacyLicense.REFUSE.typeStr
        protoLicense2["protocolType"] = PrivacyType.EXPERIENCE_PLAN.num
        requestPrivacyList.add(protoLicense2)
        // 提交隐私协议状态
        AuthManager.setPrivacyProtocol(this, object : HttpResultObserver<Any?>() {
            override fun onData(dataInfo: Any?) {
                super.onData(dataInfo)
                RaltaraLogUtils.e(
                    logTag,
                    "------------------privacy status end success---------------"
                )
                // The local cache changes only after the server accepts; a refusal of the main
                // clause then goes on to clearCloudRecord.
                updatePrivacyStatus(isAgree, isFixAgree)
                if (!isAgree) { //不同意隐私协议时清空云录像和事件数据
                    clearCloudRecord()
                }
            }

            override fun onFailure(errorCode: Int, errorMsg: String?, httpMsg: String?) {
                super.onFailure(errorCode, errorMsg, httpMsg)
                RaltaraLogUtils.e(logTag, "agreePrivacy errorMsg $errorMsg errorCode $errorCode")
                // For switch taps, this undoes the change made in onClick. isFixAgree true means
                // the user had turned the plan on, so the switch goes back to off and the SDK is
                // disabled, and the reverse for false. Refusal dialog calls pass isUserPlan false
                // and change nothing here.
                if (isUserPlan) {
                    viewBinding.svPlan.modeState = if (isFixAgree) SwitchViewStatus.SWITCH_OFF else SwitchViewStatus.SWITCH_ON
                    if (isFixAgree) SensorsDataAPI.disableSDK() else SensorsDataAPI.enableSDK()
                }
            }
        }, requestPrivacyList)
    }
}
