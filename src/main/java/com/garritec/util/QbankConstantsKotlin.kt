/*
 * Gathers the app's shared values in one Kotlin object: display strings, URLs, date patterns,
 * preference and bundle keys, request codes, numeric ids and limits, plus a few mutable fields.
 * The const members are inlined into each caller at compile time, so changing one needs the
 * callers rebuilt. The @JvmField vars are single static fields shared by the whole process with no
 * synchronization, and readers see their initial values until some code assigns them. Two
 * functions pick tab labels from string resources and fall back to fixed text when no Context is
 * given. MoveDef limits int values marked with it to the three notebook-move results, checked by
 * lint at build time.
 */
package com.garritec.util

import android.content.Context
import androidx.annotation.IntDef

import com.garritec.R

object QbankConstantsKotlin {
    /**
     * Nullable and null until assigned, so every reader must handle null.
     */
    @JvmField
    var VERSION_NAME: String? = null
    /**
     * Starts true and is a plain static field, so a change made anywhere is seen by all later
     * readers.
     */
    @JvmField
    var showFingerprintAuthenticationPopUp: Boolean = true
    /**
     * Reads false until some code sets it.
     */
    @JvmField
    var IS_TABLET_FLAG: Boolean = false
    /**
     * Begins with a space because it is appended directly after a question label. The next
     * constant is the plural form for a set of questions.
     */
    const val INDEPENDENT_QUESTION: String = " does not refer to a passage and is an independent question."
    const val INDEPENDENT_QUESTION_SET: String = " do not refer to a passage and are independent of each other."
    /**
     * A var rather than const, so it can change at run time and is not inlined into callers.
     */
    @JvmField
    var IP_ADDRESS: String = ""
    @JvmField
    var BASE_URL: String = ""
    /**
     * Has no trailing slash. THUMBNAIL_URL and MEDIA_URL add their own "/media/..." path to it
     * through compile-time string templates.
     */
    const val ASSET_URL: String = "https://www.examplelearn.example"
    /**
     * A relative path with a query string, unlike the absolute URLs around it, so the result
     * depends on the base it is joined to.
     */
    const val MATHJAX_URL: String = "MathJax/MathJax.js?config=TeX-AMS-MML_HTMLorMML"
    const val MATHJAX_EXTENSION_URL: String = "MathJax/extensions/mml3jax.js"
    const val TABLE_MEDIA_CSS_URL: String = "https://www.examplelearn.example/assets/css/tablemedia.css"
    /**
     * A relative path, like MATHJAX_URL, so it also depends on the base it is joined to.
     */
    const val SUMMERNOTE_CSS_URL: String = "summernote-0.8.16/summernote.min.css"
    const val SUMMERNOTE_URL: String = "summernote-0.8.16/summernote.min.js"
    const val NGN_CSS_URL: String = "https://www.examplelearn.example/assets/css/ngn.css"
    const val NCLEX_MED_MATH_URL: String = "https://www.examplelearn.example/assets/css/MedMath/MedMath_V1.css"
    @JvmField var LABS_URL: String = "https://apps.examplelearn.example/assets/js/labs_v1.json"
    const val PREF_WHATS_NEW: String = "WHATS_NEW"
    /**
     * SimpleDateFormat-style pattern where "hh" is the 12-hour clock (01 to 12) and needs "a" for
     * AM or PM. For example, 14:05 formats as "02:05 PM".
     */
    const val HH_MM_A: String = "hh:mm a"
    /**
     * Quoting T makes it a literal letter between the date and the time. YYYY_MM_DD_HH_MM_SS
     * further down holds the same pattern.
     */
    const val YYYY_MM_DD_T_HH_MM_SS: String = "yyyy-MM-dd'T'HH:mm:ss"
    const val MMM_DD_YYYY_HH_MM: String = "MMM dd, yyyy hh:mm a"
    /**
     * Uses the 24-hour "HH" with no AM or PM marker, unlike MMM_DD_YYYY_HH_MM, which uses "hh"
     * with "a".
     */
    const val MMM_DD_YYYY_HH_MM__SS: String = "MMM dd, yyyy HH:mm:ss"
    const val MMM_DD_YYYY: String = "MMM dd, yyyy"
    const val MM_DD_YYYY: String = "MM/dd/yyyy"
    const val MM_DD_YYYY_HH_MM_SS: String = "MM/dd/yyyy HH:mm:ss"
    const val MM_DD_YYYY_HH_MM_SS_A: String = "MM/dd/yyyy hh:mm:ss a"
    /**
     * CHECK_BOX (1), CHECK_BOX_NEW (2) and RADIO_BUTTON (0) have distinct values, so one int can
     * tell the three input kinds apart.
     */
    const val CHECK_BOX: Int = 1
    const val CHECK_BOX_NEW: Int = 2
    const val HIGHLIGHTCOUNT: Int = 80

