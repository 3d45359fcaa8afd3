/*
 * Builds the question navigator list. Each row shows a question's sequence number and plain text,
 * striped or highlighted backgrounds, a typeface picked from the question's completion state, and
 * mark and note indicators. The current position and the search and review flags are fixed at
 * construction. Changing them therefore needs a new adapter instance. Taps report the row's
 * adapter position through onQuestionClick, and the caller handles navigation.
 */
package com.garritec.adapters

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView
import com.garritec.R
import com.garritec.bean.Question
import com.garritec.databinding.CpaQuestionNavigatorListItemBinding
import com.garritec.extensions.invisible
import com.garritec.extensions.visible
import com.garritec.extensions.visibleOrInvisible
import com.garritec.util.CommonUtils
import com.garritec.util.CommonViewUtils
import com.garritec.util.QbankEnumsKotlin
import org.jsoup.Jsoup

class CpaQuestionNavigatorAdapterKotlin(
    private val questionList: List<Question>,
    private val currentPosition: Int,
    private val isSearchMode: Boolean,
    private val isReviewMode: Boolean,
    private val onQuestionClick: (position: Int) -> Unit
) : RecyclerView.Adapter<CpaQuestionNavigatorAdapterKotlin.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = CpaQuestionNavigatorListItemBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(questionList[position], position)
    }

    override fun getItemCount(): Int = questionList.size

    private fun Context.gerDrawableByResId(drawableResId: Int): Drawable? {
        return ResourcesCompat.getDrawable(resources, drawableResId, null)
    }

    inner class ViewHolder(private val binding: CpaQuestionNavigatorListItemBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(question: Question, position: Int) {
            val context = binding.root.context
            binding.apply {
                questionIndex.text = question.questionSequence.toString()
                // The question text is parsed as HTML by Jsoup and only its visible text is kept.
                // A null text leaves the row empty.
                questionText.text = question.questionText?.let { Jsoup.parse(it).text() } ?: ""

                setRowBackground(binding, context, position)

                val isCurrentIndex = currentPosition == position
                // Only the row at currentPosition is selected; every other row is explicitly
                // deselected when it is rebound.
                questionIndex.isSelected = isCurrentIndex

                // Light type is used only for rows that are not current and that the omit-flag
                // check does not count as incomplete. The current row, or an incomplete question,
                // gets regular type.
                val fontResId = if (!isCurrentIndex && !CommonUtils.isQuestionIncompleteBasedOnOmitFlag(question)) {
                    R.string.roboto_light
                } else {
                    R.string.roboto_regular
                }
                questionIndex.setCustomTypeface(context.getString(fontResId))

                // In search mode, the mark, notes and answer-icon views are left as the layout
                // inflated them.
                if (!isSearchMode) {
                    markFlagView.visible()
                    markFlagView.isSelected = question.mark == 1
                    // The notes indicator becomes invisible rather than gone when notes are null
                    // or blank, so the row keeps its layout space.
                    notesFlagView.visibleOrInvisible(!question.notes.isNullOrBlank())

                    if (isReviewMode) {
                        updateTextAndIconInReviewMode(binding, question, context)
                    }
                }

                // The position is read when the click happens, not captured at bind time, so a row
                // that has moved reports where it is now.
                itemView.setOnClickListener {
                    onQuestionClick(bindingAdapterPosition)
                }
            }
        }

        private fun setRowBackground(
            binding: CpaQuestionNavigatorListItemBinding,
            context: Context,
            position: Int
        ) {
            with(binding) {
                when {
                    // The current row takes precedence over the stripe, and both views share one
                    // drawable instance.
                    currentPosition == position -> context.gerDrawableByResId(R.color.cpa_selected_row)
                        .also {
                            questionIndexLayout.background = it
                            questionText.background = it
                        }

                    // Even positions (0, 2, 4 …) take the theme's navigator_alternate_row
                    // resource, and odd positions become transparent. Together these produce
                    // striped rows.
                    position % 2 == 0 -> {
                        val typedArray =
                            context.theme.obtainStyledAttributes(intArrayOf(R.attr.navigator_alternate_row))
                        val backgroundResId = typedArray.getResourceId(
                            0,
                            0
                        )
                        questionIndexLayout.background = context.gerDrawableByResId(backgroundResId)
                        questionText.background = context.gerDrawableByResId(backgroundResId)
                        // The styled attributes array is recycled only after its resource id has
                        // been read.
                        typedArray.recycle()
                    }

                    else -> {

                        context.gerDrawableByResId(R.color.transparent_background).also {
                            questionIndexLayout.background = it
                            questionText.background = it
                        }
                    }
                }
            }
        }

        private fun updateTextAndIconInReviewMode(
            binding: CpaQuestionNavigatorListItemBinding,
            question: Question,
            context: Context
        ) {
            // The icon is made invisible rather than gone, so answer columns stay aligned across
            // rows.
            if (shouldShowYourAnswerIcon(question)) {
                binding.yourAnswerIcon.visible()
                CommonViewUtils.setTextAndIconForUserAnswer(
                    context.resources, question, binding.yourAnswerIcon
                )
            } else {
                binding.yourAnswerIcon.invisible()
            }
        }

        /**
         * The icon shows for any omitted question and for any format other than TBS written
         * communication. So an answered written-communication question gets no icon, while an
         * omitted one still does.
         */
        private fun shouldShowYourAnswerIcon(question: Question): Boolean {
            return question.omitted == 1
                    || QbankEnumsKotlin.QuestionFormatType.TBS_WRITTEN_COMMUNICATION != question.questionFormatType
        }
    }
}
