/*
 * Defines a FrameLayout subclass that is generic over a data-binding type. Its one- and
 * two-argument constructors chain into the three-argument one, which reads four pixel sizes from
 * the dp_12 dimension resource into local values. The class also keeps a list of view lists that
 * starts empty.
 */
package com.peldelia.iotplugin.ui.widget.newwidget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import androidx.databinding.ViewDataBinding
import com.raltara.diplibrary.R

class WidgetContainerLayout<T : ViewDataBinding> : FrameLayout {
    constructor(context: Context): this(context, null)
    constructor(context: Context, attrs: AttributeSet?): this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int): super(context, attrs, defStyleAttr){
        val dragDropIconSize = context.getResources().getDimensionPixelSize(R.dimen.dp_12);
        val dragDropIconMarginHorizontal = context.getResources()
            .getDimensionPixelSize(R.dimen.dp_12);
        val dragDropIconMarginVertical = context.getResources().getDimensionPixelSize(R.dimen.dp_12);
        val gridSplitWeight = context.getResources().getDimensionPixelSize(R.dimen.dp_12);


    }

    /**
     * Both levels are mutable, so column lists and the views inside them can be changed in place.
     */
    private val columnItems: MutableList<MutableList<View>> = mutableListOf()

}
