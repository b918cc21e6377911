/*
 * Keeps per-device and per-phone settings in Android SharedPreferences. Every public getter and
 * setter passes a key and a scope id to the private typed helpers at the bottom. The scope id is
 * usually the current decimal device id, but some settings use the phone UUID, a fixed tag or an
 * empty string. The helpers open a preference file chosen from the scope id and append the same id
 * to the key, so each scope gets its own file and its own keys. setContext must run before any
 * read or write. String, int and boolean writes commit synchronously, while long writes use apply.
 */
package com.peldelia.iotplugin.data

import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils
import com.google.gson.reflect.TypeToken
import com.raltara.loglibs.RaltaraLogUtils
import com.fenrevo.iotvideo.utils.IoTJniUtils
import com.peldelia.iotplugin.AppBasics
import com.peldelia.iotplugin.entity.SameScreenDevice
import com.peldelia.iotplugin.tools.BasicTools
import com.peldelia.iotplugin.tools.ExternalFileTools
import com.peldelia.iotplugin.tools.JsonTools
import com.peldelia.iotplugin.tools.TimeTools
import com.peldelia.iotplugin.tools.XORCrypto
import java.io.File

object SPManager {

    /**
     * Base preference file name. A non-empty scope id is XOR-encoded and appended to it, while an
     * empty scope id uses this name unchanged.
     */
    private const val DEFAULT_SHARED_NAME = "IOT_PLUGIN"
    private const val COMMON_DOWNLOAD_INFO = "COMMON_DOWNLOAD_INFO"
    private const val EVENT_DOWNLOAD_INFO = "EVENT_DOWNLOAD_INFO"
    private const val SD_STORAGE_DEFICIENCY_HINT = "SD_STORAGE_DEFICIENCY_HINT"
    private const val SD_STORAGE_WHILE_HINT = "SD_STORAGE_WHILE_HINT"
    private const val NPS_TIP_WARN_TIME = "NPS_TIP_WARN_TIME"
    private const val NPS_TIP = "nps_bit"
    private const val NPS_INFO_BATCH = "NPS_INFO_BATCH"
    private const val NEXT_TOKEN_REFRESH_TIME = "NEXT_TOKEN_REFRESH_TIME"
    private const val NPS_INFO = "NPS_INFO"
    private const val MONITORING_RATIO = "MONITORING_RATIO"
    private const val DEVICE_MOBILE_DATA_PLAY = "DEVICE_MOBILE_DATA_PLAY"
    private const val NPS_EQUAL_DEVICE_TYPE_SUBMIT_STATUS = "NPS_EQUAL_DEVICE_TYPE_SUBMIT_STATUS"
    private const val DEVICE_USER_C_S_E_H_STATUS = "DEVICE_USER_C_S_E_H_STATUS"
    private const val PHONE_DEVICES_UUID = "PHONE_DEVICES_UUID"
    private const val DEVICE_AUTH_INFO = "DEVICE_AUTH_INFO"
    private const val DEVICE_TALK_HINT_STATUS = "DEVICE_TALK_HINT_STATUS"
    private const val DEVICE_CHANGE_SOUND_HINT = "DEVICE_CHANGE_SOUND_HINT"
    private const val SAME_SCREEN_DEVICE_POSITION = "SAME_SCREEN_DEVICE_POSITION"
    private const val TALK_PARAMETER_CONFIG = "TALK_PARAMETER_CONFIG"
    private const val TALK_PARAMETER = "TALK_PARAMETER"
    private const val FLOAT_SIZE_MODEL = "FLOAT_SIZE_MODEL"
    private const val FLOAT_ADDRESS = "FLOAT_ADDRESS"
    private const val FIRST_SAME_SCREEN_DEVICE = "FIRST_SAME_SCREEN_DEVICE"
    private const val DEVICE_ACTIVATE_TIME = "DEVICE_ACTIVATE_TIME"
    private const val DEVICE_DEFINITION = "DEVICE_DEFINITION"
    private const val NOTICE_CLOSED = "NOTICE_CLOSED"
    private const val DEVICE_REGION_HINT = "DEVICE_REGION_HINT"
    private const val USER_DEVICE_PROTOCOL = "USER_DEVICE_PROTOCOL"

