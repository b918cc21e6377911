/*
 * Vertical wheel picker that draws a list of strings around a highlighted centre item with a unit
 * label, and reports the item it settles on. Dragging adds to scrollOffset. Each time the offset
 * passes half a row (2.8 × itemHeight), the selection steps one row and the offset is pulled back
 * by a row; the step either moves selectedIndex or, in loop mode, rotates the items list while
 * selectedIndex stays put. On release, a TimerTask ticks every 10 ms and messages scrollHandler,
 * which eases the offset back to zero and then calls the listener. The timer is cancelled on
 * detach and recreated on attach.
 */
package com.peldelia.iotplugin.ui.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.peldelia.iotplugin.R;
import com.peldelia.iotplugin.tools.DimensTools;
import com.peldelia.iotplugin.tools.VibratorTools;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class PickView extends View {

    /**
     * Runs on the thread that constructed the view and moves scrollOffset 10 px toward zero per
     * tick. For example, 25 becomes 15, then 5, and once below 10 it snaps to 0. The listener is
     * called only while a scroll task exists, so the final snap notifies once and later ticks do
     * not.
     */
    Handler scrollHandler = new Handler() {
        @Override        public void handleMessage(Message msg) {
            if (Math.abs(scrollOffset) < 10) {
                scrollOffset = 0;
                if (scrollTask != null) {
                    scrollTask.cancel();
                    scrollTask = null;
                    notifySelected();
                }
            } else {
                scrollOffset = scrollOffset - scrollOffset / Math.abs(scrollOffset) * 10;
            }
            invalidate();
        }
    };

    /**
     * Set by the first onMeasure; onDraw skips drawing until then because it needs the view size.
     */
    private boolean ready = false;
    private List<String> items;
    private Paint textPaint;
    private Paint itemPaint;
    /**
     * One row step in the drawing and the drag thresholds is 2.8 × this value.
     */
    private float itemHeight = DimensTools.Companion.sp2px(getContext(), 16);
    private boolean loop = true;
    private Timer timer;
    private String unit;
    private float scrollOffset = 0;
    private ScrollTask scrollTask;
    /**
     * The alpha byte is zero; drawItem replaces the colour and sets alpha 255 before each draw.
     */
    private int itemColor = 0x666666;


    public PickView(Context context) {
        super(context);
        this.context = context;
        initPaints();
    }

    /**
     * When false, dispatchTouchEvent returns false without dispatching, so onTouchEvent never sees
     * the gesture.
     */
    private boolean scrollEnabled = true;
    private Context context;

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        return scrollEnabled && super.dispatchTouchEvent(event);
    }

    private void initPaints() {
        // Without a unit from the styleable (always the case with the one-argument constructor),
        // the hour string is used.
        if (TextUtils.isEmpty(unit)) {
            unit = context.getResources().getString(R.string.hour);
        }
        timer = new Timer();
        items = new ArrayList<>();
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setColor(this.getResources().getColor(R.color.pick_view_text_color));
        itemPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        itemPaint.setStyle(Paint.Style.FILL);
        itemPaint.setTextAlign(Paint.Align.CENTER);
        itemPaint.setColor(itemColor);
    }

    /**
     * In loop mode this indexes the rotated list, so it is a row position rather than the item's
     * place in the list given to setData.
     */
    public int getmCurrentSelected() {
        return selectedIndex;
    }

    private OnItemSelectListener selectListener;
    private int selectedIndex;

    public PickView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        TypedArray array = getContext().obtainStyledAttributes(attrs, R.styleable.PickView);
        // getString yields null when the attribute is absent; initPaints then substitutes the
        // default.
        unit = array.getString(0);
        array.recycle();

        initPaints();
    }

    /**
     * The selected item is drawn at the vertical centre plus scrollOffset. Subtracting the average
     * of the font's top and bottom from y centres the glyphs on that point. Every other item is
     * then drawn above and below until the list ends, including rows that fall outside the view.
     */
    private void drawItems(Canvas canvas) {
        float x = (float) (viewWidth / 2.0);
        float y = (float) (viewHeight / 2.0 + scrollOffset);
        Paint.FontMetricsInt fontMetrics = textPaint.getFontMetricsInt();
        float baseline = (float) (y - (fontMetrics.bottom / 2.0 + fontMetrics.top / 2.0));
        textPaint.setColor(ContextCompat.getColor(getContext(), R.color.highlight_blue));
        textPaint.setTextSize(DimensTools.Companion.sp2px(context, 20));
        canvas.drawText(items.get(selectedIndex) + " " + unit, x, baseline, textPaint);
        for (int i = 1; selectedIndex - i >= 0; i++) {
            drawItem(canvas, i, -1);
        }
        for (int i = 1; selectedIndex + i < items.size(); i++) {
            drawItem(canvas, i, 1);
        }
    }

    /**
     * Because dir is ±1, y works out to viewHeight/2 + dir × 2.8 × itemHeight × offset +
     * scrollOffset, so every row shifts with the drag by the same amount. For example, with
     * itemHeight 48 and scrollOffset 30, the row two above the centre sits at viewHeight/2 − 268.8
     * + 30.
     */
    private void drawItem(Canvas canvas, int offset, int dir) {
        // Rows one and three away from the centre use the near colour at 16 sp; every other
        // distance uses the far colour at 14 sp.
        if (offset == 1 || offset == 3) {
            itemPaint.setColor(ContextCompat.getColor(getContext(), R.color.pick_view_near_text_color));
            itemPaint.setTextSize(DimensTools.Companion.sp2px(context, 16));
        } else {
            itemPaint.setColor(ContextCompat.getColor(getContext(), R.color.pick_view_far_text_color));
            itemPaint.setTextSize(DimensTools.Companion.sp2px(context, 14));
        }
        float distance = itemHeight * 2.8f * offset + dir * scrollOffset;

        // Applied after setColor because setting the colour also replaces the alpha.
        itemPaint.setAlpha(255);

        float y = (float) (viewHeight / 2.0 + dir * distance);
        Paint.FontMetricsInt fontMetrics = itemPaint.getFontMetricsInt();
        float baseline = (float) (y - (fontMetrics.bottom / 2.0 + fontMetrics.top / 2.0));
        canvas.drawText(items.get(selectedIndex + dir * offset), (float) (viewWidth / 2.0), baseline, itemPaint);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (ready) {
            drawItems(canvas);
        }
    }

    private int viewWidth;
    private int viewHeight;

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int mode = MeasureSpec.getMode(heightMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // With an unspecified height, the view asks for a height of 1.2 × its width.
        if (mode == MeasureSpec.UNSPECIFIED) {
            setMeasuredDimension(widthMeasureSpec, (int) (width * 1.2F));
        }
        viewHeight = getMeasuredHeight();
        viewWidth = getMeasuredWidth();
        ready = true;
        invalidate();
    }

    private float lastTouchY;

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startDrag(event);
                break;
            case MotionEvent.ACTION_MOVE:
                // Adds only the movement since the previous event, because lastTouchY is reset
                // after every move.
                scrollOffset += (event.getY() - lastTouchY);
                // With itemHeight 48 px, one row is 134.4 px and the threshold is 67.2 px.
                if (scrollOffset > (2.8f * itemHeight) / 2) {
                    // At the first item without looping, the offset is not pulled back and keeps
                    // growing with the drag; the easing after release brings it back to zero.
                    if (!loop && selectedIndex == 0) {
                        lastTouchY = event.getY();
                        invalidate();
                        break;
                    }
                    if (!loop) {
                        selectedIndex--;
                    }
                    // In loop mode, moving the last item to the front makes the item at
                    // selectedIndex become the previous one; without looping this does nothing and
                    // the index change above does the work.
                    wrapToPrevious();
                    // Subtracting a row keeps the drawing continuous. For example, an offset of 70
                    // becomes 70 − 134.4 = −64.4, so the new centre item appears where the old
                    // neighbour was.
                    scrollOffset -= 2.8f * itemHeight;
                    // Vibrates once per row crossed.
                    VibratorTools.INSTANCE.onceVibrate(context);
                } else if (scrollOffset < ( -2.8f * itemHeight) / 2) {                    if (!loop && selectedIndex == items.size() - 1) {
                        lastTouchY = event.getY();
                        invalidate();
                        break;
                    }
                    if (!loop) {
                        selectedIndex++;
                    }
                    wrapToNext();

                    scrollOffset += 2.8f * itemHeight;
                    VibratorTools.INSTANCE.onceVibrate(context);
                }
                lastTouchY = event.getY();
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
                startFling(event);
                break;
            default:
                break;
        }

        return true;
    }

    /**
     * Stops any easing so the finger takes over from the current offset.
     */
    private void startDrag(MotionEvent event) {
        if (scrollTask != null) {
            scrollTask.cancel();
            scrollTask = null;
        }
        lastTouchY = event.getY();
    }

    /**
     * If there was no net movement, no task is started and the listener is not called.
     */
    private void startFling(MotionEvent event) {
        if (Math.abs(scrollOffset) < 0.0001) {
            scrollOffset = 0;
            return;
        }
        if (scrollTask != null) {
            scrollTask.cancel();
            scrollTask = null;
        }
        scrollTask = new ScrollTask(scrollHandler);
        // The first tick runs at once, then one every 10 ms until scrollHandler cancels the task.
        timer.schedule(scrollTask, 0, 10);
    }

    /**
     * Starts easing whatever the offset is, creating a timer if a detach has cleared it.
     */
    public void startSmoothScroll() {
        if (scrollTask != null) {
            scrollTask.cancel();
            scrollTask = null;
        }
        scrollTask = new ScrollTask(scrollHandler);
        if (timer == null) {
            timer = new Timer();
        }
        timer.schedule(scrollTask, 0, 10);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (timer == null) {
            timer = new Timer();
        }
        // A detach cancels the timer together with its tasks but leaves scrollTask set, so an
        // easing that was cut off is restarted here.
        if (scrollTask != null) {
            startSmoothScroll();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (timer != null) {
            // A cancelled Timer cannot schedule again, so it is dropped and later code creates a
            // new one.
            timer.cancel();
            timer = null;
        }
    }

    /**
     * Rotates left by one, for example [a,b,c] becomes [b,c,a], so the item after the centre moves
     * into selectedIndex.
     */
    private void wrapToNext() {
        if (loop) {
            String first = items.get(0);
            items.remove(0);
            items.add(first);
        }
    }

    private void wrapToPrevious() {
        if (loop) {
            String last = items.get(items.size() - 1);
            items.remove(items.size() - 1);
            items.add(0, last);
        }
    }

    public void setTextMode(int textMode) {
    }

    /**
     * run executes on the timer thread and only sends a message, so all changes to scrollOffset
     * happen on the handler's thread.
     */
    class ScrollTask extends TimerTask {
        Handler handler;

        public ScrollTask(Handler handler) {
            this.handler = handler;
        }

        @Override        public void run() {
            handler.sendMessage(handler.obtainMessage());
        }
    }

    public void setCanScroll(boolean enable) {
        scrollEnabled = enable;
    }

    /**
     * Stores the caller's list itself, which loop mode later reorders. The starting selection is a
     * quarter of the way in, for example index 6 for 24 items.
     */
    public void setData(List<String> data) {
        items = data;
        selectedIndex = data.size() / 4;
        invalidate();
    }

    public void setIsLoop(boolean isLoop) {
        loop = isLoop;
    }

    public void setOnSelectListener(OnItemSelectListener listener) {
        selectListener = listener;
    }

    private void notifySelected() {
        if (selectListener != null) {
            selectListener.onSelect(selectedIndex, items.get(selectedIndex));
        }
    }

    /**
     * In loop mode, the list is rotated so the chosen item lands at size/2. For example, with 24
     * items and index 3, itemIndex = 12 − 3 = 9, so nine wrapToPrevious calls move that item to
     * position 12 and selectedIndex becomes 12.
     */
    public void setSelected(int index) {
        selectedIndex = index;
        if (loop) {
            int itemIndex = items.size() / 2 - selectedIndex;
            if (itemIndex < 0) {
                for (int i = 0; i < -itemIndex; i++) {
                    wrapToNext();
                    selectedIndex--;
                }
            } else if (itemIndex > 0) {
                for (int i = 0; i < itemIndex; i++) {
                    wrapToPrevious();
                    selectedIndex++;
                }
            }
        }
        invalidate();
    }

    /**
     * Selects the first item equal to the string; with no match, the selection is unchanged.
     */
    public void setSelected(String selected) {
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).equals(selected)) {
                setSelected(i);
                break;
            }
        }
    }

    public interface OnItemSelectListener {
        /**
         * index is a position in the current, possibly rotated, list; item is the string shown at
         * the centre.
         */
        void onSelect(int index, String item);    }
}
