/*
 * Builds a question navigation list in which each row is one partition of test questions.
 * getItemViewType picks an expandable set layout for partitions flagged as set questions. It picks
 * a single-button layout for all other rows, including null entries, and onBindViewHolder routes
 * each holder to its own bindData. Set rows host a fresh QuestionSetExpandableListAdapterKotlin,
 * and single rows pick their background from color scheme, completion and selection. Both kinds
 * report taps to the optional ItemClickListener with the chosen question's sequence.
 */
package com.garritec.recycleradapters

import android.content.res.Resources
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.garritec.R
import com.garritec.bean.TestQuestionsPartition
import com.garritec.databinding.PrometricQuestionListNavigationItemLayoutBinding
import com.garritec.databinding.PrometricSingleQuestionListNavigationItemLayoutBinding
import com.garritec.extensions.visibleOrGone
import com.garritec.ui.filter.ItemClickListener
import com.garritec.util.CommonUtils
import com.garritec.util.QbankEnumsKotlin.ColorMode

/**
 * questionPartitions may be null or hold null entries. A null list gives zero rows, and a null
 * entry is bound as a single row that sets nothing.
 */
class QuestionListRecyclerAdapterPrometricTabletKotlin(
    private var questionPartitions: List<TestQuestionsPartition?>?,
    private var currentSelectedQuestionSequence: Int,
    private var testColorMode: Int,
    private val clickListener: ItemClickListener? = null,
    private val isReviewMode: Boolean,
    private val isSearchMode: Boolean
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        /**
         * These are the view type ids returned by getItemViewType. onCreateViewHolder treats any
         * id other than SET_QUESTION_TYPE as a single-question row.
         */
        private const val SET_QUESTION_TYPE = 0
        private const val SINGLE_QUESTION_TYPE = 1
    }

    inner class SetQuestionViewHolder(private val binding: PrometricQuestionListNavigationItemLayoutBinding) :
        RecyclerView.ViewHolder(binding.root) {

        // EXTRA HEIGHT FOR THE SPACING AND THE LIST THAT IS DISPLAYED WHEN SET ITEM IS CLICKED
        private fun getSetGroupHeight(partition: TestQuestionsPartition): Int {
            // The height is 38 dp per question plus 28 dp. For density 2.0 and three questions,
            // this gives 3 * 76 + 56 = 284 pixels.
            val density = Resources.getSystem().displayMetrics.density
            return (partition.questionList.size * (38 * density) + 28 * density).toInt()
        }

        fun bindData(position: Int) {
            val partition = questionPartitions?.get(position)
            if (partition != null) {
                // A new expandable adapter is built on every bind, so it picks up the current
                // selected sequence and color mode.
                val questionSetExpandableListAdapterKotlin = QuestionSetExpandableListAdapterKotlin(
                    partition, testColorMode, currentSelectedQuestionSequence, isReviewMode, isSearchMode
                )

                binding.expandableListView.apply {
                    setAdapter(questionSetExpandableListAdapterKotlin)
                    // childPosition indexes the partition's questionList directly. Returning false
                    // lets the list view continue its own click handling.
                    setOnChildClickListener { parent, v, groupPosition, childPosition, id ->
                        clickListener?.onClick(v, partition.questionList[childPosition].questionSequence, false)
                        false
                    }
                    // For a non-set partition the group header stands for its first question, so
                    // tapping it reports that question. Returning false keeps the default expand
                    // and collapse behavior.
                    setOnGroupClickListener { parent, v, groupPosition, id ->
                        if (!partition.isSetQuestion) {
                            clickListener?.onClick(v, partition.questionList[0].questionSequence, false)
                        }
                        false
                    }
                    // The row's height is fixed to fit every child while the group is open.
                    // isExpanded is stored on the partition rather than the view so that a
                    // recycled holder can restore it.
                    setOnGroupExpandListener { groupPosition ->
                        if (partition.isSetQuestion) {
                            partition.isExpanded = true
                            layoutParams.height = getSetGroupHeight(partition)
                        }
                    }
                    setOnGroupCollapseListener { groupPosition ->
                        if (partition.isSetQuestion) {
                            partition.isExpanded = false
                            layoutParams.height = RecyclerView.LayoutParams.WRAP_CONTENT
                        }
                    }
                    // The stored state is restored on every bind, because a recycled holder may
                    // still show another partition's expansion. Only group 0 is ever expanded or
                    // collapsed.
                    if (partition.isSetQuestion) {
                        if (partition.isExpanded) {
                            expandGroup(0)
                        } else {
                            collapseGroup(0)
                        }
                    }
                }
            }
        }
    }

    inner class SingleQuestionViewHolder(private val binding: PrometricSingleQuestionListNavigationItemLayoutBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bindData(position: Int) {
            val partition = questionPartitions?.get(position)
            if (partition != null) {
                binding.colorMode = ColorMode.getColorModeById(testColorMode)
                binding.partition = partition
                val question = partition.questionList[0]
                val isColorSchemeDefault = (testColorMode == ColorMode.PROMETRIC_DEFAULT_COLOR_SCHEME.colorModeId)
                val isQuestionNavigationButtonSelected = isQuestionSelected(question.questionSequence)
                val isQuestionCompleted = CommonUtils.isQuestionCompleted(question)

                // There are four cases, built from color scheme and completion, and each has a
                // selected variant. For example, a completed, currently selected question under a
                // non-default scheme gets question_answered_selected_black_n_white.
                val backgroundResourceId =
                    if (isColorSchemeDefault && isQuestionCompleted) {
                        if (isQuestionNavigationButtonSelected) R.drawable.question_answered_selected else R.drawable.question_answered
                    } else if (isColorSchemeDefault && !isQuestionCompleted) {
                        if (isQuestionNavigationButtonSelected) R.drawable.question_unanswered_selected else R.drawable.question_unanswared
                    } else if (!isColorSchemeDefault && isQuestionCompleted) {
                        if (isQuestionNavigationButtonSelected) R.drawable.question_answered_selected_black_n_white else R.drawable.question_answered_black_n_white
                    } else {
                        if (isQuestionNavigationButtonSelected) R.drawable.question_unanswered_selected_black_n_white else R.drawable.question_unanswered_black_n_white
                    }
                binding.prometricNavigationQuestionButtonLayout.setBackgroundResource(backgroundResourceId)
                // The mark view shows only when mark equals 1, and any other value hides it.
                binding.markImgTV.visibleOrGone(question.mark == 1)
                val answerStatusImgTV = binding.answerStatusImgTV

                // The view is visible only when all of these hold: the format type needs grading,
                // search mode is off, review mode is on, weightScored is still null, and the user
                // has answered. For example, an answered question that needs grading but already
                // has a weightScored stays hidden.
                answerStatusImgTV.visibleOrGone(
                    !(!CommonUtils.isNeedsGradingQuestionType(question.formatTypeId) || (isSearchMode || !isReviewMode || question.weightScored != null) || !CommonUtils.isUserAnswered(question))
                )

                // This check mirrors the group click above: only non-set partitions report a tap,
                // using their first question.
                binding.prometricNavigationQuestionButtonLayout.setOnClickListener { v ->
                    if (!partition.isSetQuestion) {
                        clickListener?.onClick(v, partition.questionList[0].questionSequence, false)
                    }
                }
            }
        }

        private fun isQuestionSelected(questionSequence: Int): Boolean {
            return currentSelectedQuestionSequence == questionSequence
        }
    }

    /**
     * A null list and a null entry both map to SINGLE_QUESTION_TYPE, so a row with no partition
     * data never gets the set layout.
     */
    override fun getItemViewType(position: Int): Int {
        return if (questionPartitions != null && questionPartitions!!.isNotEmpty()) {
            val partition = questionPartitions!![position]
            if (partition != null) {
                if (partition.isSetQuestion) SET_QUESTION_TYPE else SINGLE_QUESTION_TYPE
            } else {
                SINGLE_QUESTION_TYPE
            }
        } else {
            SINGLE_QUESTION_TYPE
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == SET_QUESTION_TYPE) {
            val setBinding = PrometricQuestionListNavigationItemLayoutBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
            SetQuestionViewHolder(setBinding)
        } else {
            val singleBinding = PrometricSingleQuestionListNavigationItemLayoutBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
            SingleQuestionViewHolder(singleBinding)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is SingleQuestionViewHolder -> {
                holder.bindData(position)
            }
            is SetQuestionViewHolder -> {
                holder.bindData(position)
            }
        }
    }

    override fun getItemCount(): Int {
        return questionPartitions?.size ?: 0
    }

    /**
     * This setter and setColorMode only store the value. Rows show the change the next time they
     * are bound.
     */
    fun setCurrentSelectedQuestionSequence(currentSelectedQuestionSequence: Int) {
        this.currentSelectedQuestionSequence = currentSelectedQuestionSequence
    }

    fun setColorMode(colorMode: Int) {
        this.testColorMode = colorMode
    }
}
