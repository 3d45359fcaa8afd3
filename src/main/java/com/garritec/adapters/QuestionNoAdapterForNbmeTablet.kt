/*
 * Builds each row of a question-number list: the sequence number with an optional set border, an
 * answer-status glyph or icon, a flag or notes icon, and striped or highlighted row colors chosen
 * by color mode. getView reads the current color mode, then fills the row in a fixed order:
 * border, number, answer status, notes and flags, row colors, and finally the search-mode hide.
 * getView writes setQuestCount before getNbmeQuestionBgResId reads it, so the border depends on
 * that order. Rows reuse a QuestionHolder kept in the view tag.
 */
package com.garritec.adapters

import android.app.Activity
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.garritec.R
import com.garritec.bean.Question
import com.garritec.customcontrol.customviews.CustomTextView
import com.garritec.extensions.invisible
import com.garritec.extensions.setTextWithColorRes
import com.garritec.extensions.visible
import com.garritec.ui.activity.LaunchTestActivity
import com.garritec.util.CommonUtils
import com.garritec.util.QbankEnumsKotlin.ColorMode

class QuestionNoAdapterForNbmeTablet(
    private val context: Activity,
    private val questionList: List<Question>,
    private val isReviewMode: Boolean,
    private val isSearchMode: Boolean,
    private var selectedQuestionIndex: Int,
    private var colorMode: Int
) : ArrayAdapter<Question>(context, R.layout.question_list_nbme, questionList) {

    /**
     * Set count of the question being bound, rewritten on every getView call and used as the
     * modulus in getNbmeQuestionBgResId, so it must be nonzero whenever a bordered row is drawn.
     */
    private var setQuestCount: Int = 0

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        // Re-read on every bind so a color mode change in the activity shows on the next redraw;
        // any other host keeps the constructor value.
        if (context is LaunchTestActivity) {
            this.colorMode = context.colorMode
        }

        val row: View = convertView
            ?: LayoutInflater.from(context).inflate(R.layout.question_list_nbme, parent, false)
        // A recycled row already carries its holder in its tag; a freshly inflated row gets a new
        // holder stored there.
        val holder: QuestionHolder = convertView?.tag as? QuestionHolder
            ?: QuestionHolder(row).also { row.tag = it }

        val question = questionList[position]
        setQuestCount = question.questionSetCount
        val isSelected = selectedQuestionIndex == position

        // A result of 0 means no border drawable, and the background is cleared so a recycled row
        // does not keep an earlier border.
        val bgResId = getNbmeQuestionBgResId(question, isSelected)
        holder.qNumberTxt.background = if (bgResId != 0) {
            ContextCompat.getDrawable(context, bgResId)
        } else null

        holder.qNumberTxt.text = question.questionSequence.toString()

        // Handle answer status
        if (!isReviewMode) {
            handleNonReviewAnswerStatus(holder, question, isSelected)
        } else {
            if (!isSearchMode) {
                handleReviewAnswerStatus(holder, question)
            }
        }

        // Handle notes and flags
        handleNotesAndFlags(holder, question)

        // Handle colors
        handleRowColors(row, holder, question, position, isSelected)

        // Hide answer status for search mode
        if (isSearchMode) {
            // Runs last, so it overrides any status the non-review branch made visible.
            holder.answerStatusTv.invisible()
        }

        return row
    }

    private fun handleNonReviewAnswerStatus(
        holder: QuestionHolder,
        question: Question,
        isSelected: Boolean
    ) {
        val answerStatusTv = holder.answerStatusTv
        // Status shows only when the question is unsubmitted and omitted is nonzero; submitted=1
        // hides it whatever omitted is.
        val shouldHide = question.submitted == 1 || question.omitted == 0

        if (!shouldHide) {
            answerStatusTv.visible()
            // Cleared first so an unlocked row recycled from a locked row does not keep the omit
            // icon.
            answerStatusTv.background = null

            if (question.isQuestionLocked) {
                answerStatusTv.text = ""
                // Only unselected rows in black mode get the white icon; selected rows and every
                // other mode get the black one.
                val drawableRes = if (colorMode == ColorMode.BLACK.colorModeId && !isSelected) {
                    R.drawable.omit_icon_white
                } else {
                    R.drawable.omit_icon_black
                }
                answerStatusTv.background = ContextCompat.getDrawable(
                    answerStatusTv.context,
                    drawableRes
                )
            } else {
                answerStatusTv.text = answerStatusTv.context.getString(R.string.fa_circle)
                val colorRes = if (colorMode == ColorMode.BLACK.colorModeId && !isSelected) {
                    R.color.white
                } else {
                    R.color.black
                }
                answerStatusTv.setTextColor(ContextCompat.getColor(answerStatusTv.context, colorRes))
            }
        } else {
            answerStatusTv.invisible()
        }
    }

    private fun handleReviewAnswerStatus(holder: QuestionHolder, question: Question) {
        val answerStatusTv = holder.answerStatusTv
        answerStatusTv.visible()

        // Omitted questions get a small solid-font circle, answered ones a 16f light-font glyph;
        // the typeface is loaded from assets on each bind.
        answerStatusTv.textSize = if (question.isOmitted()) 4f else 16f

        val fontPath = if (question.isOmitted()) {
            "fonts/fa-solid.ttf"
        } else {
            "fonts/fa-light.ttf"
        }
        answerStatusTv.typeface = Typeface.createFromAsset(answerStatusTv.context.assets, fontPath)

        // Branches are tested in order, so a question with omitted=1 and incorrect=1 shows the
        // circle, not the cross.
        when {
            question.incorrect == 0 && question.omitted == 0 -> {
                answerStatusTv.setTextWithColorRes(R.string.fa_check, R.color.correct)
            }

            question.omitted == 1 -> {
                val colorRes = if (colorMode == ColorMode.BLACK.colorModeId) {
                    R.color.white
                } else {
                    R.color.black
                }
                answerStatusTv.setTextWithColorRes(R.string.fa_circle, colorRes)
            }

            question.incorrect == 1 -> {
                answerStatusTv.setTextWithColorRes(R.string.fa_cross, R.color.incorrect)
            }
        }
    }

    private fun handleNotesAndFlags(holder: QuestionHolder, question: Question) {
        val showNotesFlag = holder.showNotesFlag
        val isMarked = question.mark != 0
        val hasNotes = !CommonUtils.isNullOrEmpty(question.notes)

        // Marked without notes gives a flag, marked with notes a flag with pencil, notes alone a
        // pencil in every mode, and neither hides the icon.
        val drawableRes = when {
            isMarked && !hasNotes -> {
                if (colorMode == ColorMode.BLACK.colorModeId) {
                    R.drawable.whiteflag
                } else {
                    R.drawable.flag_black
                }
            }

            isMarked -> {
                if (colorMode == ColorMode.BLACK.colorModeId) {
                    R.drawable.flag_pencil_white
                } else {
                    R.drawable.flag_pencil_black
                }
            }

            hasNotes -> {
                R.drawable.pencil
            }

            else -> null
        }

        if (drawableRes != null) {
            showNotesFlag.visible()
            showNotesFlag.setBackgroundResource(drawableRes)
        } else {
            showNotesFlag.invisible()
        }
    }

    private fun handleRowColors(
        row: View,
        holder: QuestionHolder,
        question: Question,
        position: Int,
        isSelected: Boolean
    ) {
        val selectedColorId: Int
        val normalColorId: Int

        if (isSelected) {
            selectedColorId = when (colorMode) {
                ColorMode.BLACK.colorModeId -> R.color.night_mode_higlightcolor
                ColorMode.SEPIA.colorModeId -> R.color.sepia_row_selector
                else -> R.color.nbme_header_v2
            }
        } else {
            // Never passed to getColor, because bgColor takes selectedColorId only when the row is
            // selected.
            selectedColorId = -1 // Unused
        }

        // Stripes alternate by position: rows 0 and 2 get the first color of the mode, rows 1 and
        // 3 the second.
        normalColorId = when (colorMode) {
            ColorMode.BLACK.colorModeId -> if (position % 2 == 0) {
                R.color.black
            } else {
                R.color.night_mode_black
            }

            ColorMode.SEPIA.colorModeId -> if (position % 2 == 0) {
                R.color.sepia_mode_default
            } else {
                R.color.sepia_row_color
            }

            else -> if (position % 2 == 0) R.color.white else R.color.background_gray
        }

        val bgColor = if (isSelected) selectedColorId else normalColorId

        // Set-sequence color applies outside review mode when previousQuestion is nonzero, omitted
        // is 1, and the row before is unlocked; position > 0 keeps questionList[position - 1] in
        // range, so row 0 always falls to the default color.
        val textColorRes = if (!isReviewMode && question.previousQuestion != 0 &&
            question.omitted == 1 && position > 0 && !questionList[position - 1].isQuestionLocked
        ) {
            if (colorMode == ColorMode.BLACK.colorModeId) {
                R.color.set_seq_text_color_night_mode
            } else {
                R.color.set_seq_text_color
            }
        } else {
            if (colorMode == ColorMode.BLACK.colorModeId) {
                R.color.text_color_white
            } else {
                R.color.text_color_black
            }
        }

        row.setBackgroundColor(ContextCompat.getColor(context, bgColor))
        holder.qNumberTxt.setTextColor(ContextCompat.getColor(context, textColorRes))
    }

    /**
     * Only stores the index; rows show the new selection once getView binds them again.
     */
    fun setSelectedQuestionIndex(selectedQuestionIndex: Int) {
        this.selectedQuestionIndex = selectedQuestionIndex
    }

    /**
     * Example: questionSet=4 and setQuestCount=3 give 4 % 3 = 1, so a selected row in black mode
     * looks up border_no_bottom_current_textview_night_mode. getIdentifier returns 0 when no
     * drawable has that name, and getView then clears the background. Only questions with a
     * nonzero questionSet and parentQuestionId above 0 get a border.
     */
    private fun getNbmeQuestionBgResId(question: Question, isSelected: Boolean): Int {
        if (question.questionSet != 0 && question.parentQuestionId > 0) {
            val drawableName = buildString {
                append("border_")
                when (question.questionSet % setQuestCount) {
                    0 -> append("no_top")
                    1 -> append("no_bottom")
                    else -> append("no_top_bottom")
                }
                if (isSelected) {
                    append("_current")
                }
                append("_textview")
                if (colorMode == ColorMode.BLACK.colorModeId) {
                    append("_night_mode")
                }
            }

            return context.resources.getIdentifier(
                drawableName,
                "drawable",
                context.packageName
            )
        }
        return 0
    }

    /**
     * Caches the three child views, found once per inflated row, so rebinding does not search the
     * view tree again.
     */
    private class QuestionHolder(view: View) {
        val qNumberTxt: TextView = view.findViewById(R.id.qNo01)
        val showNotesFlag: ImageView = view.findViewById(R.id.showNotesFlag)
        val answerStatusTv: CustomTextView = view.findViewById(R.id.answerStatusTv)
    }
}
