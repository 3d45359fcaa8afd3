/*
 * Draws a ring chart of weighted entries and shows the focused entry's value and label in its
 * centre. init takes the entries, builds one stroke paint per entry plus the two text paints, and
 * records the focused index. onDraw then recomputes the square bounds, the total and each entry's
 * cumulative end angle before drawing the arcs and the text. A tap is turned into an angle from
 * the top, picks the first entry whose stored end angle exceeds it, moves the focus flag and calls
 * init again to rebuild the paints and redraw. Until init runs, a one-entry placeholder array and
 * one default paint are drawn.
 */
package com.garritec.customcontrol.draw

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import com.garritec.R
import java.util.Locale
import kotlin.math.atan2
import kotlin.math.ceil

class OverallPerformancePieChartKotlin : View {
    private var circleBox = RectF(0f, 0f, 0f, 0f)
    /**
     * Starts as the one-entry placeholder from the companion object, paired with its single paint,
     * so the arrays line up by index before init is called.
     */
    private var datas: Array<ChartData> = TSUDO_DATAS
    private var paints: Array<Paint?> = TSUDO_PAINTS
    private var valuePaint: Paint = Paint()
    private var typePaint: Paint = Paint()
    /**
     * Gates onTouchEvent. The overridden setClickable writes it, drawing sets it false when the
     * total is zero, and init sets it back to true.
     */
    private var isClickable = true
    /**
     * Index into datas of the entry whose value and label are drawn in the centre.
     */
    private var currentFocused = 0
    private var totalPercent = 0f
    /**
     * These four options are read only inside init and drawArc, so changes to the colours or
     * typeface take effect on the next init call.
     */
    var useRoundCaps = false
    var useBoldTypeface = false
    var valueColorResId = R.color.perform_pie_valuePaint
    var typeColorResId = R.color.perform_pie_typePaint

    constructor(context: Context?) : super(context)

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(
        context,
        attrs,
        defStyleAttr,
        defStyleRes
    )

    /**
     * postInvalidate schedules the redraw, so this can be called from a thread other than the UI
     * thread.
     */
    fun init(datas: Array<ChartData>) {
        setClickable(true)
        // Keeps the index valid when the new array is shorter and has no focused entry. For
        // example, index 3 with a 2-entry array becomes 0.
        if (currentFocused >= datas.size) currentFocused = 0
        this.datas = datas
        paints = arrayOfNulls(datas.size)
        var i = 0
        for (data in datas) {
            val paint = Paint(Paint.ANTI_ALIAS_FLAG)
            paint.style = Paint.Style.STROKE
            // If several entries are flagged, the last one becomes currentFocused.
            if (data.isFocused) {
                currentFocused = i
                paint.color = data.colorFocused
            } else {
                paint.color = data.colorAccent
            }
            paints[i++] = paint
        }
        valuePaint = Paint(Paint.ANTI_ALIAS_FLAG)
        valuePaint.style = Paint.Style.FILL_AND_STROKE
        valuePaint.color = resources.getColor(valueColorResId, null)
        valuePaint.textAlign = Paint.Align.CENTER
        if (useBoldTypeface) {
            valuePaint.typeface = Typeface.DEFAULT_BOLD
        }
        typePaint = Paint(Paint.ANTI_ALIAS_FLAG)
        typePaint.style = Paint.Style.FILL_AND_STROKE
        typePaint.color = resources.getColor(typeColorResId, null)
        typePaint.textAlign = Paint.Align.CENTER
        postInvalidate()
    }

    private fun setUp() {
        val w = width.toFloat()
        val h = height.toFloat()
        // The box is a square centred in the view, with a side of the smaller dimension minus twice
        // the padding. For example, 400×300 gives a 260-px square.
        val min = Math.min(width.toDouble(), height.toDouble()).toFloat()
        // The padding is a fixed pixel count and is not scaled by display density.
        val padding = 20f
        circleBox = RectF(
            w / 2 - min / 2 + padding,
            h / 2 - min / 2 + padding,
            w / 2 + min / 2 - padding,
            h / 2 + min / 2 - padding
        )
        // The percents need not add up to 100, because each slice uses percent / total.
        totalPercent = datas.fold(0f) { acc, d -> acc + d.percent }
        var angel = 0f
        for (data in datas) {
            // Stores the cumulative end angle of each entry, clockwise from the top, truncated to
            // Int. For example, percents 25 and 75 give 90 and 360. onTouchEvent compares tap
            // angles against these values.
            angel += 360 * (data.percent / totalPercent)
            data.angel = angel.toInt()
        }
    }

    override fun onDraw(canvas: Canvas) {
        // Geometry and angles are rebuilt on every draw, so taps are matched against the angles
        // from the most recent frame.
        setUp()
        drawArc(canvas)
        drawText(canvas)
    }

