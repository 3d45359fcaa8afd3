/*
 * Holds the string keys and values used to build analytics events: parameter names, values for
 * screens, study and card actions, and nested groups for event names and notebook-event
 * parameters. CommonLogEventsHandler reads these to fill a Bundle that goes both to Firebase
 * Analytics and into a Firestore document, so changing a value changes the stored key in both
 * places. The one mutable member, NOTEBOOK_LAUNCHED_FROM, is global state that callers set and
 * that every later notebook event reads.
 */
package com.garritec.util

object AnalyticsConstantsKotlin {
    const val SECTION_INFO = "section_info"
    const val QUESTION_ID = "question_id"
    const val STUDY_NOW = "study_now"
    const val SEARCH_DECKS = "search_flashcards_study_decks"
    const val SHUFFLE_CARDS = "shuffle_cards"
    const val SHOW_FLASHCARDS = "show_flashcards"
    const val SHOW_ANSWER = "show_answer"
    const val CLEAR_FILTER = "clear_filter"
    const val FLASHCARD_FILTER = "flashcard_filter"
    const val SEARCH_FLASHCARDS = "search_flashcards"
    const val EASY_STUDY = "easy_study"
    const val GOOD_STUDY = "good_study"
    const val AGAIN_STUDY = "again_study"
    const val HARD_STUDY = "hard_study"
    const val CUSTOM_STUDY = "custom_study"
    const val UPDATE_DECK = "update_deck"
    const val DECK_SETTINGS = "deck_settings"
    const val REBUILD_DECK = "rebuild_deck"
    const val EMPTY_DECK = "empty_deck"
    const val SORT_STUDY_DECKS = "sort_study_decks"
    const val DECK_MOVE = "deck_move"
    const val DECK_MERGE = "deck_merge"
    const val CREATE_DECK = "create_deck"
    const val UNDO_DECK_DELETE = "undo_deck_delete"
    const val UNDO_DECK_MERGE = "undo_deck_merge"
    const val UNDO_DECK_MOVE = "undo_deck_move"
    const val SAVE_OR_UPDATE_CARD = "save_or_update_card"
    const val DELETE_DECK = "delete_deck"
    const val HINT = "hint"
    const val REFERENCE_SHEET = "reference_sheet"
    const val CALCULATOR = "calculator"
    const val LABS = "labs"
    const val EMAIL_VERIFICATION = "email_verification"
    const val RESEND_EMAIL_VERIFICATION = "resend_email_verification"
    const val IN_APP_REGISTRATION_SUCCESS = "in_app_registration_success"
    const val UNDO_BULK_MOVE = "undo_bulk_move_to"
    const val UNDO_BULK_DELETE = "undo_bulk_delete"
    const val UNDO_BULK_RESTORE = "undo_bulk_restore"
    const val BULK_MOVE = "bulk_move_to"
    const val BULK_DELETE = "bulk_delete"
    const val BULK_RESTORE = "bulk_restore"
    const val RESTORE_CARD = "restore_card"
    const val SUSPEND_CARD = "suspend_card"
    const val UNSUSPEND_CARD = "unsuspend_card"
    const val BURY_CARD = "bury_card"
    const val RESCHEDULE_CARD = "reschedule_card"
    const val DELETE_CARD = "delete_card"
    const val VOCAB_WORD = "vocab_word"
    const val SECTION = "section"
    const val GOTO_QUESTION = "goto_question"
    const val SEARCH_KEYWORD = "search_keyword"
    /**
     * addCommonLogParams writes QBANK_ID, SUBSCRIPTION_ID and USER_ID as Int values. USER_ID and
     * SUBSCRIPTION_ID are removed again before the Firestore copy is written, so as fields they
     * reach only the analytics event, while QBANK_ID stays in both.
     */
    const val QBANK_ID = "qBankID"
    const val SUBSCRIPTION_ID = "subscription_id"
    const val USER_ID = "userID"

    const val STATISTICS = "statistics"
    const val DAY_COLOR_MODE = "day_color_mode"
    const val SEPIA_COLOR_MODE = "sepia_color_mode"
    const val NIGHT_COLOR_MODE = "night_color_mode"
    const val GRAY_COLOR_MODE = "gray_color_mode"
    const val PROMETRIC_DEFAULT_COLOR_SCHEME = "prometric_defualt_color_mode"
    const val PROMETRIC_BLACK_AND_WHITE = "prometric_black_and_white_color_mode"
    const val HIGHLIGHT = "highlight"
    const val MARK = "mark"
    const val MARK_WITH_COLOR = "mark_with_color"
    const val OPEN_PROFILE_SECTION = "open_profile_section"
    const val QUICK_TEST = "quick_test"
    const val FEEDBACK = "feedback"

