/*
 * Immutable value holding the sender, student, subject and body used to compose or reply to a
 * message.
 */
package com.garritec.bean

data class ComposeMessageRequest(
    val createdBy: Int,
    val departmentId: String,
    val isReply: Boolean,
    val message: String,
    val messageCenterId: String,
    val qbankId: Int,
    val senderName: String,
    val student: Student,
    val subject: String
)