    /**
     * lateinit, so calling any accessor before setContext throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var appContext: Context

    fun setContext(context: Context) {
        this.appContext = context
    }

    /**
     * Lazy, so the native key is fetched only when the first non-empty scope id needs a file name,
     * and is then reused for the life of the process.
     */
    private val xorCryptoLazy: XORCrypto by lazy {
        XORCrypto(IoTJniUtils.getXORCryptoKey())
    }

    fun getCommonDownloadInfo(): String? = getStringData(COMMON_DOWNLOAD_INFO)

    fun setEventDownloadInfo(eventDownloadInfo: String) {
        putStringData(EVENT_DOWNLOAD_INFO, eventDownloadInfo)
    }

    fun getEventDownloadInfo(): String? = getStringData(EVENT_DOWNLOAD_INFO)

    /**
     * An app-wide override wins first. Otherwise the per-device flag decides, and it reads false
     * when it was never set or when the device id is empty.
     */
    fun isMobileDataPlayAllowed(deviceId: String = DeviceInfoCache.getCurrentDecimalDeviceId()) =
        if (AppBasics.isMobileDataPlayAlwaysAllowed()) {
            true
        } else {
            getBooleanData(DEVICE_MOBILE_DATA_PLAY, deviceId)
        }

    fun setDeviceMobileDataPlay(isMobileDataPlay: Boolean, deviceId: String = DeviceInfoCache.getCurrentDecimalDeviceId()) {
        putBooleanData(DEVICE_MOBILE_DATA_PLAY, deviceId, isMobileDataPlay)
    }

    /**
     * The device type is concatenated into the key, so a null type becomes the text "null". The
     * value is stored under the NPS_TIP scope rather than a device scope.
     */
    fun putNpsEqualDeviceTypeSubmitStatus(deviceType: String?) {
        putIntData(NPS_EQUAL_DEVICE_TYPE_SUBMIT_STATUS + deviceType, 1, NPS_TIP)
    }

    /**
     * Returns 1 after putNpsEqualDeviceTypeSubmitStatus has run for the same device type, and the
     * getIntData default of -1 otherwise.
     */
    fun getNpsSubmitStatus(deviceType: String?): Int {
        val npsSubmitStatus = getIntData(NPS_EQUAL_DEVICE_TYPE_SUBMIT_STATUS + deviceType, NPS_TIP)
        RaltaraLogUtils.i("SPManager", "getNpsSubmitStatus = $npsSubmitStatus")
        return npsSubmitStatus
    }

    /**
     * Stores the TimeTools.getTimeLength13 value for the current moment as a string, for
     * isUserCSEHStatusNow to compare against later.
     */
    fun putDeviceUserCSEHStatus() {
        putStringData(DEVICE_USER_C_S_E_H_STATUS, TimeTools.getTimeLength13(System.currentTimeMillis()).toString())
    }

    /**
     * True only when the value computed for now equals the stored string. An unset entry is
     * compared as an empty string.
     */
    fun isUserCSEHStatusNow(): Boolean {
        val deviceUserCSEHStatus = getStringData(DEVICE_USER_C_S_E_H_STATUS) ?: ""
        val nowDeviceUserCSEHStatus = TimeTools.getTimeLength13(System.currentTimeMillis()).toString()
        return nowDeviceUserCSEHStatus == deviceUserCSEHStatus
    }

    fun getMobileDataPlay(deviceId: String = DeviceInfoCache.getCurrentDecimalDeviceId()) = getBooleanData(DEVICE_MOBILE_DATA_PLAY, deviceId)

    /**
     * The empty scope id puts this in the base file under the bare key, so it is shared across all
     * devices.
     */
    fun getPhoneDevicesUuid(): String? {
        return getStringData(PHONE_DEVICES_UUID, "")
    }

    fun savePhoneDevicesUuid(phoneId: String?) {
        putStringData(PHONE_DEVICES_UUID, phoneId, "")
    }

