/*
 * Declares a handler for a fling between two motion events, given velocities and display
 * rectangle, returning an int.
 */
package com.fenrevo.iotvideo.iotvideoplayer.render;

import android.content.Context;
import android.graphics.RectF;
import android.view.MotionEvent;

/**
 * 视频播放View的快速滑动事件监听
 */
public interface IVideoViewFlingProcessor {
    int onProcessorFling(Context context, MotionEvent e1, MotionEvent e2, float velocityX, float velocityY, RectF displayRect);
}
