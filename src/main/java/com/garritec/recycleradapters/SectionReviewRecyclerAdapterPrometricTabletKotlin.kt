/*
 * Shows a flat navigation list that mixes single Question rows and TestQuestionsPartition set
 * rows. Each row layout holds both a question button and a set button, and only one is shown.
 * Tapping a question forwards its questionSequence to the ItemClickListener; tapping a set toggles
 * its isExpanded flag and splices its questions into, or out of, the list directly after it, then
 * sends range notifications. The setters only store new values, so rows reflect them when they are
 * next bound.
 */
package com.garritec.recycleradapters

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.recyclerview.widget.RecyclerView
import com.garritec.R
import com.garritec.bean.Question
import com.garritec.bean.TestQuestionsPartition
import com.garritec.databinding.PrometricSectionReviewNavigationItemLayoutBinding
import com.garritec.extensions.gone
import com.garritec.extensions.visible
import com.garritec.extensions.visibleOrGone
import com.garritec.ui.filter.ItemClickListener
import com.garritec.util.CommonUtils
import com.garritec.util.QbankEnumsKotlin

class SectionReviewRecyclerAdapterPrometricTabletKotlin(
    private var questionList: List<Any>?,
    private var currentSelectedQuestionSequence: Int,
    private var testColorMode: Int,
    private val clickListener: ItemClickListener? = null,
    private val isFamilyMedicineQbank: Boolean
) : RecyclerView.Adapter<SectionReviewRecyclerAdapterPrometricTabletKotlin.QuestionViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): QuestionViewHolder {
        val prometricSectionReviewNavigationItemLayoutBinding =
            PrometricSectionReviewNavigationItemLayoutBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        return QuestionViewHolder(prometricSectionReviewNavigationItemLayoutBinding)
    }

    override fun onBindViewHolder(holder: QuestionViewHolder, position: Int) {
        holder.bindData(position)
    }

    override fun getItemCount(): Int {
        // A null list shows no rows.
        return questionList?.size ?: 0
    }

    fun setCurrentSelectedQuestionSequence(sequence: Int) {
        this.currentSelectedQuestionSequence = sequence
    }

    fun setColorMode(mode: Int) {
        testColorMode = mode
    }

    /**
     * The list is used as given; an expanded set's questions are expected to sit right after it,
     * since collapsing removes that many following entries.
     */
    fun setData(items: List<Any>?) {
        this.questionList = items
    }

    inner class QuestionViewHolder(private val binding: PrometricSectionReviewNavigationItemLayoutBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bindData(position: Int) {
            // Items that are neither Question nor TestQuestionsPartition only get the color mode;
            // both buttons keep whatever visibility the layout or an earlier bind left.
            binding.colorMode = QbankEnumsKotlin.ColorMode.getColorModeById(testColorMode)
            when (val data = questionList?.get(position)) {
                is Question -> {
                    binding.apply {
                        prometricNavigationQuestionButtonLayout.visible()
                        prometricNavigationSetButtonLayout.gone()
                        setBackGroundForQuestionItem(data)
                        // Family medicine qbanks label rows with the numeric questionSequence;
                        // others show customSequenceId as is.
                        questionNumberTxt.text = if (isFamilyMedicineQbank) {
                            data.questionSequence.toString()
                        } else {
                            data.customSequenceId
                        }
                        markQuestionTV.visibleOrGone(data.mark == 1)
                    }
                }

                is TestQuestionsPartition -> {
                    binding.apply {
                        prometricNavigationQuestionButtonLayout.gone()
                        prometricNavigationSetButtonLayout.visible()
                        setNumberTxt.text = data.sequence.toString()
                        setBackGroundForQuestionPartition(data)
                        // Marker params are rebuilt only when the marker is shown, because their
                        // anchor depends on the expanded state.
                        if (!data.areQuestionsFlagged()) {
                            markSetTV.gone()
                        } else {
                            markSetTV.visible()
                            setLayoutParamsForMarkingPartition(data)
                        }
                        setQuestionExpandIndicator.setText(
                            if (data.isExpanded) R.string.fa_caret_down else R.string.fa_right_navigate
                        )
                    }
                }
            }

            // The position is read when the tap happens, not captured at bind time, because
            // inserts and removals above this row shift it without a rebind. A tap is ignored when
            // the position is NO_POSITION, such as after the item was removed.
            binding.root.setOnClickListener { view ->
                clickListener?.apply {
                    val currentPosition: Int = absoluteAdapterPosition
                    if (currentPosition == RecyclerView.NO_POSITION) return@setOnClickListener
                    when (val data = questionList?.get(currentPosition)) {
                        is Question -> {
                            onClick(binding.root, data.questionSequence, true)
                        }

                        is TestQuestionsPartition -> {
                            // Works on a copy, so the list given to setData or the constructor is
                            // not itself modified.
                            val updatedItems =
                                questionList?.toMutableList()
                            // If the clicked item is expanded, remove it's subItems or else add it's subItems
                            if (data.isExpanded) {
                                // Removing at currentPosition + 1 repeatedly works because each
                                // removal shifts the next sub-item into that index. Example: [Q1,
                                // S, a, b, c, Q5] with S expanded at 1 removes index 2 three
                                // times, giving [Q1, S, Q5]; expanding again inserts a, b, c at 2,
                                // 3, 4.
                                repeat(data.questionList.size) {
                                    updatedItems?.removeAt(currentPosition + 1)
                                }
                            } else {
                                data.questionList.forEachIndexed { index, question ->
                                    updatedItems?.add(currentPosition + 1 + index, question)
                                }
                            }
                            // The flag flips before notifyItemChanged so the set row rebinds with
                            // the new caret and marker anchor, and the check below reads the new
                            // state to choose between insert and remove.
                            data.isExpanded = !data.isExpanded
                            questionList = updatedItems
                            notifyItemChanged(currentPosition)
                            // The number of items to be inserted or removed is equal to the number of subItems (questions) in the Object.
                            if (data.isExpanded) {
                                notifyItemRangeInserted(
                                    currentPosition + 1,
                                    data.questionList.size
                                )
                            } else {
                                notifyItemRangeRemoved(
                                    currentPosition + 1,
                                    data.questionList.size
                                )
                            }
                        }
                    }
                }
            }
        }

        /**
         * Fresh params are built on each call, so a START_OF rule from an earlier bind of this
         * recycled holder does not linger beside the new one. The margin of 4 is passed through
         * getScaledPixelValue before use.
         */
        private fun setLayoutParamsForMarkingPartition(partition: TestQuestionsPartition) {
            val context = binding.root.context
            val layoutParamForSetMarker = RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            val padding = CommonUtils.getScaledPixelValue(4, context)
            layoutParamForSetMarker.setMargins(padding, padding, padding, padding)
            layoutParamForSetMarker.addRule(RelativeLayout.CENTER_VERTICAL)
            if (partition.isExpanded) {
                layoutParamForSetMarker.addRule(RelativeLayout.START_OF, R.id.setNumberTxt)
            } else {
                layoutParamForSetMarker.addRule(RelativeLayout.START_OF, R.id.set_question_expand_indicator)
            }
            binding.markSetTV.layoutParams =
                layoutParamForSetMarker
        }

        /**
         * Follows the same rule as single questions but ignores selection: a set shows as answered
         * only when isAllQuestionsAttempted is true.
         */
        private fun setBackGroundForQuestionPartition(partition: TestQuestionsPartition) {
            val isPrometricDefaultColorMode =
                testColorMode == QbankEnumsKotlin.ColorMode.PROMETRIC_DEFAULT_COLOR_SCHEME.colorModeId
            val backgroundResId =  if(partition.isAllQuestionsAttempted) {
                when {
                    isPrometricDefaultColorMode -> R.drawable.question_answered
                    else -> R.drawable.question_answered_black_n_white
                }
            } else {
                when {
                    isPrometricDefaultColorMode -> R.drawable.question_unanswared
                    else ->  R.drawable.question_unanswered_black_n_white
                }
            }
            binding.prometricNavigationSetButtonLayout.apply {
                setBackgroundResource(backgroundResId)
            }
        }

        /**
         * Example: in a non-default mode, a completed question that is the selected one gets
         * question_answered_selected_black_n_white; selection is matched on questionSequence, not
         * position.
         */
        private fun setBackGroundForQuestionItem(question: Question) {
            val isQuestionCompleted =
                CommonUtils.isQuestionCompleted(question)
            val isCurrentQuestionSelected =
                currentSelectedQuestionSequence == question.questionSequence
            val isPrometricDefaultColorMode =
                testColorMode == QbankEnumsKotlin.ColorMode.PROMETRIC_DEFAULT_COLOR_SCHEME.colorModeId
            val backgroundResId =
                when {
                    isPrometricDefaultColorMode && isQuestionCompleted -> {
                        if (isCurrentQuestionSelected) R.drawable.question_answered_selected
                        else R.drawable.question_answered
                    }

                    isPrometricDefaultColorMode -> {
                        if (isCurrentQuestionSelected) R.drawable.question_unanswered_selected
                        else R.drawable.question_unanswared
                    }

                    else -> {
                        if (isQuestionCompleted) {
                            if (isCurrentQuestionSelected) R.drawable.question_answered_selected_black_n_white
                            else R.drawable.question_answered_black_n_white
                        } else {
                            if (isCurrentQuestionSelected) R.drawable.question_unanswered_selected_black_n_white
                            else R.drawable.question_unanswered_black_n_white
                        }
                    }
                }
            binding.prometricNavigationQuestionButtonLayout.apply {
                setBackgroundResource(backgroundResId)
            }
        }
    }
}
