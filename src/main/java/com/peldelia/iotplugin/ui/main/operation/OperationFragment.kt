/*
 * Shows a four-column grid of device operation items and sends each tap to an
 * OperationFragmentCmd, the monitor command or a dialog. Each item is an OperationEntity keyed by
 * operationId: ids 0 to 4 are always built, and ids 5, 6 and 7 are appended by deviceAbilityChange
 * depending on device abilities and product. Outside callers push state in through
 * changeLuminaris, changeAllBtnStatus, changeCameraOnEn, changeWhiteLightVal and startExpel. These
 * change forbiddenStatus, titles, icons or countdown time on the entities in place and then
 * refresh the adapter. The adapter is created in onViewCreated, so every public method depends on
 * the view having been created first.
 */
package com.peldelia.iotplugin.ui.main.operation

import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import com.raltara.diplibrary.R
import com.raltara.loglibs.RaltaraLogUtils
import com.peldelia.iotplugin.AppBasics
import com.peldelia.iotplugin.analytics.BiEventManager
import com.peldelia.iotplugin.auth.mode.StrategyContext
import com.peldelia.iotplugin.basic.BasicFragment
import com.peldelia.iotplugin.data.DeviceInfoCache
import com.peldelia.iotplugin.databinding.FragmentOperationBinding
import com.peldelia.iotplugin.devicemanager.DeviceManager
import com.peldelia.iotplugin.devicemanager.ability.DeviceAbilityConstant
import com.peldelia.iotplugin.devicemanager.ability.DeviceAbilityManager
import com.peldelia.iotplugin.devicestate.ResultCodes
import com.peldelia.iotplugin.entity.OperationEntity
import com.peldelia.iotplugin.entity.PresetPointEntity
import com.peldelia.iotplugin.plugincmd.BasePluginCmd
import com.peldelia.iotplugin.plugincmd.MacroPluginCmd
import com.peldelia.iotplugin.plugincmd.PluginCmdFactory
import com.peldelia.iotplugin.tools.RxTimerTools
import com.peldelia.iotplugin.tools.ToastTools
import com.peldelia.iotplugin.ui.album.AlbumActivity
import com.peldelia.iotplugin.ui.main.monitor.MonitorFragmentCmd
import com.peldelia.iotplugin.ui.samescreen.SameScreenActivity
import com.peldelia.iotplugin.ui.widget.decoration.GridSpaceDecoration
import com.peldelia.iotplugin.ui.widget.dialog.AddOftenWatchDialog
import com.peldelia.iotplugin.ui.widget.dialog.ConfirmOrCancelDialog
import com.peldelia.iotplugin.ui.widget.dialog.OftenWatchHintDialog
import com.peldelia.iotplugin.ui.widget.dialog.ProgressDialog
import com.peldelia.iotplugin.ui.widget.window.PresetPointPopWindow

/**
 * operation fragment for device operation
 */
class OperationFragment : BasicFragment<FragmentOperationBinding>() {

    /**
     * Assigned only in initRecyclerView; any public callback that runs before onViewCreated throws
     * UninitializedPropertyAccessException on first use.
     */
    private lateinit var operationAdapter: OperationAdapter
    /**
     * Kept so that opening the popup again, or a configuration change, can close the current one
     * with dismiss3 before acting.
     */
    private var presetPointPopWindow: PresetPointPopWindow? = null
    private var addOftenWatchDialog: AddOftenWatchDialog? = null
    private var oftenWatchHintDialog: OftenWatchHintDialog? = null
    private var progressDialog: ProgressDialog? = null

    /**
     * Last known white light brightness. changeWhiteLightVal and the switch toggle both write it,
     * and it seeds the progress dialog and decides the toggle direction.
     */
    private var whiteLightValue : Int = 0

    /**
     * True from startExpel until the countdown ends or is cancelled. It decides whether tapping
     * item 6 sends deviceExpel(0) or deviceExpel(1), and whether onDestroyView stops the timer.
     */
    private var expelActive = false

