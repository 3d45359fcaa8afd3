package com.garritec.util

object QbankEnumsKotlin {

    enum class AbstractPoolTypeIdForCreateTest(
        val questionTypeId: Int,
        val abstractTypeSATDesc: String,
        val abstractTypeACTDesc: String,
    ) {
        FULL_LENGTH(1, "Full-Length SAT Passages", "Full-Length ACT Passages"),
        SKILL_BASED(2, "Skill-Based", "Skill-Based"),
        ;

        companion object {
            /**
             * Any id other than 1 or 2 is treated as SKILL_BASED.
             */
            fun getQuestionType(questionTypeId: Int): AbstractPoolTypeIdForCreateTest {
                return entries.firstOrNull { it.questionTypeId == questionTypeId }
                    ?: SKILL_BASED
            }
        }

    }

    enum class CPAQbankName(val qbank: Int, val qbankName: String) {
        AUD_2024(77, "AUD-2024"),
        BAR_2024(78, "BAR-2024"),
        FAR_2024(79, "FAR-2024"),
        ISC_2024(80, "ISC-2024"),
        REG_2024(81, "REG-2024"),
        TCP_2024(82, "TCP-2024"),
        ;

        companion object {
            /**
             * Unknown qbank ids fall back to AUD_2024 (77) instead of null.
             */
            fun getQbankName(qbankId: Int): CPAQbankName {
                return entries.firstOrNull { it.qbank == qbankId }
                    ?: AUD_2024
            }
        }
    }

    enum class CatchUpDayFrequency(val id: Int, val description: String) {
        NONE(-1, "None"),
        EVERY(1, "Every"),
        EVERY_OTHER(2, "Every Other"),
        EVERY_THIRD(3, "Every 3rd"),
        EVERY_FOURTH(4, "Every 4th"),
        ;

        companion object {
            /**
             * Returns null for unknown ids. NONE is -1, so an id of 0 gives null, not NONE.
             */
            fun getDuration(id: Int): CatchUpDayFrequency? {
                return entries.find { it. id == id }
            }
        }
    }

    enum class CheckBoxCheckedState {
        CHECKED,
        PARTIALLY_CHECKED,
        UNCHECKED
    }

    enum class ColorMode(val colorModeId: Int, val colorModeDesc: String) {
        BLACK(0, "BLACK"),
        WHITE(1, "WHITE"),
        SEPIA(2, "SEPIA"),
        GRAY(3, "GRAY"),
        PROMETRIC_DEFAULT_COLOR_SCHEME(4, "PROMETRIC_DEFAULT_COLOR_SCHEME"),
        PROMETRIC_BLACK_AND_WHITE(5, "PROMETRIC_BLACK_AND_WHITE");

        /**
         * Both Prometric modes fall through to "dayMode".
         */
        fun toCssClassName(): String = when (this) {
            BLACK -> "nightMode"
            WHITE -> "dayMode"
            SEPIA -> "sepiaMode"
            GRAY -> "grayMode"
            else -> "dayMode"
        }

        companion object {
            /**
             * The ids are listed by hand rather than read from colorModeId, so a new entry must be
             * added here too. Unknown ids fall back to WHITE.
             */
            fun getColorModeById(colorModeId: Int): ColorMode {
                return when (colorModeId) {
                    0 -> BLACK
                    1 -> WHITE
                    2 -> SEPIA
                    3 -> GRAY
                    4 -> PROMETRIC_DEFAULT_COLOR_SCHEME
                    5 -> PROMETRIC_BLACK_AND_WHITE
                    else -> WHITE
                }
            }
        }
    }

    enum class CommonTestTypes(val testTypeId: Int, val testTypeDescription: String) {
        Practice(0, "Practice"),
        Exam_Sim(1, "Exam Sim"),
        Adaptive(2, "Adaptive (CAT)"),
        ;

        companion object {
            fun getTestTypeId(testType: CommonTestTypes): Int {
                return testType.testTypeId
            }
            /**
             * Matching is exact and case-sensitive, so "Adaptive (CAT)" matches but "adaptive"
             * falls back to Practice.
             */
            fun getTestTypeByDescription(testTypeDescription: String): CommonTestTypes {
                return CommonTestTypes.entries.find { it.testTypeDescription == testTypeDescription }
                    ?: Practice
            }
            /**
             * Unknown ids fall back to Practice (0) instead of null.
             */
            fun getTestType(testTypeId: Int): CommonTestTypes {
                return CommonTestTypes.entries.find { it.testTypeId == testTypeId }
                    ?: Practice
            }
        }

    }

