/*
 * Base fragment that inflates its data-binding view by reflection on the subclass's generic
 * argument, then resolves a plugin command for itself. Along the way it logs lifecycle callbacks,
 * forwards visibility and view events to the FragmentTrackHelper analytics helper, and reapplies
 * the host locale on configuration changes. onCreateView runs inflateBinding and then
 * resolvePluginCmd, and onDestroy undoes the command with PluginCmdFactory.removeCmd. It keeps at
 * most one loading dialog, which is registered as an observer of the fragment lifecycle while
 * shown.
 */
package com.peldelia.iotplugin.basic

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import com.raltara.loglibs.RaltaraLogUtils
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.sensorsdata.analytics.android.sdk.autotrack.aop.FragmentTrackHelper
import com.peldelia.iotplugin.R
import com.peldelia.iotplugin.plugincmd.BasePluginCmd
import com.peldelia.iotplugin.plugincmd.MacroPluginCmd
import com.peldelia.iotplugin.plugincmd.PluginCmdFactory
import com.peldelia.iotplugin.plugincmd.PluginCmdMarker
import com.peldelia.iotplugin.tools.BasicTools
import com.peldelia.iotplugin.tools.ViewTools
import com.peldelia.iotplugin.ui.widget.dialog.LoadingDialog
import com.peldelia.iotplugin.data.DeviceInfoCache
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.ParameterizedType
import java.util.Locale

/**
 * 插件基本Fragment类型，提供插件命令集和插件启用接口
 */
