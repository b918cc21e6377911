/*
 * Full-screen QR scanner. onCreate moves the title bar below the status bar, starts a looping
 * scan-line animation and requests the camera permission. startCamera runs once the permission is
 * held and binds a DefaultCameraScan to the preview view. Each decoded result opens
 * ScanResultActivity with its text. A refused permission ends either in a dialog leading to app
 * settings or in a toast and exit. onDestroy cancels the animation and releases the scanner, the
 * two resources created here.
 */
package com.peldelia.iotplugin.ui.setting.scanqr

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import com.google.zxing.Result
import com.raltara.diplibrary.R
import com.raltara.loglibs.RaltaraLogUtils
import com.king.zxing.CameraScan
import com.king.zxing.DefaultCameraScan
import com.peldelia.iotplugin.ActivityManager2
import com.peldelia.iotplugin.basic.BasicActivity
import com.peldelia.iotplugin.databinding.ActivityQrActivityBinding
import com.peldelia.iotplugin.plugincmd.BasePluginCmd
import com.peldelia.iotplugin.tools.BasicTools
import com.peldelia.iotplugin.tools.DimensTools
import com.peldelia.iotplugin.tools.ToastTools
import com.peldelia.iotplugin.ui.widget.dialog.TwoButtonDialog

class ScanQRActivity : BasicActivity<ActivityQrActivityBinding>() {

    private var cameraScan: CameraScan? = null

    /**
     * Only one settings dialog is kept; showing a new one dismisses the previous one first.
     */
    private var failDialog: TwoButtonDialog? = null

    private var scanAnimator: AnimatorSet? = null

    /**
     * Returned from the scan callback; nothing in this class sets it to true.
     */
    private var keepScanning = false
    companion object {

        fun start(activity: Activity?) {
            val intent = Intent(activity, ScanQRActivity::class.java)
            activity?.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val iconColor = ContextCompat.getColor(this, R.color.ff000000)
        BasicTools.appImageIconColor(viewBinding.idIvBack, iconColor)

        val titleLeftPadding = this.resources.getDimensionPixelOffset(R.dimen.dp_15)
        val statusBarHeight = DimensTools.getStatusBarHeight(this)
        val idTopLayout = viewBinding.idTopLayout
        val layoutParams = idTopLayout.layoutParams as FrameLayout.LayoutParams
        // Pushes the top bar below the transparent status bar, e.g. a 24px status bar plus 45px
        // for dp_15 gives a 69px top margin.
        layoutParams.topMargin = statusBarHeight + titleLeftPadding

        viewBinding.idTopLayout.setOnClickListener {
            // Tapping anywhere on the top bar closes the scanner through ActivityManager2.
            ActivityManager2.getInstance().removeActivity(this@ScanQRActivity)
        }

        scanAnimator = AnimatorSet()
        startScanAnimation()

        // savedInstanceState reaches startCamera either directly or through the stored permission
        // request.
        requestCameraPermission(savedInstanceState)
    }


    /**
     * Moves the scan line from dp_120 down to the window height minus dp_240 while pulsing its
     * alpha, both looping until cancelled.
     */
    private fun startScanAnimation() {

        val scanMarginTop = this.resources.getDimensionPixelOffset(R.dimen.dp_120)

        val boxMaxRoundDimen = this.resources.getDimensionPixelOffset(R.dimen.dp_240)

        val windowSize= DimensTools.getRealWindowSize(this)

        // E.g. a 2400px-tall window with dp_240 at 720px ends the sweep at translationY 1680.
        val realScanMax = windowSize.y- boxMaxRoundDimen
        viewBinding.idScanIv.translationY = scanMarginTop.toFloat()
        viewBinding.idScanIv.visibility = View.VISIBLE

        // Given a single target value, the animator starts from the translationY set just above.
        val translationAnimator = ObjectAnimator.ofFloat(viewBinding.idScanIv, "translationY", realScanMax.toFloat())
        translationAnimator.repeatCount = -1
        translationAnimator.interpolator = LinearInterpolator()

        // 设置透明度渐变动画
        val alphaAnimator = ObjectAnimator.ofFloat(viewBinding.idScanIv, "alpha", 0.5f, 1f, 0.5f)
        alphaAnimator.repeatCount = -1
        alphaAnimator.interpolator = LinearInterpolator()

        scanAnimator?.playTogether(alphaAnimator, translationAnimator)
        // The duration applies to both child animators, so each downward sweep and each 0.5 to 1
        // to 0.5 alpha pulse takes 2000 ms. A repeatCount of -1 makes them repeat indefinitely.
        scanAnimator?.duration = 2000
        scanAnimator?.start()
    }

    /**
     * Stops the endless animation and frees the camera; cameraScan is still null here if the
     * permission was never granted.
     */
    override fun onDestroy() {
        scanAnimator?.cancel()
        cameraScan?.release()
        super.onDestroy()
    }


    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Every result is forwarded; handleCameraPermissionResult acts only on request code 6.
        handleCameraPermissionResult(requestCode, grantResults)
    }


