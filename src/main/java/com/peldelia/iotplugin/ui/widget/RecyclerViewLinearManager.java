/*
 * Linear layout manager that sizes the RecyclerView to its content. onMeasure measures every
 * adapter item without limits through measureItem, adds their sizes along the orientation, and
 * takes the cross-axis size from the first item. A dimension measured EXACTLY keeps the parent's
 * size; any other dimension uses the computed totals, so an empty adapter measures 0 there.
 */
package com.peldelia.iotplugin.ui.widget;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class RecyclerViewLinearManager extends LinearLayoutManager {
    /**
     * A shared buffer that measureItem fills for each item: index 0 is the width and index 1 the
     * height, both including margins.
     */
    private int[] measureCache = new int[2];

    @Override    public void onMeasure(@NonNull RecyclerView.Recycler recycler, @NonNull RecyclerView.State state, int widthSpec, int heightSpec) {
        int widthMode = View.MeasureSpec.getMode(widthSpec);
        int heightMode = View.MeasureSpec.getMode(heightSpec);
        int widthSize = View.MeasureSpec.getSize(widthSpec);
        int heightSize = View.MeasureSpec.getSize(heightSpec);
        int width = 0;
        int height = 0;
        for (int i = 0; i < getItemCount(); i++) {
            // Example, vertical: three items 40 px tall with 2 px top and bottom margins give a
            // height of 3 × 44 = 132, and the width of the first item.
            measureItem(recycler, i, View.MeasureSpec.makeMeasureSpec(i, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(i, View.MeasureSpec.UNSPECIFIED), measureCache);
            if (getOrientation() == RecyclerView.HORIZONTAL) {
                width += measureCache[0];
                if (i == 0) {
                    height = measureCache[1];
                }
            } else {
                height += measureCache[1];
                if (i == 0) {
                    width = measureCache[0];
                }
            }
        }
        setMeasuredDimension(widthMode == View.MeasureSpec.EXACTLY ? widthSize : width, heightMode == View.MeasureSpec.EXACTLY ? heightSize : height);
    }

    /**
     * Gets the view for the position from the recycler, measures it against the given specs minus
     * the manager's padding, stores the size plus margins, and gives the view back to the
     * recycler. If an exception occurs, it is swallowed and the buffer is not updated.
     */
    private void measureItem(RecyclerView.Recycler recycler, int position, int widthSpec, int heightSpec, int[] measuredSize) {
        try {
            View view = recycler.getViewForPosition(position);
            if (view != null) {
                final RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) view.getLayoutParams();
                final int childWidthSpec = ViewGroup.getChildMeasureSpec(widthSpec,
                        getPaddingLeft() + getPaddingRight(),
                        layoutParams.width);
                final int childHeightSpec = ViewGroup.getChildMeasureSpec(heightSpec,
                        getPaddingTop() + getPaddingBottom(),
                        layoutParams.height);

                view.measure(childWidthSpec, childHeightSpec);
                measuredSize[0] = view.getMeasuredWidth() + layoutParams.leftMargin + layoutParams.rightMargin;
                measuredSize[1] = view.getMeasuredHeight() + layoutParams.bottomMargin + layoutParams.topMargin;
                // Returns the measured view to the recycler so layout can reuse it.
                recycler.recycleView(view);
            }
        } catch (Exception ignored) {
        } finally {
        }
    }

    protected RecyclerViewLinearManager() {
        super(null);
    }
}
