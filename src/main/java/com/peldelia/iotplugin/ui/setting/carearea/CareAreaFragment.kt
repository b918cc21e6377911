/*
 * Lets the user mark privacy cells on a grid laid over the camera's latest snapshot, and switch
 * the display of those regions on or off. setupViews loads the snapshot, restores the saved grid
 * from the device model, records the switch baseline and binds listeners. saveRegion sends three
 * separate writes through DeviceWriteModel; each callback records its outcome, and finishIfSaved
 * acts once all three have reported. isPluginEnabled compares the grid and switch with the loaded
 * values and shows a confirm dialog instead of leaving when they differ. The exitAllowed flag lets
 * that check be skipped.
 */
package com.peldelia.iotplugin.ui.setting.carearea

import android.content.res.Configuration
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout

import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.raltara.diplibrary.R
import com.raltara.loglibs.RaltaraLogUtils
import com.peldelia.iotplugin.AppBasics
import com.peldelia.iotplugin.ImageLoader
import com.peldelia.iotplugin.data.SPManager
import com.peldelia.iotplugin.databinding.FragmentCareAreaBinding
import com.peldelia.iotplugin.devicemanager.DeviceManager
import com.peldelia.iotplugin.devicemanager.DeviceWriteModel
import com.peldelia.iotplugin.tools.ByteTools
import com.peldelia.iotplugin.tools.DimensTools
import com.peldelia.iotplugin.tools.InsideFileTools
import com.peldelia.iotplugin.tools.ToastTools
import com.peldelia.iotplugin.ui.setting.BasicSettingFragment
import com.peldelia.iotplugin.ui.widget.SwitchView.SwitchViewStatus
import com.peldelia.iotplugin.ui.widget.dialog.ConfirmOrCancelDialog

import java.io.File
import kotlin.math.min

/**
 * 守护区域
 */
class CareAreaFragment : BasicSettingFragment<FragmentCareAreaBinding>() {
    private var dialog: ConfirmOrCancelDialog? = null
    /**
     * Outcome of each write: 0 while pending, 1 on success, 2 on failure.
     */
    private var areaSaveResult = 0
    private var detSaveResult = 0
    private var showSaveResult = 0
    /**
     * Baseline used by hasUnsavedChanges; it holds SWITCH_LOADING until initSwitchState runs.
     */
    private var initialSwitchState = SwitchViewStatus.SWITCH_LOADING
    /**
     * Encoded region string read from the device model, used both to restore the grid and as the
     * reference for change detection.
     */
    private var savedRegion: String? = ""
    private var exitAllowed = false

    /**
     * The clear button stays active whenever the switch is on; otherwise it is active only while
     * at least one cell is selected, and is dimmed to 0.7 alpha when disabled.
     */
    private fun updateClearButton() {
        if (viewBinding.switchView.modeState == SwitchViewStatus.SWITCH_ON) {
            viewBinding.idClearTv.alpha = 1f
            viewBinding.idClearTv.isEnabled = true
            return
        }
        if (viewBinding.idGridCareView.selectItemList.size > 0) {
            viewBinding.idClearTv.alpha = 1f
            viewBinding.idClearTv.isEnabled = true
        } else {
            viewBinding.idClearTv.alpha = 0.7f
            viewBinding.idClearTv.isEnabled = false
        }
    }

    private fun finishIfSaved() {
        // Nothing happens until all three writes have answered, so the first callbacks to arrive
        // return here.
        if (areaSaveResult == 0 || detSaveResult == 0 || showSaveResult == 0) {
            return
        }
        // Any single failure shows the toast and keeps the page open. For example, area=1, det=2,
        // show=1 falls through to the toast.
        if (areaSaveResult == 1 && detSaveResult == 1 && showSaveResult == 1) {
            // Set before onBackPressed so that isPluginEnabled skips its unsaved-change check.
            exitAllowed = true
            activity?.onBackPressed()
        } else {
            ToastTools.showToastLong(R.string.save_set_fail)
        }
    }

    //region 视图

    private fun bindListeners() {
        viewBinding.idClearTv.setOnClickListener { showSaveHint(getString(R.string.clear_hint),true) }
        viewBinding.switchView.setOnClickListener {
            toggleSwitch()
            updateClearButton()
        }
        viewBinding.idGridCareView.setSelectChangeListener(object : GridCareAreaView.SelectChangeListener {
            override fun onSelectionChanged() {
                updateClearButton()
            }
        })
        // Tapping the hint stores that it was seen, so later visits leave it hidden.
        viewBinding.idHintLayout.setOnClickListener {
            SPManager.putDeviceRegionHint()
            viewBinding.idHintLayout.visibility = View.GONE
        }
    }

