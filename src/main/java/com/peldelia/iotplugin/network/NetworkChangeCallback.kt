/*
 * Listens for connectivity events and, on network available, capabilities changed and network
 * lost, re-reads the overall network state for the application and pushes it to
 * MacroPluginCmd.changeNetworkStatus. Blocked-status, link-property and losing events only log.
 * Each report recomputes the state through NetTools instead of using the Network argument, so
 * repeated events resend whatever state is current at that moment.
 */
package com.peldelia.iotplugin.network

import android.net.ConnectivityManager
import android.net.LinkProperties
import android.net.Network
import android.net.NetworkCapabilities

import com.raltara.loglibs.RaltaraLogUtils
import com.peldelia.iotplugin.AppBasics
import com.peldelia.iotplugin.plugincmd.MacroPluginCmd
import com.peldelia.iotplugin.tools.NetTools

class NetworkChangeCallback : ConnectivityManager.NetworkCallback() {

    /**
     * The state comes from NetTools with the application context, independent of which network
     * fired the event.
     */
    private fun reportNetworkState() {
        val curNetworkState =
            NetTools.getNetworkState(AppBasics.getApplication())
        RaltaraLogUtils.i("NetworkCallbackImpl", "changeNetwork status $curNetworkState")
        MacroPluginCmd.changeNetworkStatus(curNetworkState)
    }

    override fun onAvailable(network: Network) {
        super.onAvailable(network)
        RaltaraLogUtils.i("NetworkCallbackImpl", "onAvailable")
        reportNetworkState()
    }

    /**
     * Logged only; blocked-status changes do not trigger a report.
     */
    override fun onBlockedStatusChanged(network: Network, blocked: Boolean) {
        super.onBlockedStatusChanged(network, blocked)
        RaltaraLogUtils.i("NetworkCallbackImpl", "onBlockedStatusChanged")
    }

    override fun onCapabilitiesChanged(
        network: Network,
        networkCapabilities: NetworkCapabilities
    ) {
        // Every capability change triggers a fresh report, so the same state may be sent several
        // times in a row.
        super.onCapabilitiesChanged(network, networkCapabilities)
        RaltaraLogUtils.i("NetworkCallbackImpl", "onCapabilitiesChanged")
        reportNetworkState()
    }

    /**
     * Link-property changes are logged but not reported.
     */
    override fun onLinkPropertiesChanged(
        network: Network,
        linkProperties: LinkProperties
    ) {
        super.onLinkPropertiesChanged(network, linkProperties)
        RaltaraLogUtils.i("NetworkCallbackImpl", "onLinkPropertiesChanged")
    }

    /**
     * Only logged; the state is reported once onLost arrives.
     */
    override fun onLosing(network: Network, maxMsToLive: Int) {
        super.onLosing(network, maxMsToLive)
        RaltaraLogUtils.i("NetworkCallbackImpl", "onLosing")
    }

    /**
     * Reported like onAvailable, by reading the state again after the network is gone.
     */
    override fun onLost(network: Network) {
        super.onLost(network)
        RaltaraLogUtils.i("NetworkCallbackImpl", "onLost")
        reportNetworkState()
    }
}
