/*
 * Wraps the recording layout, which holds a wave view and a time rule, and forwards wave samples
 * and elapsed time to them; reset clears both.
 */
package com.peldelia.iotplugin.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.peldelia.iotplugin.databinding.LayoutRecordingBinding

class RecordingWaveLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    ConstraintLayout(context, attrs, defStyleAttr) {
    private lateinit var binding: LayoutRecordingBinding

    init {
        initViews()
    }

    private fun initViews() {
        binding = LayoutRecordingBinding.inflate(LayoutInflater.from(context))
        // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height, given here because the binding
        // is inflated without a parent.
        addView(binding.root, -1, -2)
    }

    fun setWaveData(data: Short) {
        binding.viewWave.setData(data)
    }

    fun setTime(time: Int) {
        binding.viewRule.setTime(time)
    }

    fun reset() {
        binding.viewRule.setTime(0)
        binding.viewWave.clearData()
    }


}