    /**
     * A compile-time constant, so its value is inlined into every class that reads it.
     */
    const val SALT_KEY: String = "SALT_KEY_PLACEHOLDER"
    const val PREF_USERNAME: String = "username"
    /**
     * Name of the preferences file. PREF_USERNAME and PREF_ORG_PASSWORD are keys inside it.
     */
    const val PREFS_NAME_LOGIN: String = "QbankLoginCredentials"
    const val PREF_ORG_PASSWORD: String = "org_password"
    /**
     * Score bands: LOW_PERFORMANCE_UPPER_LIMIT (35) must stay below MEDIUM_PERFORMANCE_UPPER_LIMIT
     * (80) for the bands to stay in order.
     */
    const val LOW_PERFORMANCE_UPPER_LIMIT: Int = 35
    const val MEDIUM_PERFORMANCE_UPPER_LIMIT: Int = 80
    /**
     * A string, not an int, so it must be compared with string equality against highlight ids.
     */
    const val ABSTRACT_HIGHLIGHT_ID: String = "-2"
    const val ADD_TO_FLASHCARD: String = "Add To Flashcard"
    const val ADD_TO_FLASHCARD_MESSAGE: String = "Please select which side you wish to add your selected content. "
    const val SPACE = " "
    const val LINE_BREAK: String = "\n"
    /**
     * Built at compile time, so it is the asset URL followed by "/media/thumbnail/". It ends with
     * a slash so a file name can be appended directly.
     */
    const val THUMBNAIL_URL: String = "$ASSET_URL/media/thumbnail/"
    const val MEDIA_URL: String = "$ASSET_URL/media/"
    const val SMART_PATH: String = "SmartPath"
    const val SHARE_MY_PROGRESS: String = "Share My Progress"
    const val STATE: String = "States"
    const val ALL_MARKED: String = "All Marked"
    const val INFORMATION: String = "Information"
    /**
     * UNCATEGORIZED and SELECT_ALL_MARK_ID both equal -1, and QBANK_NAME_ID is -2. These negative
     * ids, like SELECT_ALL_ID (0), lie outside the positive ids of real categories, and a -1 means
     * something different depending on the list it is used with.
     */
    const val UNCATEGORIZED: Int = -1
    const val UNCATEGORIZED_STR: String = "Uncategorized"
    const val SELECT_ALL_ID: Int = 0
    const val SELECT_ALL_STR: String = "Select All"
    const val SELECT_ALL_MARK_ID: Int = -1
    const val QBANK_NAME_ID: Int = -2
    /**
     * Course reference ids: the full course is 1 and the cram course is 2.
     */
    const val FULL_COURSE_REFERENCE_ID: Int = 1
    const val CRAM_COURSE_REFERENCE_ID: Int = 2
    const val REQUEST_SOURCE_ID: Int = 7
    const val MBE_TAG: String = "MBE"
    const val DIVISION: String = "division"
    const val UWORLD_REGISTER_URL: String = "https://www.examplelearn.example/register.aspx"
    const val UWORLD_SIGN_IN_URL: String = "https://www.examplelearn.example/sign_in.aspx"
    const val UWORLD_LEGAL_TAG: String = "UWorld Legal"
    const val SUPPORT_EMAIL: String = "support@examplelearn.example"
    /**
     * Preference keys for the fingerprint login flow. The stored values are found only under these
     * exact strings, so renaming a key loses what was saved under the old one.
     */
    const val FINGERPRINT_SETUP_FIRST_LOGIN: String = "onFirstLoginShowFingerprint1"
    const val FINGERPRINT_SETUP: String = "fingerprintSetUp1"
    const val FINGERPRINT_USERNAME: String = "fingerPrintUserName1"
    const val FINGERPRINT_PASSWORD: String = "fingerPrintPassword1"

