/*
 * Transparent, landscape-only activity that runs one consent step for a device, reports the
 * outcome through CallbackManager and then finishes. createIntent packs a launch type and
 * serialized device entities into extras. onCreate reads them and finishes early when the device
 * info is missing or the type is not positive. Otherwise it registers with ActivityManager2 and
 * sends type 1 to the privacy dialog and type 2 to the audio permission flow. The privacy path
 * submits both agreement choices to AuthManager; on success it stores the consent locally before
 * reporting success. onDestroy removes the activity from ActivityManager2 again.
 */
package com.peldelia.iotplugin.ui.host

import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.WindowManager
import com.raltara.loglibs.RaltaraLogUtils
import com.qihoo360.replugin.loader.a.PluginAppCompatActivity
import com.peldelia.iotplugin.R
import com.peldelia.iotplugin.auth.AuthManager
import com.peldelia.iotplugin.data.DeviceInfoCache
import com.peldelia.iotplugin.data.SPManager
import com.peldelia.iotplugin.entity.DeviceInfoEntity
import com.peldelia.iotplugin.entity.GwAuthEntity
import com.peldelia.iotplugin.hostmonitor.CallbackManager
import com.peldelia.iotplugin.ActivityManager2
import com.peldelia.iotplugin.tools.DeviceTools
import com.peldelia.iotplugin.tools.DimensTools
import com.peldelia.iotplugin.tools.PermissionTools
import com.peldelia.iotplugin.ui.widget.dialog.AgreementDialog
import com.peldelia.iotplugin.ui.widget.dialog.ConfirmDialog
import com.peldelia.iotplugin.ui.widget.dialog.ConfirmDialogListener
import com.peldelia.iotplugin.viewmodel.HttpResultObserver

class TransitionActivity: PluginAppCompatActivity() {

    companion object IntentFactory {
        /**
         * Variant that also carries the auth entity, which type 1 needs: submitPrivacyAgreement
         * reports failure 500 and finishes when deviceAuthInfo is null.
         */
        fun createIntent(context: Context?, type: Int, deviceInfo: DeviceInfoEntity?, deviceAuthInfo: GwAuthEntity?): Intent {
            val intent = Intent(context, TransitionActivity::class.java)
            val bundle = Bundle()
            bundle.putInt("type", type)
            bundle.putSerializable("deviceInfo", deviceInfo)
            bundle.putSerializable("deviceAuthInfo", deviceAuthInfo)
            // NEW_TASK lets a Context that is not an activity start this screen; the nullable
            // context is passed straight to the Intent constructor.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.putExtras(bundle)
            return intent
        }

        /**
         * Variant without auth info, which is enough for type 2. With type 1, the privacy
         * submission would report code 500 because deviceAuthInfo stays null.
         */
        fun createIntent(context: Context?, type: Int, deviceInfo: DeviceInfoEntity?): Intent {
            val intent = Intent(context, TransitionActivity::class.java)
            val bundle = Bundle()
            bundle.putInt("type", type)
            bundle.putSerializable("deviceInfo", deviceInfo)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.putExtras(bundle)
            return intent
        }
    }

    /**
     * Kept in a field so the key listener can check isShowing and dismiss this exact dialog.
     */
    private var privacyDialog: AgreementDialog? = null

