/*
 * Process-wide, in-memory cache for the current device's launch data, its gateway authorization
 * record and its cloud storage state, held in a singleton object. parseSmartHomeIntent builds the
 * device info from launch intent extras, and fillIntentWithAlarmMsg writes an alarm message into
 * extras under the same keys so the parser can read them. The authorization record is kept as JSON
 * through SPManager; each privacy edit parses it, changes it, saves it and then calls
 * refreshGwAuthEntity so the in-memory copy matches storage. clear resets the three cached
 * entities, but not the source type.
 */
package com.peldelia.iotplugin.data

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import com.raltara.loglibs.RaltaraLogUtils
import com.peldelia.iotplugin.AppBasics
import com.peldelia.iotplugin.aidlservice.entity.AIDLNotifyAlarmMsg
import com.peldelia.iotplugin.devicestate.ResultCodes
import com.peldelia.iotplugin.devicemanager.DeviceManager
import com.peldelia.iotplugin.entity.DeviceCloudStorageEntity
import com.peldelia.iotplugin.entity.DeviceInfoEntity
import com.peldelia.iotplugin.entity.GwAuthEntity
import com.peldelia.iotplugin.entity.GwAuthPrivacyEntity
import com.peldelia.iotplugin.entity.GwAuthServiceEntity
import com.peldelia.iotplugin.ActivityManager2
import com.peldelia.iotplugin.plugincmd.MacroPluginCmd
import com.peldelia.iotplugin.tools.BasicTools
import com.peldelia.iotplugin.tools.DeviceTools
import com.peldelia.iotplugin.tools.JsonTools
import com.peldelia.iotplugin.ui.IoTMainActivity
import java.util.Locale

object DeviceInfoCache {

    /**
     * Stays null until setDeviceInfo or parseSmartHomeIntent assigns it, and clear sets it back to
     * null.
     */
    private var deviceInfo: DeviceInfoEntity? = null

    /**
     * When nothing is cached, returns a new blank entity each call without storing it, so edits to
     * that result are lost. With launchAct true, it also removes all activities and relaunches
     * IoTMainActivity before returning the blank entity.
     */
    fun getDeviceInfo(launchAct: Boolean): DeviceInfoEntity {
        var tempDeviceInfo = deviceInfo
        if (tempDeviceInfo == null) {
            if (launchAct) {
                ActivityManager2.getInstance().removeAllActivity(false, this)
                IoTMainActivity.launch(AppBasics.getApplication())
            }
            RaltaraLogUtils.e("DeviceInfoCache", "device is null")
            tempDeviceInfo = DeviceInfoEntity()
        }
        return tempDeviceInfo
    }

    fun requireDeviceInfo(): DeviceInfoEntity {
        return getDeviceInfo(true)
    }

    fun setDeviceInfo(entity: DeviceInfoEntity) {
        deviceInfo = entity
    }

    /**
     * Starts as a blank entity and is replaced only by a non-null value from setGwAuthEntity or
     * refreshGwAuthEntity.
     */
    private var gwAuthEntity : GwAuthEntity = GwAuthEntity()

    /**
     * Throws IllegalArgumentException when verifyDataIsValid fails, so callers that may run before
     * auth data is loaded should use the nullable lookups below.
     */
    fun getGwAuthEntity(): GwAuthEntity {
        if (!gwAuthEntity.verifyDataIsValid()) {
            throw  IllegalArgumentException("gwAuthEntity is null, please check")
        }
        return gwAuthEntity
    }

    /**
     * Unlike getGwAuthEntity, these two accessors skip the validity check and read whatever
     * accessId the current entity holds.
     */
    fun getAccessIdString(): String {
        return gwAuthEntity.accessId.toString()
    }

    fun getAccessId2(): Long {
        return gwAuthEntity.accessId
    }

    /**
     * Passes null to DeviceTools when no device info is cached, and maps a null result to an empty
     * string.
     */
    fun getCurrentDecimalDeviceId(): String {
        return DeviceTools.getDecimalDeviceId(deviceInfo?.uuid) ?: ""
    }

