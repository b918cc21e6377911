package com.peldelia.iotplugin.ui.samescreen

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.reflect.TypeToken
import com.raltara.loglibs.RaltaraLogUtils
import com.peldelia.iotplugin.AppBasics
import com.peldelia.iotplugin.R
import com.peldelia.iotplugin.auth.HttpCallback
import com.peldelia.iotplugin.auth.mode.StrategyContext
import com.peldelia.iotplugin.basic.BasicActivity
import com.peldelia.iotplugin.data.DeviceInfoCache
import com.peldelia.iotplugin.data.SPManager
import com.peldelia.iotplugin.databinding.ActivitySameScreenBinding
import com.peldelia.iotplugin.entity.SameScreenDevice
import com.peldelia.iotplugin.entity.SameScreenDeviceInfo
import com.peldelia.iotplugin.plugincmd.BasePluginCmd
import com.peldelia.iotplugin.tools.JsonTools

/**
 * Multi-camera view: four SameScreenFragment tiles and the list of the host's cameras that can be
 * put on them. The device opened in the plugin is list entry 0 and always plays on tile 0; the
 * other cameras' tiles are kept through SPManager. Tapping a list entry puts it on the selected
 * tile. Only one device may talk at a time, and only one may play sound.
 */
class SameScreenActivity : BasicActivity<ActivitySameScreenBinding>() {

    private val fragments = ArrayList<SameScreenFragment>()
    private val devices = ArrayList<SameScreenDevice>()
    private val adapter = SameScreenAdapter()
    private var selectedFragment: SameScreenFragment? = null

    /**
     * Devices are handed to the tiles once, when the host's list has come and the tiles' views exist.
     */
    private var devicesBound = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val transaction = supportFragmentManager.beginTransaction()
        for (containerId in TILE_CONTAINER_IDS) {
            val fragment = SameScreenFragment()
            fragments.add(fragment)
            transaction.replace(containerId, fragment)
        }
        transaction.commitNow()

