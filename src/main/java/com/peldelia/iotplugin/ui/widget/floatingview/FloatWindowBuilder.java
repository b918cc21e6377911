/*
 * Attaches a view inflated from a layout resource to an activity's content FrameLayout at the
 * bottom end, plus an optional text bubble that slides out to its left. setLayoutRes must come
 * before setMarginBottom, which creates and attaches the view once and builds the bubble when
 * bubbleText is non-empty. The first global layout shows the bubble, a HideTask posted on the
 * content layout hides it after hideDelayMillis, and moving the float view removes it at once. The
 * bubbleShowing flag keeps the toggle, the delayed hide and the removal consistent.
 */
package com.peldelia.iotplugin.ui.widget.floatingview;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AnticipateInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.LayoutRes;

import com.peldelia.iotplugin.R;
import com.peldelia.iotplugin.ui.widget.floatingview.listener.FloatMoveListener;
import com.peldelia.iotplugin.ui.widget.floatingview.listener.FloatTouchListener;

/**
 * FloatWindowBuilder
 * <p>
 * 挂载 floatView 到 Activity 的内容布局
 */

public class FloatWindowBuilder implements FloatTouchListener, FloatMoveListener {
    private FloatView floatView;
    private FrameLayout contentLayout;
    /**
     * 0 means unset, and createFloatView does nothing until a resource is given.
     */
    private int layoutRes = 0;

    private Context context;

    /**
     * 气泡View
     */
    private View bubbleView;
    /**
     * 气泡已显示
     */
    private boolean bubbleShowing;
    /**
     * 气泡自动隐藏时间
     */
    private int hideDelayMillis = 3000;

    /**
     * 需要定位
     */
    private boolean needsPosition = true;
    /**
     * 气泡的高
     */
    private float bubbleHeight;
    /**
     * 气泡的宽
     */
    private float bubbleWidth;
    /**
     * 浮窗的下边距
     */
    private int marginBottom;
    // 气泡展示文字
    private String bubbleText;


    public FloatWindowBuilder(Activity activity) {
        // This is null when the activity is null or the lookup throws; the float view is then
        // created but never attached.
        this.contentLayout = findContentLayout(activity);
        this.context = activity;
    }

    private FrameLayout findContentLayout(Activity activity) {
        if (activity == null) return null;
        try {
            View decorView = activity.getWindow().getDecorView();
            return decorView.findViewById(android.R.id.content);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 默认为右下角
     */
    private FrameLayout.LayoutParams createLayoutParams() {
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.END | Gravity.BOTTOM;
        // 设置marginBottom的话就是默认贴着添加距离

        layoutParams.setMargins(layoutParams.leftMargin ,layoutParams.topMargin,dpToPx(0),marginBottom);

        return layoutParams;
    }

    /**
     * Creates the view at most once, and only after a layout resource is set. The listener stays
     * registered, but needsPosition limits it to one toggleBubble, after the float view has a
     * laid-out position.
     */
    private void createFloatView(Context context) {
        synchronized (this) {
            if (floatView != null) return;
            if (layoutRes == 0) return;
            floatView = new FloatView(context.getApplicationContext(), layoutRes);
            floatView.setFloatMoveListener(this);
            floatView.setLayoutParams(createLayoutParams());
            if (contentLayout == null) return;
            contentLayout.addView(floatView);
            floatView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                public void onGlobalLayout() {
                    if (needsPosition) {
                        toggleBubble();
                        needsPosition = false;
                    }
                }
            });
        }
    }

    /**
     * float 移动时隐藏bubble
     *
     * @param floatRootView
     */
    @Override
    public void onFloatMove(FloatRootView floatRootView) {
        removeBubble();
    }

    /**
     * 切换气泡的状态
     */
    private void toggleBubble() {
        // Nothing happens when no bubble was built.
        if (bubbleView == null) return;
        if (!bubbleShowing) {
            showBubble();
        } else {
            hideBubble();
        }
    }

