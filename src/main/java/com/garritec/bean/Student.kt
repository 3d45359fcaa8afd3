/*
 * An immutable record of attributes, lecture title, question id and relevancy, each defaulting to
 * null.
 */
package com.garritec.bean

data class Student(
    val attributes: List<SubjectAttribute>? = null,
    val lectureTitle: String? = null,
    val questionId: String? = null,
    val relevancy: Int? = null
)
