/*
 * Volume slider that wraps a SeekBar inflated from ViewVolumeControlBinding. XML attributes can
 * replace the track and thumb drawables and set the maximum, which defaults to 100. Every progress
 * change, whether from the user or from setVolume, goes to the listener's onVolumeChanged.
 * onProgressCommitted fires once when a drag ends and is followed by an analytics click event.
 * Programmatic changes are reported only if the listener is set before setVolume.
 */
package com.peldelia.iotplugin.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.SeekBar
import androidx.constraintlayout.widget.ConstraintLayout
import com.raltara.loglibs.RaltaraLogUtils
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.peldelia.iotplugin.R
import com.peldelia.iotplugin.databinding.ViewVolumeControlBinding

class DeviceVolumeView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs) {
    /**
     * Declared before the init block so the binding already exists when initView runs, because
     * Kotlin runs initializers in declaration order.
     */
    private val binding: ViewVolumeControlBinding =
        ViewVolumeControlBinding.inflate(LayoutInflater.from(context), this, true)

    private var volumeListener: VolumeChangeListener? = null

    // 设置音量监听器
    fun setOnVolumeChangeListener(listener: VolumeChangeListener) {
        this.volumeListener = listener
    }

    // 设置控件是否可用
    fun setViewEnable(enable: Boolean) {
        // Only dims the view and disables the SeekBar; setVolume still changes the progress while
        // the view is disabled.
        this.alpha = if (enable) 1.0f else 0.5f
        binding.sbVolume.isEnabled = enable
    }

    // 设置音量
    fun setVolume(volume: Int) {
        binding.sbVolume.progress = volume
        // SeekBar reports onProgressChanged only when the value actually changes. This explicit
        // call makes sure a 0 always reaches the listener, even if the progress was already 0. If
        // the progress was not already 0, the listener hears 0 twice.
        if (volume == 0) {
            volumeListener?.onVolumeChanged(0)
        }
    }

    // 设置最大限制
    fun setVolumeMax(volume: Int) {
        binding.sbVolume.max = volume
    }

    init {
        initView(attrs)
    }

    private fun initView(attrs: AttributeSet?) {
        RaltaraLogUtils.i("DeviceVolumeView", "initView")
        if (attrs != null) {
            val typedArray = context.obtainStyledAttributes(attrs, R.styleable.DeviceVolumeView)
            val progressBarDrawable = typedArray.getDrawable(R.styleable.DeviceVolumeView_progressBarDrawable)
            val thumbDrawable = typedArray.getDrawable(R.styleable.DeviceVolumeView_thumbDrawable)
            val progressMax = typedArray.getInt(R.styleable.DeviceVolumeView_progressMax, 100)
            binding.sbVolume.max = progressMax
            progressBarDrawable?.let {
                binding.sbVolume.progressDrawable = it
            }
            thumbDrawable?.let {
                binding.sbVolume.thumb = it
            }
            typedArray.recycle()
        }
        binding.sbVolume.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                RaltaraLogUtils.i("DeviceVolumeView", "change : $progress")
                volumeListener?.onVolumeChanged(progress)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {
            }

            @SensorsDataInstrumented
            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                RaltaraLogUtils.i("DeviceVolumeView", "onStopTrackingTouch")
                // If the SeekBar is null, 0 is committed.
                volumeListener?.onProgressCommitted(seekBar?.progress ?: 0)
                SensorsDataAutoTrackHelper.trackViewOnClick(seekBar)
            }
        })
    }

    interface VolumeChangeListener {
        fun onVolumeChanged(progress: Int)
        fun onProgressCommitted(progress: Int)
    }
}
