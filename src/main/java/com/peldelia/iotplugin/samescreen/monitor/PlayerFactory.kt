/*
 * Hands out one player per device, picking the player class by product id and caching the player
 * under its decimal device id. getPlayer checks the device info, converts vendorDevId, then
 * returns the cached player or creates one and caches it. removePlayer drops an entry, so the next
 * getPlayer for that device builds a fresh player.
 */
package com.peldelia.iotplugin.samescreen.monitor

import android.content.Context
import android.text.TextUtils
import com.raltara.loglibs.RaltaraLogUtils
import com.peldelia.iotplugin.entity.SameScreenDeviceInfo
import com.peldelia.iotplugin.tools.BasicTools
import com.peldelia.iotplugin.tools.DeviceTools
import java.util.HashMap

object PlayerFactory {
    private val playerCache = HashMap<String, BasePlayer>()

    fun getPlayer(context: Context, deviceDeviceInfo: SameScreenDeviceInfo): BasePlayer? {
        if (TextUtils.isEmpty(deviceDeviceInfo.vendorDevId) || TextUtils.isEmpty(deviceDeviceInfo.productId)) {
            RaltaraLogUtils.e("MultiMonitorPlayerFactory",
                "getPlayer deviceInfo is invalid vendorDevId:${deviceDeviceInfo.vendorDevId} productId:${deviceDeviceInfo.productId}")
            return null
        }
        // If the conversion gives null, orEmpty turns it into an empty string, and the emptiness
        // check below then rejects it.
        val deviceId = DeviceTools.getDecimalDeviceId(deviceDeviceInfo.vendorDevId).orEmpty()

        RaltaraLogUtils.i("MultiMonitorPlayerFactory",
            "getPlayer deviceId:${BasicTools.getPrivateMsg(deviceId)} productId:${deviceDeviceInfo.productId}")
        if (TextUtils.isEmpty(deviceId)) {
            RaltaraLogUtils.e("MultiMonitorPlayerFactory", "getPlayer deviceId is null")
            return null
        }
        // An unknown product id gives null, and nothing is cached for it. A later call for the
        // same device therefore tries to create a player again.
        var player = playerCache[deviceId]
        if (player == null) {
            player = createPlayer(context, deviceDeviceInfo.productId)
            if (player != null) {
                playerCache[deviceId] = player
            }
        }
        return player
    }

    private fun createPlayer(
        context: Context,
        productId: String?
    ): BasePlayer? {
        RaltaraLogUtils.i("MultiMonitorPlayerFactory", "createPlayer productId:$productId")
        // The product id alone decides the class. For example, "2KFV" maps to MultiMonitorPlayer
        // and "2B46" to SameScreenMonitorPlayer.
        return when (productId) {
            "25R1", "2KFV", "2LIK" -> MultiMonitorPlayer(context)
            "201T", "131F" -> {
                val player = SameScreenPlayer(context, productId)
                RaltaraLogUtils.e("MultiMonitorPlayerFactory", "unknown product type:$productId")
                player
            }
            "2AM1", "2120", "22Q4", "2B46" -> SameScreenMonitorPlayer(context, productId)
            else -> null
        }
    }

    /**
     * The key must be the decimal id that getPlayer caches under, not the raw vendorDevId.
     */
    fun removePlayer(deviceId: String) {
        if (playerCache.containsKey(deviceId)) {
            playerCache.remove(deviceId)
        }
    }
}
