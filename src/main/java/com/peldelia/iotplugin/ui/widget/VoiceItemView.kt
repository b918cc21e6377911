/*
 * Renders one row of a voice list: a title, a formatted duration, a check button, a play button
 * with progress, and a divider hidden by default. The constructor inflates the binding without a
 * parent, and initListeners attaches the container and forwards long-press, check and play taps to
 * an optional OnViewClickListener, also reporting the taps to the Sensors Data tracker. setData
 * fills the row from an entity, setCurrentPlayPosition drives the play progress, and setEnabled
 * dims the row and locks every child.
 */
package com.peldelia.iotplugin.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.raltara.loglibs.RaltaraLogUtils
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.peldelia.iotplugin.databinding.ViewVoiceChooseBinding
import com.peldelia.iotplugin.entity.VoiceInfoEntity
import com.peldelia.iotplugin.tools.TimeTools
import com.peldelia.iotplugin.ui.widget.PlayProgressButton.PlayStatus

class VoiceItemView : ConstraintLayout {
    companion object {
        private const val TAG = "VoiceItemView"
    }

    interface OnViewClickListener {
        fun onPlayClick(playStatus:PlayStatus)
        fun onCheckClick()
        fun onLongClick2()
    }

    private var listener: OnViewClickListener? = null //点击事件监听器
    private val mBinding: ViewVoiceChooseBinding

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        mBinding = ViewVoiceChooseBinding.inflate(LayoutInflater.from(context))
        initListeners()
    }

    fun setCurrentPlayPosition(position: Int, duration: Int) {
        // A zero or negative duration resets progress to 0 instead of dividing by it, which would
        // yield Infinity or NaN.
        if (duration <= 0) {
            mBinding.btnPlay.setProgress(0f)
            return
        }
        // This gives playback as a percentage; for example, position 15000 over duration 60000
        // gives 25.0.
        val progress = (position.toFloat()) / duration * 100
        RaltaraLogUtils.d(TAG, "position : $position duration : $duration progress : $progress")
        mBinding.btnPlay.setProgress(progress)
    }

    /**
     * 将传递过来的数据进行显示
     */
    fun setData(data: VoiceInfoEntity) {
        mBinding.tvTitle.text = data.extendData?.name
        // Converts milliseconds to whole seconds by integer division, so 90500 becomes 90; a
        // missing extendData or duration counts as 0.
        val duration = (data.extendData?.duration ?: 0L) / 1000
        mBinding.tvTime.text = TimeTools.formatSecondToHHSSMM(duration)
        mBinding.rbCheck.isChecked = data.extendData?.checked ?: false
        mBinding.btnPlay.status = data.extendData?.playStatus?: PlayStatus.INITIALIZE
    }

    /**
     * 横向分割线是否显示
     */
    fun setDividerVisible(visible: Boolean) {
        mBinding.divider025.root.visibility = if (visible) View.VISIBLE else View.GONE
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        alpha = if (enabled) 1f else 0.5f
        mBinding.btnPlay.isEnabled = enabled
        mBinding.tvTime.isEnabled = enabled
        mBinding.tvTitle.isEnabled = enabled
        mBinding.rbCheck.isEnabled = enabled
    }

    fun setOnViewClickListener(listener: OnViewClickListener) {
        this.listener = listener
    }

    private fun initListeners() {
        // The values -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height, applied here
        // because the binding was inflated without a parent.
        addView(mBinding.clContainer, LayoutParams(-1, -2))
        mBinding.clContainer.setOnLongClickListener {
            listener?.onLongClick2()
            true
        }
        mBinding.rbCheck.setOnClickListener {
            listener?.onCheckClick()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        mBinding.btnPlay.setOnClickListener {
            // Passes the button's status as it stands before any change, leaving the listener to
            // decide the next state.
            listener?.onPlayClick(mBinding.btnPlay.status)
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        setDividerVisible(false)
    }
}
