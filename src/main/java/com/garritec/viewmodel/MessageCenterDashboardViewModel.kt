/*
 * Loads departments and message threads for one message center through the repository, splits the
 * messages into received, sent and archived lists, and exposes the selected tab's list, filtered
 * by search, as currentMessageList. For bulk read or archive actions, selected messages are
 * gathered in bulkOperationMessages and currentBulkOperation picks the action. After a server call
 * succeeds, the local lists and flags are changed and an event fires. UndoTimeCoroutine counts
 * down the undo window and clears the selection when it ends. Single-message actions pass a
 * SingleMessageOperation instead and leave the bulk state alone. initializeService must run before
 * any call that reaches the repository.
 */
package com.garritec.viewmodel

import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.databinding.ObservableInt
import androidx.lifecycle.viewModelScope
import com.garritec.bean.Department
import com.garritec.bean.MessageThread
import com.garritec.bean.Messages
import com.garritec.bean.SingleMessageOperation
import com.garritec.extensions.foldResult
import com.garritec.repositories.MessageCenterRepository
import com.garritec.retrofit.RetrofitService
import com.garritec.ui.filter.ComparatorUtilKotlin.MessageDateCreatedDesc
import com.garritec.util.QbankEnumsKotlin.MessageOperationType
import com.garritec.util.QbankEnumsKotlin.MessageOperationType.ARCHIVE
import com.garritec.util.QbankEnumsKotlin.MessageOperationType.MESSAGE_SENT
import com.garritec.util.QbankEnumsKotlin.MessageOperationType.READ
import com.garritec.util.QbankEnumsKotlin.MessageOperationType.UNARCHIVE
import com.garritec.util.QbankEnumsKotlin.MessageOperationType.UNREAD
import com.garritec.util.QbankEnumsKotlin.MessageType.ARCHIVED
import com.garritec.util.QbankEnumsKotlin.MessageType.RECEIVED
import com.garritec.util.QbankEnumsKotlin.MessageType.SENT
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

class MessageCenterDashboardViewModel : BaseViewModelKotlin() {

    /*****************************OBSERVABLES****************************/
    val getMessageListEvent = SingleLiveEvent<Void>()
    val getDepartmentListEvent = SingleLiveEvent<Void>()
    /**
     * Set with value, not posted, and carries the isUndo flag of the bulk call that just
     * succeeded.
     */
    val markUnMarkMessagesAsReadEvent = SingleLiveEvent<Boolean>() // to handle UNDO on local data
    val archiveMessageThreadsEvent = SingleLiveEvent<Boolean>() // to handle UNDO on local data
    val onSingleMessageOperation = SingleLiveEvent<SingleMessageOperation>() //for single message actions
    val onMessageCountUpdate = SingleLiveEvent<Int>()
    /*****************************VARIABLES****************************/
    var messageCenterId: String = ""
    /**
     * Each getMessageThreads success appends to this list. It is emptied only when
     * cleanupViewModel replaces it.
     */
    private var messageThreads: MutableList<MessageThread> = mutableListOf()
    /**
     * segregateMessages places each message in at most one of these three lists. Each list is
     * sorted with MessageDateCreatedDesc.
     */
    private var receivedMessages: MutableList<Messages> = mutableListOf()
    private var sentMessages: MutableList<Messages> = mutableListOf()
    private var archivedMessages: MutableList<Messages> = mutableListOf()

    var departmentList: List<Department> = listOf()
    /**
     * Holds copies of the entries of one category list, not the list itself. updateMainList and
     * the two local archive helpers rebuild it.
     */
    var currentMessageList: MutableList<Messages> = mutableListOf()
    /**
     * The current selection, built by selectDeselectAllMessages and
     * addOrRemoveBulkOperationMessages. It is kept after a first bulk call so an undo can send the
     * reverse action for the same messages.
     */
    var bulkOperationMessages: MutableList<Messages> = mutableListOf()
    //Tabs
    var selectedTab = ObservableField(RECEIVED)
    val noMessagesForSelectedCategory = ObservableBoolean(false)
    //Search
    var searchQuery: String = ""
    var searchMode = false
    //Bulk Operations
    var bulkOperationMode: ObservableBoolean = ObservableBoolean(false)
    var isSelectAllItems = false
    /**
     * Starting value of the undo countdown; initUndoTimerThread and cleanupViewModel reset the
     * counter to it.
     */
    private val undoTimerSeconds = 10
    //Tracks whether the get message list API has completed
    var getMessagesAPICompleted = false
    /**
     * Null outside a bulk action. It supplies the server operation type and chooses the branch in
     * the local update helpers.
     */
    var currentBulkOperation: MessageOperationType? = null
    /**
     * Counts unread received and unread archived messages; unread sent messages are never counted.
     */
    var unreadMessageCount = 0
    var countDownTimerObservable = ObservableInt(undoTimerSeconds)
    var undoTimerThread: UndoTimeCoroutine? = null
    //Single Message Operations
    //Whether the snackbar of a single message operation should be kept when a new fragment is opened
    var shouldPreserveSingleOperationSnackbar = false