    const val ALL: String = "All"
    const val NONE: String = "None"
    const val RESET_TAG: String = "Reset"
    const val REVIEW_TAG: String = "Review"
    const val SHOW: String = "show"
    const val SHOW_CARDS: String = "Show"
    const val CHECK: String = "check"
    const val CLOSE: String = "close"
    const val SCOREREPORT_TAG: String = "Score Report"
    const val RADIO_TAG: String = "radio"
    const val CHECKBOX_TAG: String = "checkbox"
    const val SEARCH_TAG: String = "Search"
    /**
     * Search queries shorter than 3 characters fall below this limit.
     */
    const val SEARCH_QUERY_MINIMUM_LENGTH: Int = 3
    const val ASSESSMENT_TAG: String = "Assessment"
    /**
     * Shares the input-kind numbering with CHECK_BOX (1) and CHECK_BOX_NEW (2).
     */
    const val RADIO_BUTTON: Int = 0
    const val UNCHECK: String = "uncheck"
    /**
     * Content type ids: LECTURE_CONTENT_TYPE_ID is 1, ASSIGNMENT_CONTENT_TYPE_ID is 2 and
     * FLASHCARD_CONTENT_TYPE_ID is 3. They are distinct so that one type field can select among
     * them.
     */
    const val FLASHCARD_CONTENT_TYPE_ID: Int = 3
    const val ASSIGNMENT_CONTENT_TYPE_ID: Int = 2
    /**
     * File names for styles and configs. TABLE_MEDIA_CSS, NGN_CSS and CPA_RESEARCH_CONFIG match
     * the last path segment of their URL constants. CPA_TBS_CSS and NCLEX_MED_MATH do not match
     * theirs.
     */
    const val CPA_TBS_CSS: String = "cpa_tbs.css"
    const val CPA_RESEARCH_CONFIG: String = "tbs-research-config.json"
    const val NCLEX_MED_MATH: String = "medmath.css"
    const val TABLE_MEDIA_CSS: String = "tablemedia.css"
    const val NGN_CSS: String = "ngn.css"
    const val DEFAULT_PREFERENCES: String = "defaultPreferences"
    const val LABS: String = "labs.json"
    /**
     * Preference keys for reader settings. Values stay readable only while the key strings stay
     * the same.
     */
    const val MULTI_COLOR_PICKER_PREF_KEY: String = "isMultiColorPickerEnabled"
    const val COLOR_MODE_PREF_KEY: String = "colorMode"
    const val FONT_SIZE_PREF_KEY: String = "FONT_SIZE_PTS"
    const val HIGHLIGHT_COLOR_PREF_KEY: String = "defaultHighlightColor"
    const val ADD_TO_FLASHCARD_PREF_KEY: String = "isAddToFlashcardEnabled"
    const val SHOW_DEFINITION_PREF_KEY: String = "isShowVocabularyHintEnabled"
    const val ENABLE_EXISTING_FLASHCARD_PREF_KEY: String = "enableAddToExistingCard"
    const val ADD_TO_NOTEBOOK_PREF_KEY: String = "isAddToNotebookEnabled"
    const val TEST_DATE: String = "TestDateSubscription"
    const val CPA_TBS_CSS_URL: String = "https://www.examplelearn.example/assets/testinterface/scss/cpa_tbs.min.css"
    const val CPA_RESEARCH_CONFIG_URL: String = "https://www.examplelearn.example/assets/TestInterface/data/cpa/tbs-research-config.json"
    const val NOTEBOOK_TAG: String = "My Notebook"
    const val TBS_VIDEOS_TAG: String = "TBS Videos"
    const val RESCHEDULE_FLASHCARD: String = "RECHEDULE FLASHCARD"
    /**
     * Activity request codes (46, 47, 48, 25, 53, 11, 27, 37, 100) are all different, so a
     * returned result can be matched to the screen that produced it. A new code should also be
     * distinct, and it must fit in 16 bits if an androidx Fragment launches the activity.
     */
    const val ASSESSMENT_POPUP_ACTIVITY: Int = 47
    const val MY_NOTEBOOK_POPUP_WINDOW_ACTIVITY: Int = 48
    const val FLASHCARD_POPUP_ACTIVITY: Int = 46
    const val NOTES_WINDOW_ACTIVITY: Int = 25
    const val SETTINGS: String = "Settings"
    const val ANNOTATE_POPUP_ACTIVITY: Int = 53
    const val DECK_SETTINGS_REQUEST_CODE: Int = 11
    const val FEEDBACK_WINDOW_ACTIVITY: Int = 27
    const val SHOW_FLASH_CARD_WINDOW_ACTIVITY: Int = 37
    /**
     * Upper bound of 500 for ebook pagination.
     */
    const val EBOOK_PAGINATION_MAX_LIMIT: Int = 500
    const val VIEW_FLASHCARD_TO_FEEDBACK_REQUEST_CODE: Int = 100
    const val YYYY_MM_DD_HH_MM_SS: String = "yyyy-MM-dd'T'HH:mm:ss"
    /**
     * Adds milliseconds (".SSS") to the ISO-style pattern above it, so timestamps with fractional
     * seconds need this one to parse.
     */
    const val YYYY_MM_DD_HH_MM_SS_SSS: String = "yyyy-MM-dd'T'HH:mm:ss.SSS"
    const val COLOR_CODE_VALUES: String = "COLOR_CODE_VALUES"
    const val MEDIA_BASE_URL_BUNDLE_KEY: String = "mediaBaseUrl"
    const val PREF_FONT_SIZE: String = "PREF_FONT_SIZE"
    const val DELETE_FLASHCARD_MESSAGE: String = "Are you sure you want to delete the flashcard?"
    const val DELETE_FLASHCARD_TITLE: String = "Delete Flashcard?"
    const val SAVE_FLASHCARD_MESSAGE: String = "Do you want to save the changes?"
    const val DELETE_NOTE_MESSAGE: String = "Are you sure you want to delete the note?"
    const val DELETE_NOTE_TITLE: String = "Delete Note?"
    const val GRAMMAR_POPUP: String = "grammarPopup"
    const val TEXT_EVIDENCE_POPUP: String = "textEvidencePopup"
    const val NOTES_TAG: String = "Notes"
    const val MARKED_CORRECT: String = "markedCorrect"
    const val MARKED_INCORRECT: String = "markedIncorrect"
    const val MARKED_OMITTED: String = "markedOmitted"
    /**
     * VALID_MOVE (-1) is the success value of MoveDef. It shares its value with MOVE_LEFT, so a
     * move result and a move direction must not be stored in the same variable.
     */
    const val VALID_MOVE: Int = -1
    const val MOVE_LEFT: Int = -1
    /**
     * MOVE_RIGHT (1) has the same value as INVALID_NOTEBOOK_MOVE_MOVE_INSIDE_NOTE.
     */
    const val MOVE_RIGHT: Int = 1