    /**
     * Returns the first service whose devId matches the current decimal device id, and null when
     * the record is invalid or nothing matches. TextUtils.equals also treats two null ids as
     * equal.
     */
    fun getCurrentDeviceAuthServiceInfo(): GwAuthServiceEntity?  {
        if (!gwAuthEntity.verifyDataIsValid()) {
            RaltaraLogUtils.i("DeviceInfoCache", "getCurrentDeviceAuthServiceInfo verifyDataIsValid false")
            return null
        }
        getGwAuthEntity().service.forEach {
            if (TextUtils.equals(getCurrentDecimalDeviceId(), it.devId)) {
                return it
            }
        }
        return null
    }

    /**
     * Same lookup as getCurrentDeviceAuthServiceInfo, but returns the matching service's privacy
     * list rather than the service itself.
     */
    fun getCurrentDevicePrivacyList(): MutableList<GwAuthPrivacyEntity>? {
        if (!gwAuthEntity.verifyDataIsValid()) {
            RaltaraLogUtils.i("DeviceInfoCache", "getCurrentDeviceAuthServiceInfo verifyDataIsValid false")
            return null
        }
        getGwAuthEntity().service.forEach {
            if (TextUtils.equals(getCurrentDecimalDeviceId(), it.devId)) {
                return it.privacy
            }
        }
        return null
    }

    /**
     * A null argument is logged and ignored, so the previous entity stays in place.
     */
    fun setGwAuthEntity(authEntity: GwAuthEntity?) {
        if (authEntity == null) {
            RaltaraLogUtils.e("DeviceInfoCache", "setGwAuthInfoEntity : gwAuthEntity is null")
            return
        }
        this.gwAuthEntity = authEntity
    }

    private var cloudStorageEntity: DeviceCloudStorageEntity = DeviceCloudStorageEntity()

    fun getCloudStorageEntity(): DeviceCloudStorageEntity {
        return cloudStorageEntity
    }

    fun setCloudStorageEntity(cloudStorageEntity: DeviceCloudStorageEntity) {
        this.cloudStorageEntity = cloudStorageEntity
        // The field is replaced before MacroPluginCmd.changeDeviceStorageInfo is called, so the
        // notification runs with the new entity already cached.
        RaltaraLogUtils.i("DeviceInfoCache", "changeDeviceCloudStorage curOrderPkgType ${cloudStorageEntity.curOrderPkgType}")
        MacroPluginCmd.changeDeviceStorageInfo()
    }


    /**
     * Defaults to 2, so getDeviceTypeResId returns codeFour until setSourceType(1) is called.
     */
    private var sourceType = 2

    fun setSourceType(sourceType: Int) {
        this.sourceType = sourceType
    }

    /**
     * 根据来源类型和设备管理器的返回值选择结果
     */
    fun getDeviceTypeResId(): Int {
        // Only source type 1 consults the poll interval. Each "Alt" code maps to the next lower
        // code, and unknown values map to codeMinusOne.
        return if (sourceType == 1) {
            when (DeviceManager.pollInterval) {
                ResultCodes.codeOneAlt -> {
                    ResultCodes.codeNone
                }
                ResultCodes.codeTwoAlt -> {
                    ResultCodes.codeOne
                }
                ResultCodes.codeThreeAlt -> {
                    ResultCodes.codeTwo
                }
                ResultCodes.codeFourAlt -> {
                    ResultCodes.codeThree
                }
                else -> {
                    ResultCodes.codeMinusOne
                }
            }
        } else {
            ResultCodes.codeFour
        }
    }


