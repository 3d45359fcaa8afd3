/*
 * Sends new messages and replies to a message center and loads the subjects available for a
 * department, all through a MessageCenterRepository that initializeApi must create before any
 * other call. Each request runs in viewModelScope, and its result flow is collected so that
 * foldResult routes it to a success lambda or an error handler. Successful sends post the returned
 * message on sendMessageSuccessEvent, subject lists go out on fetchSubjectsEvent, and every
 * failure is passed to setException. Subject lists are cached per department id, so repeat lookups
 * skip the network.
 */
package com.garritec.viewmodel

import androidx.lifecycle.viewModelScope

import com.garritec.bean.ComposeMessageRequest
import com.garritec.bean.CompositeMessageAttributes
import com.garritec.bean.Department
import com.garritec.bean.Messages
import com.garritec.bean.RelevancyContentTypes
import com.garritec.bean.ReplyMessageRequest
import com.garritec.bean.Student
import com.garritec.bean.SubjectAttribute
import com.garritec.bean.UserInfoKotlin
import com.garritec.extensions.foldResult
import com.garritec.repositories.MessageCenterRepository
import com.garritec.retrofit.RetrofitService

import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

class ComposeMessageViewModel : BaseViewModelKotlin() {

    /**
     * Accessing this lateinit field before initializeApi runs throws
     * UninitializedPropertyAccessException, so any send, or any subject lookup that misses the
     * cache, fails until the repository is set.
     */
    private lateinit var messageRepository: MessageCenterRepository

    var departments: List<Department>? = null
    var messageCenterId: String? = null
    var editorContent: MessageEditorContent = MessageEditorContent("")
    var isReply: Boolean = false
    var selectedDepartment: Department? = null
    var selectedSubject: SubjectAttribute? = null
    var selectedContentType: RelevancyContentTypes? = null
    var messageToReply: Messages? = null
    var isMessageDirty = false
    var userInfo: UserInfoKotlin? = null
    val fetchSubjectsEvent = SingleLiveEvent<MutableList<SubjectAttribute>>()
    val sendMessageSuccessEvent = SingleLiveEvent<Messages>()
    /**
     * Maps a department id to its subject list. Only non-null lists from a successful fetch are
     * stored, so a failed or subject-less response is fetched again on the next request.
     */
    private val departmentSubjectsMap = mutableMapOf<String, MutableList<SubjectAttribute>?>()

    fun initializeApi(retrofitService: RetrofitService) {
        messageRepository = MessageCenterRepository(retrofitService)
    }

    fun composeNewMessage(
        messageCenterId: String?,
        departmentId: String,
        qBankId: Int,
        createdBy: Int,
        senderName: String,
        title: String,
        messageContent: String,
        subjectAttribute: SubjectAttribute? = null,
        lectureTitle: String? = null,
        questionId: String? = null,
        relevancy: Int? = null
    ) {
        // A missing message center id ends the call quietly: no request is made and neither an
        // event nor an exception is posted.
        if (messageCenterId == null) {
            return
        }
        viewModelScope.launch {
            // New messages always carry isReply = false. If no department is selected when the
            // response arrives, the copied department gets an empty id.
            messageRepository.composeNewMessage(
                request = ComposeMessageRequest(
                    departmentId = departmentId,
                    qbankId = qBankId,
                    createdBy = createdBy,
                    senderName = senderName,
                    message = messageContent,
                    subject = title,
                    messageCenterId = messageCenterId,
                    isReply = false,
                    student = toStudentAttribute(
                        subjectAttribute,
                        lectureTitle,
                        questionId,
                        relevancy
                    )
                )
            ).foldResult(
                onSuccess = {
                    // Replace the returned department with a copy carrying the selected department's id
                    it.department = it.department?.copy(id = selectedDepartment?.id ?: "")
                    sendMessageSuccessEvent.postValue(it)
                },
                onFailure = ::composeNewMessageErrorHandler
            ).collect()
        }
    }


    /**
     * Replies always go out with isReply and isRead set to true and carry no department or
     * student attributes.
     */
    fun composeReplyMessage(
        messageCenterId: String?,
        createdBy: Int,
        senderName: String,
        title: String,
        messageContent: String,
        replyId: String,
        threadId: String
    ) {
        // Same early exit as for new messages: a null id sends nothing and reports nothing.
        if (messageCenterId == null) {
            return
        }
        viewModelScope.launch {
            messageRepository.composeReplyMessage(
                request = ReplyMessageRequest(
                    isReply = true,
                    createdBy = createdBy,
                    senderName = senderName,
                    message = messageContent,
                    subject = title,
                    isRead = true,
                    messageCenterId = messageCenterId,
                    replyId = replyId,
                    threadId = threadId
                )
            ).foldResult(
                onSuccess = { sendMessageSuccessEvent.postValue(it) },
                onFailure = ::composeReplyMessageErrorHandler,
            ).collect()
        }
    }

    fun getSubjectsByDepartmentId(departmentId: String) {
        // On a cache hit the stored list is posted directly and the return skips the launch below,
        // so no network call is made.
        departmentSubjectsMap[departmentId]?.let {
            fetchSubjectsEvent.postValue(it)
            return
        }
        viewModelScope.launch {
            messageRepository.getCompositeMessageAttributes(departmentId = departmentId)
                .foldResult(
                    onSuccess = { compositeMessageAttributes: CompositeMessageAttributes ->
                        compositeMessageAttributes.subjects?.let {
                            // The list is cached before it is posted, so the next call for this
                            // department hits the cache. When subjects is null, nothing is cached
                            // or posted, and observers receive no event at all.
                            departmentSubjectsMap[departmentId] = it
                            fetchSubjectsEvent.postValue(it)
                        }
                    },
                    onFailure = ::subjectsByDepartmentErrorHandler
                ).collect()
        }
    }

    /**
     * The student attributes of a new message: the chosen subject (if any), lecture, question and
     * relevancy.
     */
    private fun toStudentAttribute(
        subjectAttribute: SubjectAttribute?,
        lectureTitle: String?,
        questionId: String?,
        relevancy: Int?
    ): Student = Student(subjectAttribute?.let { listOf(it) }, lectureTitle, questionId, relevancy)

    /**
     * Each of the three error handlers forwards to setException, so all failures surface through
     * the same base-class path.
     */
    private fun composeNewMessageErrorHandler(throwable: Throwable) {
        setException(throwable)
    }

    private fun composeReplyMessageErrorHandler(throwable: Throwable) {
        setException(throwable)
    }

    private fun subjectsByDepartmentErrorHandler(throwable: Throwable) {
        setException(throwable)
    }
}
