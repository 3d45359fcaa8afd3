/*
 * Replaces a stretch of text with a coloured label. getSize reserves the text width plus padding
 * on both sides, and draw fills that same width with a rounded box before painting the text inside
 * it.
 */
package com.garritec.customcontrol.decorators

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.text.style.ReplacementSpan
import androidx.annotation.ColorInt

/**
 * Draws its text as a label: textColor on a rounded backgroundColor box, with horizontalPadding
 * (px) on each side and corners of cornerRadius (px).
 */
class RoundCorneredBgSpan(
    @ColorInt private val backgroundColor: Int,
    @ColorInt private val textColor: Int = Color.WHITE,
    private val cornerRadius: Float = 8f,
    private val horizontalPadding: Float = 8f
) : ReplacementSpan() {

    /**
     * This width is what the layout reserves; for example, text measuring 40 px with the default 8
     * px padding gives 56.
     */
    override fun getSize(paint: Paint, text: CharSequence?, start: Int, end: Int, fm: Paint.FontMetricsInt?): Int =
        (paint.measureText(text, start, end) + 2 * horizontalPadding).toInt()

    override fun draw(
        canvas: Canvas, text: CharSequence?, start: Int, end: Int,
        x: Float, top: Int, y: Int, bottom: Int, paint: Paint
    ) {
        val width = paint.measureText(text, start, end)
        val rect = RectF(x, top.toFloat(), x + width + 2 * horizontalPadding, bottom.toFloat())
        // The paint is shared with the rest of the line, so its colour is put back after drawing.
        val originalColor = paint.color
        paint.color = backgroundColor
        canvas.drawRoundRect(rect, cornerRadius, cornerRadius, paint)
        paint.color = textColor
        canvas.drawText(text ?: "", start, end, x + horizontalPadding, y.toFloat(), paint)
        paint.color = originalColor
    }
}
