package com.garritec.content

import com.garritec.SignedIn
import com.garritec.bean.Messages
import com.garritec.bean.SingleMessageOperation
import com.garritec.util.QbankEnumsKotlin.MessageOperationType
import com.garritec.util.QbankEnumsKotlin.MessageType
import com.garritec.viewmodel.ComposeMessageViewModel
import com.garritec.viewmodel.MessageCenterDashboardViewModel
import com.garritec.viewmodel.SubscriptionViewModelKotlin
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import stubstart.BackendRunner

/** Job 36: the message center — a message written to a department, the received one read. */
@RunWith(BackendRunner::class)
class MessageCenterTest {

    private fun dashboard(): MessageCenterDashboardViewModel {
        val app = SignedIn.app
        return MessageCenterDashboardViewModel().apply {
            initializeService(app.retrofitApiService)
            messageCenterId = app.subscription.messageCenterId!!
            getDepartments(app.subscription.qBankId)
            awaitUntil("the departments") { departmentList.isNotEmpty() }
            getMessageThreads(app.userInfo.userId)
            awaitUntil("the messages") { getMessagesAPICompleted }
        }
    }

    private fun MessageCenterDashboardViewModel.tab(type: MessageType): List<Messages> {
        selectedTab.set(type)
        updateMainList()
        return currentMessageList.toList()
    }

    @Test
    fun messageSentToADepartmentIsListedAndTheReceivedOneIsRead() {
        val sub = SignedIn.course(13)
        val app = SignedIn.app
        SubscriptionViewModelKotlin().apply {
            initializeRetrofitService(app.retrofitApiService)
            getCenterInfo(app.userInfo.userId, sub)
        }
        awaitUntil("the message center") { !sub.messageCenterId.isNullOrEmpty() }

        val before = dashboard()
        assertEquals(1, before.unreadMessageCount)
        val department = before.departmentList.first { it.name == "Support" }
        var sent: Messages? = null
        ComposeMessageViewModel().apply {
            initializeApi(app.retrofitApiService)
            selectedDepartment = department
            sendMessageSuccessEvent.observeForever { sent = it }
            composeNewMessage(sub.messageCenterId, department.id, sub.qBankId, app.userInfo.userId, "Jordan Lee",
                "Video does not load", "<p>The lecture video stops at 2:10.</p>")
        }
        awaitUntil("the sent message") { sent != null }
        val welcome = before.tab(MessageType.RECEIVED).single()
        before.markUnMarkMessagesAsRead(singleMessageOperation = SingleMessageOperation(welcome, MessageOperationType.READ))
        awaitUntil("the message read") { welcome.isRead }

        val after = dashboard()
        assertEquals(listOf("Video does not load"), after.tab(MessageType.SENT).map { it.subject })
        assertEquals("Support", after.tab(MessageType.SENT).single().department?.name)
        assertEquals(0, after.unreadMessageCount)
    }

    @Test
    fun archivedThreadMovesToTheArchivedTab() {
        val sub = SignedIn.course(13)
        SubscriptionViewModelKotlin().apply {
            initializeRetrofitService(SignedIn.app.retrofitApiService)
            getCenterInfo(SignedIn.app.userInfo.userId, sub)
        }
        awaitUntil("the message center") { !sub.messageCenterId.isNullOrEmpty() }
        val before = dashboard()
        val welcome = before.tab(MessageType.RECEIVED).single()
        before.archiveMessageThreads(singleMessageOperation = SingleMessageOperation(welcome, MessageOperationType.ARCHIVE))
        awaitUntil("the thread archived") { welcome.isArchived }

        val after = dashboard()
        assertEquals(emptyList<String>(), after.tab(MessageType.RECEIVED).map { it.subject })
        assertEquals(listOf("Welcome"), after.tab(MessageType.ARCHIVED).map { it.subject })
    }
}