    /**
     * Shown after a denial when no rationale may be shown; each button closes the scanner.
     */
    fun showPermissionSettingDialog() {
        failDialog?.dismiss()
        failDialog = TwoButtonDialog(
            this, resources.getString(R.string.open_camera_permission_desc),
            resources.getString(R.string.scan_camera_window_title),
            resources.getString(R.string.scan_setttings_title),
            this.resources.getString(R.string.cancel)
        )
        failDialog?.setColor(R.color.ffffffff)
        failDialog?.setButtonClickListener(object : TwoButtonDialog.OnButtonClickListener {
                // The confirm button only closes the scanner.
                override fun onConfirmClick(dialog: View) {
                    RaltaraLogUtils.i(logTag, "showSmallSysCheckFailDialog onRightClick")
                    ActivityManager2.getInstance().removeActivity(this@ScanQRActivity)
                }

                // The cancel button opens this app's system details page, where the permission can
                // be turned on, then closes the scanner.
                override fun onCancelClick(dialog: View) {
                    RaltaraLogUtils.i(logTag, "showSmallSysCheckFailDialog onRightClick")
                    val intent = Intent()
                    intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                    val uri = Uri.fromParts("package", packageName, null)
                    intent.data = uri
                    startActivity(intent)
                    ActivityManager2.getInstance().removeActivity(this@ScanQRActivity)
                }
            })
        failDialog?.setCancelable(false)
        failDialog?.showDialog()
    }


    /**
     * Called directly when the permission is already held, or from CameraPermissionRequest.grant
     * after the user allows it.
     */
    fun startCamera(savedInstanceState: Bundle?) {

        RaltaraLogUtils.i(logTag,"startCameraPermission()")
        DimensTools.getWindowSize(this)

        // Each call creates a new scanner on previewView; only the last one is released in
        // onDestroy.
        cameraScan = DefaultCameraScan(this, viewBinding.previewView)

       cameraScan?.setOnScanResultCallback(object : CameraScan.OnScanResultCallback{
            override fun onScanResultCallback(result: Result): Boolean {
                // Each decoded result launches ScanResultActivity with the raw text as its token.
                ScanResultActivity.launch(this@ScanQRActivity, result.text)
                return keepScanning
            }
        })?.setVibrate(true)?.startCamera()
    }

    override fun <T : BasePluginCmd> getPluginClass(): Class<T> {
      // This unchecked cast returns ScanQRCmd for whatever T the caller asks for.
      return ScanQRCmd::class.java as Class<T>
    }

    override fun isTransparentStatusBar(): Boolean = true

    override fun isLightStatusBar(): Boolean = true

    override fun getStatusBarColor(): Int{
        return ContextCompat.getColor(this, R.color.ffffffff)
    }


    override fun onPause() {
        super.onPause()
    }



    override fun onResume() {
        super.onResume()
    }

    override fun onStart() {
        super.onStart()
    }

    override fun onStop() {
        super.onStop()
    }



    /**
     * Used both when the user denies but may be asked again and when a pending request is
     * cancelled.
     */
    fun showCameraDeniedAndExit() {
        ToastTools.showToastLong(R.string.open_camera_permission_desc)
        ActivityManager2.getInstance().removeActivity(this)
    }
}