    private var deviceInfo: DeviceInfoEntity? = null
    private var deviceAuthInfo: GwAuthEntity? = null
    /**
     * A positive value other than 1 or 2 passes validation and registers the activity, but it
     * starts no flow.
     */
    private var launchType: Int = 0

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        overridePendingTransition(R.anim.unsee_anim, R.anim.enter_from_bottom)
        super.onCreate(savedInstanceState)
        // Applied before setContentView so the translucent theme affects the inflated layout.
        setTheme(R.style.TranslucentTheme)
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        setContentView(R.layout.activity_transition)
        val extras: Bundle? = intent.extras
        extras?.let {
            // A missing key yields null from getSerializable, so absent entities stay null; getInt
            // defaults to 0, which the check below rejects.
            deviceInfo = it.getSerializable("deviceInfo") as DeviceInfoEntity?
            deviceAuthInfo = it.getSerializable("deviceAuthInfo") as GwAuthEntity?
            launchType = it.getInt("type")

            // Finishes before registering with ActivityManager2 when the device is missing or the
            // type is absent or non-positive. For example, extras with type 0 log the error and
            // close.
            if (deviceInfo == null || launchType <= 0) {
                RaltaraLogUtils.e("TransitionActivity", "param is invalid")
                finish()
                return
            }
            // Paired with removeActivity in onDestroy.
            ActivityManager2.getInstance().addActivity(this)

            // 1：显示隐私协议弹窗；2：申请录音权限
            when(launchType) {
                1 -> showPrivacyDialog()
                2 -> requestAudioRecordPermissionWithPermissionCheck()
            }
        }
    }

    override fun onDestroy() {
        ActivityManager2.getInstance().removeActivity(this)
        super.onDestroy()
    }

    /**
     * Calls the two-argument extension from RecordAudioPermissions. This three-argument member
     * does not match that call, so it does not recurse.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        onRequestPermissionsResult(requestCode, grantResults)
    }

    /**
     * Shows a non-cancelable agreement dialog. Each outcome either submits the choices or reports
     * privacy failure 400 and finishes.
     */
    private fun showPrivacyDialog() {
        privacyDialog = AgreementDialog(this, false).apply {
            setUseWebPage(true)
            setListener(object : AgreementDialog.ConfirmListener {
                override fun onCancel(view: View?) {
                    val deviceId = DeviceTools.getDecimalDeviceId(deviceInfo?.uuid)
                    CallbackManager.instance.notifyPrivacyFailure(deviceId, deviceInfo?.hwDeviceId, 400, "")
                    finish()
                }

                // Only agreement to the main privacy terms leads to submission.
                // agreeHardCodePrivacy alone is not enough: (false, true) reports 400.
                override fun onConfirm(view: View?, agreePrivacy: Boolean, agreeHardCodePrivacy: Boolean) {
                    if (agreePrivacy) {
                        submitPrivacyAgreement(agreePrivacy, agreeHardCodePrivacy)
                    } else {
                        val deviceId = DeviceTools.getDecimalDeviceId(deviceInfo?.uuid)
                        CallbackManager.instance.notifyPrivacyFailure(deviceId, deviceInfo?.hwDeviceId, 400, "")
                        finish()
                    }
                }
            })
            setCancelable(false)
            // Back is consumed here, so it never takes the default cancel path. It dismisses
            // the dialog, reports code 400 and finishes.
            setOnKeyListener { _, keyCode, _ ->
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    if (privacyDialog?.isShowing == true) {
                        privacyDialog?.dismiss()
                        val deviceId = DeviceTools.getDecimalDeviceId(deviceInfo?.uuid)
                        CallbackManager.instance.notifyPrivacyFailure(deviceId, deviceInfo?.hwDeviceId, 400, "")
                        finish()
                    }
                    true
                } else {
                    false
                }
            }
            // Width is 336 dp converted to pixels; height wraps the content.
            showWithLayout(DimensTools.dip2px(336), WindowManager.LayoutParams.WRAP_CONTENT)
        }
    }

    /**
     * Reached directly when the permission is already held, or from the permission result. It
     * sends the talk message for the decimal device id and then closes.
     */
    fun onRecordAudioPermissionGranted() {
        RaltaraLogUtils.i("TransitionActivity", "request record audio permission success")
        val deviceId = DeviceTools.getDecimalDeviceId(deviceInfo?.uuid)
        CallbackManager.instance.sendTalkMsg(this, deviceId)
        finish()
    }

    /**
     * Shows an explanation dialog. Whenever that dialog is dismissed, error -1 is reported and the
     * activity finishes.
     */
    fun onRecordAudioDenied() {
        RaltaraLogUtils.i("TransitionActivity", "request record audio permission failed,show dialog")

        ConfirmDialog.Builder().apply {
            setContext(this@TransitionActivity)
            setMessage(getString(R.string.permission_popup_content_microphone))
            setTitle(getString(R.string.hint))
            setPositiveText(getString(R.string.confirm))
            // The negative button opens the app settings screen; the positive button only logs.
            setNegativeText(getString(R.string.go_setting))
            setListener(object : ConfirmDialogListener {
                override fun onPositiveClick() {
                    RaltaraLogUtils.i("TransitionActivity", "showDeniedDialog onLeftClick")
                }

                override fun onNegativeClick() {
                    PermissionTools.goToAppSetting(this@TransitionActivity)
                }
            })
        }.build().setOnDismissListener {
            val deviceId = DeviceTools.getDecimalDeviceId(deviceInfo?.uuid)
            CallbackManager.instance.sendErrorCallback(deviceId, deviceInfo?.hwDeviceId, -1, "no record permission")
            finish()
        }
    }

    /**
     * Sends both consent choices to AuthManager using the stored auth credentials. The callback
     * either stores consent and reports success, or reports code 500 on failure.
     */
    private fun submitPrivacyAgreement(isAgree: Boolean, isFixAgree: Boolean) {
        RaltaraLogUtils.i("TransitionActivity", "agreePrivacy isAgree $isAgree isFixAgree $isFixAgree")
        // Without auth info no request is made: failure 500 is reported and the activity finishes.
        if (deviceAuthInfo == null) {
            RaltaraLogUtils.i("TransitionActivity", "agreePrivacy device auth info is null")
            val deviceId = DeviceTools.getDecimalDeviceId(deviceInfo?.uuid)
            CallbackManager.instance.notifyPrivacyFailure(deviceId, deviceInfo?.hwDeviceId, 500, "agreePrivacy" +
                " device auth info is null")
            finish()
            return
        }

        // The payload holds two entries, protocolType 1 for the app privacy choice and
        // protocolType 2 for the software choice, each AGREE or REFUSE. For example, (true, false)
        // gives [{AGREE,1},{REFUSE,2}]. From the dialog path isAgree is always true.
        val inputList: MutableList<Map<String, Any>> = ArrayList()
        val appPrivacy: MutableMap<String, Any> = HashMap()
        appPrivacy["operateType"] = if (isAgree) "AGREE" else "REFUSE"
        appPrivacy["protocolType"] = 1
        inputList.add(appPrivacy)
        val softwarePrivacy: MutableMap<String, Any> = HashMap()
        softwarePrivacy["operateType"] = if (isFixAgree) "AGREE" else "REFUSE"
        softwarePrivacy["protocolType"] = 2
        inputList.add(softwarePrivacy)
        val callback = object : HttpResultObserver<Any?>() {
            override fun onData(response: Any?) {
                super.onData(response)
                RaltaraLogUtils.i("TransitionActivity", "verify privacy status end success")
                val deviceId = DeviceTools.getDecimalDeviceId(deviceInfo?.uuid)
                // Saves consent under the decimal id, or under an empty key when the id is null;
                // the cache update below uses the same fallback.
                SPManager.saveUserDeviceProtocol(true, deviceId ?: "")
                val deviceId2 = DeviceTools.getDecimalDeviceId(deviceInfo?.uuid)
                DeviceInfoCache.updatePrivacyStatus(deviceId2 ?: "", isAgree, isFixAgree)
                val deviceId3 = DeviceTools.getDecimalDeviceId(deviceInfo?.uuid)
                // Success is reported only after the local store and the cache have been updated.
                CallbackManager.instance.notifySuccess(deviceId3, deviceInfo?.hwDeviceId, 0)
                finish()
            }

            override fun onFailure(errorCode: Int, errorMsg: String?, originMsg: String?) {
                super.onFailure(errorCode, errorMsg, originMsg)
                RaltaraLogUtils.e("TransitionActivity", "agreePrivacy errorMsg $errorMsg errorCode $errorCode")
                val deviceId = DeviceTools.getDecimalDeviceId(deviceInfo?.uuid)
                CallbackManager.instance.notifyPrivacyFailure(deviceId, deviceInfo?.hwDeviceId, 500, "agreePrivacy error errorCode:$errorCode errorMsg:$errorMsg")
                finish()
            }
        }
        // Null credentials become empty strings and accessId 0; the call is still made rather than
        // aborted.
        val deviceId = DeviceTools.getDecimalDeviceId(deviceInfo?.uuid)
        AuthManager.setPrivacyProtocol(this, callback, inputList, deviceId ?: "", deviceAuthInfo?.appId ?: "",
            deviceAuthInfo?.accessToken ?: "", deviceAuthInfo?.accessId ?: 0L)
    }
}
