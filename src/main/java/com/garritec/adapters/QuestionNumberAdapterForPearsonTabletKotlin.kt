/*
 * Binds each Question to a row of a question navigator list. A recycled row is cleared first, and
 * a new row is inflated from one of two layouts: text-icon views for the UWorld interface, image
 * views otherwise. getView stores the current row and its holder in the adapter fields `row` and
 * `holder`. Every private helper then reads those fields, so the helpers only make sense during a
 * getView call, after those fields are set. The constructor flags (review mode, search mode,
 * selected sequence, color mode, qbank) never change, and they decide which icons, status labels,
 * text colors and backgrounds each row gets.
 */
package com.garritec.adapters

import android.app.Activity
import android.graphics.Typeface
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import com.garritec.R
import com.garritec.bean.Question
import com.garritec.customcontrol.customviews.CustomTextView
import com.garritec.extensions.getColorByResId
import com.garritec.extensions.getTopLevelProduct
import com.garritec.extensions.gone
import com.garritec.extensions.invisible
import com.garritec.extensions.visible
import com.garritec.util.CommonUtils
import com.garritec.util.QbankEnumsKotlin

/**
 * questionList is a public var, but ArrayAdapter keeps the list passed at construction, so getView
 * reads questionList while getCount comes from the adapter's own list.
 */
