/*
 * Builds trees of TopicBeanKotlin ordered by sequenceId from flat or nested lists, and cleans
 * subject-review question text. The shared doesSiblingHasChildren flag is set for each sibling
 * group just before that group is sorted, because SequenceComparator writes it onto every bean it
 * compares.
 */
package com.garritec.util

import com.garritec.bean.Answer
import com.garritec.bean.SubjectReviewQuestionKotlin
import com.garritec.bean.SubjectReviewQuestionsAndExpKotlin
import com.garritec.bean.TopicBeanKotlin
import com.garritec.util.retrofit.GetTestUtil
import java.util.Collections
import java.util.TreeMap
import kotlin.comparisons.compareValues

object Step2CsAndBiostatisticsUtilKotlin {

    /**
     * Flag for the sibling group about to be sorted; SequenceComparator reads it at compare time.
     */
    private var doesSiblingHasChildren: Boolean = false

    /**
     * Orders by sequenceId only; compareValues puts a null bean or null sequenceId before any
     * value.
     */
    class TopicBeanComparator : Comparator<TopicBeanKotlin> {
        override fun compare(obj1: TopicBeanKotlin?, obj2: TopicBeanKotlin?): Int {
            return compareValues(obj1?.sequenceId, obj2?.sequenceId)
        }
    }

    /**
     * Returns only the beans not attached as a child. Example: A(id 1, parentId 0, hasChildren,
     * depth 0) and B(id 2, parentId 1): B joins A's childList and leaves topicMap, so the result
     * is [A].
     */
    fun parseStep2CasesList(caseList: List<TopicBeanKotlin>): List<TopicBeanKotlin>? {
        val stepList: MutableList<TopicBeanKotlin> = mutableListOf()
        if (caseList.isNotEmpty()) {
            val topicMap: MutableMap<Int, TopicBeanKotlin> = LinkedHashMap()
            val levelNodes: TreeMap<Int, MutableList<Int>> = TreeMap(Collections.reverseOrder())
            val parentChildList: MutableMap<Int, MutableList<Int>> = LinkedHashMap()

            var maxLevel = 0
            for (cid in caseList) {
                if (cid != null) {
                    topicMap[cid.id] = cid
                    // A parentId of zero or less marks a top-level bean.
                    if (cid.parentId > 0) {
                        parentChildList.getOrPut(cid.parentId) { mutableListOf() }.add(cid.id)
                    }
                    // Only beans flagged hasChildren are later visited as parents, so children of
                    // an unflagged parent stay at the top level.
                    if (cid.hasChildren) {
                        if (cid.nodeDepth > maxLevel) {
                            maxLevel = cid.nodeDepth
                        }
                        levelNodes.getOrPut(cid.nodeDepth) { mutableListOf() }.add(cid.id)
                    }
                }
            }

            // Deepest levels first, so nested children are attached before their parents are moved
            if (levelNodes.isNotEmpty()) {
                for (level in levelNodes.values) {
                    level.forEach { parentId ->
                        val childList = parentChildList[parentId]
                        if (childList != null) {
                            val parent = topicMap[parentId]
                            if (parent != null) {
                                // True when any child in this group has children of its own.
                                doesSiblingHasChildren = childList.any { topicMap[it]?.hasChildren == true }
                                childList.forEach { childId ->
                                    val child = topicMap[childId]
                                    if (child != null) {
                                        child.siblingHasChildren = doesSiblingHasChildren
                                        if (parent.childList == null) {
                                            parent.childList = mutableListOf()
                                        }
                                        parent.childList?.add(child)
                                    }
                                    // Removing attached children leaves topicMap holding just the
                                    // top-level beans; an id with no bean is removed too.
                                    topicMap.remove(childId)
                                }
                                parent.childList?.sortWith(SequenceComparator())
                            }
                        }
                    }
                }
            }

            if (topicMap.isNotEmpty()) {
                // The top-level group gets its own flag, set before the sort below reads it.
                doesSiblingHasChildren = topicMap.values.any { it.hasChildren }
                for (n in topicMap.values) {
                    n.siblingHasChildren = doesSiblingHasChildren
                    stepList.add(n)
                }
                stepList.sortWith(SequenceComparator())
            }
        }

        return stepList
    }

