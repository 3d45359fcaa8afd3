/*
 * Feeds an ExpandableListView with a single group, the TestQuestionsPartition passed in, whose
 * children are its questions when it is a set question. getGroupView and getChildView each inflate
 * a data-bound layout, give it the color mode resolved from testColorMode, and pick a background
 * drawable. That choice depends on answered state and on whether the mode is the Prometric
 * default. Child rows are also highlighted when their questionSequence equals
 * currentSelectedQuestionSequence.
 */
package com.garritec.recycleradapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseExpandableListAdapter
import android.widget.RelativeLayout
import com.garritec.R
import com.garritec.bean.Question
import com.garritec.bean.TestQuestionsPartition
import com.garritec.databinding.SetQuestionChildLayoutBinding
import com.garritec.databinding.SetQuestionParentLayoutBinding
import com.garritec.extensions.visibleOrGone
import com.garritec.util.CommonUtils
import com.garritec.util.QbankEnumsKotlin

class QuestionSetExpandableListAdapterKotlin(
    private var testQuestionsPartition: TestQuestionsPartition,
    private val testColorMode: Int,
    private var currentSelectedQuestionSequence: Int,
    private val isReviewMode: Boolean,
    private val isSearchMode: Boolean
) : BaseExpandableListAdapter() {

    /**
     * Computed once at construction because testColorMode is a val; every background choice below
     * splits on it, and any other mode id falls back to the black-and-white drawables.
     */
    private val isPrometricDefaultColorMode: Boolean =
        testColorMode == QbankEnumsKotlin.ColorMode.PROMETRIC_DEFAULT_COLOR_SCHEME.colorModeId

    /**
     * A partition that is not a set question has no children, so its group never expands; a set
     * with five questions returns 5. groupPosition is ignored because there is only one group.
     */
    override fun getChildrenCount(groupPosition: Int): Int {
        var childCount = 0
        if (testQuestionsPartition.isSetQuestion) {
            childCount = testQuestionsPartition.questionList.size
        }
        return childCount
    }

    /**
     * The single partition is returned for any group position, matching getGroupCount of 1.
     */
    override fun getGroup(groupPosition: Int): Any = testQuestionsPartition

    /**
     * childPosition indexes straight into the partition's questionList, so it must stay below
     * getChildrenCount.
     */
    override fun getChild(groupPosition: Int, childPosition: Int): Any =
        testQuestionsPartition.questionList[childPosition]

    /**
     * Ids are plain positions and hasStableIds reports false, so rows are not tracked by id across
     * data changes.
     */
    override fun getGroupId(groupPosition: Int): Long = groupPosition.toLong()

    override fun getChildId(groupPosition: Int, childPosition: Int): Long = childPosition.toLong()

    override fun hasStableIds(): Boolean = false

    override fun getGroupView(
        groupPosition: Int,
        isExpanded: Boolean,
        convertView: View?,
        parent: ViewGroup
    ): View {
        // The colorMode and partition binding variables feed the layout's bound expressions; the
        // background and marker placement below are set by hand afterwards.
        val setQuestionParentLayoutBinding =
            SetQuestionParentLayoutBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            ).apply {
                colorMode = QbankEnumsKotlin.ColorMode.getColorModeById(testColorMode)
                partition = testQuestionsPartition
            }

        // Set the background drawable based on the question status and the color mode
        val backgroundResId =
            if(testQuestionsPartition.isAllQuestionsAttempted) {
                // A set counts as answered only when isAllQuestionsAttempted holds; a single
                // unanswered question keeps the unanswered drawable.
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

        setQuestionParentLayoutBinding.prometricNavigationQuestionButtonLayout.apply {
            setBackgroundResource(backgroundResId)
        }

        // The flag marker is repositioned only when some question in the set is flagged: before
        // the question number while expanded, before the arrow while collapsed. If the marker's
        // params are not RelativeLayout params, the as? cast yields null and nothing changes.
        if(testQuestionsPartition.areQuestionsFlagged()) {
            (setQuestionParentLayoutBinding.markImgTV.layoutParams as? RelativeLayout.LayoutParams)?.let { params ->
                val toBeAddedTo: Int =
                    if (testQuestionsPartition.isExpanded) R.id.questionNumberTxt else R.id.arrowUpDownTV
                // The rule is added to the view's existing params, and assigning them back on the
                // next line makes the view request a new layout.
                params.addRule(RelativeLayout.START_OF, toBeAddedTo)
                setQuestionParentLayoutBinding.markImgTV.layoutParams = params
            }
        }

        return setQuestionParentLayoutBinding.root
    }


    override fun getChildView(
        groupPosition: Int,
        childPosition: Int,
        isLastChild: Boolean,
        convertView: View?,
        parent: ViewGroup
    ): View {
        val setQuestionChildLayoutBinding =
            SetQuestionChildLayoutBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )

        // Entries of questionList are expected to be Question; the hard cast throws
        // ClassCastException for anything else.
        val question =
            testQuestionsPartition.questionList[childPosition] as Question

        // Selection is matched by questionSequence, not by childPosition, so the highlight follows
        // the question rather than its row.
        val isCurrentQuestionSelected: Boolean =
            isQuestionSelected(question.questionSequence)

        val isQuestionCompleted = CommonUtils.isQuestionCompleted(question)

        // Set the background drawable based on the question status and the color mode
        val backgroundResId = setBackGroundDrawableForQuestionItem(
            isQuestionCompleted,
            isCurrentQuestionSelected
        )

        setQuestionChildLayoutBinding.prometricNavigationQuestionButtonLayout.apply {
            setBackgroundResource(backgroundResId)
        }

        setQuestionChildLayoutBinding.colorMode = QbankEnumsKotlin.ColorMode.getColorModeById(testColorMode)
        setQuestionChildLayoutBinding.question = question
        // The status icon shows only when all four conditions hold: a format that needs grading,
        // review mode while not searching, no weightScored yet, and a user answer; otherwise it is
        // gone.
        setQuestionChildLayoutBinding.answerStatusImgTV.visibleOrGone(
            CommonUtils.isNeedsGradingQuestionType(question.formatTypeId) &&
                    (!isSearchMode && isReviewMode) &&
                    (question.weightScored == null) &&
                    CommonUtils.isUserAnswered(question)
        )
        return setQuestionChildLayoutBinding.root
    }

    /**
     * Determines if a question is selected based on the current selected question sequence.
     *
     * @param questionSequence The sequence number of the question to check.
     * @return True if the question with the given sequence number is selected, false otherwise.
     */
    private fun isQuestionSelected(questionSequence: Int): Boolean =
        currentSelectedQuestionSequence == questionSequence

    /**
     * Picks the background drawable for a question item based on its completion status and the
     * currently selected question.
     *
     * @param isQuestionCompleted Indicates whether the question is completed.
     * @param isCurrentQuestionSelected Indicates whether the question is the currently selected question.
     * @return The drawable resource ID to be set as the background for the question item.
     */
    private fun setBackGroundDrawableForQuestionItem(
        isQuestionCompleted: Boolean,
        isCurrentQuestionSelected: Boolean
    ): Int =
        when {
            // Example: default mode, completed and selected gives question_answered_selected; a
            // non-default mode with an uncompleted, unselected question gives
            // question_unanswered_black_n_white. The first two branches both require the default
            // mode, so the else branch handles only other modes.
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
                    if (isCurrentQuestionSelected) {
                        R.drawable.question_answered_selected_black_n_white
                    } else {
                        R.drawable.question_answered_black_n_white
                    }
                } else {
                    if (isCurrentQuestionSelected) {
                        R.drawable.question_unanswered_selected_black_n_white
                    } else {
                        R.drawable.question_unanswered_black_n_white
                    }
                }
            }
        }

    override fun getGroupCount(): Int = 1

    override fun isChildSelectable(groupPosition: Int, childPosition: Int): Boolean = true
}
