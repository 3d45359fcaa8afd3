/*
 * Fills a grid of answer statistics, one row per answer choice with its percentage, and keeps a
 * holder in each row's tag so recycled rows skip view lookups. Each getView call takes the current
 * color mode from a LaunchTestActivity host and marks the row matching correctAnswer with bold
 * text and a check mark. With hasUworldInterface, a separate layout is used and coloring is handed
 * to CommonUtils. Otherwise rows are striped by position, with colors picked for black, sepia or
 * default mode.
 */
package com.garritec.adapters

import android.app.Activity
import android.graphics.Typeface
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.garritec.R
import com.garritec.bean.AnswerStatisticsKotlin
import com.garritec.ui.activity.LaunchTestActivity
import com.garritec.util.CommonUtils
import com.garritec.util.QbankEnumsKotlin

/**
 * Adapter class to set grid statistics percentages.
 */
class GenerateStatisticsListAdapterKotlin(
        private val context: Activity,
        private val statsList: List<AnswerStatisticsKotlin>,
        private var colorMode: Int,
        private val hasUworldInterface: Boolean,
        private val correctAnswer: String?
) : ArrayAdapter<AnswerStatisticsKotlin>(context, R.layout.generate_statistics_grid, statsList) {
    /**
     * Holds a row's two text views so they are looked up only when the row is first inflated.
     */
    class AnswerStatsHolder {
        var userAnswer: TextView? = null
        var percent: TextView? = null
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val inflater = context.layoutInflater
        var holder = AnswerStatsHolder()
        // The host activity's current mode overrides the constructor value, so a mode change there
        // shows when rows are next drawn.
        if(context is LaunchTestActivity) {
            colorMode = context.colorMode
        }
        var row = convertView
        if (row == null) {
            row = inflater.inflate(if(hasUworldInterface) R.layout.generate_statistics_grid_uworld else R.layout.generate_statistics_grid, parent, false)
            holder.userAnswer = row.findViewById(R.id.userAnswerChoice)
            holder.percent = row.findViewById(R.id.percent)
            row.tag = holder
        } else {
            holder = row.tag as AnswerStatsHolder
        }
        val tempObj = statsList[position]
        holder.userAnswer?.text = tempObj.userAnswer
        holder.percent?.text = tempObj.percentage
        // The sign is appended after the value, so a percentage of "42" shows as "42%".
        holder.percent?.append("%")
        // This is a plain string comparison: only the row whose userAnswer equals correctAnswer
        // gets the bold text and check mark.
        val isCorrectAnswer = tempObj.userAnswer == correctAnswer
        setCorrectAnswerRow(holder, row, isCorrectAnswer)
        if(hasUworldInterface) {
            CommonUtils.setUWorldInterfaceColorTheme(getContext(), colorMode)
        } else {
            // Every branch below sets both text colors and the background, because a recycled row
            // would otherwise keep the previous row's colors.
            if (colorMode == QbankEnumsKotlin.ColorMode.BLACK.colorModeId) {
                holder.userAnswer?.setTextColor(ContextCompat.getColor(context, R.color.text_color_white))
                holder.percent?.setTextColor(ContextCompat.getColor(context, R.color.text_color_white))
                // Even positions get a solid color and odd ones a drawable. In black mode the odd
                // rows also switch back to black text.
                if (position % 2 == 0) {
                    row?.setBackgroundColor(ContextCompat.getColor(context, R.color.black_mode_default))
                } else {
                    holder.userAnswer?.setTextColor(ContextCompat.getColor(context, R.color.text_color_black))
                    holder.percent?.setTextColor(ContextCompat.getColor(context, R.color.text_color_black))
                    row?.background = ContextCompat.getDrawable(context, R.drawable.list_item_color_background_grey)
                }
            } else if (colorMode == QbankEnumsKotlin.ColorMode.SEPIA.colorModeId) {
                if (position % 2 == 0) {
                    row?.setBackgroundColor(ContextCompat.getColor(context, R.color.sepia_mode_default))
                } else {
                    row?.background = ContextCompat.getDrawable(context, R.drawable.list_item_drawable_sepiamode)
                }
                holder.userAnswer?.setTextColor(ContextCompat.getColor(context, R.color.text_color_in_sepia))
                holder.percent?.setTextColor(ContextCompat.getColor(context, R.color.text_color_in_sepia))
            } else {
                if (position % 2 == 0) {
                    row?.setBackgroundColor(ContextCompat.getColor(context, R.color.white))
                } else {
                    row?.background = ContextCompat.getDrawable(context, R.drawable.list_item_color_background_grey)
                }
                holder.userAnswer?.setTextColor(ContextCompat.getColor(context, R.color.text_color_black))
                holder.percent?.setTextColor(ContextCompat.getColor(context, R.color.text_color_black))
            }
        }
        // Row is non-null here because it was either recycled or just inflated.
        return row!!
    }

    /**
     * Both the bold and the regular typeface are set explicitly, so a recycled row never keeps a
     * previous row's bold text. The check mark's visibility follows the same flag.
     */
    private fun setCorrectAnswerRow(holder: AnswerStatsHolder, row: View?, isCorrectAnswer: Boolean) {
        holder.userAnswer?.typeface = if (isCorrectAnswer) Typeface.DEFAULT_BOLD else Typeface.DEFAULT
        holder.percent?.typeface = if (isCorrectAnswer) Typeface.DEFAULT_BOLD else Typeface.DEFAULT
        CommonUtils.showHideGone(row?.findViewById<View>(R.id.check_mark), isCorrectAnswer)
    }
}