    fun parseSmartHomeIntent(intent: Intent): Boolean {
        RaltaraLogUtils.i("DeviceInfoCache", "disposeSmartHomeIntentData")
        val bundle = intent.extras
        if (bundle == null) {
            RaltaraLogUtils.i("DeviceInfoCache", "bundle is null")
            return false
        }

        RaltaraLogUtils.d("DeviceInfoCache", "bundle $bundle")

        // Every extra is first read into a nullable local so it can be logged raw, and defaults
        // are applied only when the entity is built. Each `as` cast throws ClassCastException if a
        // key holds a value of another type.
        var accessId:String?
        var sdkVersion:String?
        var locale:Locale?
        var deviceStatus:String?
        var deviceRoomName:String?
        var fromSystemUi:Boolean?
        var autoUpdate:String?
        var roomList:MutableList<String>
        var hasDeviceNewVersion:Boolean?
        var sn:String?
        var mac:String?
        var role:String?
        var uuid:String?
        var fromMinus:Boolean?
        var deviceName:String?
        var themeId:Int?
        var hwDeviceId:String?
        var fromShortcut:Boolean?
        var hasNewVersion:Boolean?
        var cloudSettingType:String?
        var productId:String?
        var verifyId:String?
        var invoke:String?
        var alarmId:String?
        var messageType:String?


        accessId = bundle["accessId"] as String?
        sdkVersion = bundle["sdkVersion"] as String?

        val localObj = bundle["locale"]
        // A locale sent as a String is not parsed and falls back to the default, just like a
        // missing value. Only an actual Locale object is kept.
        locale = when (localObj) {
            null, is String -> {
                Locale.getDefault()
            }
            is Locale -> {
                localObj
            }
            else -> {
                Locale.getDefault()
            }
        }


        deviceStatus = bundle["deviceStatus"] as String?
        deviceRoomName = bundle["deviceRoomName"] as String?
        fromSystemUi = bundle["fromSystemUi"] as Boolean?
        autoUpdate = bundle["autoUpdate"] as String?
        roomList = mutableListOf()
        // Only an array is accepted, such as the String array written by fillIntentWithAlarmMsg;
        // any other type leaves roomList empty. Each element is cast to non-null String, so a null
        // or non-string element throws.
        val roomListObj = bundle["roomList"]
        if (roomListObj is Array<*>) {
            for (temp in roomListObj) {
                roomList.add(temp as String)
            }
        }
        hasDeviceNewVersion = bundle["hasDeviceNewVersion"] as Boolean?
        sn = bundle["sn"] as String?
        mac = bundle["mac"] as String?
        role = bundle["role"] as String?
        uuid = bundle["uuid"] as String?
        fromMinus = bundle["fromMinus"] as Boolean?
        deviceName = bundle["deviceName"] as String?
        themeId = bundle["__themeId"] as Int?
        hwDeviceId = bundle["deviceId"] as String?
        fromShortcut = bundle["fromShortcut"] as Boolean?
        hasNewVersion = bundle["hasNewVersion"] as Boolean?

        cloudSettingType = bundle["cloudSettingType"] as String?

        productId = bundle["productId"] as String?
        verifyId = bundle["verifyId"] as String?
        invoke = bundle["invoke_intent"] as String?

        alarmId = (bundle["alarmId"] as String?)
        messageType = (bundle["messageType"] as String?)

        RaltaraLogUtils.i("DeviceInfoCache", "disposeSmartHomeIntentData : set value")

        logSmartHomeIntentData2(accessId, sdkVersion, locale, deviceStatus, deviceRoomName,
            fromSystemUi, autoUpdate, roomList, hasDeviceNewVersion, sn, mac, role, uuid,
            fromMinus, deviceName, themeId, hwDeviceId, fromShortcut, hasNewVersion,
            cloudSettingType, productId, verifyId, invoke)

        // Replaces any previously cached device info. Missing strings become empty, missing
        // booleans become false, themeId becomes 0 and invoke becomes "defalut".
        deviceInfo = DeviceInfoEntity().apply {
            this.accessId = accessId ?: ""
            this.sdkVersion = sdkVersion ?: ""
            this.locale = locale ?: Locale.getDefault()
            this.deviceStatus = deviceStatus ?: ""
            this.deviceRoomName = deviceRoomName ?: ""
            this.fromSystemUi = fromSystemUi ?: false
            this.autoUpdate = autoUpdate ?: ""
            this.roomList = roomList
            this.hasDeviceNewVersion = hasDeviceNewVersion ?: false
            this.sn = sn ?: ""
            this.mac = mac ?: ""
            this.role = role ?: ""
            this.uuid = uuid ?: ""
            this.fromMinus = fromMinus ?: false
            this.deviceName = deviceName ?: ""
            this.themeId = themeId ?: 0
            this.hwDeviceId = hwDeviceId ?: ""
            this.fromShortcut = fromShortcut ?: false
            this.hasNewVersion = hasNewVersion ?: false
            this.cloudSettingType = cloudSettingType ?: ""
            this.productId = productId ?: ""
            this.verifyId = verifyId ?: ""
            this.invoke = invoke ?: "defalut"
            this.alarmId = alarmId ?: ""
            this.alarmType = messageType ?: ""
        }
        RaltaraLogUtils.i("DeviceInfoCache", "alarmId " + BasicTools.getPrivateMsg(alarmId) + " alarmType " + messageType)
        // Falls back to the first room when no room name was sent. For example, a null
        // deviceRoomName with roomList ["Kitchen", "Hall"] stores "Kitchen".
        if (TextUtils.isEmpty(deviceRoomName) && roomList.isNotEmpty()) {
            deviceInfo!!.deviceRoomName = roomList[0]
        }
        RaltaraLogUtils.i("DeviceInfoCache", "disposeSmartHomeIntentData : value $deviceInfo")

        RaltaraLogUtils.e("DeviceInfoCache", "current process cloudSettingType $cloudSettingType")

        // The return value reports whether the three ids needed later are present, not whether
        // every extra was parsed.
        return isDeviceInfoComplete()

    }

