/*
 * Paints a horizontal bar into its bounds as a Drawable, with segment widths proportional to
 * counts out of a shared total. One constructor sets the correct, incorrect and omitted counts,
 * plus a map of which categories to show. The other sets a used-versus-total pair and a flag that
 * selects a single-segment mode. draw reads those fields and lays the report segments left to
 * right, each starting where the previous drawn segment ended. Alpha and colour filter calls do
 * nothing.
 */
package com.garritec.customcontrol.draw

import android.content.Context
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.drawable.Drawable
import com.garritec.R
import com.garritec.util.QbankEnumsKotlin

class PerformanceBarDrawableKotlin : Drawable {

    private lateinit var context: Context
    private val backgroundPaint = Paint()
    private var correctCount: Int = 0
    private var incorrectCount: Int = 0
    private var omittedCount: Int = 0
    private var totalCount: Int = 0
    private var isQbankUsage = false

    /**
     * Defaults to every enum entry mapped to true; only the first constructor replaces it.
     */
    private var selectedFilterCategoryMap: Map<QbankEnumsKotlin.ReportsScoreBarDisplaySelectionEnums, Boolean> =
        initializeSelectedFilterCategoryMap()

    constructor(
        context: Context?, correctCount: Int, incorrectCount: Int, omittedCount: Int,
        selectedFilterCategoryMap: Map<QbankEnumsKotlin.ReportsScoreBarDisplaySelectionEnums, Boolean>,
        totalCount: Int
    ) : super() {
        // A null context leaves the lateinit field unassigned, and draw reads it whenever it
        // paints a segment.
        if (context != null) {
            this.context = context
        }
        this.correctCount = correctCount
        this.incorrectCount = incorrectCount
        this.omittedCount = omittedCount
        this.totalCount = totalCount
        this.selectedFilterCategoryMap = selectedFilterCategoryMap
    }

    // for Qbank question count
    constructor(
        context: Context?,
        isQbankUsage: Boolean,
        usedQuestionCount: Int,
        totalQuestionCount: Int,
    ) : super() {
        if (context != null) {
            this.context = context
        }
        this.isQbankUsage = isQbankUsage
        this.totalCount = totalQuestionCount
        // The used count goes into correctCount so the single-segment branch of draw can share the
        // correct-count field.
        this.correctCount = usedQuestionCount
    }


    override fun draw(canvas: Canvas) {

        var part = 0

        val bounds = bounds
        val drawableWidth = (bounds.right - bounds.left)
        val drawableHeight = (bounds.bottom - bounds.top)
        if (isQbankUsage) {
            if (correctCount != 0 && totalCount != 0) {
                // Integer division truncates the width: used 1 of 3 on a 100px bar gives 33px.
                part = correctCount * drawableWidth / totalCount
                backgroundPaint.color = context.resources.getColor(R.color.blue_1976D2, null)
                canvas.drawRect(0F, 0F, part.toFloat(), drawableHeight.toFloat(), backgroundPaint)
            }
        } else {
            // A category shows only when its entry equals true; a missing key reads as null and
            // hides it.
            if (selectedFilterCategoryMap[QbankEnumsKotlin.ReportsScoreBarDisplaySelectionEnums.Correct] == true) {
                if (correctCount != 0 && totalCount != 0) {
                    // Example: width 300, correct 3, incorrect 2, omitted 1, total 10 gives 90, 60
                    // and 30px, so the rectangles span 0–90, 90–150 and 150–180.
                    part = correctCount * drawableWidth / totalCount
                    backgroundPaint.color = context.resources.getColor(R.color.correct, null)
                    canvas.drawRect(0F, 0F, part.toFloat(), drawableHeight.toFloat(), backgroundPaint)
                }
            }

            // Stays 0 when incorrect is hidden or zero, so omitted then starts right after the
            // correct segment; in the same way part stays 0 when correct is hidden, so incorrect
            // starts at the left edge.
            var secondPart = 0

            if (selectedFilterCategoryMap[QbankEnumsKotlin.ReportsScoreBarDisplaySelectionEnums.Incorrect] == true) {
                if (incorrectCount != 0 && totalCount != 0) {
                    secondPart = (incorrectCount * drawableWidth / totalCount)
                    backgroundPaint.color = context.resources.getColor(R.color.incorrect, null)
                    canvas.drawRect(
                        part.toFloat(),
                        0F,
                        (part + secondPart).toFloat(),
                        drawableHeight.toFloat(),
                        backgroundPaint
                    )
                }
            }

            if (selectedFilterCategoryMap[QbankEnumsKotlin.ReportsScoreBarDisplaySelectionEnums.Omitted] == true) {
                // Besides the count checks, omitted is drawn only when the filter map holds more
                // than two entries.
                if (omittedCount != 0 && totalCount != 0 && selectedFilterCategoryMap.size > 2) {
                    val omitted = (omittedCount * drawableWidth) / totalCount
                    backgroundPaint.color = context.resources.getColor(R.color.blue_1976D2, null)
                    canvas.drawRect(
                        (part + secondPart).toFloat(),
                        0F,
                        (part + secondPart + omitted).toFloat(),
                        drawableHeight.toFloat(),
                        backgroundPaint
                    )
                }
            }
        }
    }

    override fun setAlpha(alpha: Int) {

    }

    override fun setColorFilter(cf: ColorFilter?) {
    }

    override fun getOpacity(): Int {
        // Reported as translucent; the area to the right of the last drawn segment is never
        // painted.
        return PixelFormat.TRANSLUCENT
    }

    private fun initializeSelectedFilterCategoryMap(): Map<QbankEnumsKotlin.ReportsScoreBarDisplaySelectionEnums, Boolean> {
        return QbankEnumsKotlin.ReportsScoreBarDisplaySelectionEnums.entries.associateWith { true }
    }

}
