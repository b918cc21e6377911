/*
 * Runs on the handler after TimeRuleObserver completes and gives the collected videos to the
 * helper's time rule. If alarm events exist, it removes the deleted entries from the list adapter.
 * Otherwise it reloads data for the time rule's current time.
 */
package com.peldelia.iotplugin.ui.playback.cloud

import com.peldelia.iotplugin.tools.TimeTools

internal class UpdateTimeRuleRunnable(val observer: TimeRuleObserver) : Runnable {

    override fun run() {
        val helper = observer.helper
        helper.setTimeRuleParts(observer.items)
        if (observer.alarmEvents.isNotEmpty()) {
            observer.deletedEvents.forEach {
                helper.playbackInfoAdapter.remove(it)
            }
        } else {
            // Falls back to 0 when no UI callback or time rule view is available.
            val millis = helper.uiCallback?.getTimeRuleView()?.currentMillisTime ?: 0L
            val queryTime = TimeTools.timeToTimeZoneMinus(millis)
            helper.loadDataComposite(queryTime, true)
        }
    }
}