    /**
     * Failure results of a notebook move. Together with VALID_MOVE they are the values listed in
     * MoveDef.
     */
    @MoveDef
    const val INVALID_NOTEBOOK_MOVE_MOVE_INSIDE_NOTE: Int = 1

    @MoveDef
    const val INVALID_NOTEBOOK_MOVE_EXCEED_MAX_LEVEL: Int = 2
    /**
     * Placeholder string ids for the "create new notebook" entries, so these entries can sit in
     * the same list as real notebooks.
     */
    const val DUMMY_ID_CREATE_NEW_NOTEBOOK_1: String = "create_new_notebook_dummy_Id_1"
    const val DUMMY_ID_CREATE_NEW_NOTEBOOK_2: String = "create_new_notebook_dummy_Id_2"
    const val LAST_VISIT_NOTEBOOK_ID_PREFERENCE_KEY: String = "last_visit_notebook_id_preference_key"
    const val TEST_INTERFACE: String = "testInterface"
    const val CRAM_COURSE: String = "Cram Course"
    @JvmField
    val TESTMODE_ARR: Array<String> = arrayOf<String>("Timed", "Untimed", "Tutor", "Timed Tutor")

    const val OS_NAME: String = "Android"
    /**
     * Minimum of 500 questions for the level-of-preparedness figure.
     */
    const val LEVEL_OF_PREPAREDNESS_QUESTIONS_MINIMUM: Int = 500
    /**
     * Difficulty lies between 0.5 and 1.5. Up to 0.7 is the lower band and up to 1.2 is the medium
     * band; the rest up to 1.5 is the top band. For example, 1.0 is medium and 1.3 is top. The
     * bands only work while 0.5 < 0.7 < 1.2 < 1.5 holds.
     */
    const val ADAPTIVE_TEST_DIFFICULTY_LEVEL_MAXIMUM: Float = 1.5f
    const val ADAPTIVE_TEST_DIFFICULTY_LEVEL_MINIMUM: Float = 0.5f
    const val ADAPTIVE_TEST_LOWER_DIFFICULTY_MAXIMUM: Float = 0.7f
    const val ADAPTIVE_TEST_MEDIUM_DIFFICULTY_MAXIMUM: Float = 1.2f
    /**
     * Percentiles up to 39 fall in the needs-improvement range.
     */
    const val ADAPTIVE_TEST_NEEDS_IMPROVEMENT_PERCENTILE_MAXIMUM: Int = 39

