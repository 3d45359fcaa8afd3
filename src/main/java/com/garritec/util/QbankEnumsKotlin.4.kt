package com.garritec.util

import android.content.res.Resources
import com.garritec.R

class QbankEnumsKotlin {
    enum class QuestionFormatType(val questionFormatTypeId: Int, val desc: String) {
        SINGLE(1, "SINGLE"),
        MULTIPLE(2, "MULTIPLE"),
        FILL_IN_THE_BLANK(3, "FILL_IN_THE_BLANK"),
        HOTSPOT_SINGLE(4, "HOTSPOT_SINGLE"),
        HOTSPOT_ALL(5, "HOTSPOT_ALL"),
        ORDERED(6, "ORDERED"),
        FILL_IN_THE_BLANK_RANGE(7, "FILL_IN_THE_BLANK_RANGE"),
        TBS_GRID(8, "TBS_GRID"),
        TBS_DOCUMENT_REVIEW_SIMULATION(9, "TBS_DOCUMENT_REVIEW_SIMULATION"),
        TBS_RESEARCH(10, "TBS_RESEARCH"),
        TBS_WRITTEN_COMMUNICATION(11, "TBS_WRITTEN_COMMUNICATION"),
        MATRIX_MULTIPLE_CHOICE(13, "MATRIX_MULTIPLE_CHOICE"),
        MULTIPLE_RESPONSE_SELECT_N(14, "MULTIPLE_RESPONSE_SELECT_N"),
        MATRIX_MULTIPLE_RESPONSE(16, "MATRIX_MULTIPLE_RESPONSE"),
        DROP_DOWN_CLOZE(17, "DROP_DOWN_CLOZE"),
        DROP_DOWN_RATIONALE(18, "DROP_DOWN_RATIONALE"),
        DRAG_AND_DROP_CLOZE(20, "DRAG_AND_DROP_CLOZE"),
        DRAG_AND_DROP_RATIONALE(21, "DRAG_AND_DROP_RATIONALE"),
        HIGHLIGHT_TEXT(22, "HIGHLIGHT_TEXT"),
        HIGHLIGHT_TEXT_N(25, "HIGHLIGHT_TEXT_N"),
        EXTENDED_DRAG_DROP(26, "EXTENDED_DRAG_DROP"),
        BOW_TIE(27, "BOW_TIE" ),
        MULTIPLE_RESPONSE_GROUPING(28, "MULTIPLE_RESPONSE_GROUPING"),
        DROP_DOWN_TABLE(29, "DROP_DOWN_TABLE"),
        HIGHLIGHT_TABLE(30, "HIGHLIGHT_TABLE"),
        HIGHLIGHT_TABLE_SELECT_N(31, "HIGHLIGHT_TABLE_SELECT_N"),
        NEEDS_GRADING_MULTI_RESPONSE(32, "NEEDS_GRADING_MULTI_RESPONSE"),
        NEEDS_GRADING_WRITTEN_COMMUNICATION(33, "NEEDS_GRADING_WRITTEN_COMMUNICATION");

        companion object {
            /**
             * Returns null for any id with no entry, including the gaps in the numbering such as
             * 12, 15, 19, 23 and 24.
             */
            fun getQuestionFormatType(id: Int): QuestionFormatType? {
                return entries.firstOrNull { it.questionFormatTypeId == id }
            }
        }
    }

    enum class QuestionActiveStatus(val activeStatusId: Int, val activeStatusDesc: String) {
        INACTIVE(0, "INACTIVE"),
        ACTIVE(1, "ACTIVE"),
        EXPERIMENTAL_ACTIVE(2, "EXPERIMENTAL_ACTIVE"),
        EXPERIMENTAL_INACTIVE(3, "EXPERIMENTAL_INACTIVE"),
        SPAREPOOL(4, "SPAREPOOL"),
        CONCEPTUAL(5, "CONCEPTUAL"),
        DELETED(6, "DELETED");

        companion object {
            @JvmStatic
            fun getQuestionActiveStatusById(id: Int): QuestionActiveStatus? {
                return entries.firstOrNull { it.activeStatusId == id }
            }
        }
    }

