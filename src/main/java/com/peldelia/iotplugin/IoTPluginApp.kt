/*
 * Application entry that, in release and beta builds, initializes only inside two expected process
 * names and returns early everywhere else. Past that check it empties the activity registry, runs
 * build-type setup including the disk log, and routes RaltaraLogUtils output to the system log and
 * the disk log. It then forces a default resource configuration and starts the app's helpers, the
 * video service, night mode and analytics. Build types are compared after uppercasing both sides,
 * so a lowercase "release" still matches.
 */
package com.peldelia.iotplugin

import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import android.os.Build
import android.text.TextUtils
import android.util.Log
import androidx.appcompat.app.AppCompatDelegate
import androidx.multidex.MultiDexApplication
import com.raltara.loglibs.AndroidSysLogAdapter
import com.raltara.loglibs.RaltaraLogUtils
import com.orhanobut.logger.DiskLogStrategy
import com.sensorsdata.analytics.android.sdk.SAConfigOptions
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import com.fenrevo.iotvideo.vas.VasMgr
import com.peldelia.iotplugin.basic.ReleaseInitializer
import com.peldelia.iotplugin.tools.BasicTools
import com.peldelia.iotplugin.tools.ToastTools
import com.peldelia.liblog.LogFileUtils
import java.util.Locale

class IoTPluginApp : MultiDexApplication() {
    override fun onCreate() {
        super.onCreate()
        val pName = BasicTools.getProcessName(this)
        Log.i("IoTPluginApp", "pName $pName")
        // Alpha and debug builds skip this gate and initialize in every process.
        if (BuildConfig.BUILD_TYPE.uppercase(Locale.ROOT) == "RELEASE".uppercase(Locale.ROOT)||
            BuildConfig.BUILD_TYPE.uppercase(Locale.ROOT) == "BETA".uppercase(Locale.ROOT)) {
            if(!TextUtils.equals(pName, "com.huawei.smarthome:p2")
                && !TextUtils.equals(pName, "com.huawei.smarthome.extend:p2")){
                RaltaraLogUtils.i("IoTPluginApp", "pName error")
                return
            }
        }
        Log.i("IoTPluginApp", "pName $pName start xt")
        AppBasics.setFirstLaunch(false)
        // Each process starts with an empty registry before any activity registers.
        ActivityManager2.getInstance().clearActivities()
        // Runs before the adapter is installed, so logger is already set when the first routed
        // message arrives.
        setupBuildType()
        RaltaraLogUtils.openLog(true)
        RaltaraLogUtils.setLogAdapter(object: AndroidSysLogAdapter(){
            override fun log(tagPrefix: String?, tag: String?, throwable: Throwable?, level: Char) {
                // System-log output happens only for alpha, beta and debug builds; the disk logger
                // below receives every message in all builds once it exists.
                if (BuildConfig.BUILD_TYPE.uppercase(Locale.ROOT) == "ALPHA".uppercase(Locale.ROOT)) {
                    super.log(tagPrefix, tag, throwable, level)
                }else if (BuildConfig.BUILD_TYPE.uppercase(Locale.ROOT) == "BETA".uppercase(Locale.ROOT)) {
                    super.log(tagPrefix, tag, throwable, level)
                }else if (BuildConfig.BUILD_TYPE.uppercase(Locale.ROOT) == "DEBUG".uppercase(Locale.ROOT)) {
                    super.log(tagPrefix, tag, throwable, level)
                }
                // Level letters other than d, i, w and e fall back to INFO.
                var priority = Log.INFO
                when(level) {
                    'd' -> priority = Log.DEBUG
                    'i' -> priority = Log.INFO
                    'w' -> priority = Log.WARN
                    'e' -> priority = Log.ERROR
                }
                logger?.log(priority, tagPrefix, tag?:"")
            }
        })
        RaltaraLogUtils.i("IoTPluginApp", "current sample log is open status true")
        RaltaraLogUtils.i("IoTPluginApp", String.format("current build type %s and versionName %s " +
            "and appVersion %s", BuildConfig.BUILD_TYPE, BuildConfig.VERSION_NAME, BuildConfig.VERSION_CODE))
        RaltaraLogUtils.i("IoTPluginApp", "current flavor ${BuildConfig.FLAVOR}")
        RaltaraLogUtils.i("IoTPluginApp", "current mobile version ${Build.VERSION.RELEASE}")
        RaltaraLogUtils.i("IoTPluginApp", "current mobile type ${Build.MODEL}")

        val resources: Resources = super.getResources()
        val configuration = Configuration()
        // setToDefaults resets font scale and other fields, so the app's resources ignore
        // user-level settings such as a larger system font.
        configuration.setToDefaults()
        resources.updateConfiguration(configuration, resources.displayMetrics)

        AppBasics.init(this)
        ToastTools.initToast(this)

        VasMgr.init()

        //夜间模式
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)

