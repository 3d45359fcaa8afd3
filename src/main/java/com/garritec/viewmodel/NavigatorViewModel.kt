/*
 * Backs a question navigator over a generated test. setupNavigatorQuestionList builds the
 * displayed list from the test's filtered or full questions, and the counters, tagging and sorting
 * all read or reorder that one list. For the PA qbank the list is stored in the test's
 * sortedQuestionList and later reused as the same object. The sequence id set by
 * updateSelectedQuestionIndex makes the unseen count and the status sort treat that question as
 * seen unless review mode is on. setupNavigatorQuestionList does nothing until generatedTest is
 * set.
 */
package com.garritec.viewmodel

import com.garritec.R
import com.garritec.bean.GenerateExam
import com.garritec.bean.GeneratedTest
import com.garritec.bean.Question
import com.garritec.util.CommonUtils
import com.garritec.util.QbankEnumsKotlin

class NavigatorViewModel(private val resourceProvider: ResourceProviderForViewModel) : BaseViewModelKotlin() {
    var generatedTest: GeneratedTest? = null
    var generateExam: GenerateExam? = null
    var colorMode = 0
    var hasUWorldInterface = false
    var isNavigatorActivityClosed = false
    private var sortTag: String? = null
    var sortAsDescending = false
    /**
     * Rebuilt by setupNavigatorQuestionList. For PA it may be the same list object as
     * generatedTest.sortedQuestionList, so sorting it in place changes that list too.
     */
    var navigatorQuestionList: MutableList<Question> = ArrayList()
    var lastTestIdVisited = 0
    var questionIndex = 0
    /**
     * Sequence id of the question last chosen. questionIndex is that question's position in the
     * test's filtered or full list, not in this navigator list.
     */
    var questionSequenceId = 0
    var isReviewMode = false
    var isEndTest = false
    var isSearchMode = false

    fun setupNavigatorQuestionList(qbankId: Int) {
        val test = generatedTest ?: return
        navigatorQuestionList = ArrayList()
        // Non-PA qbanks get a fresh copy on each call, so any earlier sorting is dropped.
        if (qbankId != QbankEnumsKotlin.QbankId.PA.qbankId) {
            navigatorQuestionList.addAll(getFilteredQuestionListOrDefault(test))
            return
        }
        val paSortedQuestions = test.sortedQuestionList
        // The first PA visit fills the cache with the unsorted list, and later visits share the
        // cached list.
        if (paSortedQuestions.isNullOrEmpty()) {
            navigatorQuestionList.addAll(getFilteredQuestionListOrDefault(test))
            test.sortedQuestionList = navigatorQuestionList
        } else {
            navigatorQuestionList = test.sortedQuestionList
        }
    }

    private fun getFilteredQuestionListOrDefault(test: GeneratedTest): List<Question> {
        val filteredQuestionList = test.filteredQuestionList
        if (filteredQuestionList != null && filteredQuestionList.isNotEmpty()) {
            return filteredQuestionList
        }
        return test.questionList
    }

    val questionNumberInfo: String
        get() {
            // Unseen means no time spent. Outside review mode, the question currently open counts
            // as seen even when its time is zero.
            val unSeen = navigatorQuestionList.count { question: Question ->
                question.timeSpent == 0 && (isReviewMode || questionSequenceId != question.questionSequence)
            }
            return navigatorQuestionList.size.toString() + " Questions, " + unSeen + " Unseen"
        }

    fun getTestNameInfo(): String {
        return if (isSearchMode) {
            resourceProvider.getString(R.string.nav_question)
        } else if (generatedTest?.testName.isNullOrEmpty()) {
            resourceProvider.getString(R.string.qs_for_test_with_id, (generatedTest?.testId ?: "").toString())
        } else {
            resourceProvider.getString(R.string.qs_for_test_with_name, (generatedTest?.testName).orEmpty())
        }
    }

    fun updateSelectedQuestionIndex(question: Question) {
        questionSequenceId = question.questionSequence
        val filteredQuestionList = generatedTest?.filteredQuestionList
        // Makes the same choice as getFilteredQuestionListOrDefault. indexOf yields -1 when the
        // question is absent, and the result is 0 only when there is no test.
        questionIndex = if (filteredQuestionList.isNullOrEmpty()) {
            generatedTest?.questionList?.indexOf(question) ?: 0
        } else {
            generatedTest?.filteredQuestionList?.indexOf(question) ?: 0
        }
    }

    val unansweredCountText: String?
        get() {
            val unansweredCount = navigatorQuestionList.count { question: Question ->
                question.omitted == 1 && question.submitted == 0
            }
            return if (unansweredCount > 0) {
                resourceProvider.getString(R.string.unanswered_questions_count, unansweredCount.toString())
            } else {
                null
            }
        }

