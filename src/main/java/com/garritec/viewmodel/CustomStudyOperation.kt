package com.garritec.viewmodel

/**
 * What a flashcard quiz asks of its custom study deck: create it, rebuild it or empty it.
 */
enum class CustomStudyOperation {
    CREATE_CUSTOM_STUDY,
    REBUILD,
    EMPTY
}