    /**
     * method to update expel status
     */
    private fun updateExpelStatus(playState: Int) {
        // RxTimerTools is used here as one shared timer, so this stops any running expel countdown
        // before the item is reset.
        RxTimerTools.cancel()
        expelActive = false
        // Does nothing when the expel item was never added. Clearing time to 0 removes the
        // countdown value from the entity.
        if (operationAdapter.findByOperationId(6) != null){
            operationAdapter.findByOperationId(6)?.time = 0
            // A play state equal to ResultCodes.code20152 always disables the expel item. Any
            // other value falls back to the player's live state, where only 5 or 8 re-enable it.
            if (playState == ResultCodes.code20152){
                operationAdapter.findByOperationId(6)?.forbiddenStatus = ResultCodes.codeOneLast
            }else {
                val currentPlayState = MacroPluginCmd.getIIoTVideoPlayer().playState
                if (currentPlayState == 5 || currentPlayState == 8){
                    operationAdapter.findByOperationId(6)?.forbiddenStatus = ResultCodes.codeNoneK
                }else {
                    operationAdapter.findByOperationId(6)?.forbiddenStatus = ResultCodes.codeOneLast
                }
            }
            // Uses a full refresh here, while the countdown itself refreshes only item 6.
            operationAdapter.notifyDataSetChanged()
        }
    }

    /**
     * open the album, after interrupting talk and record when the monitor asks for it
     */
    private fun openAlbum() {
        // If the monitor command is missing, nothing opens. If skipSkipOperation returns true, the
        // album opens at once. Otherwise the listener is used instead: on cancel it shows loading,
        // interrupts talk and record, and opens the album only on success. Confirm does nothing.
        val monitorCmd = PluginCmdFactory.getAssignCmd(MonitorFragmentCmd::class.java)
        if (monitorCmd != null && monitorCmd.skipSkipOperation(object : ConfirmOrCancelDialog.OnConfirmCancelListener {
                override fun onCancelClick(view: View?, bundle: Bundle?) {
                    showLoadingDialog()
                    monitorCmd.interruptTalkAndRecord(object : MonitorFragmentCmd.TalkStopCallback {
                        override fun onFailure() {
                            dismissLoadingDialog()
                        }

                        override fun onSuccess() {
                            // The album starts before the loading dialog closes, and only on the
                            // success path.
                            AlbumActivity.start(context)
                            dismissLoadingDialog()
                        }
                    }, false)
                }

                override fun onConfirmClick(view: View?, bundle: Bundle?) {}
            })) {
            AlbumActivity.start(context)
        }
    }

    /**
     * turn the camera on, after interrupting talk and record when the monitor asks for it
     */
    private fun openCameraOn() {
        // Same gating as openAlbum, but the final step is cameraOnEn on this fragment's command.
        // When the monitor command is missing, the camera request is never sent.
        val monitorCmd = PluginCmdFactory.getAssignCmd(MonitorFragmentCmd::class.java)
        if (monitorCmd != null && monitorCmd.skipSkipOperation(object : ConfirmOrCancelDialog.OnConfirmCancelListener {
                override fun onCancelClick(view: View?, bundle: Bundle?) {
                    showLoadingDialog()
                    monitorCmd.interruptTalkAndRecord(object : MonitorFragmentCmd.TalkStopCallback {
                        override fun onFailure() {
                            dismissLoadingDialog()
                        }

                        override fun onSuccess() {
                            dismissLoadingDialog()
                            // createPluginCmd can return null, in which case the request is
                            // silently skipped.
                            val cmd = createPluginCmd<OperationFragmentCmd>()
                            cmd?.cameraOnEn()
                        }
                    }, false)
                }

                override fun onConfirmClick(view: View?, bundle: Bundle?) {}
            })) {
            val cmd = createPluginCmd<OperationFragmentCmd>()
            cmd?.cameraOnEn()
        }
    }

    /**
     * method reset expel entity
     */
    private fun resetExpelEntity() {
        // Starts item 6 at 60 seconds in status codeTwoLast. notifyOperationChanged refreshes only
        // that item.
        operationAdapter.findByOperationId(6)?.time = 60
        operationAdapter.findByOperationId(6)?.forbiddenStatus = ResultCodes.codeTwoLast
        operationAdapter.notifyOperationChanged(6)
    }

