package com.garritec.util

import androidx.annotation.StringRes
import com.garritec.R
import kotlin.jvm.JvmStatic

// Nested enums for syllabus, test and product types, with lookup helpers that find a value by its id or description.
class QbankEnumsKotlin {
    /**
     * Only STATE_PQ overrides the default fa_regular font style, passing fa_solid positionally.
     */
    enum class SyllabusType(val syllabusTypeId: Int, @param:StringRes @field:StringRes val titleResId: Int, @param:StringRes @field:StringRes val iconResId: Int, @param:StringRes @field:StringRes val fontStyleResId: Int = R.string.fa_regular, val taskTypeId: Int = 0) {
        LECTURE(1, R.string.lectures, R.string.fa_keynote, taskTypeId = StudyPlannerTaskType.LECTURE.taskTypeId),
        CRAM_COURSE(2, R.string.cram_lectures, R.string.fa_keynote, taskTypeId = StudyPlannerTaskType.CRAM_COURSE.taskTypeId),
        FLASHCARD_QUIZ(3, R.string.flashcard_quiz, R.string.fa_keynote),
        MBE_PQ(4, R.string.mbe_pqs, R.string.fa_list_radio, taskTypeId = StudyPlannerTaskType.MBE_PQ.taskTypeId),
        STATE_PQ(5, R.string.state_pqs, R.string.fa_route_interstate, R.string.fa_solid, StudyPlannerTaskType.STATE_PQ.taskTypeId),
        ESSAY_PQ(6, R.string.essay_pqs, R.string.fa_pen_line, taskTypeId = StudyPlannerTaskType.ESSAY_PQ.taskTypeId),
        GRADED_ESSAY(7, R.string.graded_essays, R.string.fa_pen_nib, taskTypeId = StudyPlannerTaskType.GRADED_ESSAY.taskTypeId),
        PRACTICE_EXAM(8, R.string.practice_exams, R.string.fa_sticky_note, taskTypeId = StudyPlannerTaskType.PRACTICE_EXAM.taskTypeId),
        ESSAY_EXAM(9, R.string.essay_exams, R.string.fa_sticky_note, taskTypeId = StudyPlannerTaskType.ESSAY_EXAM.taskTypeId),
        WORKSHOP(10, R.string.nav_item_workshops, R.string.fa_sticky_note, taskTypeId = StudyPlannerTaskType.WORKSHOP.taskTypeId),
        PRACTICE_SESSION(11, R.string.practice_sessions, R.string.fa_list_radio);

        companion object {
            fun getSyllabusType(syllabusTypeId: Int): SyllabusType
            {
                // An unknown id falls back to LECTURE rather than null, so callers always get a
                // type.
                return entries.firstOrNull { it.syllabusTypeId == syllabusTypeId } ?: LECTURE
            }

            fun getSyllabusTypeId(taskTypeId: Int): Int? {
                // FLASHCARD_QUIZ and PRACTICE_SESSION keep the default taskTypeId 0, so an input
                // of 0 matches FLASHCARD_QUIZ first and returns 3. Ids with no match return null.
                return entries.firstOrNull { it.taskTypeId == taskTypeId }?.syllabusTypeId
            }

            fun getSyllabusTypeTitleResId(syllabusTypeId: Int): Int {
                // MBE_PQ takes its title from QBankStringResourceProvider instead of its own
                // titleResId. Every other id goes through getSyllabusType, so unknown ids get the
                // LECTURE title.
                return if (syllabusTypeId == MBE_PQ.syllabusTypeId)
                {
                    QBankStringResourceProvider.getMBEPQsTitleResId()
                }
                else
                {
                    getSyllabusType(syllabusTypeId).titleResId
                }
            }
        }
    }

    enum class SystemTopicCheckBoxEnums(val checkValueByTypeId: Int, val checkDescription: String) {
        All_Checked(1, "All_Checked"), Partially_Checked(2, "Partially_Checked"), Unchecked(3, "Unchecked")
    }

    /**
     * The ids do not follow declaration order (EXTRA is 4), so look values up by id, never by
     * ordinal.
     */
    enum class TestAllotedTimeType(val allotedTimeType: String, val allotedTimeTypeId: Int) {
        STANDARD("STANDARD", 1),
         EXTRA("EXTRA", 4),
         EXTENDED("EXTENDED", 2),
         DOUBLE("DOUBLE", 3);
         companion object
         {
             fun getAllotedTimeTypeById(allotedTimeTypeId : Int) : TestAllotedTimeType
             {
                 // An unmatched id falls back to STANDARD.
                 return TestAllotedTimeType.entries.firstOrNull{
                    it.allotedTimeTypeId ==  allotedTimeTypeId
                 } ?: STANDARD
             }
         }
    }

        enum class TestInterface(val interfaceId: Int, val interfaceDesc: String) {
        DEFAULT(0, "DEFAULT"),
        UWORLD(1, "UWORLD"),
        PROMETRIC(2, "PROMETRIC"),
        NBOME(3, "NBOME");
    }

