/*
 * Binds each Question to a row of a question navigator list, showing its number, set position,
 * chosen answer or review result, mark and note icons, and selected-row styling. getView either
 * reuses a recycled row or inflates a new one in setupViewHolder. A recycled row gets its
 * QuestionHolder from the view tag, and resetViews first restores its views to theme defaults.
 * getView then fills the text, answer status and icons, applies selected or non-selected coloring,
 * and applies the UWorld theme colors last. The row and holder fields hold only the row currently
 * being bound, so every helper must run inside getView after those two are set.
 */
package com.garritec.adapters

import android.app.Activity
import android.content.res.TypedArray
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
import com.garritec.extensions.invisible
import com.garritec.extensions.visible
import com.garritec.extensions.visibleOrInvisible
import com.garritec.util.CommonUtils
import com.garritec.util.QbankEnumsKotlin

/**
 * Rows are bound from questionList by position. selectedQuestionSequenceId is compared with each
 * question's questionSequence to pick the highlighted row, and colorMode is matched against
 * ColorMode ids.
 */
class QuestionNumberAdapterKotlin(
    private val context: Activity,
    var questionList: List<Question>,
    private val isReviewMode: Boolean,
    private val selectedQuestionSequenceId: Int,
    private val colorMode: Int,
    private val isSearchMode: Boolean,
    private val qbankId: Int,
    private val hasUWorldInterface: Boolean
) : ArrayAdapter<Question>(context, R.layout.question_list, questionList) {

    /**
     * Row being bound in the current getView call; it is overwritten on every call, so it is valid
     * only during that call.
     */
    private var row: View? = null
    /**
     * Holder for row; it is null when a recycled row's tag is not a QuestionHolder, and then every
     * holder?. step below is skipped.
     */
    private var holder: QuestionHolder? = null
    /**
     * Resolved from the activity on first use and then kept for the adapter's lifetime.
     */
    private val topLevelProduct: QbankEnumsKotlin.TopLevelProduct by lazy {
        context.getTopLevelProduct()
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        // Both fields are cleared first so no state from the previous position carries into this
        // one.
        holder = null
        row = convertView

        if (row != null) {
            holder = row?.tag as? QuestionHolder
            // A recycled row still carries the previous question's texts, colors, backgrounds and
            // icon visibility, so it is restored to theme defaults before rebinding.
            resetViews()
        } else {
            setupViewHolder(parent)
        }

        // Indexes questionList directly rather than going through getItem.
        val question = questionList[position]

        updateSetQuestionCount(question)
        setQuestionNumberText(question)

        // In search mode no answer status is written and the row counts as unanswered. Otherwise a
        // non-omitted question counts as answered whenever the answer view exists, even if
        // userAnswer is blank or "0" and no letter is written. An omitted question or a missing
        // view gives false. This flag later decides between white text and a white radio
        // background on the selected row.
        val isUserAnswered = if (isSearchMode) false else {
            if (question.omitted == 0) {
                // The separator is hidden only outside review mode; in review mode it keeps its
                // current visibility.
                holder?.questionAnswerSeparator?.takeUnless { isReviewMode }?.invisible()
                holder?.answerStatusTv?.let { answerStatusTv ->
                    if (topLevelProduct != QbankEnumsKotlin.TopLevelProduct.NCLEX
                        && topLevelProduct != QbankEnumsKotlin.TopLevelProduct.CPA
                        && !hasUWorldInterface
                    ) {
                        // "0" and blank mean no choice. The answer is a 1-based offset from 'A',
                        // so "2" shows "B". A non-numeric value makes toInt throw.
                        question.userAnswer?.takeIf { it.isNotBlank() && it != "0" }?.let {
                            answerStatusTv.text = (Character.valueOf(('A' + (it.toInt() - 1))).toString())
                        }
                    }
                    answerStatusTv.setBackgroundColor(
                        answerStatusTv.context.getColorByResId(R.color.transparent_background)
                    )
                    true
                } ?: false
            } else {
                false
            }
        }

        // Review mode replaces any letter with an icon-font glyph on the same view. The branches
        // are tested in order, so incorrect 0 with omitted 0 always shows as correct. The
        // needs-grading icon is reached only when neither of the first two branches matches, for
        // example incorrect 0 with omitted 1, no weightScored and an answered grading-type
        // question. A question that matches no branch keeps the light font and its current text.
        if (isReviewMode && !isSearchMode) {
            holder?.answerStatusTv?.let { answerStatusTv ->
                answerStatusTv.setBackgroundColor(
                    answerStatusTv.context.getColorByResId(R.color.transparent_background)
                )
                // The light icon font is set before the branch so each glyph below renders in it;
                // only the needs-grading branch switches to the solid font.
                answerStatusTv.typeface = Typeface.createFromAsset(
                    answerStatusTv.context.assets,
                    "fonts/fa-light.ttf"
                )

                when {
                    question.incorrect == 0 && question.omitted == 0 -> {
                        answerStatusTv.text = answerStatusTv.context.getString(R.string.fa_check)
                        answerStatusTv.setTextColor(
                            answerStatusTv.context.getColorByResId(R.color.correct)
                        )
                    }
                    question.incorrect == 1 -> {
                        answerStatusTv.text = answerStatusTv.context.getString(R.string.fa_cross)
                        answerStatusTv.setTextColor(
                            answerStatusTv.context.getColorByResId(R.color.incorrect)
                        )
                    }
                    question.weightScored == null &&
                            CommonUtils.isUserAnswered(question) &&
                            CommonUtils.isNeedsGradingQuestionType(question.formatTypeId) -> {
                        answerStatusTv.typeface = Typeface.createFromAsset(
                            answerStatusTv.context.assets,
                            "fonts/fa-solid.ttf"
                        )
                        answerStatusTv.text = answerStatusTv.context.getString(
                            R.string.fa_exclamation_circle
                        )
                        answerStatusTv.setTextColor(
                            answerStatusTv.context.getColorByResId(R.color.needs_grading)
                        )
                    }
                    question.omitted == 1 -> {
                        answerStatusTv.text = answerStatusTv.context.getString(R.string.fa_omitted)
                        answerStatusTv.setTextColor(
                            answerStatusTv.context.getColorByResId(R.color.omitted)
                        )
                    }
                }
            }
        }

        // The mark is shown for a nonzero mark and the note for non-blank notes; otherwise each is
        // made invisible, which keeps its layout space.
        holder?.mark?.let { markView ->
            markView.visibleOrInvisible(question.mark != 0)
        }

        holder?.note?.let { noteView ->
            (question.notes.isNullOrBlank()).let { isEmpty ->
                noteView.visibleOrInvisible(!isEmpty)
            }
        }

        // Only rows whose questionSequence equals the selected id get the selected styling; all
        // others go through the non-selected rules.
        if (selectedQuestionSequenceId == question.questionSequence) {
            updateSelectedItemUI(question, isUserAnswered)
        } else {
            updateNonSelectedItemUI(question, position)
        }

        // Runs last, so its text and icon colors override those set by the selected or
        // non-selected branch.
        if (hasUWorldInterface) {
            updateTextColorForUWorldTheme(question, position)
        }

        // row is non-null here because it is either the passed convertView or a freshly inflated
        // view.
        return row!!
    }

    private fun setupViewHolder(parent: ViewGroup) {
        // Inflated with attachToRoot false because the list attaches the returned view itself.
        row = context.layoutInflater.inflate(R.layout.question_list, parent, false)
        holder = QuestionHolder().apply {
            qNumberTxt = row?.findViewById(R.id.qNo)
            answerStatusTv = row?.findViewById(R.id.answerStatusTv)
            // CPA and UWorld rows use the icon-font view mark_fa instead of mark, and UWorld rows
            // use note_fa instead of note. QuestionHolder.setImageResource acts only for the mark
            // and note ids, so image swaps do nothing on mark_fa and note_fa.
            mark = if (topLevelProduct != QbankEnumsKotlin.TopLevelProduct.CPA && !hasUWorldInterface) {
                row?.findViewById(R.id.mark)
            } else {
                row?.findViewById(R.id.mark_fa)
            }
            note = if (hasUWorldInterface) {
                row?.findViewById(R.id.note_fa)
            } else {
                row?.findViewById(R.id.note)
            }
            setQuestionBackColorView = row?.findViewById(R.id.setQuestionBackColorView)
            questionAnswerSeparator = row?.findViewById(R.id.questionAnswerSeperator)
            setQuestionCount = row?.findViewById(R.id.setQuestionCount)
        }
        // The holder is stored as the tag so getView can read it back when this view returns as
        // convertView.
        row?.tag = holder
    }

    private fun updateSetQuestionCount(question: Question) {
        // A question with questionSet 0 is not in a set and keeps the row's current state, which
        // after resetViews includes a hidden backing view.
        if (question.questionSet == 0) return

        holder?.apply {
            setQuestionBackColorView?.visible()
            getSetQuestionHolder(question, R.attr.navigator_setQuestionBack_alternate)

            if (topLevelProduct != QbankEnumsKotlin.TopLevelProduct.COLLEGEPREP) {
                // For questionSet 2 and questionSetCount 5 this gives " (2 of 5)". COLLEGEPREP
                // rows keep whatever text the view already has, which is empty after resetViews.
                val setQuestion = " (${question.questionSet} of ${question.questionSetCount})"
                setQuestionCount?.text = setQuestion
            }
        }
    }

    private fun setQuestionNumberText(question: Question) {
        // The bracketed index is appended to whatever getQuestionNumber returns; questionIndex 7
        // adds " [7]".
        val questionNumber = CommonUtils.getQuestionNumber(false, true, question) +
                " [${question.questionIndex}]"
        holder?.qNumberTxt?.text = questionNumber
    }

    private fun setAnswerStatusText(question: Question, onUserAnsweredFlagChange: (Boolean) -> Unit) {
        if (isSearchMode) return

        if (question.omitted == 0) {
            holder?.questionAnswerSeparator?.takeUnless { isReviewMode }?.invisible()
            holder?.answerStatusTv?.let { answerStatusTv ->
                if (topLevelProduct != QbankEnumsKotlin.TopLevelProduct.NCLEX
                    && topLevelProduct != QbankEnumsKotlin.TopLevelProduct.CPA
                    && !hasUWorldInterface
                ) {
                    question.userAnswer?.takeIf { it.isNotBlank() && it != "0" }?.let {
                        answerStatusTv.text = (Character.valueOf(('A' + (it.toInt() - 1))).toString())
                    }
                }
                onUserAnsweredFlagChange(true)
                answerStatusTv.setBackgroundColor(
                    answerStatusTv.context.getColorByResId(R.color.transparent_background)
                )
            }
        }

        if (isReviewMode) {
            holder?.answerStatusTv?.let { answerStatusTv ->
                answerStatusTv.setBackgroundColor(
                    answerStatusTv.context.getColorByResId(R.color.transparent_background)
                )
                answerStatusTv.typeface = Typeface.createFromAsset(
                    answerStatusTv.context.assets,
                    "fonts/fa-light.ttf"
                )

                when {
                    question.incorrect == 0 && question.omitted == 0 -> {
                        answerStatusTv.text = answerStatusTv.context.getString(R.string.fa_check)
                        answerStatusTv.setTextColor(
                            answerStatusTv.context.getColorByResId(R.color.correct)
                        )
                    }
                    question.incorrect == 1 -> {
                        answerStatusTv.text = answerStatusTv.context.getString(R.string.fa_cross)
                        answerStatusTv.setTextColor(
                            answerStatusTv.context.getColorByResId(R.color.incorrect)
                        )
                    }
                    question.weightScored == null &&
                            CommonUtils.isUserAnswered(question) &&
                            CommonUtils.isNeedsGradingQuestionType(question.formatTypeId) -> {
                        answerStatusTv.typeface = Typeface.createFromAsset(
                            answerStatusTv.context.assets,
                            "fonts/fa-solid.ttf"
                        )
                        answerStatusTv.text = answerStatusTv.context.getString(
                            R.string.fa_exclamation_circle
                        )
                        answerStatusTv.setTextColor(
                            answerStatusTv.context.getColorByResId(R.color.needs_grading)
                        )
                    }
                    question.omitted == 1 -> {
                        answerStatusTv.text = answerStatusTv.context.getString(R.string.fa_omitted)
                        answerStatusTv.setTextColor(
                            answerStatusTv.context.getColorByResId(R.color.omitted)
                        )
                    }
                }
            }
        }
    }

    private fun updateSelectedItemUI(question: Question, isUserAnswered: Boolean) {
        // White text is used for the selected row in the non-UWorld style and for an answered
        // status on that row.
        val selectedRowTextColor = context.getColorByResId(R.color.text_color_white)

        if (hasUWorldInterface) {
            // UWorld rows take their selected background from a theme attribute, and their text
            // colors are left to updateTextColorForUWorldTheme.
            val themeTypedArray: TypedArray = context.theme.obtainStyledAttributes(
                intArrayOf(R.attr.navigator_selected_row)
            )
            row?.background = ResourcesCompat.getDrawable(
                context.resources,
                themeTypedArray.getResourceId(0, 0),
                null
            )
            // The TypedArray is recycled once its resource id has been read.
            themeTypedArray.recycle()
        } else {
            row?.background = ResourcesCompat.getDrawable(
                context.resources,
                R.drawable.list_item_color_selected,
                null
            )
            holder?.qNumberTxt?.setTextColor(selectedRowTextColor)
            holder?.setQuestionCount?.setTextColor(selectedRowTextColor)
            holder?.questionAnswerSeparator?.setTextColor(selectedRowTextColor)
        }

        // Outside review mode, or in search mode, the status view shows its letter in white when
        // answered, or gets a white radio background when not. In review mode it keeps the icon
        // color set in getView.
        if (!isReviewMode || isSearchMode) {
            if (isUserAnswered) {
                holder?.answerStatusTv?.setTextColor(selectedRowTextColor)
            } else {
                holder?.answerStatusTv?.background = ResourcesCompat.getDrawable(
                    context.resources,
                    R.drawable.radiobutton_white_background,
                    null
                )
            }
        }

        // Swaps the mark and note images for white variants; this only takes effect for the
        // R.id.mark and R.id.note views.
        holder?.apply {
            if (question.mark != 0) {
                setImageResource(mark?.id ?: 0, R.drawable.mark_white)
            }
            if (!question.notes.isNullOrBlank()) {
                setImageResource(note?.id ?: 0, R.drawable.notes_white)
            }
        }
    }

    private fun updateNonSelectedItemUI(question: Question, position: Int) {
        // Set-sequence coloring applies only to USMLE, UKMLA and NEXT products or the
        // NCLEX_MED_MATH qbank, and only outside review mode. The question must have a nonzero
        // previousQuestion, and the question before it in the list must not be locked. position >
        // 0 is tested before questionList[position - 1], so the first row never reads index -1.
        if ((setOf(QbankEnumsKotlin.TopLevelProduct.USMLE, QbankEnumsKotlin.TopLevelProduct.UKMLA,
                QbankEnumsKotlin.TopLevelProduct.NEXT).contains(topLevelProduct) ||
                    qbankId == QbankEnumsKotlin.QbankId.NCLEX_MED_MATH.qbankId) &&
            !isReviewMode &&
            question.previousQuestion != 0 &&
            position > 0 &&
            !questionList[position - 1].isQuestionLocked
        ) {
            // For example, a colorMode equal to BLACK's id picks the night-mode color; any id
            // other than BLACK or SEPIA uses the default color.
            val setSequenceColor = when (colorMode) {
                QbankEnumsKotlin.ColorMode.BLACK.colorModeId -> context.getColorByResId(
                    R.color.set_seq_text_color_night_mode
                )
                QbankEnumsKotlin.ColorMode.SEPIA.colorModeId -> context.getColorByResId(
                    R.color.sat_popup_header_sepiamode
                )
                else -> context.getColorByResId(R.color.set_seq_text_color)
            }

            holder?.apply {
                qNumberTxt?.setTextColor(setSequenceColor)
                setQuestionCount?.setTextColor(setSequenceColor)
                questionAnswerSeparator?.setTextColor(setSequenceColor)
            }
        }
    }

    private fun updateTextColorForUWorldTheme(question: Question, position: Int) {
        holder?.apply {
            // Uses the same previous-question test as the non-selected rule, but for any product
            // that isAsCollegePrep rejects. Because this runs for every row, it also recolors a
            // selected row; the separator is left unchanged.
            if (!CommonUtils.isAsCollegePrep(topLevelProduct) && !isReviewMode &&
                question.previousQuestion != 0 &&
                position > 0 &&
                !questionList[position - 1].isQuestionLocked
            ) {
                val shouldBeColor = context.getColorByResId(R.color.sat_correct_incorrect_background)
                qNumberTxt?.setTextColor(shouldBeColor)
                setQuestionCount?.setTextColor(shouldBeColor)
            }

            // Icon colors are set only when mark or note is a CustomTextView; views of any other
            // type are left untouched.
            if (!isSearchMode) {
                val iconColor = if (colorMode == QbankEnumsKotlin.ColorMode.SEPIA.colorModeId) {
                    context.getColorByResId(R.color.cfa_sepia_navi_icon)
                } else {
                    context.getColorByResId(R.color.cfa_icon)
                }
                (note as? CustomTextView)?.setTextColor(iconColor)
                (mark as? CustomTextView)?.setTextColor(iconColor)
            }
        }
    }

    private fun getSetQuestionHolder(question: Question, drawableId: Int) {
        // Only a positive parentQuestionId with a setIndicatorTag of "customized", in any letter
        // case, gets the alternate backing drawable. Any other question keeps the backing drawable
        // the view already has.
        if (question.parentQuestionId <= 0) return

        val setIndicatorTag = question.setIndicatorTag
        if (!setIndicatorTag.isNullOrBlank() && setIndicatorTag.equals("customized", ignoreCase = true)) {
            val themeTypedArray: TypedArray = context.theme.obtainStyledAttributes(
                intArrayOf(drawableId)
            )
            holder?.setQuestionBackColorView?.background = ResourcesCompat.getDrawable(
                context.resources,
                themeTypedArray.getResourceId(0, 0),
                null
            )
            themeTypedArray.recycle()
        }
    }

    private fun resetViews() {
        // Indices 0 to 6 of the TypedArray follow the order of this attribute list: row
        // background, set backing view, common text color, answer background, set text color,
        // notes icon and mark icon.
        val themeTypedArray: TypedArray = context.theme.obtainStyledAttributes(intArrayOf(
            R.attr.navigator_row, R.attr.navigator_setQuestionBack, R.attr.navigator_text,
            R.attr.navigator_answerChoiceTv, R.attr.navigator_setQuestionText,
            R.attr.navigator_notesUnselected, R.attr.navigator_mark
        ))

        row?.background = ResourcesCompat.getDrawable(
            context.resources,
            themeTypedArray.getResourceId(0, 0),
            null
        )

        holder?.setQuestionBackColorView?.apply {
            background = ResourcesCompat.getDrawable(
                context.resources,
                themeTypedArray.getResourceId(1, 0),
                null
            )
            invisible()
        }

        // One color serves the number, separator and answer status, so later steps only override
        // what they need.
        val commonColor = context.getColorByResId(themeTypedArray.getResourceId(2, 0))

        holder?.qNumberTxt?.apply {
            text = ""
            setTextColor(commonColor)
        }

        holder?.questionAnswerSeparator?.apply {
            visible()
            setTextColor(commonColor)
        }

        holder?.answerStatusTv?.apply {
            text = ""
            setTextColor(commonColor)
            background = ResourcesCompat.getDrawable(
                context.resources,
                themeTypedArray.getResourceId(3, 0),
                null
            )
        }

        holder?.setQuestionCount?.apply {
            text = ""
            setTextColor(context.getColorByResId(themeTypedArray.getResourceId(4, 0)))
        }

        holder?.note?.apply {
            invisible()
            // Called through holder so the view id is matched against R.id.note or R.id.mark; for
            // note_fa and mark_fa only the visibility changes.
            holder?.setImageResource(id, themeTypedArray.getResourceId(5, 0))
        }

        holder?.mark?.apply {
            invisible()
            holder?.setImageResource(id, themeTypedArray.getResourceId(6, 0))
        }

        // Recycled only after all seven entries have been read.
        themeTypedArray.recycle()
    }

    /**
     * Caches a row's child views so rebinding avoids repeated lookups; each field stays null if
     * the inflated layout has no matching view.
     */
    private class QuestionHolder {
        var qNumberTxt: TextView? = null
        var answerStatusTv: CustomTextView? = null
        var mark: View? = null
        var note: View? = null
        var setQuestionBackColorView: View? = null
        var questionAnswerSeparator: TextView? = null
        var setQuestionCount: TextView? = null

        /**
         * Sets the image only when viewId is R.id.mark or R.id.note and that view is an ImageView;
         * any other id, including 0, does nothing.
         */
        fun setImageResource(viewId: Int, resId: Int) {
            when (viewId) {
                R.id.mark -> (mark as? ImageView)?.setImageResource(resId)
                R.id.note -> (note as? ImageView)?.setImageResource(resId)
            }
        }
    }
}
