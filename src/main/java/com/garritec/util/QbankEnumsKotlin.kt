/*
 * Holds the app's fixed lookup tables as nested enums, each pairing constants with numeric or
 * string ids, display text, colors or resource ids. Most companions turn a raw id or string back
 * into a constant by scanning entries in declaration order and either return null or fall back to
 * a chosen default, so in those scans a duplicate id resolves to the first declared entry;
 * SocialMediaPlatform throws instead. A few enums read one another: SyllabusType takes task ids
 * from StudyPlannerTaskType, which maps back through getCorrespondingSyllabusTypeId, and
 * MessageOperationType and NotebookActionType reuse ids from constants. Resource-aware methods
 * take Resources or a Subscription and hand product checks to CommonUtils,
 * CourseFeatureUtilsKotlin and QBankStringResourceProvider. The only mutable state is the pace
 * limits in StudyPlannerPaceType, shared across the process until setDefaultValues restores three
 * of them.
 */
package com.garritec.util

import android.content.res.Resources
import com.garritec.R
import com.garritec.bean.Subscription
import androidx.annotation.StringRes
import kotlin.jvm.JvmStatic

/**
 * Acts only as a namespace for the nested enums and keeps no state of its own. An enum whose
 * constructor arguments read another enum's constants, such as SyllabusType or
 * MessageOperationType, initialises that other enum first when it is first used.
 */
object QbankEnumsKotlin {