    /**
     * method to start expel countdown
     */
    private fun startExpelCountdown() {
        resetExpelEntity()
        RxTimerTools.cancel()
        // Ticks every 1000 ms. For tick count i the item shows 59 - i: i = 0 gives 59 and i = 59
        // gives 0. Once 60 - i reaches 0, updateExpelStatus(0) cancels the timer, clears
        // expelActive and recomputes the item's status.
        RxTimerTools.interval(1000L, object : RxTimerTools.ITimerNext {
            override fun doNext(i: Long) {
                if (60 - i <= 0) {
                    updateExpelStatus(0)
                }else {
                    operationAdapter.findByOperationId(6)?.time = 59 - i.toInt()
                    operationAdapter.notifyOperationChanged(6)
                }
            }
        })
    }

    /**
     * method to show white light progress dialog
     */
    private fun showProgressDialog() {
        // Returns when the fragment is detached.
        val context = context ?: return
        // Closes any earlier dialog so at most one brightness dialog is tracked.
        progressDialog?.dismissProgress()
        val cmd = createPluginCmd<OperationFragmentCmd>()
        // The command is handed to the dialog as is, even when null.
        progressDialog = ProgressDialog(context, cmd)
        progressDialog?.setProgressValue(whiteLightValue)
        progressDialog?.show()
    }

    /**
     * fun to build operation list
     */
    private fun buildOperationList(): MutableList<OperationEntity> {
        // Only the five fixed items are built here, so ids 5 to 7 always come after them in the
        // list. Items 3 and 4 start as codeNoneK, while items 0 to 2 keep whatever status
        // OperationEntity defaults to.
        val operationList = arrayListOf<OperationEntity>()

        val entityOne = OperationEntity()
        entityOne.operationRes = R.drawable.icon_often_watch
        entityOne.operationTitle = getString(R.string.address_item)
        entityOne.operationId = 0
        operationList.add(entityOne)

        val entityTwo = OperationEntity()
        entityTwo.operationRes = R.drawable.icon_tour_view
        entityTwo.operationTitle = getString(R.string.check_item)
        entityTwo.operationId = 1

        operationList.add(entityTwo)

        val entityThree = OperationEntity()
        entityThree.operationRes = R.drawable.icon_single_viewing
        entityThree.operationTitle = getString(R.string.same_screen)
        entityThree.operationId = 2
        operationList.add(entityThree)

        val entityFour = OperationEntity()

        entityFour.operationRes = R.drawable.icon_camera_off
        entityFour.operationId = 3
        entityFour.operationTitle = getString(R.string.off_device)
        entityFour.forbiddenStatus = ResultCodes.codeNoneK
        operationList.add(entityFour)

        val entityFive = OperationEntity()
        entityFive.operationRes = R.drawable.icon_album
        entityFive.operationId = 4
        entityFive.operationTitle = getString(R.string.album)
        entityFive.forbiddenStatus = ResultCodes.codeNoneK
        operationList.add(entityFive)
        return operationList
    }

    /**
     * init operation recycler view
     */
    private fun initRecyclerView() {
        operationAdapter = OperationAdapter(this)
        // Four columns: the five fixed items plus at most three optional ones fill at most two
        // rows. setFirstRowCount(4) matches this span count.
        val layoutManager = GridLayoutManager(context, 4)
        viewBinding.idRecycleView.layoutManager = layoutManager
        // The spacing decoration is skipped when there is no context.
        context?.let {
            viewBinding.idRecycleView.addItemDecoration(
                GridSpaceDecoration().setFirstRowTopSpace(R.dimen.dp_0)
                    .setTopSpace(R.dimen.dp_8).setFirstRowCount(4)
                    .setContext(it)
            )
        }
        viewBinding.idRecycleView.adapter = operationAdapter
        val operationList = buildOperationList()
        operationAdapter.setNewInstance(operationList)
    }