        (viewBinding.root.findViewById<View>(R.id.id_back_iv) as View).setOnClickListener {
            finish()
        }
        val deviceRv = viewBinding.root.findViewById<View>(R.id.id_device_rv) as RecyclerView
        deviceRv.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        deviceRv.adapter = adapter
        adapter.setOnItemClickListener { _, _, position ->
            putOnSelectedTile(devices[position])
        }
        loadCameraList()
    }

    override fun onStart() {
        super.onStart()
        bindTiles()
    }

    /**
     * Asks the host for the account's cameras (PluginMode.unbindDevice sends getCameraList); its
     * answer is a JSON array of SameScreenDeviceInfo. A failed answer leaves the current device
     * alone.
     */
    private fun loadCameraList() {
        val deviceInfo = DeviceInfoCache.requireDeviceInfo()
        StrategyContext.getMode().unbindDevice(deviceInfo.accessId, deviceInfo.hwDeviceId, object : HttpCallback {
            override fun onSuccess(code: Int, msg: String?, response: String?) {
                val type = object : TypeToken<List<SameScreenDeviceInfo>>() {}.type
                val cameras = JsonTools.jsonToEntityWithType<List<SameScreenDeviceInfo>>(response, type)
                AppBasics.getHandler().post { showDevices(cameras.orEmpty()) }
            }

            override fun onFailure(code: Int, msg: String?, response: String?) {
                RaltaraLogUtils.e(logTag, "getCameraList code $code msg $msg")
                AppBasics.getHandler().post { showDevices(emptyList()) }
            }
        })
    }

    /**
     * The current device first, on tile 0, then the host's other cameras. A camera stored before
     * keeps its stored tile; a new one takes the next free tile.
     */
    private fun showDevices(cameras: List<SameScreenDeviceInfo>) {
        if (isFinishing || isDestroyed) {
            return
        }
        val deviceInfo = DeviceInfoCache.requireDeviceInfo()
        val current = SameScreenDevice()
        current.deviceInfo = cameras.firstOrNull { TextUtils.equals(it.vendorDevId, deviceInfo.uuid) }
            ?: SameScreenDeviceInfo().apply {
                productId = deviceInfo.productId
                vendorDevId = deviceInfo.uuid
                role = deviceInfo.role
                deviceId = deviceInfo.hwDeviceId
                deviceName = deviceInfo.deviceName
                verifyId = deviceInfo.verifyId
                productSn = deviceInfo.sn
            }
        current.index = 0
        current.listIndex = 0
        current.isSameScreen = true
        devices.add(current)
        val saved = SPManager.getSameScreenDevicePositionInfo()
        val usedTiles = saved.filter { stored ->
            stored.isSameScreen && cameras.any { TextUtils.equals(it.vendorDevId, stored.deviceInfo?.vendorDevId) }
        }.map { it.index }.toMutableSet()
        for (camera in cameras) {
            if (TextUtils.equals(camera.vendorDevId, deviceInfo.uuid)) {
                continue
            }
            val device = SameScreenDevice()
            device.deviceInfo = camera
            val stored = saved.firstOrNull { TextUtils.equals(it.deviceInfo?.vendorDevId, camera.vendorDevId) }
            // A stored tile 0 belongs to the current device.
            if (stored != null) {
                if (stored.isSameScreen && stored.index in 1 until fragments.size) {
                    device.index = stored.index
                    device.isSameScreen = true
                }
            } else {
                val freeTile = (1 until fragments.size).firstOrNull { it !in usedTiles }
                if (freeTile != null) {
                    usedTiles.add(freeTile)
                    device.index = freeTile
                    device.isSameScreen = true
                }
            }
            device.listIndex = devices.size
            devices.add(device)
        }
        RaltaraLogUtils.i(logTag, "showDevices size ${devices.size}")
        adapter.setNewInstance(devices)
        SPManager.saveSameScreenDevicePositionInfo(devices)
        bindTiles()
    }

    /**
     * Devices go to the tiles once both the list and the tiles' views are there.
     */
    private fun bindTiles() {
        if (devicesBound || devices.isEmpty() || !lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
            return
        }
        devicesBound = true
        for (device in devices) {
            if (device.isSameScreen && device.index in fragments.indices) {
                fragments[device.index].changeSameScreenInfo(device)
            }
        }
        selectFragment(fragments[0])
    }

    private fun putOnSelectedTile(device: SameScreenDevice) {
        // The current device stays on tile 0, and a device already on screen is only selected.
        if (device.listIndex == 0) {
            return
        }
        if (device.isSameScreen) {
            fragments.firstOrNull { it.isSameDevice(device) }?.let { selectFragment(it) }
            return
        }
        val fragment = selectedFragment?.takeIf { fragments.indexOf(it) != 0 }
            ?: fragments.drop(1).firstOrNull { !it.applyHostLocale() }
            ?: fragments[1]
        if (fragment.applyHostLocale()) {
            fragment.removeMonitoringData()
        }
        device.index = fragments.indexOf(fragment)
        device.isSameScreen = true
        fragment.changeSameScreenInfo(device)
        selectFragment(fragment)
        saveDevices()
    }

    private fun saveDevices() {
        adapter.notifyDataSetChanged()
        SPManager.saveSameScreenDevicePositionInfo(devices)
    }

    fun selectFragment(fragment: SameScreenFragment) {
        selectedFragment = fragment
        for (tile in fragments) {
            tile.changeSelect(tile == fragment)
        }
    }

    fun hasTalkingDevice(): Boolean {
        return devices.any { it.isSameScreen && it.isTalking }
    }

    fun hasUnmutedDevice(): Boolean {
        return devices.any { it.isSameScreen && !it.isMute }
    }

    /**
     * Mutes every tile that plays sound, so the caller can be the only one.
     */
    fun initViewBinding() {
        for (device in devices) {
            if (device.isSameScreen && !device.isMute) {
                fragments.getOrNull(device.index)?.setDeviceMute(true, false)
            }
        }
    }

    fun removeSameScreenDevice(device: SameScreenDevice) {
        RaltaraLogUtils.i(logTag, "removeSameScreenDevice $device")
        fragments.firstOrNull { it.isSameDevice(device) }?.removeMonitoringData()
        device.isSameScreen = false
        device.index = -1
        saveDevices()
    }

    fun onDeviceDelete(deviceId: String, deleteType: String) {
        RaltaraLogUtils.i(logTag, "onDeviceDelete deleteType $deleteType")
        for (fragment in fragments) {
            fragment.onDeviceDelete(deviceId)
        }
    }

    fun onNetworkStatusChange(status: Int) {
        for (fragment in fragments) {
            fragment.onNetworkStatusChange(status)
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun <T : BasePluginCmd> getPluginClass(): Class<T> {
        return SameScreenActivityCmd::class.java as Class<T>
    }

    companion object {
        private val TILE_CONTAINER_IDS = intArrayOf(
            R.id.id_screen_one, R.id.id_screen_two, R.id.id_screen_three, R.id.id_screen_four
        )

        fun start(context: Context?) {
            if (context == null) {
                return
            }
            context.startActivity(Intent(context, SameScreenActivity::class.java))
        }
    }
}