    //Please make sure to call this method before using,
    //this will prevent accidental crashes, if service is not initialized
    fun initializeService(retrofitService: RetrofitService){
        // Calling this again replaces the repository for all later calls.
        messageCenterRepository = MessageCenterRepository(retrofitService)
    }

    /**
     * Reading this before initializeService throws UninitializedPropertyAccessException.
     */
    private lateinit var messageCenterRepository: MessageCenterRepository

    /**
     * Run this before getMessageThreads. updateWithThreadProperties looks departments up in
     * departmentList, and an empty list leaves department null and isAnnouncement false.
     */
    fun getDepartments(qBankId: Int){
        viewModelScope.launchWithJobScope {
            messageCenterRepository.getDepartments(qBankId)
                    .withLoading()
                    .foldResult( {
                                    departments -> departmentList = departments
                                    getDepartmentListEvent.postCall()
                                 },
                                 ::setError,
                                 { e -> setException(e) }
                    )
                    .collect()
        }
    }

    fun getMessageThreads(userId: Int?){
        viewModelScope.launchWithJobScope {
            // The final collect() drives the flow, so without it no request or callback runs.
            messageCenterRepository.getMessages(messageCenterId)
                    .withLoading()
                    .foldResult( {
                                    // userId decides sent versus received. If it is null, messages
                                    // whose sentBy is also null compare equal and go to sent.
                                    messageThreads ->
                                    messageThreads.run {
                                        this@MessageCenterDashboardViewModel.messageThreads.addAll(this)
                                        segregateMessages(this, userId)
                                    }
                                    // Set only after segregation, so anything checking this flag
                                    // finds the category lists filled.
                                    getMessagesAPICompleted = true
                                    getMessageListEvent.postCall()
                                 },
                                 ::setError,
                                 { e -> setException(e) }
                    )
                    .collect()
        }
    }

    /**
     * Handles one message when singleMessageOperation is given, otherwise the whole selection. If
     * both the single operation and currentBulkOperation are absent, the type passed to the server
     * is null.
     */
    fun markUnMarkMessagesAsRead(
        isUndo: Boolean = false,
        singleMessageOperation: SingleMessageOperation? = null, //Send data only for single message operations
        onMarkAsReadSuccess: (message: Messages) -> Unit = {}
    ){
        //If singleMessageOperation is present that means this operation is for a single message so use that message only,
        //Otherwise this operation is a bulk operation so use the bulk operation messages
        val targetMessages = singleMessageOperation?.message?.let { listOf(it) } ?: bulkOperationMessages
        //If singleMessageOperation is present that means this is a single operation so take that operation type,
        //otherwise this is a bulk operation so take the operation type from currentBulkOperation
        val messageOperationType = singleMessageOperation?.operationType ?: currentBulkOperation
        val markAsReadType = messageOperationType?.type
        viewModelScope.launch {
            messageCenterRepository.markUnMarkMessagesAsRead(messageCenterId, targetMessages, markAsReadType)
                .withLoading()
                .foldResult({
                                // The single path only marks the message read locally and then
                                // hands it to the caller's callback.
                                if(singleMessageOperation != null){
                                    onMarkSingleMessageAsReadSuccess(
                                        singleMessageOperation.message,
                                        onMarkAsReadSuccess
                                    )
                                }
                                else{
                                    // The flags are updated before the event so observers read the
                                    // new state.
                                    markUnMarkAsReadLocal(isUndo)
                                    markUnMarkMessagesAsReadEvent.value = isUndo
                                }
                            },
                            ::setError
                    )
                .collect()
        }
    }