    /**
     * add item click event
     */
    private fun setupItemClick() {
        //add children click view

        operationAdapter.addChildClickViewIds(R.id.iv_entity_switch)

        // Items in status codeOneLast never reach the handlers below. Only users who are neither
        // owner nor have write permission 1 get a toast; everyone else is ignored silently.
        operationAdapter.setOnItemClickListener { adapter, _, position ->
            val entity = adapter.data[position] as OperationEntity
            //Button operation forbidden processing, confirmation
            if (entity.forbiddenStatus == ResultCodes.codeOneLast) {
                RaltaraLogUtils.i(logTag, "btn forbidden status")
                // A missing model info, writable block or permission falls back to 0, so unknown
                // permission counts as none.
                val isUserAuth = DeviceManager.getModelInfo()?.writable?.permission?.setVal ?: 0
                if (!DeviceInfoCache.isOwner() && isUserAuth != 1) {
                    ToastTools.showToastLong(R.string.plugin_not_installed_hint)
                }
                return@setOnItemClickListener
            }
            //handle children click event
            when (entity.operationId) {
                0 -> {
                    showPresetPointPopup()
                }

                1 -> {
                    val cmd = createPluginCmd<OperationFragmentCmd>()
                    cmd?.deviceChecked()
                }

                2 -> {
                    // Item 2 hands the activity class to the monitor command, which decides
                    // whether and how to open it.
                    val cmd = PluginCmdFactory.getAssignCmd(MonitorFragmentCmd::class.java)
                    cmd?.skipSkipOperation(SameScreenActivity::class.java)
                }

                3 -> {
                    openCameraOn()
                }

                4 -> {
                    openAlbum()
                }

                6 -> {
                    // Stopping is done locally at once, and deviceExpel(0) is then sent. Starting
                    // only sends deviceExpel(1); the countdown begins later, when startExpel is
                    // called back.
                    if (expelActive) {
                        updateExpelStatus(0)
                        val cmd = createPluginCmd<OperationFragmentCmd>()
                        cmd?.deviceExpel(0)
                        expelActive = false
                    } else {
                        val cmd = createPluginCmd<OperationFragmentCmd>()
                        cmd?.deviceExpel(1)
                    }
                }

                5 -> {
                    // Item 5 repeats the permission check because its status may not be
                    // codeOneLast even for restricted users.
                    val isUserAuth = DeviceManager.getModelInfo()?.writable?.permission?.setVal ?: 0

                    if (!DeviceInfoCache.isOwner() && isUserAuth != 1) {
                        ToastTools.showToastLong(R.string.plugin_not_installed_hint)
                        return@setOnItemClickListener
                    }
                    // The brightness ability takes precedence over the on/off ability. With
                    // neither ability supported, the tap does nothing.
                    if (DeviceAbilityManager
                            .isSupported(DeviceAbilityConstant.FUNCTION_WHITE_LIGHT_CHANGE)
                    ) {
                        showProgressDialog()
                    } else if (DeviceAbilityManager
                            .isSupported(DeviceAbilityConstant.FUNCTION_WHITE_LIGHT_SWITCH)
                    ) {
                        val cmd = createPluginCmd<OperationFragmentCmd>()
                        // switch-only lights toggle between off and full brightness
                        whiteLightValue = if (whiteLightValue == 0) 100 else 0
                        // The value is updated before the device answers. changeWhiteLightVal
                        // later overwrites it with the reported value.
                        cmd?.changeWhiteLightProgress(whiteLightValue)
                    }
                }

                7 -> {
                    // Item 7 passes the cached device's access id, device id and serial number,
                    // together with the fixed code 10008, to the current strategy's invokeService.
                    val accessId = DeviceInfoCache.requireDeviceInfo().accessId
                    val hwDeviceId = DeviceInfoCache.requireDeviceInfo().hwDeviceId
                    val sn = DeviceInfoCache.requireDeviceInfo().sn
                    StrategyContext.getMode().invokeService(accessId, hwDeviceId, 10008, sn, null)
                }
            }
        }
    }

    /**
     * method to show add oftenWatch dialog
     */
    fun showAddOftenWatchDialog(position : Int) {
        // Adding a point needs live video: when the player is not playing, the user gets a toast
        // and no dialog opens.
        val context = context ?: return
        if (!MacroPluginCmd.getIIoTVideoPlayer().isPlaying) {
            RaltaraLogUtils.i("AddOftenWatchDialog", "play is stop")
            ToastTools.showToastShort(R.string.start_video)
            return
        }
        addOftenWatchDialog = AddOftenWatchDialog(this, context)
        addOftenWatchDialog?.setListener(object : AddOftenWatchDialog.OnAddListener {
            // The position reported by the dialog, not the one passed in, is sent to getPresetPos
            // with the entered name and path.
            override fun onAdd(path: String, name: String, position: Int) {
                val cmd = createPluginCmd<OperationFragmentCmd>()
                cmd?.getPresetPos(position, name, path)
            }

        })
        addOftenWatchDialog?.setDialogCancelable(false)
        addOftenWatchDialog?.show()
        // The slot position is set after show, on the dialog instance created just above.
        addOftenWatchDialog?.setPosition(position)
    }