    /**
     * Needs uuid, hwDeviceId and accessId all non-empty. If nothing is cached, the first
     * requireDeviceInfo call relaunches the main activity and returns a blank entity with an empty
     * uuid, so && stops after that single call and the result is false.
     */
    fun isDeviceInfoComplete(): Boolean {
        return !TextUtils.isEmpty(requireDeviceInfo().uuid) &&
                !TextUtils.isEmpty(requireDeviceInfo().hwDeviceId) &&
                !TextUtils.isEmpty(requireDeviceInfo().accessId)
    }

    /**
     * 存储是否付费
     */
    fun isCloudStoragePaid(): Boolean {
        // Paid only when statusPaid is 1 and the package type is 1 or 2. For example, statusPaid 1
        // with curOrderPkgType 3 gives false, and so does statusPaid 0 with type 1.
        if (cloudStorageEntity.statusPaid == 1 && cloudStorageEntity.curOrderPkgType == 1) {
            return true
        } else if (cloudStorageEntity.statusPaid == 1 && cloudStorageEntity.curOrderPkgType == 2) {
            return true
        }
        return false
    }

    /**
     * 是否为设备主人
     */
    fun isOwner(): Boolean {
        // False when no device info is cached, and the comparison is case-sensitive.
        return deviceInfo?.role == "owner"
    }

