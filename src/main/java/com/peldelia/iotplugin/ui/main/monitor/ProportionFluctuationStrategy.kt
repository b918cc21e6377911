package com.peldelia.iotplugin.ui.main.monitor

import com.fenrevo.iotvideo.iotvideoplayer.IVideoFluctuationStrategy

open class ProportionFluctuationStrategy : IVideoFluctuationStrategy {

    companion object {
        private const val SUCCESS_SAMPLING_SIZE = 5
        private const val SUCCESS_CHANGE_SIZE = 0.7f
        private const val SUCCESS_AVERAGE_CHANGE_SIZE = 0.35f
    }

    private val proportions: ArrayList<Float> = ArrayList()

    override fun calculateStrategy(ip: Int, op: Int, ql: Int): Int {
        if (ql <= 0) {
            return -1;
        }
        // Only consecutive ratios below 0.7 count. A higher ratio, or ip >= op, empties the list.
        if (ip - op < 0) {
            // Collect the ratios that stay below the change threshold
            val p = ip.toFloat() / op.toFloat()
            if (p < SUCCESS_CHANGE_SIZE) {
                proportions.add(p)
            } else {
                proportions.clear()
            }
            // Fires on the sixth low sample, returns ql - 1 and starts over. A result of -1 means
            // no change.
            if (proportions.size > SUCCESS_SAMPLING_SIZE) {
                var s: Int = ql - 1
                // At level 2 a low average drops straight to 0. The average divides by the number
                // of samples held, so six samples of 0.3 give 1.8 / 6 = 0.3 and s becomes 0.
                if (ql == 2) {
                    var sum = 0f
                    proportions.forEach {
                        sum += it
                    }
                    if ((sum / proportions.size) < SUCCESS_AVERAGE_CHANGE_SIZE) {
                        s = 0
                    }
                }
                proportions.clear()
                return s
            }
        } else {
            proportions.clear()
        }
        return -1;
    }

    override fun resetStrategy() {
        proportions.clear()
    }
}
