/*
 * Shows a loading animation or an error panel over a video player, and turns a tap on the error
 * panel's action text into a retry, refresh or help action. startPlay shows the animated loading
 * layer, and changePlayStatus swaps it for a status panel that is set up per error code. The code
 * stored by changePlayStatus in playErrorStatus is what the action-text click handler later
 * branches on, so the click's effect depends on the last status shown. stopPlay and stopAnimation
 * end the animation, and the host receives user actions through the single PlayStatusListener set
 * with setOnRefreshListener.
 */
package com.peldelia.iotplugin.ui.widget.newwidget

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.AnimationDrawable
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.annotation.ColorInt
import androidx.core.content.ContextCompat

import com.raltara.loglibs.RaltaraLogUtils
import com.peldelia.iotplugin.AppBasics
import com.peldelia.iotplugin.R
import com.peldelia.iotplugin.auth.mode.StrategyContext
import com.peldelia.iotplugin.data.DeviceInfoCache
import com.peldelia.iotplugin.databinding.ViewLoadVideoBinding
import com.peldelia.iotplugin.devicestate.ResultCodes
import com.peldelia.iotplugin.plugincmd.PluginCmdFactory
import com.peldelia.iotplugin.tools.PtHttpTools
import com.peldelia.iotplugin.tools.ToastTools
import com.peldelia.iotplugin.ui.main.monitor.MonitorFragmentCmd
import com.peldelia.iotplugin.ui.webview.WebViewActivity

class PlayStatusLayout : LinearLayout {
    //播放动画加载效果
    private lateinit var animationDrawable: AnimationDrawable
    /**
     * Holds one listener at a time; while it is null, the retry and refresh callbacks are skipped.
     */
    private var refreshListener: PlayStatusListener? = null
    /**
     * Top padding from the XML attribute, applied to the three inner layouts in setupViews.
     */
    private var paddingTop = 0
    /**
     * Set on startPlay and cleared by every stop or status change, and it stops a second startPlay
     * from restarting a running animation.
     */
    var playAnimStatus = false//默认是非播放状态
        private set
    /**
     * The constructor body overwrites this value, using the theme text color when the attribute is
     * missing.
     */
    private var backgroundColor: Int = ContextCompat.getColor(context, R.color.black)

