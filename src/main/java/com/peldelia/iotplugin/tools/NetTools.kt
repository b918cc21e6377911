/*
 * Classifies the active network into one level code from its transport capabilities. WiFi or
 * Ethernet wins over cellular, and only a cellular network reaches the mapping from radio subtype
 * to generation.
 */
package com.peldelia.iotplugin.tools

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.telephony.TelephonyManager

/**
 * 网络状态：0 无网络，1 WiFi/以太网，2~5 移动网络（2G/3G/4G/5G）
 */
object NetTools {

    fun getNetworkState(context: Context?): Int {
        val manager = context?.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
            ?: return 0
        // No active network, or no capabilities for it, reads as 0.
        val capabilities = manager.getNetworkCapabilities(manager.activeNetwork) ?: return 0
        if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)
        ) {
            return 1
        }
        // A network with some other transport, such as Bluetooth, also counts as 0.
        if (!capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
            return 0
        }
        // The subtype comes from the deprecated NetworkInfo. A null info or any unlisted subtype,
        // GPRS and EDGE among them, falls to 2.
        @Suppress("DEPRECATION")
        return when (manager.activeNetworkInfo?.subtype) {
            TelephonyManager.NETWORK_TYPE_UMTS, TelephonyManager.NETWORK_TYPE_EVDO_0,
            TelephonyManager.NETWORK_TYPE_EVDO_A, TelephonyManager.NETWORK_TYPE_EVDO_B,
            TelephonyManager.NETWORK_TYPE_HSDPA, TelephonyManager.NETWORK_TYPE_HSUPA,
            TelephonyManager.NETWORK_TYPE_HSPA, TelephonyManager.NETWORK_TYPE_EHRPD,
            TelephonyManager.NETWORK_TYPE_HSPAP, TelephonyManager.NETWORK_TYPE_TD_SCDMA -> 3
            TelephonyManager.NETWORK_TYPE_LTE, TelephonyManager.NETWORK_TYPE_IWLAN -> 4
            TelephonyManager.NETWORK_TYPE_NR -> 5
            else -> 2
        }
    }

    /**
     * 当前是否有可用网络
     */
    fun isNetStatus(context: Context?): Boolean {
        return getNetworkState(context) != 0
    }
}