    private fun loadSnapshot() {
        // The snapshot is always read from the same fixed file name under the monitor snapshot
        // folder.
        val snapshotPath = (InsideFileTools.getMonitorFinishSnapshot() + File.separator) + "frame.jpeg"
        context?.let {
            // Memory and disk caching are disabled, so a newer frame written to the same path is
            // loaded rather than a cached copy.
            val options = RequestOptions()
                    .centerCrop()
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
            ImageLoader.with(it).load(snapshotPath).apply(options).into(viewBinding.idImgIv)
            ImageLoader.with(it).load(snapshotPath).apply(options).into(viewBinding.idHintIv)

            //隐私区域说明
            if (SPManager.getDeviceRegionHint() != 1) {
                viewBinding.idHintLayout.visibility = View.VISIBLE
            }
            //回显保存过的数据
            savedRegion = DeviceManager.getModelInfo()?.writable?.guardParm?.param?.regionData
            // With no saved region, the grid keeps its default empty selection and
            // hasUnsavedChanges ignores the grid.
            if (TextUtils.isEmpty(savedRegion)) {
                return
            }
            val clearRegion=ByteTools.decodeToByte(savedRegion?:"0")
            // The decoded selection is applied 100 ms later on the AppBasics handler rather than
            // immediately, and the clear button is refreshed with it.
            AppBasics.getHandler().postDelayed(object : Runnable {
                override fun run() {
                    viewBinding.idGridCareView.setSelectionFromBytes(clearRegion)
                    updateClearButton()
                }
            },100)
        }
    }

    //region 设置开关

    private fun initSwitchState() {
        // A missing model or missing parameter counts as 0, which shows the switch as off.
        val enable = DeviceManager.getModelInfo()?.writable?.guardParm?.param?.regionShowEn ?: 0
        if (enable != 1) {
            viewBinding.switchView.modeState = SwitchViewStatus.SWITCH_OFF
        } else {
            viewBinding.switchView.modeState = SwitchViewStatus.SWITCH_ON
        }
        initialSwitchState = viewBinding.switchView.modeState
    }

    private fun hasUnsavedChanges() : Boolean{
        if (initialSwitchState!=viewBinding.switchView.modeState){
            return true
        }
        // The grid is encoded the same way saveRegion encodes it. Newlines are stripped so the
        // result can be compared with the stored string.
        val list = viewBinding.idGridCareView.allAreaCharList
        val bytes = ByteArray(18)
        // Each grid entry fills one byte by index; a list shorter than 18 leaves the trailing
        // bytes zero, and one longer than 18 would throw.
        list.forEachIndexed { index, value -> bytes[index] = ByteTools.getByte(value) }
        val current = ByteTools.encodeToByteArray(bytes).replace("\n", "")
        // A grid change counts only when a saved region exists; with an empty savedRegion, only a
        // switch change reports unsaved changes.
        if (current != savedRegion && !TextUtils.isEmpty(savedRegion)){
            return true
        }
        return false
    }

    private fun saveRegion() {
        // All three results are reset, so outcomes from an earlier save cannot satisfy
        // finishIfSaved.
        areaSaveResult = 0
        detSaveResult = 0
        showSaveResult = 0
        showLoadingDialog(10, getString(R.string.setting_loading))
        val list = viewBinding.idGridCareView.allAreaCharList
        val bytes = ByteArray(18)
        list.forEachIndexed { index, value -> bytes[index] = ByteTools.getByte(value) }
        //区域设置
        DeviceWriteModel.getInstance().setDeviceRegionData(ByteTools.encodeToByteArray(bytes), object : DeviceWriteModel.WriteListener {
            override fun onStart() {}
            override fun onError(errorCode: Int, errorMsg: String) {
                // The loading dialog is dismissed only in this region write's callbacks, not in
                // the other two.
                dismissLoadingDialog()
                RaltaraLogUtils.i(logTag, "area save fail")
                areaSaveResult = 2
                finishIfSaved()
            }

            override fun onSuccess() {
                dismissLoadingDialog()
                RaltaraLogUtils.i(logTag, "area save success")
                areaSaveResult = 1
                finishIfSaved()
            }
        })
        //隐私区域显示开关
        val showEnable = if (viewBinding.switchView.modeState == SwitchViewStatus.SWITCH_ON) 1 else 0
        DeviceWriteModel.getInstance().setDeviceRegionShowEnable(showEnable, object : DeviceWriteModel.WriteListener {
            override fun onStart() {}
            override fun onError(errorCode: Int, errorMsg: String) {
                showSaveResult = 2
                finishIfSaved()
                RaltaraLogUtils.i(logTag, "DeviceRegionShowEn save fail")
            }

            override fun onSuccess() {
                // showEnable is only ever 0 or 1, and the confirmed value is written back to the switch.
                when (showEnable) {
                    0 -> viewBinding.switchView.modeState = SwitchViewStatus.SWITCH_OFF
                    1 -> viewBinding.switchView.modeState = SwitchViewStatus.SWITCH_ON
                    else -> {}
                }
                showSaveResult = 1
                RaltaraLogUtils.i(logTag, "DeviceRegionShowEn save success")
                finishIfSaved()
            }
        }
        )
        //隐私区域标记给IPC端
        val regionEnable = run { for (byte in bytes) if (byte.toInt() != 0) return@run 1; 0 }
        RaltaraLogUtils.i(logTag, "regionEnable $regionEnable")
        DeviceWriteModel.getInstance().setDeviceRegionDetEnable(regionEnable, object : DeviceWriteModel.WriteListener {
            override fun onStart() {}
            override fun onError(errorCode: Int, errorMsg: String) {
                detSaveResult = 2
                finishIfSaved()
                RaltaraLogUtils.i(logTag, "DeviceRegionDetEn save fail")
            }

            override fun onSuccess() {
                detSaveResult = 1
                RaltaraLogUtils.i(logTag, "DeviceRegionDetEn save success")
                finishIfSaved()
            }
        })
    }

