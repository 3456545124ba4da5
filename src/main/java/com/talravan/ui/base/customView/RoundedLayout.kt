/*
 * A FrameLayout that clips its children to a rounded rectangle whose corner radius comes from the
 * corner_radius attribute. The clip path is rebuilt on each size change and applied only around
 * child drawing in dispatchDraw, so the layout's own background is not clipped.
 */
package com.talravan.ui.base.customView

import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.widget.FrameLayout

import com.talravan.R

class RoundedLayout: FrameLayout {

    private var radius = 0f
    private val path = Path()
    private val rect = RectF()

    constructor(context: Context) : super(context){
        init()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs){
        init(attrs)
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr){
        init(attrs)
    }

    fun init(attrs: AttributeSet? = null) {
        attrs?.let {
            context.theme.obtainStyledAttributes(attrs, R.styleable.RoundedLayout, 0, 0).apply {
                try {
                    // getFloat reads a plain number, which addRoundRect uses as pixels; the
                    // attrs-less constructor leaves radius at 0, giving square corners.
                    radius = getFloat(R.styleable.RoundedLayout_corner_radius, 0f)
                } finally {
                    // Recycling in finally returns the TypedArray even if reading throws.
                    recycle()
                }
            }
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)

        path.reset()
        rect.set(0f,0f, w.toFloat(), h.toFloat())
        path.addRoundRect(rect,radius, radius, Path.Direction.CW)
        path.close()
    }

    override fun dispatchDraw(canvas: Canvas) {
        val checkPoint = canvas.save()
        canvas.clipPath(path)
        super.dispatchDraw(canvas)
        // Restoring to the saved count removes the clip, so later drawing on the canvas is not
        // clipped.
        canvas.restoreToCount(checkPoint)
    }

}
