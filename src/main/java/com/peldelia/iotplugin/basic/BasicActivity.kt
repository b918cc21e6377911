/*
 * Base for plugin activities. On create it registers with ActivityManager2, inflates the binding
 * class named by the generic type argument through reflection, loads a plugin command, applies the
 * language and styles the status bar. Resume and pause flip the resumed flag, resume or pause two
 * analytics events, and post a delayed background-status update. getResources pins the font scale
 * to 1.0. At most one loading dialog is held at a time, and it is tied to the activity lifecycle.
 */
package com.peldelia.iotplugin.basic

import android.content.Intent
import android.content.res.Resources
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import androidx.databinding.ViewDataBinding
import com.raltara.loglibs.RaltaraLogUtils
import com.qihoo360.replugin.loader.a.PluginAppCompatActivity
import com.peldelia.iotplugin.ActivityManager2
import com.peldelia.iotplugin.AppBasics
import com.peldelia.iotplugin.analytics.BiEventManager
import com.peldelia.iotplugin.data.DeviceInfoCache
import com.peldelia.iotplugin.plugincmd.BasePluginCmd
import com.peldelia.iotplugin.plugincmd.MacroPluginCmd
import com.peldelia.iotplugin.plugincmd.PluginCmdFactory
import com.peldelia.iotplugin.plugincmd.PluginCmdMarker
import com.peldelia.iotplugin.tools.BasicTools
import com.peldelia.iotplugin.tools.StatusBarTools
import com.peldelia.iotplugin.tools.ViewTools
import com.peldelia.iotplugin.ui.widget.dialog.LoadingDialog
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.ParameterizedType
import java.util.Locale

/**
 * 插件 Activity 基类
 */