    /**
     * Ids do not follow declaration order (20 is declared before 9), so use courseContentTypeId,
     * never ordinal, when mapping to or from stored values.
     */
    enum class CourseContentType(val courseContentTypeId: Int, val courseContentTypeDesc: String) {
        QUESTION(1, "QUESTION"),
        LECTURE(2, "LECTURE"),
        ARTICLE(3, "ARTICLE"),
        CANNED_FLASHCARD(4, "CANNED_FLASHCARD"),
        LECTURE_FILE(5, "LECTURE_FILE"),
        SUBJECT_REVIEW(20, "SUBJECT_REVIEW"),
        VIDEO_ARTICLE(9, "VIDEO_ARTICLE"),
        STUDY_PLANNER(11, "STUDY_PLANNER");
    }

    enum class CpaStatusTypes(val statusTypeId: Int, val statusTypeDesc: String) {
        ALL(0, "None"),
        AWATING_ACTIVITY(1, "Awaiting activity"),
        GETTING_STARTED(2, "Getting started"),
        MAKING_PROGRESS(3, "Making progress"),
        GETTING_CLOSE(4, "Getting close"),
        TARGETS_MET(5, "Targets met"),
        /**
         * This description differs from NEEDS_IMPROVEMENT_RED's only by a trailing space. The two
         * read the same on screen but are distinct strings, so trimming would merge them.
         */
        NEEDS_IMPROVEMENT_YELLOW(6, "Needs improvement "),
        NEEDS_IMPROVEMENT_RED(7, "Needs improvement");

        companion object {
            /**
             * ALL is skipped, so id 0 and any unknown id both resolve to NEEDS_IMPROVEMENT_RED
             * rather than ALL.
             */
            fun getCpaStatusTypes(statusId: Int): CpaStatusTypes {
                return CpaStatusTypes.entries.find {
                    it != ALL && (it.statusTypeId == statusId)
                } ?: NEEDS_IMPROVEMENT_RED
            }
        }
    }

    enum class CpaTestType(val testTypeId: Int, val testTypeDesc: String) {
        MCQ(1, "MCQ"),
        TABLE_BASED_SCENARIOS(2, "TBS"),
        WRITTEN_COMMUNICATION(3, "WRITTEN_COMMUNICATION"),
        TBS_WITHOUT_RESEARCH_QS(4, "TBS_WITHOUT_RESEARCH_QS");

        companion object {
            /**
             * Returns null for unknown ids, so callers choose their own fallback.
             */
            fun getTestType(id: Int): CpaTestType? {
                return entries.firstOrNull { it.testTypeId == id }
            }
        }
    }

    enum class CustomStudyType(val rescheduleTypeId: Int) {
        TYPE_1(1);

        companion object {
            fun getCustomStudyType(id: Int): CustomStudyType? {
                return entries.firstOrNull { it.rescheduleTypeId == id }
            }
        }
    }

    enum class DeckSettings(val deckSettingsId: Int, val deckSettingsDescription: String) {
        DEFAULT(0, "Deck Settings"),
        PRESET(1, "Preset"),
        LAST_USED(2, "Last Used"),
        MAX_CARDS_DAY_NEW(3, "Maximum Cards a Day (New)"),
        ORDER(4, "Order"),
        GOOD_INTERVAL(5, "Good Interval"),
        EASY_INTERVAL(6, "Easy Interval"),
        MAX_CARDS_A_DAY_REVIEW(7, "Maximum Cards a Day (Review)"),
        EASY_BONUS(8, "Easy Bonus"),
        INTERVAL_MODIFIER(9, "Interval Modifier"),
        IGNORE_ANSWER_TIME(10,"Ignore Answer Times Longer Than"),
        SHOW_ANSWER_TIMER(11,"Show Answer Timer");

        companion object {
            fun getDeckSettings(id: Int): DeckSettings? {
                return entries.find { it.deckSettingsId == id }
            }

            /**
             * Unknown ids resolve to DEFAULT's "Deck Settings", as does id 0.
             */
            fun getDescriptionById(id: Int): String {
                return getDeckSettings(id)?.deckSettingsDescription ?: DEFAULT.deckSettingsDescription
            }
        }
    }

    enum class DeckSettingsOrderType(val orderTypeId: Int, val orderTypeDescription: String) {
        ORDER_ADDED(1, "Show new cards in order added"),
        RANDOM_ORDER(2, "Show new cards in random order");

        companion object {
            /**
             * Any id other than 1 or 2 gives the in-order-added text.
             */
            fun getOrderTypeDescription(orderId: Int): String {
                return entries.find { it.orderTypeId == orderId }?.orderTypeDescription
                    ?: ORDER_ADDED.orderTypeDescription
            }
        }
    }

    enum class DeckTypes(val deckTypeId: Int, val deckTypeDesc: String){
        User_Decks(1,"USER_DECKS"),
        Canned_Decks(2,"CANNED_DECKS")
    }

}