    private fun drawArc(canvas: Canvas) { // no data case
        if (totalPercent == 0f) { // draw a gray cycle
            val paint = Paint(Paint.ANTI_ALIAS_FLAG)
            paint.style = Paint.Style.STROKE
            paint.color = resources.getColor(R.color.perform_unused_accent, null)
            // The ring thickness is a twentieth of the view width, so 400 px gives 20 px.
            paint.strokeWidth = getWidth() / 20f
            canvas.drawArc(circleBox, 0f, 360f, false, paint)
            // Touch stays off until init is called again.
            isClickable = false
            return
        }

        // arc start position
        var startAngel = 0f
        // draw a arc for every data
        for (i in datas.indices) {
            // current arc angel
            val sweepAngle = datas[i].percent / totalPercent * 100 / 100 * 360
            val paint = paints[i]
            paint?.strokeWidth = getWidth() / 20f
            if (useRoundCaps) {
                // A round cap extends half the stroke width past each end. The cap's angular size
                // is (w/40) / ((w-40)/2) radians, which equals 9w / (π(w-40)) degrees, rounded up.
                // For example, w = 400 gives 3.18, which becomes 4, so each end is trimmed by 4
                // degrees.
                var offset =
                    ceil(((9f * width) / (3.1415926535897932384626433832795 * (width - 40f)))).toInt()
                // A full circle, or a slice no wider than both caps, is drawn untrimmed. Such a
                // slice keeps whatever cap its paint already has, and once ROUND is set it stays
                // until init rebuilds the paints.
                if (sweepAngle == 360f || !(sweepAngle > offset * 2)) {
                    offset = 0
                } else {
                    paint?.strokeCap = Paint.Cap.ROUND
                }
                if (paint != null) {
                    canvas.drawArc(
                        circleBox,
                        270f /*start position*/ + startAngel + offset,
                        if (offset == 0) sweepAngle else sweepAngle - offset * 2,
                        false,
                        paint
                    )
                }
            } else if (paint != null) {
                // Skipping the first degree of each slice leaves a visible gap between
                // neighbouring slices.
                val sepAng = 1f
                canvas.drawArc(
                    circleBox,
                    270f /*start position*/ + startAngel + sepAng,
                    sweepAngle - sepAng,
                    false,
                    paint
                )
            }
            // This advances even when the paint is null, so later slices keep their positions.
            startAngel += sweepAngle
        }
    }

    private fun drawText(canvas: Canvas) {
        val valueTxtSz = width / 10f
        if (totalPercent == 0f) {
            isClickable = false
            typePaint.textSize = valueTxtSz
            canvas.drawText(
                "No Data",
                width / 2.toFloat(),
                height / 2f + valueTxtSz / 2f,
                typePaint
            )
            return
        }
        val data = datas[currentFocused]
        // percentText takes precedence. Otherwise the percent is truncated, so 42.9 shows as
        // "42%".
        val focusValue = data.percentText ?: (data.percent.toInt().toString() + "%")
        val typeValue = if (data.text.length > 0) {
            data.text.substring(0, 1).uppercase(Locale.ROOT) + data.text.substring(1)
        } else {
            data.text
        }
        var valueTxtSz1: Float
        // Short values get larger text. For width 400, fewer than 7 characters gives about 66.7
        // px, otherwise 50 px. The label is 40 px.
        valueTxtSz1 = if (focusValue.length < 7) {
            width / 6f
        } else {
            width / 8f
        }
        valuePaint.textSize = valueTxtSz1
        typePaint.textSize = valueTxtSz
        // With an empty label, the value alone sits just below the centre. Otherwise the value
        // moves above the centre and the label is drawn width / 7.5 below it.
        when (data.text) {
            "" -> canvas.drawText(
                focusValue,
                width / 2.toFloat(),
                height / 2f + valueTxtSz1 / 3,
                valuePaint
            )

            else -> {
                canvas.drawText(
                    focusValue,
                    width / 2.toFloat(),
                    height / 2f - valueTxtSz1 / 6,
                    valuePaint
                )
                canvas.drawText(typeValue, width / 2.toFloat(), height / 2f + width / 7.5f, typePaint)
            }
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (!isClickable) return super.onTouchEvent(event)
        if (event.action == MotionEvent.ACTION_DOWN) {
            val x = event.x
            val y = event.y
            var clicked = currentFocused
            // The angles are cumulative, so the first entry whose end exceeds the tap angle owns
            // that tap. For percents 25 and 75, the stored angles are 90 and 360, and a tap at 120
            // degrees selects index 1. A tap past the last truncated angle leaves the focus
            // unchanged. Taps anywhere in the view count, not only on the ring.
            for (i in datas.indices) {
                val data = datas[i]
                if (getAngle(x, y) < data.angel) {
                    clicked = i
                    break
                }
            }
            datas[currentFocused].isFocused = false
            datas[clicked].isFocused = true
            // Rebuilding the paints applies the focused and accent colours to the new pair, and
            // the redraw shows the new centre text.
            init(datas)
        }
        return super.onTouchEvent(event)
    }

    // return the angle of the touch point on the cycle, starting from the top
    private fun getAngle(clickX: Float, clickY: Float): Float {
        // The names are swapped relative to the axes. dx holds the vertical offset and dy the
        // horizontal one, so atan2 receives (y, x) in screen coordinates, where y grows downward.
        val OriginX = circleBox.centerX()
        val OriginY = circleBox.centerY()
        val dx = clickY - OriginY
        val dy = clickX - OriginX
        val radian = atan2(dx.toDouble(), dy.toDouble())
        // subtle angle
        var angle = Math.toDegrees(radian).toFloat() + 90
        // when angle < 0
        if (angle < 0) {
            angle += 360
        } else if (angle > 360) { // when angle > 360
            angle -= 360
        }
        return angle
    }

    override fun setClickable(clickable: Boolean) {
        // This only stores the flag in this class's own field, which onTouchEvent reads.
        this.isClickable = clickable
    }

    companion object {
        /**
         * A single entry marked as focused, so drawText has a valid currentFocused before init
         * runs.
         */
        private val TSUDO_DATAS = arrayOf(
            ChartData(100f, "tsudo", 0, 0, true)
        )

        private val TSUDO_PAINTS = arrayOf<Paint?>(Paint())
    }
}
