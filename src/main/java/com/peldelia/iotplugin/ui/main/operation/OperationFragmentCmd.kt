/*
 * Turns the user's actions on the operation screen into device writes, user-data commands and
 * server calls, and passes device callbacks back to OperationFragment's UI. Adding a preset is a
 * chain of steps. getPresetPos sends a request and arms an 8-second timeout, then onReceive routes
 * the device reply to readPTZReceive. writePresetPos stores the reported coordinates and uploads
 * the thumbnail, after which presetPointToWeb and presetPointToDevice register the point on the
 * server and in a device slot. waitAddPPEntity carries the pending point through every step, and
 * each new getPresetPos call replaces it. Loading merges the server list with the six device
 * slots, while deleting goes to the server first and then to the device slot and the stored
 * resource.
 */
package com.peldelia.iotplugin.ui.main.operation

import android.os.Handler
import android.os.Message
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ViewModelProvider
import com.raltara.loglibs.RaltaraLogUtils
import com.iot.saaslibs.message.bean.ModelInfo
import com.iot.saaslibs.message.bean.ProWritable.PresetPos
import com.iot.saaslibs.message.bean.ProWritable.PresetSetValuePos
import com.fenrevo.iotvideo.utils.ResUploadUtils
import com.peldelia.iotplugin.AppBasics
import com.peldelia.iotplugin.R
import com.peldelia.iotplugin.data.DeviceInfoCache
import com.peldelia.iotplugin.devicemanager.DeviceActionModel
import com.peldelia.iotplugin.devicemanager.DeviceManager
import com.peldelia.iotplugin.devicemanager.DeviceReadModel
import com.peldelia.iotplugin.devicemanager.DeviceWriteModel
import com.peldelia.iotplugin.devicemanager.StateLiveData
import com.peldelia.iotplugin.devicemanager.StateObserver
import com.peldelia.iotplugin.devicestate.ResultCodes
import com.peldelia.iotplugin.entity.DevicePPEntity
import com.peldelia.iotplugin.entity.PPListInfoEntity
import com.peldelia.iotplugin.entity.PPResultEntity
import com.peldelia.iotplugin.entity.PPUploadEntity
import com.peldelia.iotplugin.entity.PresetPointEntity
import com.peldelia.iotplugin.plugincmd.PluginCmdAdapter
import com.peldelia.iotplugin.plugincmd.PluginCmdFactory
import com.peldelia.iotplugin.tools.BasicTools
import com.peldelia.iotplugin.tools.IotUserDataTools
import com.peldelia.iotplugin.tools.NetTools
import com.peldelia.iotplugin.tools.ToastTools
import com.peldelia.iotplugin.ui.main.monitor.IoTMonitorOwnerCmd
import com.peldelia.iotplugin.viewmodel.HttpResultObserver
import com.peldelia.iotplugin.viewmodel.HttpVMSubscriber
import java.lang.ref.WeakReference

/**
 * Keeps a strong reference to the fragment it serves; the timeout handler reaches back into this
 * command only through a weak reference.
 */
class OperationFragmentCmd(cFragment: OperationFragment) : PluginCmdAdapter() {

    var cFragment: OperationFragment = cFragment

    /**
     * Check state that deviceChecked passes to ptzCruise. deviceChecked sets it to 1 for the
     * "25R1" product; for other products only changeCurrentDeviceCheckStatus sets it. For those
     * products a value of 1 makes the next deviceChecked tap a pause request.
     */
    private var currentDeviceCheckStatus = 0

    /**
     * Preset being added. getPresetPos creates it, and it is filled in step by step:
     * writePresetPos sets the coordinates, presetPointToWeb sets resId and presetPointToDevice
     * sets id. If it is still null when the device answers, readPTZReceive reports a failure.
     */
    private var waitAddPPEntity: PresetPointEntity? = null

    /**
     * Gate for white-light reports in onReceive: only the first report after a reset reaches the
     * fragment. onStatus with status 5 clears it, and so does every onError.
     */
    private var isChangeWhiteProgress = false

    /**
     * Time at which getPresetPos sent its request; readPTZReceive measures the reply delay from
     * this value.
     */
    private var startWaitPresetTime = 0L

    /**
     * Set by deviceChecked when a tap on a product other than "25R1" requests a pause. The next
     * ptzCruise value of 0 in disposeDeviceModel then shows the paused toast instead of the
     * finished one and clears the flag.
     */
    private var isClickDevCheck = false; //用户是否点击了检测

    /**
     * Obtained on first use through the fragment's ViewModelProvider, so every call here goes to
     * the OperationModel scoped to that fragment.
     */
    private val operationModel by lazy {
        ViewModelProvider(this.cFragment).get(OperationModel::class.java)
    }

    /**
     * Created on first use. Handler() with no argument binds to the Looper of the calling thread,
     * so that first use must happen on a thread that has one.
     */
    private val ofHandler by lazy {
        PresetTimeoutHandler(this)
    }

