package com.peldelia.iotplugin.ui.widget.floatingview.listener;

/**
 * 标记浮窗触摸事件的接收方。FloatRootView 自己处理拖动，通过 FloatMoveListener 通知移动，
 * 所以这里没有需要实现的方法。
 */
public interface FloatTouchListener {
}
