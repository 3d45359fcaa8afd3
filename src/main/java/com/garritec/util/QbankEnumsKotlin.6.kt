package com.garritec.util

import android.content.res.Resources
import com.garritec.R
import com.garritec.bean.Subscription

class QbankEnumsKotlin {

    enum class StudyPlannerTaskType(
        val taskTypeId: Int = 0,
        val taskTypeName: String,
        private val taskTypeInfoDisplayName: String,
        val taskColor: String,
        val taskTypeUnitsString: String?,
        private val isSubTaskType: Boolean = false
    ) {

        /**
         * Several entries share a name and colour, such as the "Assignment" group. Only taskTypeId
         * tells them apart. Units strings carry their own leading space, as in " Qs".
         */
        CUSTOM_TASK(-1, "Custom Task", "Custom", "#69C0FF", null),
        LECTURE(1, "Review Lectures", "Lecture", "#B37FEB", null),
        PRACTICE_QUESTION(2, "Practice Questions", "Practice Qs", "#FF85C0", " Qs"),
        FLASHCARD(3, "Review Flashcards", "Flashcards", "#FFA940", " Cards"),
        REVIEW_TEST(4, "Practice Questions", "Practice Qs", "#FF85C0", " Qs", true),
        REVIEW_FLASHCARD(5, "Review Flashcards", "Flashcards", "#FFA940", " Cards", true),
        ASSIGNMENT(6, "Assignment", "Assignment", "#FFA39F", null, true),
        MOCK_EXAM(7, "Assignment", "Assignment", "#FFA39F", null),
        ADAPTIVE_TEST(8, "Assignment", "Assignment", "#FFA39F", null, true),
        OUTLINE(9, "Outlines", "Outlines", "#69C0FF", null, true),
        PRACTICE_SESSION(10, "Assignment", "Assignment", "#FFA39F", null, true),
        CRAM_COURSE(11, "Cram Course", "Cram Course", "#FF85C0", null, true),
        MBE_PQ(13, "Assignment", "Assignment", "#FFA39F", null),
        STATE_PQ(14, "Assignment", "Assignment", "#FFA39F", null),
        ESSAY_PQ(15, "Assignment", "Assignment", "#FFA39F", null),
        GRADED_ESSAY(16, "Assignment", "Assignment", "#FFA39F", null),
        OUTLINE_LLM(17, "Outlines", "Outlines", "#69C0FF", null),
        ESSAY_EXAM(18, "Assignment", "Assignment", "#FFA39F", null),
        PRACTICE_EXAM(19, "Assignment", "Assignment", "#D3F261", null),
        FOCUS_TIME(20, "Focus Time", "Focus Time", "#87E8DE", null),
        VIDEO(21, "Watch Videos", "Video", "#95DE64", null),
        EXAM_SIM(22, "Exam Sim", "Exam Sim", "#FADB14", null),
        REVIEW_TASK(23, "Review Task", "Review Task", "#87E8DE", null),
        WORKSHOP(24, "Workshops", "Workshops", "#FADB14", null),
        BOOTCAMP(25, "Bootcamp", "Bootcamp", "#BDBDBD", null);

        /***
         * Returns the name of the StudyPlannerTaskType.
         */
        fun getTaskTypeName(resources: Resources, subscription: Subscription?): String {
            // LECTURE wording depends on the product: MCAT subscriptions get header_item_lectures,
            // and any other or null subscription gets lecture_text_only.
            return if(this === LECTURE) {
                if(subscription != null && subscription.topLevelProductId == TopLevelProduct.MCAT.topLevelProductId) {
                    "Review ${resources.getString(R.string.header_item_lectures)}"
                }else{
                    "Review ${resources.getString(R.string.lecture_text_only)}"
                }
            }else if (this === MOCK_EXAM) {
                // MOCK_EXAM takes its label from a resource instead of its "Assignment"
                // taskTypeName.
                resources.getString(R.string.header_item_sim_qbank)
            } else taskTypeName
        }
        /***
        * Returns the name of the StudyPlannerTaskType for Info Page.
        */
        fun getTaskTypeInfoDisplayName(resources: Resources, subscription: Subscription?): String {
            return if(this === LECTURE) {
                if(subscription != null && subscription.topLevelProductId == TopLevelProduct.MCAT.topLevelProductId) {
                    (resources.getString(R.string.header_item_lectures))
                }else{
                    (resources.getString(R.string.lecture_text_only))
                }
            }else if (this === MOCK_EXAM) {
                (resources.getString(R.string.header_item_sim_qbank))
            } else taskTypeInfoDisplayName
        }
        /***
        * Returns true if the course feature is enabled for the StudyPlannerTaskType.
        */
        fun isCourseFeatureEnabled(subscription: Subscription?): Boolean {
            // A null subscription disables every type, CUSTOM_TASK and FOCUS_TIME included.
            if (subscription == null) return false
            val qBankId = subscription.qBankId
            // Branches are tried top to bottom and the first match wins. The explicit ids above
            // the category lists are not in any list, so each gets its own rule. MOCK_EXAM (7) is
            // not an assignment id and is checked on its own.
            return when (taskTypeId) {
                CUSTOM_TASK.taskTypeId -> true
                FOCUS_TIME.taskTypeId -> true
                LECTURE.taskTypeId -> CourseFeatureUtilsKotlin.isShowLectures(subscription)
                WORKSHOP.taskTypeId -> CourseFeatureUtilsKotlin.isWorkShopsEnabled(subscription)
                // Review tasks depend only on the qbank id being a Themis product.
                REVIEW_TASK.taskTypeId -> CommonUtils.isThemisProduct(qBankId)
                // Test types are decided from the top-level product and the qbank together, not
                // from the course feature flags.
                EXAM_SIM.taskTypeId -> CommonUtils.showTestTypes(TopLevelProduct.getTopLevelProduct(subscription.topLevelProductId), qBankId)
                CRAM_COURSE.taskTypeId -> CourseFeatureUtilsKotlin.hasCramCourse(subscription, FeaturesMapping.CRAM_COURSE)
                BOOTCAMP.taskTypeId -> CourseFeatureUtilsKotlin.isWebinars(subscription)
                MOCK_EXAM.taskTypeId -> CourseFeatureUtilsKotlin.isAssessmentListNotEmpty(subscription)
                in getPracticeTestTaskTypeIds() -> CourseFeatureUtilsKotlin.isShowTestPrep(subscription)
                in getFlashCardTaskTypeIds() -> CourseFeatureUtilsKotlin.isUserDecksOrReadyDecksEnabled(subscription)
                in getOutlineTaskTypeIds() -> {
                    // Only OUTLINE is turned off for Themis LLM qbanks. OUTLINE_LLM (17) still
                    // falls through to the outlines check.
                    if (taskTypeId == OUTLINE.taskTypeId && CommonUtils.isThemisLLM(qBankId)) {
                        false
                    } else {
                        CourseFeatureUtilsKotlin.isOutlines(subscription)
                    }
                }
                in getAssignmentTaskTypeIds() -> CourseFeatureUtilsKotlin.isAtLeastOneAssignmentTypeEnabled(subscription)
                else -> false
            }
        }
        /***
        * Returns the list of ids in the same category as the StudyPlannerTaskType.
        */
        private fun getGroupedIdsList(): List<Int> {
            // Categories are checked in this order. No id sits in two lists today, so at most one
            // branch can match. For example, 4 (REVIEW_TEST) gives [2, 4].
            return when {
                taskTypeId.isPracticeTestTaskType() -> getPracticeTestTaskTypeIds()
                taskTypeId.isFlashCardTaskType() -> getFlashCardTaskTypeIds()
                taskTypeId.isOutlineTaskType() -> getOutlineTaskTypeIds()
                taskTypeId.isAssignmentTaskType() -> getAssignmentTaskTypeIds()
                else -> listOf(taskTypeId)
            }
        }

        companion object {
            /**
             * Returns the StudyPlannerTaskType for the given task type id.
             */
            fun Int?.getTaskType(): StudyPlannerTaskType? {
                if (this == null) return null
                // Entries are matched by taskTypeId, so ids must stay unique. An id with no entry,
                // such as 12, yields null.
                return entries.firstOrNull { it.taskTypeId == this }
            }
            /**
             * Returns the same category task type ids for the given task type id.
             */
            fun Int?.getSameCategoryTaskTypeIds(): List<Int> {
                // A null or unknown id gives an empty list. A known type outside every category
                // gives a list holding only its own id.
                val taskType = this.getTaskType()
                return taskType?.getGroupedIdsList() ?: emptyList()
            }
            /**
             * Return true if the TaskType is either Practice Questions or Review Test
             */
            @JvmStatic
            fun Int?.isPracticeTestTaskType(): Boolean {
                // A null receiver is never contained in the list, so this returns false.
                return this in getPracticeTestTaskTypeIds()
            }
            /**
             * Returns true if the TaskType is either Flashcards or Review Flashcards
             */
            fun Int?.isFlashCardTaskType(): Boolean {
                return this in getFlashCardTaskTypeIds()
            }
            /**
             * Returns true if the TaskType is either Outlines or Outlines LLM
             */
            fun Int?.isOutlineTaskType(): Boolean {
                return this in getOutlineTaskTypeIds()
            }
            /**
             * Returns true if the TaskType is one of the assignment task types
             */
            fun Int?.isAssignmentTaskType(): Boolean {
                return this in getAssignmentTaskTypeIds()
            }
            /**
             * Returns the list of ids for the PracticeTestTaskType.
             */
            fun getPracticeTestTaskTypeIds(): List<Int> {
                // A new list is built on every call, so callers may keep or change the result
                // without affecting later calls.
                return listOf(
                    PRACTICE_QUESTION.taskTypeId, REVIEW_TEST.taskTypeId
                )
            }
            /**
             * Returns the list of ids for the FlashCardTaskType.
             */
            fun getFlashCardTaskTypeIds(): List<Int> {
                return listOf(
                    FLASHCARD.taskTypeId, REVIEW_FLASHCARD.taskTypeId
                )
            }
            /**
             * Returns the list of ids for the OutlineTaskType.
             */
            fun getOutlineTaskTypeIds(): List<Int> {
                return listOf(
                    OUTLINE.taskTypeId, OUTLINE_LLM.taskTypeId
                )
            }
            /**
             * Returns the list of ids for the AssignmentTaskType.
             */
            fun getAssignmentTaskTypeIds(): List<Int> {
                // MOCK_EXAM and ADAPTIVE_TEST also use the "Assignment" name but are not part of
                // this group.
                return listOf(
                    MBE_PQ.taskTypeId, STATE_PQ.taskTypeId, ESSAY_PQ.taskTypeId,
                    GRADED_ESSAY.taskTypeId, ESSAY_EXAM.taskTypeId, PRACTICE_EXAM.taskTypeId,
                    ASSIGNMENT.taskTypeId, PRACTICE_SESSION.taskTypeId
                )
            }
            /**
             * Returns the corresponding syllabus type id for the given task type id.
             */
            fun getCorrespondingSyllabusTypeId(taskTypeId: Int): Int {
                // Unmapped ids return 0. That includes assignment ids like ASSIGNMENT (6) and
                // every non-assignment type except LECTURE.
                return when (taskTypeId) {
                    LECTURE.taskTypeId -> SyllabusType.LECTURE.syllabusTypeId
                    MBE_PQ.taskTypeId -> SyllabusType.MBE_PQ.syllabusTypeId
                    STATE_PQ.taskTypeId -> SyllabusType.STATE_PQ.syllabusTypeId
                    ESSAY_PQ.taskTypeId -> SyllabusType.ESSAY_PQ.syllabusTypeId
                    GRADED_ESSAY.taskTypeId -> SyllabusType.GRADED_ESSAY.syllabusTypeId
                    PRACTICE_EXAM.taskTypeId -> SyllabusType.PRACTICE_EXAM.syllabusTypeId
                    ESSAY_EXAM.taskTypeId -> SyllabusType.ESSAY_EXAM.syllabusTypeId
                    PRACTICE_SESSION.taskTypeId -> SyllabusType.PRACTICE_SESSION.syllabusTypeId
                    else -> 0
                }
            }
            /**
             * Returns the name of the AssignmentTaskType.
             */
            fun getAssignmentTaskTypeName(taskTypeId: Int): String {
                // Only three ids get a specific name. Any other known id falls back to
                // taskTypeName, so MBE_PQ (13) gives "Assignment". An unknown id gives an empty
                // string.
                return when (taskTypeId) {
                    GRADED_ESSAY.taskTypeId -> "Graded Essay"
                    ESSAY_EXAM.taskTypeId -> "Essay Exam"
                    PRACTICE_EXAM.taskTypeId -> "Practice Exam"
                    else -> taskTypeId.getTaskType()?.taskTypeName ?: ""
                }
            }
        }
    }
}