    /**
     * An empty NPS info also resets the batch value to empty before the empty info itself is
     * written.
     */
    fun saveNpsInfo(npsInfo: String) {
        RaltaraLogUtils.i("SPManager", "saveNpsInfo  npsInfo $npsInfo")
        if (TextUtils.isEmpty(npsInfo)) {
            saveNpsInfoBatch("")
        }
        putStringData(NPS_INFO, npsInfo, NPS_TIP)
    }

    fun getNpsInfo(): String {
        val npsInfo = getStringData(NPS_INFO, NPS_TIP) ?: ""
        RaltaraLogUtils.i("SPManager", "getNpsInfo npsInfo $npsInfo")
        return npsInfo
    }

    /**
     * The batch uses its own tag as the scope, so both the file name and the key suffix come from
     * that constant, giving the key "NPS_INFO_BATCHNPS_INFO_BATCH".
     */
    fun saveNpsInfoBatch(npsInfoBatch: String) {
        RaltaraLogUtils.i("SPManager", "saveNpsInfoBatch  npsInfoBatch $npsInfoBatch")
        putStringData(NPS_INFO_BATCH, npsInfoBatch, NPS_INFO_BATCH)
    }

    fun getNpsInfoBatch(): String {
        RaltaraLogUtils.i("SPManager", "getNpsInfoBatch")
        return getStringData(NPS_INFO_BATCH, NPS_INFO_BATCH) ?: ""
    }

    /**
     * Maps a scope id to a file name. For example, "" gives "IOT_PLUGIN", and "123" gives
     * "IOT_PLUGIN" followed by the encoder's output for "123", so each device reads its own file.
     */
    private fun getSpFileName(deviceId: String): String {
        if (TextUtils.isEmpty(deviceId)) {
            return DEFAULT_SHARED_NAME
        }
        return DEFAULT_SHARED_NAME + getXorCrypto().encoding(deviceId)
    }

    /**
     * Wipes every key in the device's preference file, using commit so the clear is finished on
     * return. It then deletes the auth-info file and the HiLink-code file when their paths are
     * non-null. File.delete returns false rather than throwing when a file is missing.
     */
    @SuppressLint("ApplySharedPref")
    fun clearDeviceSPInfo(deviceId: String) {
        RaltaraLogUtils.i("SPManager", "clearDeviceSPInfo deviceId " + BasicTools.getPrivateMsg(deviceId))

        val sharedPreferences = appContext.getSharedPreferences(getSpFileName(deviceId), Context.MODE_PRIVATE)
        val edit = sharedPreferences.edit()
        edit.clear()
        edit.commit() //这里使用同步提交
        ExternalFileTools.getAuthInfoSavePath()?.let { File(it).delete() }
        ExternalFileTools.getHiLinkCodeSavePath()?.let { File(it).delete() }
    }

    /**
     * 保存设备认证信息
     */
    fun saveDeviceAuthInfo(authInfo: String) {
        // Auth info is scoped to the phone UUID, not the device. Only a masked phone id and the
        // length of the value are logged.
        RaltaraLogUtils.i("SPManager", "saveDeviceAuthInfo phoneId ${BasicTools.getPrivateMsg(BasicTools.getPhoneUuid())}")
        RaltaraLogUtils.d("SPManager", "saveDeviceAuthInfo str length ${authInfo.length}")
        putStringData(DEVICE_AUTH_INFO, authInfo, BasicTools.getPhoneUuid())
    }

    /**
     * 获取设备认证信息
     */
    fun getDeviceAuthInfo(): String? {
        RaltaraLogUtils.i("SPManager", "getDeviceAuthInfo phoneId ${BasicTools.getPrivateMsg(BasicTools.getPhoneUuid())}")
        val str = getStringData(DEVICE_AUTH_INFO, BasicTools.getPhoneUuid())
        RaltaraLogUtils.d("SPManager", "getDeviceAuthInfo str length ${str?.length}")
        return str
    }

    /**
     * 清除设备认证信息
     */
    fun clearDeviceAuthInfo() = saveDeviceAuthInfo("")

    /**
     * 保存设备对讲权限提示状态
     */
    fun saveDeviceTalkHintStatus(status: Int) = putIntData(DEVICE_TALK_HINT_STATUS, status, BasicTools.getPhoneUuid())

