/*
 * Image view that shows pressed and disabled states through image alpha: 127 while a consumed
 * touch is down or while the view is disabled, and 255 after the touch ends or when the view is
 * enabled again.
 */
package com.peldelia.iotplugin.ui.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

public class DoorbellImageView extends AppCompatImageView {

    private boolean hintOnDisabledClick = false;

    public DoorbellImageView(Context context) {
        super(context);
    }

    public DoorbellImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Calling super first means handled reflects whether View consumed the event, typically
        // when the view is clickable. An unconsumed touch leaves the alpha unchanged.
        boolean handled = super.onTouchEvent(event);
        // Returning early while disabled keeps the 127 alpha that setEnabled applied, so touches
        // on a disabled view do not brighten it.
        if (!isEnabled()) {
            if (hintOnDisabledClick) {
                event.getAction();
            }
            return handled;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                if (handled)
                    setImageAlpha(255);
                break;
            case MotionEvent.ACTION_DOWN:
                if (handled)
                    setImageAlpha(127);
                break;
        }
        return handled;
    }

    @Override
    public void setEnabled(boolean enabled) {
        // Keeps the alpha in step with the enabled state, so a view disabled mid-touch still shows
        // as dimmed.
        super.setEnabled(enabled);
        if (enabled) {
            setImageAlpha(255);
        } else {
            setImageAlpha(127);
        }
    }

    public void setNeedHintOnDisenableClick(boolean needHint) {
        hintOnDisabledClick = needHint;
    }
}
