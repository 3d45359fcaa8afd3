/*
 * Reduces an optional list of question source ids to one id.
 */
@file:JvmName("StudyPlannerAddTaskViewModelKt")

package com.garritec.viewmodel

import com.garritec.util.QbankEnumsKotlin

fun List<Int>?.getSelectedQuestionSource(defaultValue: Int = QbankEnumsKotlin.QuestionSource.ALL.questionSourceId): Int {
    return if (isNullOrEmpty()) {
        defaultValue
    } else if (this.size > 1) {
        // Several ids, such as [2, 5], collapse to ALL rather than one pick.
        QbankEnumsKotlin.QuestionSource.ALL.questionSourceId
    } else {
        this[0]
    }
}
