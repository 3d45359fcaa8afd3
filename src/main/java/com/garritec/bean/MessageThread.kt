package com.garritec.bean

/**
 * A message center conversation: its messages, the department it was sent to and the student
 * context (question, lecture, subject) it was started from.
 */
data class MessageThread(
    val departmentId: String? = null,
    val student: Student? = null,
    val messages: List<Messages>? = null
)