    /**
     * method show add present point exception
     */
    fun addPresentPointInfoFail() {
        // Closes the loading dialog opened by addPresentPointPorgress.
        RaltaraLogUtils.i(logTag, "addPresentPointInfoFail")
        ToastTools.showToastShort(R.string.add_failed)
        dismissLoadingDialog()
    }

    /**
     * method to show loading dialog
     */
    fun addPresentPointPorgress() {
        // Paired with addPresentPoinSuccess or addPresentPointInfoFail, both of which dismiss this
        // loading dialog.
        showLoadingDialog()
    }

    /**
     * method to edit Oftenwatch fail
     */
    fun editOftenwatchFail() {
        // Also dismisses the loading dialog, so an edit that fails does not leave it spinning.
        ToastTools.showToastShort(R.string.edit_often_watch_failed)
        dismissLoadingDialog()
    }

    /**
     * method to add the white light, expel and after sale items by device ability
     */
    fun deviceAbilityChange() {
        // Safe to call repeatedly: each optional item is added only after scanning the data for
        // its id. New items start enabled only when the play state is 5 or 8; otherwise they keep
        // the entity's default status.
        if (DeviceAbilityManager
                .isSupported(DeviceAbilityConstant.FUNCTION_WHITE_LIGHT_CHANGE) || DeviceAbilityManager
                .isSupported(DeviceAbilityConstant.FUNCTION_WHITE_LIGHT_SWITCH)
        ) {
            RaltaraLogUtils.i(logTag, "deviceAbilityChange white light")
            var isExistWhiteLight = false
            operationAdapter.data.forEach {
                if (it.operationId == 5){
                    isExistWhiteLight = true
                }
            }
            RaltaraLogUtils.i(logTag, "deviceAbilityChange white light $isExistWhiteLight")
            // Once the white-light item exists, only the expel and after-sale checks below run on
            // this call.
            if (!isExistWhiteLight) {
                val entityWhiteLight = OperationEntity()
                entityWhiteLight.operationRes = R.drawable.icon_light_off
                entityWhiteLight.operationId = 5
                entityWhiteLight.operationTitle = getString(R.string.white_light)
                val playState = MacroPluginCmd.getIIoTVideoPlayer().playState
                if (playState == 5 || playState == 8){
                    entityWhiteLight.forbiddenStatus = ResultCodes.codeNoneK
                }
                // addData appends, so the order is white light, then expel, then after-sale, among
                // whichever of them are added.
                operationAdapter.addData(entityWhiteLight)
            }
        }
        if (DeviceAbilityManager
                .isSupported(DeviceAbilityConstant.ACTION_EXPEL_CTL)
        ) {
            RaltaraLogUtils.i(logTag, "deviceAbilityChange check ACTION_EXPEL_CTL")
            var isExistExpelCtl = false
            operationAdapter.data.forEach {
                if (it.operationId == 6){
                    isExistExpelCtl = true
                }
            }
            RaltaraLogUtils.i(logTag, "deviceAbilityChange add ACTION_EXPEL_CTL isExistExpelCtl $isExistExpelCtl")
            // Once the expel item exists, only the after-sale check below runs on this call.
            if (!isExistExpelCtl) {
                val entityExpel = OperationEntity()
                entityExpel.operationRes = R.drawable.icon_action_expel
                entityExpel.operationId = 6
                entityExpel.operationTitle = getString(R.string.expulsion)
                val playState = MacroPluginCmd.getIIoTVideoPlayer().playState
                if (playState == 5 || playState == 8){
                    entityExpel.forbiddenStatus = ResultCodes.codeNoneK
                }
                operationAdapter.addData(entityExpel)
            }
        }
        // The after-sale item (id 7) is added only when the current product id is "2LIK".
        if("2LIK" == AppBasics.getCurrentProductId(logTag)){
            var isAfterSale = false
            operationAdapter.data.forEach {
                if (it.operationId == 7){
                    isAfterSale = true
                }
            }
            RaltaraLogUtils.i(logTag, "deviceAbilityChange add AFTER_SALE isAfterSale $isAfterSale")
            // This return ends the whole method, which is safe only because the after-sale block
            // is the last step.
            if (isAfterSale) {
                return
            }
            val entityAfterSale = OperationEntity()
            entityAfterSale.operationRes = R.drawable.icon_after_sale
            entityAfterSale.operationId = 7
            entityAfterSale.operationTitle = getString(R.string.after_sales_service)
            operationAdapter.addData(entityAfterSale)
        }
    }

