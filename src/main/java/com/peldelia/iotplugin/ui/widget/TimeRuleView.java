/*
 * Draws a horizontal playback time ruler: a fixed center line marks currentTime in seconds, ticks
 * and HH:MM labels fill the visible window around it, and recorded or event segments appear as
 * colored bands. Dragging moves currentTime, a fling is run by a Scroller and advanced in
 * computeScroll, and pinch or double-tap zoom goes through ScaleListener, which maps a scale to
 * one of fourteen levels and recomputes seconds per tick and pixels per tick. Each change of time
 * or zoom ends in updateVisibleRange, which recomputes startTime and endTime from currentTime and
 * halfWidth, posts listener callbacks to the view's handler and requests a redraw. halfWidth is
 * zero until onMeasure runs, so onMeasure recomputes the range once the width is known.
 */
package com.peldelia.iotplugin.ui.widget;

import com.peldelia.iotplugin.R;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Scroller;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.raltara.loglibs.RaltaraLogUtils;
import com.peldelia.iotplugin.AppBasics;
import com.peldelia.iotplugin.entity.PlaybackVideoEntity;
import com.peldelia.iotplugin.tools.TimeTools;
import com.peldelia.liblog.LibLog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

/**
 * 回放时间轴
 */
public class TimeRuleView extends View {

    /**
     * Returns the default zone's raw offset in milliseconds, which excludes daylight saving.
     * Callers add it to UTC milliseconds so that formatTime's modulo-24-hour arithmetic prints
     * local hours; for example, a UTC+8 zone adds 28,800,000 ms, which is 8 hours.
     */
    public static int getDeviceZone() {
        TimeZone timeZone = TimeZone.getDefault();
        return timeZone.getRawOffset();
    }

    /**
     * getAllowMaxTime reads allowMaxTime only for LIMIT_CUSTOMIZE_TIME and computes the other
     * limits itself. Enum constants are single shared instances, so setAllowMaxTime changes the
     * value seen by every view using that constant.
     */
    public enum LimitMaxTimeStrategy {
        NO_LIMIT(Integer.MAX_VALUE),//不做限制
        LIMIT_NO_EXCEED_CURRENT_TIME(0),//不允许超过当前时间
        LIMIT_TODAY_END_TIME(0),// 限制到当天结束时间
        LIMIT_CUSTOMIZE_TIME(0);//    自定义时间

        int allowMaxTime;

        LimitMaxTimeStrategy(int allowMaxTime) {
            this.allowMaxTime = allowMaxTime;
        }

        public void setAllowMaxTime(int allowMaxTime) {
            this.allowMaxTime = allowMaxTime;
        }
    }

    /**
     * Ordered from largest to smallest; index 0 is the most zoomed-in level. findScaleIndex relies
     * on this descending order, and applyScale clamps any scale into the range from 0.02 to 0.75.
     */
    private float[] scaleLevels = new float[]{//缩放区间
            0.75f, 0.65f, 0.55f, 0.45f, 0.4f, 0.35f, 0.3f, 0.25f, 0.2f, 0.15f, 0.11f, 0.08f, 0.05f, 0.02f
    };
    private float scale = 1f;//缩放比例
    /**
     * Parallel to scaleLevels, with one entry per level. Levels 0 to 5 put a tick every 6 seconds
     * and a label every 60 seconds; levels 6 to 13 put a tick every 360 seconds and a label every
     * hour.
     */
    private static int[] unitSecondsPerLevel = {6, 6, 6, 6, 6, 6, 360, 360, 360, 360, 360, 360, 360, 360};//每个刻度区间代表的秒数
    private static int[] labelIntervalPerLevel = {60, 60, 60, 60, 60, 60, 3600, 3600, 3600, 3600, 3600, 3600, 3600, 3600};//每个缩放级别长刻度及文字的间隔秒数
    private int viewWidth, viewHeight;//控件宽高
    private int halfWidth;//控件宽度的一半
    /**
     * Field initializers run after the View super constructor, so getResources is already usable
     * here. For example, at density 2, dpToPx(12) is 24 and baseGap is 2.4 px.
     */
    private final float baseGap = dpToPx(12) / 10f;//基础刻度间距
    /**
     * Pixels between adjacent ticks. The initial value holds until applyScale or setScaleLevel
     * recomputes it as scale * baseGap * unitSeconds; at level 0 with baseGap 2.4 that gives 0.75
     * * 2.4 * 6 = 10.8 px.
     */
    private float unitGap = baseGap * 5;//最小单位间距
    private float minorTickLength;//短刻度高度
    private float majorTickLength;//长刻度高度
    private int scaleIndex = 0;// 调节时间轴缩放
    private int unitSeconds = unitSecondsPerLevel[scaleIndex];//每个刻度区间代表的秒数
    /**
     * Seconds since the epoch. When set through onMeasure or a zone-shifted strategy it includes
     * the raw zone offset, so it reads as local wall-clock time.
     */
    private int currentTime;//当前时间
    private int startTime, endTime;//显示的开始和结束时间
    private int indicatorColor;//中间指示器颜色
    private float indicatorStrokeWidth;//中间指示器粗细
    private int tickColor;//刻度颜色
    private float tickStrokeWidth;//刻度粗细
    private int textColor;//文字颜色
    private float textSize;//文字大小
    private float textBottomGap;//文字底部空隙
    private final float textHalfWidth;//文字宽度的一半，用于矫正文字中心点
    private int backgroundColor;//背景颜色
    private int recordColor;//回看背景颜色
    private int eventColor;//事件背景颜色
    private final int minFlingDistance = dpToPx(40);
    private final int touchSlop;
    private final int minFlingVelocity;
    private final int maxFlingVelocity;
    private Paint paint;
    private Path recordPath;//回看
    private Path eventPath;//事件
    private TextPaint textPaint;
    private VelocityTracker velocityTracker;
    private TouchProcessor rulerClickHandler;//刻度点击处理器
    private Scroller scroller;
    /**
     * Together with zoomCount, this drives handleDoubleTap's alternation between the smallest and
     * largest scale.
     */
    private boolean zoomingIn = true;//是否放大
    private long lastZoomTapTime = 0L;
    private int zoomCount = 1;//缩放倍数
    private TimePartStore timePartStore;//回看，事件数据
    /**
     * Captured when a finger goes down. onTimeChanged and isPastBaseTime report whether
     * currentTime has since moved later than this value.
     */
    private long baseTime = 0;//滚动基准时间
    private boolean allowScroll = true;
    private LimitMaxTimeStrategy limitStrategy = LimitMaxTimeStrategy.NO_LIMIT;

