/*
 * Fills a list view of questions for review, where a null entry stands for a header row and every
 * other entry is one question row. getView reuses recycled rows and their holders and stores the
 * current entry in a shared field. It then calls setupHeader or setupQuestionView, and both
 * restyle the same views, because a recycled row may have been either kind. colorMode chooses
 * icons and colors and can be changed later. Tapping a row's mark icon flips that question's mark
 * in place and swaps the icon.
 */
package com.garritec.adapters

import android.content.Context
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
import com.garritec.extensions.orZero
import com.garritec.util.CommonUtils

class McatReviewListAdapter(
    private val context: Context,
    private val questionList: List<Question?>,
    private val isTablet: Boolean,
    private val isSearchMode: Boolean,
    private var colorMode: Int,
    private val selectedQuestionIndex: Int,
    private val isReviewMode: Boolean,
    private val hasUWorldInterface: Boolean
) : ArrayAdapter<Question?>(context, R.layout.mcat_review_list, questionList) {

    /**
     * This builder is reused for every question row and cleared at the start of each
     * setupQuestionView call.
     */
    private val sb: StringBuilder = StringBuilder()
    /**
     * getView sets this just before binding, and setupQuestionView reads it, so it only holds the
     * right entry during a single getView call.
     */
    private var question: Question? = null

    /**
     * Rows read colorMode only when they are bound, so notifyDataSetChanged is what makes the
     * visible rows take the new colors and icons.
     */
    fun refreshViewsOnColorModeChange(newColorMode: Int) {
        colorMode = newColorMode
        notifyDataSetChanged()
    }

    /**
     * The count includes header entries, since those are nulls inside questionList.
     */
    override fun getCount(): Int {
        return questionList.size
    }

    override fun getView(
        position: Int,
        convertView: View?,
        parent: ViewGroup
    ): View {
        // 1. Inflate if the view is null, otherwise re-use it.
        val row = convertView ?: LayoutInflater.from(context)
            .inflate(R.layout.mcat_review_list, parent, false)

        // 2. Initialize the ViewHolder
        val holder = (row.tag as? QuestionHolder) ?: QuestionHolder(row).also {
            // The holder is kept in the row's tag, so a recycled row skips the view lookups.
            row.tag = it
        }
        question = questionList[position]
        if (question == null) setupHeader(holder, row)
        else setupQuestionView(holder, row, position)
        return row
    }

    private fun setupHeader(holder: QuestionHolder, row: View) {
        // Phones take the header labels from string resources. Tablets restore the layout's own
        // labels that the holder captured, since a recycled row may still carry question text.
        if (!isTablet) {
            holder.questionTxt.text = context.getString(R.string.questions)
            holder.markedTxt?.text = context.getString(R.string.marked)
            holder.markedTxt?.typeface = Typeface.DEFAULT_BOLD
            holder.incompleteTxt?.text = context.getString(R.string.incomplete)
            holder.incompleteTxt?.typeface = Typeface.DEFAULT_BOLD
            holder.completeTxt.text = context.getString(R.string.complete)
        } else {
            holder.questionTxt.text = holder.layoutQuestionText
            holder.completeTxt.text = holder.layoutCompleteText
        }

        with(holder.questionTxt) {
            typeface = Typeface.DEFAULT_BOLD
            setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
        }

        holder.completeTxt.typeface = Typeface.DEFAULT_BOLD;
        // Header rows get the divider drawable as background, while question rows replace it with
        // a plain color, so each kind must set its own.
        row.setBackgroundResource(R.drawable.list_section_bottom_divider_gray)
    }

    private fun setupQuestionView(holder: QuestionHolder, row: View, position: Int) {
        sb.setLength(0)

        // In search mode, or for complete questions, the label is empty. Otherwise, outside review
        // mode, the row at selectedQuestionIndex always reads "incomplete". In review mode, a
        // question with timeSpent 0 reads "unseen".
        holder.completeTxt.text = if (isSearchMode.not() && CommonUtils.isQuestionIncomplete(question)) {
            if ((question?.timeSpent.orZero() <= 0 || question?.omitted != 1) && (isReviewMode || selectedQuestionIndex != position))
                context.getString(R.string.unseen)
            else context.getString(R.string.incomplete)
        } else ""

        val isMarked = question?.mark == 1
        // Mark icon, row background and text color for each color mode
        val (markDrawable, rowBg, txtColor) = when (colorMode) {
            // Each of modes 0 to 3 picks a mark icon, a row background and a text color; mode 0
            // alone uses the non-blue icons. Any other value shows the unmarked blue icon even for
            // a marked question.
            0 -> {
                Triple(
                    if (isMarked) R.drawable.pearson_review_marked_icon else R.drawable.pearson_review_mark_icon,
                    if (hasUWorldInterface) R.color.cfa_night_test_header else R.color.black,
                    R.color.text_color_white
                )
            }

            2 -> {
                Triple(
                    if (isMarked) R.drawable.pearson_review_marked_blue_icon else R.drawable.pearson_review_mark_blue_icon,
                    if (hasUWorldInterface) R.color.cfa_sepia_flashcard_screen_background_color else R.color.sepia_mode_default,
                    if (hasUWorldInterface) R.color.cfa_sepia else R.color.sepiamode_text
                )
            }

            1 ->
                Triple(
                    if (isMarked) R.drawable.pearson_review_marked_blue_icon else R.drawable.pearson_review_mark_blue_icon,
                    if (hasUWorldInterface) R.color.flashcard_background else R.color.white,
                    if (hasUWorldInterface) R.color.text_dark_gray else R.color.text_color_black
                )

            3 ->
                Triple(if (isMarked) R.drawable.pearson_review_marked_blue_icon else R.drawable.pearson_review_mark_blue_icon, R.color.flashcard_background, R.color.text_dark_gray)

            else ->
                Triple(R.drawable.pearson_review_mark_blue_icon, R.color.white, R.color.text_color_black)
        }

        val markImgView = holder.markImg
        markImgView.setImageResource(markDrawable)
        // markImgOnClick finds its question only through this tag. The tag is reset on every bind,
        // so a recycled icon points at its current row.
        markImgView.tag = position
        markImgView.isClickable = true
        markImgView.setOnClickListener { markImgOnClick(it) }

        row.setBackgroundColor(ContextCompat.getColor(context, rowBg))
        holder.questionTxt.setTextColor(ContextCompat.getColor(context, txtColor))

        val qIndex = question?.questionSequence
        val qIndexOther = question?.questionIndex

        holder.questionTxt.text = "Question $qIndex ($qIndexOther)"

        with(holder.questionTxt) {
            setTextColor(ContextCompat.getColor(context, txtColor))
            // For example, sequence 4 and index 17 give "Question 4 (17)".
            sb.append("Question ").append(qIndex)
                .append(" (").append(qIndexOther).append(")")
            text = sb.toString()
            // Question rows return to normal weight, undoing the bold that a recycled header row
            // may have left.
            typeface = Typeface.DEFAULT
        }

        holder.completeTxt.typeface = Typeface.DEFAULT
    }

    private fun markImgOnClick(view: View) {
        // Nothing happens if the tag is not an Int, if the position is outside the list, or if the
        // entry there is a header.
        val index = view.tag as? Int ?: return
        val currentQ = questionList.getOrNull(index) ?: return
        val imgView = view as ImageView
        // Define pairs of resIDs: Pair(ReviewMark, ReviewMarked)
        val (resId1, resId2) = when (colorMode) {
            0 -> Pair(
                R.drawable.pearson_review_mark_icon, R.drawable.pearson_review_marked_icon
            )
            else -> Pair(
                R.drawable.pearson_review_mark_blue_icon, R.drawable.pearson_review_marked_blue_icon
            )
        }

        // Logic: If currently marked (1), show mark_icon (resId1), else show marked_icon (resId2)
        val drawableRes = if (currentQ.mark == 1) resId1 else resId2
        imgView.setImageResource(drawableRes)
        // A mark of 1 becomes 0 and any other value becomes 1, written straight into the list's
        // Question. For example, mark 0 shows the marked icon and stores 1.
        currentQ.mark = if (currentQ.mark == 1) 0 else 1
    }

    private class QuestionHolder(view: View) {
        val questionTxt: TextView = view.findViewById(R.id.question)
        val completeTxt: TextView = view.findViewById(R.id.complete)
        // The header labels the layout supplies, which a tablet's header row shows.
        val layoutQuestionText: CharSequence = questionTxt.text
        val layoutCompleteText: CharSequence = completeTxt.text
        val markImg: ImageView = view.findViewById(R.id.markImgView)
        var markedTxt : TextView? = null
        var incompleteTxt : TextView? = null
    }
}
