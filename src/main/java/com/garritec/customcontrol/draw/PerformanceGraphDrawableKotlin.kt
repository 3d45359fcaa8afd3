/*
 * Paints a horizontal range bar for two scores. Each draw first fills the whole bounds with a
 * rounded rectangle in the unused colour. It then overlays an accent rounded rectangle that runs
 * from minScore to maxScore, both read as percentages of the bounds width. The scores are fixed at
 * construction, and the two paint fields are set up again on every draw call.
 */
package com.garritec.customcontrol.draw

import android.content.Context
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.Drawable

import com.garritec.R

class PerformanceGraphDrawableKotlin(private val context: Context, private val maxScore: Int?, private val minScore: Int?) : Drawable() {
    private val defaultBackgroundPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val backgroundPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG)
    /**
     * Corner radius in pixels, used for both x and y on both rectangles.
     */
    private val radius = 30

    override fun draw(canvas: Canvas) {
        // Set unused color for default progress
        defaultBackgroundPaint.strokeWidth = 70f
        defaultBackgroundPaint.color =
            context.resources.getColor(R.color.perform_unused_accent, null)
        defaultBackgroundPaint.strokeCap = Paint.Cap.ROUND

        // Determine the bounds of the drawable.
        val bounds = bounds
        val drawableWidth: Int = bounds.right - bounds.left
        val drawableHeight: Int = bounds.bottom - bounds.top

        // Draw unused portion
        canvas.drawRoundRect(
            RectF(bounds),
            radius.toFloat(),
            radius.toFloat(),
            defaultBackgroundPaint
        )

        // Set accent color for progress
        backgroundPaint.strokeWidth = 70f
        backgroundPaint.color = context.resources.getColor(R.color.acolor, null)
        backgroundPaint.strokeCap = Paint.Cap.ROUND

        // Draw progress; a missing score is treated as 0
        val leftFinalScore = minScore?.let { it * drawableWidth / 100 } ?: 0
        val rightFinalScore = maxScore?.let { drawableWidth * it / 100 } ?: 0
        // left, top, right, bottom
        val progressBoundsRect = Rect(leftFinalScore, 0, rightFinalScore, drawableHeight)
        val progressBoundsRectF = RectF(progressBoundsRect)

        // Draw a rounded rectangle
        if (leftFinalScore < radius) {
            canvas.drawRoundRect(
                progressBoundsRectF,
                radius.toFloat(),
                radius.toFloat(),
                backgroundPaint
            )
        } else {
            canvas.drawRoundRect(
                progressBoundsRectF,
                radius.toFloat(),
                radius.toFloat(),
                backgroundPaint
            )
        }
    }


    override fun setAlpha(alpha: Int) {}

    override fun setColorFilter(cf: ColorFilter?) {}

    @Deprecated("Deprecated in Java", ReplaceWith("PixelFormat.OPAQUE", "android.graphics.PixelFormat"))
    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT
}
