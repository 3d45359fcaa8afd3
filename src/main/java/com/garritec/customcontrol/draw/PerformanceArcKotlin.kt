/*
 * Draws a score gauge: a fixed 170-degree background arc across the top of a tall oval, with a
 * highlighted arc whose sweep is proportional to the score. showValue turns the score and its
 * range into a target sweep. It then either jumps straight to full phase or starts an
 * ObjectAnimator that drives phase from 0 to 1 through setPhase, which redraws each frame. onDraw
 * scales both the highlight sweep and the displayed score by that phase, then lays out captions in
 * one of two arrangements chosen by the tablet flag. Positions are converted from dp to pixels
 * using the display density captured at construction.
 */
package com.garritec.customcontrol.draw

import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.util.DisplayMetrics
import android.view.View
import android.view.WindowManager
import android.view.animation.AccelerateDecelerateInterpolator
import com.garritec.R
import com.garritec.util.CommonUtils
import java.text.DecimalFormat
import kotlin.math.min

class PerformanceArcKotlin @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : View(context, attrs, defStyle) {
    /**
     * mValue is the assessment score, mAngle the target sweep in degrees, and mPhase the animation
     * progress from 0 to 1.
     */
    private var mValue = 0
    private var mAngle = 0f
    private var mPhase = 0f
    /**
     * The 16 dp stroke width is converted to pixels once, at construction.
     */
    private val strokePercent =
        CommonUtils.convertDpToPixel(getResources(), 16f)

