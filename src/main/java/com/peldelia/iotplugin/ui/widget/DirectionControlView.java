/*
 * Draws a round four-way control pad and turns touches into direction presses for a
 * DirectionListener, numbered 0 up, 1 right, 2 down and 3 left, with -1 meaning none. onMeasure
 * fixes the square size, the centre and both radii. onDraw uses those values to paint the disc, a
 * shaded quarter ring for the held direction, four dots and the inner ring. A touch-down schedules
 * the press on a Handler 80 ms later, so the direction comes from where the finger is at that
 * moment. Lifting, sliding sideways past the touch slop, or a cancel removes that pending press.
 */
package com.peldelia.iotplugin.ui.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RadialGradient;
import android.graphics.RectF;
import android.graphics.Shader;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.raltara.diplibrary.R;
import com.raltara.loglibs.RaltaraLogUtils;
import com.fenrevo.iotvideo.utils.LogUtils;

import java.lang.ref.WeakReference;

public class DirectionControlView extends View {
    /**
     * onMeasure recomputes both radii from the measured size, so the dp start value of innerRadius
     * matters only before the first measure.
     */
    private int innerRadius = dpToPx(16f), outerRadius;
    /**
     * Together with arrowSize, this sets how far each dot sits from the view's top edge before
     * rotation, independent of the measured size.
     */
    private int dotOffset = dpToPx(20f);
    private int arrowSize = dpToPx(8f);
    private int dotStrokeWidth = dpToPx(4.35f);
    int arrowColor, ringColor;
    private Path arrowPath;
    private RectF arcBounds, circleBounds;
    private Paint paint;
    private float centerY, centerX;

    int backgroundColor, pressedColor;
    private DirectionListener listener;

    /**
     * Holds -1 or a value from getDirectionAt; onDraw shades only the sector whose loop index
     * equals it.
     */
    private int pressedDirection = -1;
    /**
     * When positive, this is the gap between the disc edge and the view edge, replacing the fixed
     * radius ratio in onMeasure.
     */
    int ringInset = 0;
    /**
     * Chooses the darker of the two pressed gradients in drawArrow.
     */
    private boolean useGradient = false;
    /**
     * Holds the latest pointer position, written on every touch event, so the delayed press reads
     * where the finger is when it fires rather than where it went down.
     */
    private float touchX, touchY;
    private int touchSlop = 0;//最小滑动距离
    /**
     * Only the horizontal travel from this point is compared against touchSlop.
     */
    private float downX = 0;

    public DirectionControlView(Context context) {
        this(context, null);
    }

    /**
     * readAttributes calls obtainStyledAttributes on this.context, so the field must be assigned
     * before that call.
     */
    public DirectionControlView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        readAttributes(attrs);
        touchEnabled = true;
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    private Context context;
    private DirectionHandler handler = null;

    /**
     * Holds the view only through a weak reference and handles messages with the default
     * behaviour. It is built with the implicit no-argument Handler constructor, so posted
     * runnables run on the looper of the thread that constructed the view.
     */
    @SuppressLint("HandlerLeak")    private static class DirectionHandler extends Handler {
        private WeakReference<DirectionControlView> reference;

        public DirectionHandler(DirectionControlView controlView) {
            reference = new WeakReference<>(controlView);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
        }
    }

    /**
     * Becomes true only once the delayed press has run. ACTION_UP reports a release only in that
     * case, so a tap shorter than 80 ms produces neither onPress nor onRelease.
     */
    private boolean pressing = false;