    /**
     * 获取设备对讲权限提示状态
     */
    fun getDeviceTalkHintStatus(): Int = getIntData(DEVICE_TALK_HINT_STATUS, BasicTools.getPhoneUuid())

    /**
     * Writes 1 as a flag. getDeviceChangeSoundHint returns 1 after this runs and -1 before it.
     */
    fun putDeviceChangeSoundHint() = putIntData(DEVICE_CHANGE_SOUND_HINT, 1, BasicTools.getPhoneUuid())

    fun getDeviceChangeSoundHint(): Int = getIntData(DEVICE_CHANGE_SOUND_HINT, BasicTools.getPhoneUuid())


    /**
     * Reads an int that putIntAsString saved as a string under the phone scope. A missing value is
     * treated as "0", and the numeric conversion result is narrowed with toInt.
     */
    fun getIntValue(key: String): Int {
        val value = getStringData(key, BasicTools.getPhoneUuid())
        return BasicTools.toNumeric(value ?: "0").toInt()
    }

    fun putIntAsString(key: String, value: Int) {
        putStringData(key, value.toString(), BasicTools.getPhoneUuid())
    }

    private fun getXorCrypto() = xorCryptoLazy


    /**
     * Parses the stored JSON list through a Gson TypeToken. When parsing yields null, including
     * when nothing is stored, the result is an empty list. A fresh mutable list is always
     * returned, so callers can change it without touching the stored data.
     */
    fun getSameScreenDevicePositionInfo(): MutableList<SameScreenDevice> {
        val sameScreenDevicePositionInfo = getStringData(SAME_SCREEN_DEVICE_POSITION)
        val type = object : TypeToken<MutableList<SameScreenDevice>>() {}.type
        val result = mutableListOf<SameScreenDevice>()
        val list = JsonTools.jsonToEntityWithType(sameScreenDevicePositionInfo, type) as List<SameScreenDevice>?
        if (list != null) {
            result.addAll(list)
        }
        RaltaraLogUtils.i("SPManager", "getSameScreenDevicePositionInfo list:$result")
        return result
    }


    /**
     * Serializes the whole list and overwrites the previous value, so callers must pass the
     * complete list and not only changed entries.
     */
    fun saveSameScreenDevicePositionInfo(deviceInfo: MutableList<SameScreenDevice>) {
        RaltaraLogUtils.i("SPManager", "putSameScreenDevicePositionInfo deviceInfo:$deviceInfo")
        putStringData(SAME_SCREEN_DEVICE_POSITION, JsonTools.entityToJson(deviceInfo))
    }


    /**
     * 缓存通话参数配置信息
     */
    fun saveTalkParameterConfig(config: String) {
        // The empty scope id stores the call config in the base file under the bare key, shared by
        // all devices.
        putStringData(TALK_PARAMETER_CONFIG, config, "")
    }

    /**
     * 获取通话参数配置信息
     */
    fun getTalkParameterConfig(): String {
        return getStringData(TALK_PARAMETER_CONFIG, "") ?: ""
    }

    /**
     * 缓存通话参数信息
     */
    fun saveTalkParameter(parameter: String) {
        // Also uses the empty scope, sharing one value across all devices just like the config
        // above.
        putStringData(TALK_PARAMETER, parameter, "")
    }

    /**
     * 获取通话参数信息
     */
    fun getTalkParameter(): String {
        return getStringData(TALK_PARAMETER, "") ?: ""
    }

    /**
     * 保存下一次token刷新时间
     */
    fun saveNextTokenRefreshTime(nextRefreshTime: Long) {
        // Scoped to the phone UUID and written with apply. getNextTokenRefreshTime returns 0 until
        // this is set.
        RaltaraLogUtils.i("SPManager", "saveNextTokenRefreshTime  nextRefreshTime $nextRefreshTime")
        putLongData(NEXT_TOKEN_REFRESH_TIME, nextRefreshTime, BasicTools.getPhoneUuid())
    }

