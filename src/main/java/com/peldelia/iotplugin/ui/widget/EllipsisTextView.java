/*
 * Text view that, when inflated with attributes, reads its EllipsisTextViewAttr styleable and
 * keeps the configured text string, using an empty string when none is given.
 */
package com.peldelia.iotplugin.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.peldelia.iotplugin.R;

public class EllipsisTextView extends androidx.appcompat.widget.AppCompatTextView {
    private int ellipsisColor = 0xff007dff;
    private int ellipsisWidth = 30;
    private String defaultText = "";
    private String text;
    private Context context;

    /**
     * This constructor leaves context null and skips readAttributes, so text stays null.
     */
    public EllipsisTextView(Context context) {
        super(context, null);
    }

    public EllipsisTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // context must be assigned before readAttributes, which calls obtainStyledAttributes on
        // it.
        this.context = context;
        readAttributes(attrs);
    }

    private void readAttributes(AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.EllipsisTextViewAttr);
        typedArray.getColor(0, ellipsisColor);
        typedArray.getDimensionPixelSize(1, ellipsisWidth);
        // getString returns null when the attribute is absent, which the next line replaces with
        // defaultText.
        text = typedArray.getString(2);
        if (text == null) text = defaultText;
        typedArray.recycle();
    }
}