    const val EXAM_RETRIEVING_ERROR: String = "Error in retrieving exam"
    const val INCOMPLETE_PROCESS: String = "Incompatible Process found on user machine"
    const val ERROR_GENERATE_EXAM_TITLE: String = "Error in generating exam"
    const val ERROR_EXAM_TITLE: String = "No Exam Records Found"
    const val MY_DECKS_TAG: String = "My Decks"
    const val STUDY_DECK: String = "studyDeck"
    const val GENERATE_TEST_TAG: String = "Create Test - Generate Test"
    const val CREATE_TEST_SUBJECTS_TAG: String = "Create Test - Subjects"
    const val CREATE_TEST_SYSTEMS_TAG: String = "Create Test - Systems"
    const val REPORTS_TAG: String = "Reports"
    const val GLOSSARY_TAG: String = "Glossary"
    const val NO_EXAM_RECORDS_FOUND: String = "Press 'START EXAM' to generate a new exam."
    const val INTERACTIVE_PATIENT_NOTES: String = "interactive patient note"

    const val STUDY_PLANNER: String = "Study Planner"
    const val COURSE_MATERIALS: String = "Course Materials"
    const val LECTURE: String = "Lectures"
    const val Exams: String = "Exams"
    const val WORKSHOPS: String = "Workshops"
    const val HANDOUTS: String = "Handouts"
    const val E_TEXTBOOK: String = "eTextbook"
    const val VIDEOS: String = "Videos"
    const val PRACTICE_SESSIONS: String = "Practice Sessions"
    const val DECKS: String = "Decks"
    const val FULL_COURSE: String = "Full Course"
    const val FLASHCARD_QUIZ: String = "Flashcard Quiz"
    const val LECTURE_NOTES: String = "Lecture Notes"
    const val SYLLABUS_NOTES: String = "Syllabus Notes"
    const val SCORE_REPORT: String = "Score"
    const val HELP_TAG: String = "Help"
    const val NEWS_AND_UPDATES_TAG: String = "News & Updates"
    const val HIDE_CREATE_TEST_AUTO_POPUP: String = "HIDE_CREATE_TEST_AUTO_POPUP"
    const val QBANK: String = "QBank"

