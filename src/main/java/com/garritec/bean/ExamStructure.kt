package com.garritec.bean

/**
 * One testlet of a CPA simulated exam: its name, question count, question format (MCQ, TBS...),
 * order and time.
 */
data class ExamStructure(
    val testName: String? = null,
    val maxQuestions: Int = 0,
    val formatType: String? = null,
    val sequenceId: Int = 0,
    val timeInSeconds: Int = 0
)