    /**
     * Needs both a context and a content view, otherwise it returns. Any open popup is closed and
     * a new one is built with a fresh command. Its add callback opens the add dialog for the
     * chosen slot, and its address callback opens the hint. An analytics event with code 0 is
     * reported on every successful open.
     */
    public fun showPresetPointPopup() {
        val context = context ?: return
        val contentView = this.contentView ?: return
        presetPointPopWindow?.dismiss3()
        val cmd = createPluginCmd<OperationFragmentCmd>()
        presetPointPopWindow = PresetPointPopWindow(context, contentView, cmd)
        presetPointPopWindow?.show(viewBinding.root)
        presetPointPopWindow?.setListener(object : PresetPointPopWindow.PresetPointListener {
            override fun onAddClick(position: Int) {
                showAddOftenWatchDialog(position)
            }

            override fun onAddressClick() {
                showOftenWatchHint()
            }
        })
        // report local point trace
        BiEventManager.reportEventWithErrorCode("more_look_at_location", 0)
    }

    /**
     * Each call builds a new hint dialog and replaces the stored reference.
     */
    public fun showOftenWatchHint() {
        val context = context ?: return
        oftenWatchHintDialog = OftenWatchHintDialog(context)
        oftenWatchHintDialog?.show()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // The popup is closed rather than resized in place. The two dialogs adapt themselves
        // through onConfigChanged, and the progress dialog is not touched here.
        presetPointPopWindow?.dismiss3()
        presetPointPopWindow?.updateRootWidth()
        addOftenWatchDialog?.onConfigChanged()
        oftenWatchHintDialog?.onConfigChanged()
    }

    override fun onStop() {
        super.onStop()
        // Closes the brightness dialog whenever the fragment stops being visible.
        progressDialog?.dismiss()
    }

    override fun onDestroyView() {
        // Stops the shared timer only while a countdown runs, so ticks stop updating the adapter
        // once the view is gone.
        if (expelActive) {
            RxTimerTools.cancel()
            expelActive = false
        }
        super.onDestroyView()
    }

    /**
     * onViewCreated callback
     */
    override fun onViewCreated(view: android.view.View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The adapter must exist before changeLuminaris. At this point only the five fixed items
        // are present, so optional items added later get their status elsewhere.
        initRecyclerView()
        val cmd = resolvePluginCmd()
        // With no command or player the state is 0, which takes the disabled branch of
        // changeLuminaris.
        val playState = cmd?.getIIoTVideoPlayer()?.playState ?: 0
        changeLuminaris(playState)
        setupItemClick()
    }

    /**
     * method to initiate expel action
     */
    fun startExpel() {
        // The flag is set before the countdown starts, so a tap on item 6 during the countdown
        // sends the stop request.
        expelActive = true
        startExpelCountdown()
    }

    /**
     * method to add present point
     */
    fun addPresentPoinSuccess(e: PresetPointEntity?) {
        // The loading dialog closes in every case. A null result is logged and nothing is added to
        // the popup.
        dismissLoadingDialog()
        if (e == null) {
            RaltaraLogUtils.i(logTag, "addPresentPointInfo : e is null")
            return
        }
        presetPointPopWindow?.addPreset(e)
    }