    fun archiveMessageThreads(
        isUndo: Boolean = false,
        singleMessageOperation: SingleMessageOperation? = null //Send data only for single message operations
    ){
        //If singleMessageOperation is present that means this operation is for a single message so use that message only,
        //Otherwise this operation is a bulk operation so use the bulk operation messages
        val targetMessages = singleMessageOperation?.message?.let { listOf(it) } ?: bulkOperationMessages
        //If singleMessageOperation is present that means this is a single operation so take that operation type,
        //otherwise this is a bulk operation so take the operation type from currentBulkOperation
        val archiveType = singleMessageOperation?.operationType ?: currentBulkOperation
        val actualArchiveType = archiveType?.type
        viewModelScope.launch {
            messageCenterRepository.archiveMessageThreads(messageCenterId, targetMessages, actualArchiveType)
                    .withLoading()
                    .foldResult( {
                                    if(singleMessageOperation != null){
                                        onArchiveOrUnarchiveSingleMessageSuccess(singleMessageOperation)
                                    }
                                    else{
                                        // The archived tab rebuilds the visible list from
                                        // archivedMessages. Every other tab, including SENT,
                                        // rebuilds it from receivedMessages.
                                        if(selectedTab.get() == ARCHIVED){ archiveOperationFromArchiveTab() }
                                        else{ archiveUnarchiveLocal() }
                                        archiveMessageThreadsEvent.value = isUndo
                                    }
                                 },
                                 ::setError
                    )
                    .collect()
        }
    }

    /**
     * Flips isArchived first, because updateMessageListAfterArchiveOperations picks the target
     * list from that flag.
     */
    private fun onArchiveOrUnarchiveSingleMessageSuccess(singleMessageOperation: SingleMessageOperation) {
        singleMessageOperation.message.run {
            isArchived = !isArchived
        }
        updateMessageListAfterArchiveOperations(singleMessageOperation.message)
        getMessageListEvent.postCall()
    }

    private fun onMarkSingleMessageAsReadSuccess(
        targetMessage: Messages,
        onMarkAsReadSuccess: (message: Messages) -> Unit
    ) {
        if(!targetMessage.isRead){
            targetMessage.isRead = true
            // The decrement is clamped so the count cannot go negative: 0 becomes -1, which is
            // raised back to 0.
            updateUnreadMessageCountLocal(unreadMessageCount.minus(1).coerceAtLeast(0))
        }
        onMarkAsReadSuccess(targetMessage)
    }

    /**
     * Appends to the existing lists without clearing them. Example: one archived unread message,
     * one sent by userId and one received unread message give one entry per list and an unread
     * count of 2.
     */
    private fun segregateMessages(messageThreads: List<MessageThread>, userId: Int?){
        var unReadMessageCount = 0
        messageThreads.forEach { thread ->
            thread.messages?.forEach { message ->
                with(message){
                    updateWithThreadProperties(thread)
                    if (isArchived){
                        if(!isRead){
                            unReadMessageCount++
                        }
                        this@MessageCenterDashboardViewModel.archivedMessages.add(this)
                    }
                    //Message category = Sent -> sender = Logged in user
                    //Message category = Received -> sender != Logged in user
                    else if(sentBy == userId){ sentMessages.add(this) }
                    else {
                        if(!isRead){
                            unReadMessageCount++
                        }
                        receivedMessages.add(this)
                    }
                }
            }
        }
        // Overwrites the count rather than adding to it.
        unreadMessageCount = unReadMessageCount
        //Update message sorting
        receivedMessages = receivedMessages.sortedWith(MessageDateCreatedDesc()).toMutableList()
        sentMessages = sentMessages.sortedWith(MessageDateCreatedDesc()).toMutableList()
        archivedMessages = archivedMessages.sortedWith(MessageDateCreatedDesc()).toMutableList()
    }

    /**
     * Returns null when no department has a matching id or when departmentList is empty.
     */
    private fun getDepartment(departmentId: String?) = departmentList.find { it.id == departmentId }
    private fun Messages.updateWithThreadProperties(thread: MessageThread){
        with(this){
            department = getDepartment(thread.departmentId)
            questionId = thread.student?.questionId?.toInt()
            lectureTitle = thread.student?.lectureTitle
            // Only the first attribute's name is used, or null when there are no attributes.
            chapterSubject = thread.student?.attributes?.firstOrNull()?.attributeName
            isAnnouncement = department?.isAnnouncement ?: false
        }
    }

    /**
     * The search is a case-insensitive substring match on subject. A message with a null subject
     * never matches. For example, the query "exam" matches "Exam results".
     */
    fun updateMainList(){
        if(searchMode){
            val messageList = getMessagesBySelectedTab()
            val filteredList: MutableList<Messages> = messageList.filter{ message -> message.subject?.contains(searchQuery, true) == true}.toMutableList()
            currentMessageList.clear()
            currentMessageList.addAll(filteredList)
        }
        else{
            currentMessageList.clear()
            currentMessageList.addAll(getMessagesBySelectedTab())
        }
    }

