/*
 * Classifies a fling by the distance between the down and up events, not by velocity; the
 * velocities and displayRect are not used. The axis with the larger distance wins, and a tie goes
 * to the vertical branch. For example, at density 2 the 50 dp threshold is 100 px, so dx = -150
 * with dy = 40 returns 0.
 */
package com.fenrevo.iotvideo.iotvideoplayer.render;

import android.content.Context;
import android.graphics.RectF;
import android.view.MotionEvent;

/**
 * 默认的快速滑动处理：滑动距离超过 50dp 时按主方向返回 0 左、1 右、2 下、3 上，否则 -1
 */
public class DefaultVideoFlingProcessor implements IVideoViewFlingProcessor {

    @Override
    public int onProcessorFling(Context context, MotionEvent e1, MotionEvent e2, float velocityX, float velocityY, RectF displayRect) {
        float diffX = e2.getX() - e1.getX();
        float diffY = e2.getY() - e1.getY();
        if (Math.abs(diffX) > Math.abs(diffY)) {
            if (Math.abs(diffX) > dip2px(context, 50)) {
                return diffX > 0 ? 1 : 0;
            }
        } else if (Math.abs(diffY) > dip2px(context, 50)) {
            return diffY > 0 ? 2 : 3;
        }
        return -1;
    }

    protected int dip2px(Context context, int dpValue) {
        // Rounds to the nearest pixel: 50 dp at density 1.5 becomes 75.
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
