package com.garritec.util

import com.garritec.R

class QbankEnumsKotlin {

    /**
     * The id is kept separately from the ordinal, so reordering entries does not change it.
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
     * speedIndex follows declaration order from 0 to 6, so entries should be added in order with
     * the next index.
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
             * An unknown index falls back to normal speed. For example, 4 gives 1.5f and 9 gives
             * 1.0f.
             */
            fun getVideoSpeedByIndex(speedIndex: Int): Float {
                return enumValues<VideoSpeedEnums>().firstOrNull {
                    it.speedIndex == speedIndex
                }?.speed ?: NORMAL_SPEED.speed
            }

            /**
             * Floats are compared exactly, so only the listed values match. For example, 1.1f
             * falls back to index 2.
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
             * Ids run from 0 (Sunday) to 6 (Saturday). Anything else, such as 7, returns null.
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

        companion object {
            /**
             * Maps a server feature name to the local tutorial feature id, or 0 if there is none.
             */
            fun getFeatureId(name: String, qbankId: Int, isSim: Boolean): Int {
                // Matching is case-insensitive because the name is lowercased first. Any
                // unrecognised name gives 0, which no Tutorial entry uses, so 0 always means "no
                // tutorial".
                return when (name.lowercase()) {
                    "dashboard" -> Dashboard.featureId
                    "syllabus", "lectures" -> {
                        // "syllabus" and "lectures" map to Videos only for CFA or MPRE qbanks.
                        // Other qbanks reach Videos through "full course", "videos" or "courses"
                        // below, so each qbank gets one route to the Videos id.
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
                            // 0 hides the Lecture Notes tutorial for these qbanks.
                            0
                        } else {
                            LectureNotes.featureId
                        }
                    }
                    "full course", "videos", "courses" -> {
                        // This is the inverse of the "syllabus"/"lectures" rule, so CFA qbanks do
                        // not get Videos twice.
                        if (!CommonUtils.isCFAL1L2L3Or11thHour(qbankId)) {
                            Videos.featureId
                        } else {
                            0
                        }
                    }
                    "directed study" -> StudyPlan.featureId
                    "outlines" -> {
                        Outlines.featureId
                    }
                    "glossary" -> Glossary.featureId

                    else -> 0
                    
                }
            }

            /**
             * Returns null for 0 or any id not listed. The search takes the first match, so
             * featureIds must stay unique.
             */
            fun getTutorialById(featureId: Int): Tutorial? {
                return enumValues<Tutorial>().find { it.featureId == featureId }
            }
        }
    }
}