    enum class TestMode(val testModeId: Int, val testModeDesc: String) {
        TIMED(0, "TIMED"),
        UNTIMED(1, "UNTIMED"),
        TUTOR(2, "TUTOR"),
        REVIEW(3, "REVIEW"),
        /**
         * This description has a space, so it differs from the constant name. Look it up by
         * description, not by valueOf.
         */
        TIMEDTUTOR(4, "TIMED TUTOR");
        companion object {
            fun getTestModeByDesc(testModeDesc: String): TestMode? {
                // Matching ignores case, so "timed tutor" finds TIMEDTUTOR. No match returns null.
                return entries.firstOrNull { it.testModeDesc.equals(testModeDesc, ignoreCase = true) }
            }

            @JvmStatic
            fun getTestModeById(testModeId : Int?): TestMode? {
                return entries.firstOrNull { it.testModeId == testModeId }
            }
        }
    }

    enum class TestResultHeaderCategory(val headerCategoryId: Int, @param:StringRes @field:StringRes val headerCategoryDesc: Int) {
        MQ(0, R.string.mq),
        CORRECT(1, R.string.correct_percentage),
        TIME(2, R.string.time),
        SUBJECT(3, R.string.subject),
        SYSTEM(4, R.string.system),
        CATEGORY(5, R.string.category),
        TOPIC(6, R.string.topic),
        SCENARIO_ID(7, R.string.scenario_id),
        SCORED_MAX(8, R.string.scored_max),
        ACTION(9, R.string.action_upper_case),
        OTHERS_TIME(10, R.string.others_time),
        LECTURE(11, R.string.LECTURE),
        CLIENT_NEEDS(12, R.string.client_needs),
        SKILLS(13, R.string.skills),
        PASSAGE_TYPES(14, R.string.passage_types),
        AVERAGE_TIME_SPENT(15, R.string.avg_time_spent);

        companion object {
            fun getHeaderCategory(headerCategoryId: Int): TestResultHeaderCategory {
                // An unmatched id falls back to MQ.
                return entries.firstOrNull { it.headerCategoryId == headerCategoryId } ?: MQ
            }
        }
    }

    enum class TestSource(val testSourceId: Int) {
        Practice(1),
        Performance(2),
        Assessment(3),
        StudyPlanner(4),
        Adaptive(5),
        MedicalLibrary(6);

        companion object {
            fun getTestSource(testSourceId: Int): TestSource
            {
                // An unmatched id falls back to Practice.
                return entries.firstOrNull { it.testSourceId == testSourceId } ?: Practice
            }
        }
    }

    enum class TestStatus(val status: Int) {
        STATUS_SUSPENDED(0),
        STATUS_END(1);
    }

    enum class TestTypes(val testTypeId: String, val testTypeDescription: String) {
        TRADITIONAL("5", "Traditional"),
        NGN("6", "Ngn"),
        TRADITIONAL_NGN("5,6", "Traditional_Ngn");

        companion object {
            fun getTestTypes(testTypeId: String): TestTypes {
                // The match is exact, so any other string ("5,6", "6,5", " 5" or empty) gives
                // TRADITIONAL_NGN.
                return when (testTypeId) {
                    "5" -> TRADITIONAL
                    "6" -> NGN
                    else -> TRADITIONAL_NGN
                }
            }
        }
    }

    /**
     * The ids are sparse (10, 12, 13, 15, 18, 19, 102), and PA's description "PA PREP" differs
     * from its name.
     */
    enum class TopLevelProduct(val topLevelProductId: Int, val toLevelProductDesc: String) {
        USMLE(1, "USMLE"),
        BOARDS(2, "BOARDS"),
        NCLEX(3, "NCLEX"),
        MCAT(4, "MCAT"),
        COLLEGEPREP(5, "COLLEGEPREP"),
        CFA(12, "CFA"),
        CPA(13, "CPA"),
        LEGAL(10, "LEGAL"),
        PHARMACY(15, "PHARMACY"),
        UKMLA(18, "UKMLA"),
        NEXT(19, "NEXT"),
        PA(102, "PA PREP");

        companion object {
            /**
             * Returns null for ids not listed here.
             */
            fun getTopLevelProduct(topLevelProductId: Int): TopLevelProduct? {
                return entries.firstOrNull { it.topLevelProductId == topLevelProductId }
            }
        }
    }

    /**
     * Rating level percentage per top-level product. Products not listed here get Int.MAX_VALUE.
     */
    enum class TopLevelProductRatingLevels(val topLevelProductPercent:Int, val topLevelProductId:Int ) {
        USMLE(65,1),
        BOARDS(65,2),
        NCLEX(65,3),
        MCAT(65,4),
        COLLEGEPREP(65,5),
        CPA(65,13);

        companion object {
            fun getTopLevelProductRatingLevels(productId: Int): Int {
                // The match is on productId, so 13 gives 65 while 12 gives Int.MAX_VALUE.
                return entries.firstOrNull { it.topLevelProductId == productId }?.topLevelProductPercent ?: Int.MAX_VALUE
            }
        }
    }
}
