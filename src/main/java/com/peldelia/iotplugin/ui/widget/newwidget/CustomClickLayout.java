package com.peldelia.iotplugin.ui.widget.newwidget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Frame that tells a single tap from a double tap on itself or its children. It only watches the
 * touches passing through, so the children still get them; the single tap is reported once the
 * double-tap time has run out without a second tap.
 */
public class CustomClickLayout extends FrameLayout {

    public interface ClickListener {
        void onSingleClick(View view);

        void onDoubleClick(View view);
    }

    private ClickListener clickListener;

    private final GestureDetector gestureDetector;

    public CustomClickLayout(Context context) {
        this(context, null);
    }

    public CustomClickLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomClickLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (clickListener != null) {
                    clickListener.onSingleClick(CustomClickLayout.this);
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (clickListener != null) {
                    clickListener.onDoubleClick(CustomClickLayout.this);
                }
                return true;
            }
        });
    }

    public void setOnCustomClickListener(ClickListener listener) {
        clickListener = listener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        boolean detected = gestureDetector.onTouchEvent(ev);
        return super.dispatchTouchEvent(ev) || detected;
    }
}