    /**
     * perUnitGap is pixels per second, and timeOffset is how many seconds fit in half the width.
     * For example, with halfWidth 540, unitGap 10.8 and unitSeconds 6, that is 1.8 px/s and 300 s,
     * so the window spans currentTime ± 300.
     */
    private void updateVisibleRange() {
        float perUnitGap = unitGap / unitSeconds;
        int timeOffset = (int) (halfWidth / perUnitGap);
        startTime = currentTime - timeOffset;
        endTime = currentTime + timeOffset;
        // getHandler is null while the view is detached, so no callbacks are sent then. The posted
        // runnables read currentTime, startTime and endTime when they run, not when they are
        // posted; only the day difference is frozen.
        if (timeChangedListener != null && getHandler() != null) {
            int dayDiff = 0;
            // A lastNotifiedTime of 0 marks the first notification, which reports a day difference
            // of 0. Otherwise whole days are found by integer division by 86,400, so going from
            // 86,399 to 86,400 reports 1.
            if (lastNotifiedTime != 0) {
                int lastDay = lastNotifiedTime / (60 * 60 * 24);
                int currentDay = currentTime / (60 * 60 * 24);
                dayDiff = currentDay - lastDay;//天数差
            }
            int finalDayDiff = dayDiff;
            getHandler().post(new Runnable() {
                @Override
                public void run() {
                    notifying = true;
                    timeChangedListener.onTimeScrolled(currentTime, finalDayDiff);
                }
            });
            lastNotifiedTime = currentTime;
            // computeScrollOffset marks the Scroller finished on its last step, so this fires once
            // at the end of a fling, or when a fling is cut short at the max time, and then clears
            // flinging so it is not repeated.
            if (scroller.isFinished() && flinging) {
                getHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        notifying = false;
                        timeChangedListener.onTimeChanged(currentTime, startTime, endTime,
                                timePartStore.getVideoTypeAt(currentTime), currentTime > baseTime);
                    }
                });
                flinging = false;
            }
        }
        postInvalidate();
    }

    /**
     * 300ms 内连续两次按下视为双击，在最大与最小缩放之间切换
     */
    private void handleDoubleTap() {
        // A tap more than 300 ms after the last recorded tap only records its time. A second tap
        // inside the window resets the stored time to 0, so a third tap starts a new pair instead
        // of zooming again.
        if (System.currentTimeMillis() - lastZoomTapTime > 300L) {
            lastZoomTapTime = System.currentTimeMillis();
            return;
        }
        lastZoomTapTime = 0L;
        // zoomCount starts at 1. The first double tap raises it to 2 and jumps to 0.02, the most
        // zoomed-out level, then flips the direction; the next double tap drops it to 1 and
        // returns to 0.75. Each double tap therefore toggles between the two extremes.
        if (zoomingIn) {
            zoomCount++;
            if (zoomCount == 1) {
                scaleListener.applyScale(0.75f, true);
            } else if (zoomCount == 2) {
                scaleListener.applyScale(0.02f, true);
            }
            if (zoomCount >= 2) {
                zoomingIn = false;
            }
        } else {
            zoomCount--;
            if (zoomCount == 1) {
                scaleListener.applyScale(0.75f, true);
            } else if (zoomCount == 2) {
                scaleListener.applyScale(0.02f, true);
            }
            if (zoomCount <= 1) {
                zoomingIn = true;
            }
        }
    }

    private void drawTicks(Canvas canvas) {
        paint.setColor(tickColor);
        paint.setStrokeWidth(tickStrokeWidth);
        //计算偏移值
        int firstMark = startTime / unitSeconds * unitSeconds + unitSeconds;
        float firstMarkLeft = (firstMark - startTime) * 1f / unitSeconds * unitGap;
        int markInterval = labelIntervalPerLevel[scaleIndex];//表示刻度线间隔
        //绘制刻度
        int tick = firstMark;
        float tickCenterX = firstMarkLeft;
        while (tick <= endTime) {
            int surplus = tick % markInterval;
            // Every tick is a multiple of unitSeconds, which is itself a multiple of 6 at every
            // level, so each tick that is not a label tick falls into the short-tick branch.
            if (surplus == 0) {
                //绘制长刻度
                canvas.drawLine(tickCenterX, viewHeight,
                        tickCenterX, viewHeight - majorTickLength, paint);
            } else if (tick % 6 == 0) {
                //绘制短刻度
                canvas.drawLine(tickCenterX, viewHeight,
                        tickCenterX, viewHeight - minorTickLength, paint);
            }
            if (surplus == 0) {
                //绘制文字
                String time = formatTime(tick);
                // Subtracting half the measured width of "00:00" centers the label over its tick,
                // and the label sits textBottomGap above the long tick.
                canvas.drawText(time, tickCenterX - textHalfWidth,
                        viewHeight - majorTickLength - textBottomGap, textPaint);
            }
            tick += unitSeconds;
            tickCenterX = tickCenterX + unitGap;
        }
    }

    /**
     * Negative input becomes 0, hours wrap modulo 24 and seconds are dropped. For example, 3723
     * gives "01:02" and 90000 gives "01:00".
     */
    public static String formatTime(int seconds) {
        if (seconds < 0) {
            seconds = 0;
        }
        int hours = seconds / (60 * 60) % 24;
        int minutes = seconds % (60 * 60) / 60;
        StringBuilder sb = new StringBuilder();
        if (hours < 10) {
            sb.append('0');
        }
        sb.append(hours);
        sb.append(':');
        if (minutes < 10) {
            sb.append('0');
        }
        sb.append(minutes);
        return sb.toString();
    }

    private void drawIndicator(Canvas canvas) {
        // reset clears the stroke style, width and color that drawVideoSegments left on the shared
        // paint before the indicator is drawn.
        paint.reset();
        paint.setColor(indicatorColor);
        paint.setStrokeWidth(indicatorStrokeWidth);
        float indicatorLeft = halfWidth;
        canvas.drawLine(indicatorLeft, 0, indicatorLeft, this.viewHeight, paint);
    }

    /**
     * The cast truncates toward zero, so fractional results such as 0.5 dp at density 1.5 (0.75
     * px) become 0.
     */
    private int dpToPx(float dp) {
        return (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    private int spToPx(float sp) {
        return (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_SP, sp, getResources().getDisplayMetrics());
    }

    /**
     * Binary search over the descending scaleLevels for the index i where scaleLevels[i] <= scale
     * < scaleLevels[i - 1]. For example, 0.3 returns 6 on the first probe; 0.75 narrows down to
     * index 0, where the loop stops before reading index -1; and any value from 0.02 up to but not
     * including 0.05 ends at 13. Callers clamp the scale into range first.
     */
    private int findScaleIndex(float scale) {
        int low = 0;
        int high = scaleLevels.length - 1;
        int index = (low + high) >> 1;
        do {
            if (scale >= scaleLevels[index] && scale < scaleLevels[index - 1]) {
                return index;
            } else if (scale >= scaleLevels[index - 1]) {
                high = index;
            } else {
                low = index + 1;
            }
            index = (low + high) >> 1;
        } while (low < high && index != 0);
        return index;
    }

    private void logDebug(String msg, Object... args) {
        RaltaraLogUtils.d("TimeRuleView", String.format(msg, args));
    }

    /**
     * This is a static nested class, so it reaches the view's private fields through the stored
     * reference rather than through an enclosing instance.
     */
    private static class ScaleListener implements ScaleGestureDetector.OnScaleGestureListener {

        private final TimeRuleView timeRuleView;

        public ScaleListener(TimeRuleView timeRuleView) {
            this.timeRuleView = timeRuleView;
        }

        /**
         * A hard set replaces the scale outright, as double tap does; otherwise the pinch factor
         * multiplies the current scale. For example, 0.5 × 1.2 = 0.6, which falls in level 2 and
         * gives unitSeconds 6 and unitGap 0.6 × baseGap × 6.
         */
        public void applyScale(float scale, boolean hardSet) {
            // minScale holds the first and largest level, and maxScale holds the last and
            // smallest, so the clamp below keeps the scale between 0.02 and 0.75.
            float minScale = timeRuleView.scaleLevels[0];
            float maxScale = timeRuleView.scaleLevels[timeRuleView.scaleLevels.length - 1];

            if (hardSet) {
                timeRuleView.scale = scale;
            } else {
                timeRuleView.scale = timeRuleView.scale * scale;
            }

            timeRuleView.scale = Math.max(maxScale, Math.min(minScale, timeRuleView.scale));
            timeRuleView.logDebug("mScale->" + timeRuleView.scale);

            timeRuleView.scaleIndex = timeRuleView.findScaleIndex(timeRuleView.scale);
            timeRuleView.unitSeconds = unitSecondsPerLevel[timeRuleView.scaleIndex];
            timeRuleView.unitGap = timeRuleView.scale * timeRuleView.baseGap * timeRuleView.unitSeconds;

            // This recenters the window on the unchanged currentTime, so zooming always pivots on
            // the center indicator rather than on the pinch focus.
            timeRuleView.updateVisibleRange();

            timeRuleView.logDebug(
                    "onScale: mScale=%f, mPerTextCountIndex=%d, mUnitSecond=%d, mUnitGap=%f",
                    timeRuleView.scale,
                    timeRuleView.scaleIndex,
                    timeRuleView.unitSeconds,
                    timeRuleView.unitGap);
            LibLog.d("compute_total_time", "screenWidthTime:" + timeRuleView.getScreenWidthTotalTime());
            timeRuleView.invalidate();
        }

        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            float scaleFactor = detector.getScaleFactor();
            timeRuleView.logDebug(
                    "onScale...focusX=%f, focusY=%f, scaleFactor=%f",
                    detector.getFocusX(), detector.getFocusY(), scaleFactor
            );

            float minScale = timeRuleView.scaleLevels[0];
            float maxScale = timeRuleView.scaleLevels[timeRuleView.scaleLevels.length - 1];
            // When the scale is already at a bound and the gesture pushes further, the scale is
            // left as it is. Returning true still tells the detector the event was handled, so the
            // next scale factor is measured from this event instead of accumulating.
            if (scaleFactor > 1 && timeRuleView.scale >= minScale) {
                return true;
            } else if (scaleFactor < 1 && timeRuleView.scale <= maxScale) {
                return true;
            } else {
                applyScale(scaleFactor, false);
            }
            return true;
        }

        @Override
        public boolean onScaleBegin(ScaleGestureDetector detector) {
            timeRuleView.logDebug("onScaleBegin...");
            // While this flag is set, ACTION_MOVE ignores drag steps and ACTION_UP skips the fling
            // and the time-changed report.
            timeRuleView.scaling = true;
            return true;
        }

        @Override
        public void onScaleEnd(ScaleGestureDetector detector) {
            timeRuleView.scaling = false;
            timeRuleView.logDebug("onScaleEnd...");
        }
    }

    private ScaleListener scaleListener;
    private boolean scaling;//是否正在缩放
    private ScaleGestureDetector scaleDetector;

    /**
     * 繪製回放背景、事件背景
     *
     * @param canvas
     */
    private void drawVideoSegments(Canvas canvas) {
        // Setting a stroke as tall as the view and drawing along the vertical middle turns each
        // path segment into a full-height band.
        paint.setStrokeWidth(viewHeight);
        paint.setColor(recordColor);
        paint.setStyle(Paint.Style.STROKE);
        float currentX;//长线开始X轴坐标
        float endX;//长线结束X轴坐标
        float halfHeight = (float) (viewHeight / 2);
        float perUnitGap = unitGap / unitSeconds;
        int startOffset = timePartStore.findPartIndex(startTime);
        int endOffset = timePartStore.findPartIndex(endTime);
        // A negative index means the list is empty or holds a null entry at a probed position, so
        // no bands are drawn.
        if (startOffset < 0 || endOffset < 0) {
            return;
        }

        recordPath.reset();
        eventPath.reset();
        List<PlaybackVideoEntity> videoPlayBacks;
        // When few parts lie between the two window edges, the whole list is walked. Otherwise
        // only the parts from startOffset through endOffset inclusive are walked, and the loop
        // below clips each one to the window.
        if (endOffset == 0 || endOffset - startOffset <= 50) {//当视频块比较少，直接绘制全部
            videoPlayBacks = timePartStore.getParts();
        } else {
            videoPlayBacks = timePartStore.getParts().subList(startOffset, endOffset + 1);
        }
        for (PlaybackVideoEntity bean : videoPlayBacks) {
            if (bean.getVideoType() == 0) {//类型为0的不绘制
                continue;
            }
            int videoStartClock = bean.getStartClock();
            // Clamping both ends to the window keeps coordinates on screen. Parts lying entirely
            // outside the window end up with a start at or past their end and are skipped.
            videoStartClock = videoStartClock < startTime ? startTime : videoStartClock;
            currentX = (videoStartClock - startTime) * perUnitGap;
            int videoEndClock = bean.getEndClock();
            videoEndClock = videoEndClock > endTime ? endTime : videoEndClock;
            endX = (videoEndClock - startTime) * perUnitGap;
            if (currentX >= endX || currentX > viewWidth) {
                continue;
            }

            // Type 2 goes to the record band and type 1 to the event band. Other types add
            // nothing, and each path is stroked once after the loop.
            if (bean.getVideoType() == 2) {
                recordPath.moveTo(currentX, halfHeight);
                recordPath.lineTo(endX, halfHeight);
            } else if (bean.getVideoType() == 1) {
                eventPath.moveTo(currentX, halfHeight);
                eventPath.lineTo(endX, halfHeight);
            }
        }
        if (!recordPath.isEmpty()) {
            paint.setColor(recordColor);
            canvas.drawPath(recordPath, paint);
        }
        if (!eventPath.isEmpty()) {
            paint.setColor(eventColor);
            canvas.drawPath(eventPath, paint);
        }
    }

    private int lastTouchX, lastTouchY;//上次触摸点坐标
    private int touchDownX;//上次按下坐标
    private boolean dragging;//是否正在拖动
    private boolean flinging;//是否正在滑动
    private boolean notifying;//是否正在通知时间变化

    /**
     * The processor is created on the first call; later calls only swap its listener.
     */
    public void setRulerViewClickListener(TouchProcessor.TouchListener listener) {
        if (rulerClickHandler == null) {
            rulerClickHandler = new TouchProcessor(listener);
            return;
        }
        rulerClickHandler.setListener(listener);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // When scrolling is turned off, events fall through to View's default handling, so no
        // drag, zoom or click processing happens.
        if (!allowScroll) {
            LibLog.i("TimeRuleView", "don't allow scroll");
            return super.onTouchEvent(event);
        }
        // Every event goes to the click handler, the scale detector and the velocity tracker
        // before the switch, including events that the switch later ignores.
        if (rulerClickHandler != null) {
            rulerClickHandler.onTouchEvent(event);
        }
        int index = event.getActionIndex();
        int id = event.getPointerId(index);
        int code = event.getActionMasked();
        int action = event.getAction();
        int count = event.getPointerCount();
        logDebug("onTouchEvent: isScaling=%b, actionIndex=%d, pointerId=%d, actionMasked=%d, action=%d, pointerCount=%d", scaling, index, id, code, action, count);
        int x = (int) event.getX();
        int y = (int) event.getY();
        scaleDetector.onTouchEvent(event);
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        switch (code) {
            case MotionEvent.ACTION_DOWN:
                dragging = false;
                touchDownX = x;
                // A finger landing during a fling stops it where it is and reports that stopped
                // time as final.
                if (!scroller.isFinished()) {
                    scroller.forceFinished(true);
                    flinging = false;
                    if (timeChangedListener != null && getHandler() != null) {
                        getHandler().post(new Runnable() {
                            @Override
                            public void run() {
                                notifying = false;
                                timeChangedListener.onTimeChanged(currentTime,
                                        startTime, endTime, timePartStore.getVideoTypeAt(currentTime), currentTime > baseTime);
                            }
                        });
                    }
                }
                // Both the baseTime capture and onInteractionStart are posted, so baseTime updates
                // on the next message-loop turn rather than at once.
                if (timeChangedListener != null && getHandler() != null) {
                    getHandler().post(() -> {
                        baseTime = currentTime;
                        timeChangedListener.onInteractionStart();
                    });
                }
                handleDoubleTap();
                break;
            case MotionEvent.ACTION_MOVE:
                if (scaling) {
                    break;
                }
                int dx = x - lastTouchX;//水平滑动距离
                // Dragging starts only once the total travel from the down point exceeds the touch
                // slop and this step is more horizontal than vertical. After that, vertical motion
                // is ignored.
                if (!dragging) {//认为滑动只能是水平方向，且方向不变
                    int dy = y - lastTouchY;
                    float moveDelta = Math.abs(x - touchDownX);//总滑动距离
                    if (moveDelta > touchSlop && Math.abs(dx) > Math.abs(dy)) {
                        dragging = true;
                    } else {
                        break;
                    }
                }
                // Moving the finger right (dx > 0) moves time earlier. For example, with dx = -20
                // px, unitGap 10.8 and unitSeconds 6, time advances by 20 / 10.8 × 6 ≈ 11.1, which
                // the cast truncates to 11 seconds.
                currentTime += (int) (-dx / unitGap * unitSeconds);
                // 向右超过允许的最大时间时，停在最大时间
                if (getAllowMaxTime() <= currentTime) {
                    // Only movement toward later times snaps to the limit. Clearing dragging makes
                    // the next move repeat the slop check, which is measured from the original
                    // down point.
                    if (dx < 0) {
                        currentTime = getAllowMaxTime();
                        dragging = false;
                    }
                }
                updateVisibleRange();
                break;
            case MotionEvent.ACTION_UP:
                // A tap or a pinch ends the interaction without a onTimeChanged report.
                if (scaling || !dragging) {
                    if (timeChangedListener != null && getHandler() != null) {
                        getHandler().post(() -> timeChangedListener.onInteractionEnd());
                    }
                    break;
                }
                // Larger units produce proportionally larger velocity numbers: 4 times at levels 7
                // to 10 and 10 times at levels 11 to 13. At zoomed-out levels the same swipe
                // therefore passes the minimum-velocity test more easily and flings across more
                // seconds.
                if (scaleIndex < 7) {
                    velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                } else if (scaleIndex < 11) {
                    velocityTracker.computeCurrentVelocity(4000, maxFlingVelocity);
                } else {
                    velocityTracker.computeCurrentVelocity(10000, maxFlingVelocity);
                }
                int xVelocity = (int) velocityTracker.getXVelocity();//速度为负表示向左
                float dist = Math.abs(touchDownX - event.getX());//滑动过的距离
                if (Math.abs(xVelocity) >= minFlingVelocity && dist > minFlingDistance) {
                    if (!scroller.isFinished()) {
                        scroller.forceFinished(true);
                    }
                    // The Scroller works in timeline seconds: it starts at currentTime, moves
                    // opposite to the finger, and may range from 0 to Integer.MAX_VALUE. A swipe
                    // that is too slow or shorter than 40 dp instead reports the current time at
                    // once.
                    scroller.fling(currentTime, 0, -xVelocity, 0, 0, Integer.MAX_VALUE, 0, 0);
                    flinging = true;
                    invalidate();
                } else if (timeChangedListener != null && getHandler() != null) {
                    getHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            notifying = false;
                            timeChangedListener.onTimeChanged(currentTime,
                                    startTime, endTime, timePartStore.getVideoTypeAt(currentTime), currentTime > baseTime);
                        }
                    });
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                if (timeChangedListener != null && getHandler() != null) {
                    getHandler().post(() -> timeChangedListener.onInteractionEnd());
                }
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                scaling = true;
                dragging = false;
                break;
            case MotionEvent.ACTION_POINTER_UP:
                scaling = false;
                // The finger still down becomes the new reference point for the slop check: index
                // 1 when the lifted pointer was index 0, otherwise index 0.
                touchDownX = (int) event.getX(index == 0 ? 1 : 0);//取另一个点为触摸点
                break;
        }
        // These are stored after every event, so dx in ACTION_MOVE is the change since the
        // previous event, not since the down point.
        lastTouchX = x;
        lastTouchY = y;
        return true;
    }

    @Override
    public void computeScroll() {
        // Each step of a fling sets currentTime from the Scroller. The redraw requested by
        // updateVisibleRange leads to the next computeScroll, and when the Scroller reports it is
        // finished, updateVisibleRange sends the final onTimeChanged.
        if (scroller.computeScrollOffset()) {
            currentTime = scroller.getCurrX();
            if (currentTime >= getAllowMaxTime()) {
                currentTime = getAllowMaxTime();
                scroller.forceFinished(true);
                LibLog.i("TimeRuleView", "auto scroll to allow max time");
            }
            updateVisibleRange();
        }
    }

    public void setCurrentTime(int time) {
        // Setting the same value is a no-op, so no callbacks or redraw follow.
        if (currentTime != time) {
            currentTime = time;
            updateVisibleRange();
        }
    }

    public void setAllowScroll(boolean allowScroll) {
        LibLog.i("TimeRuleView", "setAllowScroll:" + allowScroll);
        this.allowScroll = allowScroll;
    }

    /**
     * 设置当前时间，适配 LimitMaxTimeStrategy
     * @param currentMillisTime 当前毫秒时间戳
     */
    public void setCurrentMillisTime(long currentMillisTime) {
        // NO_LIMIT ignores the given value. LIMIT_CUSTOMIZE_TIME stores plain UTC seconds, while
        // the other two add the zone offset first; for example, 1,000,000 ms at UTC+8 becomes
        // (1,000,000 + 28,800,000) / 1000 = 29,800.
        switch (limitStrategy) {
            case NO_LIMIT:
                break;
            case LIMIT_CUSTOMIZE_TIME:
                setCurrentTime((int) (currentMillisTime / 1000));
                break;
            case LIMIT_TODAY_END_TIME:
            case LIMIT_NO_EXCEED_CURRENT_TIME:
                setCurrentTime((int) ((currentMillisTime + getDeviceZone()) / 1000));
                break;
        }
    }
    public long getCurrentMillisTime() {
        // Multiplying by a long literal avoids int overflow. Any zone offset added when the time
        // was set remains in the result.
        return currentTime * 1000L;
    }

    /**
     * 获取当前秒级时间戳
     */
    public int getCurrentTime() {
        return currentTime;
    }

    public int getEndTime() {
        return (int) endTime;
    }

    /**
     * 获取最大缩放索引
     */
    public int getMaxScaleLevel() {
        return unitSecondsPerLevel.length - 1;
    }

    /**
     * 设置缩放
     */
    public void setScaleLevel(int level) {
        // The level must be between 0 and getMaxScaleLevel(), or the array lookups throw. Unlike
        // applyScale, this uses the level's exact scale with no clamping.
        scaleIndex = level;
        scale = scaleLevels[scaleIndex];
        unitSeconds = unitSecondsPerLevel[scaleIndex];
        unitGap = scale * baseGap * unitSeconds;
        updateVisibleRange();
        logDebug(
                "onScale: mScale=%f, mPerTextCountIndex=%d, mUnitSecond=%d, mUnitGap=%f",
                scale,
                scaleIndex,
                unitSeconds,
                unitGap);
        invalidate();
    }

    public int getScaleLevel() {
        return scaleIndex;
    }

    /**
     * 获取屏幕上可显示的总时间
     */
    public int getScreenWidthTotalTime() {
        //由单位间距转换为秒度量的间距
        float unitScale = unitGap / unitSeconds;
        //由像素宽度换算为秒度量的宽度，即屏幕可显示的秒数
        int showSeconds = (int) (halfWidth / unitScale);
        // This uses the same arithmetic as updateVisibleRange, so after an update it equals
        // endTime - startTime; the earlier example gives 300 × 2 = 600 seconds.
        return showSeconds * 2;
    }

    public int getStartTime() {
        return startTime;
    }

    /**
     * 获取当前时刻的视频类型
     */
    public int getVideoType() {
        // This returns 2 when no part covers currentTime, including when the list is empty.
        return timePartStore.getVideoTypeAt(currentTime);
    }

    public List<PlaybackVideoEntity> getTimePartList() {
        // This returns the stored list itself, so changes made through it affect what is drawn.
        return timePartStore.getParts();
    }

    /**
     * 设置日历视频记录
     */
    public void setTimePartList(List<PlaybackVideoEntity> videoPlayBacks) {
        RaltaraLogUtils.i("TimeRuleView", "setTimePartList" + (videoPlayBacks == null ? 0 : videoPlayBacks.size()));
        // A non-null list is stored as given, not copied; null empties whatever list is currently
        // stored.
        timePartStore.setParts(videoPlayBacks);
        invalidate();
    }

    private int lastNotifiedTime;//最近一次通知时间

    /**
     * Holds the playback segments for drawing and type lookups; findPartIndex only gives
     * meaningful indices when the parts are in ascending time order.
     */
    private static class TimePartStore {

        private List<PlaybackVideoEntity> parts = new ArrayList<>();//设备回放数据

        private int getVideoTypeAt(int time) {
            for (PlaybackVideoEntity bean : parts) {
                // Start is exclusive and end is inclusive here, unlike findPartIndex, which uses
                // an inclusive start and an exclusive end. The first matching part wins.
                if (time > bean.getStartClock() && time <= bean.getEndClock()) {
                    return bean.getVideoType();
                }
            }
            return 2;
        }

        private void setParts(List<PlaybackVideoEntity> videoPlayBacks) {
            if (videoPlayBacks == null) {
                // This clears the stored list in place, so if that list came from an earlier
                // setParts call, the caller's own list is emptied too.
                parts.clear();
                return;
            }
            parts = videoPlayBacks;
        }

        private List<PlaybackVideoEntity> getParts() {
            return parts;
        }

        /**
         * 使用二分查找找到时间所在视频块的下标
         *
         * @param time 时间
         * @return 下标
         */
        private int findPartIndex(int time) {
            // Returns -1 for an empty list or a null middle entry, 0 for times before the first
            // part, and the last index for times after the last part. Otherwise it returns the
            // part containing the time, or the following part when the time falls in a gap.
            if (parts.size() == 0) {
                return -1;
            }

            if (parts.get(0).getStartClock() > time) {
                return 0;
            }

            if (parts.get(parts.size() - 1).getEndClock() < time) {
                return parts.size() - 1;
            }

            int startIndex = 0;
            int endIndex = parts.size() - 1;
            // The loop narrows to two adjacent indices. With a single part, both indices are 0,
            // and the startIndex >= endIndex branch returns it. For example, with parts [0,100),
            // [200,300) and [400,500), time 250 returns 1, while time 150 narrows to indices 0 and
            // 1, misses part 0, and returns 1.
            while (endIndex - startIndex != 1) {
                int middleIndex = (startIndex + endIndex) / 2;
                PlaybackVideoEntity playBack = parts.get(middleIndex);
                if (playBack == null) {
                    return -1;
                }
                if (time >= playBack.getStartClock() && time < playBack.getEndClock()) { //在时间片内的情况
                    return middleIndex;
                } else if (startIndex >= endIndex) {
                    return middleIndex;
                } else if (time >= playBack.getEndClock()) { // 在后时间片的情况
                    startIndex = middleIndex;
                } else {
                    // 在前时间片的情况下(此时时间处于两时间片中间, 由于上面几种情况均已排除, 所以应该处于两时间片中间)
                    endIndex = middleIndex;
                }
            }

            PlaybackVideoEntity playBack = parts.get(startIndex);
            if (time >= playBack.getStartClock() && time < playBack.getEndClock()) { //在时间片内的情况
                return startIndex;
            }
            return endIndex;
        }
    }

    public Boolean isPastBaseTime() {
        return currentTime > baseTime;
    }

    //时间改变监听
    public interface OnTimeChangedListener {
        /**
         * Sent through the view's handler when a drag ends without a fling, when a fling finishes,
         * or when a fling is stopped by a new touch.
         */
        void onTimeChanged(int currentTime, int startTime, int endTime, int videoType, boolean pastBaseTime);

        /**
         * 时间滚动过程中回调
         *
         * @param currentTime 当前滚动中的时间
         * @param dayDiff     当前时间与上一个时间间隔天数
         */
        void onTimeScrolled(int currentTime, int dayDiff);

        /**
         * 操作时间轴开始回调
         */
        void onInteractionStart();

        /**
         * 操作时间轴结束回调
         */
        void onInteractionEnd();
    }

    public void setOnTimeChangedListener(OnTimeChangedListener listener) {
        timeChangedListener = listener;
    }

    private OnTimeChangedListener timeChangedListener;

    public void setLimitMaxTimeStrategy(LimitMaxTimeStrategy limitStrategy) {
        this.limitStrategy = limitStrategy;
    }
    /**
     * The limit is recomputed from the wall clock on every call, so it advances while the view is
     * shown. NO_LIMIT returns Integer.MAX_VALUE, so the drag snap only triggers at that value, and
     * LIMIT_CUSTOMIZE_TIME returns 0 until setAllowMaxTime is called.
     */
    public int getAllowMaxTime() {
        int allowMaxTime;
        switch (limitStrategy) {
            case LIMIT_TODAY_END_TIME:
                allowMaxTime = ((int) (
                        (TimeTools.Companion.getTodayEnd(System.currentTimeMillis()) + getDeviceZone()) / 1000));
                break;
            case LIMIT_NO_EXCEED_CURRENT_TIME:
                allowMaxTime = ((int) ((System.currentTimeMillis() + getDeviceZone()) / 1000));
                break;
            case LIMIT_CUSTOMIZE_TIME:
                allowMaxTime = limitStrategy.allowMaxTime;
                break;
            default:
            case NO_LIMIT:
                allowMaxTime = Integer.MAX_VALUE;
                break;
        }
        return allowMaxTime;
    }

    public TimeRuleView(Context context) {
        this(context, null);
    }

    public TimeRuleView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TimeRuleView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The attributes must come first, because initPaints copies textSize and textColor into
        // the text paint, and textHalfWidth then measures "00:00" with that paint, which has the
        // shape of every label formatTime produces.
        initAttributes(context, attrs);
        initPaints(context);
        initScaleDetector(context);
        textHalfWidth = textPaint.measureText("00:00") * 0.5f;
        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
    }

    private void initAttributes(Context context, AttributeSet attrs) {
        // The two branches differ only in background and text color. The tick lengths set here are
        // replaced in onMeasure, which derives them from the view height.
        if (AppBasics.Companion.isDarkMode()) {
            tickColor = Color.parseColor("#FF9CA5AE");
            backgroundColor = Color.parseColor("#303030");
            recordColor = Color.parseColor("#19007dff");
            eventColor = Color.parseColor("#4cff984f");
            tickStrokeWidth = dpToPx(0.5f);
            minorTickLength = dpToPx(5f);
            majorTickLength = dpToPx(10f);
            textColor = Color.parseColor("#FF9CA5AE");
            textSize = spToPx(10);
            textBottomGap = dpToPx(5);
            indicatorStrokeWidth = dpToPx(2f);
            indicatorColor = Color.parseColor("#FF007DFF");
        } else {
            tickColor = Color.parseColor("#FF9CA5AE");
            backgroundColor = Color.parseColor("#ffffff");
            recordColor = Color.parseColor("#19007dff");
            eventColor = Color.parseColor("#4cff984f");
            tickStrokeWidth = dpToPx(0.5f);
            minorTickLength = dpToPx(5f);
            majorTickLength = dpToPx(10f);
            textColor = ContextCompat.getColor(context, R.color.time_rule_text_color);
            textSize = spToPx(10);
            textBottomGap = dpToPx(5);
            indicatorStrokeWidth = dpToPx(2f);
            indicatorColor = Color.parseColor("#FF007DFF");
        }
    }

    private void initScaleDetector(Context context) {
        scaleListener = new ScaleListener(this);
        scaleDetector = new ScaleGestureDetector(context, scaleListener);
        int scaledTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // Reflection sets the detector's private minimum-span field to the touch slop, so a pinch
        // with fingers closer together can start scaling. If the field is missing or inaccessible,
        // the stack trace is printed and the detector keeps its default.
        try {
            Field mMinSpan = ScaleGestureDetector.class.getDeclaredField("mMinSpan");
            mMinSpan.setAccessible(true);
            mMinSpan.set(scaleDetector, scaledTouchSlop);
            mMinSpan.setAccessible(false);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    private void initPaints(Context context) {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        recordPath = new Path();
        eventPath = new Path();
        textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setTextSize(textSize);
        textPaint.setColor(textColor);
        // The Scroller and the part store are created here, so onDraw and onTouchEvent can use
        // them once the constructor returns.
        scroller = new Scroller(context);
        timePartStore = new TimePartStore();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Order matters: the segment bands are drawn over the ticks, and the indicator goes last
        // so it stays on top.
        canvas.drawColor(backgroundColor);
        drawTicks(canvas);//绘制时间刻度
        drawVideoSegments(canvas);//绘制录像块
        drawIndicator(canvas);//绘制中间指示器
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        viewWidth = MeasureSpec.getSize(widthMeasureSpec);
        viewHeight = MeasureSpec.getSize(heightMeasureSpec);
        // Under AT_MOST, as with wrap_content, the height becomes a fixed 50 dp instead of the
        // offered size.
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST) {
            viewHeight = dpToPx(50);
        }
        halfWidth = viewWidth >> 1;
        setMeasuredDimension(viewWidth, viewHeight);
        // Tick lengths follow the height. For example, a 150 px view gets 25 px short ticks and 50
        // px long ticks; the division is integer, so the remainder of heights not divisible by 6
        // is dropped.
        minorTickLength = (float) (viewHeight / 6);
        majorTickLength = minorTickLength * 2;
        // A time still at 0 is seeded with the current local-shifted time, so an unconfigured
        // ruler opens at now.
        if (currentTime == 0) {
            currentTime = (int) ((System.currentTimeMillis() + TimeZone.getDefault().getRawOffset()) / 1000);
        }
        updateVisibleRange();
    }
}
