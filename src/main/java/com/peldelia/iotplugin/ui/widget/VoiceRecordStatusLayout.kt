/*
 * A voice recording panel that inflates its own layout with a record button, elapsed time,
 * countdown and cancel hint. The owner passes button events through setOnEventListener and drives
 * the panel with refreshRecordStatus and setTime in milliseconds. recordStatus decides which views
 * are visible and which hint is shown, and some transitions are ignored while the countdown is
 * active.
 */
package com.peldelia.iotplugin.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout

import com.raltara.loglibs.RaltaraLogUtils
import com.peldelia.iotplugin.R
import com.peldelia.iotplugin.databinding.LayoutVoiceRecordStatusBinding

class VoiceRecordStatusLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
): ConstraintLayout(context, attrs, defStyleAttr) {
    companion object {
        private const val TAG = "VoiceRecordStatusLayout"
    }

    private lateinit var binding: LayoutVoiceRecordStatusBinding

    init {
        initView()
    }

    private fun initView() {
        binding = LayoutVoiceRecordStatusBinding.inflate(LayoutInflater.from(context))
        // -1 is MATCH_PARENT for width and height, so the inflated root fills this layout.
        addView(binding.root, -1, -1)

        // recordStatus is still null at this point, so this first call is never skipped as a
        // repeat.
        refreshRecordStatus(RecordStatus.INITIALIZE)
    }

    fun setOnEventListener(listener: RecordingButton.OnEventListener) {
        binding.btnRecord.setOnEventListener(listener)
    }

    /**
     * 设置计时
     * @param time Int Milliseconds
     */
    fun setTime(time: Int) {
        //秒
        val second = time / 1000
        //毫秒
        val milliSecond = if (second != 0) {
            // Hundredths of a second: 8345 ms gives second 8 and 34, shown as "00:08.34". Below
            // one second, time/10 equals time % 1000 / 10.
            time % 1000 / 10
        } else {
            time / 10
        }
        //时间显示
        binding.tvTime.text = String.format("00:%s.%s", padTwoDigits(second), padTwoDigits(milliSecond))
        // Past 7000 ms the countdown shows the whole seconds left out of 10, so 8345 ms shows 2.
        if (time > 7000) {
            binding.tvTimeCountDown.text = (10 - second).toString()
        }
    }

    /**
     * 刷新录音按钮状态
     * @param status RecordStatus
     */
    fun refreshRecordStatus(status: RecordStatus) {
        RaltaraLogUtils.i(TAG, "refreshRecordStatus status:$status currentStatus:$recordStatus")
        // Repeated statuses are ignored. Once COUNT_DOWN is active, RECORDING and MOVE_UP cannot
        // replace it, and only INITIALIZE or FINISH hide the countdown group.
        if (status == recordStatus) return
        if ((status == RecordStatus.MOVE_UP || status == RecordStatus.RECORDING) &&
            recordStatus == RecordStatus.COUNT_DOWN
        ) return
        recordStatus = status
        when (status) {
            RecordStatus.INITIALIZE -> {
                binding.tvTime.text = "00:00.00"
                binding.groupCountDown.visibility = View.GONE
                binding.ivCancel.visibility = View.GONE
                binding.tvDesc.setText(R.string.voice_talk_press)
            }
            RecordStatus.RECORDING -> {
                binding.tvDesc.setText(R.string.voice_audio_effect_loud_and_clear)
            }
            RecordStatus.MOVE_UP -> {
                if (recordStatus != RecordStatus.COUNT_DOWN) {
                    binding.ivCancel.visibility = View.VISIBLE
                    binding.tvDesc.setText(R.string.release_to_cancel)
                }
            }
            RecordStatus.COUNT_DOWN -> {
                binding.tvDesc.setText(R.string.voice_end_time_reminder)
                binding.ivCancel.visibility = View.GONE
                binding.groupCountDown.visibility = View.VISIBLE
            }
            RecordStatus.FINISH -> {
                binding.groupCountDown.visibility = View.GONE
                binding.ivCancel.visibility = View.GONE
            }
            else -> {}
        }
    }

    /**
     * 格式化数字（两位数）
     * @param digit Int
     * @return String
     */
    private fun padTwoDigits(digit: Int): String {
        // Only 0 to 9 get a leading zero. Negative values and values of 10 or more come back
        // unchanged.
        return if (digit < 0 || digit > 9) {
            "$digit"
        } else {
            "0$digit"
        }
    }

    /**
     * Callers can read this, but only refreshRecordStatus sets it. It holds the status the views
     * currently show.
     */
    var recordStatus: RecordStatus? = null
        private set

    enum class RecordStatus {
        /**刚初始化*/
        INITIALIZE,
        /**点按录音中*/
        RECORDING,
        /**上滑到取消区域*/
        MOVE_UP,
        /**倒计时*/
        COUNT_DOWN,
        /**抬起，结束*/
        FINISH,
    }
}