    fun hasIncompleteOrLockedPrevQuestion(question: Question, position: Int): Boolean {
        // True only outside review mode, when question.previousQuestion is non-zero and the row
        // above is unlocked with the same parentQuestionId. Position 0 always gives false.
        return if (isReviewMode || question.previousQuestion == 0 || position <= 0) {
            false
        } else {
            val previousQuestion = navigatorQuestionList[position - 1]
            !previousQuestion.isQuestionLocked && previousQuestion.parentQuestionId == question.parentQuestionId
        }
    }

    fun setQuestionTagForNavigator() {
        // Tags flip between REGULAR and CUSTOMIZED each time parentQuestionId changes, so parents
        // A, A, B, C give REGULAR, REGULAR, CUSTOMIZED, REGULAR. Questions that already have a tag
        // keep it, and it feeds the next question.
        for ((index, question) in navigatorQuestionList.withIndex()) {
            val currentTag = question.setIndicatorTag
            if (currentTag.isNullOrEmpty()) {
                question.setIndicatorTag = if (index == 0) {
                    TAG_REGULAR
                } else {
                    getQuestionTagByPrevQuestion(question, navigatorQuestionList[index - 1])
                }
            }
        }
    }

    private fun getQuestionTagByPrevQuestion(currentQuestion: Question, prevQuestion: Question): String {
        return if (prevQuestion.parentQuestionId == currentQuestion.parentQuestionId) {
            // Non-null when called from the loop, because the earlier question either already had
            // a tag or was just given one.
            prevQuestion.setIndicatorTag!!
        } else {
            val prevTag = prevQuestion.setIndicatorTag.takeIf { !it.isNullOrEmpty() } ?: TAG_REGULAR
            if (prevTag.equals(TAG_REGULAR, ignoreCase = true)) TAG_CUSTOMIZED else TAG_REGULAR
        }
    }

    fun onSortClick(tag: String, onChangeSortIcon: (String?, Boolean) -> Unit) {
        // Clicking the current tag again reverses the order. A new tag starts ascending for
        // QUESTION_SORT and descending for the others.
        sortAsDescending = if (!sortTag.isNullOrEmpty() && sortTag == tag) {
            !sortAsDescending
        } else {
            tag != "QUESTION_SORT"
        }
        // The callback gets the old tag with true before sorting, then the new tag with false
        // after.
        onChangeSortIcon(sortTag, true)
        sortTag = tag
        navigatorQuestionList.sortWith(QuestionComparator(tag, sortAsDescending))
        onChangeSortIcon(sortTag, false)
    }

    /**
     * Answered questions rank 1. Unanswered questions rank 2 if they are the open question outside
     * review, or have time spent with omitted == 1, and rank 3 otherwise.
     */
    private fun toStatusSortValue(question: Question): Int {
        return if (!CommonUtils.isUserAnswered(question)) {
            if (isReviewMode || questionSequenceId != question.questionSequence) {
                if (question.timeSpent <= 0 || question.omitted != 1) {
                    3
                } else {
                    2
                }
            } else {
                2
            }
        } else {
            1
        }
    }

    private fun toMarkSortValue(question: Question): Int {
        return if (question.mark != 1) 0 else 1
    }

    private fun toNotesSortValue(question: Question): Int {
        return if (question.notes.isNullOrBlank()) 0 else 1
    }

    private inner class QuestionComparator(private val tag: String, private val sortAsDescending: Boolean) :
        Comparator<Question> {
        override fun compare(question1: Question, question2: Question): Int {
            var compare = 0
            when (tag) {
                "STATUS_SORT" -> {
                    val o1SortValue = toStatusSortValue(question1)
                    val o2SortValue = toStatusSortValue(question2)
                    compare = o1SortValue - o2SortValue
                }

                "MARK_SORT" -> {
                    val o1SortValue = toMarkSortValue(question1)
                    val o2SortValue = toMarkSortValue(question2)
                    compare = o1SortValue - o2SortValue
                }

                "NOTES_SORT" -> {
                    val o1SortValue = toNotesSortValue(question1)
                    val o2SortValue = toNotesSortValue(question2)
                    compare = o1SortValue - o2SortValue
                }

                "QUESTION_SORT" -> {
                    val o1SortValue = question1.questionSequence
                    val o2SortValue = question2.questionSequence
                    compare = o1SortValue - o2SortValue
                }
            }
            // Only the primary key is reversed. Ties, and unknown tags that leave compare at 0,
            // fall back to ascending questionSequence.
            if (sortAsDescending) {
                compare *= -1
            }

            return if (compare == 0) {
                question1.questionSequence - question2.questionSequence
            } else {
                compare
            }
        }
    }

    companion object {
        private const val TAG_REGULAR = "REGULAR"
        private const val TAG_CUSTOMIZED = "CUSTOMIZED"
    }
}
