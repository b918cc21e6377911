/*
 * Classifies a finished swipe over the video view into a direction code, or -1 for none. The axis
 * with the larger displacement wins, a minimum travel filters out short swipes, and the video's
 * position rectangle inside the view can cancel a direction. The code is logged before it is
 * returned.
 */
package com.peldelia.iotplugin.ui.main.monitor

import android.content.Context
import android.graphics.RectF
import android.view.MotionEvent
import com.fenrevo.iotvideo.iotvideoplayer.render.VerticalFilterFlingProcessor
import com.fenrevo.iotvideo.utils.LogUtils

class MonitorFlingProcessor  : VerticalFilterFlingProcessor() {
    // Returns -1 for no action, 1/0 for a rightward/leftward fling and 2/3 for a downward/upward fling
    override fun onProcessorFling(
        context: Context,
        e1: MotionEvent,
        e2: MotionEvent,
        velocityX: Float,
        velocityY: Float,
        videoSizeRelativePosInView: RectF?
    ): Int {
        var fling = -1;
        // When horizontal and vertical travel are equal, the vertical branch is taken.
        if (Math.abs(e2.x - e1.x) > Math.abs(e2.y - e1.y)) {
            // Horizontal swipes need twice the travel of vertical ones: 50 dp here against 25 dp
            // below.
            if (Math.abs(e2.x - e1.x) > dip2px(context, 50)) {
                if (e2.x - e1.x > 0) {
                    fling = 1
                    // A rightward fling is dropped while the video's left edge sits more than 5
                    // units left of the view. The other three branches apply the same rule to
                    // their own edge.
                    if (videoSizeRelativePosInView != null && videoSizeRelativePosInView.left < -5) {
                        fling = -1
                    }
                } else {
                    fling = 0
                    if (videoSizeRelativePosInView != null && videoSizeRelativePosInView.right > 5) {
                        fling = -1
                    }
                }
            }
        } else {
            if (Math.abs(e2.y - e1.y) > dip2px(context, 25)) {
                if (e2.y - e1.y > 0) {
                    fling = 2
                    if (videoSizeRelativePosInView != null && videoSizeRelativePosInView.top < -5) {
                        fling = -1
                    }
                } else {
                    fling = 3
                    if (videoSizeRelativePosInView != null && videoSizeRelativePosInView.bottom > 5) {
                        fling = -1
                    }
                }

            }
        }
        LogUtils.i("IoTVideoView", "onFling id:$fling")
        return fling
    }
}