    /**
     *获取下一次token刷新时间
     */
    fun getNextTokenRefreshTime(): Long {
        RaltaraLogUtils.i("SPManager", "getNextTokenRefreshTime")
        return getLongData(NEXT_TOKEN_REFRESH_TIME, BasicTools.getPhoneUuid())
    }

    /**
     * 保存NPS提示弹窗警告时间
     */
    fun saveNpsTipWarnTime(npsTipWarnTime: Long) {
        // The stored value only moves forward. For example, with 1000 stored, passing 900 returns
        // without writing. The raw argument is compared, but the getTimeLength13 form of it is
        // what gets saved.
        if (getNpsTipWarnTime() > npsTipWarnTime) return
        putLongData(NPS_TIP_WARN_TIME, TimeTools.getTimeLength13(npsTipWarnTime))
    }

    /**
     *获取下一次NPS提示弹窗警告时间
     */
    fun getNpsTipWarnTime(): Long {
        // Returns 0 when no warn time is stored, so the first save always passes the check above.
        return getLongData(NPS_TIP_WARN_TIME)
    }

    /**
     *缓存SD卡存储空间不足提示时间
     */
    fun saveSdStorageDeficiencyHint(storageDeficiencyHint: Long) {
        // Stored per current device. The getter returns 0 until the first save.
        putLongData(SD_STORAGE_DEFICIENCY_HINT, storageDeficiencyHint)
    }

    /**
     *缓存SD卡存储空间不足提示时间
     */
    fun saveSdStorageWhileHint(sdStorageWhileHint: Long) {
        // Separate key from the deficiency hint. The getter also returns 0 until the first save.
        putLongData(SD_STORAGE_WHILE_HINT, sdStorageWhileHint)
    }

    /**
     *获取缓存SD卡存储空间不足提示时间
     */
    fun getSdStorageDeficiencyHint(): Long {
        RaltaraLogUtils.i("SPManager", "getSdStorageWhileHint")
        return getLongData(SD_STORAGE_DEFICIENCY_HINT)
    }

    /**
     *获取缓存SD卡存储空间不足提示时间
     */
    fun getSdStorageWhileHint(): Long {
        RaltaraLogUtils.i("SPManager", "getSdStorageWhileHint")
        return getLongData(SD_STORAGE_WHILE_HINT)
    }

    /**
     *保存悬浮窗尺寸规格
     */
    fun saveFloatSizeModel(sizeModel: Int) {
        // Stored per current device. getFloatSizeModel returns -1 until this is called.
        putIntData(FLOAT_SIZE_MODEL, sizeModel)
    }

    /**
     *获取悬浮窗尺寸规格
     */
    fun getFloatSizeModel(): Int {
        return getIntData(FLOAT_SIZE_MODEL)
    }

    /**
     *保存悬浮窗移动后地址
     */
    fun saveFloatAddress(address: FloatArray) {
        // Arrays shorter than 4 are ignored, and any extra elements are dropped. For example,
        // [1.0, 2.0, 3.0, 4.0] is stored as "1.0,2.0,3.0,4.0".
        if (address.size < 4) return
        putStringData(FLOAT_ADDRESS, address[0].toString() + "," + address[1] + "," + address[2] + "," + address[3])
    }

    /**
     *获取悬浮窗移动后地址
     */
    fun getFloatAddress(): FloatArray {
        // Returns four zeros when nothing is stored or fewer than four parts are present. Parts
        // beyond the fourth are ignored. A part that is not a number makes toFloat throw
        // NumberFormatException.
        val address = floatArrayOf(0f, 0f, 0f, 0f)
        val floatAddress = getStringData(FLOAT_ADDRESS)
        val split = floatAddress?.split(",") ?: mutableListOf<String>()
        if (split.size >= 4) {
            address[0] = split[0].toFloat()
            address[1] = split[1].toFloat()
            address[2] = split[2].toFloat()
            address[3] = split[3].toFloat()
        }
        return address
    }

    /**
     * The flag is inverted: storing false marks that the first occasion has passed.
     * isFirstSameScreenDevice defaults to true. With an empty device id the write is skipped and
     * the read returns true.
     */
    fun putFirstSameScreenDevice() {
        RaltaraLogUtils.i("SPManager", "putFirstSameScreenDevice")
        putBooleanData(FIRST_SAME_SCREEN_DEVICE, value = false)
    }


