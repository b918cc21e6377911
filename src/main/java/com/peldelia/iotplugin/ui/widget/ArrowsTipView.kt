/*
 * Draws a downward-pointing arrow tip as a filled, rounded path in one resource color. Every
 * constructor leads into the three-argument one, which creates the paint and reads the arrow
 * width, height and color from resources once. onDraw then rebuilds the path on each frame from
 * those stored values.
 */
package com.peldelia.iotplugin.ui.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.CornerPathEffect
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import com.raltara.diplibrary.R

class ArrowsTipView : View {
    private lateinit var paint: Paint

    private var arrowWidth = 0F
    private var arrowHeight = 0F
    private var arrowColor = 0

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ){
        initPaint()
        arrowWidth = context.resources.getDimensionPixelSize(R.dimen.dp_30).toFloat()
        arrowHeight = context.resources.getDimensionPixelSize(R.dimen.dp_12).toFloat()
        arrowColor = ContextCompat.getColor(context,R.color.clouds)
    }

    private fun initPaint(){
        paint = Paint()
        paint.isAntiAlias = true
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        drawArrow(canvas)
    }

    private fun drawArrow(canvas: Canvas){
        paint.color = arrowColor
        // The corner radius of 30 px softens every vertex of the path, including the tip and the
        // two top corners.
        val cornerPathEffect = CornerPathEffect(30F)
        paint.pathEffect = cornerPathEffect
        val path = Path()
        // The path runs along the top edge and dips to a point at the horizontal middle,
        // arrowHeight-5 down; e.g. arrowWidth 60 puts the vertices at x = 0, 15, 30, 45 and 60.
        path.moveTo(0F,0F)
        path.lineTo((arrowWidth)/4,8F)
        path.lineTo(arrowWidth/2,arrowHeight-5)
        path.lineTo(arrowWidth/2+arrowWidth/4,8F)
        path.lineTo(arrowWidth, 0F)
        path.close()
        canvas.drawPath(path,paint)
    }
}
