package com.garritec.customcontrol.draw

import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import androidx.annotation.ColorInt
import com.garritec.R
import com.garritec.util.CommonUtils
import java.text.DecimalFormat

/**
 * Class creates a custom view for the performance page performance circle.
 */
class PerformanceCircleKotlin : View {
    private var arcPaint: Paint? = null
    /**
     * On an Android canvas 270 degrees is the top of the circle, and a positive sweep runs
     * clockwise.
     */
    private var startAngle = 270f
    private var mAngle = 0f
    private var mValue = 0f
    private var mPhase = 0f
    private var mDrawAnimator: ObjectAnimator? = null
    private var textPaint: Paint? = null
    private var innerCirclePaint: Paint? = null
    private var boxSetup = false

    private var circleBox: RectF? = RectF()
    private var unit = "%"
    private val formatValue: DecimalFormat = DecimalFormat("###,###,###,##0")
    lateinit var sb: StringBuilder

    constructor(context: Context?) : super(context) {
        init()
    }

    /**
     * Constructor to initialize arc properties.
     *
     * @param context Context for the view.
     * @param attrs   AttributeSet for the view
     */
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        init()
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init()
    }

    /**
     * Initializes the paints and the arc animation.
     */
    private fun init() {
        boxSetup = false

        //Paint for drawing arcs
        arcPaint = Paint(Paint.ANTI_ALIAS_FLAG)
        arcPaint!!.style = Paint.Style.STROKE
        arcPaint!!.strokeWidth = CommonUtils.convertDpToPixel(resources,5f)

        innerCirclePaint = Paint(Paint.ANTI_ALIAS_FLAG)
        innerCirclePaint!!.style = Paint.Style.FILL

        // Paint for the value text
        textPaint = Paint(Paint.ANTI_ALIAS_FLAG)
        textPaint!!.style = Paint.Style.FILL_AND_STROKE
        textPaint!!.textAlign = Paint.Align.CENTER
        textPaint!!.color = Color.BLACK
        textPaint!!.textSize = 50f

        //Animation to be applied when the arc is drawm
        mDrawAnimator = ObjectAnimator.ofFloat(this, "phase", mPhase, 1f).setDuration(3000)
        mDrawAnimator!!.interpolator = AccelerateDecelerateInterpolator()
    }

    /**
     * Override super class method to draw the new arc provided a new value.
     *
     * @param circle Canvas to draw the arcs
     */
    override fun onDraw(circle: Canvas) {
        super.onDraw(circle)

        // Computed on the first draw, because width and height are 0 before layout. A later
        // size change makes the box be computed again on the next draw.
        if (!boxSetup) {
            boxSetup = true
            setupBox()
        }

        drawInnerCircle(circle)
        drawValue(circle)
        drawText(circle)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        boxSetup = false
    }

    /**
     * Method to draw the filled inner circle of this view
     *
     * @param c Canvas for drawing on it
     */
    private fun drawInnerCircle(c: Canvas) {
        val centerX = (width / 2).toFloat()
        val centerY = (height / 2).toFloat()
        // The inner circle is 75 percent of half the smaller side. A 200x300 view gives a radius
        // of 100, so the circle is 75 px.
        val radius = radius / 100 * 75f
        c.drawCircle(centerX, centerY, radius, innerCirclePaint!!)
    }

    /**
     * Method to draw the actual arc representing the Float value
     *
     * @param c Canvas for drawing on it
     */
    private fun drawValue(c: Canvas) {
        val sweepAngle = mAngle * mPhase
        c.drawArc(circleBox!!, startAngle, sweepAngle, false, arcPaint!!)
    }

    /**
     * Draw the Float Text on the canvas
     *
     * @param c Canvas for drawing on it
     */
    private fun drawText(c: Canvas) {
        if (!::sb.isInitialized) sb = StringBuilder()
        sb.append(
            formatValue.format((mValue * mPhase).toDouble())
        )
            .append(unit)
        val valueText = sb.toString()
        val x = (width / 2).toFloat()
        // Adding descent moves the baseline down so the text sits about at the vertical middle.
        val y = (height / 2) + textPaint!!.descent()
        c.drawText(valueText, x, y, textPaint!!)
        // Clearing the builder after each draw keeps text from piling up across frames.
        sb.setLength(0)
    }

    /**
     * Method to calculate the size and position of the arc to be drawn.
     */
    private fun setupBox() {
        val centerX = (width / 2).toFloat()
        val centerY = (height / 2).toFloat()
        val rx = diameter / 2
        val ry = rx
        // Insets the arc 10 px on each side. A centered 200 px diameter gives a box from 10 to
        // 190.
        val padding = 10

        circleBox = RectF(
            centerX - rx + padding, centerY - ry + padding,
            centerX + rx - padding, centerY + ry - padding
        )
    }

    /**
     * Method to show updated value in the view.
     *
     * @param toShow   Value to show.
     * @param total    Total value to be divided by toShow
     * @param animated To check whether the arc is animated or not.
     */
    fun showValue(toShow: Float, total: Float, animated: Boolean) {
        // For example, 45 of 60 gives 75 percent, which is a 270 degree sweep. A total of 0 gives
        // Infinity or NaN by float division rather than an exception.
        val userIn = toShow / total * 100
        mAngle = calcAngle(userIn)
        mValue = toShow

        if (animated) {
            startAnim()
        } else {
            mPhase = 1f
            invalidate()
        }
    }

    fun setUnit(unit: String) {
        this.unit = unit
    }

    fun getValue(): Float {
        return mValue
    }

    /**
     * Method to start the drawing animation for the arc
     */
    private fun startAnim() {
        mPhase = 0f
        mDrawAnimator!!.start()
    }

    /**
     * Method to set interval of arc animation.
     *
     * @param durationmillis Animation duration in milli seconds.
     */
    fun setAnimDuration(durationmillis: Int) {
        mDrawAnimator!!.duration = durationmillis.toLong()
    }

    private val diameter: Float
        get() = width.coerceAtMost(height).toFloat()

    private val radius: Float
        get() {
            val diameter: Float = diameter
            return diameter / 2
        }

    private fun calcAngle(percent: Float): Float {
        return percent / 100 * 360
    }

    /**
     * Setters
     */
    fun setStartAngle(angle: Float) {
        startAngle = angle
    }

    var phase: Float
        get() = mPhase
        set(phase) {
            mPhase = phase
            invalidate()
        }

    fun setColor(@ColorInt color: Int) {
        arcPaint!!.color = color
        innerCirclePaint!!.color = color
    }

    fun setTextSize(size: Float) {
        // size is in dp and is converted to pixels, unlike the 50 px set in init.
        textPaint!!.textSize = CommonUtils.convertDpToPixel(resources, size)
    }

    /**
     * Method to set the color of the arc and make the inner circle transparent.
     *
     * @param color Sets the color of the arc.
     */
    fun showOnlyArc(color: Int) {
        arcPaint!!.color = color
        innerCirclePaint!!.color = resources.getColor(R.color.transparent_background, null)
    }

    fun setTextColor(@ColorInt color: Int) {
        textPaint!!.color = color
    }

    fun setTextTypeface(textTypeface: Typeface?) {
        textPaint!!.typeface = textTypeface
    }
}
