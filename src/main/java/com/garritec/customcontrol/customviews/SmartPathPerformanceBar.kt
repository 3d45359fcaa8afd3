package com.garritec.customcontrol.customviews

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import com.garritec.R

/**
 * This custom view draws a performance bar comparing a user score with a target score.
 *
 * @param context The [Context] the view is running in, through which it can
 * access the current theme, resources, etc.
 */
class SmartPathPerformanceBar : View {

    constructor(context: Context) : super(context) {
        initializePaints()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initializePaints()
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        initializePaints()
    }

    private var textSize: Int =
        0 // text size applied to the text paint
    private var performanceBarHeight: Int = 0 // Height of the performance bar

    // property to store mPaints for text and background
    private var backgroundPaint = Paint()
    private var textPaint = Paint()

    private var userScore = 0
    private var targetScore = 0
    private var total = 0

    /*
     * Initialize the text size and the bar height, and configure the text paint
     */
    private fun initializePaints() {
        // Initialize paint
        textSize = resources.getInteger(R.integer.cpa_target_text_size)
        // The resource value is scaled by density to get pixels. For example, 8 at density 2.0
        // gives a 16 px bar.
        performanceBarHeight = (resources.getInteger(R.integer.cpa_performance_bar_height)
                * resources.displayMetrics.density
                ).toInt()
        // Used as raw pixels, with no density scaling.
        textPaint.textSize = textSize.toFloat()
        textPaint.isAntiAlias = true // Smooth edges for the text
    }

    /**
     * Initializes the performance bar with user score, target score, and total.
     * @param userScore The user's score.
     * @param targetScore The target score.
     * @param total The total possible score.
     */
    fun init(userScore: Int, targetScore: Int, total: Int) {
        // Values are only stored. The bar reflects them on its next draw.
        this.userScore = userScore
        this.targetScore = targetScore
        this.total = total
    }

    /**
     * Draws the performance bar on the canvas.
     * @param canvas The canvas to draw the bar on.
     */
    override fun draw(canvas: Canvas) {
        super.draw(canvas)

        val progressBarWidth = width - paddingLeft - paddingRight
        // The bar hugs the bottom padding. For example, height 100, paddingBottom 4 and bar height
        // 16 give top 80 and bottom 96.
        val borderTop = height - paddingBottom - performanceBarHeight
        val borderBottom = height - paddingBottom
        val leftPadding = paddingLeft

        // The paint is set on every draw because the same Paint is reused for the track and the
        // fill.
        backgroundPaint.color =
            resources.getColor(R.color.blue_e3f1fc, null) // Border color

        // Draw background border
        canvas.drawRoundRect(
            leftPadding.toFloat(), // Left edge of the border
            borderTop.toFloat(), // Top edge of the border
            (leftPadding + progressBarWidth).toFloat(), // Right edge of the border
            borderBottom.toFloat(), // Bottom edge of the border
            30f, // Corner radius x-direction
            30f, // Corner radius y-direction
            backgroundPaint
        )

        // A score of zero or below draws only the background track.
        if (userScore > 0) {
            // Multiplying before dividing keeps integer precision. For example, width 300, score
            // 40 and total 120 give 100 px.
            val endX = leftPadding + (progressBarWidth * userScore / total)

            // A score equal to the target counts as met and is drawn green.
            val color = if (userScore < targetScore)
                resources.getColor(R.color.blue_1976D2, null) // Color when user score is less than target
            else resources.getColor(R.color.green_02A604, null)  // Color when user score is greater than or equal to target

            backgroundPaint.color = color
            // Draw the score rectangle
            canvas.drawRoundRect(
                leftPadding.toFloat(), // Left edge of the rectangle
                borderTop.toFloat(), // Top edge of the rectangle
                endX.toFloat(), // Right edge, proportional to the user score
                borderBottom.toFloat(), // Bottom edge of the rectangle
                30f, // Corner radius x-direction
                30f, // Corner radius y-direction
                backgroundPaint // Paint for the rectangle
            )
        }
    }

}
