package com.peldelia.iotplugin.ui.samescreen

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.raltara.loglibs.RaltaraLogUtils
import com.peldelia.iotplugin.R
import com.peldelia.iotplugin.basic.BasicActivity
import com.peldelia.iotplugin.data.DeviceInfoCache
import com.peldelia.iotplugin.data.SPManager
import com.peldelia.iotplugin.databinding.ActivitySameScreenBinding
import com.peldelia.iotplugin.entity.SameScreenDevice
import com.peldelia.iotplugin.entity.SameScreenDeviceInfo
import com.peldelia.iotplugin.plugincmd.BasePluginCmd

/**
 * Multi-camera view: four SameScreenFragment tiles and the list of devices that can be put on
 * them. The device opened in the plugin is list entry 0 and always plays on tile 0; the other
 * entries and their tiles are kept through SPManager. Tapping a list entry puts it on the selected
 * tile. Only one device may talk at a time, and only one may play sound.
 */
class SameScreenActivity : BasicActivity<ActivitySameScreenBinding>() {

    private val fragments = ArrayList<SameScreenFragment>()
    private val devices = ArrayList<SameScreenDevice>()
    private val adapter = SameScreenAdapter()
    private var selectedFragment: SameScreenFragment? = null

    /**
     * Devices are handed to the tiles once their views exist, on the first onStart.
     */
    private var devicesBound = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        loadDevices()
        val transaction = supportFragmentManager.beginTransaction()
        for (containerId in TILE_CONTAINER_IDS) {
            val fragment = SameScreenFragment()
            fragments.add(fragment)
            transaction.add(containerId, fragment)
        }
        transaction.commitNow()

        (viewBinding.root.findViewById<View>(R.id.id_back_iv) as View).setOnClickListener {
            finish()
        }
        val deviceRv = viewBinding.root.findViewById<View>(R.id.id_device_rv) as RecyclerView
        deviceRv.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        deviceRv.adapter = adapter
        adapter.setNewInstance(devices)
        adapter.setOnItemClickListener { _, _, position ->
            putOnSelectedTile(devices[position])
        }
    }

    override fun onStart() {
        super.onStart()
        if (!devicesBound) {
            devicesBound = true
            for (device in devices) {
                if (device.isSameScreen && device.index in fragments.indices) {
                    fragments[device.index].changeSameScreenInfo(device)
                }
            }
            selectFragment(fragments[0])
        }
    }

    /**
     * The current device first, then the stored devices that are not the current one.
     */
    private fun loadDevices() {
        val deviceInfo = DeviceInfoCache.requireDeviceInfo()
        val current = SameScreenDevice()
        current.deviceInfo = SameScreenDeviceInfo().apply {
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
        for (saved in SPManager.getSameScreenDevicePositionInfo()) {
            if (TextUtils.equals(saved.deviceInfo?.vendorDevId, deviceInfo.uuid)) {
                continue
            }
            // A stored tile 0 belongs to the current device.
            if (saved.index == 0) {
                saved.isSameScreen = false
                saved.index = -1
            }
            saved.listIndex = devices.size
            saved.isTalking = false
            saved.isMute = true
            saved.isSelect = false
            devices.add(saved)
        }
        RaltaraLogUtils.i(logTag, "loadDevices size ${devices.size}")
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