        var sensorsDataServerUrl = "https://datasink.example/sa?project=default"
        // Any build type other than beta or release, such as debug, keeps the default project URL
        // set above.
        when (BuildConfig.BUILD_TYPE.uppercase(Locale.ROOT)) {
            "ALPHA".uppercase(Locale.ROOT) -> {
                sensorsDataServerUrl = "https://datasink.example/sa?project=default"
            }
            "BETA".uppercase(Locale.ROOT) -> {
                sensorsDataServerUrl = "https://datasink.example/sa?project=prod"
            }
            "RELEASE".uppercase(Locale.ROOT) -> {
                sensorsDataServerUrl = "https://datasink.example/sa?project=prod"
            }
        }
        RaltaraLogUtils.i("IoTPluginApp", "Buried point server " + sensorsDataServerUrl)
        initSensorsData(sensorsDataServerUrl)
    }

    private fun initSensorsData(sensorsDataServerUrl: String) {
        //初始化SDK
        val context: Context? = when(BuildConfig.BUILD_TYPE.uppercase(Locale.ROOT)) {
            "ALPHA".uppercase(Locale.ROOT) -> {
                this
            }
            "DEBUG".uppercase(Locale.ROOT) -> {
                this
            }
            else -> {
                com.qihoo360.replugin.RePluginEnv.getHostContext()
            }
        }

        // Crash tracking and sub-process flushing are on, while the SDK's own logging is off.
        val saConfigOptions = SAConfigOptions(sensorsDataServerUrl)
            .setAutoTrackEventType(12)
            .enableJavaScriptBridge(true)
            .enableVisualizedAutoTrack(true)
            .enableTrackScreenOrientation(true)
            .enableHeatMap(true)
            .enableTrackAppCrash()
            .enableSubProcessFlushData()
            .enableLog(false)
        SensorsDataAPI.startWithConfigOptions(context, saConfigOptions)
    }

    private fun setupBuildType() {
        // Only beta and release run ReleaseInitializer; alpha and debug do nothing here, and every
        // build type then creates the disk log.
        when (BuildConfig.BUILD_TYPE.uppercase(Locale.ROOT)) {
            "ALPHA".uppercase(Locale.ROOT) -> {

            }
            "BETA".uppercase(Locale.ROOT) -> {
                ReleaseInitializer.init(this)
            }
            "RELEASE".uppercase(Locale.ROOT) -> {
                ReleaseInitializer.init(this)
            }
            "DEBUG".uppercase(Locale.ROOT) -> {

            }
        }
        initLogFile()
    }

    /**
     * Null until initLogFile runs; the log adapter checks it on each message, so nothing reaches
     * disk before that.
     */
    private var logger: com.orhanobut.logger.DiskLogAdapter? = null

    private fun initLogFile() {
        RaltaraLogUtils.i("IoTPluginApp", "gwLogFileInit")
        // The limits requested are 4 * 1024 * 1024 = 4,194,304 bytes per file, four files and
        // seven days, in the folder given by LogFileUtils.
        val formatStrategy = com.orhanobut.logger.DiskFormatStrategy.newBuilder()
            .tag("XTPluginIot")
            .folder(LogFileUtils.getLogDir(this))
            .prefix("iot_sample_plugin")
            .days(7)
            .mode(DiskLogStrategy.CreateFileMode.DESCENDING)
            .maxBytes(4 * 1024 * 1024)
            .maxFiles(4)
            .build()

        logger = com.orhanobut.logger.DiskLogAdapter(formatStrategy)
        logger?.let {
            com.orhanobut.logger.Logger.addLogAdapter(it)
        }
    }
}
