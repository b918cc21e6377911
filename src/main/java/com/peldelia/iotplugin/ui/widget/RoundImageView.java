/*
 * Image view that clips its drawing to a rectangle with rounded corners sized by the dp_5
 * dimension. onLayout stores the current size, and onDraw builds the outline from it before
 * letting the image view draw inside the clip.
 */
package com.peldelia.iotplugin.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import com.raltara.diplibrary.R;

public class RoundImageView extends androidx.appcompat.widget.AppCompatImageView {
    private Path clipPath;
    private Context context;

    public RoundImageView(Context context) {
        this(context, null);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // The whole view is rendered into a software layer, where the path clip in onDraw is
        // applied.
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        clipPath = new Path();
    }

    float viewWidth;
    float viewHeight;

    @Override    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // onDraw uses these cached values, so the outline follows the size from the latest layout.
        viewWidth = getWidth();
        viewHeight = getHeight();
    }

    @Override    protected void onDraw(Canvas canvas) {
        // The radius is read from resources on every draw.
        int radius = context.getResources().getDimensionPixelSize(R.dimen.dp_5);
        float radiusF = radius;
        // The clip is applied only when both sides exceed the radius; smaller views draw
        // unclipped.
        if (viewWidth > radius && viewHeight > radius) {
            // Rebuild the rounded outline each time instead of appending to the old one
            clipPath.reset();
            clipPath.moveTo(radiusF, 0);
            clipPath.lineTo(viewWidth - radiusF, 0);
            // Each corner is a quadratic curve whose control point is the corner itself. For a 100
            // × 60 view with radius 10, the top edge runs from x 10 to x 90 and then curves down
            // to (100, 10).
            clipPath.quadTo(viewWidth, 0, viewWidth, radiusF);
            clipPath.lineTo(viewWidth, viewHeight - radiusF);
            clipPath.quadTo(viewWidth, viewHeight, viewWidth - radiusF, viewHeight);
            clipPath.lineTo(radiusF, viewHeight);
            clipPath.quadTo(0, viewHeight, 0, viewHeight - radiusF);
            clipPath.lineTo(0, radiusF);
            clipPath.quadTo(0, 0, radiusF, 0);
            canvas.clipPath(clipPath);
        }
        super.onDraw(canvas);
    }
}