    /**
     * 切换switch状态
     */
    private fun toggleSwitch() {
        // Any state other than on or off, such as SWITCH_LOADING, is left unchanged.
        when (viewBinding.switchView.modeState) {
            SwitchViewStatus.SWITCH_OFF -> viewBinding.switchView.modeState = SwitchViewStatus.SWITCH_ON
            SwitchViewStatus.SWITCH_ON -> viewBinding.switchView.modeState = SwitchViewStatus.SWITCH_OFF
            else -> {}
        }
    }

    /**
     * When unsaved changes exist, this returns false and asks for confirmation; confirming sets
     * exitAllowed and calls onBackPressed again.
     */
    override fun isPluginEnabled(): Boolean {
        if (exitAllowed){
            return super.isPluginEnabled()
        }
        if (hasUnsavedChanges()){
            showSaveHint(getString(R.string.save_hint) ,false)
            return false
        }
        return super.isPluginEnabled()
    }
    override fun isSettingEnabled(): Boolean=true

    /**
     * Margins are set first, then the snapshot and saved grid are loaded, then the switch baseline
     * is recorded before listeners are attached.
     */
    override fun setupViews() {
        val s = context?.resources?.getDimensionPixelSize(R.dimen.dp_12)?:0
        // Large-screen layouts drop the outer margin and use the 12dp value for the text; other
        // layouts use 12dp outer and 24dp text margins.
        if (AppBasics.isLargeScreenLayout()){
            setListMargins(0,s)
        }else{
            val b = context?.resources?.getDimensionPixelSize(R.dimen.dp_24)?:0
            setListMargins(s,b)
        }
        loadSnapshot()
        initSwitchState()
        bindListeners()
    }

    /**
     * This runs saveRegion as soon as the layout is ready, which sends all three device writes.
     */
    override fun onLayoutReady() {
        super.onLayoutReady()
        saveRegion()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // The margins depend on AppBasics.isLargeScreenLayout(), so they are recomputed after a
        // configuration change.
        val s = context?.resources?.getDimensionPixelSize(R.dimen.dp_12)?:0
        if (AppBasics.isLargeScreenLayout()){
            setListMargins(0,s)
        }else{
            val b = context?.resources?.getDimensionPixelSize(R.dimen.dp_24)?:0
            setListMargins(s,b)
        }
    }

    //修改器左右间隙
    private fun setListMargins(left:Int,text:Int) {
        (viewBinding.idDownHintLayout.layoutParams as LinearLayout.LayoutParams?)?.leftMargin = left
        (viewBinding.idDownHintLayout.layoutParams as LinearLayout.LayoutParams?)?.rightMargin = left
        (viewBinding.idDownHintTv.layoutParams as LinearLayout.LayoutParams?)?.leftMargin = text
        (viewBinding.idDownHintTv.layoutParams as LinearLayout.LayoutParams?)?.rightMargin = text

        // The region area is 0.5625 times the smaller of the screen width and the window's y size.
        // For example, min(1080, 2340)=1080 gives 607.5, truncated to a height of 607.
        val defWidth = DimensTools.getRealWindowSize(context).y
        val realWidth = min(AppBasics.getScreenWidth(), defWidth)
        val realHeight = realWidth * 0.5625f
        val params = viewBinding.idRegionLayout.layoutParams as LinearLayout.LayoutParams
        params.height = realHeight.toInt()
        val lp2 = viewBinding.idClearTv.layoutParams as LinearLayout.LayoutParams
        // The clear button is half the screen width.
        lp2.width = AppBasics.getScreenWidth() / 2
    }

    private fun showSaveHint(hint: String,b: Boolean) {
        // Any dialog still open is dismissed first, so only one dialog is shown at a time.
        dialog?.dismiss()
        context?.let {
            val builder = ConfirmOrCancelDialog.Builder(it)
            builder.setMessage(hint)
            builder.setCancelText(resources.getString(R.string.my_cancel))
            builder.setConfirmText(resources.getString(R.string.alert_dialog_positive_button))
            builder.setGravity(Gravity.CENTER)
            dialog = ConfirmOrCancelDialog(builder)
            dialog?.setConfirmCancelListener(object : ConfirmOrCancelDialog.OnConfirmCancelListener {
                override fun onCancelClick(view: View, argument: Bundle) {}

                override fun onConfirmClick(view: View, argument: Bundle) {
                    // When b is true the dialog confirms clearing the grid; when false it confirms
                    // leaving without saving.
                    if (b){
                        viewBinding.idGridCareView.clearSelection()
                        updateClearButton()
                    }else{
                        exitAllowed=true
                        activity?.onBackPressed()
                    }
                }
            })
            dialog?.showDialog()
        }
    }

    //endregion
}