    /**
     * Carries two description columns per constant, one for each test family, and the caller picks
     * the column it needs.
     */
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
             * Never returns null: ids 1 and 2 map to their constants, and any other id, including
             * 0 or a negative value, falls back to SKILL_BASED.
             */
            fun getQuestionType(questionTypeId: Int): AbstractPoolTypeIdForCreateTest {
                return entries.firstOrNull { it.questionTypeId == questionTypeId }
                    ?: SKILL_BASED
            }
        }

    }

    /**
     * The qbank values 77 to 82 match the ids of the QbankId constants with the same names, so a
     * QbankId.qbankId can be passed straight to getQbankName.
     */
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
             * An id outside 77 to 82, for example 83, falls back to AUD_2024 instead of returning
             * null.
             */
            fun getQbankName(qbankId: Int): CPAQbankName {
                return entries.firstOrNull { it.qbank == qbankId }
                    ?: AUD_2024
            }
        }
    }

    /**
     * NONE is a real entry with id -1, not a missing value, so it can be stored and sent like the
     * other ids.
     */
    enum class CatchUpDayFrequency(val id: Int, val description: String) {
        NONE(-1, "None"),
        EVERY(1, "Every"),
        EVERY_OTHER(2, "Every Other"),
        EVERY_THIRD(3, "Every 3rd"),
        EVERY_FOURTH(4, "Every 4th"),
        ;

        companion object {
            /**
             * An id of -1 gives NONE, and only ids with no entry, such as 0 or 5, give null, so
             * callers must handle both results.
             */
            fun getDuration(id: Int): CatchUpDayFrequency? {
                return entries.find { it. id == id }
            }
        }
    }

    /**
     * These three states carry no numeric id, so the only built-in ordering is ordinal(), which
     * changes if the constants are reordered.
     */
    enum class CheckBoxCheckedState {
        CHECKED,
        PARTIALLY_CHECKED,
        UNCHECKED
    }

    /**
     * The ids run 0 to 5 without gaps, and each colorModeDesc equals the constant's own name.
     */
    enum class ColorMode(val colorModeId: Int, val colorModeDesc: String) {
        BLACK(0, "BLACK"),
        WHITE(1, "WHITE"),
        SEPIA(2, "SEPIA"),
        GRAY(3, "GRAY"),
        PROMETRIC_DEFAULT_COLOR_SCHEME(4, "PROMETRIC_DEFAULT_COLOR_SCHEME"),
        PROMETRIC_BLACK_AND_WHITE(5, "PROMETRIC_BLACK_AND_WHITE");

        /**
         * Only four modes have their own class name. Ids 4 and 5 reach the else branch and share
         * "dayMode" with WHITE, so a page cannot tell them apart by class name.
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
             * Uses an explicit when rather than a scan over entries, so a new constant also needs
             * a branch here; without one its id falls back to WHITE, as -1 or 6 do now.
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

    /**
     * Constant names and descriptions differ in spelling, for example Exam_Sim and "Exam Sim", so
     * description lookups must use the description text.
     */
    enum class CommonTestTypes(val testTypeId: Int, val testTypeDescription: String) {
        Practice(0, "Practice"),
        Exam_Sim(1, "Exam Sim"),
        Adaptive(2, "Adaptive (CAT)"),
        ;

        companion object {
            /**
             * Returns only the field and is the same as reading testType.testTypeId directly.
             */
            fun getTestTypeId(testType: CommonTestTypes): Int {
                return testType.testTypeId
            }
            /**
             * Compares the whole description exactly and with case. "Exam Sim" finds Exam_Sim, but
             * "Exam_Sim" or "adaptive" finds nothing and falls back to Practice.
             */
            fun getTestTypeByDescription(testTypeDescription: String): CommonTestTypes {
                return CommonTestTypes.entries.find { it.testTypeDescription == testTypeDescription }
                    ?: Practice
            }
            /**
             * Any id outside 0 to 2 falls back to Practice rather than null.
             */
            fun getTestType(testTypeId: Int): CommonTestTypes {
                return CommonTestTypes.entries.find { it.testTypeId == testTypeId }
                    ?: Practice
            }
        }

    }

    /**
     * The ids are neither contiguous nor in declaration order (20 comes before 9), and the enum
     * has no lookup, so callers compare courseContentTypeId themselves.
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

    /**
     * ALL carries id 0 with the description "None" and is kept out of id lookups.
     */
    enum class CpaStatusTypes(val statusTypeId: Int, val statusTypeDesc: String) {
        ALL(0, "None"),
        AWATING_ACTIVITY(1, "Awaiting activity"),
        GETTING_STARTED(2, "Getting started"),
        MAKING_PROGRESS(3, "Making progress"),
        GETTING_CLOSE(4, "Getting close"),
        TARGETS_MET(5, "Targets met"),
        /**
         * The two needs-improvement descriptions differ only by this trailing space, so a string
         * comparison can still tell the yellow entry from the red one.
         */
        NEEDS_IMPROVEMENT_YELLOW(6, "Needs improvement "),
        NEEDS_IMPROVEMENT_RED(7, "Needs improvement");

        companion object {
            /**
             * Skips ALL, so statusId 0 does not return ALL. Like any other unknown id, such as 9,
             * it falls back to NEEDS_IMPROVEMENT_RED, while 3 returns MAKING_PROGRESS.
             */
            fun getCpaStatusTypes(statusId: Int): CpaStatusTypes {
                return CpaStatusTypes.entries.find {
                    it != ALL && (it.statusTypeId == statusId)
                } ?: NEEDS_IMPROVEMENT_RED
            }
        }
    }

    /**
     * The descriptions are short codes, and TABLE_BASED_SCENARIOS is described as "TBS".
     */
    enum class CpaTestType(val testTypeId: Int, val testTypeDesc: String) {
        MCQ(1, "MCQ"),
        TABLE_BASED_SCENARIOS(2, "TBS"),
        WRITTEN_COMMUNICATION(3, "WRITTEN_COMMUNICATION"),
        TBS_WITHOUT_RESEARCH_QS(4, "TBS_WITHOUT_RESEARCH_QS");

        companion object {
            /**
             * Returns null for any id outside 1 to 4.
             */
            fun getTestType(id: Int): CpaTestType? {
                return entries.firstOrNull { it.testTypeId == id }
            }
        }
    }

    /**
     * Has a single constant, so only id 1 resolves.
     */
    enum class CustomStudyType(val rescheduleTypeId: Int) {
        TYPE_1(1);

        companion object {
            /**
             * Any id other than 1 gives null.
             */
            fun getCustomStudyType(id: Int): CustomStudyType? {
                return entries.firstOrNull { it.rescheduleTypeId == id }
            }
        }
    }

    /**
     * DEFAULT, with id 0, supplies the generic heading text that getDescriptionById falls back to.
     */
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
            /**
             * Returns null for ids outside 0 to 11.
             */
            fun getDeckSettings(id: Int): DeckSettings? {
                return entries.find { it.deckSettingsId == id }
            }

            /**
             * Builds on getDeckSettings and replaces a null with DEFAULT's text: id 4 gives
             * "Order", and id 12 gives "Deck Settings".
             */
            fun getDescriptionById(id: Int): String {
                return getDeckSettings(id)?.deckSettingsDescription ?: DEFAULT.deckSettingsDescription
            }
        }
    }

    /**
     * Only two orders exist, and ORDER_ADDED acts as the default.
     */
    enum class DeckSettingsOrderType(val orderTypeId: Int, val orderTypeDescription: String) {
        ORDER_ADDED(1, "Show new cards in order added"),
        RANDOM_ORDER(2, "Show new cards in random order");

        companion object {
            /**
             * Resolves an unknown id, for example 0, to ORDER_ADDED's sentence, so a label is
             * always returned.
             */
            fun getOrderTypeDescription(orderId: Int): String {
                return entries.find { it.orderTypeId == orderId }?.orderTypeDescription
                    ?: ORDER_ADDED.orderTypeDescription
            }
        }
    }

    /**
     * Has no lookup, so callers compare deckTypeId.
     */
    enum class DeckTypes(val deckTypeId: Int, val deckTypeDesc: String){
        User_Decks(1,"USER_DECKS"),
        Canned_Decks(2,"CANNED_DECKS")
    }

    /**
     * Enum for device screen types mapped to their string identifiers.
     */
    enum class DeviceScreenType(val screenType: String) {
        MOBILE("phone"),
        TABLET_7_INCH("7-inch-tablet"),
        TABLET_10_INCH("10-inch-tablet")
    }

    /**
     * Enum for specific device types.
     */
    enum class DeviceType {
        MOBILE,
        TABLET_7_INCH,
        TABLET_10_INCH;

        companion object {
            /**
             * Returns the DeviceType for a given screen type string.
             */
            fun getDeviceTypeByScreenType(screenType: String): DeviceType? = when (screenType) {
                // Matches the three DeviceScreenType strings exactly and with case, so "Phone" or
                // "tablet" returns null.
                DeviceScreenType.MOBILE.screenType -> MOBILE
                DeviceScreenType.TABLET_7_INCH.screenType -> TABLET_7_INCH
                DeviceScreenType.TABLET_10_INCH.screenType -> TABLET_10_INCH
                else -> null
            }
        }
    }

    /**
     * Its screenType field holds upper-case platform labels, not the DeviceScreenType strings, so
     * DeviceType.getDeviceTypeByScreenType cannot resolve it.
     */
    enum class DeviceTypeId(val id: Int, val screenType: String) {
        WEB(1, "WEB"),
        PC_MAC(2, "PCMAC"),
        IOS(3, "IOS"),
        ANDROID(4, "ANDROID"),
        BLACKBERRY(5, "BLACKBERRY"),
        WINDOWS(6, "WINDOWS"),
        OTHER(7, "OTHER")
    }

    /**
     * Enum for user difficulty modes.
     */
    enum class DifficultyMode(val difficultyModeId: Int, val difficultyModeDesc: Int) {
        /**
         * The second field holds a string resource id, not text, and must be resolved through
         * Resources before display.
         */
        LOW(1, R.string.difficulty_level_low),
        MEDIUM(2, R.string.difficulty_level_medium),
        HIGH(3, R.string.difficulty_level_high);

        companion object {
            /**
             * Returns the DifficultyMode for a given difficulty mode ID.
             */
            fun getDifficultyModeById(id: Int): DifficultyMode = when (id) {
                // Any id other than 1 or 2 maps to HIGH, including 0 and negative values, so an
                // unset id reads as the hardest mode.
                LOW.difficultyModeId -> LOW
                MEDIUM.difficultyModeId -> MEDIUM
                else -> HIGH
            }
        }
    }

    /**
     * Enum for division types with descriptions.
     */
    enum class DivisionTypeEnums(val divisionTypeId: Int, val divisionDescription: String) {
        /**
         * The ids run 0 to 5, and divisionDescription is the fallback label when no qbank needs
         * its own wording.
         */
        SUBJECTS(0, "Subjects"),
        SYSTEMS(1, "Systems"),
        TOPICS(2, "Topics"),
        SKILLS(3, "Skills"),
        CLIENT_NEEDS(4, "Client Needs"),
        PASSAGE_TYPES(5, "Passage Types");

        /**
         * Returns the division label used by the given qbank, or the default description
         * when no resources are available.
         */
        fun getDivisionDescriptionByQbank(qBankId: Int, resources: Resources?): String {
            // Without Resources the method cannot load a relabel string, so it returns the plain
            // description for every qbank.
            resources ?: return divisionDescription

            // Only three qbanks relabel divisions. With LIT_NEW, SKILLS shows the passage_types
            // string and PASSAGE_TYPES shows eras. With DACT, SKILLS shows passage_types, and with
            // LANG_NEW it shows subjects. All other combinations, such as TOPICS with any qbank,
            // keep the stored description.
            return when (qBankId) {
                QbankId.LANG_NEW.qbankId -> when (this) {
                    SKILLS -> resources.getString(R.string.subjects)
                    else -> divisionDescription
                }
                QbankId.LIT_NEW.qbankId -> when (this) {
                    SKILLS -> resources.getString(R.string.passage_types)
                    PASSAGE_TYPES -> resources.getString(R.string.eras)
                    else -> divisionDescription
                }
                QbankId.DACT.qbankId -> when (this) {
                    SKILLS -> resources.getString(R.string.passage_types)
                    else -> divisionDescription
                }
                else -> divisionDescription
            }
        }
    }

    /**
     * Enum for feature IDs.
     */
    enum class FeatureId(val featureId: Int) {
        /**
         * The ids run 1 to 13. MEDICAL_LIBRARY is 13 here but 2 in FeatureIdType, so ids from the
         * two enums must not be mixed.
         */
        TEST_BANK(1),
        SYLLABUS(2),
        STUDY_PLAN(3),
        ASSESSMENTS(4),
        READY_DECKS(5),
        NOTEBOOK(6),
        USER_DECKS(7),
        E_TEXTBOOK(8),
        FORMULA_SHEET(9),
        OFFICIAL_SAMPLE(10),
        WEBINARS(11),
        HANDOUT(12),
        MEDICAL_LIBRARY(13)
    }

    /**
     * Enum for feature ID types.
     */
    enum class FeatureIdType(val featureId: Int) {
        /**
         * Uses its own numbering, separate from FeatureId.
         */
        MESSAGE_CENTER(1),
        MEDICAL_LIBRARY(2)
    }

    /**
     * Enum for mapping feature names to their descriptions.
     */
    enum class FeaturesMapping(val featureName: String, val featureDescription: String) {
        /**
         * featureName is the spaced label and featureDescription the camel-case key. Both lookups
         * compare exactly and with case and return null on no match. CRAM_COURSE is passed to
         * hasCramCourse by StudyPlannerTaskType.isCourseFeatureEnabled.
         */
        CRAM_COURSE("Cram Course", "cramCourse"),
        CANNED_FLASHCARDS("Canned Flashcards", "cannedFlashCards"),
        SHOW_EBOOK("Show EBook", "showEBook");

        companion object {
            /**
             * Returns the FeaturesMapping for a given feature name.
             */
            fun getFeatureByFeatureName(name: String): FeaturesMapping? =
                entries.find { it.featureName == name }

            /**
             * Returns the FeaturesMapping for a given feature description.
             */
            fun getFeatureByFeatureDescription(description: String): FeaturesMapping? =
                entries.find { it.featureDescription == description }
        }
    }

    /**
     * Enum for flashcard category types.
     */
    enum class FlashcardCategoryType(val categoryTypeId: Int, val categoryTypeDescription: String) {
        Question(1, "This Question"),
        Related(2, "Related"),
        Others(3, "Others");

        companion object {
            /**
             * Returns the FlashcardCategoryType for a given category type ID.
             */
            @JvmStatic
            fun getCategoryType(categoryTypeId: Int): FlashcardCategoryType = when (categoryTypeId) {
                // Any id other than 1 or 2 maps to Others, including 0. @JvmStatic lets Java call
                // this without going through Companion.
                Question.categoryTypeId -> Question
                Related.categoryTypeId -> Related
                else -> Others
            }
        }
    }

    /**
     * Enum for flashcard color modes.
     */
    enum class FlashcardColorMode(
        val colorModeId: Int,
        val colorModeDesc: String,
        val flashcardBackgroundColor: String,
        val flashcardTextColor: String,
        val popupHeaderBackgroundColor: String,
        val buttonBackgroundColor: String,
        val buttonTextColor: String,
        val flashcardFooterButtonsTextColor: String,
        val flashcardBulkHighlightColor: String,
        val flashcardBottomBorderColor: String
    ) {
        /**
         * The color strings are positional, so each row must follow the constructor order: card
         * background, card text, popup header, button background, button text, footer button text,
         * bulk highlight and bottom border.
         */
        BLACK(
            0, "black", "#444444", "#d3d3d3", "#2A2A2A", "#2196F3", "#ffffff",
            "#d3d3d3", "#5AB0F6", "#F1F2F3"
        ),
        WHITE(
            1, "white", "#FFFFFF", "#000000", "#D9D9D9", "#2196F3", "#ffffff",
            "#BBBBBB", "#5AB0F6", "#F1F2F3"
        ),
        SEPIA(
            2, "sepia", "#F6EFDC", "#5d4037", "#E7DEBF", "#5F4938", "#ffffff",
            "#5d4037", "#5d4037", "#A5A5A5"
        ),
        GRAY(
            3, "gray", "#EFEFEF", "#000000", "#B5B5B5", "#2196F3", "#ffffff",
            "#BBBBBB", "#5AB0F6", "#A5A5A5"
        );

        companion object {
            /**
             * Returns the FlashcardColorMode for a given color mode ID.
             */
            @JvmStatic
            fun getFlashcardColorMode(colorModeId: Int): FlashcardColorMode = when (colorModeId) {
                // Lists only three ids because the else branch covers WHITE's id 1 and any unknown
                // id, such as 9.
                BLACK.colorModeId -> BLACK
                SEPIA.colorModeId -> SEPIA
                GRAY.colorModeId -> GRAY
                else -> WHITE
            }
        }
    }

    /**
     * Enum for flashcard events.
     */
    enum class FlashcardEvent {
        /**
         * Holds plain event tags with no ids or payload, so any data an event needs travels
         * separately.
         */
        SEE_ALL,
        VIEW_FLASHCARD,
        FILTER_FLASHCARD,
        UPDATE_FLASHCARD,
        FLASHCARD_DECK_CHANGED,
        FLASHCARD_DELETED,
        ADD_FLASHCARD,
        ADD_TO_EXISTING_CARD,
        EDIT_FLASHCARD,
        INTEND_TO_DELETE_FLASHCARD,
        SEARCH_FLASHCARD,
        LOAD_MORE,
        FETCH_FLASHCARDS_ALL_CATEGORY,
        LOAD_DATA_ON_CLEAR,
        BURY_FLASHCARD,
        SUSPEND_FLASHCARD,
        REOPEN_FLASHCARD,
        DECK_SETTINGS,
        FLASHCARD_QUIZ
    }

    /**
     * Enum for flashcard quiz statuses.
     */
    enum class FlashcardQuizStatus(val flashcardQuizStatusId: Int) {
        /**
         * The ids run 0 to 2, and the enum has no lookup.
         */
        Start(0),
        Resume(1),
        Complete(2)
    }

    /**
     * Enum for flashcard reschedule types.
     */
    enum class FlashcardRescheduleType(val rescheduleTypeId: Int, val rescheduleTypeDesc: String) {
        TYPE_1(1, "Place in review queue"),
        TYPE_2(2, "Place at end of new card queue"),
        TYPE_3(3, "Place in new card queue");

        /**
         * The lookup returns null for ids outside 1 to 3.
         */
        companion object {
            /**
             * Returns the FlashcardRescheduleType for a given reschedule type ID.
             */
            fun getFlashcardRescheduleType(id: Int): FlashcardRescheduleType? =
                entries.find { it.rescheduleTypeId == id }
        }
    }

    /**
     * Enum for flashcard study status IDs.
     */
    enum class FlashcardStudyStatusIdEnums(val statusTypeId: Int, val statusTypeDescription: String) {
        /**
         * NEW's description ends with a space, so exact string checks against "New" do not match
         * it.
         */
        NEW(1, "New "),
        LEARNING(2, "Learning"),
        REVIEW(3, "Review"),
        RELEARNING(4, "Relearning"),
        SUSPEND(5, "Suspend");

        companion object {
            /**
             * Returns the FlashcardStudyStatusIdEnums for a given status type ID.
             */
            fun getFlashcardStudyStatus(statusTypeId: Int): FlashcardStudyStatusIdEnums =
                when (statusTypeId) {
                    // NEW is reached only through else, so an unknown id such as 0 or 6 is treated
                    // as a new card.
                    LEARNING.statusTypeId -> LEARNING
                    REVIEW.statusTypeId -> REVIEW
                    RELEARNING.statusTypeId -> RELEARNING
                    SUSPEND.statusTypeId -> SUSPEND
                    else -> NEW
                }
        }
    }

    /**
     * Enum for highlight colors.
     */
    enum class HighlightColors(val colorModeId: Int, val colorModeDesc: String) {
        /**
         * ANNOTATION jumps to id 21, apart from the highlight colors 1 to 6, and each
         * colorModeDesc equals the constant name.
         */
        YELLOW(1, "YELLOW"),
        GREEN(2, "GREEN"),
        BLUE(3, "BLUE"),
        PINK(4, "PINK"),
        ORANGE(5, "ORANGE"),
        CARIBBEAN(6, "CARIBBEAN"),
        ANNOTATION(21, "ANNOTATION")
    }

    /**
     * Constants are grouped by the comments rather than sorted by id, so ids such as 50, 15 and
     * 165 appear out of numeric order. Lookups match on qbankId, not on position.
     */
    enum class QbankId(val qbankId: Int) {
        STEP1(1),
        STEP2(2),
        STEP3(3),
        SIM(4),
        STEP3CCS(5),
        QBANKS(6),
        BIOSTATISTICS(7),
        IM(8),
        FP(9),
        STEP2CS(10),
        PEDES(11),
        PA(12),

        //NCLEX - RN
        NCLEX_RN(13),

        //NLCEX - PN
        NCLEX_PN(14),

        FNP(50),

        //SAT prep
        SAT(16),

        //ACT Prep
        ACT(18),

        //MBE
        MBE(23),

        //NCLEX Med Math
        NCLEX_MED_MATH(32),

        //PSAT
        PSAT(38),

        //CFA 2 prep
        CFA_LEVEL_2(46),

        //OPPOMT1
        OPP_OMT1(47),

        //STEP 1 COMLEX
        STEP1_COMLEX1(52),

        //OPPOMT2
        OPP_OMT2(53),

        //STEP 2 COMLEX
        STEP2_COMLEX2(54),

        //New AP
        US_HISTORY(56),
        LANG(57),
        BIOLOGY(58),
        STATS(59),
        CAL_AB(60),
        CAL_BC(61),
        CHEMISTRY(62),
        PHYSICS_1(63),
        PSYCHOLOGY(64),
        LIT(65),
        WORLD_HISTORY(66),
        HUMAN_GEO(67),
        ENV_SCIENCE(68),
        GOV(69),

        //NAPLEX
        NAPLEX(70),

        //MPRE
        MPRE(71),

        //MPJE
        MPJE(73),

        //CPJE
        CPJE(75),
        AUD_2024(77),
        BAR_2024(78),
        FAR_2024(79),
        ISC_2024(80),
        REG_2024(81),
        TCP_2024(82),
        AP_MACRO(87),

        //UKMLA
        UKMLA(92),
        DSAT(99),
        DSAT_RW(100),
        DSAT_MATH(101),

        //LSE L1
        LSE_L1(102),
        LSE_L2_L3(165),

        // CMA
        CMA_PART_1(103),
        CMA_PART_1_11TH_HR(104),
        CMA_PART_2(105),
        CMA_PART_2_11TH_HR(106),

        // CMT Subjects
        CMT_LEVEL_1(107),
        CMT_LEVEL_2(108),
        CMT_LEVEL_3(109),

        //CFA
        CFA_LEVEL_1_2024(110),
        NeXT1(112),
        CFA_LEVEL_1_11TH_HOUR(113),
        CFA_LEVEL_2_11TH_HOUR(114),
        CFA_LEVEL_3_11TH_HOUR(115),

        // CIA Subjects
        CIA_PART_1(116),
        CIA_PART_2(117),
        CIA_PART_3(118),

        // CIMA Subjects
        CIMA(119),

        // CAIA Subjects
        CAIA_LEVEL_1(120),
        CAIA_LEVEL_2(121),

        //MCAT
        MCAT(15),

        // Clinical
        CLINICAL(122),

        /**
         * LANG_NEW and LIT_NEW select relabelled division names in
         * DivisionTypeEnums.getDivisionDescriptionByQbank.
         */
        LANG_NEW(163),
        LIT_NEW(164),

        /**
         * Read by QuestionTypeForCreateTest.getQuestionTypeDescText to choose a different TYPE_2
         * label for this qbank.
         */
        CFA_LEVEL_3_2025(167),

        PHYSICS_NEW(174),
        PSYCHOLOGY_NEW(177),
        LLM_UBE(183),
        LLM_CA(184),
        ULAW_UBE(185),
        ULAW_CA(186),
        BR_DE(187),
        BR_FL(188),
        BR_GA(189),
        BR_HI(190),
        BR_NV(191),
        BR_SD(192),
        BR_VA(193),
        BR_WI(194),

        //DACT
        DACT(195);


        companion object {

            /**
             * Scans by qbankId and returns null when no constant carries the id.
             */
            fun getQbankById(qbankId: Int): QbankId? {
                return QbankId.entries.find { it.qbankId == qbankId }
            }
        }
    }

    /**
     * Its type values are borrowed from MessageType ids: READ, ARCHIVE and MESSAGE_SENT carry 0,
     * while UNREAD and UNARCHIVE carry 1. A type value therefore does not identify the operation,
     * so compare constants or use label.
     */
    enum class MessageOperationType(val type: Int, val label: String) {
        READ(0, "marked as read"),
        UNREAD(MessageType.SENT.id, "marked as unread"),

        ARCHIVE(MessageType.RECEIVED.id, "archived"),
        UNARCHIVE(MessageType.SENT.id, "unarchived"),

        MESSAGE_SENT(MessageType.RECEIVED.id, "sent"),
    }

    enum class MessageType(val id: Int, val desc: String) {
        RECEIVED(0, "Received"),
        SENT(1, "Sent"),
        ARCHIVED(2, "Archived"),;

        companion object {
            /**
             * Finds an entry by its id: 2 gives ARCHIVED, and any unknown value, such as -1 or 5,
             * falls back to RECEIVED.
             */
            fun getMessageType(position: Int): MessageType {
                return entries.find { it.id == position } ?: RECEIVED
            }
        }
    }

    /**
     * Has no lookup, so callers compare lectureTypeId.
     */
    enum class LectureType(val lectureTypeId: Int, val lectureTypeDesc: String) {

        REGULAR(1, "REGULAR"),
        CRAM_COURSE(2, "CRAM_COURSE"),

    }

    /**
     * The ids run 1 to 7 and then jump to 16, and there is no lookup.
     */
    enum class LectureFileStorageType(val fileStorageTypeId: Int, val fileStorageTypeDesc: String) {

        WEB_VIDEO(1, "WEB_VIDEO"),
        MOBILE_VIDEO(2, "MOBILE_VIDEO"),
        WEB_AUDIO(3, "WEB_AUDIO"),
        MOBILE_AUDIO(4, "MOBILE_AUDIO"),
        HTML_DOCUMENT(5, "HTML_DOCUMENT"),
        PDF_DOCUMENT(6, "PDF_DOCUMENT"),
        SUBTITLE(7, "SUBTITLE"),
        FRO(16, "FRO"),

    }

    /**
     * The ids run 0 to 2, and the enum has no lookup.
     */
    enum class QbankTypeId(val qbankTypeId: Int, val qbankTypeDescription: String) {
        FREE(0, "FREE"),
        ESSENTIAL(1, "ESSENTIAL"),
        ADVANCED(2, "ADVANCED"),

    }

    /**
     * DEFAULT uses -1 so it stays apart from the real column ids 0 to 10.
     */
    enum class PerformanceReportHeaderCategory(
        val headerCategoryId: Int,
        val headerCategoryDesc: String
    ) {
        DEFAULT(-1, "DEFAULT"),
        NAME(0, "NAME"),
        USAGE(1, "USAGE"),
        CORRECT(2, "CORRECT"),
        INCORRECT(3, "INCORRECT"),
        OMITTED(4, "OMITTED"),
        PRANK(5, "P-RANK"),
        ACTION(6, "ACTION"),
        USED_QUESTION(7, "USED Q."),
        TOTAL_QUESTION(8, "TOTAL Q."),
        SCORED_MAX(9, "SCORED/MAX"),
        DIVISION_ID(10, "DIVISION_ID");

        companion object {
            /**
             * An unknown id such as 11 falls back to ACTION, not DEFAULT. DEFAULT is returned only
             * when -1 is passed.
             */
            fun getHeaderCategory(headerCategoryId: Int): PerformanceReportHeaderCategory {
                return PerformanceReportHeaderCategory.entries.find { it.headerCategoryId == headerCategoryId }
                    ?: ACTION
            }
        }
    }

    enum class NotebookActionType(val actionTypeId: Int, val actionTypeDescription: String) {
        DELETE(0, "DELETE"),
        UNDO_DELETE(1, "UNDO_DELETE"),
        RESTORE_FROM_TOP(2, "RESTORE_FROM_TOP"),
        /**
         * Copies RESTORE_FROM_TOP's id, so both restore actions carry 2 and only the constant
         * tells them apart. Constants are built in declaration order, so TOP's id is already set
         * when this line runs.
         */
        RESTORE_FROM_BOTTOM(RESTORE_FROM_TOP.actionTypeId, "RESTORE_FROM_BOTTOM")
    }

    /**
     * Names screens with no numeric ids, so reordering these constants changes only their
     * ordinals.
     */
    enum class NotebookScreen {
        DEFAULT,
        NOTE_LIST,
        VIEW_NOTE,
        EDIT_EXISTING_NOTE,
        EDIT_CREATE_NEW_NOTE,
        MOVE_NOTE_LIST_FROM_VIEW,
        SEARCH_LIST_VIEW
    }

    enum class MarkFlashcardColors(
        val markColorId: Int,
        val markColorDesc: String,
        val markColorHexadecimalValue: String
    ) {
        /**
         * Each mark has an id, a label and a hex color, and UNMARK doubles as the fallback with a
         * white color.
         */
        UNMARK(0, "Unmarked", "#FFFFFF"),
        GREEN(1, "Green Mark", "#02A604"),
        RED(2, "Red Mark", "#F70001"),
        BLUE(3, "Blue Mark", "#1E88E5"),
        YELLOW(4, "Yellow Mark", "#F6E464");

        companion object {
            fun getMarkColor(colorModeId: Int): MarkFlashcardColors {
                // Ids 1 to 4 map to their colors, and anything else, including 0 and unknown ids,
                // gives UNMARK.
                return when (colorModeId) {
                    GREEN.markColorId -> GREEN
                    RED.markColorId -> RED
                    BLUE.markColorId -> BLUE
                    YELLOW.markColorId -> YELLOW
                    else -> UNMARK
                }
            }
        }
    }

    /**
     * Entries are not in numeric order, and there is no lookup, so callers compare httpStatusCode
     * against the response code. One entry uses 1000, which lies outside the three-digit HTTP
     * status range.
     */
    enum class HttpStatusCode(val httpStatusCode: Int, val httpStatusDesc: String) {
        OK(200, "OK"),
        BAD_REQUEST(400, "BAD REQUEST"),
        UNAUTHORIZED(401, "UNAUTHORIZED"),
        PRECONDITION_FAILED(412, "PRECONDITION FAILED"),
        REQUEST_TIMEOUT(408, "REQUEST TIMEOUT"),
        INTERNAL_SERVER_ERROR(500, "INTERNAL SERVER ERROR"),
        CONFLICT(409, "CONFLICT"),
        NOT_ACCEPTABLE(406, "NOT ACCEPTABLE"),
        UPGRADE_REQUIRED(426, "UPGRADE REQUIRED"),
        EMAIL_NOT_VERIFIED(413, "EMAIL_NOT_VERIFIED"),
        ROGER_CPA_NOT_VALID_APP(1000, "Roger CPA Review"),
        NETWORK_UNAVAILABLE(503, "NETWORK UNAVAILABLE"),
        NO_CONTENT(204, "NO CONTENT")
    }

    /**
     * Each constant carries only a subject id, and the ids are listed out of numeric order.
     */
    enum class MCAT_SUBJECTS(val subjectId: Int) {
        CARS(134),
        PYSCHOLOGY(132),
        SOCIOLOGY(133),
        PHYSICS(131),
        GENERAL_CHEMISTRY(129);

        companion object {
            /**
             * Returns the constant rather than an id, and returns null for an id with no subject.
             */
            fun getMCATSubjectId(id: Int): MCAT_SUBJECTS? {
                return entries.find { it.subjectId == id }
            }
        }
    }

    /**
     * DOCUMENT is described as "DOC", so the constant name and the description differ here.
     */
    enum class MediaType(val mediaTypeId: Int, val mediaTypeDesc: String) {
        IMAGE(1, "IMAGE"),
        AUDIO(2, "AUDIO"),
        VIDEO(3, "VIDEO"),
        DOCUMENT(4, "DOC"),
        TABLE(5, "TABLE"),
        DRUG_AD(6, "DRUG_AD"),
        PDF(7, "PDF"),
        DEFINITION(8, "DEFINITION"),
        HTML_CONTENT(9, "HTML_CONTENT"),
        CONCEPT_HTML_CONTENT(10, "CONCEPT_HTML_CONTENT");

        companion object {
            /**
             * Returns null for any id outside 1 to 10.
             */
            fun getMediaTypeById(id: Int): MediaType? {
                return MediaType.entries.find { it.mediaTypeId == id }
            }
        }
    }

    /**
     * The completion thresholds exist only inside the description text, and nothing here decides
     * which achievement is reached. Each entry supplies an active and an inactive drawable for its
     * two display states.
     */
    enum class LLMDashboardAchievements(
        val title: String,
        val description: String,
        val activeIconResId: Int,
        val inactiveIconResId: Int
    ) {
        FRESH_START(
            title = "Fresh Start",
            description = "20% course completion",
            activeIconResId = R.drawable.achievement_01_active,
            inactiveIconResId = R.drawable.achievement_01_inactive
        ),
        TESTIMONY(
            title = "Testimony",
            description = "40% course completion",
            activeIconResId = R.drawable.achievement_02_active,
            inactiveIconResId = R.drawable.achievement_02_inactive
        ),
        DUE_PROCESS(
            title = "Due Process",
            description = "60% course completion",
            activeIconResId = R.drawable.achievement_03_active,
            inactiveIconResId = R.drawable.achievement_03_inactive
        ),
        THE_VERDICT(
            title = "The Verdict",
            description = "75% course completion",
            activeIconResId = R.drawable.achievement_04_active,
            inactiveIconResId = R.drawable.achievement_04_inactive
        ),
        COURT_APPOINTED(
            title = "Court Appointed",
            description = "85% course completion",
            activeIconResId = R.drawable.achievement_05_active,
            inactiveIconResId = R.drawable.achievement_05_inactive
        ),
        DE_JURE(
            title = "De Jure",
            description = "100% course completion",
            activeIconResId = R.drawable.achievement_06_active,
            inactiveIconResId = R.drawable.achievement_06_inactive
        )
    }

    /**
     * The ids run 1 to 3, and the enum has no lookup.
     */
    enum class MediaExhibitsResourceTypeId(val id: Int) {
        TEST(1),
        MCAT_UBOOKS(2),
        MEDICAL_LIBRARY(3)
    }

    /**
     * The ids skip several values, such as 12, 15, 19, 23 and 24.
     */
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
             * Returns null for the skipped ids and for any unknown id.
             */
            fun getQuestionFormatType(id: Int): QuestionFormatType? {
                return entries.firstOrNull { it.questionFormatTypeId == id }
            }
        }
    }

    /**
     * Covers ids 0 to 6, and DELETED is a stored status rather than a missing value.
     */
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
     * nameResId is a string resource id to resolve through Resources.
     */
    enum class QuestionCategory(val id: Int, val nameResId: Int) {
        SUBJECT_SYSTEMS(0, R.string.subject_systems),
        CLIENT_NEEDS(1, R.string.client_needs),
        SKILLS(2, R.string.skills);

        companion object {
            /**
             * Returns null for any id outside 0 to 2.
             */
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

    /**
     * NONE (-1) and ALL (0) sit beside the real sources, and the ids are not in declaration order.
     */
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
             * Never returns null: id 0 gives ALL, and an unknown id such as 4 gives NONE.
             */
            fun getQuestionSourceById(questionSourceId: Int) : QuestionSource {
                return entries.find { it.questionSourceId == questionSourceId } ?: NONE
            }
        }
    }

    /**
     * The ids skip 2 and the range 10 to 13.
     */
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
             * An unknown id, such as 2, falls back to TEST_BANK.
             */
            fun getQuestionTargetTypeId(id: Int) : QuestionTargetTypeId {
                return entries.find { it.targetTypeId == id } ?: TEST_BANK
            }
        }
    }

    /**
     * TABLE_BASED_SCENARIOS is described as "TBS" rather than by its name.
     */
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
             * Returns null for any id outside 1 to 8.
             */
            fun getQuestionType(id: Int): QuestionType? {
                return entries.firstOrNull { it.questionTypeId == id }
            }
        }
    }

    /**
     * index is unique, but questionTypeId is not: the last two entries reuse questionTypeId 1
     * while their indexes are 8 and 9.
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
        TYPE_2_LESSON_ASSESSMENT(202, 202, "lesson_Assessment_TBS"),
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
             * Returns the first match in declaration order, so id 1 always gives TYPE_1 and never
             * the last two entries. An id with no entry, such as 8, gives TYPE_NONE.
             */
            fun getQuestionTypeById(questionTypeId: Int): QuestionTypeForCreateTest {
                return entries.find { it.questionTypeId == questionTypeId } ?: TYPE_NONE
            }

            /**
             * Because index values are unique, every constant can be reached here: 8 gives
             * TYPE_INDIVIDUAL, -1 gives TYPE_NONE itself, and 103 falls back to TYPE_NONE.
             */
            fun getQuestionTypeByIndex(index: Int): QuestionTypeForCreateTest {
                return entries.find { it.index == index } ?: TYPE_NONE
            }

            fun getQuestionTypeByDesc(desc: String): QuestionTypeForCreateTest {
                // Matches exact, case-sensitive keys, and several aliases share a result, for
                // example "mcq" and "calc" both give TYPE_1. It does not invert every
                // mcqOrTbsTypeDesc: "MCQ" is not a key and gives TYPE_0. Unknown keys fall back to
                // TYPE_0, not TYPE_NONE.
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
         * The first true branch wins, and the product checks come from CommonUtils. For example,
         * TYPE_2 with qbank 167 loads the constructive_response string, while TYPE_4 always
         * returns its own description. Resources is required here, unlike in DivisionTypeEnums.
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

    /**
     * description is a string resource id, not text.
     */
    enum class ResetOptions(val id: Int, val description: Int) {
        TESTDATA(0, R.string.test_data),
        FLASHCARDS(1, R.string.flashcards),
        NOTEBOOK(2, R.string.my_notebook),
        LECTURES(3, R.string.lectures),
        STUDY_CENTER(4, R.string.study_center),
        COURSE(5, R.string.course),
        STUDY_PLANNER(6, R.string.study_planner);

        /**
         * Returns a resource id, not a string. STUDY_PLANNER's id comes from
         * QBankStringResourceProvider for the given qbank, and every other option returns its
         * stored id.
         */
        fun getDescription(qBankId: Int) =
            if (this == STUDY_PLANNER)
                QBankStringResourceProvider.getStudyPlannerHeaderTitleResId(qBankId)
            else description

        companion object {
            /**
             * Uses values() to scan by id, and any id outside 0 to 6 falls back to TESTDATA.
             */
            fun getResetOption(position: Int) = values().find { it.id == position } ?: TESTDATA
        }
    }

    /**
     * The ids run 0 to 3, and the enum has no lookup.
     */
    enum class StudyPlannerTaskStatus(val taskStatusId: Int, val taskStatusDescription: String) {
        NOT_STARTED(0, "Not Started"),
        IN_PROGRESS(1, "In Progress"),
        COMPLETED(2, "Completed"),
        OVERDUE(3, "Overdue");
    }

    enum class ReportsScoreBarDisplaySelectionEnums(
        val scoreBarTypeId: Int,
        val scoreBarDescription: String
    ) {
        Correct(0x1, "Correct"),
        Incorrect(0x2, "Incorrect"),
        Omitted(0x3, "Omitted");
    }

    /**
     * The icon and its color are nullable, and four entries carry null for both, so callers must
     * check for null before drawing an icon.
     */
    enum class StudyGuideDownloadableFileType(
        val fileTypeId: Int,
        val fileTypeDescription: String,
        val fileTypeIcon: Int?,
        val fileTypeIconColor: Int?
    ) {
        PDF(6, "PDF", R.string.fa_pdf_file, R.color.red_f40f02),
        WORK_SHEET(9, "WorkSheet", null, null),
        WORD(10, "Word Doc", R.string.fa_word_file, R.color.blue_2b579a),
        PPT(11, "PPT", R.string.fa_ppt_file, R.color.orange_d24726),
        PRINTABLE_FQ_DOCUMENT(12, "PrintableFQDocument", null, null),
        U_GUIDES(13, "UGuides", null, null),
        AUDIO_TRANSCRIPTS(14, "AudioTranscripts", null, null),
        /**
         * INSTRUCTOR_NOTES reuses id 11, which PPT already holds.
         */
        INSTRUCTOR_NOTES(11, "InstructorNotes", null, null);

        companion object {
            /**
             * Scans in declaration order, so id 11 returns PPT and INSTRUCTOR_NOTES cannot be
             * reached by id. An unknown id, such as 7, gives null.
             */
            fun getFileType(typeId: Int): StudyGuideDownloadableFileType? {
                return values().find {
                    it.fileTypeId == typeId
                }
            }
        }

    }

    /**
     * maxValue and minValue are vars on enum singletons, so a change made anywhere is seen by
     * every reader in the process until it is reset.
     */
    enum class StudyPlannerPaceType(
        val paceTypeId: Int,
        var maxValue: Double,
        var minValue: Double,
        val defaultValue: Double,
        val unitIncrementDecrementValue: Double
    ) {

        /**
         * Positional arguments are id, max, min, default and step. For example, LECTURES allows
         * 0.5 to 2.0 in steps of 0.25, starting at 1.0.
         */
        PRACTICE_QUESTIONS(2, 20.0, 1.0, 5.0, 1.0),
        REVIEW_FLASHCARDS(3, 20.0, 1.0, 1.0, 1.0),
        LECTURES(1, 2.0, 0.5, 1.0, 0.25),
        /**
         * EBOOK's min, max and default are all 2.0 with a step of 0, so it offers no adjustable
         * range.
         */
        EBOOK(15, 2.0, 2.0, 2.0, 0.0),
        TBS(10, 1.0, 1.0, 1.0, 1.0);

        companion object {
            /**
             * Accepts null and returns null for it, because no paceTypeId equals null. Unknown ids
             * also give null.
             */
            fun getPaceTypeById(paceTypeId: Int?): StudyPlannerPaceType? {
                return values().firstOrNull {
                    it.paceTypeId == paceTypeId
                }
            }

              /**
               * Restores the limits of only three entries and leaves EBOOK and TBS with whatever
               * was last assigned. The numbers here must match the constructor arguments above.
               */
              fun setDefaultValues() {
                LECTURES.maxValue = 2.0
                LECTURES.minValue = 0.5
                PRACTICE_QUESTIONS.minValue = 1.0
                PRACTICE_QUESTIONS.maxValue = 20.0
                REVIEW_FLASHCARDS.minValue = 1.0
                REVIEW_FLASHCARDS.maxValue = 20.0
            }

        }
    }

    /**
     * The ids are not in declaration order, and the enum has no lookup.
     */
    enum class ReferenceType(val referenceTypeId: Int, val referenceTypeDesc: String) {
        LECTURE(14, "LECTURE"),
        BOOK(6, "BOOK"),
        CFA_TI_IMAGE(15, "CFA_TI_IMAGE"),
        CFA_HP_IMAGE(16, "CFA_HP_IMAGE"),
        TBS_SOLUTION_VIDEO(19, "TBS_SOLUTION_VIDEO"),
        ARTICLE(18, "ARTICLE"),
        MBE_CITATION(9, "MBE_CITATION"),
        VIDEO(20, "VIDEO")
    }

    /**
     * The ids run 1 to 3, and the enum has no lookup.
     */
    enum class ScoreTypeId(val scoreId: Int, val scoreDescription: String) {
        STANDARD_SCORING(1, "STANDARD_SCORING"),
        NEGATIVE_SCORING(2, "NEGATIVE_SCORING"),
        RATIONAL_SCORING(3, "RATIONAL_SCORING")
    }

    /**
     * The ids run 1 to 3, and the enum has no lookup.
     */
    enum class StudyPlannerPlanTypeOptions(val planTypeId: Int, val planTypeName: String) {
        CURRICULUM_PLAN(1, "Curriculum Plan"),
        FLEX_PLAN(2, "Flex Plan"),
        CUSTOM_PLAN(3, "Custom Plan")
    }

    /**
     * All (0) doubles as the fallback status for lookups.
     */
    enum class SessionStatus(val sessionStatusId: Int, val sessionStatusDescription: String) {
        All(0, "All"),
        Upcoming(1, "Upcoming"),
        Live(2, "Live"),
        Recorded(3, "Recorded"),
        Unavailable(4, "Unavailable");

        companion object {
            /**
             * An unknown id, such as 5, falls back to All.
             */
            fun sessionStatusId(id: Int): SessionStatus {
                return values().find { it.sessionStatusId == id } ?: All
            }
        }
    }

    /**
     * Several sections share a description, for example MATH and ACT_MATH are both "MATH", so
     * sections are identified by sectionId, not by text.
     */
    enum class Section(val sectionId: Int, val sectionDesc: String) {
        ALL(0x0, "ALL"),
        MATH(0x3E9, "MATH"),
        READING(0x3EA, "READING"),
        WRITING(0x3EB, "WRITING"),
        ACT_ENGLISH(0x3EC, "ENGLISH"),
        ACT_SCIENCE(0x3ED, "SCIENCE"),
        ACT_MATH(0x3EE, "MATH"),
        ACT_READING(0x3EF, "READING"),
        PART_A(0x3F0, "PART A"),
        PART_B(0x3F1, "PART B"),
        STEP2_REVIEW(0x3F2, "STEP2 REVIEW"),
        SHELF_EXAMINATIONS(0x3F4, "SHELF REVIEW"),
        STEP_3_REVIEW(0x3F5, "STEP 3 REVIEW"),
        STEP_2_SUPPLEMENT(0x3F6, "STEP 2 SUPPLEMENT"),
        ITEM_SET(0x3F7, "Item Set"),
        TOPIC_SUPPLEMENTAL(0x3F8, "Topic Supplemental"),
        DSAT_RW(0x3F9, "Reading and Writing"),
        DSAT_MATH(0x3FA, "Math");

        companion object {
            @JvmStatic
            fun getSectionById(sectionId: Int): Section {
                // Any id with no section falls back to ALL.
                return values().find { it.sectionId == sectionId } ?: ALL
            }
        }

        /**
         * The resource id depends on both the section and the qbank and comes from
         * QBankStringResourceProvider. Resources.getString throws Resources.NotFoundException if
         * that id is not a valid resource.
         */
        fun getSectionDisplayName(qBankId: Int, resources: Resources): String =
            resources.getString(QBankStringResourceProvider.getSectionNameResId(sectionId, qBankId))

    }

    /**
    Social media platforms with their ids and profile URLs.
     */
    enum class SocialMediaPlatform(val socialMediaPlatformId: Int, val socialMediaPlatformBaseUrl: String) {
        TIKTOK(1, "https://www.tiktok.com/@examplebrand"),
        INSTAGRAM(2, "https://www.instagram.com/examplebrand"),
        FACEBOOK(3, "https://www.facebook.com/"),
        YOUTUBE(4, "https://www.youtube.com/@ExampleBrand");
        companion object {
            /**
             * Unlike the other lookups here, an id outside 1 to 4 throws IllegalArgumentException
             * naming the id rather than returning a fallback, so callers must pass a valid id or
             * catch the exception.
             */
            fun getSocialMediaPlatformUrlById(socialMediaPlatformId: Int): String {
                return values().firstOrNull { it.socialMediaPlatformId == socialMediaPlatformId }?.socialMediaPlatformBaseUrl ?: throw IllegalArgumentException("$socialMediaPlatformId is not a valid socialMediaPlatformId")
            }
        }
    }

    /**
     * Holds plain section tags with no ids.
     */
    enum class Step2csSection {
        HISTORY,
        PHYSICAL_EXAM,
        DATA_INTERPRETATION
    }

    /**
     * Uses its own numbering, separate from MediaType: IMAGE is 4 here but 1 there, so ids from
     * the two enums must not be mixed.
     */
    enum class Step2CsMediaType(val mediaTypeId: Int, val mediaTypeDesc: String) {
        IMAGE(4, "IMAGE"),
        AUDIO(3, "AUDIO"),
        VIDEO(2, "VIDEO"),
        DOCUMENT(1, "DOC");
    }

    /**
     * Every entry passes its own taskTypeId, so the default of 0 is never used.
     * taskTypeUnitsString values start with a space and are null for types with no unit.
     */
    enum class StudyPlannerTaskType(
        val taskTypeId: Int = 0,
        val taskTypeName: String,
        private val taskTypeInfoDisplayName: String,
        val taskColor: String,
        val taskTypeUnitsString: String?,
        private val isSubTaskType: Boolean = false
    ) {

        /**
         * Many entries share the taskTypeName "Assignment" and the same color, so names cannot
         * tell types apart; use taskTypeId.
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
            // LECTURE prefixes "Review " to one of two lecture strings, chosen by whether the
            // subscription's top-level product id equals the one entry it is compared with. A null
            // subscription takes the second string. MOCK_EXAM loads a resource, and every other
            // type returns taskTypeName.
            return if(this === LECTURE) {
                if(subscription != null && subscription.topLevelProductId == TopLevelProduct.MCAT.topLevelProductId) {
                    "Review ${resources.getString(R.string.header_item_lectures)}"
                }else{
                    "Review ${resources.getString(R.string.lecture_text_only)}"
                }
            }else if (this === MOCK_EXAM) {
                resources.getString(R.string.header_item_sim_qbank)
            } else taskTypeName
        }
        /***
        * Returns the name of the StudyPlannerTaskType for Info Page.
        */
        fun getTaskTypeInfoDisplayName(resources: Resources, subscription: Subscription?): String {
            // Follows the same branches as getTaskTypeName but without the "Review " prefix. Types
            // other than LECTURE and MOCK_EXAM return taskTypeInfoDisplayName.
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
            // A null subscription disables every type, including CUSTOM_TASK and FOCUS_TIME, which
            // are otherwise always enabled.
            if (subscription == null) return false
            val qBankId = subscription.qBankId
            // Branches are tried top-down, single ids before list membership. REVIEW_TEST (4)
            // reaches the practice list and ASSIGNMENT (6) the assignment list, while
            // ADAPTIVE_TEST (8) and VIDEO (21) match nothing and return false.
            return when (taskTypeId) {
                CUSTOM_TASK.taskTypeId -> true
                FOCUS_TIME.taskTypeId -> true
                LECTURE.taskTypeId -> CourseFeatureUtilsKotlin.isShowLectures(subscription)
                WORKSHOP.taskTypeId -> CourseFeatureUtilsKotlin.isWorkShopsEnabled(subscription)
                REVIEW_TASK.taskTypeId -> CommonUtils.isThemisProduct(qBankId)
                // TopLevelProduct.getTopLevelProduct returns null for an unknown product id, and
                // that null is passed on to CommonUtils.showTestTypes.
                EXAM_SIM.taskTypeId -> CommonUtils.showTestTypes(TopLevelProduct.getTopLevelProduct(subscription.topLevelProductId), qBankId)
                CRAM_COURSE.taskTypeId -> CourseFeatureUtilsKotlin.hasCramCourse(subscription, FeaturesMapping.CRAM_COURSE)
                BOOTCAMP.taskTypeId -> CourseFeatureUtilsKotlin.isWebinars(subscription)
                MOCK_EXAM.taskTypeId -> CourseFeatureUtilsKotlin.isAssessmentListNotEmpty(subscription)
                in getPracticeTestTaskTypeIds() -> CourseFeatureUtilsKotlin.isShowTestPrep(subscription)
                in getFlashCardTaskTypeIds() -> CourseFeatureUtilsKotlin.isUserDecksOrReadyDecksEnabled(subscription)
                in getOutlineTaskTypeIds() -> {
                    // Only OUTLINE (9) is switched off when isThemisLLM holds. OUTLINE_LLM (17)
                    // always goes to isOutlines.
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
            // Groups an id with its category by checking the four lists in order. FLASHCARD gives
            // [3, 5], ASSIGNMENT gives the eight assignment ids, and an ungrouped type such as
            // VIDEO gives [21].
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
                // Returns null for a null receiver and also for an id with no constant.
                if (this == null) return null
                return entries.firstOrNull { it.taskTypeId == this }
            }
            /**
             * Returns the same category task type ids for the given task type id.
             */
            fun Int?.getSameCategoryTaskTypeIds(): List<Int> {
                // For example, 14 gives the eight assignment ids and 21 gives [21], while 99 or
                // null gives an empty list.
                val taskType = this.getTaskType()
                return taskType?.getGroupedIdsList() ?: emptyList()
            }
            /**
             * Return true if the TaskType is either Practice Questions or Review Test
             */
            @JvmStatic
            fun Int?.isPracticeTestTaskType(): Boolean {
                // A null receiver is never in the list, so it gives false. The same holds for the
                // other membership checks below.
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
                // Builds a new list on each call from the constants' ids. Each category list is
                // the single source used by the membership checks, getGroupedIdsList and
                // isCourseFeatureEnabled.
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
                // MOCK_EXAM and ADAPTIVE_TEST are not in this list, even though their names are
                // also "Assignment".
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
                // For example, 13 gives MBE_PQ's syllabus id 4 and 10 gives 11, while an unmapped
                // id such as 3 gives 0. The reverse SyllabusType.getSyllabusTypeId(10) does not
                // find 10, because PRACTICE_SESSION's syllabus entry leaves its taskTypeId at 0.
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
                // Three ids get fixed names in place of "Assignment". Any other id goes through
                // getTaskType, so 13 gives "Assignment" and an unknown id gives an empty string.
                return when (taskTypeId) {
                    GRADED_ESSAY.taskTypeId -> "Graded Essay"
                    ESSAY_EXAM.taskTypeId -> "Essay Exam"
                    PRACTICE_EXAM.taskTypeId -> "Practice Exam"
                    else -> taskTypeId.getTaskType()?.taskTypeName ?: ""
                }
            }
        }
    }

    /**
     * The title, icon and font style are all string resources, and fontStyleResId defaults to
     * fa_regular. FLASHCARD_QUIZ and PRACTICE_SESSION keep taskTypeId 0. Reading
     * StudyPlannerTaskType ids here initialises that enum first; it reads SyllabusType only inside
     * functions.
     */
    enum class SyllabusType(val syllabusTypeId: Int, @param:StringRes @field:StringRes val titleResId: Int, @param:StringRes @field:StringRes val iconResId: Int, @param:StringRes @field:StringRes val fontStyleResId: Int = R.string.fa_regular, val taskTypeId: Int = 0) {
        LECTURE(1, R.string.lectures, R.string.fa_keynote, taskTypeId = StudyPlannerTaskType.LECTURE.taskTypeId),
        CRAM_COURSE(2, R.string.cram_lectures, R.string.fa_keynote, taskTypeId = StudyPlannerTaskType.CRAM_COURSE.taskTypeId),
        FLASHCARD_QUIZ(3, R.string.flashcard_quiz, R.string.fa_keynote),
        MBE_PQ(4, R.string.mbe_pqs, R.string.fa_list_radio, taskTypeId = StudyPlannerTaskType.MBE_PQ.taskTypeId),
        /**
         * Passes the font style and task id positionally, making this the only entry with
         * fa_solid.
         */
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
                // An unknown id, such as 12, falls back to LECTURE rather than null.
                return entries.firstOrNull { it.syllabusTypeId == syllabusTypeId } ?: LECTURE
            }

            fun getSyllabusTypeId(taskTypeId: Int): Int? {
                // Returns the first entry whose taskTypeId matches. 0 gives FLASHCARD_QUIZ's 3, 11
                // gives CRAM_COURSE's 2, and 10 gives null because no entry carries it.
                return entries.firstOrNull { it.taskTypeId == taskTypeId }?.syllabusTypeId
            }

            fun getSyllabusTypeTitleResId(syllabusTypeId: Int): Int {
                // MBE_PQ's title comes from QBankStringResourceProvider. Other ids use
                // getSyllabusType, so an unknown id shows LECTURE's title.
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

    /**
     * The ids run 1 to 3, and the enum has no lookup.
     */
    enum class SystemTopicCheckBoxEnums(val checkValueByTypeId: Int, val checkDescription: String) {
        All_Checked(1, "All_Checked"), Partially_Checked(2, "Partially_Checked"), Unchecked(3, "Unchecked")
    }

    enum class TestAllotedTimeType(val allotedTimeType: String, val allotedTimeTypeId: Int) {
        STANDARD("STANDARD", 1),
         EXTRA("EXTRA", 4),
         EXTENDED("EXTENDED", 2),
         DOUBLE("DOUBLE", 3);
         companion object
         {
             fun getAllotedTimeTypeById(allotedTimeTypeId : Int) : TestAllotedTimeType
             {
                 // Constants are not in id order, and an unknown id, such as 5, falls back to
                 // STANDARD.
                 return TestAllotedTimeType.entries.firstOrNull{
                    it.allotedTimeTypeId ==  allotedTimeTypeId
                 } ?: STANDARD
             }
         }
    }

        /**
         * The ids run 0 to 3, and the enum has no lookup.
         */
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
         * Only this description contains a space, so it does not match the constant name.
         */
        TIMEDTUTOR(4, "TIMED TUTOR");
        companion object {
            fun getTestModeByDesc(testModeDesc: String): TestMode? {
                // Ignores case but not spacing: "timed tutor" gives TIMEDTUTOR, while "TIMEDTUTOR"
                // gives null.
                return entries.firstOrNull { it.testModeDesc.equals(testModeDesc, ignoreCase = true) }
            }

            @JvmStatic
            fun getTestModeById(testModeId : Int?): TestMode? {
                // Accepts null and returns null for it, as it does for any id outside 0 to 4.
                return entries.firstOrNull { it.testModeId == testModeId }
            }
        }
    }

    /**
     * headerCategoryDesc is a string resource id, not text.
     */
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
                // An unknown id, such as 16, falls back to MQ.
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
                // Any id outside 1 to 6 falls back to Practice.
                return entries.firstOrNull { it.testSourceId == testSourceId } ?: Practice
            }
        }
    }

    /**
     * Carries two status codes, 0 and 1, with no lookup.
     */
    enum class TestStatus(val status: Int) {
        STATUS_SUSPENDED(0),
        STATUS_END(1);
    }

    /**
     * The ids are strings, and TRADITIONAL_NGN joins the other two with a comma.
     */
    enum class TestTypes(val testTypeId: String, val testTypeDescription: String) {
        TRADITIONAL("5", "Traditional"),
        NGN("6", "Ngn"),
        TRADITIONAL_NGN("5,6", "Traditional_Ngn");

        companion object {
            fun getTestTypes(testTypeId: String): TestTypes {
                // Only the exact strings "5" and "6" map to single types. Everything else,
                // including "5,6", "6,5" or "7", gives TRADITIONAL_NGN.
                return when (testTypeId) {
                    "5" -> TRADITIONAL
                    "6" -> NGN
                    else -> TRADITIONAL_NGN
                }
            }
        }
    }

    /**
     * The ids are not in declaration order, so lookups scan by topLevelProductId.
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
        PA(102, "PA PREP"),
        // Partner products that get their own themes (CommonUtils.setCustomTheme).
        ATI(6, "ATI"),
        ATI_COMP(7, "ATI COMP"),
        ATI_PORT(8, "ATI PORT"),
        HESI_A2(9, "HESI A2"),
        HESI_RN(11, "HESI RN"),
        HESI_ADM(14, "HESI ADM"),
        NBME(16, "NBME");

        companion object {
            /**
             * Returns null for an unknown id, such as 17, and
             * StudyPlannerTaskType.isCourseFeatureEnabled passes that null on.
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
        /**
         * The product ids match TopLevelProduct ids of the same names. For example, 13 gives 65,
         * while 12 is not listed and gives Int.MAX_VALUE.
         */
        USMLE(65,1),
        BOARDS(65,2),
        NCLEX(65,3),
        MCAT(65,4),
        COLLEGEPREP(65,5),
        CPA(65,13);

        companion object {
            fun getTopLevelProductRatingLevels(productId: Int): Int {
                return entries.firstOrNull { it.topLevelProductId == productId }?.topLevelProductPercent ?: Int.MAX_VALUE
            }
        }
    }

    /**
     * Uses numbering separate from TopLevelProduct, so the same constant name can carry a
     * different id here.
     */
    enum class VerticalId(val id: Int) {
        MEDICAL(1),
        NURSING(2),
        MCAT(3),
        COLLEGE_PREP(4),
        ACCOUNTING(5),
        LEGAL(6),
        FINANCE(7),
        PHARMACY(8)
    }

    /**
     * speedIndex runs 0 to 6 in ascending speed, and NORMAL_SPEED sits at index 2.
     */
    enum class VideoSpeedEnums(val speed: Float, val speedIndex: Int) {
        SPEED_1(0.5f, 0),
        SPEED_2(0.75f, 1),
        NORMAL_SPEED(1.0f, 2),
        SPEED_4(1.25f, 3),
        SPEED_5(1.5f, 4),
        SPEED_6(1.75f, 5),
        SPEED_7(2.0f, 6),
        ;

        companion object {
            /**
             * Index 4 gives 1.5f, and any unknown index, such as 9, gives 1.0f.
             */
            fun getVideoSpeedByIndex(speedIndex: Int): Float {
                return enumValues<VideoSpeedEnums>().firstOrNull {
                    it.speedIndex == speedIndex
                }?.speed ?: NORMAL_SPEED.speed
            }

            /**
             * Uses exact float equality, so only the declared literals match. For example, 1.5f
             * gives 4, while 1.3f falls back to index 2.
             */
            fun getIndexOfVideoSpeed(videoSpeed: Float): Int {
                return enumValues<VideoSpeedEnums>().firstOrNull {
                    it.speed == videoSpeed
                }?.speedIndex ?: NORMAL_SPEED.speedIndex
            }
        }
    }

    enum class WeekDay(
        val id: Int,
        val description: String,
        val shotCutName: String
    ) {
        /**
         * The ids start at 0 on Sunday. shotCutName uses two letters for Thursday and Saturday so
         * they differ from Tuesday's "T" and Sunday's "S".
         */
        SUNDAY(0, "Sunday", "S"),
        MONDAY(1, "Monday", "M"),
        TUESDAY(2, "Tuesday", "T"),
        WEDNESDAY(3, "Wednesday", "W"),
        THURSDAY(4, "Thursday", "Th"),
        FRIDAY(5, "Friday", "F"),
        SATURDAY(6, "Saturday", "Sa"),
        ;

        companion object {
            /**
             * Returns null for any id outside 0 to 6.
             */
            fun getWeekDay(id: Int): WeekDay? {
                return enumValues<WeekDay>().find { it.id == id }
            }
        }
    }

    /**
     * Tutorial entries, each with a local feature id and its text resource.
     */
    enum class Tutorial(val featureId: Int, val textResId: Int) {
        /**
         * featureId uses local numbering from 1 to 29, separate from the FeatureId enum.
         */
        Dashboard(1, R.string.tut_dashboard),
        StudyPlan(2, R.string.tut_study_plan),
        Videos(3, R.string.tut_lectures),
        LectureNotes(4, R.string.tut_lecture_notes),
        ETextBook(5, R.string.tut_cfa_etextbook),
        SimpleSheets(6, R.string.tut_simplesheets),
        FlexStudy(7, R.string.tut_flex_study),
        CourseMaterials(8, R.string.tut_llm_course_materials),
        QBank(9, R.string.tut_llm_qbank),
        CreateTest(10, R.string.tut_nclex_create_test),
        PreviousTest(11, R.string.tut_previous_test),
        OverAllPerformance(12, R.string.tut_over_all_performance),
        Reports(13, R.string.tut_reports),
        Search(14, R.string.tut_search),
        Notes(15, R.string.tut_notes),
        MockExams(16, R.string.tut_mock_exams),
        Events(17, R.string.tut_cfa_events),
        FlashCards(18, R.string.tut_flashcards),
        Resources(19, R.string.tut_llm_resources),
        MyNoteBook(20, R.string.tut_my_notebook),
        ShareProgress(21, R.string.tut_share_progress),
        Help(22, R.string.tut_help),
        Reset(23, R.string.tut_reset),
        StudyResources(24, R.string.tut_cfa_study_resources),
        Performance(25, R.string.tut_llm_performance),
        Documents(26, R.string.tut_documents),
        PracticeSessions(27, R.string.tut_practice_sessions),
        Outlines(28, R.string.tut_outlines),
        Glossary(29, R.string.tut_glossary),
        ;

        /**
         * The two lookups work as a pair: getFeatureId returns 0 when no tutorial applies, and
         * getTutorialById(0) returns null because no entry carries 0.
         */
        companion object {
            /**
             * Maps a server feature name to the local tutorial feature id, or 0 if there is none.
             */
            fun getFeatureId(name: String, qbankId: Int, isSim: Boolean): Int {
                // The name is lowercased first, so "Create Test" matches "create test".
                // isThemisLLM gates several names: "qbank", "performance" and "resources" resolve
                // only when it holds, while "create test", "overall" and "reports" resolve only
                // when it does not. "previous tests" also needs isSim to be false. "study planner"
                // and "directed study" both give StudyPlan.
                return when (name.lowercase()) {
                    "dashboard" -> Dashboard.featureId
                    "syllabus", "lectures" -> {
                        // "syllabus" and "lectures" lead to Videos only when isCFAL1L2L3Or11thHour
                        // holds or the qbank is MPRE.
                        if (CommonUtils.isCFAL1L2L3Or11thHour(qbankId) || qbankId == QbankId.MPRE.qbankId) Videos.featureId
                        else 0
                    }

                    "etextbook" -> ETextBook.featureId
                    "simplesheets+" -> SimpleSheets.featureId
                    "flex study" -> FlexStudy.featureId
                    "course materials" -> CourseMaterials.featureId
                    "documents" -> Documents.featureId
                    "qbank" -> if (CommonUtils.isThemisLLM(qbankId)) QBank.featureId else 0
                    "create test" -> if (!CommonUtils.isThemisLLM(qbankId)) CreateTest.featureId else 0
                    "previous tests" -> if (!isSim && !CommonUtils.isThemisLLM(qbankId)) PreviousTest.featureId else 0
                    "performance" -> if (CommonUtils.isThemisLLM(qbankId)) Performance.featureId else 0
                    "overall" -> if (!CommonUtils.isThemisLLM(qbankId)) OverAllPerformance.featureId else 0
                    "reports" -> if (!CommonUtils.isThemisLLM(qbankId)) Reports.featureId else 0
                    "resources" -> if (CommonUtils.isThemisLLM(qbankId)) Resources.featureId else 0
                    "search" -> Search.featureId
                    "notes" -> Notes.featureId
                    "practice exams", "mock exam" -> MockExams.featureId
                    "events" -> Events.featureId
                    "flashcards" -> FlashCards.featureId
                    "my notebook" -> MyNoteBook.featureId
                    "share my progress" -> ShareProgress.featureId
                    "help" -> Help.featureId
                    "reset" -> Reset.featureId
                    "study planner" -> StudyPlan.featureId
                    "study resources" -> StudyResources.featureId
                    "practice sessions" -> PracticeSessions.featureId
                    "syllabus notes", "lecture notes" -> {
                        // Hide Lecture Notes for CFA
                        if (CommonUtils.isCFAL1L2L3Or11thHour(qbankId)) {
                            0
                        } else {
                            LectureNotes.featureId
                        }
                    }
                    "full course", "videos", "courses" -> {
                        // Covers the opposite case from the "syllabus" branch: these three names
                        // lead to Videos only when isCFAL1L2L3Or11thHour does not hold, so each
                        // qbank reaches Videos through a different set of names.
                        if (!CommonUtils.isCFAL1L2L3Or11thHour(qbankId)) {
                            Videos.featureId
                        } else {
                            0
                        }
                    }
                    "directed study" -> StudyPlan.featureId
                    "outlines" -> {
                        // Unlike the lecture and video names, "outlines" is not gated by qbank.
                        Outlines.featureId
                    }
                    "glossary" -> Glossary.featureId

                    else -> 0
                    
                }
            }

            /**
             * Returns null for 0 and for any id outside 1 to 29.
             */
            fun getTutorialById(featureId: Int): Tutorial? {
                return enumValues<Tutorial>().find { it.featureId == featureId }
            }
        }
    }
}