    /**
     * The safe calls stop at a null Context, and the elvis operator then returns the fixed "Create
     * Test". With a Context, the localized resource text is returned instead.
     */
    fun getCreateTestTag(context: Context?): String {
        return context?.resources?.getString(R.string.create_test) ?: "Create Test"
    }

    /**
     * Works like getCreateTestTag: a null Context gives "Previous Tests", and any other Context
     * gives the resource text.
     */
    fun getPreviousTestTag(context: Context?): String {
        return context?.resources?.getString(R.string.previous_test) ?: "Previous Tests"
    }

    const val INVALID_INPUT: String = "Invalid input"

    const val PROGRESS_CONTENT_DOWNLOAD: String = "Fetching data..."

    const val PROGRESS_SEND_FEEDBACK: String = "Sending Feedback..."
    const val FEEDBACK_THANKS_MSG: String = "Your feedback has been submitted."
    const val FEEDBACK_TITLE: String = "Thank You for Your Feedback"

    const val CUSTOM_STUDY_REQUEST_KEY: String = "CustomStudyRequestKey"
    const val DECK_SETTINGS_REQUEST_KEY: String = "DeckSettingsRequestKey"

    const val IS_SUBJECT_VIEW_ON: String = "isSubjectViewOn"
    const val SELECTED_SORT_BY_STRING: String = "Question Sequence"
    val messageCategory: List<String> = listOf<String>("Received", "Sent", "Archived")

    const val NO_OF_QUESTIONS_REQUIRED: String = "No of questions is required"
    const val ALL_DECKS: String = "All Decks"
    /**
     * Error codes: CUSTOM_ERROR_CODE (5), TECHNICAL_ERROR_CODE (4) and NO_NETWORK_ERROR_CODE (1)
     * are distinct values.
     */
    const val CUSTOM_ERROR_CODE: Int = 5
    const val PROGRESS_MESSAGE_CREATE_TICKET: String = "Submitting..."
    const val OPEN_ROUND_BRACKET: String = "("
    const val CLOSE_ROUND_BRACKET: String = ")"
    const val IS_FROM_TEST_WINDOW: String = "IS_FROM_TEST_WINDOW"
    const val IS_TEST_LAUNCHED_FROM_LECTURES: String = "isTestLaunchedFromLectures"
    const val TECHNICAL_ERROR_CODE: Int = 4

    const val IS_USER_DECK_SELECTED: String = "isUserDeckSelected"
    const val PRACTICE_NOT_FOUND: String = "Practice not found"
    const val TEST_NOT_FOUND: String = "Test not found"

    const val READY_DECK_TAG: String = "Ready Decks"
    const val STUDY_CENTER: String = "Study Center"
    const val FLASHCARD_LIST_TAG: String = "Flashcards"
    const val STEP2CS_MEDIA_VIDEO_URL: String = "https://examplelearn.example/video/step2cs/"
    const val FLASHCARD_NOT_SAVED_TITLE: String = "Flashcard not saved"
    const val ERROR_DB_OPERATION_TITLE: String = "Flashcards"
    const val ERROR_DB_OPERATION_MSG: String = "Unable to load Flashcards."

    const val MAX_QUESTION_ALLOWED: String = "maxQuestionsAllowed"

    const val DECK_SETTINGS: String = "deckSettings"
    const val SHOULD_CALL_GET_ALL_DECKS: String = "shouldGetAllDeckServiceCallRequired"

