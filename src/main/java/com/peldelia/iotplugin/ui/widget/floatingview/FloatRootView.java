/*
 * A frame the user can drag around inside its parent, which otherwise acts as a button. On down,
 * onTouchEvent records the finger's raw start point and the view's start position. Once the finger
 * moves past the touch slop it becomes a drag, and the view follows the raw distance moved, held
 * inside the parent. On up, a drag animates the view to the nearer left or right edge, while a
 * gesture that never became a drag goes through performClick to the click listener. Hiding the
 * view is reported to the same listener through setVisibility.
 */
package com.peldelia.iotplugin.ui.widget.floatingview;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.peldelia.iotplugin.ui.widget.floatingview.listener.FloatClickListener;
import com.peldelia.iotplugin.ui.widget.floatingview.listener.FloatMoveListener;

/**
 * 可拖动的浮窗根布局
 * <p>
 * 按下后移动超过 touch slop 即为拖动：跟随手指移动并限制在父布局内，抬起时贴靠到较近的左右边缘。
 * 未拖动的抬起视为点击。
 */
public class FloatRootView extends FrameLayout {
    private FloatClickListener floatClickListener;
    private FloatMoveListener floatMoveListener;

    private final int touchSlop;
    /**
     * Raw screen coordinates are used because the event's local coordinates shift as the view
     * itself moves.
     */
    private float downRawX;
    private float downRawY;
    private float downX;
    private float downY;
    private boolean dragging;

    public FloatRootView(Context context) {
        super(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        setClickable(true);
    }

    public void setFloatClickListener(FloatClickListener floatClickListener) {
        this.floatClickListener = floatClickListener;
    }

    public void setFloatMoveListener(FloatMoveListener floatMoveListener) {
        this.floatMoveListener = floatMoveListener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downRawX = event.getRawX();
                downRawY = event.getRawY();
                downX = getX();
                downY = getY();
                dragging = false;
                // Stops any edge snap still running, so the drag follows the finger from the
                // position just read.
                animate().cancel();
                return true;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getRawX() - downRawX;
                float dy = event.getRawY() - downRawY;
                // Once the distance passes the slop, the gesture stays a drag until up. For
                // example, with a slop of 24, a move of (15, 20) gives a distance of 25 and starts
                // dragging.
                if (!dragging && Math.hypot(dx, dy) > touchSlop) {
                    dragging = true;
                }
                if (dragging) {
                    moveTo(downX + dx, downY + dy);
                    if (floatMoveListener != null) {
                        floatMoveListener.onFloatMove(this);
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    snapToEdge();
                } else {
                    performClick();
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled gesture snaps to an edge like a drag but never clicks.
                if (dragging) {
                    snapToEdge();
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    public boolean performClick() {
        boolean handled = super.performClick();
        if (floatClickListener != null) {
            floatClickListener.onFloatClick(this);
            // With a listener set, the click counts as handled whatever the superclass returned.
            return true;
        }
        return handled;
    }

    /**
     * Hiding the float, e.g. through FloatWindowBuilder.toggleVisibility, is reported once per
     * change to a hidden state.
     */
    @Override
    public void setVisibility(int visibility) {
        boolean wasVisible = getVisibility() == View.VISIBLE;
        super.setVisibility(visibility);
        if (wasVisible && visibility != View.VISIBLE && floatClickListener != null) {
            floatClickListener.onFloatHide();
        }
    }

    /**
     * Keeps the whole view inside the parent.
     */
    private void moveTo(float x, float y) {
        ViewGroup parent = (ViewGroup) getParent();
        if (parent != null) {
            // Keeps x between 0 and the parent's size minus the view's size. For example, a parent
            // 1080 wide and a view 200 wide allow x from 0 to 880. A view wider than its parent
            // stays at 0.
            x = Math.max(0, Math.min(x, parent.getWidth() - getWidth()));
            y = Math.max(0, Math.min(y, parent.getHeight() - getHeight()));
        }
        setX(x);
        setY(y);
    }

    private void snapToEdge() {
        ViewGroup parent = (ViewGroup) getParent();
        if (parent == null) return;
        float centerX = getX() + getWidth() / 2f;
        // Compares the view's centre with the middle of the parent. In a parent 1080 wide, a view
        // 200 wide at x 500 has its centre at 600, past 540, so it moves to 880. Only x is
        // animated, over 200 ms.
        float targetX = centerX < parent.getWidth() / 2f ? 0 : parent.getWidth() - getWidth();
        animate().x(targetX).setDuration(200).start();
    }
}