    fun isFirstSameScreenDevice(): Boolean {
        RaltaraLogUtils.i("SPManager", "getFirstSameScreenDevice")
        return getBooleanData(FIRST_SAME_SCREEN_DEVICE, defaultValue = true)
    }

    /**
     * 设备激活时间
     */
    fun saveDeviceActivateTime(activateTime: Long) = putLongData(DEVICE_ACTIVATE_TIME, activateTime)

    /**
     * 设备激活时间
     */
    fun getDeviceActivateTime(): Long = getLongData(DEVICE_ACTIVATE_TIME)

    /**
     * 清晰度
     */
    fun saveDeviceDefinition(definition: Int, deviceId: String = DeviceInfoCache.getCurrentDecimalDeviceId()) = putIntData(DEVICE_DEFINITION, definition, deviceId)

    /**
     * 清晰度
     */
    fun getDeviceDefinition(deviceId: String = DeviceInfoCache.getCurrentDecimalDeviceId()): Int = getIntData(DEVICE_DEFINITION, deviceId)

    /**
     *今天是否已关闭通知
     */
    fun isNoticeTodayClosed(): Boolean {
        // TextUtils.equals gives false when no close date is stored, because today's string is
        // never null.
        val todayStr = TimeTools.getTimeYYYYMMDD(System.currentTimeMillis())
        val closeDateStr = getStringData(NOTICE_CLOSED)
        RaltaraLogUtils.i("SPManager", "getNoticeTodayIsClosed todayStr:$todayStr closeDateStr:$closeDateStr")
        return TextUtils.equals(todayStr, closeDateStr)
    }

    /**
     * Both apply blocks run on the same date string: the first only logs it, and the second stores
     * it as the close date.
     */
    fun putNoticeTodayClosed() {
        TimeTools.getTimeYYYYMMDD(System.currentTimeMillis()).apply {
            RaltaraLogUtils.i("SPManager", "putNoticeTodayClosed date:$this")
        }.apply {
            putStringData(NOTICE_CLOSED, this)
        }
    }

    /**
     * -1 until putDeviceRegionHint stores 1.
     */
    fun getDeviceRegionHint(): Int = getIntData(DEVICE_REGION_HINT)

    fun putDeviceRegionHint() = putIntData(DEVICE_REGION_HINT, 1)

    /**
     * Stored as text and parsed back by getMonitoringRatio.
     */
    fun saveMonitoringRatio(monitoringRatio: Float) {
        RaltaraLogUtils.i("SPManager", "saveMonitoringRatio  ratio $monitoringRatio")
        putStringData(MONITORING_RATIO, monitoringRatio.toString())
    }

    fun getMonitoringRatio(): Float {
        RaltaraLogUtils.i("SPManager", "getMonitoringRatio")
        val stringData = (getStringData(MONITORING_RATIO) ?: "")
        if (TextUtils.isEmpty(stringData)) {
        }
        // Returns the stored float, or the sentinel -1.0 when the value is missing or not numeric.
        return if (BasicTools.isNumeric(stringData)) stringData.toFloat() else -1.0f
    }

    /**
     * Stored per device as "1" or "0", not as a boolean.
     */
    fun saveUserDeviceProtocol(isUserDeviceProtocol: Boolean, deviceId: String = DeviceInfoCache.getCurrentDecimalDeviceId()) =
            putStringData(USER_DEVICE_PROTOCOL, if (isUserDeviceProtocol) "1" else "0", deviceId)

    // -------------------------------------分割线【以上公开API-以下统一api】-----------------------------------

    private fun putBooleanData(key: String, deviceId: String = DeviceInfoCache.getCurrentDecimalDeviceId(), value: Boolean) {
        // An empty device id is rejected here, unlike in the string, int and long helpers. Without
        // the check, the write would land in the shared base file.
        if (TextUtils.isEmpty(deviceId)) {
            RaltaraLogUtils.e("SPManager", "putBooleanData deviceId is null")
            return
        }
        val preferences = appContext.getSharedPreferences(getSpFileName(deviceId), Context.MODE_PRIVATE)
        // The key carries the scope id, for example "DEVICE_MOBILE_DATA_PLAY" plus "42" for device
        // 42.
        val finalKey = key + deviceId
        val edit = preferences.edit()
        edit.putBoolean(finalKey, value)
        // commit blocks until the data is written and returns whether it succeeded. The result is
        // only logged, never returned to the caller.
        val commit = edit.commit()
        RaltaraLogUtils.i("SPManager", "putStringData status $commit")
    }

