package com.garritec.util

import android.content.res.Resources
import com.garritec.R

object QbankEnumsKotlin {

    /**
     * Enum for device screen types mapped to their string identifiers.
     */
    enum class DeviceScreenType(val screenType: String) {
        /**
         * These strings are the keys DeviceType.getDeviceTypeByScreenType compares against, so
         * changing one changes which input matches.
         */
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
                DeviceScreenType.MOBILE.screenType -> MOBILE
                DeviceScreenType.TABLET_7_INCH.screenType -> TABLET_7_INCH
                DeviceScreenType.TABLET_10_INCH.screenType -> TABLET_10_INCH
                else -> null
            }
        }
    }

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
        LOW(1, R.string.difficulty_level_low),
        MEDIUM(2, R.string.difficulty_level_medium),
        HIGH(3, R.string.difficulty_level_high);

        companion object {
            /**
             * Returns the DifficultyMode for a given difficulty mode ID.
             */
            fun getDifficultyModeById(id: Int): DifficultyMode = when (id) {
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
         * Ids start at 0, so each divisionTypeId equals the entry's ordinal.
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
            // Without resources no qbank-specific label can be looked up, so every qbank gets the
            // built-in description, e.g. SKILLS gives "Skills" even for LIT_NEW.
            resources ?: return divisionDescription

            return when (qBankId) {
                // Only SKILLS is relabelled here; every other division and every qbank not listed
                // keeps its own description.
                QbankId.LANG_NEW.qbankId -> when (this) {
                    SKILLS -> resources.getString(R.string.subjects)
                    else -> divisionDescription
                }
                // For LIT_NEW both labels shift: SKILLS reads as the passage types string and
                // PASSAGE_TYPES reads as the eras string.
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
        MESSAGE_CENTER(1),
        /**
         * These ids are separate from FeatureId: MEDICAL_LIBRARY is 2 here but 13 there.
         */
        MEDICAL_LIBRARY(2)
    }

    /**
     * Enum for mapping feature names to their descriptions.
     */
    enum class FeaturesMapping(val featureName: String, val featureDescription: String) {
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
         * Colors are passed by position, so each value must follow the parameter order above:
         * background, text, popup header, button background, button text, footer buttons, bulk
         * highlight, bottom border.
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
         * Ids start at 0 and match declaration order.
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
        YELLOW(1, "YELLOW"),
        GREEN(2, "GREEN"),
        BLUE(3, "BLUE"),
        PINK(4, "PINK"),
        ORANGE(5, "ORANGE"),
        CARIBBEAN(6, "CARIBBEAN"),
        /**
         * Ids skip from 6 to 21, so code should look values up by id rather than by ordinal.
         */
        ANNOTATION(21, "ANNOTATION")
    }
}
