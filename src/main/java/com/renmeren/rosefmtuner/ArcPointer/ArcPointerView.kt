/*
 * The gauge is drawn in onDraw from the view's size alone. The arc runs clockwise on the canvas
 * from 200 to 340 degrees, so it curves over the top of the view. Setting value or the number of
 * notches only stores it and calls invalidate.
 */
package com.renmeren.rosefmtuner.ArcPointer

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import kotlin.math.cos
import kotlin.math.min
import kotlin.math.sin

/**
 * Meter face: a needle on an arc at value, 0 at the arc's left end and 1 at its right end, with
 * evenly spaced notches along the arc.
 */
class ArcPointerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {
    private val mArcPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = 4f
        color = Color.LTGRAY
    }
    /**
     * This copies the arc's stroke style and width; only the colour differs.
     */
    private val mNeedlePaint = Paint(mArcPaint).apply { color = Color.RED }
    private val mOval = RectF()
    private var mNotches = 0

    var value = 0f
        set(value) {
            field = value
            invalidate()
        }

    fun setNotches(notches: Int) {
        mNotches = notches
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val cx = width / 2f
        // The centre sits at 90 % of the height so the upward arc fits above it. For example, a
        // 200 by 100 view gives cx 100, cy 90 and r 81.
        val cy = height * 0.9f
        val r = min(cx, cy) * 0.9f
        mOval.set(cx - r, cy - r, cx + r, cy + r)
        canvas.drawArc(mOval, START_ANGLE, SWEEP_ANGLE, false, mArcPaint)
        for (i in 0 until mNotches) {
            // The notches are spread so the first is at fraction 0 and the last at 1: three
            // notches fall at 200, 270 and 340 degrees. A single notch goes to the middle, which
            // also avoids dividing by zero.
            val a = angle(if (mNotches == 1) 0.5f else i / (mNotches - 1f))
            canvas.drawLine(cx + r * 0.85f * cos(a), cy + r * 0.85f * sin(a), cx + r * cos(a), cy + r * sin(a), mArcPaint)
        }
        // Clamping keeps the needle on the arc whatever value is set.
        val a = angle(value.coerceIn(0f, 1f))
        canvas.drawLine(cx, cy, cx + r * cos(a), cy + r * sin(a), mNeedlePaint)
    }

    /**
     * Fraction 0.5 gives 270 degrees, which points the needle straight up.
     */
    private fun angle(fraction: Float) = Math.toRadians((START_ANGLE + SWEEP_ANGLE * fraction).toDouble()).toFloat()

    companion object {
        private const val START_ANGLE = 200f
        private const val SWEEP_ANGLE = 140f
    }
}
