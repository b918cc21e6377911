/*
 * Holds three lazily created, process-wide string maps and one single-thread executor, so queued
 * tasks run one at a time in submission order; clearAll empties all three maps.
 */
package com.peldelia.iotplugin.ui.playback.cloud

import java.util.HashMap
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

object CloudPlaybackCache {
    val cloudDataMap:HashMap<Long, HashMap<String, String>> by lazy { HashMap() }
    val cloudTimeDataMap:HashMap<String, String> by lazy { HashMap() }
    val cloudEventTimeMap : HashMap<String, String> by lazy { HashMap() }
    // Tasks run one after another on a single background thread
    private val executor = Executors.newSingleThreadExecutor()

    /**
     * Returns the executor itself rather than the task's Future, so callers cannot read the task's
     * outcome.
     */
    fun submit(runnable: Runnable): ExecutorService {
        executor.submit(runnable)
        return executor
    }

    fun clearAll(){
        cloudDataMap.clear()
        cloudTimeDataMap.clear()
        cloudEventTimeMap.clear()
    }
}