    private fun putStringData(key: String, value: String?, deviceId: String = DeviceInfoCache.getCurrentDecimalDeviceId()) {
        // A null value is skipped rather than removing the key, so any previously stored value
        // stays.
        if (value == null) {
            RaltaraLogUtils.i("SPManager", "fileName $DEFAULT_SHARED_NAME key $key save value is null")
            return
        }
        val preferences = appContext.getSharedPreferences(getSpFileName(deviceId), Context.MODE_PRIVATE)
        val finalKey = key + deviceId
        val edit = preferences.edit()
        edit.putString(finalKey, value)
        val commit = edit.commit()
        RaltaraLogUtils.i("SPManager", "putStringData status $commit")
    }

    /**
     * Returns null when the key is absent. Callers choose their own fallback.
     */
    private fun getStringData(key: String, deviceId: String = DeviceInfoCache.getCurrentDecimalDeviceId()): String? {
        val preferences = appContext.getSharedPreferences(getSpFileName(deviceId), Context.MODE_PRIVATE)
        val finalKey = key + deviceId
        return preferences.getString(finalKey, null)
    }

    /**
     * No empty-id check, so an empty scope writes to the base file under the bare key.
     */
    private fun putIntData(key: String, value: Int, deviceId: String = DeviceInfoCache.getCurrentDecimalDeviceId()) {
        val preferences = appContext.getSharedPreferences(getSpFileName(deviceId), Context.MODE_PRIVATE)
        val finalKey = key + deviceId
        val edit = preferences.edit()
        edit.putInt(finalKey, value)
        val commit = edit.commit()
        RaltaraLogUtils.i("SPManager", "putStringData status $commit")
    }

    /**
     * -1 marks "never stored" for every int setting.
     */
    private fun getIntData(key: String, deviceId: String = DeviceInfoCache.getCurrentDecimalDeviceId()): Int {
        val preferences = appContext.getSharedPreferences(getSpFileName(deviceId), Context.MODE_PRIVATE)
        val finalKey = key + deviceId
        return preferences.getInt(finalKey, -1)
    }

    /**
     * apply updates memory at once and writes to disk in the background, so a process kill right
     * after can lose the value.
     */
    private fun putLongData(key: String, value: Long, deviceId: String = DeviceInfoCache.getCurrentDecimalDeviceId()) {
        val preferences = appContext.getSharedPreferences(getSpFileName(deviceId), Context.MODE_PRIVATE)
        val finalKey = key + deviceId
        val edit = preferences.edit()
        edit.putLong(finalKey, value)
        edit.apply()
    }

    /**
     * 0L marks "never stored" for every long setting.
     */
    private fun getLongData(key: String, deviceId: String = DeviceInfoCache.getCurrentDecimalDeviceId()): Long {
        val preferences = appContext.getSharedPreferences(getSpFileName(deviceId), Context.MODE_PRIVATE)
        val finalKey = key + deviceId
        return preferences.getLong(finalKey, 0L)
    }

    /**
     * An empty device id returns the caller's default without opening any file, keeping reads
     * consistent with the write guard in putBooleanData.
     */
    private fun getBooleanData(key: String, deviceId: String = DeviceInfoCache.getCurrentDecimalDeviceId(), defaultValue: Boolean = false): Boolean {
        if (TextUtils.isEmpty(deviceId)) {
            RaltaraLogUtils.e("SPManager", "getBooleanData deviceId is null")
            return defaultValue
        }
        val preferences = appContext.getSharedPreferences(getSpFileName(deviceId), Context.MODE_PRIVATE)
        val finalKey = key + deviceId
        return preferences.getBoolean(finalKey, defaultValue)
    }

}