    /**
     * Reads colours, the gradient flag and the ring inset from the styleable by index, falling
     * back to the defaults shown when an attribute is absent. It takes minSize from the dp_150
     * dimension and creates the one paint, the rects and the path that every onDraw reuses.
     */
    private void readAttributes(AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, com.peldelia.iotplugin.R.styleable.DirectionControlViewAttr);
        minSize = context.getResources().getDimensionPixelOffset(R.dimen.dp_150);
        arrowColor = typedArray.getColor(2, Color.GRAY);
        typedArray.getColor(6, 0x5ef9b572);
        typedArray.getColor(5, 0xffff7f00);
        ringColor = typedArray.getColor(7, 0x808a8a8a);
        backgroundColor = typedArray.getColor(1, 0xfff2f1f2);
        pressedColor = typedArray.getColor(0, 0xfff2f1f2);
        useGradient = typedArray.getBoolean(4, false);
        ringInset = typedArray.getDimensionPixelSize(3, 0);
        typedArray.recycle();
        handler = new DirectionHandler(this);
        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStrokeCap(Paint.Cap.ROUND);
        arcBounds = new RectF();
        circleBounds = new RectF();
        arrowPath = new Path();
    }

    private int minSize = 0;

    /**
     * Only the height mode picks the rule. AT_MOST and UNSPECIFIED give minSize; EXACTLY gives the
     * smaller of the two sizes after each is raised to minSize. For size 300 with no inset:
     * outerRadius = (int)(300 × 0.46666667) = 140 and innerRadius = (int)(140 × 0.3888889) = 54.
     * With ringInset 10: 300/2 − 10 = 140.
     */
    @Override    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int mode = MeasureSpec.getMode(heightMeasureSpec);
        int mw = Math.max(MeasureSpec.getSize(widthMeasureSpec), minSize);
        int mh = Math.max(MeasureSpec.getSize(heightMeasureSpec), minSize);
        int size = 0;
        switch (mode) {
            case MeasureSpec.AT_MOST:
            case MeasureSpec.UNSPECIFIED:
                size = minSize;
                break;
            case MeasureSpec.EXACTLY:
                size = Math.min(mw, mh);
                break;
        }
        setMeasuredDimension(size, size);
        if (ringInset <= 0) {
            outerRadius = (int) (size * 0.46666667f);
        } else {
            outerRadius = (int) (size / 2f - ringInset);
        }
        innerRadius = (int) (outerRadius * 0.3888889f);
        // This uses integer division, so size 301 puts the centre at 150.
        centerX = size / 2;
        centerY = size / 2;
        circleBounds.set(centerX - outerRadius, centerY - outerRadius, centerX + outerRadius, centerY + outerRadius);
    }

    @Override    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(backgroundColor);
        canvas.drawCircle(centerX, centerY, outerRadius, paint);
        canvas.save();
        // drawArrow always draws the quarter ring from 270° to 360° (top to right). Turning the
        // canvas −45° first centres that quarter on straight up. Each later 90° turn moves it
        // clockwise, so loop index i matches the direction numbers from getDirectionAt.
        canvas.rotate(-45, centerX, centerY);
        for (int i = 0; i < 4; i++) {
            if (pressedDirection == i) {
                drawArrow(canvas, true);
            }
            canvas.rotate(90, centerX, centerY);
        }
        canvas.restore();
        canvas.save();
        // Each pass draws the dot near the top edge and then turns the canvas 90°, giving one dot
        // at the top, the right, the bottom and the left.
        for (int i = 0; i < 4; i++) {
            drawDot(canvas, arrowColor);
            canvas.rotate(90, centerX, centerY);
        }
        canvas.restore();
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(ringColor);
        // dpToPx truncates, so at a density below 2 this becomes 0, which Paint draws as a
        // one-pixel hairline.
        int strokeWidth = dpToPx(0.5f);
        paint.setStrokeWidth(strokeWidth);
        canvas.drawCircle(centerX, centerY, innerRadius, paint);
    }

    /**
     * Clears the highlight without calling the listener.
     */
    public void resetDirection() {
        pressedDirection = -1;
        invalidate();
    }

    /**
     * The comparison is strict, so a touch exactly on the outer edge counts as outside.
     */
    private boolean isInsideCircle(float x, float y) {
        return Math.sqrt(Math.pow(x - centerX, 2) + Math.pow(y - centerY, 2)) < outerRadius;
    }

    /**
     * Builds an annular quarter ring. The outer arc runs clockwise from 270° to 360°, a line goes
     * in to the inner radius on the right, the inner arc runs back to 270°, and close joins the
     * ends. The radial gradient stops at 10%, 70% and 100% of outerRadius get increasing opacity
     * toward the rim.
     */
    private void drawArrow(Canvas canvas, boolean pressed) {
        arrowPath.reset();
        arcBounds.set(centerX - outerRadius, centerY - outerRadius, centerX + outerRadius, centerY + outerRadius);
        arrowPath.addArc(arcBounds, 270, 90);
        arrowPath.lineTo(centerX + innerRadius, centerY);
        arcBounds.set(centerX - innerRadius, centerY - innerRadius, centerX + innerRadius, centerY + innerRadius);
        arrowPath.arcTo(arcBounds, 360, -90);
        arrowPath.close();
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth(1.0f);
        if (pressed) {
            RadialGradient radialGradient2;
            if (useGradient) {
                radialGradient2 = new RadialGradient(centerX, centerY, outerRadius,
                        new int[]{0x1f003d7c, 0x7f003d7c, 0xff003d7c}, new float[]{0.1f, 0.7f, 1.0f},
                        Shader.TileMode.MIRROR);
            } else {
                radialGradient2 = new RadialGradient(centerX, centerY, outerRadius,
                        new int[]{0x1f609de1, 0x4c609de1, 0x7f609de1}, new float[]{0.1f, 0.7f, 1.0f},
                        Shader.TileMode.MIRROR);
            }
            paint.setShader(radialGradient2);
        } else {
            paint.setColor(pressedColor);
        }
        canvas.drawPath(arrowPath, paint);
        // The shader is removed so the later dot and ring drawing use plain colours.
        paint.setShader(null);
    }

    /**
     * With the ROUND cap, drawPoint paints a round dot whose diameter equals dotStrokeWidth. Its y
     * of arrowSize × 0.866 / 2 + dotOffset is about 3.46 dp + 20 dp = 23.46 dp from the top.
     */
    private void drawDot(Canvas canvas, int dotColor) {
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth(dotStrokeWidth);
        paint.setColor(dotColor);
        canvas.drawPoint(centerX, arrowSize * 0.866f / 2 + dotOffset, paint);
    }

    /**
     * The direction is found from the angle off the horizontal axis. Worked example with the
     * centre at (150,150): a touch at (200,170) gives a ratio of 0.4, atan ≈ 21.8°, and x greater
     * than the centre, so 1 (right). A touch at (150,40) divides −110 by 0 as a float, giving
     * −Infinity; atan gives −90°, its absolute value is 90°, and y is above the centre, so 0 (up).
     * A touch exactly on the horizontal axis gives 0° and returns -1, as does the exact centre,
     * where 0/0 is NaN.
     */
    private int getDirectionAt(float x, float y) {
        if (!isInsideCircle(x, y)) return -1;
        double radio = (y - centerY) / (x - centerX);
        double theta = Math.toDegrees(Math.atan(radio));
        theta = Math.abs(theta);
        if (theta > 0 && theta <= 45) {
            return x > centerX ? 1 : 3;
        }
        if (theta > 45 && theta <= 90) {
            return y > centerY ? 2 : 0;
        }
        return -1;
    }

    @SuppressLint("ClickableViewAccessibility")    @Override    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        touchX = event.getX();
        touchY = event.getY();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // The down is still consumed while disabled, so the later ACTION_UP arrives; with
                // pressing false, that up does nothing.
                if (!touchEnabled) return true;
                downX = event.getX();
                // Sets pressedDirection, notifies the listener and redraws 80 ms after the down,
                // using touchX and touchY as they are at that point.
                handler.postDelayed(() -> {
                    pressedDirection = getDirectionAt(touchX, touchY);
                    if (listener != null && touchEnabled) {
                        LogUtils.i("DirectionControlView", "touch down");
                        listener.onPress(pressedDirection, (int) touchX, (int) touchY);
                    }
                    postInvalidate();
                    pressing = true;
                }, 80);
                return true;
            case MotionEvent.ACTION_UP:
                // Drops a press that has not fired yet, which together with the pressing check
                // turns a short tap into no event at all.
                handler.removeCallbacksAndMessages(null);
                if (pressing) {
                    pressing = false;
                    if (listener != null && touchEnabled) {
                        listener.onRelease(pressedDirection, (int) touchX, (int) touchY);
                    }
                    pressedDirection = -1;
                    postInvalidate();
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                float currentX = event.getX();
                // Only sideways movement beyond the touch slop cancels a pending press. Vertical
                // movement, or movement after the press has fired, changes nothing.
                if (Math.abs(downX - currentX) > touchSlop) {
                    handler.removeCallbacksAndMessages(null);
                }
                break;
            // onCancel is sent even if the delayed press never fired, and resetDirection then
            // clears any highlight.
            case MotionEvent.ACTION_CANCEL:
                handler.removeCallbacksAndMessages(null);
                pressing = false;
                if (listener != null && touchEnabled) {
                    listener.onCancel();
                }
                resetDirection();
                break;
        }
        RaltaraLogUtils.i("DirectionControlView", "action = " + action);
        // MOVE and CANCEL fall through here to View's own handling; DOWN and UP have already
        // returned true.
        return super.onTouchEvent(event);
    }

    /**
     * Uses the system display metrics rather than the view's context and truncates toward zero.
     */
    private int dpToPx(float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, Resources.getSystem().getDisplayMetrics());
    }

    public void setOnDirectionPressListener(DirectionListener l) {
        listener = l;
    }

    private boolean touchEnabled;

    /**
     * When false, new downs are ignored and no listener calls are made. A press that has already
     * fired still updates pressedDirection and the drawing.
     */
    public void setTouchEnable(boolean enabled) {
        touchEnabled = enabled;
    }

    /**
     * dir is the getDirectionAt result at the moment of the press, so it can be -1 for a touch
     * outside the disc or on the horizontal axis. x and y are the truncated view coordinates at
     * that moment.
     */
    public interface DirectionListener {        void onPress(int dir, int x, int y);        void onRelease(int dir, int x, int y);        void onCancel();    }}