    /**
     * Flattens every non-empty chapters list of every item into one list, expanding nested topics
     * from depth 0; null or empty input gives an empty list. After each item the flag is
     * recomputed over all beans gathered so far and the list is re-sorted.
     */
    fun parseSubjectReviewCourseInfo(chapterList: List<TopicBeanKotlin>?): List<TopicBeanKotlin> {
        val subjectArrayList = mutableListOf<TopicBeanKotlin>()
        if (chapterList.isNullOrEmpty().not()) {
            chapterList?.forEach {
                it.chapters?.let { chapters ->
                    if (chapters.isEmpty()) return@let
                    chapters.forEach { topic ->
                        subjectArrayList.add(topic.getSubjectReviewBean(0))
                    }
                    doesSiblingHasChildren = subjectArrayList.any { it.hasChildren }
                    subjectArrayList.sortWith(SequenceComparator())
                }
            }
        }
        return subjectArrayList
    }

    /**
     * Mutates and returns the same bean: sets its depth and, when it has topics, makes them its
     * children one level deeper, sorted by sequenceId, and sets hasChildren. Example: a depth-0
     * topic with X(sequenceId 2) and Y(sequenceId 1) gets childList [Y, X] at depth 1.
     */
    private fun TopicBeanKotlin.getSubjectReviewBean(nodeDepth: Int): TopicBeanKotlin {
        var updatedNodeDepth = nodeDepth
        this.nodeDepth = updatedNodeDepth
        if (topics?.isNotEmpty() == true) {
            val topicList = topics?.map { it.getSubjectReviewBean(updatedNodeDepth + 1) }?.sortedWith(TopicBeanComparator())?.toMutableList()
            hasChildren = true
            childList = topicList
        }
        return this
    }


    /**
     * Edits the text fields in place and orders the questions by sequenceId; null input does nothing.
     */
    fun parseSubjectReviewQuestionsAndExp(subjectReviewQuestionsAndExpKotlin: SubjectReviewQuestionsAndExpKotlin?) {
        subjectReviewQuestionsAndExpKotlin?.apply {
            explanation = GetTestUtil.removeSpaces(explanation)
            val subjectReviewQuestionKotlinList = this.subjectReviewQuestionKotlinList
            subjectReviewQuestionKotlinList?.apply {
                forEach { subjectReviewQuestionKotlin ->
                    subjectReviewQuestionKotlin.apply {
                        questionText = GetTestUtil.removeSpaces(questionText)
                        answersList.forEach { answer ->
                            answer.apply {
                                answerText = GetTestUtil.removeSpaces(answerText)
                            }
                        }
                    }
                }
            }
            // sortedWith builds a new ordered list that replaces the old one; a null list stays
            // null.
            this.subjectReviewQuestionKotlinList = subjectReviewQuestionKotlinList?.sortedWith(SubjectReviewQuestionComparator())
        }
    }

    class SubjectReviewQuestionComparator : Comparator<SubjectReviewQuestionKotlin>{
        override fun compare(q1: SubjectReviewQuestionKotlin?, q2: SubjectReviewQuestionKotlin?): Int {
            return compareValues(q1?.sequenceId, q2?.sequenceId)
        }
    }

    /**
     * Also overwrites siblingHasChildren on both compared beans with the shared flag, so a list of
     * under two beans gets no stamp from sorting.
     */
    class SequenceComparator : Comparator<TopicBeanKotlin> {
        override fun compare(node1: TopicBeanKotlin?, node2: TopicBeanKotlin?): Int {
            node1?.siblingHasChildren = doesSiblingHasChildren
            node2?.siblingHasChildren = doesSiblingHasChildren
            return compareValues(node1?.sequenceId, node2?.sequenceId)
        }

    }
}