    var viewType = 0
    /**
     * -1 means no error is shown, and a click then falls to the plain refresh branch.
     */
    var playErrorStatus: Int = -1
        private set

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attributes: AttributeSet?) : this(
        context,
        attributes,
        0
    )
    /**
     * Reads the attributes before setupViews, because setupViews applies paddingTop and
     * backgroundColor.
     */
    constructor(context: Context, attributes: AttributeSet?, defStyle: Int
    ) : super(context, attributes, defStyle) {
        val array = context.obtainStyledAttributes(
            attributes, R.styleable.PlayStatusLayout, 0,0)
        backgroundColor =
            array.getColor(R.styleable.PlayStatusLayout_backgroundColor, ContextCompat.getColor(context, R.color.theme_text_black_color))
        paddingTop = array.getDimensionPixelSize(R.styleable.PlayStatusLayout_paddingTop, 0)
        array.recycle()
        setupViews()
    }

    /**
     * Lazy so that the binding is inflated on first use in setupViews, after the property
     * initializers have run.
     */
    private val viewBindingLazy by lazy { ViewLoadVideoBinding.inflate(LayoutInflater.from(context)) }
    private val viewBinding: ViewLoadVideoBinding
        get() = viewBindingLazy

    /**
     * Clears any children first so that only the inflated layout remains, then wires the click and
     * checkbox listeners once.
     */
    private  fun setupViews() {
        //移除所有 View
        removeAllViews()
        viewBinding.idOnlineOff.setPadding(0, paddingTop, 0, 0)
        viewBinding.idPlayStatusLayout.setPadding(0, paddingTop, 0, 0)
        viewBinding.idPlayLoadLayout.setPadding(0, paddingTop, 0, 0)
        val mImageView: ImageView = viewBinding.idPlayLoadIv
        // The loading image's background must be an AnimationDrawable, or this cast throws while
        // the view is being built.
        animationDrawable = mImageView.background as AnimationDrawable
        viewBinding.idOptTv.setOnClickListener {
            RaltaraLogUtils.i(TAG, "idOptTv currentPlayErrorStatus : ${playErrorStatus}")
            // Branches on the code last passed to changePlayStatus, so the button's action matches
            // the panel text it shows.
            when (playErrorStatus) {
                ResultCodes.code8000 -> {
                    // For these three product ids the action goes to a device service call; any
                    // other product opens a help page instead.
                    if(AppBasics.getCurrentProductId(TAG) == "25R1" ||
                        AppBasics.getCurrentProductId(TAG) == "2KFV"||
                        AppBasics.getCurrentProductId(TAG) == "2LIK"){
                        val accessId = DeviceInfoCache.requireDeviceInfo().accessId
                        val hwDeviceId = DeviceInfoCache.requireDeviceInfo().hwDeviceId
                        StrategyContext.getMode().invokeService(accessId, hwDeviceId, 10005, "", null)
                    }else {
                        // The page host depends on whether the app targets the release server.
                        val url = if (PtHttpTools.isReleaseServer()) {
                            "https://help.vendor.example/help/transfer.html"
                        } else {
                            "https://test-help.vendor.example/help/transfer.html"
                        }
                        WebViewActivity.start(context, AppBasics.getApplication().getString(R.string.offline_help), url, -1)
                    }
                }
                ResultCodes.code7997, ResultCodes.code20152 ->{
                    refreshListener?.onRetry()
                }
                ResultCodes.code7999 ->{
                    // Marks that a refresh is needed before asking the listener to refresh, then
                    // shows a prompt to check the device.
                    AppBasics.setRefreshRequired(true)
                    refreshListener?.onRefresh()
                    ToastTools.showToastShort(R.string.check_device_prompt)
                }
                else -> {
                    refreshListener?.onRefresh()
                }
            }
        }
        viewBinding.idRootLayout.setBackgroundColor(backgroundColor)
        // The checkbox is visible only in the code7999 panel, and each toggle is passed straight
        // to the listener.
        viewBinding.idCheckbox.setOnCheckedChangeListener { _, isChecked ->
            refreshListener?.onSelectionChanged(isChecked)
        }
        addView(viewBinding.root, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
    }

    interface PlayStatusListener {
        fun onRetry()
        fun onSelectionChanged(selected: Boolean)
        fun onRefresh()
    }

    //触摸时通知监控页面
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        PluginCmdFactory.getAssignCmd(MonitorFragmentCmd::class.java)?.cFragment?.toggleTitleLayout()
        return super.onTouchEvent(event)
    }


    /**
     * 停止动画，但是不移除试图的显示层级
     */
    fun stopAnimation() {
        RaltaraLogUtils.i(TAG, "stopNoRemoveUI")
        // Unlike stopPlay, this leaves this view and the root visible and keeps playErrorStatus,
        // so only the inner layers disappear.
        animationDrawable.stop()
        playAnimStatus = false
        viewBinding.idPlayStatusLayout.visibility = View.GONE
        viewBinding.idPlayLoadLayout.visibility = View.GONE
    }

    /**
     * 设置播放布局的背景色
     */
    fun setCustomBackground(@ColorInt color: Int) {
        RaltaraLogUtils.i(TAG, "setCustomBackground")
        viewBinding.idRootLayout.setBackgroundColor(color)
    }

    fun setCustomBackgroundDrawable(drawable: Drawable?) {
        RaltaraLogUtils.i(TAG, "setCustomBackgroundDrawable")
        viewBinding.idRootLayout.background = drawable
    }

    fun startPlayDefault() {
        startPlay(false)
    }

    fun stopPlay() {
        RaltaraLogUtils.i(TAG, "stop")
        // Resets the stored code so that a later click without a new status takes the plain
        // refresh branch.
        playErrorStatus = -1
        animationDrawable.stop()
        playAnimStatus = false
        visibility = View.GONE
        viewBinding.idRootLayout.visibility = View.GONE
    }

    fun startPlay(selected: Boolean) {
        RaltaraLogUtils.i(TAG,"start")
        // Returns early while the animation runs; stopPlay, stopAnimation or changePlayStatus must
        // clear the flag first.
        if (playAnimStatus) {
            return
        }
        // selected picks the disabled-button color for the loading background; otherwise the main
        // background color is used.
        if(selected){
            viewBinding.idPlayLoadLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.theme_btn_disable_color))
        }else{
            viewBinding.idPlayLoadLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.theme_main_bg_color))
        }
        RaltaraLogUtils.i(TAG,"start success")
        playErrorStatus = -1
        playAnimStatus = true
        viewBinding.idRootLayout.visibility = View.VISIBLE
        viewBinding.idPlayLoadLayout.visibility = View.VISIBLE
        // Hides any earlier error panel so that only the loading layer shows.
        viewBinding.idPlayStatusLayout.visibility = View.GONE
        animationDrawable.start()
        visibility = View.VISIBLE
    }

    /**
     * 按错误码显示播放状态
     */
    fun changePlayStatus(reason: String, errorCode: Int) {
        RaltaraLogUtils.i(TAG, "changePlayStatus str : ${reason} error : ${errorCode}")
        // Resets the action text to its default arrow icon, a hidden picture and a visible button;
        // the branches below then override parts of this.
        val drawable = ContextCompat.getDrawable(context,R.drawable.sp_arrow_pull)
        viewBinding.idOptTv.setCompoundDrawablesRelativeWithIntrinsicBounds(drawable, null, null, null)
        viewBinding.idPicIv.visibility = GONE
        viewBinding.idOptTv.visibility = VISIBLE
        // code7997 and code20152 share the retry label and picture, and the click handler maps
        // both to onRetry.
        if (errorCode == ResultCodes.code7997 || errorCode == ResultCodes.code20152) {
            viewBinding.idCheckbox.visibility = GONE
            viewBinding.idPicIv.visibility = View.VISIBLE
            viewBinding.idOptTv.text = (context.getString(R.string.device_play_reload_retry))
            viewBinding.idOptTv.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null)
            viewBinding.idErrorInfoTv.text = (reason)
        } else if (errorCode == ResultCodes.code8000) {
            viewBinding.idCheckbox.visibility = GONE
            viewBinding.idPicIv.visibility = View.VISIBLE
            viewBinding.idOptTv.text = (context.getString(R.string.device_transfer))
            viewBinding.idOptTv.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null)
            // When viewType is 2 the transfer button is hidden, so the panel shows only the
            // picture and the reason.
            viewBinding.idOptTv.visibility = if(2 == viewType) GONE else VISIBLE
            viewBinding.idErrorInfoTv.text = (reason)
        }else if (errorCode == ResultCodes.code7999) {//显示勾选框
            viewBinding.idCheckbox.visibility = VISIBLE
            viewBinding.idErrorInfoTv.text = (reason)
            val drawable = ContextCompat.getDrawable(context,R.drawable.ic_phone_close)
            viewBinding.idOptTv.setCompoundDrawablesRelativeWithIntrinsicBounds(drawable, null, null, null)
            viewBinding.idOptTv.text = (context.getString(R.string.please_optimize_network_and_refresh))
        } else if (errorCode == ResultCodes.code20007) {
            //直接展示文案
            viewBinding.idCheckbox.visibility = GONE
            viewBinding.idOptTv.visibility = GONE
            viewBinding.idErrorInfoTv.text = reason
        } else if (errorCode == 30001 || errorCode ==  ResultCodes.code7996) {
            viewBinding.idCheckbox.visibility = GONE
            viewBinding.idOptTv.visibility = GONE
            viewBinding.idErrorInfoTv.text = reason
        }else if (errorCode == 800001001 ||
            errorCode == 800001002 ||
            errorCode == 800001003 ||
            errorCode == 800001004) {
            // These four codes hide the picture too, leaving only the reason text.
            viewBinding.idPicIv.visibility = GONE
            viewBinding.idCheckbox.visibility = GONE
            viewBinding.idOptTv.visibility = GONE
            viewBinding.idErrorInfoTv.text = reason
        } else {
            viewBinding.idPicIv.visibility = View.VISIBLE
            // viewType 0 or 1 shows the play icon and 2 shows the network warning; any other value
            // keeps whatever image was set before.
            when(viewType){
                0,1 ->{
                    viewBinding.idPicIv.setImageResource(R.drawable.ic_play_prompt_play)
                }
                2 ->{
                    viewBinding.idPicIv.setImageResource(R.drawable.ic_net_warn)
                }
            }
            viewBinding.idCheckbox.visibility = GONE
            viewBinding.idErrorInfoTv.text = reason
            viewBinding.idOptTv.text = context.getString(R.string.reload)
        }
        // Stored after the panel is built so that the next click on the action text acts on this
        // code.
        playErrorStatus = errorCode
        viewBinding.idPlayLoadLayout.visibility = View.GONE
        viewBinding.idPlayStatusLayout.visibility = View.VISIBLE
        // Stops the loading animation and clears the flag, so a later startPlay can show the
        // loading layer again.
        animationDrawable.stop()
        playAnimStatus = false
        visibility = View.VISIBLE
        viewBinding.idRootLayout.visibility = View.VISIBLE
    }



    fun setOnRefreshListener(listener: PlayStatusListener) {
        refreshListener = listener
    }

    companion object{
        private const val TAG = "PlayStatusLayout"
    }
}
