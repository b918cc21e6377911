/*
 * Shows a device switch as one of three mutually exclusive children of an inflated layout: a
 * looping loading animation, an on or off switch image, or a reload text after a failed load.
 * Assigning modeState is the only way to change the look after construction; its setter calls
 * updateViewForState, which sets the visibility of the three children and starts or stops the
 * animation. The view comes up in the loading look and is dimmed to half opacity when disabled.
 */
package com.peldelia.iotplugin.ui.widget

import android.content.Context
import android.graphics.drawable.AnimationDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.databinding.DataBindingUtil
import com.raltara.loglibs.RaltaraLogUtils
import com.peldelia.iotplugin.R
import com.peldelia.iotplugin.databinding.ViewSwitchBinding

class SwitchView : LinearLayout {

    /**
     * Each state carries an integer code from 0 to 3 in switchStatus, but updateViewForState
     * switches on the enum constant itself, not on these numbers.
     */
    enum class SwitchViewStatus(var switchStatus: Int) {
        SWITCH_OFF(0),          //关闭态
        SWITCH_ON(1),           //开启态
        SWITCH_LOADING(2),      //加载中
        SWITCH_LOAD_FAILURE(3);     //加载失败

        companion object
    }

    private val tag = "SwitchView"

    private lateinit var mBinding : ViewSwitchBinding

    /**
     * The SWITCH_LOADING default is written straight to the backing field, so neither the setter
     * nor updateViewForState runs during construction, and initView builds the loading look by
     * hand instead. Every later assignment, even of the same value, logs and redraws, and
     * assigning SWITCH_LOADING again restarts the animation.
     */
    var modeState: SwitchViewStatus = SwitchViewStatus.SWITCH_LOADING
        set(mode) {
            RaltaraLogUtils.d(tag, "set switch state:" + mode.toString())
            field = mode
            updateViewForState()
        }

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initView()
    }

    private fun initView() {
        // Inflated with attachToRoot false and then added explicitly below, so the root joins this
        // layout exactly once.
        mBinding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.view_switch, this, false)
        mBinding.tvReload.visibility = View.GONE
        mBinding.ivSwitch.visibility = View.GONE
        mBinding.ivLoading.visibility = View.VISIBLE
        addView(mBinding.root)
        startLoadingAnimation()
    }

    private fun startLoadingAnimation() {
        // The animated background must be set before any stop, because stopLoadingAnimation casts
        // ivLoading's background to AnimationDrawable; initView calls this method first, so the
        // cast has a drawable to work on.
        mBinding.ivLoading.setBackgroundResource(R.drawable.loading_anim_device_card)
        mBinding.ivLoading.visibility = View.VISIBLE
        (mBinding.ivLoading.background as AnimationDrawable).start()



    }

    private fun updateViewForState() {

        when (modeState) {
            SwitchViewStatus.SWITCH_LOADING -> {
                mBinding.ivSwitch.visibility = View.GONE
                mBinding.tvReload.visibility = View.GONE
                mBinding.ivLoading.visibility = View.VISIBLE
                startLoadingAnimation()
            }
            SwitchViewStatus.SWITCH_ON ->{
                stopLoadingAnimation()
                mBinding.ivSwitch.visibility = View.VISIBLE
                mBinding.tvReload.visibility = View.GONE
                mBinding.ivLoading.visibility = View.GONE
                mBinding.ivSwitch.setImageResource(R.drawable.select_btn_on)
            }

            SwitchViewStatus.SWITCH_OFF ->{
                stopLoadingAnimation()
                mBinding.ivSwitch.visibility = View.VISIBLE
                mBinding.tvReload.visibility = View.GONE
                mBinding.ivLoading.visibility = View.GONE
                mBinding.ivSwitch.setImageResource(R.drawable.select_btn_off)

            }
            SwitchViewStatus.SWITCH_LOAD_FAILURE ->{
                stopLoadingAnimation()
                mBinding.ivSwitch.visibility = View.GONE
                mBinding.tvReload.visibility = View.VISIBLE
                mBinding.ivLoading.visibility = View.GONE
            }



        }
    }

    private fun stopLoadingAnimation() {
        val anim = mBinding.ivLoading.background as AnimationDrawable
        if (anim.isRunning) {
            anim.stop()
        }
        mBinding.ivLoading.visibility = View.GONE
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        alpha = if (enabled) 1f else 0.5f
    }

    /**
     * Unlike setEnabled, this only dims the view to half opacity and leaves the enabled flag
     * untouched, so touch handling stays as it was.
     */
    fun setViewEnabled(enabled: Boolean) {
        alpha = if (enabled) 1f else 0.5f
    }



}