    /**
     * nameResId is a string resource id, so display text must be resolved through Resources.
     */
    enum class QuestionCategory(val id: Int, val nameResId: Int) {
        SUBJECT_SYSTEMS(0, R.string.subject_systems),
        CLIENT_NEEDS(1, R.string.client_needs),
        SKILLS(2, R.string.skills);

        companion object {
            fun getQuestionCategory(id: Int): QuestionCategory? {
                return entries.firstOrNull { it.id == id }
            }
        }
    }

    enum class QuestionMode(val questionModeId: Int, val questionModeDesc: String) {
        ALL(0, "All"),
        UNUSED(1, "Unused"),
        INCORRECT(2, "Incorrect"),
        MARKED(3, "Marked"),
        CUSTOM(4, "Custom"),
        OMITTED(5, "Omitted"),
        CORRECT(6, "Correct");

        companion object {
            @JvmStatic
            fun getQuestionModeId(id: Int): QuestionMode? {
                return entries.firstOrNull { it.questionModeId == id }
            }
        }
    }

    enum class QuestionSource(val questionSourceId: Int, val questionSourceDesc: String) {
        NONE(-1, "None"),
        ALL(0, "All"),
        UWORLD(1, "UWORLD"),
        AICPA(3, "AICPA"),
        TEST_BANK(101, "Test Bank"),
        LESSON_ASSESSMENT(102, "Lesson Assessment"),
        NCBE(2, "NCBE");

        companion object {
            /**
             * Unknown ids give NONE (-1), never null. Entries are not declared in id order (NCBE
             * is 2), but that does not affect the lookup.
             */
            fun getQuestionSourceById(questionSourceId: Int) : QuestionSource {
                return entries.find { it.questionSourceId == questionSourceId } ?: NONE
            }
        }
    }

    enum class QuestionTargetTypeId(val targetTypeId: Int, val targetTypeDescription:String) {
        TEST_BANK(1, "Test Bank Sessions"),
        CHECK_FOR_UNDERSTANDING(3, "Check for Understanding"),
        EXAMS(4, "Exams"),
        LESSON_ASSESSMENT(5, "Lesson Assessments"),
        DIAGNOSTIC_ASSESSMENT(6, "Diagnostic Assessments"),
        SESSION_ASSESSMENT(7, "Session Assessments"),
        ADAPTIVE_ASSESSMENT(8, "Adaptive Assessments"),
        ESSAY_ASSESSMENT(9, "Essay Assessments"),
        SECTION_TEST(14, "Section Tests"),
        DOMAIN_TEST(15, "Domain Tests"),
        UNIT_TEST(16, "Unit Tests");

        companion object {
            /**
             * Unknown ids fall back to TEST_BANK instead of null, so callers cannot tell a bad id
             * from a real TEST_BANK id.
             */
            fun getQuestionTargetTypeId(id: Int) : QuestionTargetTypeId {
                return entries.find { it.targetTypeId == id } ?: TEST_BANK
            }
        }
    }

    enum class QuestionType(val questionTypeId: Int, val questionTypeDesc: String) {
        REGULAR(1, "REGULAR"),
        AD(2, "AD"),
        ABSTRACT(3, "ABSTRACT"),
        MEDIA(4, "MEDIA"),
        SET(5, "SET"),
        SET_SEQUENCE(6, "SET_SEQUENCE"),
        TABLE_BASED_SCENARIOS(7, "TBS"),
        MCQ(8, "MCQ");

        companion object {
            /**
             * Returns null for unknown ids. TABLE_BASED_SCENARIOS has the desc "TBS", which
             * differs from its constant name.
             */
            fun getQuestionType(id: Int): QuestionType? {
                return entries.firstOrNull { it.questionTypeId == id }
            }
        }
    }