abstract class BasicFragment<ViewBind : ViewDataBinding> : Fragment(),
    PluginCmdMarker {

    /**
     * Uses the runtime subclass's simple name, so each concrete fragment logs under its own class
     * name.
     */
    val logTag: String = this.javaClass.simpleName

    /**
     * Assigned only in onCreateView through inflateBinding; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var viewBinding: ViewBind
    /**
     * Each show call dismisses the current dialog first, so this is the only one the fragment
     * tracks.
     */
    private var loadingDialog: LoadingDialog? = null

    private fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?) {
        // The concrete class must directly extend this class with a concrete binding type. For
        // class FooFragment : BasicFragment<FooBinding>(), index 0 yields FooBinding.class.
        val type = (javaClass.genericSuperclass as ParameterizedType)
            .actualTypeArguments[0] as Class<*>
        try {
            // Generated binding classes expose a static inflate(LayoutInflater, ViewGroup,
            // boolean), which is looked up by exactly that signature.
            val inflate = type.getDeclaredMethod(
                "inflate", LayoutInflater::class.java,
                ViewGroup::class.java, Boolean::class.javaPrimitiveType
            )
            // The receiver is null because inflate is static. Passing false keeps the root out of
            // the container, since the fragment manager attaches the returned view itself.
            viewBinding = inflate.invoke(null, inflater, container, false) as ViewBind
        } catch (noSuchMethodException: NoSuchMethodException) {
            RaltaraLogUtils.i(logTag, "NoSuchMethodException = " + noSuchMethodException.message)
            noSuchMethodException.printStackTrace()
        } catch (illegalAccessException: IllegalAccessException) {
            RaltaraLogUtils.i(logTag, "IllegalAccessException = " + illegalAccessException.message)
            illegalAccessException.printStackTrace()
        } catch (invocationTargetException: InvocationTargetException) {
            RaltaraLogUtils.i(logTag, "InvocationTargetException = " + invocationTargetException.message)
            invocationTargetException.printStackTrace()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        RaltaraLogUtils.i(logTag, "onActivityResult")
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        RaltaraLogUtils.i(logTag, "onAttach")
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        applyHostLocale()
    }

    /**
     * A failure in requireDeviceInfo is swallowed and leaves locale null, which is then logged as
     * an error instead of changing the language.
     */
    private fun applyHostLocale() {
        var locale: Locale? = null
        try {
            val hostDeviceInfo = DeviceInfoCache.requireDeviceInfo()
            locale = hostDeviceInfo.locale
        } catch (e: Exception) {
            e.printStackTrace()
        }
        if (locale != null) {
            BasicTools.changePluginLanguage(context, locale)
        } else {
            RaltaraLogUtils.e("BaseFragment", "host app locale is null")
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        RaltaraLogUtils.i(logTag, "onCreate")
        /* Drop the saved fragment state so that fragments are not restored */
        if (savedInstanceState != null) {
            // This clears the saved fragment state both inside the SavedStateRegistry bundle and
            // under the top-level support and platform keys, before super.onCreate restores the
            // child fragments from it.
            val registryState =
                savedInstanceState.getBundle("androidx.lifecycle.BundlableSavedStateRegistry.key")
            registryState?.remove("android:support:fragments")
            savedInstanceState.remove("android:support:fragments")
            savedInstanceState.remove("android:fragments")
        }
        super.onCreate(savedInstanceState)
    }

    override fun onCreateAnimation(transit: Int, enter: Boolean, nextAnim: Int): Animation? {
        // Returning null supplies no custom animation. Otherwise transit and nextAnim are ignored,
        // and only the enter flag picks the slide-left enter or slide-right exit resource.
        if (!isAnimationEnabled()) return null
        return if (enter) {
            AnimationUtils.loadAnimation(activity, R.anim.fragment_slide_left_enter)
        } else AnimationUtils.loadAnimation(activity, R.anim.fragment_slide_right_exit)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        RaltaraLogUtils.i(logTag, "onCreateView")
        // The binding must exist before the view root is returned. The command returned by
        // resolvePluginCmd is discarded, and subclasses reach one through createPluginCmd.
        inflateBinding(inflater, container)
        resolvePluginCmd()
        return viewBinding.root
    }

    /**
     * With the default getPluginCmdClass returning null, the shared MacroPluginCmd is used.
     * Otherwise PluginCmdFactory loads the given class for this fragment.
     */
    open fun resolvePluginCmd(): BasePluginCmd {
        val cmdClazz = getPluginCmdClass<BasePluginCmd>()
        val cmd: BasePluginCmd =
            if (cmdClazz != null) {
                PluginCmdFactory.loadCmd(cmdClazz, this)
            } else {
                MacroPluginCmd
            }
        return cmd
    }

    override fun onDestroy() {
        RaltaraLogUtils.i(logTag, "onDestroy")
        // Pairs with the loadCmd call made in resolvePluginCmd.
        PluginCmdFactory.removeCmd(this)
        // Only a dialog that is still showing is dismissed, and this happens before
        // super.onDestroy.
        if (loadingDialog != null && true == loadingDialog!!.isShowing) {
            dismissLoadingDialog()
        }
        super.onDestroy()
    }

    override fun onDestroyView() {
        RaltaraLogUtils.i(logTag, "onDestroyView")
        super.onDestroyView()
    }

    override fun onDetach() {
        RaltaraLogUtils.i(logTag, "onDetach")
        super.onDetach()
    }

    /**
     * The tracking helper is called after super in these callbacks, so it sees the fragment's
     * updated state.
     */
    @SensorsDataInstrumented
    override fun onPause() {
        RaltaraLogUtils.i(logTag, "onPause")
        super.onPause()
        FragmentTrackHelper.trackFragmentPause(this);
    }

    @SensorsDataInstrumented
    override fun onResume() {
        RaltaraLogUtils.i(logTag, "onResume")
        super.onResume()
        FragmentTrackHelper.trackFragmentResume(this);
    }

    override fun onStart() {
        RaltaraLogUtils.i(logTag, "onStart")
        super.onStart()
    }

    override fun onStop() {
        RaltaraLogUtils.i(logTag, "onStop")
        super.onStop()
    }

    @SensorsDataInstrumented
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        RaltaraLogUtils.i(logTag, "onViewCreated")
        super.onViewCreated(view, savedInstanceState)
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    @SensorsDataInstrumented
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @SensorsDataInstrumented
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }


    open fun isPluginEnabled(): Boolean = true

    /**
     * 默认需要加载动画
     * 子类需要的话需重写该方法
     */
    open fun isAnimationEnabled(): Boolean = true

    /**
     * T is chosen by the caller, and nothing here checks it against the class of the command the
     * factory holds.
     */
    fun <T : BasePluginCmd?> createPluginCmd(): T? {
        return PluginCmdFactory.getCmdByAny(this)
    }

    /**
     * Delegates to the overload without text, which shows nothing when the fragment has no
     * context.
     */
    fun showLoadingDialog(timeOut: Int = 10) {
        showLoadingDialog(timeOut, null)
    }

    /**
     * Unlike the overload below, this one passes context even when it is null.
     */
    fun showLoadingDialog(timeOut: Int, text: String?, timeOutListener: LoadingDialog.OnTimeOutListener) {
        dismissLoadingDialog()
        loadingDialog = ViewTools.showLoadingDialog(timeOut, context, text, timeOutListener)
        loadingDialog?.let { lifecycle.addObserver(it) }
    }

    fun showLoadingDialog(timeOut: Int, text: String?) {
        dismissLoadingDialog()
        context?.let { ctx ->
            loadingDialog = ViewTools.showLoadingDialog(timeOut, ctx, text)
            loadingDialog?.let { lifecycle.addObserver(it) }
        }
    }

    /**
     * Does nothing when no dialog is held. It clears the reference so a later show or onDestroy
     * does not act on the old dialog.
     */
    fun dismissLoadingDialog() {
        loadingDialog?.dismissWithLifecycle(lifecycle)
        loadingDialog = null
    }

    /**
     * Subclasses override this to pick a command class; the null default selects MacroPluginCmd in
     * resolvePluginCmd.
     */
    open fun <T : BasePluginCmd> getPluginCmdClass(): Class<T>? {
        return null
    }

    /**
     * The activity's android.R.id.content view, or null while the fragment has no activity.
     */
    val contentView: View?
        get() {
            val activity = activity
            return activity?.findViewById(android.R.id.content) 
        }

    companion object
}