abstract class BasicActivity<ViewBind : ViewDataBinding> : PluginAppCompatActivity(),
    PluginCmdMarker, LoadingDialog.OnTimeOutListener {

    /**
     * Simple class name, used as the tag for every log line from this activity.
     */
    val logTag: String = javaClass.simpleName

    /**
     * Holds the current loading dialog, or null when none is shown.
     */
    private var loadingDialog: LoadingDialog? = null

    private var resumed: Boolean = false
    /**
     * Assigned in initViewBinding. If the reflective call throws one of the caught exceptions, the
     * field stays unset, and any later access throws.
     */
    lateinit var viewBinding: ViewBind

    // 通过反射调用泛型参数中 ViewBinding 类的 inflate 方法
    private fun initViewBinding() {
        // The concrete class must directly extend a parameterized base whose first type argument
        // is the binding class. For example, with class Foo : AppBarActivity<FooBinding>(),
        // actualTypeArguments[0] is FooBinding. Otherwise the cast throws ClassCastException,
        // which is not caught here.
        val bindClass = javaClass.genericSuperclass
        val persistentClass =
            (bindClass as ParameterizedType).actualTypeArguments[0] as Class<ViewBind>
        try {
            // Data-binding classes have a static inflate(LayoutInflater), so invoke passes null as
            // the receiver.
            val method = persistentClass.getDeclaredMethod("inflate", LayoutInflater::class.java)
            viewBinding = method.invoke(null, layoutInflater) as ViewBind
            // Subclasses that return false must attach viewBinding.root themselves, as
            // AppBarActivity does.
            if (shouldSetContentView()) {
                setContentView(viewBinding.root)
            }
        } catch (noSuchMethodException: NoSuchMethodException) {
            RaltaraLogUtils.i(logTag, "NoSuchMethodException = ${noSuchMethodException.message}")
            noSuchMethodException.printStackTrace()
        } catch (illegalAccessException: IllegalAccessException) {
            RaltaraLogUtils.i(logTag, "IllegalAccessException = ${illegalAccessException.message}")
            illegalAccessException.printStackTrace()
        } catch (invocationTargetException: InvocationTargetException) {
            RaltaraLogUtils.i(logTag, "InvocationTargetException = ${invocationTargetException.targetException.message}")
            invocationTargetException.printStackTrace()
        }
    }

    /**
     * Returning null makes initPluginCmd fall back to MacroPluginCmd.
     */
    open fun <T : BasePluginCmd> getPluginClass(): Class<T>? {
        return null
    }

    open fun shouldSetContentView(): Boolean = true

    open fun setupStatusBar() {
        // The color is applied first and in both branches. The elevation change is wrapped in try,
        // so a failure only logs.
        StatusBarTools.setStatusBarColor(this, getStatusBarColor())
        try {
            supportActionBar?.elevation = 0f
        } catch (e: Exception) {
            RaltaraLogUtils.i(logTag, "supportActionBar fail")
        }
        // In transparent mode, the translucent flags are cleared. In portrait, content is laid out
        // under the status bar. In landscape, sticky immersive mode also hides the navigation bar
        // and makes it transparent.
        if (isTransparentStatusBar()) {
            RaltaraLogUtils.i(logTag, "window change status bar height")
            window.let {
                it.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS or WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION)
                if (BasicTools.isScreenPortrait()) {
                    it.decorView.systemUiVisibility =
                        (View.SYSTEM_UI_FLAG_LAYOUT_STABLE // 保持布局稳定
                                or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN) // 会让应用的主体内容占用全屏。
                } else {
                    it.decorView.systemUiVisibility =
                        (View.SYSTEM_UI_FLAG_LAYOUT_STABLE // 保持布局稳定
                                or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY // 粘性沉浸模式
                                or View.SYSTEM_UI_FLAG_IMMERSIVE // 沉浸模式
                                or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN // 会让应用的主体内容占用全屏。
                                or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION // 会让应用的主体内容占用 系统导航栏 的空间。
                                or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION) // 会隐藏导航栏
                    it.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
                    it.navigationBarColor = Color.TRANSPARENT // 改变导航栏背景色
                }
            }
        } else {
            RaltaraLogUtils.i(logTag, "is window cancel status bar : false")
            // These branches assign systemUiVisibility outright, so any other flags are replaced.
            // The light-status-bar flag needs API 23 (M) or above, and on older versions nothing
            // changes.
            if (isLightStatusBar()) { // 改变状态栏内容样式为浅色
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                }
            } else { // 改变状态栏内容样式为深色
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    window.decorView.systemUiVisibility = 0
                }
            }
        }
        RaltaraLogUtils.i(logTag, "window view systemUiVisibility = ${window.decorView.systemUiVisibility}")
    }

    /**
     * 加载当前页面对应的插件命令，未指定时使用 MacroPluginCmd
     */
    open fun initPluginCmd(): BasePluginCmd {
        val pluginClass = this.getPluginClass<BasePluginCmd>()
        if (pluginClass != null) {
            // A command is created through PluginCmdFactory only when a subclass names a class.
            // onDestroy removes it again with PluginCmdFactory.removeCmd.
            return PluginCmdFactory.loadCmd(pluginClass, this)
        }
        return MacroPluginCmd
    }


    override fun getResources(): Resources {
        val resources = super.getResources()
        val configuration = resources.configuration
        // The configuration is rewritten only when the scale differs. For example, a system font
        // scale of 1.3 is reset to 1.0, so text ignores the user's font size setting.
        if (1.0f != configuration.fontScale) {
            configuration.fontScale = 1.0f
            resources.updateConfiguration(configuration, resources.displayMetrics)
        }
        return resources
    }

    fun getWindowView(): View? {
        return try {
            // android.R.id.content is the frame that holds the activity's content view. Any
            // exception is logged and turned into null.
            findViewById<View>(android.R.id.content)
        } catch (e: Exception) {
            RaltaraLogUtils.i(logTag, "getWindowView fail")
            null
        }
    }

    // 插件 App 设置语言
    fun initLanguage() {
        var pluginLocale: Locale? = null
        try {
            // An intent extra "locale" takes priority, with the cached device info as the
            // fallback. A failing cast or lookup is caught and leaves pluginLocale null, which
            // only logs an error.
            pluginLocale = intent.extras?.getSerializable("locale") as Locale?
                ?: DeviceInfoCache.getDeviceInfo(false).locale
        } catch (e: Exception) {
            e.printStackTrace()
        }
        if (pluginLocale != null) {
            RaltaraLogUtils.i(logTag, "change plugin language")
            BasicTools.changePluginLanguage(this@BasicActivity, pluginLocale)
        } else {
            RaltaraLogUtils.e(logTag, "host app locale is null")
        }
    }

    /**
     * True between onResume and onPause.
     */
    fun isActivityResumed() = resumed

    fun isActivityInStack(): Boolean {
        // Matches by simple class name, so any live instance of the same class counts.
        return ActivityManager2.getInstance().isActivityActive(javaClass.simpleName)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        RaltaraLogUtils.i(logTag, "onActivityResult")
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onBackPressed() {
        RaltaraLogUtils.i(logTag, "onBackPressed")
        super.onBackPressed()
    }

    /**
     * The order matters: the binding is inflated before the plugin command, language and status
     * bar steps, and before subclass code that runs after super.onCreate.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ActivityManager2.getInstance().addActivity(this)
        val windowView = getWindowView()
        windowView?.setBackgroundColor(Color.WHITE)
        initViewBinding()
        initPluginCmd()
        initLanguage()
        if (shouldSetupStatusBar()) {
            setupStatusBar()
        }
        RaltaraLogUtils.d(logTag, "bundle ${intent.extras}")
    }

    override fun onDestroy() {
        RaltaraLogUtils.i(logTag, "onDestroy")
        // Cleanup runs before super.onDestroy: the plugin command is removed, a showing dialog is
        // dismissed, and the activity is unregistered from the manager.
        PluginCmdFactory.removeCmd(this)
        if (loadingDialog?.isShowing == true) {
            dismissLoadingDialog()
        }
        ActivityManager2.getInstance().removeActivity(this)
        super.onDestroy()
    }

    override fun onNewIntent(intent: Intent?) {
        RaltaraLogUtils.i(logTag, "onNewIntent")
        super.onNewIntent(intent)
    }

    /**
     * PauseTask and ResumeTask are singleton Runnables that run the same update. Each is posted
     * 100 ms after its callback on the shared AppBasics handler.
     */
    private object PauseTask : Runnable {
        override fun run() {
            ActivityManager2.getInstance().updateBackgroundStatus()
        }
    }

    override fun onPause() {
        RaltaraLogUtils.i(logTag, "onPause")
        super.onPause()
        // These two events are paused here and resumed under the same keys in onResume.
        BiEventManager.pauseConsumingEvent("plugin_duration")
        BiEventManager.pauseConsumingEvent("monitor_page")
        resumed = false
        AppBasics.getHandler().postDelayed(PauseTask, 100)
    }

    override fun onRestart() {
        RaltaraLogUtils.i(logTag, "onRestart")
        super.onRestart()
    }

    private object ResumeTask : Runnable {
        override fun run() {
            ActivityManager2.getInstance().updateBackgroundStatus()
        }
    }

    override fun onResume() {
        RaltaraLogUtils.i(logTag, "onResume")
        super.onResume()
        resumed = true
        AppBasics.getHandler().postDelayed(ResumeTask, 100)
        BiEventManager.resumeConsumingEvent("plugin_duration")
        BiEventManager.resumeConsumingEvent("monitor_page")
    }

    override fun onStop() {
        RaltaraLogUtils.i(logTag, "onStop")
        super.onStop()
    }

    /**
     * Subclasses override these three defaults to change how setupStatusBar styles the window.
     */
    open fun isTransparentStatusBar(): Boolean = false

    open fun getStatusBarColor(): Int {
        return Color.WHITE
    }

    open fun isLightStatusBar(): Boolean = true

    /**
     * 显示进度弹窗
     * timeout 超时时间（默认为 10）
     * text 要显示的提示文字，默认为 null
     */
    fun showDefaultLoadingDialog() {
        // Uses a timeout value of 10 and no text.
        showLoadingDialog(10)
    }

    fun showLoadingDialog(timeout: Int) {
        showLoadingDialog(timeout, null)
    }

    /**
     * Any previous dialog is dismissed first, so only one is tracked. The listener defaults to
     * this activity, whose onTimeOut does nothing. The dialog is registered as a lifecycle
     * observer of the activity.
     */
    fun showLoadingDialog(timeout: Int, text: String?, timeOutListener: LoadingDialog.OnTimeOutListener = this) {
        dismissLoadingDialog()
        loadingDialog = ViewTools.showLoadingDialog(timeout, this, text)
        loadingDialog?.setOnTimeOutListener(timeOutListener)
        loadingDialog?.let { lifecycle.addObserver(loadingDialog!!) }
    }

    fun showLoadingDialog(text: String?, timeOutListener: LoadingDialog.OnTimeOutListener = this) {
        showLoadingDialog(10, text, timeOutListener)
    }

    fun dismissLoadingDialog() {
        // Does nothing when no dialog is held, and clears the field in every case.
        loadingDialog?.dismissWithLifecycle(this.lifecycle)
        loadingDialog = null
    }

    /**
     * Empty by default. Subclasses override it, or pass their own listener, to react to a
     * timed-out dialog.
     */
    override fun onTimeOut(loadingDialog: LoadingDialog) {
    }

    /**
     * Returning false skips setupStatusBar entirely in onCreate.
     */
    open fun shouldSetupStatusBar(): Boolean = true

}