    /**
     * The else branch covers RECEIVED and also a null tab.
     */
    private fun getMessagesBySelectedTab() = when(selectedTab.get()) {
        SENT -> sentMessages
        ARCHIVED -> archivedMessages
        else ->  receivedMessages
    }


    /**
     * The caller sets isSelectAllItems first. The selection is then rebuilt from the visible list,
     * or left empty when deselecting.
     */
    fun selectDeselectAllMessages(){
        bulkOperationMessages.clear()
        if(isSelectAllItems){
            bulkOperationMessages.addAll(currentMessageList)
        }
        currentMessageList.forEach { message -> message.isMessageSelected = isSelectAllItems }
    }

    /**
     * Expects the caller to have already toggled isMessageSelected. Selecting every visible item,
     * for example 5 of 5, sets isSelectAllItems to true.
     */
    fun addOrRemoveBulkOperationMessages(message: Messages){
        if(message.isMessageSelected){ bulkOperationMessages.add(message) }
        else { bulkOperationMessages.remove(message) }
        bulkOperationMode.set(bulkOperationMessages.isNotEmpty())
        isSelectAllItems = bulkOperationMessages.size == currentMessageList.size
    }

    /**
     * READ lowers the count only for messages that were unread. Any other operation adds one for
     * every selected message, whatever its current state.
     */
    private fun markUnMarkAsReadLocal(isUndo: Boolean){
        bulkOperationMessages.forEach { message ->
            if(currentBulkOperation == READ){
                if(!message.isRead){
                    unreadMessageCount--
                }
            }
            else{ unreadMessageCount++ }
            message.isRead = currentBulkOperation == READ
            message.isMessageSelected = false
        }
        // Only an undo clears the selection. The first call keeps it so the reverse action can
        // target the same messages.
        if(isUndo) clearBulkOperationData()
    }

    /**
     * Used from the received and sent tabs. The selection is cleared after UNARCHIVE, which is the
     * undo of an archive, and kept after ARCHIVE for a possible undo.
     */
    private fun archiveUnarchiveLocal(){
        bulkOperationMessages.forEach { message ->
            if(currentBulkOperation == ARCHIVE){
                receivedMessages.remove(message)
                archivedMessages.add(message)
            }
            else{
                receivedMessages.add(message)
                archivedMessages.remove(message)
            }
            message.isArchived = currentBulkOperation == ARCHIVE
            message.isMessageSelected = false
        }
        receivedMessages.sortWith(MessageDateCreatedDesc())
        currentMessageList.clear()
        currentMessageList.addAll(receivedMessages)
        currentMessageList.sortWith(MessageDateCreatedDesc())
        archivedMessages.sortWith(MessageDateCreatedDesc())
        if(currentBulkOperation == UNARCHIVE) clearBulkOperationData()
    }

    /**
     * Mirror of archiveUnarchiveLocal for the archived tab. Here ARCHIVE is the undo step, so it
     * is the case that clears the selection.
     */
    private fun archiveOperationFromArchiveTab(){
        bulkOperationMessages.forEach { message ->
            if(currentBulkOperation == UNARCHIVE){
                archivedMessages.remove(message)
                receivedMessages.add(message)
            }
            else{
                archivedMessages.add(message)
                receivedMessages.remove(message)
            }
            message.isArchived = currentBulkOperation == ARCHIVE
            message.isMessageSelected = false
        }
        archivedMessages.sortWith(MessageDateCreatedDesc())
        currentMessageList.clear()
        currentMessageList.addAll(archivedMessages)
        currentMessageList.sortWith(MessageDateCreatedDesc())
        receivedMessages.sortWith(MessageDateCreatedDesc())
        if(currentBulkOperation == ARCHIVE) clearBulkOperationData()
    }

    /**
     * Does not start the countdown; startCoroutine must be called. The old timer is stopped while
     * the counter still holds its old value, so it clears the bulk data if that countdown had
     * already reached 0.
     */
    fun initUndoTimerThread(){
        undoTimerThread?.stopCoroutine()
        undoTimerThread = UndoTimeCoroutine(undoTimerSeconds)
        countDownTimerObservable.set(undoTimerSeconds)
    }

    /**
     * Setting the counter to 0 ends a running countdown loop at its next check, even though the
     * timer reference is only dropped.
     */
    fun clearBulkOperationData(){
        if(bulkOperationMessages.isNotEmpty())
            bulkOperationMessages.clear()
        isSelectAllItems = false
        currentBulkOperation = null
        undoTimerThread = null
        countDownTimerObservable.set(0)
        bulkOperationMode.set(false)
    }