class QuestionNumberAdapterForPearsonTabletKotlin(
    private val context: Activity,
    var questionList: List<Question>,
    private val isReviewMode: Boolean,
    private val isSearchMode: Boolean,
    private val selectedQuestionSequenceId: Int,
    private val colorMode: Int,
    private val qbankId: Int,
    private val hasUWorldInterface: Boolean
) : ArrayAdapter<Question>(context, R.layout.question_list_pearson, questionList) {

    /**
     * Resolved once, on first use in getView, and then reused for every row.
     */
    private val topLevelProduct by lazy { context.getTopLevelProduct() }

    override public fun getView(
        position: Int,
        convertView: View?,
        parent: ViewGroup
    ): View {
        // `row` and `holder` are overwritten on every call, so the helpers below always work on
        // the row being bound right now.
        row = convertView
        if (convertView != null) {
            // The tag was set by setupViewHolder, and resetViews must run before binding because
            // the setters only show or set things in some cases and would otherwise keep the
            // previous question's state.
            holder = convertView.tag as? QuestionHolder
            resetViews()
        } else {
            setupViewHolder(parent)
        }
        val question = questionList[position]
        // Answer status and number are set first, then column visibility, then note hiding, and
        // background and text colors come last because the UWorld color step recolors the status
        // text set by setStatusText.
        setAnswerStatusText(question)
        setQuestionNumberText(question)
        if (hasUWorldInterface) {
            setColumnVisibilityForUWorldTheme(question)
        } else {
            setColumnVisibility(question)
        }
        // Runs after the column step, so for these products and qbanks it hides note views even
        // when the question has notes; `gone` also removes the space they take.
        if (topLevelProduct in listOf(
                QbankEnumsKotlin.TopLevelProduct.MCAT,
                QbankEnumsKotlin.TopLevelProduct.COLLEGEPREP
            ) ||
            qbankId in listOf(
                QbankEnumsKotlin.QbankId.PA.qbankId,
                QbankEnumsKotlin.QbankId.FNP.qbankId,
                QbankEnumsKotlin.QbankId.MPRE.qbankId
            ) ||
            CommonUtils.isThemisLLM(qbankId) || CommonUtils.isLSE(qbankId)
        ) {
            holder?.noteImg?.gone()
            holder?.noteTv?.gone()
        }
        if (hasUWorldInterface) {
            setBackgroundColorForUWorldTheme(question, position)
        } else {
            setBackgroundColor(question, position)
        }
        // Not null here, because it is either the convertView or the row just inflated.
        return row!!
    }

    private fun setupViewHolder(parent: ViewGroup) {
        val layoutInflator = context.layoutInflater
        // The UWorld layout fills markTv and noteTv while the other fills markImg and noteImg; the
        // unused pair stays null and later safe calls skip it.
        if (hasUWorldInterface) {
            row = layoutInflator.inflate(R.layout.question_list_cfa, parent, false)
            holder = QuestionHolder().apply {
                qNumberTxt = row?.findViewById(R.id.qNo)
                answerStatusTv = row?.findViewById(R.id.answerStatusTv)
                markTv = row?.findViewById(R.id.markTv)
                statusTv = row?.findViewById(R.id.statusTv)
                noteTv = row?.findViewById(R.id.noteTv)
                setQuestionBackColor = row?.findViewById(R.id.setQuestionBackColorView)
            }
        } else {
            row = layoutInflator.inflate(R.layout.question_list_pearson, parent, false)
            holder = QuestionHolder().apply {
                qNumberTxt = row?.findViewById(R.id.qNo)
                answerStatusTv = row?.findViewById(R.id.answerStatusTv)
                markImg = row?.findViewById(R.id.mark)
                noteImg = row?.findViewById(R.id.note)
                statusTv = row?.findViewById(R.id.statusTv)
                setQuestionBackColor = row?.findViewById(R.id.setQuestionBackColorView)
            }
        }
        // Stored so a recycled convertView gives back its holder without another findViewById.
        row?.tag = holder
    }

    private fun setQuestionNumberText(question: Question) {
        var displayTxt = CommonUtils.getQuestionNumber(true, hasUWorldInterface, question)
        // Outside the UWorld interface the question index is appended, so a number text N with
        // questionIndex 3 shows as "N [3]".
        if (!hasUWorldInterface) {
            displayTxt = "$displayTxt [${question.questionIndex}]"
        }
        holder?.qNumberTxt?.text = displayTxt
    }

    private fun setColumnVisibilityForUWorldTheme(question: Question) {
        // In search mode the mark, note and status stay as resetViews left them: hidden and empty.
        if (isSearchMode) return
        holder?.run {
            // Any non-zero mark counts as marked.
            markTv?.takeIf { question.mark != 0 }?.run {
                setTextAndColorByColorMode(this, R.string.fa_mark, colorMode)
            }
            setStatusText(question)
            noteTv?.takeIf { !question.notes.isNullOrBlank() }?.run {
                setTextAndColorByColorMode(this, R.string.fa_notes, colorMode)
            }
        }
    }

    private fun setTextAndColorByColorMode(textView: TextView, textResId: Int, colorMode: Int) {
        // Only the sepia color mode recolors the icon; other modes leave the text color unchanged.
        val sepiaColor = textView.context.getColorByResId(R.color.cfa_sepia_navi_icon)
        textView.run {
            text = context.getString(textResId)
            visible()
            if (colorMode == QbankEnumsKotlin.ColorMode.SEPIA.colorModeId) {
                setTextColor(sepiaColor)
            }
        }
    }

    private fun setColumnVisibility(question: Question) {
        holder?.let {
            // Icons are only ever made visible here; hiding relies on resetViews having set them
            // invisible.
            if (!isSearchMode) {
                it.noteImg?.takeIf { !question.notes.isNullOrBlank() }?.visible()
                setStatusText(question)
                it.markImg?.takeIf { question.mark != 0 }?.visible()
            } else {
                // Search mode shows no status on the non-UWorld layout.
                it.statusTv?.text = ""
            }
        }
    }

    private fun setAnswerStatusText(question: Question) {
        // The answer icon appears only in review mode outside search; elsewhere it is removed
        // entirely.
        if (isSearchMode || !isReviewMode) {
            holder?.let {
                it.answerStatusTv?.gone()
            }
        } else {
            holder?.let {
                it.answerStatusTv?.run {
                    typeface = Typeface.createFromAsset(context.assets, "fonts/fa-light.ttf")
                    // The branches run in order and the first match wins: correct means neither
                    // incorrect nor omitted, then incorrect == 1, then an answered but unscored
                    // needs-grading type, then omitted. With incorrect 0 and omitted 1, a
                    // needs-grading answer with no weightScored shows the exclamation icon instead
                    // of the omitted icon.
                    if (question.incorrect == 0 && question.omitted == 0) {
                        text = context.getString(R.string.fa_check)
                        setTextColor(context.getColorByResId(R.color.correct))
                    } else if (question.incorrect == 1) {
                        text = context.getString(R.string.fa_cross)
                        setTextColor(context.getColorByResId(R.color.incorrect))
                    } else if (question.weightScored == null && CommonUtils.isUserAnswered(question) &&
                        CommonUtils.isNeedsGradingQuestionType(question.formatTypeId)
                    ) {
                        // Only this icon uses the solid font; the light font set above is used for
                        // every other case.
                        typeface = Typeface.createFromAsset(context.assets, "fonts/fa-solid.ttf")
                        text = context.getString(R.string.fa_exclamation_circle)
                        setTextColor(context.getColorByResId(R.color.needs_grading))
                    } else if (question.omitted == 1) {
                        text = context.getString(R.string.fa_omitted)
                        setTextColor(context.getColorByResId(R.color.omitted))
                    }
                }
            }
        }
    }

    private fun setStatusText(question: Question) {
        // The first matching case wins. Because && binds tighter than ||, the incomplete case
        // needs an unanswered question plus either (not review mode and this is the selected
        // question) or (timeSpent > 0 and omitted == 1). Example: unanswered, review mode,
        // timeSpent 40, omitted 1, and not a needs-grading type gives incomplete, while the same
        // question with timeSpent 0 falls through to unseen.
        val (textResId, color) = when {
            CommonUtils.isNeedsGradingQuestionType(question.formatTypeId) &&
                    question.weightScored == null &&
                    CommonUtils.isUserAnswered(question) && isReviewMode ->
                R.string.needs_grading to R.color.black_a3a6a8

            // The parenthesised guard repeats the negation of the needs-grading case; anything
            // unanswered that fails the last condition becomes unseen.
            !CommonUtils.isUserAnswered(question) &&
                    (!CommonUtils.isNeedsGradingQuestionType(question.formatTypeId) ||
                            question.weightScored == null || !isReviewMode) && (!isReviewMode &&
                    selectedQuestionSequenceId == question.questionSequence ||
                    question.timeSpent > 0 && question.omitted == 1) ->
                R.string.incomplete to R.color.text_color_red

            !CommonUtils.isUserAnswered(question) &&
                    (!CommonUtils.isNeedsGradingQuestionType(question.formatTypeId) ||
                            question.weightScored == null || !isReviewMode) ->
                R.string.unseen to R.color.text_color_red

            else -> R.string.complete to R.color.black_a3a6a8
        }

        holder?.statusTv?.run {
            text = context.getString(textResId)
            setTextColor(context.getColorByResId(color))
        }
    }

    private fun setBackgroundColor(question: Question, position: Int) {
        // Paints the set indicator strip for child questions before the row colors are chosen.
        getSetQuestionHolder(
            question,
            R.attr.navigator_set_row,
            R.attr.navigator_set_alternate_row
        )
        // The number is grayed when, outside review mode, the question has a non-zero
        // previousQuestion and the question in the row above is not locked; position 0 is always
        // black because it has no row above.
        val qNumberTxtColor = if (!isReviewMode && question.previousQuestion != 0 &&
            position > 0 && !questionList[position - 1].isQuestionLocked
        ) {
            R.color.gray_7F7F7F
        } else {
            R.color.text_color_black
        }
        holder?.qNumberTxt?.setTextColor(context.getColorByResId(qNumberTxtColor))
        // The selected question gets the selected drawable and odd positions get the theme's
        // alternate stripe; other rows keep their current background, which resetViews made
        // transparent on recycled rows.
        if (selectedQuestionSequenceId == question.questionSequence) {
            row?.background = ResourcesCompat.getDrawable(
                context.resources, R.drawable.list_item_color_selected_tablet, null
            )
        } else if (position % 2 != 0) {
            // Resolves a theme attribute to a drawable resource id; 0 is the fallback when the
            // attribute is missing.
            val typedArray = context.theme.obtainStyledAttributes(
                intArrayOf(
                    R.attr.navigator_alternate_row
                )
            )
            row?.background = ResourcesCompat.getDrawable(context.resources, typedArray.getResourceId(0, 0), null)
            typedArray.recycle()
        }
    }

    private fun setBackgroundColorForUWorldTheme(question: Question, position: Int) {
        getSetQuestionHolder(
            question,
            R.attr.navigator_set_row,
            R.attr.navigator_set_alternate_row
        )
        // Index 0 is the normal number text color and index 1 is the selected-row background; both
        // are read from this one array before it is recycled.
        val typedArray = context.theme.obtainStyledAttributes(
            intArrayOf(
                R.attr.contentTextColor,
                R.attr.navigator_selected_row
            )
        )

        // Set text color
        if (!CommonUtils.isAsCollegePrep(topLevelProduct) &&
            !isReviewMode && question.previousQuestion != 0 && position > 0 &&
            !questionList[position - 1].isQuestionLocked
        ) {
            // Same gray rule as the non-UWorld path, except for college prep. It also overrides
            // the status color that setStatusText chose.
            val qNumberAndStatusTextColor = context.getColorByResId(R.color.black_a3a6a8)
            holder?.qNumberTxt?.setTextColor(qNumberAndStatusTextColor)
            holder?.statusTv?.setTextColor(qNumberAndStatusTextColor)
        } else {
            val qNumberTextColor = context.getColorByResId(typedArray.getResourceId(0, 0))
            holder?.qNumberTxt?.setTextColor(qNumberTextColor)
        }
        // Set background color
        if (selectedQuestionSequenceId == question.questionSequence) {
            // The UWorld theme has no alternate striping; only the selected row changes
            // background.
            row?.background = ResourcesCompat.getDrawable(
                context.resources, typedArray.getResourceId(1, 0), null
            )
        }
        // Recycle the TypedArray to free up the resources.
        typedArray.recycle()
    }

    private fun getSetQuestionHolder(question: Question, id1: Int, id2: Int) {
        // Only questions with a positive parentQuestionId belong to a set; returning before
        // obtainStyledAttributes means there is nothing to recycle.
        if (question.parentQuestionId <= 0) {
            return
        }

        val typedArray = context.theme.obtainStyledAttributes(intArrayOf(id1, id2))
        if (!question.setIndicatorTag.isNullOrBlank()) {
            // The tag "regular" (ignoring case) uses the first attribute; any other non-blank tag
            // uses the second. A blank tag leaves the strip as resetViews left it.
            val resourceId = if (question.setIndicatorTag.equals(
                    "regular",
                    ignoreCase = true
                )
            ) {
                typedArray.getResourceId(0, 0)
            } else {
                typedArray.getResourceId(1, 0)
            }

            holder?.setQuestionBackColor?.background = ResourcesCompat.getDrawable(
                context.resources, resourceId, null
            )
        }
        // Recycle the TypedArray to free up the resources.
        typedArray.recycle()
    }

    private fun resetViews() {
        val ta = context.theme.obtainStyledAttributes(intArrayOf(R.attr.navigator_text))
        val transparentColor = context.getColorByResId(R.color.transparent_background)
        // Clears everything that the binding steps set only conditionally, so nothing from the
        // previous question shows through.
        holder?.qNumberTxt?.text = ""
        row?.setBackgroundColor(transparentColor)
        holder?.let {
            if (hasUWorldInterface) {
                // Invisible rather than gone, so the columns keep their width; views hidden with
                // gone for some products come back to invisible here.
                it.markTv?.invisible()
                it.noteTv?.invisible()
                it.statusTv?.text = ""
            } else {
                it.markImg?.invisible()
                it.noteImg?.invisible()
            }
            it.setQuestionBackColor?.setBackgroundColor(transparentColor)
        }
        ta.recycle()
    }

    /**
     * Caches the row's child views; only the fields matching the inflated layout are non-null.
     */
    private class QuestionHolder {
        var qNumberTxt: TextView? = null
        var noteImg: ImageView? = null
        var markImg: ImageView? = null
        var statusTv: TextView? = null
        var answerStatusTv: CustomTextView? = null
        var setQuestionBackColor: View? = null
        var markTv: TextView? = null
        var noteTv: TextView? = null
    }

    /**
     * Shared between getView and all helpers, and valid only for the row currently being bound.
     */
    private var holder: QuestionHolder? = null
    private var row: View? = null
}
