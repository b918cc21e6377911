/*
 * Keeps a process-wide, ordered record of live activities and uses it to answer which screens are
 * open, which one is on top, and whether the app is in the foreground. Activities enter through
 * addActivity and leave through removeActivity, removeAllActivity or clearActivities. The last one
 * added counts as the top. updateBackgroundStatus reads the same list to set the shared
 * inForeground flag and start or stop downloads, while shutdown resets shared plugin state and can
 * end the process.
 */
package com.peldelia.iotplugin

import android.app.Activity
import android.os.Process
import androidx.appcompat.app.AppCompatActivity
import com.raltara.loglibs.RaltaraLogUtils
import com.peldelia.iotplugin.basic.BasicActivity
import com.peldelia.iotplugin.basic.BasicUtils
import com.peldelia.iotplugin.download.event.DownloadEventMgr
import com.peldelia.iotplugin.plugincmd.PluginCmdFactory
import com.peldelia.iotplugin.ui.playback.cloud.CloudPlaybackCache
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.system.exitProcess

class ActivityManager2 private constructor() {
    /**
     * Copy-on-write, so iteration sees a stable snapshot while other threads add or remove; order
     * is insertion order, so the last element is treated as the top activity.
     */
    private val activities = CopyOnWriteArrayList<Activity>()
    /**
     * Starts false, so the first updateBackgroundStatus call that finds a resumed activity runs
     * the foreground branch.
     */
    private var inForeground = false

    private object InstanceHolder {
        val INSTANCE = ActivityManager2()
    }

    companion object {
        @JvmStatic
        fun getInstance() = InstanceHolder.INSTANCE
    }

    /**
     * Substring match on simple class names, so "Main" would match IoTMainActivity; the loop scans
     * every entry even after a hit, and an empty list gives false.
     */
    fun isActivityActive(activityStr: String): Boolean{
        var result = false
        for (i in activities.indices) {
            val name: String = activities[i].javaClass.simpleName
            if (name.contains(activityStr)) {
                result = true
            }
        }
        RaltaraLogUtils.i("ActivityManager", "activityManager " + "activity active " +
                "name $activityStr is isActive" + result)
        return result
    }

    @Synchronized
    fun removeActivity(activity: Activity) {
        RaltaraLogUtils.i("ActivityManager", "activityManager removeActivity activity = " +
                activity.javaClass.simpleName)
        // Only activities still tracked are finished here; an untracked one is just logged, and
        // one already finishing is not finished again.
        if (activities.contains(activity)) {
            activities.remove(activity)
            RaltaraLogUtils.i("ActivityManager", "activityManager remove activity = " +
                    activity.javaClass.simpleName + " success")
            if(activity.isFinishing){
                RaltaraLogUtils.i("ActivityManager", "activityManager " +
                        activity.javaClass.simpleName + " finish")
            }else{
                RaltaraLogUtils.i("ActivityManager", "activityManager " +
                        activity.javaClass.simpleName + " finish")
                activity.finish()
            }
        }
    }

    val topActivity: AppCompatActivity?
        get() {
            val activity: AppCompatActivity? = if (activities.size <= 0) {
                null
            } else {
                // The last-added activity must be an AppCompatActivity, or this cast throws.
                activities[activities.size - 1] as AppCompatActivity
            }
            RaltaraLogUtils.i("ActivityManager", "activityManager top activity is ${activity?.javaClass?.simpleName}")
            return activity
        }

    fun addActivity(activity: Activity) {
        RaltaraLogUtils.i("ActivityManager", "activityManager add activity = " +
                activity.javaClass.simpleName)
        activities.add(activity)
    }

    /**
     * clazz is only logged. Every tracked activity not already finishing is finished, then the
     * list is emptied, then shutdown runs with the same kill flag.
     */
    @Synchronized
    fun removeAllActivity(isKillProcess: Boolean, clazz: Any) {
        RaltaraLogUtils.i("ActivityManager", "removeAllActivity clazz $clazz")
        for (i in activities.indices) {
            val activity: Activity = activities[i]
            if (!activity.isFinishing) {
                activity.finish()
            }
        }
        activities.clear()
        shutdown(isKillProcess)
    }

    fun updateBackgroundStatus() {
        var activeCount = 0
        val iterator: Iterator<Activity> = activities.iterator()
        while (iterator.hasNext()) {
            val activity: Activity = iterator.next()
            // Only BasicActivity instances count, so other activity types never make the app count
            // as foreground.
            if (activity is BasicActivity<*>) {
                if (activity.isActivityResumed()) {
                    activeCount++
                }
            }
        }
        if (activeCount > 0) {
            // This branch runs only on the change from background to foreground: two resumed
            // activities after a background state resume downloads once. The background branch
            // below repeats on every call that finds zero resumed.
            if (!inForeground) {
                AppBasics.setNetworkReady(false)
                DownloadEventMgr.resumeDownloads()
                inForeground = true
                RaltaraLogUtils.i("ActivityManager", "disposeBackgroundStatus front desk")
            }
        } else {
            RaltaraLogUtils.i("ActivityManager", "disposeBackgroundStatus background")
            inForeground = false
            AppBasics.setNetworkReady(true)
            DownloadEventMgr.stopAllDownloadTask()
        }
    }

    fun clearActivities() {
        activities.clear()
    }

    /**
     * Resets shared plugin state before the optional kill; with isKillProcess false the process
     * keeps running with these values reset.
     */
    fun shutdown(isKillProcess: Boolean) {
        AppBasics.setPortrait(false)
        PluginCmdFactory.clear()
        CloudPlaybackCache.clearAll()
        BasicUtils.clear()
        AppBasics.setLargeScreen(true)
        if(isKillProcess) {
            Process.killProcess(Process.myPid())
            exitProcess(1)
        }
    }

    /**
     * Returns true at once when activityStr equals IoTMainActivity exactly; otherwise the argument
     * is not used, and the result is true only when a tracked activity's simple name contains
     * IoTMainActivity.
     */
    fun isMainActivityActive(activityStr: String): Boolean{
        if(activityStr == "IoTMainActivity"){
            return true
        }
        for (i in activities.indices) {
            val activityName: String = activities[i].javaClass.simpleName
            RaltaraLogUtils.i("ActivityManager", "str $activityName")
            if (activityName.contains("IoTMainActivity")) {
                return true
            }
        }
        return false
    }
}