    /**
     * Delivers the add-preset timeout. It holds the command only weakly, so a pending message does
     * not keep the command and its fragment alive; once the command is collected, the message does
     * nothing.
     */
    private class PresetTimeoutHandler(owner: OperationFragmentCmd) : Handler() {
        private var ownerRef = WeakReference(owner)
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            if (msg.what == WAIT_PRESET_MSG_ID) {
                val owner = ownerRef.get()
                owner?.cFragment?.addPresentPointInfoFail()
            }
        }
    }

    companion object {

        private const val TAG = "OperationFragmentCmd"
        private const val WAIT_PRESET_MSG_ID = 0
        /**
         * Used both as the delay of the timeout message and as the cutoff for late replies in
         * readPTZReceive.
         */
        private const val WAIT_PRESET_TIME = 8000L
    }

    /**
     * 合成加载数据
     */
    private fun compositeLoadData(
        array: List<PPListInfoEntity>,
        hashMap: HashMap<String, DevicePPEntity>,
        listener: PresetPointListListener
    ) {
        // Matches each server entry to the device slots by comparing positionId with each slot's
        // reported id, not with the map key. A match on an enabled slot gives a PresetPointEntity
        // that combines the server name, thumbnail and resId with the device coordinates, and its
        // currentPos is its 1-based place in the server list. Entries with no match, or whose slot
        // is disabled, have their numeric ids collected. Example: server ids "0" and "3", where
        // the device reports id "3" with enable 0: the list holds point "0" with currentPos 1, and
        // ids holds 3.
        RaltaraLogUtils.e(TAG, "compositeLoadData")
        val list = ArrayList<PresetPointEntity>()
        val ids = ArrayList<Int>()
        for ((index, item) in array.withIndex()) {
            var flag = false
            var presetPointEntity: PresetPointEntity? = null
            for (key in hashMap.keys) {
                val it = hashMap[key] ?: continue
                if (item.positionId == it.id) {
                    if (!it.enable) {
                        ids.add(BasicTools.toNumeric(item.positionId).toInt())
                        continue
                    }
                    flag = true
                    presetPointEntity = PresetPointEntity()
                    presetPointEntity.path = item.url
                    presetPointEntity.x = it.x
                    presetPointEntity.y = it.y
                    presetPointEntity.isSelect = false
                    presetPointEntity.name = item.positionName
                    presetPointEntity.currentPos = index + 1
                    presetPointEntity.id = item.positionId
                    presetPointEntity.resId = item.resId
                }
            }
            if (!flag && !ids.contains(BasicTools.toNumeric(item.positionId).toInt())) {
                ids.add(BasicTools.toNumeric(item.positionId).toInt())
            }
            if (presetPointEntity != null) {
                list.add(presetPointEntity)
            }
        }
        // The listener receives the merged list before the cleanup delete is issued. The result of
        // that delete only reaches the log, through CompositeDeleteCallback.
        listener.onSuccess(list)
        if (ids.size > 0) {
            operationModel.deletePositions(cFragment, ids.toIntArray(), CompositeDeleteCallback())
        }
    }

    /**
     * 删除预设点到设备模型
     */
    private fun delPPToDeviceModel(entity: PresetPointEntity, listener: PresetDeleteListener) {
        // Puts a newly constructed Position, with no fields set here, into the slot that matches
        // entity.id. An id outside "0".."5" selects no slot, and the request then carries a
        // PresetPos with no slot set.
        val setValEntity = PresetSetValuePos();
        val presetPos = PresetPos();
        when (entity.id) {
            "0" -> presetPos.pos1 = PresetPos.Position()
            "1" -> presetPos.pos2 = PresetPos.Position()
            "2" -> presetPos.pos3 = PresetPos.Position()
            "3" -> presetPos.pos4 = PresetPos.Position()
            "4" -> presetPos.pos5 = PresetPos.Position()
            "5" -> presetPos.pos6 = PresetPos.Position()
        }
        setValEntity.presetPos = presetPos;
        DeviceWriteModel.getInstance().setDevicePreset(setValEntity, object : DeviceWriteModel.WriteListener {
            override fun onError(errorCode: Int, errorMsg: String) {
                RaltaraLogUtils.i(TAG, "onWriteFailed errorCode $errorCode errorMsg $errorMsg ")
                ToastTools.showToastShort(R.string.tip_write_fail)
                cFragment.dismissLoadingDialog()
            }

            override fun onStart() {
                RaltaraLogUtils.i(TAG, "onStart")
            }

            // Only a successful write passes the entity to the caller's listener; on failure the
            // listener is not called at all.
            override fun onSuccess() {
                RaltaraLogUtils.i(TAG, "delPPToDeviceModel onSuccess")
                cFragment.dismissLoadingDialog()
                listener.onPresetDeleted(entity)
            }

        })
    }

    /**
     * 删除预设点到设备资源
     */
    private fun delPPToDeviceRes(entity: PresetPointEntity) {
        // Asks the server to delete the entity's stored resource by resId; no callback is passed,
        // so the outcome is not observed here.
        RaltaraLogUtils.i(TAG, "delPPToDeviceRes entity id ${entity.resId}")
        val resIds = ArrayList<String>()
        resIds.add(entity.resId)
        operationModel.deleteResFiles(cFragment, resIds)
    }

    /**
     * 处理设备模型
     */
    private fun disposeDeviceModel(modelInfo: ModelInfo?, path: String) {
        // Chooses the handling by the changed model path and ignores any path not listed. An empty
        // path is handled as a whole-model change: the online value is then read from
        // DeviceManager's current model, not from the modelInfo passed in.
        when (path) {
            "ProReadonly._online" -> {
                // When online data is missing, the value stays 0 and takes the codeOneLast branch.
                var online = 0
                modelInfo?.readOnly?.online?.let { online = it.value; }
                RaltaraLogUtils.i(TAG, "deviceOnline $online")
                if (online == 0) {
                    cFragment.changeOffDeviceCurrentDevice(ResultCodes.codeOneLast)
                } else {
                    cFragment.changeOffDeviceCurrentDevice(ResultCodes.codeNoneK)
                }
            }
            "Action.ptzCruise" -> {
                // When ptzCruise is missing, the value stays 0 and is handled like a value of 0.
                // The cruise indicator is on only for a value of 1.
                var ptzCruise = 0
                modelInfo?.action?.let {
                    it.ptzCruise?.let {
                        ptzCruise = it.intVal
                    }
                }
                cFragment.changePTZCruise(ptzCruise == 1)
                RaltaraLogUtils.e(TAG, "onReceive : ptz cruise stop ptzCruise $ptzCruise")
                when (ptzCruise) {
                    0 -> {
                        // For "25R1" a value of 0 always shows the finished toast. Other products
                        // show the paused toast once after a user pause, and the finished toast
                        // otherwise.
                        if(AppBasics.getCurrentProductId(TAG) == "25R1"){
                            ToastTools.showToastShort(R.string.device_quality_inspection_detection_over)//检测完成
                        }else{
                            if (isClickDevCheck) {
                                ToastTools.showToastShort(R.string.device_detection_paused)
                                isClickDevCheck = false
                            } else {
                                ToastTools.showToastShort(R.string.device_quality_inspection_detection_over)//检测完成
                            }
                        }
                    }
                    -1 -> ToastTools.showToastShort(R.string.device_detection_paused)//检测中断
                }
            }
            "ProWritable.cameraOnEn" -> {
                // When cameraOnEn is missing, the fragment receives 0.
                var cameraOn = 0
                modelInfo?.writable?.let {
                    it.cameraOnEn?.let {
                        cameraOn = it.setVal
                    }
                }
                cFragment.changeCameraOnEn(cameraOn)
            }
            "" -> {
                val online = DeviceManager.getModelInfo()?.readOnly?.online
                RaltaraLogUtils.i(
                    TAG,
                    "deviceModelChange onlineValue ${online?.value}}"
                )
                // An online value of 1 gets codeNoneK. In that case a cameraOnEn of 0, or a
                // missing one, also sets the buttons to codeOneLast and the camera state to 0. Any
                // other value, including null, sets both the buttons and the device state to
                // codeOneLast.
                if (online?.value == 1) {
                    cFragment.changeOffDeviceCurrentDevice(ResultCodes.codeNoneK)
                    var cameraOn = 0
                    modelInfo?.writable?.cameraOnEn?.let { cameraOn = it.setVal }
                    if (cameraOn == 0) {
                        cFragment.changeAllBtnStatus(ResultCodes.codeOneLast)
                        cFragment.changeCameraOnEn(cameraOn)
                    }
                } else {
                    cFragment.changeAllBtnStatus(ResultCodes.codeOneLast)
                    cFragment.changeOffDeviceCurrentDevice(ResultCodes.codeOneLast)
                }
            }
        }
    }

    /**
     * 预设点到设备
     */
    private fun presetPointToDevice(entity: PPResultEntity?) {
        // Step three of an add. The positionId returned by the server becomes the pending point's
        // id and selects the slot, which receives the pending name, the coordinates and enable 1.
        // A null entity gives an empty id, and an empty or out-of-range id selects no slot, so the
        // write then carries a PresetPos with no slot set.
        RaltaraLogUtils.i(TAG, "presetPointToDevice")
        val setValEntity = PresetSetValuePos();
        val presetPos = PresetPos();
        val position = PresetPos.Position();
        waitAddPPEntity?.id = entity?.positionId ?: ""
        position.posName = waitAddPPEntity?.name
        position.posId = entity?.positionId
        position.enable = 1
        position.x = waitAddPPEntity?.x ?: 0
        position.y = waitAddPPEntity?.y ?: 0
        waitAddPPEntity?.id?.let {
            when (it) {
                "0" -> presetPos.pos1 = position
                "1" -> presetPos.pos2 = position
                "2" -> presetPos.pos3 = position
                "3" -> presetPos.pos4 = position
                "4" -> presetPos.pos5 = position
                "5" -> presetPos.pos6 = position
            }
        }
        setValEntity.presetPos = presetPos;
        writeDevicePreset(setValEntity)
    }

    /**
     * 预设点到网络
     */
    private fun presetPointToWeb(entity: PPUploadEntity?) {
        // Step two of an add. It stores the uploaded resId on the pending point, or an empty
        // string when the upload returned no entity. It then registers the point on the server,
        // and the result either continues to presetPointToDevice or ends the add as failed.
        waitAddPPEntity?.resId = entity?.resId ?: ""
        operationModel.addPosition2(
            cFragment,
            entity,
            waitAddPPEntity,
            object : OperationModel.AddPositionListener {
                override fun onSuccess2(entity: PPResultEntity?) {
                    RaltaraLogUtils.i(TAG, "presetPointToWeb onSuccess")
                    presetPointToDevice(entity)
                }

                override fun onFailure() {
                    RaltaraLogUtils.i(TAG, "presetPointToWeb onFail")
                    cFragment.addPresentPointInfoFail()
                }

            })
    }

    /**
     * 读取设备预设点
     */
    private fun readDevicePreset(ppList: List<PPListInfoEntity>, listener: PresetPointListListener) {
        // Each call reads the device slots once, through a new StateLiveData that is observed for
        // the fragment's view lifecycle. All six slots are copied into the map before
        // compositeLoadData merges them with the server list. A failed read is reported to the
        // listener, and no merge happens.
        val stateLiveData = StateLiveData<PresetSetValuePos>()
        stateLiveData.observe(cFragment.viewLifecycleOwner, object : StateObserver<PresetSetValuePos>() {
            override fun onSuccess(value: PresetSetValuePos) {
                super.onSuccess(value)
                RaltaraLogUtils.e(TAG, "onDataChange")
                val hashMap = HashMap<String, DevicePPEntity>()
                hashMap["0"] = toDevicePPEntity(value.presetPos.pos1)
                hashMap["1"] = toDevicePPEntity(value.presetPos.pos2)
                hashMap["2"] = toDevicePPEntity(value.presetPos.pos3)
                hashMap["3"] = toDevicePPEntity(value.presetPos.pos4)
                hashMap["4"] = toDevicePPEntity(value.presetPos.pos5)
                hashMap["5"] = toDevicePPEntity(value.presetPos.pos6)
                compositeLoadData(ppList, hashMap, listener)
            }

            override fun onFailed(errorCode: Int, errorMsg: String) {
                super.onFailed(errorCode, errorMsg)
                RaltaraLogUtils.e(TAG, "onError")
                listener.onFailure()
            }

            private fun toDevicePPEntity(pos: PresetPos.Position): DevicePPEntity {
                val devicePPEntity = DevicePPEntity()
                devicePPEntity.name = pos.posName
                devicePPEntity.id = pos.posId
                devicePPEntity.x = pos.x
                devicePPEntity.y = pos.y
                // Only an enable value of 1 counts as enabled; with any other value,
                // compositeLoadData drops the matching server entry.
                devicePPEntity.enable = pos.enable == 1
                val coordinateArray = intArrayOf(devicePPEntity.x, devicePPEntity.y)
                return devicePPEntity
            }

        })
        DeviceReadModel.INSTANCE.loadPresetInfo(stateLiveData)
    }


    /**
     * 读取ptz接收
     */
    private fun readPTZReceive(data: ByteArray) {
        // Handles the device's reply to getPresetPos. Byte 1 must match the 18 that getPresetPos
        // passes to sendUserData. Any other reply returns before the timeout is cancelled, so the
        // timeout can still fire.
        val tHigh = data[2]
        val tLow = data[3]
        RaltaraLogUtils.e(TAG, "readPTZReceive data ${data}")
        val index = data[1].toInt()
        if (index != 18) {
            RaltaraLogUtils.e(TAG, "option type error index $index")
            return
        }
        // The timeout is cancelled before validation, so each failure below reports once through
        // addPresentPointInfoFail.
        ofHandler.removeMessages(WAIT_PRESET_MSG_ID)
        if (waitAddPPEntity == null) {
            RaltaraLogUtils.e(
                TAG,
                "onReceive : waitAddPresetPointEntity is null"
            )
            cFragment.addPresentPointInfoFail()
            return
        }
        val array = IotUserDataTools.getUserDataDwCmdData(data)
        if (array == null) {
            RaltaraLogUtils.e(TAG, "onReceive : get dwCmdData fail")
            cFragment.addPresentPointInfoFail()
            return
        }
        // The first decoded value is a status, and anything other than 0 fails the add. Values 1
        // and 2 are the coordinates that writePresetPos stores.
        if (array[0] != 0) {
            RaltaraLogUtils.e(TAG, "onReceive : get preset fail")
            cFragment.addPresentPointInfoFail()
            return
        }
        RaltaraLogUtils.i(TAG, "readPTZReceive writePresetPos")
        // Elapsed time since getPresetPos. For example, with a start at 1000 and a reply at 9500
        // the result is 8500, which is above 8000, so the reply is not written.
        var startWaitTime = System.currentTimeMillis() - startWaitPresetTime
        if (startWaitTime > WAIT_PRESET_TIME) {
            RaltaraLogUtils.i(TAG, "wait time out")
            return
        }
        writePresetPos(array)
    }

    /**
     * 更新预设点位置名称
     */
    private fun updatePresetPosName(entity: PresetPointEntity, newName: String) {
        // Rewrites the slot for entity.id with the new name, enable 1 and the entity's stored
        // coordinates. The write is sent without a listener, so its outcome is not reported back.
        val setValEntity = PresetSetValuePos();
        val presetPos = PresetPos();
        val position = PresetPos.Position();
        position.posName = newName
        position.posId = entity.id
        position.enable = 1
        position.x = entity.x
        position.y = entity.y
        when (entity.id) {
            "0" -> presetPos.pos1 = position
            "1" -> presetPos.pos2 = position
            "2" -> presetPos.pos3 = position
            "3" -> presetPos.pos4 = position
            "4" -> presetPos.pos5 = position
            "5" -> presetPos.pos6 = position
        }
        setValEntity.presetPos = presetPos;
        DeviceWriteModel.getInstance().setDevicePreset(setValEntity)
    }

    /**
     * 写设备预设
     */
    private fun writeDevicePreset(entity: PresetSetValuePos) {
        // Last step of an add: success passes the pending point to the fragment, and failure
        // reports the add as failed.
        RaltaraLogUtils.i(TAG, "writeDevicePreset")
        DeviceWriteModel.getInstance().setDevicePreset(entity, object : DeviceWriteModel.WriteListener {

            override fun onSuccess() {
                RaltaraLogUtils.i(TAG, "writeDevicePreset onWriteSuccess")
                cFragment.addPresentPoinSuccess(waitAddPPEntity)
            }

            override fun onError(errorCode: Int, errorMsg: String) {
                RaltaraLogUtils.i(TAG, "onWriteFailed errorCode $errorCode errorMsg $errorMsg")
                cFragment.addPresentPointInfoFail()
            }

            override fun onStart() {
                RaltaraLogUtils.i(TAG, "writeDevicePreset onStart")
            }

        })
    }

    /**
     * 写预设点位置
     */
    private fun writePresetPos(array: IntArray?) {
        // A null array fails the add at once. Otherwise array[1] and array[2] become the pending
        // point's x and y, and they are sent as a desc text such as {x:120,y:45} together with the
        // thumbnail upload.
        if (array == null) {
            RaltaraLogUtils.e(TAG, "writePresetPos: array is null")
            cFragment.addPresentPointInfoFail()
            return
        }
        RaltaraLogUtils.i(TAG, "writePresetPos")
        val thumbPath = waitAddPPEntity?.path
        waitAddPPEntity?.x = array[1]
        waitAddPPEntity?.y = array[2]
        val coordinateArray = intArrayOf(array[1], array[2])
        // The upload result arrives through this subscriber's LiveData, which is observed below
        // with the fragment as owner.
        val subscriber = HttpVMSubscriber(PPUploadEntity::class.java)
        val desc = "{x:${waitAddPPEntity?.x}" + "," + "y:${waitAddPPEntity?.y}}"
        RaltaraLogUtils.i(TAG, "writePresetPos desc $desc")
        // Step 1 of 3: upload the thumbnail. Next, presetPointToWeb registers the position on the
        // server, then presetPointToDevice writes the slot. Any failure calls addPresentPointInfoFail.
        ResUploadUtils.uploadResFileToServer(
            5,
            thumbPath,
            -1,
            desc,
            subscriber
        )
        subscriber.mutableLiveData.observe(cFragment, object : HttpResultObserver<PPUploadEntity>() {
            override fun onData(data: PPUploadEntity?) {
                super.onData(data)
                presetPointToWeb(data)
            }

            override fun onFailure(code: Int, msg: String?, msgKey: String?) {
                super.onFailure(code, msg, msgKey)
                cFragment.addPresentPointInfoFail()
            }

        }.observer)
    }

    /**
     * 镜头开启启用
     */
    fun cameraOnEn() {
        // Toggles the camera: a current setVal of 1 sends 0, and anything else, including a
        // missing model, sends 1. The fragment's camera state changes only after the write
        // succeeds. Turning the camera on also starts the monitor animation when an
        // IoTMonitorOwnerCmd and its layout exist.
        val isCameraOn = DeviceManager.getModelInfo()?.writable?.cameraOnEn?.setVal == 1
        val enable = if (isCameraOn) {
            0
        } else {
            1
        }
        RaltaraLogUtils.i(TAG, "cameraOnEn enable $enable")
        DeviceWriteModel.getInstance().setDeviceCameraOnEnable(DeviceInfoCache.getCurrentDecimalDeviceId(), enable, object : DeviceWriteModel.WriteListener {
            override fun onSuccess() {
                RaltaraLogUtils.i(TAG, "cameraOnEn onWriteSuccess")
                cFragment.dismissLoadingDialog()
                ToastTools.showToastShort(R.string.tip_write_success)
                cFragment.changeCameraOnEn(enable)
                if (enable == 1) {
                    PluginCmdFactory.getAssignCmd(IoTMonitorOwnerCmd::class.java)
                        ?.ioTMonitorOwner
                        ?.iOTMonitorLayout
                        ?.startMonitorAnim()
                }
            }

            override fun onError(errorCode: Int, errorMsg: String) {
                RaltaraLogUtils.i(TAG, "onWriteFailed errorCode $errorCode errorMsg $errorMsg")
                cFragment.dismissLoadingDialog()
                ToastTools.showToastShort(R.string.tip_write_fail)
            }

            override fun onStart() {
                RaltaraLogUtils.i(TAG, "cameraOnEn onStart")
                cFragment.showLoadingDialog()
            }

        })
    }


    /**
     * 用新设备检查状态更改当前设备检查状态
     */
    fun changeCurrentDeviceCheckStatus(newDeviceCheckStatus: Int) {
        // Only stores the value; deviceChecked reads it on the next tap and sends it with
        // ptzCruise.
        currentDeviceCheckStatus = newDeviceCheckStatus
    }


    /**
     * 调整白光进度
     */
    fun changeWhiteLightProgress(progress: Int) {
        RaltaraLogUtils.i(TAG, "changeWhiteLightProgress : progress $progress")
        // A progress of 0 sends a zeroed 20-byte payload with second argument 0. Any other value
        // sends its low byte in byte 0 with argument 1, so for example 200 becomes byte -56. The
        // fragment is updated right away and does not wait for the device.
        if (progress == 0) {
            val close = ByteArray(20)
            IotUserDataTools.sendUserData(2, 0, close)
        } else {
            val open = ByteArray(20)
            open[0] = progress.toByte()
            IotUserDataTools.sendUserData(2, 1, open)
        }
        cFragment.changeWhiteLightVal(progress)
    }

    /**
     * 删除预设
     */
    fun delPreset(entity: PresetPointEntity, listener: PresetDeleteListener) {
        // Deletes on the server first, and only on success clears the device slot and deletes the
        // stored resource, both issued at once. The listener hears only about the device clear. A
        // server failure goes to editOftenwatchFail and leaves the device untouched.
        cFragment.addPresentPointPorgress()
        val numId = BasicTools.toNumeric(entity.id)
        val ids = intArrayOf(numId.toInt())
        operationModel.deletePositions(
            cFragment, ids, object : OperationModel.DeletePositionListener {
                override fun onSuccess() {
                    RaltaraLogUtils.i(TAG, "delPreset onSuccess")
                    delPPToDeviceModel(entity, listener)
                    delPPToDeviceRes(entity)
                }

                override fun onFailure() {
                    RaltaraLogUtils.i(TAG, "delPreset onFail")
                    cFragment.editOftenwatchFail()
                }

            })
    }

    /**
     * 设备能力变化
     */
    override fun deviceAbilityChange() {
        super.deviceAbilityChange()
        cFragment.deviceAbilityChange()
    }

    /**
     * 设备检测
     */
    fun deviceChecked() {
        // For "25R1" a tap always starts a check and sets the status to 1. On other products a
        // status of 1 marks the tap as a user pause, and any other value starts a check. There,
        // the value sent is whatever changeCurrentDeviceCheckStatus last stored. The UI state set
        // here is then confirmed or reset by the request's result.
        RaltaraLogUtils.i(TAG, "onReceive : ptz cruise start")
        if(AppBasics.getCurrentProductId(TAG) == "25R1"){
            ToastTools.showToastShort(R.string.device_quality_inspection_detection_start)
            cFragment.changePTZCruise(true)
            currentDeviceCheckStatus = 1
        }else{
            if (currentDeviceCheckStatus == 1) {
                isClickDevCheck = true
                cFragment.changePTZCruise(false)
            } else {
                ToastTools.showToastShort(R.string.device_quality_inspection_detection_start)
                cFragment.changePTZCruise(true)
            }
        }
        RaltaraLogUtils.i(
            TAG,
            "onReceive : ptz cruise start currentDeviceCheckStatus $currentDeviceCheckStatus"
        )
        DeviceActionModel.INSTANCE.ptzCruise(currentDeviceCheckStatus, object : DeviceActionModel.ActionListener {
            // Success sets the indicator again from currentDeviceCheckStatus, or always turns it
            // on for "25R1"; an error always turns it off.
            override fun onSuccess() {
                if(AppBasics.getCurrentProductId(TAG) == "25R1"){
                    cFragment.changePTZCruise(true)
                }else{
                    if (currentDeviceCheckStatus == 1) {
                        cFragment.changePTZCruise(true)
                    } else {
                        cFragment.changePTZCruise(false)
                    }
                }
            }

            override fun onError(errorCode: Int, msg: String?) {
                cFragment.changePTZCruise(false)
            }

        })
    }

    /**
     * 设备排除
     */
    fun deviceExpel(status: Int) {
        // Passes status straight to expelControl. Only a successful request with status 1 starts
        // the fragment's expel UI; an error shows the write-failed toast for any status.
        RaltaraLogUtils.i(TAG, "deviceExpel")
        DeviceActionModel.INSTANCE.expelControl(status, object : DeviceActionModel.ActionListener {
            override fun onSuccess() {
                if (status == 1) {
                    cFragment.startExpel()
                }
            }

            override fun onError(errorCode: Int, msg: String?) {
                RaltaraLogUtils.i(TAG, "deviceExpel error status $status")
                ToastTools.showToastLong(R.string.tip_write_fail)
            }

        })
    }

    /**
     * 设备模型变化
     */
    override fun deviceModelChange(modelInfo: ModelInfo?, path: String) {
        super.deviceModelChange(modelInfo, path)
        // Only codeNone from the device cache lets the path-specific handling run. codeTwo,
        // codeThree and codeFour leave the UI as it is. codeOne, codeMinusOne and any other value
        // set the buttons and the device state to codeOneLast.
        val deviceStatus = DeviceInfoCache.getDeviceTypeResId()
        RaltaraLogUtils.i(TAG, "deviceModelChange status $deviceStatus path $path}")
        when (deviceStatus) {
            ResultCodes.codeNone -> {
                disposeDeviceModel(modelInfo, path)
            }
            ResultCodes.codeOne -> {
                cFragment.changeAllBtnStatus(ResultCodes.codeOneLast)
                cFragment.changeOffDeviceCurrentDevice(ResultCodes.codeOneLast)
            }
            ResultCodes.codeTwo -> {
            }
            ResultCodes.codeThree -> {
            }
            ResultCodes.codeFour -> {
            }
            ResultCodes.codeMinusOne -> {
                cFragment.changeAllBtnStatus(ResultCodes.codeOneLast)
                cFragment.changeOffDeviceCurrentDevice(ResultCodes.codeOneLast)
            }
            else -> {
                cFragment.changeAllBtnStatus(ResultCodes.codeOneLast)
                cFragment.changeOffDeviceCurrentDevice(ResultCodes.codeOneLast)
            }
        }
    }

    /**
     * 获取预设点位置
     */
    fun getPresetPos(currentPos: Int, name: String, imgPath: String) {
        // Starts adding a preset, and returns early when the fragment has no context or there is
        // no network. It then records the start time, sends the request and creates the pending
        // point. currentPos is one more than the given index, so index 2 becomes 3.
        val context = cFragment.context ?: return
        if (!NetTools.isNetStatus(context)) {
            ToastTools.showToastShort(R.string.connect_network_error)
            return
        }
        RaltaraLogUtils.i(TAG, "getPresetPos")
        startWaitPresetTime = System.currentTimeMillis()
        cFragment.showLoadingDialog(0)
        IotUserDataTools.sendUserData(0, 18)
        waitAddPPEntity = PresetPointEntity()
        waitAddPPEntity?.currentPos = currentPos + 1
        waitAddPPEntity?.name = name
        waitAddPPEntity?.path = imgPath
        waitAddPPEntity?.isSelect = false
        // If readPTZReceive does not remove this message first, the handler calls
        // addPresentPointInfoFail after WAIT_PRESET_TIME.
        ofHandler.sendEmptyMessageDelayed(WAIT_PRESET_MSG_ID, WAIT_PRESET_TIME);
    }

    /**
     * app网络链接变化
     */
    override fun onAppLinkStateChanged(result: Int) {
        super.onAppLinkStateChanged(result)
        RaltaraLogUtils.i(TAG, "onAppLinkStateChanged result $result")
        // Results 1 and 6 leave the UI as it is; any other result sets the buttons and the device
        // state to codeOneLast.
        if (result != 1 && result != 6) {
            cFragment.changeAllBtnStatus(ResultCodes.codeOneLast)
            cFragment.changeOffDeviceCurrentDevice(ResultCodes.codeOneLast)
        }
    }

    /**
     * 错误码
     */
    override fun onError(code: Int) {
        super.onError(code)
        // Codes from code8000 to code8023 inclusive set the device state to codeOneLast. Every
        // error then clears the white-light gate.
        if (code >= ResultCodes.code8000 && code <= ResultCodes.code8023) {
            cFragment.changeOffDeviceCurrentDevice(ResultCodes.codeOneLast)
        }
        isChangeWhiteProgress = false
        // code20152 sets the fragment's camera state to 0 and writes setVal 0 into the model
        // returned by DeviceManager.getModelInfo, which cameraOnEn reads for its next toggle.
        if (code == ResultCodes.code20152) {
            cFragment.changeCameraOnEn(0)
            val modelInfo = DeviceManager.getModelInfo()
            modelInfo?.writable?.let {
                it.cameraOnEn?.let {
                    it.setVal = 0
                }
            }
        }
    }

    /**
     * 接收数据
     */
    override fun onReceive(data: ByteArray?) {
        super.onReceive(data)
        // Drops null packets and packets shorter than 24 bytes. Byte 0 selects the handling, and
        // values other than 0 and 2 are ignored.
        if (data == null || data.size < 24) {
            RaltaraLogUtils.i(TAG, "onReceive length != 24")
            return
        }
        when (data[0]) {
            0.toByte() -> {//ptz控制
                RaltaraLogUtils.i(TAG, "onReceive usr cmd ptz ctl")
                readPTZReceive(data)
            }
            2.toByte() -> {//ptz上报白光
                // While the gate is closed, reports are skipped. The first report closes it and
                // passes decoded value 2 as the level, or 0 when decoding fails.
                if (isChangeWhiteProgress) {
                    return
                }
                isChangeWhiteProgress = true
                val array = IotUserDataTools.getUserDataDwCmdData(data)
                cFragment.changeWhiteLightVal(array?.get(2) ?: 0)
            }
        }
    }

    /**
     * 播放状态
     */
    override fun onStatus(status: Int) {
        // Every status goes to changeLuminaris. Status 5 also reopens the white-light gate and
        // sends user data with arguments 2 and 2.
        super.onStatus(status)
        RaltaraLogUtils.i(TAG, "onStatus status = $status")
        cFragment.changeLuminaris(status)
        if (status == 5) {
            isChangeWhiteProgress = false
            IotUserDataTools.sendUserData(
                2,
                2
            )
        }
    }

    /**
     * 读设备预设点信息
     */
    fun readDevicePresetInfo(listener: PresetPointListListener) {
        // Loads presets in two stages, the server list and then the device slots. The listener
        // receives either the merged list or one failure from whichever stage failed.
        operationModel.listPositions(
            cFragment,
            object : ListPositionListener {
                override fun onFailure() {
                    RaltaraLogUtils.e(TAG, "onWebPPFail")
                    listener.onFailure()
                }

                override fun onSuccess(list: List<PPListInfoEntity>) {
                    RaltaraLogUtils.e(TAG, "onWebPPArrays")
                    readDevicePreset(list, listener)
                }

            })
    }


    /**
     * 重命名
     */
    fun rename(newName: String, entity: PresetPointEntity, listener: ModifyPositionListener) {
        // Renames on the server first. On success the caller is told before the device slot is
        // rewritten, and the outcome of that device write is not reported to anyone.
        cFragment.showLoadingDialog()
        operationModel.modifyPosition2(
            cFragment,
            newName,
            entity,
            object : ModifyPositionListener {
                override fun onSuccess() {
                    cFragment.dismissLoadingDialog()
                    listener.onSuccess()
                    updatePresetPosName(entity, newName)
                }

                override fun onFailure() {
                    cFragment.dismissLoadingDialog()
                    listener.onFailure()
                }

            })
    }

    /**
     * 常用观看地址
     */
    fun showOftenWatchAddress() {
        cFragment.showPresetPointPopup()
    }

    /**
     * 使用预设点
     */
    fun usePreset(entity: PresetPointEntity) {
        // Sends the preset's numeric id in byte 0 of a 20-byte payload, so the id is cut down to a
        // single byte.
        val numId = BasicTools.toNumeric(entity.id)
        val usePresetContent = ByteArray(20)
        usePresetContent[0] = numId.toByte()
        IotUserDataTools.sendUserData(
            0,
            17,
            usePresetContent
        )
    }

    /**
     * Runs only when this object is registered as a lifecycle observer. It removes any pending
     * timeout so that it cannot fire after destruction.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        RaltaraLogUtils.i(TAG, "onDestroy monitor onDestroy")
        ofHandler.removeCallbacksAndMessages(null)
    }

    /**
     * Called by delPPToDeviceModel with the deleted entity once the device slot write succeeds.
     */
    interface PresetDeleteListener {
        fun onPresetDeleted(entity: PresetPointEntity)
    }
}
