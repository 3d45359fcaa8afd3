/*
 * Draws a rounded track across the view's width and, over it, a progress bar whose length is the
 * score as a percentage of 100. showValue stores the score, the track-colour flags and a
 * description that selects the bar colour. It then either animates the phase from 0 to 1 or sets
 * the phase to 1 at once. Each phase change invalidates the view, so onDraw redraws the bar at
 * progressWidth times the phase.
 */
package com.garritec.customcontrol.draw

import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import androidx.core.content.ContextCompat
import com.garritec.R
import com.garritec.util.CommonUtils

class PerformanceBarForSimKotlin @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) :
    View(context, attrs, defStyle) {
    private val context: Context
    private var width = 0
    private var height = 0
    /**
     * Score out of totalCount; showValue maps 0 to 1, and onDraw raises anything up to 7 to 7 and
     * keeps that raised value.
     */
    private var mPercentileValue: Int = 0
    private val totalCount = 100

    private var unit = "%"
    private var isTablet = false
    private var description: String? = null
    private val strokePercent =
        CommonUtils.convertDpToPixel(resources, 25f)
    private val rect = RectF(0F, 0F, 0F, 0F)

    private var mPhase = 0f
    private var isNclexTestEnded = false
    private val defaultPaint: Paint by lazy {
        Paint(Paint.ANTI_ALIAS_FLAG).apply {
            strokeWidth = strokePercent
            style = Paint.Style.STROKE
            strokeCap = Paint.Cap.ROUND
            color =
                ContextCompat.getColor(context, R.color.transparent_background_20_per)
        }
    }

    fun showValue(
        isTablet: Boolean,
        assessmentScore: Int,
        usmleScore: Int,
        description: String?,
        animated: Boolean,
        isNclexTestEnded: Boolean
    ) {
        mPercentileValue =
            if (assessmentScore == 0) 1 else assessmentScore

        this.isTablet = isTablet
        this.isNclexTestEnded = isNclexTestEnded
        this.description = description
        if (animated) {
            startAnim()
        } else {
            mPhase = 1f
            invalidate()
        }
    }

    override fun onDraw(c: Canvas) {
        super.onDraw(c)
        width = getWidth()
        height = getHeight()

        // Kotlin's indexed-set syntax calls RectF.set(left, top, right, bottom), filling the view.
        rect[0f, 0f, width.toFloat()] = height.toFloat()
        defaultPaint.color = if (isNclexTestEnded) {
            ContextCompat.getColor(context, R.color.text_dark_gray)
        } else if (isTablet) {
            ContextCompat.getColor(context, R.color.text_light_gray)
        } else {
            ContextCompat.getColor(
                context,
                R.color.transparent_background_20_per
            )
        }
        // These are set again on every draw because the reset below clears them from the shared
        // paint.
        defaultPaint.isAntiAlias = true
        defaultPaint.strokeWidth = strokePercent
        defaultPaint.style = Paint.Style.STROKE
        defaultPaint.strokeCap = Paint.Cap.ROUND
        // The track is stroked 25dp wide with round caps, so it extends past the rect edges by
        // half the stroke.
        c.drawRoundRect(rect, 50f, 50f, defaultPaint)
        if (mPercentileValue != 0) {
            if (mPercentileValue <= 7) {
                mPercentileValue = 7
            }
            // Example: width 400 and score 50 give 200px; at phase 0.5, halfway through the
            // animation, the bar is drawn to 100px.
            val progressWidth = width * mPercentileValue / totalCount
            // After the reset the progress bar uses the default fill style, not the track's
            // stroke.
            defaultPaint.reset()
            defaultPaint.color = CommonUtils.getNclexSimColorCode(context, description)
            // While phase runs from 0 to 1, this holds whenever progressWidth is at least 1.
            if (mPhase <= progressWidth) {
                rect[0f, 0f, (progressWidth * mPhase).toFloat()] = height.toFloat()
                c.drawRoundRect(rect, 50f, 50f, defaultPaint)
            }
        }
    }

    private fun startAnim() {
        // Resetting before start makes the first frame draw no progress.
        mPhase = 0f
        mDrawAnimator.start()
    }

    fun setUnit(unit: String) {
        this.unit = unit
    }

    fun setAnimDuration(durationMillis: Int) {
        mDrawAnimator.duration = durationMillis.toLong()
    }

    init {
        this.context = context
    }

    /**
     * ObjectAnimator drives this setter by the name "phase"; each call invalidates, so the bar
     * grows frame by frame.
     */
    var phase: Float
        get() = mPhase
        set(phase) {
            mPhase = phase
            invalidate()
        }

    /**
     * The start value is read from mPhase on first access; startAnim zeroes mPhase first, so a run
     * started there goes from 0 to 1 over the default 1000 ms.
     */
    private val mDrawAnimator: ObjectAnimator by lazy {
        ObjectAnimator.ofFloat(this, "phase", mPhase, 1f).apply {
            duration = ANIMATION_DURATION.toLong()
            interpolator = AccelerateDecelerateInterpolator()
        }
    }

    companion object {
        private const val ANIMATION_DURATION = 1000
    }
}
