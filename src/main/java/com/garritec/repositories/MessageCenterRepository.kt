package com.garritec.repositories

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.garritec.bean.CompositeMessageAttributes
import com.garritec.bean.ComposeMessageRequest
import com.garritec.bean.Department
import com.garritec.bean.MessageThread
import com.garritec.bean.Messages
import com.garritec.bean.ReplyMessageRequest
import com.garritec.retrofit.RetrofitService
import com.garritec.util.QbankConstantsKotlin.BASE_URL
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

/**
 * The message center: departments, the user's message threads, composing and replying, and
 * marking messages read or archived. Each call is a cold flow of Result run on the dispatcher
 * (IO by default).
 */
class MessageCenterRepository(
    private val retrofitService: RetrofitService,
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO
) {

    fun getDepartments(qBankId: Int): Flow<Result<List<Department>>> = flow {
        emit(retrofitService.getDepartments(BASE_URL, qBankId))
    }.flowOn(dispatcher)

    fun getMessages(messageCenterId: String): Flow<Result<List<MessageThread>>> = flow {
        emit(retrofitService.getMessages(BASE_URL, messageCenterId))
    }.flowOn(dispatcher)

    /**
     * The subjects, systems and topics a message to the department can be about. A department id
     * that is not a number gives a failed Result.
     */
    fun getCompositeMessageAttributes(departmentId: String): Flow<Result<CompositeMessageAttributes>> = flow {
        val id = departmentId.toIntOrNull()
        emit(
            if (id == null) Result.failure(IllegalArgumentException("Invalid department id: $departmentId"))
            else retrofitService.getCompositeMessageAttributes(BASE_URL, id)
        )
    }.flowOn(dispatcher)

    fun composeNewMessage(request: ComposeMessageRequest): Flow<Result<Messages>> = flow {
        emit(retrofitService.composeMessage(BASE_URL, request))
    }.flowOn(dispatcher)

    fun composeReplyMessage(request: ReplyMessageRequest): Flow<Result<Messages>> = flow {
        emit(retrofitService.replyMessage(BASE_URL, request))
    }.flowOn(dispatcher)

    /**
     * markAsReadType is the MessageOperationType type (mark read or mark unread).
     */
    fun markUnMarkMessagesAsRead(
        messageCenterId: String,
        messages: List<Messages>,
        markAsReadType: Int?
    ): Flow<Result<Unit>> = flow {
        emit(retrofitService.markUnMarkMessagesAsRead(BASE_URL, messagesRequest(messageCenterId, messages).apply {
            addProperty("markAsReadType", markAsReadType)
        }))
    }.flowOn(dispatcher)

    /**
     * archiveType is the MessageOperationType type (archive or unarchive); the threads of the
     * given messages are archived.
     */
    fun archiveMessageThreads(
        messageCenterId: String,
        messages: List<Messages>,
        archiveType: Int?
    ): Flow<Result<Unit>> = flow {
        emit(retrofitService.archiveMessageThreads(BASE_URL, messagesRequest(messageCenterId, messages).apply {
            addProperty("archiveType", archiveType)
        }))
    }.flowOn(dispatcher)

    private fun messagesRequest(messageCenterId: String, messages: List<Messages>) = JsonObject().apply {
        addProperty("messageCenterId", messageCenterId)
        add("messageIds", JsonArray().apply { messages.forEach { add(it.id) } })
    }
}