    /**
     * method to change camera on enable status
     */
    fun changeCameraOnEn(setVal: Int) {
        RaltaraLogUtils.i(logTag, "changeCameraOnEn setVal $setVal")
        // setVal 0 sets the on_device title and status codeTwoLast; setVal 1 sets the off_device
        // title and codeNoneK. Any other value changes nothing but still refreshes. apply returns
        // the entity, so the status is set on the same item, and both steps are skipped if item 3
        // is missing.
        when(setVal){
            0 -> {
                operationAdapter.findByOperationId(3)?.apply {
                    operationTitle = getString(R.string.on_device)
                }?.forbiddenStatus = ResultCodes.codeTwoLast
            }
            1 -> {
                operationAdapter.findByOperationId(3)?.apply {
                    operationTitle = getString(R.string.off_device)
                }?.forbiddenStatus = ResultCodes.codeNoneK
            }
        }
        operationAdapter.notifyDataSetChanged()
    }

    /**
     * method to change white light value
     */
    fun changeWhiteLightVal(lightVal: Int) {
        RaltaraLogUtils.e(logTag,"changeWhiteLightVal lightVal : $lightVal")
        // For a user who is neither owner nor has permission 1, both statuses are codeOneLast.
        // Otherwise off uses codeNoneK and on uses codeTwoLast.
        val isUserAuth = DeviceManager.getModelInfo()?.writable?.permission?.setVal ?: 0
        val forbiddenStatus = if (!DeviceInfoCache.isOwner() && isUserAuth != 1) ResultCodes.codeOneLast else ResultCodes.codeNoneK
        val forbiddenStatusDim = if (!DeviceInfoCache.isOwner() && isUserAuth != 1) ResultCodes.codeOneLast else ResultCodes.codeTwoLast
        // Null until deviceAbilityChange adds item 5; then only whiteLightValue is updated and the
        // list is refreshed.
        val operationEntity = operationAdapter.findByOperationId(5)
        if (lightVal == 0){
            operationEntity?.forbiddenStatus = forbiddenStatus
            operationEntity?.apply {
                operationTitle = getString(R.string.white_light)
            }
            operationEntity?.operationRes = R.drawable.icon_light_off
        }else{
            operationEntity?.forbiddenStatus = forbiddenStatusDim
            if (DeviceAbilityManager
                    .isSupported(DeviceAbilityConstant.FUNCTION_WHITE_LIGHT_SWITCH)) {
                operationEntity?.apply {
                    operationTitle = getString(R.string.white_light)
                }
            }else{
                operationEntity?.apply {
                    // Example: an owner with lightVal 40 on a device without the on/off ability
                    // gets the white light title followed by "40%", status codeTwoLast and the lit
                    // icon.
                    operationTitle = getString(R.string.white_light) + lightVal + "%"
                }
            }
            operationEntity?.operationRes = R.drawable.icon_light_on

        }
        whiteLightValue = lightVal
        operationAdapter.notifyDataSetChanged()
    }

    /**
     * method to change offDevice forbidden status
     */
    fun changeOffDeviceCurrentDevice(offOnForbiddenStatus: Int) {
        RaltaraLogUtils.i(logTag,"offOnForbiddenStatus $offOnForbiddenStatus")
        // Only item 3 is changed. The debug log prints the new value next to every item's id, not
        // each item's own status.
        operationAdapter.data.forEach {
            if (it.operationId == 3){
                it.forbiddenStatus = offOnForbiddenStatus
            }
            RaltaraLogUtils.d(logTag, "operationId ${it.operationId} forbiddenStatus $offOnForbiddenStatus")
        }
        operationAdapter.notifyDataSetChanged()
    }

    /**
     * method to change the button status by the video play state
     */
    fun changeLuminaris(playState: Int) {
        // Only state 5 enables the buttons here; any other value, including 8, takes the disabled
        // branch.
        if (playState == 5){
            changeAllBtnStatus(ResultCodes.codeNoneK)
            // Item 1 is set again from the model's ptzCruise value, where 1 means checked, which
            // also sends that state to the command.
            changePTZCruise(DeviceManager.getModelInfo()?.action?.ptzCruise?.intVal == 1)
        }else{
            changeAllBtnStatus(ResultCodes.codeOneLast)
            // The brightness dialog is closed whenever the buttons become disabled.
            progressDialog?.dismissProgress()
            if (DeviceAbilityManager
                    .isSupported(DeviceAbilityConstant.ACTION_EXPEL_CTL)) {
                RaltaraLogUtils.i(logTag,"ACTION_EXPEL_CTL cancel")
                RxTimerTools.cancel()
                // The play state is passed on, so ResultCodes.code20152 forces the expel item off
                // while other values defer to the live player state.
                updateExpelStatus(playState)
            }
        }
    }

