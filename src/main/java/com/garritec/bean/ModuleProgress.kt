/*
 * Groups eleven nullable integer counts; each defaults to zero when omitted but can still be set
 * to null explicitly.
 */
package com.garritec.bean

data class ModuleProgress (
    val lectures: Int? = 0,
    val outlines: Int? = 0,
    val practiceExams: Int? = 0,
    val essayExams: Int? = 0,
    val flashcards: Int? = 0,
    val gradedEssays: Int? = 0,
    val essayPQs: Int? = 0,
    val mbePQs: Int? = 0,
    val summativeAssessments: Int? = 0,
    val qBank: Int? = 0,
    val practiceSessions: Int? = 0
)
