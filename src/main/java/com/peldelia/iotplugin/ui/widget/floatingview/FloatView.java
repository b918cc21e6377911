package com.peldelia.iotplugin.ui.widget.floatingview;

import android.content.Context;
import android.view.View;

import androidx.annotation.LayoutRes;

/**
 * 浮窗：内容来自传入的布局
 */
public class FloatView extends FloatRootView {

    public FloatView(Context context, @LayoutRes int layoutRes) {
        super(context);
        View.inflate(context, layoutRes, this);
    }
}
