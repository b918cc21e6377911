/*
 * Confirms a login from a scanned QR token. launch puts the decoded text in the intent, and
 * onCreate reads it and wires the back, cancel and login buttons, each also sending an analytics
 * click event. sendLoginRequest posts the token with cached account, gateway and device ids and
 * observes the reply through LiveData bound to this activity. A reply code of 0 closes this screen
 * and the scanner. Three known codes show specific toasts, and any other code shows a network
 * error.
 */
package com.peldelia.iotplugin.ui.setting.scanqr

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.google.gson.JsonObject
import com.raltara.loglibs.RaltaraLogUtils
import com.fenrevo.iotvideo.accountmgr.AccountMgr
import com.peldelia.iotplugin.ActivityManager2
import com.peldelia.iotplugin.R
import com.peldelia.iotplugin.analytics.SaBiEventManager
import com.peldelia.iotplugin.basic.AppBarActivity
import com.peldelia.iotplugin.data.DeviceInfoCache
import com.peldelia.iotplugin.databinding.ActivityResultActivityBinding
import com.peldelia.iotplugin.entity.BasicEntity
import com.peldelia.iotplugin.plugincmd.PluginCmdFactory
import com.peldelia.iotplugin.tools.ToastTools
import com.peldelia.iotplugin.viewmodel.HttpResultObserver
import com.peldelia.iotplugin.viewmodel.HttpVMSubscriber
import java.util.HashMap

class ScanResultActivity : AppBarActivity<ActivityResultActivityBinding>() {

    /**
     * Null if the activity was started without the SCAN_RESULT_STR extra; it is then sent as a
     * null qrcodeToken.
     */
    private var scanResult: String? = null
    companion object {

        fun launch(activity: Activity?,scanResultStr:String) {
            val intent = Intent(activity, ScanResultActivity::class.java)
            intent.putExtra("SCAN_RESULT_STR", scanResultStr)
            activity?.startActivity(intent)
        }
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val title = getString(R.string.user_login)
        setTitle(title)
        scanResult = intent.getStringExtra("SCAN_RESULT_STR")
        // The back icon and its surrounding layout both go back and log the same event.
        idLeftIv.setOnClickListener {
            onBackPressed()
            SaBiEventManager.sendTfEncryptClickEvent("左上角返回按钮")
        }
        idLeftLayout.setOnClickListener {
            onBackPressed()
            SaBiEventManager.sendTfEncryptClickEvent("左上角返回按钮")
        }

        viewBinding.loginTv.setOnClickListener {
            sendLoginRequest()
            SaBiEventManager.sendTfEncryptClickEvent("登录")
        }

        viewBinding.cancelTv.setOnClickListener {
            onBackPressed()
            SaBiEventManager.sendTfEncryptClickEvent("取消")
        }


        SaBiEventManager.sendTfEncryptViewEvent()
    }


    /**
     * Finishes the scanner through its registered ScanQRCmd if one exists, then removes this
     * screen, so a successful login returns past both.
     */
    private fun buildContentView() {
        val cmd = PluginCmdFactory.getAssignCmd(ScanQRCmd::class.java)
        cmd?.finishActivity()
        ActivityManager2.getInstance().removeActivity(this)
    }


    private fun sendLoginRequest() {

        // Disables the button and shows a loading label so the request cannot be sent twice; both
        // callbacks restore the button.
        viewBinding.loginTv.text = getString(R.string.loading_title)
        viewBinding.loginTv.isEnabled = false
        val map: MutableMap<String, Any?> = HashMap()
        map["action"] = "loginScanQrcode"
        map["qrcodeToken"] = scanResult
        // userId and accessId both come from getAccessId2, the first as a string.
        map["userId"] = DeviceInfoCache.getAccessId2().toString()
        map["appId"] = DeviceInfoCache.getGwAuthEntity().appId
        map["accessId"] = DeviceInfoCache.getAccessId2()
        map["accessToken"] = DeviceInfoCache.getGwAuthEntity().accessToken
        map["devId"] = DeviceInfoCache.getCurrentDecimalDeviceId()


        val vmSubscriber = HttpVMSubscriber(JsonObject::class.java)

        // The observer is tied to this activity's lifecycle, so replies arriving after the
        // activity is destroyed are not delivered.
        vmSubscriber.mutableLiveData.observe(this, object : HttpResultObserver<JsonObject>() {
            override fun onSuccess(t: BasicEntity<JsonObject>?) {
                super.onSuccess(t)


                viewBinding.loginTv.text = getString(R.string.login)
                viewBinding.loginTv.isEnabled = true

                // A null body re-enables the button and only logs; no toast is shown.
                t?:let {
                    RaltaraLogUtils.e(logTag,"t is null")
                    return
                }

                // These are business codes inside a successful HTTP reply; 0 means the token was
                // accepted.
                when (t.code) {
                    0 -> {
                        buildContentView()
                    }
                    800001101 -> {
                        ToastTools.showToastShort(R.string.web_login_code_invalid)
                    }
                    800001102 -> {
                        ToastTools.showToastShort(R.string.web_login_code_expired)
                    }
                    800001103 -> {
                        ToastTools.showToastShort(R.string.web_login_code_invalid_format)
                    }
                    else -> {
                        ToastTools.showToastShort(R.string.network_error)
                        RaltaraLogUtils.e(logTag, "unbindDevice fail code ${t.code} msg ${t.msg}")
                    }
                }
            }

            // The same three codes are checked here as failure codes, with the same toasts.
            override fun onFailure(code: Int, httpMsg: String?, msg: String?) {
                super.onFailure(code, httpMsg, msg)
                viewBinding.loginTv.text = getString(R.string.login)
                viewBinding.loginTv.isEnabled = true

                when(code){
                    800001101 -> {
                        ToastTools.showToastShort(R.string.web_login_code_invalid)
                    }
                    800001102 -> {
                        ToastTools.showToastShort(R.string.web_login_code_expired)
                    }
                    800001103 -> {
                        ToastTools.showToastShort(R.string.web_login_code_invalid_format)
                    }
                    else -> {
                        ToastTools.showToastShort(R.string.network_error)
                        RaltaraLogUtils.i(logTag, "fail msg $msg")
                    }
                }
                RaltaraLogUtils.e(logTag, "startLogin fail httpMsg $msg")
            }
        }.observer)
        // Results arrive on vmSubscriber's LiveData, observed above.
        AccountMgr.getHttpService().loginScanQRCode(map, vmSubscriber)
    }


}
