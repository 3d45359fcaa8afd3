package com.garritec.util

import android.content.res.Resources
import com.garritec.R

class QbankEnumsKotlin {

    enum class ResetOptions(val id: Int, val description: Int) {
        TESTDATA(0, R.string.test_data),
        FLASHCARDS(1, R.string.flashcards),
        NOTEBOOK(2, R.string.my_notebook),
        LECTURES(3, R.string.lectures),
        STUDY_CENTER(4, R.string.study_center),
        COURSE(5, R.string.course),
        STUDY_PLANNER(6, R.string.study_planner);

        /**
         * Only STUDY_PLANNER's title varies by qbank; every other option returns its fixed string
         * resource.
         */
        fun getDescription(qBankId: Int) =
            if (this == STUDY_PLANNER)
                QBankStringResourceProvider.getStudyPlannerHeaderTitleResId(qBankId)
            else description

        companion object {
            /**
             * Any id outside 0..6 falls back to TESTDATA instead of failing.
             */
            fun getResetOption(position: Int) = values().find { it.id == position } ?: TESTDATA
        }
    }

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
        INSTRUCTOR_NOTES(11, "InstructorNotes", null, null);

        companion object {
            /**
             * find returns the first match in declaration order, so an id shared by two entries
             * resolves to the earlier one (11 yields PPT, never INSTRUCTOR_NOTES). An unknown id
             * returns null.
             */
            fun getFileType(typeId: Int): StudyGuideDownloadableFileType? {
                return values().find {
                    it.fileTypeId == typeId
                }
            }
        }

    }

    enum class StudyPlannerPaceType(
        val paceTypeId: Int,
        var maxValue: Double,
        var minValue: Double,
        val defaultValue: Double,
        val unitIncrementDecrementValue: Double
    ) {

        PRACTICE_QUESTIONS(2, 20.0, 1.0, 5.0, 1.0),
        REVIEW_FLASHCARDS(3, 20.0, 1.0, 1.0, 1.0),
        /**
         * The value steps by 0.25 from 0.5 to 2.0, giving seven values.
         */
        LECTURES(1, 2.0, 0.5, 1.0, 0.25),
        /**
         * The minimum, maximum and default are all 2.0 with a zero step, so the value cannot be
         * adjusted.
         */
        EBOOK(15, 2.0, 2.0, 2.0, 0.0),
        TBS(10, 1.0, 1.0, 1.0, 1.0);

        companion object {
            /**
             * A null id matches no entry and returns null, as does an unknown id.
             */
            fun getPaceTypeById(paceTypeId: Int?): StudyPlannerPaceType? {
                return values().firstOrNull {
                    it.paceTypeId == paceTypeId
                }
            }

              /**
               * The enum entries are process-wide singletons, so changes to maxValue or minValue
               * persist for every caller until this restores them. Only LECTURES,
               * PRACTICE_QUESTIONS and REVIEW_FLASHCARDS are reset, to the same values their
               * constructors give.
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

    enum class ScoreTypeId(val scoreId: Int, val scoreDescription: String) {
        STANDARD_SCORING(1, "STANDARD_SCORING"),
        NEGATIVE_SCORING(2, "NEGATIVE_SCORING"),
        RATIONAL_SCORING(3, "RATIONAL_SCORING")
    }

    enum class StudyPlannerPlanTypeOptions(val planTypeId: Int, val planTypeName: String) {
        CURRICULUM_PLAN(1, "Curriculum Plan"),
        FLEX_PLAN(2, "Flex Plan"),
        CUSTOM_PLAN(3, "Custom Plan")
    }

    enum class SessionStatus(val sessionStatusId: Int, val sessionStatusDescription: String) {
        All(0, "All"),
        Upcoming(1, "Upcoming"),
        Live(2, "Live"),
        Recorded(3, "Recorded"),
        Unavailable(4, "Unavailable");

        companion object {
            fun sessionStatusId(id: Int): SessionStatus {
                // Unknown ids map to All.
                return values().find { it.sessionStatusId == id } ?: All
            }
        }
    }


    enum class Section(val sectionId: Int, val sectionDesc: String) {
        ALL(0x0, "ALL"),
        /**
         * Ids are written in hex; 0x3E9 is 1001 and 0x3FA is 1018. sectionDesc is not unique,
         * since MATH and ACT_MATH both use "MATH".
         */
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
            /**
             * This lets Java call Section.getSectionById directly. Unknown ids map to ALL.
             */
            @JvmStatic
            fun getSectionById(sectionId: Int): Section {
                return values().find { it.sectionId == sectionId } ?: ALL
            }
        }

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
            fun getSocialMediaPlatformUrlById(socialMediaPlatformId: Int): String {
                // Unlike the other lookups here, an unknown id throws IllegalArgumentException
                // instead of returning a default.
                return values().firstOrNull { it.socialMediaPlatformId == socialMediaPlatformId }?.socialMediaPlatformBaseUrl ?: throw IllegalArgumentException("$socialMediaPlatformId is not a valid socialMediaPlatformId")
            }
        }
    }

    enum class Step2csSection {
        HISTORY,
        PHYSICAL_EXAM,
        DATA_INTERPRETATION
    }

    enum class Step2CsMediaType(val mediaTypeId: Int, val mediaTypeDesc: String) {
        IMAGE(4, "IMAGE"),
        AUDIO(3, "AUDIO"),
        VIDEO(2, "VIDEO"),
        DOCUMENT(1, "DOC");
    }
}