    const val LAST_VIEWED_LECTURE_ID: String = "LAST_VIEWED_LECTURE_ID"
    const val LECTURE_ID: String = "LECTURE_ID"
    const val OVERALL_TAG: String = "Overall"
    const val OUTLINE_TAG: String = "Outline"
    const val OUTLINES_TAG: String = "Outlines"

    const val STUDY_PLANNER_TASK_UPDATE_INFO: String = "studyPlannerTaskUpdateInfo"

    const val LOGOUT: String = "Logout"
    const val IS_FROM_ARTICLE_BUNDLE_KEY: String = "isFromArticle"
    const val LECTURE_CONTENT_TYPE_ID: Int = 1
    const val SELECTED_QUESTION_TYPE: String = "selectedQuestionType"
    const val SELECTED_QUESTION_SOURCE: String = "selectedQuestionSource"
    const val IS_FROM_LECTURE_BUNDLE_KEY: String = "isFromLecture"
    const val SLIDE_LIST_BUNDLE_KEY: String = "lectureSlides"
    const val LECTURE_FLASHCARD_LIST_BUNDLE_KEY: String = "lectureFlashcards"
    /**
     * Video consumption of at least 80 is used as the threshold for showing progress.
     */
    const val MINIMUM_VIDEO_CONSUMPTION_TO_SHOW_PROGRESS: Int = 80
    const val ENABLE_BACK_NAVIGATION: String = "enableBackNavigation"
    const val PASSAGE_PREVIEW_LIST: String = "passageList"
    const val MARK: String = "Mark"
    const val NO_AVAILABLE_QUESTIONS_TITLE: String = "No Available Questions"
    const val NO_QUESTIONS_FOUND: String = "We were unable to find any question in any of the tests you have taken so far. You might not have taken such question(s) as part of any test."
    const val NO_QUESTIONS_FOUND_COLLEGE_PREP: String = "We were unable to find any question in any of the practice you have taken so far. You might not have taken such question(s) as part of any practice."
    const val NO_AVAILABLE_PASSAGES_TITLE: String = "No Available Passages"
    const val IS_SHOW_DELETE_NOTES: String = "is_show_delete_notes"
    const val DASHBOARD_TAG: String = "Dashboard"
    /**
     * Set at run time, with 0 as the value before assignment.
     */
    @JvmField
    var CONFIG_ID: Int = 0
    const val QUESTION_TYPE: String = "Question Type"
    const val MULTIPLE: String = "Multiple"

    /**
     * Ends with "id=" so that an application id appended to it forms the Play Store details link.
     */
    const val PLAY_STORE_URL: String = "https://play.google.com/store/apps/details?id="

    const val PERFORMANCE: String = "Performance"
    const val OMIT_QUESTION_MESSAGE: String = "You have not answered this question. Do you wish to continue without answering?"

    const val NO_NETWORK_TITLE: String = "Unable to reach webserver"
    const val NO_NETWORK_MSG: String = "Software is unable to establish the connection. Either the connection is lost or is too slow to respond. Please verify you have an internet connection and try again or please try another network."
    const val STATE_DECK_TAG: String = "State Decks"
    const val UNEXPECTED_ERROR: String = "Unexpected error! Please contact support@examplelearn.example, if the problem persists."

    const val TECHNICAL_ISSUE_TITLE: String = "Technical Issue"
    const val ERROR_RECALCULATION_TITLE: String = " Error in recalculation of sim performance"
    const val ERROR_SUSPEND_TEST_TITLE: String = "Error in suspending test"
    const val ERROR_CREATE_TEST_TITLE: String = "Error in creating test"
    const val ERROR_CREATE_PRACTICE_TITLE: String = "Error in creating practice"
    const val ERROR_CREATE_PLAN_TITLE: String = "Error in creating plan"
    const val ERROR_SUSPEND_PRACTICE_TITLE: String = "Error in suspending practice"