    private val bgPaint: Paint by lazy {
        Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = resources.getColor(R.color.perform_unused_accent, null)
            style = Paint.Style.STROKE     //just set draw style
            strokeCap = Paint.Cap.ROUND

        }


    }

    private val hlPaint: Paint by lazy {
        Paint(Paint.ANTI_ALIAS_FLAG).apply {

            color = resources.getColor(R.color.acolor, null)
            strokeWidth = strokePercent
            style = Paint.Style.STROKE //just set draw style
            strokeCap = Paint.Cap.ROUND
        }

    }

    /**
     * One paint is shared by every caption, so each drawText call sets its size and colour before
     * drawing.
     */
    private val textPaint: Paint by lazy {
        Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.FILL_AND_STROKE
            textAlign = Paint.Align.CENTER
            color = resources.getColor(R.color.set_seq_text_color_night_mode, null)
            textSize = 60f
        }
    }
    /**
     * The animator sets "phase" through getPhase/setPhase by name, so renaming those accessors
     * stops the animation. The animation always runs from 0 to 1.
     */
    private val mDrawAnimator: ObjectAnimator by lazy {
        ObjectAnimator.ofFloat(this, "phase", 0f, 1f).apply {
            // The default is 3000 ms. setAnimDuration can change it before the next start.
            duration = 3000
            interpolator = AccelerateDecelerateInterpolator()
        }
    }
    /**
     * Shows whole numbers only. DecimalFormat rounds half-even by default, so 437.6 displays as
     * "438".
     */
    private val formatValue = DecimalFormat("###")
    private var oval = RectF(0f, 0f, 0f, 0f) //The location of the circle
    private var usmleScore = 0
    private var isTablet = false
    private var dm: DisplayMetrics? = null

    init {
        // The display density stored here is what getPixelSize multiplies by.
        dm = DisplayMetrics()
        val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        windowManager.defaultDisplay.getMetrics(dm)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // The indexed assignment calls RectF.set(left, top, right, bottom). The bottom is twice
        // the height minus 70 dp, so the oval's centre falls low and only its upper part shows. At
        // density 2 in a 600×300 view, this gives 100, 40, 500 and 460.
        oval[getPixelSize(50).toFloat(), getPixelSize(20).toFloat(), (getWidth() - getPixelSize(50)).toFloat()] =
            (getHeight() * 2 - getPixelSize(70)).toFloat()
        // drawText narrows this paint to 2 px for the divider line, so the arc width has to be
        // restored on every frame.
        bgPaint.strokeWidth = strokePercent
        // Canvas angles run clockwise from 3 o'clock. Starting at 185 and sweeping 170 spans the
        // top, stopping 5 degrees above horizontal on each side.
        canvas.drawArc(oval, 185f, 170f, false, bgPaint)
        // Halfway through the animation, the highlight covers half its final sweep.
        val angle = mAngle * mPhase
        canvas.drawArc(oval, 185f, angle, false, hlPaint)
        drawText(canvas)
    }

    fun showValue(
        isTablet: Boolean,
        assessmentScore: Int,
        digitScore: Int,
        total: Float,
        endRange: Int,
        startRange: Int,
        animated: Boolean
    ) {
        mValue = assessmentScore
        // The integer part runs first and truncates. For example, score 600, range 0..800 and
        // total 100 give 60000 / 800 = 75, then 75 / 100 × 100 = 75, and calcAngle turns that into
        // 127.5 degrees. endRange must differ from startRange, or the Int division throws.
        mAngle = ((mValue - startRange) * 100 / (endRange - startRange)) / total * 100
        mAngle = calcAngle(mAngle)
        // The three-digit score is shown only when the animator is not running.
        this.usmleScore = digitScore
        this.isTablet = isTablet
        // Animating restarts from phase 0. Otherwise the final state is drawn at once.
        if (animated) {
            startAnim()
        } else {
            mPhase = 1f
            invalidate()
        }
    }

    private fun drawText(c: Canvas) {
        if (!isTablet) {
            val width = oval.right - oval.left
            textPaint.color = resources.getColor(R.color.set_seq_text_color_night_mode, null)
            textPaint.textSize = CommonUtils.convertDpToPixel(resources, 17f)
            // The end labels are fixed strings, centred on the oval's left and right edges, with
            // their baseline 10 dp above the bottom.
            c.drawText("0", oval.left, height - getPixelSize(10) + textPaint.descent(), textPaint)
            c.drawText(
                "800",
                oval.right,
                height - getPixelSize(10) + textPaint.descent(),
                textPaint
            )
            // The two captions sit 60 dp left and 50 dp right of the oval's centre. The numbers
            // below reuse those x positions so each one lines up under its caption.
            c.drawText(
                "Assessment",
                oval.left + width / 2 - getPixelSize(60),
                height - getPixelSize(50) + textPaint.descent(),
                textPaint
            )
            c.drawText(
                "3 Digit",
                oval.left + width / 2 + getPixelSize(50),
                height - getPixelSize(50) + textPaint.descent(),
                textPaint
            )
            textPaint.color = resources.getColor(R.color.acolor, null)
            textPaint.textSize = CommonUtils.convertDpToPixel(resources, 35f)
            // baseline of the score row, measured with the large text size
            val scoreY = height / 2f + textPaint.descent() * 2.5f
            // The number counts up with the phase, so 600 shows as 300 at phase 0.5.
            c.drawText(
                formatValue.format(
                    mValue * mPhase
                ),
                oval.left + width / 2 - getPixelSize(60), scoreY,
                textPaint
            )
            // While the animator runs, a smaller "computing.." is drawn 10 dp further right in
            // place of the digit score.
            if (mDrawAnimator.isRunning()) {
                textPaint.textSize = CommonUtils.convertDpToPixel(resources, 17f)
                c.drawText(
                    "computing..",
                    oval.left + width / 2 + getPixelSize(
                        50
                    ) + getPixelSize(10),
                    scoreY,
                    textPaint
                )
            } else {
                textPaint.textSize = CommonUtils.convertDpToPixel(resources, 35f)
                c.drawText(
                    usmleScore.toString(), oval.left + width / 2 + getPixelSize(
                        50
                    ), scoreY, textPaint
                )
            }
            bgPaint.strokeWidth = 2f
            // A vertical divider at the view's centre, extending 30 dp above and below the score
            // baseline.
            c.drawLine(
                getWidth() / 2f,
                scoreY - getPixelSize(30),
                getWidth() / 2f,
                scoreY + getPixelSize(30),
                bgPaint
            )
        } else {
            // The tablet layout uses fixed pixel offsets for x and places rows at multiples of
            // oval.top. At density 2, oval.top is 40, so the rows fall at 120, 160, 200 and 240
            // px, and the last row is shared by "computing.." and the digit score.
            textPaint.textSize = CommonUtils.convertDpToPixel(resources, 17f)
            textPaint.setColor(Color.WHITE)
            c.drawText("0", oval.left, (getHeight() - 40 + textPaint.descent()), textPaint)
            textPaint.textSize = CommonUtils.convertDpToPixel(resources, 17f)
            textPaint.setColor(Color.WHITE)
            c.drawText("800", oval.right, (getHeight() - 40 + textPaint.descent()), textPaint)
            textPaint.textSize = CommonUtils.convertDpToPixel(resources, 17f)
            textPaint.setColor(Color.GRAY)
            c.drawText(
                "Assessment",
                (oval.right / 2 + 25).toFloat(),
                (oval.top + oval.top * 2).toFloat(),
                textPaint
            )
            textPaint.textSize = CommonUtils.convertDpToPixel(resources, 38f)
            textPaint.setColor(Color.WHITE)
            c.drawText(
                formatValue.format(
                    (mValue * mPhase).toDouble()
                ),
                (oval.right / 2 + 25).toFloat(),
                (oval.top + oval.top * 3).toFloat(),
                textPaint
            )
            textPaint.textSize = CommonUtils.convertDpToPixel(resources, 38f)
            textPaint.setColor(Color.GRAY)
            c.drawText(
                "3 Digit",
                (oval.right / 2 + 25).toFloat(),
                (oval.top + oval.top * 4).toFloat(),
                textPaint
            )
            if (mDrawAnimator.isRunning()) {
                textPaint.textSize = CommonUtils.convertDpToPixel(resources, 17f)
                textPaint.setColor(Color.GRAY)
                c.drawText(
                    "computing..",
                    (oval.right / 2 + 45).toFloat(),
                    (oval.top + oval.top * 5).toFloat(),
                    textPaint
                )
            } else {
                textPaint.textSize = CommonUtils.convertDpToPixel(resources, 38f)
                textPaint.setColor(Color.WHITE)
                c.drawText(
                    usmleScore.toString(),
                    (oval.right / 2 + 25).toFloat(),
                    (oval.top + oval.top * 5).toFloat(),
                    textPaint
                )
            }
        }
    }

    private fun startAnim() {
        // Resetting the phase first makes the first frame start from an empty arc and a zero
        // score.
        mPhase = 0f
        mDrawAnimator.start()
    }

    /**
     * The smaller of the view's width and height, in pixels.
     */
    val diameter: Float
        get() = min(width.toDouble(), height.toDouble()).toFloat()

    val value: Float
        get() = mValue.toFloat()

    fun getPhase(): Float {
        return mPhase
    }


    /**
     * Each animator step lands here, and invalidate schedules the frame that draws the new phase.
     */
    fun setPhase(phase: Float) {
        mPhase = phase
        invalidate()
    }

    fun setAnimDuration(durationMillis: Int) {
        // Reading mDrawAnimator here creates it if needed. The new duration applies from the next
        // start.
        mDrawAnimator.setDuration(durationMillis.toLong())
    }

    private fun getPixelSize(pixelSize: Int): Float {
        // Converts dp to pixels by multiplying by the density, so 50 at density 2.0 gives 100. It
        // returns 0 when no metrics are stored.
        return dm?.let { pixelSize * it.density } ?: 0f
    }

    /**
     * Maps 0..100 onto 0..170 degrees, so 50 gives 85.
     */
    private fun calcAngle(percent: Float): Float {
        return percent / 100 * 170
    }

}
