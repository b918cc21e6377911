/*
 * Turns raw touch events into two callbacks through a small timed state machine. onTouchEvent
 * passes a release to notifyTouchUp only when one finger was used and it ended within 30 px of
 * where it went down. The first such release sets state 1 and schedules pressRunnable after
 * longPressTimeout. A second release before then reports onClick; with no second release,
 * onLongPress is reported when the delay ends. Either way state 2 follows for pressDelay, during
 * which releases are ignored, and then the state returns to 0.
 */
package com.peldelia.iotplugin.ui.widget;

import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import com.raltara.loglibs.RaltaraLogUtils;

/**
 * 类介绍:
 * 该类主要用于处理触摸事件，并通过 TouchListener 回调
 */
public class TouchProcessor {
    /**
     * Bound to the main looper, so pressRunnable always runs on the UI thread.
     */
    private Handler handler;
    private long pressDelay = 250;
    private long longPressTimeout = 800;
    private TouchListener listener;
    private Object data;
    private View view;
    private int state = 0; // 0: 空闲, 1: 等待下一次抬起, 2: 冷却
    private int maxPointerCount = 1;

    private boolean moved = false;

    private float downX;
    private float downY;

    public TouchProcessor(TouchListener listener) {
        this(listener, 800);
    }

    private Runnable pressRunnable = new Runnable() {
        @Override
        public void run() {
            onDelayElapsed();
        }
    };


    /**
     * 当触碰UI时，该方法被调用，event为触摸事件
     *
     * @param event
     * @return
     */
    public boolean onTouchEvent(MotionEvent event) {

        int count = event.getPointerCount();
        if (count > maxPointerCount) {
            maxPointerCount = count;
        }
        int action = event.getActionMasked();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                moved = false;
                downX = event.getX();
                downY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Recomputed on every move, so a finger that drifts 40 px away and comes back
                // within 30 px counts as not moved again.
                moved = Math.abs(event.getX() - downX) > 30 || Math.abs(event.getY() - downY) > 30;
                break;
            case MotionEvent.ACTION_UP:
                if (!moved && 1 == maxPointerCount) {
                    notifyTouchUp();
                }
                // Reset to 0, not 1, so the next ACTION_DOWN's single pointer raises it back to 1;
                // a two-finger gesture leaves it at 2, and its release is ignored.
                maxPointerCount = 0;
                break;
            default:
                break;
        }
        return true;
    }

    public TouchProcessor(TouchListener listener, long longPressTimeout) {
        this.longPressTimeout = longPressTimeout;
        this.listener = listener;
        this.handler = new Handler(Looper.getMainLooper());
    }

    private void onDelayElapsed() {
        if (state == 0) {
            cancelPress();
        } else if (1 == state) {
            listener.onLongPress(view, data);
            schedulePress(pressDelay);
            state = 2;
        } else if (2 == state) {
            cancelPress();
            state = 0;
        }
    }

    private void notifyTouchUp() {
        RaltaraLogUtils.i("TouchProcessor", "notifyTouchUp");
        if (state == 0) {
            state = 1;
            schedulePress(longPressTimeout);
        } else if (1 == state) {
            state = 2;
            schedulePress(pressDelay);
            listener.onClick(null, null);
        }
    }


    private void schedulePress(long delay) {
        // Removing first keeps at most one pending run, so rescheduling replaces the old delay.
        handler.removeCallbacks(pressRunnable);
        handler.postDelayed(pressRunnable, delay);
    }

    private void cancelPress() {
        handler.removeCallbacks(pressRunnable);
    }

    public void setListener(TouchListener listener) {
        this.listener = listener;
    }


    public interface TouchListener {

        /**
         * 点击
         *
         * @param v
         * @param data
         */
        void onClick(View v, Object data);


        /**
         * 长按
         *
         * @param v
         * @param data
         */
        void onLongPress(View v, Object data);
    }
}
