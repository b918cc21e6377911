/*
 * Stand-in for PhotoView (com.github.chrisbanes:PhotoView, not served here): the code uses only its
 * ImageView side, so it is a plain image view without the zoom gestures.
 */
package com.github.chrisbanes.photoview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class PhotoView extends AppCompatImageView {
    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