    const val STUDY_STATISTICS = "study_statistics"
    const val NAVIGATOR = "navigator"

    const val QBANK = "QBANK"
    const val VOCAB = "vocab"
    const val FLASHCARD = "flashcard"

    //Notebook
    const val PARENT_SCREEN = "parent_screen"
    /**
     * logNotebookEvent always writes SCREEN_TYPE with the MY_NOTEBOOK value, and writes
     * PARENT_SCREEN with whatever NOTEBOOK_LAUNCHED_FROM holds at that moment.
     */
    const val SCREEN_TYPE = "screen_type"
    const val MY_NOTEBOOK = "notebook"
    const val CREATE_TEST = "create_test"
    const val ADD_TO_NOTEBOOK = "add_to_notebook"
    const val ADD_TO_EXISTING_FLASHCARD = "add_to_existing_flashcard"
    const val ADD_TO_FLASHCARD = "add_to_flashcard"
    const val LAUNCH_TEST = "launch_test"

    // Screen the notebook was opened from
    @JvmField
    var NOTEBOOK_LAUNCHED_FROM: String? = null

    /**
     * Values passed as eventName to logNotebookEvent; the value becomes the Firebase event name
     * and is also stored under P_EVENT_NAME in the Firestore copy.
     */
    object EventNames {
        const val USER_ACTION = "app_activity"
        const val API_SUCCESS = "api_success"
        const val API_FAIL = "api_fail"
        const val API_CALL = "api_call"
    }

    /**
     * Mixes parameter keys (P_ prefix) with values for the action parameter (ACTION_ prefix and
     * WEBVIEW_LOADING_FINISH); only the P_ entries are used as Bundle keys.
     */
    object EventParams {

        /**
         * Set only after the analytics event has been sent, so only the Firestore record carries
         * it.
         */
        const val P_EVENT_NAME = "eventName"
        const val P_ACTION = "action"
        const val P_ERROR = "error"
        const val P_DATA_SIZE = "dataSize"
        /**
         * P_DEVICE_INFO, P_DATE_TIME and P_DATE_TIME_IN_MILLIS, together with P_APP_VERSION, are
         * added on the background thread in logEventToFireStoreDb, so they appear in Firestore
         * records but not in analytics events.
         */
        const val P_DEVICE_INFO = "deviceInfo"
        const val P_DATE_TIME = "currentDateTime"
        const val P_DATE_TIME_IN_MILLIS = "currentDateTimeMilliSeconds"

        /**
         * Filled from the selected notebook; the length key holds the length of its note text, or
         * 0 when that text is null.
         */
        const val P_SELECTED_NOTE_TITLE = "selectedNoteTitle"
        const val P_SELECTED_NOTE_ID = "selectedNoteId"
        const val P_SELECTED_PARENT_NOTE_ID = "selectedNoteIdParent"
        const val P_SELECTED_NOTE_LENGTH = "selectedNoteLength"

        /**
         * Used for the edited notebook when the action is anything other than ACTION_MOVE,
         * including a length key computed like the selected one.
         */
        const val P_CHANGED_NOTE_TITLE = "changedNoteTitle"
        const val P_CHANGED_NOTE_ID = "changedNoteId"
        const val P_CHANGED_PARENT_NOTE_ID = "changedNoteIdParent"
        const val P_CHANGED_NOTE_LENGTH = "changedNoteLength"

        /**
         * Used for the edited notebook only when the action equals ACTION_MOVE; this group has no
         * length key.
         */
        const val P_MOVE_TO_NOTE_TITLE = "moveToNoteTitle"
        const val P_MOVE_TO_NOTE_ID = "moveToNoteId"
        const val P_MOVE_TO_PARENT_NOTE_ID = "moveToNoteIdParent"

        /**
         * ACTION_MOVE is the only value logNotebookEvent compares against: it decides whether the
         * edited notebook is written with the move-to keys or the changed keys.
         */
        const val ACTION_APP_FOREGROUND = "nb_app_enter_foreground"
        const val ACTION_APP_BACKGROUND = "nb_app_enter_background"
        const val ACTION_CREATE = "nb_create_api"
        const val ACTION_UPDATE = "nb_update_api"
        const val ACTION_MOVE = "nb_move_api"
        const val ACTION_FETCH_NOTES_LIST = "nb_fetch_notes_list_api"
        const val ACTION_SEARCH = "nb_search_api"
        const val ACTION_GET_NOTE_DETAILS = "nb_get_note_details_api"
        const val ACTION_FETCH_SUB_LINKS = "nb_fetch_sub_links_api"
        const val ACTION_SAVE_SUB_LINKS = "nb_save_sub_links_api"


        // common API Parameters
        const val P_APP_VERSION = "appVersion"
        const val WEBVIEW_LOADING_FINISH = "nb_load_on_webview"

    }

}
