/*
 * Gives one short haptic tick at the default amplitude.
 */
package com.peldelia.iotplugin.tools

import android.content.Context
import android.os.VibrationEffect
import android.os.Vibrator

object VibratorTools {

    /**
     * Tick length in milliseconds.
     */
    private const val ONCE_DURATION = 30L

    /**
     * 短振动一次，用于滚动选择器切换选项
     */
    fun onceVibrate(context: Context) {
        // A missing vibrator service or missing hardware skips the tick silently.
        val vibrator = context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator? ?: return
        if (!vibrator.hasVibrator()) {
            return
        }
        vibrator.vibrate(VibrationEffect.createOneShot(ONCE_DURATION, VibrationEffect.DEFAULT_AMPLITUDE))
    }
}
