package com.garritec.util

/**
 * Shared constant values: the names of the create-test info popups, and result code TWO (the
 * notebook asks for the selection to become a flashcard).
 */
object Constants {
    const val QUESTION_COUNT_INFO = "questionCountInfo"
    const val PRACTICE_TYPE_INFO = "practiceTypeInfo"
    const val QUESTION_CATEGORY_INFO = "QUESTION_CATEGORY_INFO"
    const val TWO = 2
}