    /**
     * Logs the raw parsed extras before defaults are applied. accessId, sn, mac, uuid, the device
     * id and verifyId go through BasicTools.getPrivateMsg first, while the other values are logged
     * as they are.
     */
    private fun logSmartHomeIntentData2(accessId:String?, sdkVersion: String?, locale: Locale?,
                                        deviceStatus: String?, deviceRoomName: String?, fromSystemUi: Boolean?,
                                        autoUpdate: String?, roomList:List<String>, hasDeviceNewVersion:Boolean?,
                                        sn:String?, mac:String?, role:String?, uuid:String?, fromMinus:Boolean?,
                                        deviceName:String?, themeId:Int?, hwDeviceId:String?, fromShortcut:Boolean?, hasNewVersion:Boolean?, cloudSettingType:String?,
                                        productId:String?, verifyId:String?, invoke:String?) {
        RaltaraLogUtils.i("DeviceInfoCache", "logSmartHomeIntentData(accessId='${BasicTools.getPrivateMsg(accessId)}'," +
                "sdkVersion='$sdkVersion',locale='$locale', deviceStatus'$deviceStatus', deviceRoomName='$deviceRoomName', fromSystemUi='$fromSystemUi'," +
                "autoUpdate='$autoUpdate', roomList='$roomList', hasDeviceNewVersion=$hasDeviceNewVersion, sn='${BasicTools.getPrivateMsg(sn)}', " +
                "mac='${BasicTools.getPrivateMsg(mac)}',role='$role',uuid='${BasicTools.getPrivateMsg(uuid)}', fromMinus=$fromMinus, deviceName='$deviceName'," +
                " themeId=$themeId, deviceId='${BasicTools.getPrivateMsg(hwDeviceId)}',fromShortcut=$fromShortcut,hasNewVersion=$hasNewVersion, productId=$productId, verifyId=${BasicTools.getPrivateMsg(
            verifyId
        )}, " +
                "cloudSettingType='$cloudSettingType')invoke='$invoke')")
    }

    fun fillIntentWithAlarmMsg(intent: Intent, alarmMsg: AIDLNotifyAlarmMsg?) {
        // A null message leaves the intent untouched.
        alarmMsg?: return
        val bundle = Bundle().apply {
            // These keys match the ones parseSmartHomeIntent reads, so the filled intent can be
            // parsed back into device info. For example, "deviceId" becomes hwDeviceId and
            // "messageType" becomes alarmType.
            putString ("role" , alarmMsg.role)
            putString ("invoke_intent" , alarmMsg.invoke_intent)
            putString ("productId" , alarmMsg.productId)
            // The locale is put through putSerializable inside its own try block, so a failure
            // there is only printed and the other extras are still written.
            try {
                putSerializable ("locale" , alarmMsg.locale)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            putString ("deviceId" , alarmMsg.deviceId)
            putString ("uuid" , alarmMsg.uuid)
            putString ("deviceName" , alarmMsg.deviceName)
            putString ("mac" , alarmMsg.mac)
            putString ("deviceStatus" , alarmMsg.deviceStatus)
            putString ("accessId" , alarmMsg.accessId)
            putString ("deviceRoomName" , alarmMsg.deviceRoomName)
            putString ("messageType" , alarmMsg.messageType)
            putString ("verifyId" , alarmMsg.verifyId)
            putString ("alarmId" , alarmMsg.alarmId)
            putString ("sdkVersion" , alarmMsg.sdkVersion)
            putString ("sn" , alarmMsg.sn)
            putString ("cloudSettingType" , alarmMsg.cloudSettingType)

            val showIsTodayNoHintVoIPCustomData = alarmMsg.voIPCustomData?.isClickTodayNoHint == true
            // The parser does not read this key.
            putBoolean ("showToadyNoHint" , showIsTodayNoHintVoIPCustomData)

            // When roomList is null, the bundle is attached here and the return leaves
            // fillIntentWithAlarmMsg itself, because apply is inline. Only when a list exists is
            // it stored as a String array and attached by the putExtras call after the block. An
            // empty list becomes an empty array.
            if (alarmMsg.roomList == null && (alarmMsg.roomList?.size ?: 0) <= 0) {
                intent.putExtras(this)
                return
            }
            alarmMsg.roomList?.toTypedArray().let {
                putStringArray("roomList", it)
            }
        }
        intent.putExtras(bundle)
    }

    /**
     * Reloads the cached record from the JSON stored by SPManager. If parsing yields null, the
     * previous in-memory entity is kept.
     */
    fun refreshGwAuthEntity() {
        val str = SPManager.getDeviceAuthInfo()

        RaltaraLogUtils.d("DeviceInfoCache","str $str")

        val entity = JsonTools.jsonToEntity(str, GwAuthEntity::class.java)
        RaltaraLogUtils.i("DeviceInfoCache","entity ${entity?.toString()}")
        if (entity == null) {
            RaltaraLogUtils.i("DeviceInfoCache","entity is null")
            return
        }
        gwAuthEntity = entity
    }

    fun updatePrivacyStatus(deviceId:String, gwStatus: Boolean, miviStatus: Boolean)  {
        RaltaraLogUtils.i("DeviceInfoCache","updateGwAuthInfoPrivacy")
        // Does nothing when no auth JSON is stored. Otherwise every service whose devId matches is
        // updated, because forEach does not stop at the first match.
        SPManager.getDeviceAuthInfo()?.let {
            val entity = JsonTools.jsonToEntity(it, GwAuthEntity::class.java)
            val serviceList = entity?.service ?: mutableListOf()
            serviceList.forEach {
                if (it.devId == deviceId) {
                    RaltaraLogUtils.i("DeviceInfoCache","updateGwAuthInfoPrivacy deviceId:"+BasicTools.getPrivateMsg(deviceId))
                    it.privacy.forEach {
                        // Privacy entries with protoType "1" follow gwStatus and those with "2"
                        // follow miviStatus, stored as "1" or "0". Entries with any other
                        // protoType are left unchanged.
                        if (it.protoType == "1") {
                            it.status = if (gwStatus) "1" else "0"
                        }
                        if (it.protoType == "2") {
                            it.status = if (miviStatus) "1" else "0"
                        }

                    }
                }
            }
            val authInfo = JsonTools.entityToJson(entity) ?: ""
            RaltaraLogUtils.d("DeviceInfoCache","updateGwAuthInfoPrivacy authInfo $authInfo")
            // The edited JSON is saved first and then reloaded, so gwAuthEntity reflects the
            // change only after refreshGwAuthEntity runs.
            SPManager.saveDeviceAuthInfo(authInfo)
            refreshGwAuthEntity()
        }
    }

    fun agreePrivacyList(deviceArrays:Array<String>) {
        RaltaraLogUtils.i("DeviceInfoCache","agreeGwAuthInfoPrivacyList")
        SPManager.getDeviceAuthInfo()?.let {
            val entity = JsonTools.jsonToEntity(it, GwAuthEntity::class.java)
            val serviceList = entity?.service?: mutableListOf()
            serviceList.forEach {
                // Each service applies agreePrivacy with the same device array, and the result is
                // then saved and reloaded like in updatePrivacyStatus.
                it.agreePrivacy(deviceArrays)
            }
            val authInfo = JsonTools.entityToJson(entity) ?: ""
            RaltaraLogUtils.d("DeviceInfoCache","agreeGwAuthInfoPrivacyList authInfo $authInfo")
            SPManager.saveDeviceAuthInfo(authInfo)
            refreshGwAuthEntity()
        }
    }

    fun removeDeviceAuthInfo(deviceId:String) {
        RaltaraLogUtils.i("DeviceInfoCache","removeDeviceAuthInfo")
        SPManager.getDeviceAuthInfo()?.let {
            val entity = JsonTools.jsonToEntity(it, GwAuthEntity::class.java)
            val serviceList = entity?.service?: mutableListOf()
            for (service in serviceList) {
                // Only the first matching service is removed. The break is needed because going on
                // iterating the list after remove would throw ConcurrentModificationException.
                if (service.devId == deviceId) {
                    RaltaraLogUtils.i("DeviceInfoCache","removeDeviceAuthInfo deviceId:"+BasicTools.getPrivateMsg(deviceId))
                    serviceList.remove(service)
                    break
                }
            }
            val authInfo = JsonTools.entityToJson(entity) ?: ""
            RaltaraLogUtils.i("DeviceInfoCache","removeDeviceAuthInfo authInfo $authInfo")
            SPManager.saveDeviceAuthInfo(authInfo)
            refreshGwAuthEntity()
        }
    }

    /**
     * sourceType is not reset, so a later getDeviceTypeResId keeps the last value set.
     */
    fun clear() {
        deviceInfo = null
        gwAuthEntity = GwAuthEntity()
        cloudStorageEntity = DeviceCloudStorageEntity()
    }

}