    /**
     * index and questionTypeId usually match, but not always. TYPE_INDIVIDUAL, for example, has
     * index 8 and questionTypeId 1. Look up by the field you actually hold.
     */
    enum class QuestionTypeForCreateTest(
        val index: Int, val questionTypeId: Int, val mcqOrTbsTypeDesc: String
    ) {
        TYPE_NONE(-1, -1, "NONE"),

        TYPE_0(0, 0, "All"),

        TYPE_1(1, 1, "MCQ"),
        TYPE_1_AICPA(101, 101, "AICPA_MCQ"),
        TYPE_1_LESSON_ASSESSMENT(102, 102, "lesson_Assessment_MCQ"),
        TYPE_2(2, 2, "TBS"),
        TYPE_2_AICPA(201, 201, "AICPA_TBS"),
        TYPE_2_LESSON_ASSESSMENT(201, 202, "lesson_Assessment_TBS"),
        TYPE_3(3, 3, "WC"),
        TYPE_3_LESSON_ASSESSMENT(302, 302, "lesson_Assessment_WC"),
        TYPE_4(4, 4, "TBS Without Research Qs"),
        TYPE_5(5, 5, "Traditional"),
        TYPE_6(6, 6, "Next Gen"),
        TYPE_7(7, 7, "Set-Based"),
        TYPE_INDIVIDUAL(8, 1, "Individual"),
        TYPE_NCBE(9, 1, "NCBE");

        companion object {
            /**
             * Several entries share questionTypeId 1 (TYPE_1, TYPE_INDIVIDUAL, TYPE_NCBE). find
             * returns the first declared match, so id 1 always gives TYPE_1. Reordering the
             * entries changes which one comes back. Unknown ids give TYPE_NONE.
             */
            fun getQuestionTypeById(questionTypeId: Int): QuestionTypeForCreateTest {
                return entries.find { it.questionTypeId == questionTypeId } ?: TYPE_NONE
            }

            /**
             * Unknown indexes give TYPE_NONE. When several entries share an index, the first
             * declared one is returned.
             */
            fun getQuestionTypeByIndex(index: Int): QuestionTypeForCreateTest {
                return entries.find { it.index == index } ?: TYPE_NONE
            }

            /**
             * The match is exact and case-sensitive, and some keys are aliases: "mcq" and "calc"
             * both give TYPE_1, while "tbs" and "noCalc" both give TYPE_2. Any unlisted string
             * gives TYPE_0 ("All"), not TYPE_NONE as the id and index lookups do.
             */
            fun getQuestionTypeByDesc(desc: String): QuestionTypeForCreateTest {
                return when (desc) {
                    "AICPA_MCQ" -> TYPE_1_AICPA
                    "AICPA_TBS" -> TYPE_2_AICPA
                    "calc" -> TYPE_1
                    "lesson_Assessment_MCQ" -> TYPE_1_LESSON_ASSESSMENT
                    "lesson_Assessment_WC" -> TYPE_3_LESSON_ASSESSMENT
                    "lesson_Assessment_TBS" -> TYPE_2_LESSON_ASSESSMENT
                    "mcq" -> TYPE_1
                    "NCBE" -> TYPE_NCBE
                    "ngn" -> TYPE_6
                    "Next Gen" -> TYPE_6
                    "noCalc" -> TYPE_2
                    "set_based" -> TYPE_7
                    "tbs" -> TYPE_2
                    "tbs_no_research" -> TYPE_4
                    "Traditional" -> TYPE_5
                    "wc" -> TYPE_3
                    else -> TYPE_0
                }
            }
        }

        /**
         * Branches are tried in order and the first match wins. Anything unmatched falls back to
         * the raw mcqOrTbsTypeDesc, which is not a localized resource string.
         */
        fun getQuestionTypeDescText(qBankId: Int, resources: Resources): String {
            return when {
                this == TYPE_1 && CommonUtils.isLSE(qBankId) -> resources.getString(R.string.mcqs)
                this == TYPE_2 && qBankId == QbankId.CFA_LEVEL_3_2025.qbankId -> resources.getString(R.string.constructive_response)
                this == TYPE_3 && (CommonUtils.isWileyProduct(qBankId) || CommonUtils.isLSE(qBankId)) -> resources.getString(R.string.essays)
                else -> mcqOrTbsTypeDesc
            }
        }
    }

}
