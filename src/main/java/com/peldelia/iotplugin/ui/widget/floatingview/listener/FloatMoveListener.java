package com.peldelia.iotplugin.ui.widget.floatingview.listener;

import com.peldelia.iotplugin.ui.widget.floatingview.FloatRootView;

/**
 * 浮窗被拖动时回调
 */
public interface FloatMoveListener {
    void onFloatMove(FloatRootView floatRootView);
}
