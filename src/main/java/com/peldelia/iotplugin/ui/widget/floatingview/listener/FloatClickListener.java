package com.peldelia.iotplugin.ui.widget.floatingview.listener;

import com.peldelia.iotplugin.ui.widget.floatingview.FloatRootView;

/**
 * 浮窗点击与隐藏回调
 */
public interface FloatClickListener {
    /**
     * 浮窗被点击（拖动后抬起不算点击）
     */
    void onFloatClick(FloatRootView rootView);

    /**
     * 浮窗被隐藏
     */
    void onFloatHide();
}