    /**
     * 显示气泡
     */
    private void showBubble() {
        bubbleShowing = true;
        // Removing the bubble first means addView never receives a view that still has a parent.
        contentLayout.removeView(bubbleView);
        float x = floatView.getX();
        float y = floatView.getY();
        // The bubble ends against the float view's left edge: with the float at x 900 and a
        // 300-pixel bubble, it slides from 900 to 600 with an overshoot while fading in.
        bubbleView.setX(x - bubbleWidth);
        bubbleView.setY(y);
        // The float view is already a child of the content layout, so index 1 is in range.
        contentLayout.addView(bubbleView, 1, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        AnimatorSet animSet = new AnimatorSet();
        ObjectAnimator slideAnimator;
        slideAnimator = ObjectAnimator.ofFloat(bubbleView, "X", x, x - bubbleWidth);
        ObjectAnimator fadeAnimator = ObjectAnimator.ofFloat(bubbleView, "alpha", 0, 1);
        slideAnimator.setInterpolator(new OvershootInterpolator());
        slideAnimator.setDuration(500);
        animSet.play(fadeAnimator).with(slideAnimator);
        animSet.start();
        // A single hideTask instance lets hideBubble cancel this post with removeCallbacks.
        contentLayout.postDelayed(hideTask, hideDelayMillis);
    }

    /**
     * 隐藏气泡
     */
    private void hideBubble() {
        contentLayout.removeCallbacks(hideTask);
        bubbleShowing = false;
        float x = floatView.getX();
        AnimatorSet animSet = new AnimatorSet();
        ObjectAnimator slideAnimator;
        // Reverses the show animation, and the view is removed only when it ends.
        slideAnimator = ObjectAnimator.ofFloat(bubbleView, "X", x - bubbleWidth, x);
        ObjectAnimator fadeAnimator = ObjectAnimator.ofFloat(bubbleView, "alpha", 1, 0);
        slideAnimator.setInterpolator(new AnticipateInterpolator());
        slideAnimator.setDuration(500);
        animSet.play(slideAnimator).with(fadeAnimator);
        animSet.start();
        animSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                contentLayout.removeView(bubbleView);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }
        });
    }

    /**
     * 隐藏气泡
     */
    private void removeBubble() {
        // Removes the bubble immediately. The still-posted hideTask then sees bubbleShowing false
        // and does nothing.
        bubbleShowing = false;
        contentLayout.removeView(bubbleView);
    }

    /**
     * 气泡的自动隐藏事件
     */
    private class HideTask implements Runnable {
        public void run() {
            if (bubbleShowing) {
                hideBubble();
            }
        }
    }

    private HideTask hideTask = new HideTask();

    private int dpToPx(float dp) {
        float density = context.getResources().getDisplayMetrics().densityDpi;
        // Scales by densityDpi/160 and rounds: 10 dp at 420 dpi gives 26.25 + 0.5 = 26.75,
        // truncated to 26.
        return (int) (dp * (density / 160) + 0.5f);
    }

    public boolean isFloatViewShown() {
        // isShown also requires every ancestor to be visible.
        return floatView != null && floatView.isShown();
    }

    public FloatWindowBuilder toggleVisibility() {
        if (floatView != null) {
            if (floatView.isShown()) floatView.setVisibility(View.GONE);
            else floatView.setVisibility(View.VISIBLE);
        }
        return this;
    }

    public FloatWindowBuilder setMarginBottom(int margin) {
        // Stored first because createFloatView reads it; once the view exists, later calls no
        // longer change its params, but they rebuild the bubble when bubbleText is non-empty.
        this.marginBottom = margin;
        createFloatView(context);
        if (!TextUtils.isEmpty(bubbleText)) {
            buildBubble();
        }
        return this;
    }

    public FloatWindowBuilder setLayoutRes(@LayoutRes int layoutRes) {
        this.layoutRes = layoutRes;
        return this;
    }

    /**
     * 创建气泡View，气泡头部高度与浮窗一致
     */
    private void buildBubble() {
        // Measures the float view unconstrained, and its natural height becomes the bubble head's
        // height so both line up.
        floatView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        bubbleHeight = floatView.getMeasuredHeight();
        bubbleView = LayoutInflater.from(context).inflate(R.layout.layout_bubble_panel, null);
        View groupHead = bubbleView.findViewById(R.id.group_head);
        ViewGroup.LayoutParams layoutParams = groupHead.getLayoutParams();
        layoutParams.height = (int) bubbleHeight;
        TextView textBubble = bubbleView.findViewById(R.id.description_tv_bubble_panel);
        textBubble.setText(bubbleText);
        bubbleView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        // This width is the offset showBubble uses to place the bubble.
        bubbleWidth = bubbleView.getMeasuredWidth();
    }

    public FloatView getFloatView() {
        return floatView;
    }

}