    /**
     * method to change all button status
     */
    fun changeAllBtnStatus(forbidden: Int) {
        // Item 3 is never touched here; changeCameraOnEn and changeOffDeviceCurrentDevice own it.
        // Restricted users get the given status on items 0 to 2 and codeOneLast on the rest.
        // Permitted users get it on items 0, 2 and 5, and on item 1 only when disabling. Example:
        // a restricted user with codeNoneK ends with items 0, 1, 2, 4, 6 and 7 at codeNoneK and
        // item 5 at codeOneLast.
        RaltaraLogUtils.i(logTag,"changeAllBtnStatus")
        operationAdapter.data.forEach {
            if (it.operationId != 3){
                val isUserAuth = DeviceManager.getModelInfo()?.writable?.permission?.setVal ?: 0
                if (!DeviceInfoCache.isOwner() && isUserAuth != 1){
                    if (it.operationId == 0 || it.operationId == 1 || it.operationId == 2){
                        it.forbiddenStatus = forbidden
                    }else{
                        it.forbiddenStatus = ResultCodes.codeOneLast
                    }
                }else{
                    if (it.operationId == 0 || it.operationId == 1 || it.operationId == 2 || it.operationId == 5){
                        // When enabling, item 1 is not set to the given status but goes through
                        // changePTZCruise. That sends the cruise state to the command and
                        // refreshes the list inside this loop.
                        if (it.operationId == 1 && forbidden != ResultCodes.codeOneLast){
                            if (DeviceManager.getModelInfo()?.action?.ptzCruise?.intVal == 1){
                                changePTZCruise(true)
                            }else{
                                changePTZCruise(false)
                            }
                        }else{
                            it.forbiddenStatus = forbidden
                        }
                    }
                }
                // Items 4 and 7 are always enabled, overriding the codeOneLast given to restricted
                // users above.
                if (it.operationId == 4 || it.operationId == 7){
                    it.forbiddenStatus = ResultCodes.codeNoneK
                }
                // Item 6 always takes the given status, regardless of permission.
                if (it.operationId == 6){
                    it.forbiddenStatus = forbidden
                }
                RaltaraLogUtils.d(logTag,"operationId ${it.operationId} forbiddenStatus $forbidden")
            }
        }
        operationAdapter.notifyDataSetChanged()
    }

    /**
     * Sends 1 or 0 to changeCurrentDeviceCheckStatus on every call, even when the state has not
     * changed. Checked sets the cruising title and codeTwoLast; unchecked restores the check_item
     * title and codeNoneK.
     */
    fun changePTZCruise(isChecked : Boolean) {
        RaltaraLogUtils.i(logTag,"changePTZCruise activate $isChecked")
        val cmd = createPluginCmd<OperationFragmentCmd>()
        cmd?.changeCurrentDeviceCheckStatus(if (isChecked) 1 else 0)
        val codeNoneK = ResultCodes.codeNoneK
        val codeTwoLast = ResultCodes.codeTwoLast
        if (isChecked){
            operationAdapter.findByOperationId(1)
                ?.apply { operationTitle = getString(R.string.cruising) }?.forbiddenStatus =
                codeTwoLast
        }else{
            operationAdapter.findByOperationId(1)
                ?.apply { operationTitle = getString(R.string.check_item) }?.forbiddenStatus =
                codeNoneK
        }
        operationAdapter.notifyDataSetChanged()
    }

    /**
     * get plugin cmd class
     */
    override fun <T : BasePluginCmd> getPluginCmdClass(): Class<T> {
        // The cast is unchecked, so whatever T a caller asks for, the class returned is always
        // OperationFragmentCmd.
        return OperationFragmentCmd::class.java as Class<T>
    }

}