    /**
     * Device subtypes: 1 is mobile and 2 is tablet.
     */
    const val DEVICE_SUB_TYPE_MOBILE: Int = 1
    const val DEVICE_SUB_TYPE_TABLET: Int = 2

    const val SUBSCRIPTIONLIST_JSON_ARRAY_NULL: String = "Subscription list json array is NULL"

    const val NO_PLAY_STORE_APP: String = "No play store or browser app"

    const val SLOW_NETWORK_MSG: String = "Unable to connect to ExampleLearn server. This could be due to unreliable connection or public connection that is firewalled. Please verify you have a reliable and sustained internet connection and try this operation again."
    const val NO_NETWORK_ERROR_CODE: Int = 1
    const val JSON_RESPONSE_NULL: String = "Response from the server is null."
    const val SOAP_RESPONSE_NULL: String = "SOAP response is null"

    const val DOCUMENTS: String = "Documents"
    const val DOWNLOADS: String = "Downloads"

    /**
     * Path separator, joined between segments when paths are built.
     */
    const val FORWARD_SLASH: String = "/"
    const val USER_PASSAGES_COUNT: String = "USER_PASSAGES_COUNT"
    const val USER_QUESTIONS_COUNT: String = "USER_QUESTIONS_COUNT"

    /**
     * Preference key recording whether the push token has been registered.
     */
    const val FIREBASE_TOKEN_REGISTERED: String = "firebaseTokenRegistered"

    const val CMA_11TH_HOUR_REVIEW: String = "11th Hour Review"
    const val COURSE_MATERIAL_TESTS_NOT_AS_FIRST_SCREEN_TAG: String = "courseMaterialTestsNotAsFirstScreen"
    const val IS_QUESTION_UNSUBMITTED_KEY: String = "isQuestionUnsubmitted"
    const val UNITS_LIST_NOT_AS_FIRST_SCREEN_TAG: String = "unitsListNotAsFirstScreen"

    const val THEMIS_SYLLABUS_DASHBOARD_NOT_AS_FIRST_SCREEN_TAG: String = "themisSyllabusDashboardNotAsFirstScreen"
    const val CFA_TAG: String = "CFA"
    const val CFA_MOCK_EXAM_TAG: String = "Mock Exam"
    const val STUDY_PLANNER_GETTING_STARTED_AS_FIRST_SCREEN_TAG: String = "studyPlannerGettingStartedAsFirstScreen"
    const val ERROR_RESEND_EMAIL: String = "Error in sending email verification"
    const val IS_ASSIGNMENT: String = "isAssignment"
    const val IS_FLASHCARD_QUIZZES_FROM_LEFT_NAV: String = "isFlashcardQuizzesFromLeftNav"
    const val NAVIGATE_TO: String = "navigateTo"
    const val MCAT_FLASHCARDS: String = "Flashcard Quizzes"
    const val DIVISION_CATEGORY: String = "divCategory"
    const val PERFORMANCE_DIVISION: String = "performanceDivision"
    const val CREATE_TEST_WITH_DIVISION_NAME: String = "createTestWithDivisionName"
    const val CREATE_TEST_FOR_DIVISION: String = "createTestForDivision"

    /**
     * Allowed results of a notebook move.
     */
    @Retention(AnnotationRetention.SOURCE)
    @IntDef(value = [VALID_MOVE, INVALID_NOTEBOOK_MOVE_MOVE_INSIDE_NOTE, INVALID_NOTEBOOK_MOVE_EXCEED_MAX_LEVEL])
    annotation class MoveDef

    /**
     * Text shown with a progress indicator.
     */
    const val PROGRESS_BAR_MESSAGE: String = "Please wait"

    /**
     * Parse http response
     */
    const val BAD_REQUEST_ERR_MSG: String = "Could not parse the response, due to bad request."
    /**
     * The standard HTTP header name that carries credentials on a request.
     */
    const val AUTHORIZATION_TEXT: String = "Authorization"
}