    /**
     * Returns READ if any selected message is unread, otherwise UNREAD; an empty selection gives
     * UNREAD.
     */
    fun getMarkOperation(): MessageOperationType {
        bulkOperationMessages.forEach {
            if(!it.isRead) return READ
        }
        return UNREAD
    }

    /**
     * Inner class so it can share countDownTimerObservable and clearBulkOperationData with the
     * view model.
     */
    inner class UndoTimeCoroutine(val undoTimerSeconds: Int){
        val runCoroutine = AtomicBoolean(false)
        private var job: Job? = null

        fun startCoroutine(){
            // Leaves the flag true whether or not it was already set.
            runCoroutine.compareAndSet(false, true)
            // Runs in its own scope on Dispatchers.Default rather than viewModelScope, so only
            // stopCoroutine or a zero counter ends it. The observable is updated from a background
            // thread.
            job = CoroutineScope(Dispatchers.Default).launch {
                //Count down once per second while the undo window is open
                while(runCoroutine.get() && countDownTimerObservable.get() > 0){
                    delay(1000)
                    countDownTimerObservable.set((countDownTimerObservable.get() - 1).coerceAtLeast(0))
                }
            }
        }

        fun stopCoroutine(){
            runCoroutine.set(false)
            job?.cancel()
            job = null
            //Clear the bulk operation data once the countdown has finished
            if(countDownTimerObservable.get() <= 0){
                // Clears only when the countdown has finished; an early stop keeps the selection.
                clearBulkOperationData()
            }
        }
    }

    fun onMessageSentFromMessageDetails(message: Messages){
        // Inserted at index 0 without re-sorting the list.
        sentMessages.add(0, message)
        onSingleMessageOperation.setValue(message.toSingleMessageOperation(MESSAGE_SENT))
    }


    fun onMessageArchivedOrUnArchivedFromMessageDetails(message: Messages){
        updateMessageListAfterArchiveOperations(message)
        onSingleMessageOperation.setValue(message.toSingleMessageOperation(if (message.isArchived) ARCHIVE else UNARCHIVE))
    }

    /**
     * Removal matches by id rather than object equality, so the stored entry is removed even when
     * a different object with the same id is passed. The passed object is then added to the other
     * list.
     */
    private fun updateMessageListAfterArchiveOperations(message: Messages) {
        if(message.isArchived){
            archivedMessages.add(message)
            receivedMessages.removeById(message.id)
        }
        else{
            archivedMessages.removeById(message.id)
            receivedMessages.add(message)
        }
        //Update message sorting
        receivedMessages.sortWith(MessageDateCreatedDesc())
        archivedMessages.sortWith(MessageDateCreatedDesc())
    }

    private fun MutableList<Messages>.removeById(messageId: String?) {
        // Removes every entry with that id. A null id removes all entries whose id is null.
        removeIf { it.id == messageId }
    }

    fun onMessageMarkedAsUnreadFromMessageDetails(message: Messages){
        // Adds one without checking whether the message was already unread.
        updateUnreadMessageCountLocal(unreadMessageCount.plus(1))
        onSingleMessageOperation.setValue(message.toSingleMessageOperation(UNREAD))
    }

    private fun updateUnreadMessageCountLocal(newCount: Int){
        unreadMessageCount = newCount
        // The event is posted without a value, so observers read unreadMessageCount.
        onMessageCountUpdate.postCall()
    }

    //Resets the view model state
    fun cleanupViewModel(){
        clearServiceJobs()
        messageCenterId = ""
        unreadMessageCount = 0
        messageThreads = mutableListOf()
        receivedMessages = mutableListOf()
        sentMessages = mutableListOf()
        archivedMessages = mutableListOf()
        departmentList = listOf()
        currentMessageList = mutableListOf()
        bulkOperationMessages = mutableListOf()
        // A new ObservableField is created, so bindings attached to the previous instance do not
        // see this reset.
        selectedTab = ObservableField(RECEIVED)
        noMessagesForSelectedCategory.set(false)
        searchQuery = ""
        searchMode = false
        bulkOperationMode.set(false)
        getMessagesAPICompleted = false
        isSelectAllItems = false
        // Stopped before the counter is reset, so it clears the bulk data only if the counter is
        // already 0.
        undoTimerThread?.stopCoroutine()
        undoTimerThread = null
        countDownTimerObservable.set(undoTimerSeconds)
        currentBulkOperation = null
        shouldPreserveSingleOperationSnackbar = false
    }

    /**
     * Lets foldResult take the error path as a method reference; it hands the throwable to
     * setException.
     */
    private fun setError(throwable: Throwable) {
        setException(throwable)
    }
}
