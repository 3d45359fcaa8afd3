/*
 * Backs a flashcard viewer and study screen. It holds the observable card list, runs repository
 * calls for mark, delete, suspend, bury, reschedule, view and study saves in viewModelScope, and
 * reports each outcome through single-shot events that the screen observes. A study answer moves
 * in a fixed order: calculateStudyFlashcardInterval fills per-button intervals from the current
 * deck's settings, then computeStudyCounts works out count deltas and the new status for the
 * pressed button and saves them, then updateStudyFlashcardDetails applies those deltas and picks
 * the next card through studyFlashcardMap. setApiService must run before any repository call, and
 * local database updates happen only in test mode.
 */
package com.garritec.viewmodel

import androidx.databinding.ObservableArrayList
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.databinding.ObservableList
import androidx.lifecycle.viewModelScope
import com.google.android.material.snackbar.Snackbar
import com.google.gson.JsonObject
import com.garritec.bean.Deck
import com.garritec.bean.DeckWithFlashCards
import com.garritec.bean.Flashcard
import com.garritec.bean.FlashcardStudyCountsKotlin
import com.garritec.bean.FlashcardStudyIntervalKotlin
import com.garritec.config.QbankApplication
import com.garritec.extensions.foldResult
import com.garritec.extensions.orZero
import com.garritec.repositories.FlashcardsRepositoryKotlin
import com.garritec.repositories.QuestionFlashcardCountRepositoryKotlin
import com.garritec.util.QbankEnumsKotlin
import com.garritec.util.QbankEnumsKotlin.FlashcardStudyStatusIdEnums.LEARNING
import com.garritec.util.QbankEnumsKotlin.FlashcardStudyStatusIdEnums.NEW
import com.garritec.util.QbankEnumsKotlin.FlashcardStudyStatusIdEnums.RELEARNING
import com.garritec.util.QbankEnumsKotlin.FlashcardStudyStatusIdEnums.REVIEW
import com.garritec.util.TimeTracker
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.launch
import kotlin.math.ceil

class ViewFlashCardViewModel : BaseViewModelKotlin() {

    /**
     * Compared with the deck id of the tracked card in getUpdateStudyTaskRequest; the task payload
     * is filled only when the two are equal.
     */
    var userTaskDeckId = 0

    /**
     * Assigned only in setApiService; any mark, delete, suspend, bury, reschedule, save or view
     * call made earlier throws UninitializedPropertyAccessException.
     */
    internal lateinit var flashCardsRepository: FlashcardsRepositoryKotlin

    /**
     * The position arguments of the card actions index into this list, so they must be valid
     * indexes. deleteFlashCard can remove entries, which shifts the positions of later cards.
     */
    var flashCardList: ObservableList<Flashcard> = ObservableArrayList()

    var deckTypeId = 0

    var qbankId = 0

    /**
     * Must be above 0 for getUpdateStudyTaskRequest to build a non-empty task payload.
     */
    var subscriptionTaskUniqueId = 0

    /**
     * Sent with each study save and reused as timeSpentInSeconds in the task payload; resetTime
     * sets it back to 0.
     */
    var timeSpent = 0L

    /**
     * Gates updateDb, and in deleteFlashCard it chooses between a local database update and the
     * FLASHCARD_DELETED event.
     */
    var isTestMode = false

    val editFlashcardEvent: SingleLiveEvent<Void> = SingleLiveEvent()

    val intendToDeleteFlashcardEvent: SingleLiveEvent<Void> = SingleLiveEvent()

    val deletedFlashCardEvent: SingleLiveEvent<Void> = SingleLiveEvent()

    /**
     * Carries the card that was buried or suspended; the event field is set just before the value
     * is posted, so observers can tell which of the two actions happened.
     */
    val buryOrSuspendFlashCardEvent: SingleLiveEvent<Flashcard> = SingleLiveEvent()

    val rescheduleFlashCardEvent: SingleLiveEvent<Void> = SingleLiveEvent()

    val saveStudyFlashCardSuccessfullEvent: SingleLiveEvent<Void> = SingleLiveEvent()

    /**
     * Carries the index in flashCardList of the card chosen from studyFlashcardMap.
     */
    val getNextFlashcardInStudyMapEvent = SingleLiveEvent<Int>()

    /**
     * Posted when studyFlashcardMap yields no card, so the screen continues in list order.
     */
    val getNextFlashcardInOriginalListEvent = SingleLiveEvent<Void>()

    val unSuspendEvent = SingleLiveEvent<Void>()

    val deckSettingsEvent = SingleLiveEvent<Void>()

    val updateFlashcardInBrowseEvent = SingleLiveEvent<Void>()

    val startFeedbackPopupFromSelectedFlashcardEvent = SingleLiveEvent<Flashcard>()

    /**
     * Read by getFlashcardPosition: while it is before the last index, only a zero-time map entry
     * can be picked. resetValues sets it to 0.
     */
    var flashcardPos = 0

    /**
     * Chooses which card the task payload is built from, and whether updateFlashcardInBrowse
     * changes anything.
     */
    var isStudyMode = false

    var isFromLecture = false

    var isFlashcardQuizLaunchAsPopup = false

    var isTablet = false

    var isFlashcardQuizFromLectures = false

    var isFlashcardQuizFromLeftNav = false

    /**
     * Per-button intervals rebuilt by calculateStudyFlashcardInterval. computeStudyCounts
     * multiplies the again and good values by 60 * 1000 to get studyTime, so they are treated as
     * minutes.
     */
    var flashcardStudyInterval: FlashcardStudyIntervalKotlin? = null

    var colorMode = QbankEnumsKotlin.FlashcardColorMode.WHITE.colorModeId

    /**
     * Set to SUSPEND_FLASHCARD or BURY_FLASHCARD just before buryOrSuspendFlashCardEvent fires.
     */
    var event: QbankEnumsKotlin.FlashcardEvent? = null


    /**
     * Cleared whenever the next study card is chosen and in resetValues, so a new card starts with
     * its answer hidden.
     */
    val isShowStudyFcAnswer = ObservableBoolean()

    /**
     * The browse data passed to initialize. updateFlashcardInBrowse copies suspend and mark
     * changes into the matching cards in it.
     */
    private var deckWithFlashCardsList: List<DeckWithFlashCards>? = null

    /**
     * The result of the last computeStudyCounts call: deltas for the deck's new, learning and
     * review counts, plus the card's next status, step and studyTime. The object is reused and
     * cleared on each call. saveStudyFlashCard sends it, and updateStudyFlashcardDetails applies
     * it.
     */
    private var flashcardStudyCounts: FlashcardStudyCountsKotlin? = null

    private var currentFlashcardInStudy: Flashcard? = null

    /**
     * Its counts are changed by updateStudyFlashcardDetails and updateDueCountsBuryOrSuspend. Its
     * settings are the source of the study intervals.
     */
    var currentDeckInStudy: Deck? = null

    private var contentId = 0

    private lateinit var questionFlashCardCountRepository: QuestionFlashcardCountRepositoryKotlin

    private var topicId = 0

    /**
     * Maps a flashcard id to the study time in milliseconds for cards that must come back. An
     * entry is removed when getFlashcardPosition picks it.
     */
    val studyFlashcardMap = mutableMapOf<Int, Long>()

    var timer = ObservableField<String>()

    var answerTime: Long = 0

    val isTimerStopped = ObservableBoolean()

    var snackBar: Snackbar? = null

    var flashcardReviewTimeTracker = TimeTracker()

    /**
     * The card whose review time is being tracked. Outside study mode it is also the card the task
     * payload is built from.
     */
    var flashcardForReviewTimeTracking: Flashcard? = null

    /**
     * Blocks a second study save while one is running. saveStudyFlashCard sets it, and the save
     * flow's onCompletion clears it.
     */
    internal val isSaveStudyCardInProgress = AtomicBoolean(false)

    /**
     * Action tags passed to updateDb and updateFlashcardInBrowse. updateFlashcardInBrowse checks
     * only for SUSPEND and treats any other tag as a mark change.
     */
    companion object {
        private const val SUSPEND = "Suspend"
        private const val UNSUSPEND = "Unsuspend"
        private const val DELETE = "Delete"
        private const val MARK = "Mark"
        private const val RESCHEDULE = "Reschedule"
    }

    /**
     * Creates both repositories from the application. It must be called before any method that
     * reaches a repository.
     */
    fun setApiService(qBankApplication: QbankApplication) {
        flashCardsRepository = FlashcardsRepositoryKotlin(qBankApplication)
        questionFlashCardCountRepository = QuestionFlashcardCountRepositoryKotlin(qBankApplication)
    }

    /**
     * Only stores the screen context. contentId and topicId are later used to pick which question
     * count to lower.
     */
    fun initialize(
        isTestMode: Boolean,
        contentId: Int,
        topicId: Int,
        deckWithFlashCardsList: List<DeckWithFlashCards>?
    ) {
        this.isTestMode = isTestMode
        this.contentId = contentId
        this.topicId = topicId
        this.deckWithFlashCardsList = deckWithFlashCardsList
    }

    /**
     * Turns an event into the matching single-shot event. A null event, or one not listed below,
     * is ignored.
     */
    fun loadEvent(event: QbankEnumsKotlin.FlashcardEvent?) {
        event?.let {
            when (it) {
                QbankEnumsKotlin.FlashcardEvent.EDIT_FLASHCARD -> {
                    editFlashcardEvent.call()
                }

                QbankEnumsKotlin.FlashcardEvent.FLASHCARD_DELETED -> {
                    deletedFlashCardEvent.call()
                }

                QbankEnumsKotlin.FlashcardEvent.INTEND_TO_DELETE_FLASHCARD -> {
                    intendToDeleteFlashcardEvent.call()
                }

                QbankEnumsKotlin.FlashcardEvent.DECK_SETTINGS -> {
                    deckSettingsEvent.call()
                }

                else -> {
                    // do nothing
                }
            }
        }
    }

    /**
     * Sends a mark colour for the card at the given position. Passing the UNMARK colour id sends a
     * null colour. User decks and canned decks use different repository calls.
     */
    fun updateMarkUnmark(
        position: Int,
        isUserDeckSelected: Boolean,
        markedColor: Int
    ) {
        val flashcard = flashCardList[position]
        val requestedColor = if (markedColor == QbankEnumsKotlin.MarkFlashcardColors.UNMARK.markColorId) {
            null
        } else {
            markedColor
        }
        val flow = if (isUserDeckSelected) {
            flashCardsRepository.updateMarkFlashCard(
                flashCardId = flashcard.flashcardId.get(),
                markedColor = requestedColor,
                subscriptionId = flashcard.subscriptionId,
            )
        } else {
            // A canned card with no deck or deck id makes the whole method return here, before any
            // request is launched.
            flashcard.deck.get()?.deckId?.let {
                flashCardsRepository.updateMarkCannedFlashCard(
                    flashCardId = flashcard.flashcardId.get(),
                    deckId = it.get(),
                    markedColor = requestedColor,
                )
            } ?: return
        }
        // On success the local colour is set from markedColor, including the unmark value. The
        // browse copy is refreshed next, then updateDb runs, which acts only in test mode.
        viewModelScope.launch {
            flow.withLoading()
                .foldResult(onSuccess = {
                    flashcard.markFlashcardColors.set(
                        QbankEnumsKotlin.MarkFlashcardColors.getMarkColor(markedColor)
                    )
                    if (currentDeckInStudy?.isCustomStudyDeck == true) {
                        // For a custom study deck the observer refreshes the browse view itself.
                        // Otherwise updateFlashcardInBrowse edits deckWithFlashCardsList, and it
                        // does so only in study mode.
                        updateFlashcardInBrowseEvent.call()
                    } else {
                        updateFlashcardInBrowse(MARK, flashcard)
                    }
                    updateDb(MARK, flashcard)
                }, onFailure = ::handleError, onCatch = ::handleLoading).collect()
        }
    }

    /**
     * Deletes the card on the server. When the filter shows all cards, the card stays in the list
     * with isDeleted set; otherwise it is removed.
     */
    fun deleteFlashCard(position: Int, showAllCardsSelectedInFilter: Boolean) {
        val flashcard = flashCardList[position]
        viewModelScope.launch {
            flashCardsRepository
                .deleteFlashCard(
                    flashcardId = flashcard.flashcardId.get(),
                    subscriptionId = flashcard.subscriptionId
                )
                .withLoading()
                .foldResult(onSuccess = {
                    if (showAllCardsSelectedInFilter) {
                        flashcard.isDeleted.set(true)
                    } else {
                        flashCardList.remove(flashcard)
                    }
                    if (isTestMode) {
                        // In test mode the change goes to the local database and no event is sent;
                        // otherwise observers receive FLASHCARD_DELETED.
                        updateDb(DELETE, flashcard)
                    } else {
                        loadEvent(QbankEnumsKotlin.FlashcardEvent.FLASHCARD_DELETED)
                    }
                }, onFailure = ::handleError, onCatch = ::handleLoading).collect()
        }
    }

    /**
     * A card without a deck id ends the coroutine in return@launch before any request is made.
     */
    fun suspendUnsuspendFlashCard(position: Int, isSuspended: Boolean) {
        val flashcard = flashCardList[position]
        viewModelScope.launch {
            flashCardsRepository
                .suspendUnSuspendFlashcard(
                    subscriptionId = flashcard.subscriptionId,
                    flashCardId = flashcard.flashcardId.get(),
                    deckId = flashcard.deck.get()?.deckId?.get() ?: return@launch,
                    isSuspended = isSuspended,
                    deckTypeId = deckTypeId
                )
                .withLoading()
                .foldResult(onSuccess = {
                    if (isSuspended) {
                        // Suspending marks the card as suspended in the browse data, then posts
                        // the card with SUSPEND_FLASHCARD as the event.
                        event = QbankEnumsKotlin.FlashcardEvent.SUSPEND_FLASHCARD
                        updateFlashcardInBrowse(SUSPEND, flashcard)
                        buryOrSuspendFlashCardEvent.value = flashcard
                    } else {
                        // Unsuspending resets the local status to NEW, because the card re-enters
                        // study as a new card.
                        flashcard.studyStatusId = QbankEnumsKotlin.FlashcardStudyStatusIdEnums.NEW
                        unSuspendEvent.call()
                        updateDb(UNSUSPEND, flashcard)
                    }
                }, onFailure = ::handleError, onCatch = ::handleLoading).collect()
        }
    }

    /**
     * Acts only in study mode. It finds the child deck with the same deck id, then the card with
     * the same flashcard id. For SUSPEND it sets the SUSPEND status; for any other tag it assigns
     * the edited card's markFlashcardColors.
     */
    private fun updateFlashcardInBrowse(event: String, flashcard: Flashcard) {
        if (isStudyMode) {
            deckWithFlashCardsList?.forEach { childDeck ->
                if (childDeck.deck.get()?.deckId?.get() == flashcard.deck.get()?.deckId?.get()) {
                    childDeck.flashcardList.forEach {
                        if (it.flashcardId.get() == flashcard.flashcardId.get()) {
                            if (event == SUSPEND) {
                                it.studyStatusId = QbankEnumsKotlin.FlashcardStudyStatusIdEnums.SUSPEND
                            } else {
                                it.markFlashcardColors = flashcard.markFlashcardColors
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Buries the card on the server without changing its local status. Observers receive the card
     * with BURY_FLASHCARD as the event.
     */
    fun buryFlashcard(position: Int) {
        val flashcard = flashCardList[position]
        viewModelScope.launch {
            flashCardsRepository.buryFlashcard(
                flashcardId = flashcard.flashcardId.get(),
                deckId = flashcard.deck.get()?.deckId?.get() ?: return@launch,
                deckTypeId = deckTypeId,
                subscriptionId = flashcard.subscriptionId
            ).withLoading().foldResult(onSuccess = {
                event = QbankEnumsKotlin.FlashcardEvent.BURY_FLASHCARD
                buryOrSuspendFlashCardEvent.value = flashcard
            }, onFailure = ::handleError, onCatch = ::handleLoading).collect()
        }
    }

    /**
     * Does nothing outside test mode. Otherwise the database work runs on Dispatchers.IO, off the
     * main thread.
     */
    private fun updateDb(event: String, flashcard: Flashcard) {
        if (!isTestMode) {
            return
        }
        viewModelScope.launch(Dispatchers.IO) {
            updateDbFlashcard(event, flashcard)
        }
    }

    /**
     * Lowers one counter by 1. The question count is lowered when the card's content id matches;
     * otherwise the related total when the topic matches; otherwise the other total. Example: with
     * contentId 5 and topicId 7, a card with content 9 and topic 7 lowers the related total. All
     * three counters are keyed by this view model's contentId.
     */
    internal fun updateCountInDbBasedOnFlashcardCategory(flashcardContentId: Int, flashcardTopicId: Int) {
        questionFlashCardCountRepository.let {
            if (flashcardContentId == contentId) {
                it.updateQuestionCountOnDelete(contentId, 1)
            } else if (flashcardTopicId == topicId) {
                it.updateRelatedToTalCountOnDelete(contentId, 1)
            } else {
                it.updateOtherTotalCountOnDelete(contentId, 1)
            }
        }
    }

    /**
     * The server reply supplies the new due date. It is written to the card before the database
     * update and before the event fires.
     */
    fun rescheduleFlashcard(position: Int, rescheduleTypeId: Int, numberOfDays: Int?) {
        val flashcard = flashCardList[position]
        viewModelScope.launch {
            flashCardsRepository.rescheduleStudyFlashCard(
                subscriptionId = flashcard.subscriptionId,
                flashCardId = flashcard.flashcardId.get(),
                deckId = flashcard.deck.get()?.deckId?.get() ?: return@launch,
                rescheduleTypeId = rescheduleTypeId,
                days = numberOfDays,
                deckTypeId = deckTypeId
            ).withLoading().foldResult(onSuccess = { flashcardDbReschedule ->
                flashcard.studyDueDate = flashcardDbReschedule.studyDueDate
                updateDb(RESCHEDULE, flashcard)
                rescheduleFlashCardEvent.call()
            }, onFailure = ::handleError, onCatch = ::handleLoading)
                .collect()
        }
    }

    /**
     * Returns right away while a save is running, so repeated taps are dropped. The learning count
     * weights a card by the steps it has left: a step-1 card counts 2 and a step-2 card counts 1.
     * Example: a NEW card answered AGAIN gives newCount -1, learningCount +2, step 1, LEARNING,
     * and with again = 1 a studyTime of 60000 ms.
     */
    fun computeStudyCounts(currentFlashcard: Flashcard, btnClicked: String) {
        if (isSaveStudyCardInProgress.get()) return
        currentFlashcardInStudy = currentFlashcard

        val studyStepCount = currentFlashcard.studyStepCount
        // Reuses the existing counts object after clearing it, so values from the previous answer
        // cannot leak into this one.
        flashcardStudyCounts = flashcardStudyCounts?.apply {
            clear()
        } ?: FlashcardStudyCountsKotlin()

        // A null or unlisted status matches no branch; the cleared counts are still saved.
        when (currentFlashcard.studyStatusId?.statusTypeId) {
            // A new card always leaves the new count. A button not handled here, such as HARD,
            // makes only this change.
            NEW.statusTypeId -> {
                flashcardStudyCounts?.newCount = -1
                when (btnClicked) {
                    "AGAIN" -> {
                        flashcardStudyCounts?.apply {
                            learningCount = 2
                            this.studyStepCount = 1
                            studyStatusId = LEARNING
                            studyTime = (flashcardStudyInterval?.again ?: 0) * 60 * 1000L
                        }
                    }

                    "GOOD" -> {
                        flashcardStudyCounts?.apply {
                            learningCount = 1
                            this.studyStepCount = 2
                            studyStatusId = LEARNING
                            studyTime = (flashcardStudyInterval?.good ?: 0) * 60 * 1000L
                        }
                    }

                    "EASY" -> {
                        flashcardStudyCounts?.studyStatusId = REVIEW
                    }
                }
            }

            LEARNING.statusTypeId -> {
                when (btnClicked) {
                    "AGAIN" -> {
                        flashcardStudyCounts?.apply {
                            studyStatusId = LEARNING
                            // AGAIN from step 1 keeps the card's weight of 2, so the delta is 0.
                            // From step 2 the card goes back to step 1, so its weight rises from 1
                            // to 2.
                            learningCount = if (studyStepCount == 1) {
                                0
                            } else {
                                1
                            }
                            this.studyStepCount = 1
                            studyTime = (flashcardStudyInterval?.again ?: 0) * 60 * 1000L
                        }
                    }

                    "GOOD" -> {
                        flashcardStudyCounts?.apply {
                            // GOOD always removes one unit of weight: step 1 moves to step 2, and
                            // step 2 graduates to REVIEW.
                            learningCount = -1
                            if (studyStepCount == 1) {
                                studyStatusId = LEARNING
                                this.studyStepCount = 2
                                studyTime = (flashcardStudyInterval?.good ?: 0) * 60 * 1000L
                            } else {
                                studyStatusId = REVIEW
                            }
                        }
                    }

                    "EASY" -> {
                        flashcardStudyCounts?.apply {
                            studyStatusId = REVIEW
                            // EASY graduates the card at once, removing its whole remaining
                            // weight: 2 at step 1, 1 at step 2.
                            learningCount = if (studyStepCount == 1) {
                                -2
                            } else {
                                -1
                            }
                        }
                    }
                }
            }

            // The review count always drops by one. AGAIN sends the card to RELEARNING at step 2,
            // adding 1 to the learning count; every other button keeps it in REVIEW.
            REVIEW.statusTypeId -> {
                flashcardStudyCounts?.reviewCount = -1
                if (btnClicked == "AGAIN") {
                    flashcardStudyCounts?.apply {
                        learningCount = 1
                        this.studyStepCount = 2
                        studyStatusId = RELEARNING
                        studyTime = (flashcardStudyInterval?.again ?: 0) * 60 * 1000L
                    }
                } else {
                    flashcardStudyCounts?.studyStatusId = REVIEW
                }
            }

            // GOOD returns the card to REVIEW and removes its learning weight. Any other button
            // keeps it in RELEARNING with the again time and no change to the counts.
            RELEARNING.statusTypeId -> {
                when (btnClicked) {
                    "GOOD" -> {
                        flashcardStudyCounts?.apply {
                            learningCount = -1
                            studyStatusId = REVIEW
                        }
                    }

                    else -> {
                        flashcardStudyCounts?.apply {
                            studyStatusId = RELEARNING
                            studyTime = (flashcardStudyInterval?.again ?: 0) * 60 * 1000L
                        }
                    }
                }
            }
        }
        // The interval sent with the save depends only on the button. An unknown button or a
        // missing interval value gives 0.
        val nextInterval =
            when (btnClicked) {
                "EASY" -> {
                    flashcardStudyInterval?.easy
                }

                "GOOD" -> {
                    flashcardStudyInterval?.good
                }

                "HARD" -> {
                    flashcardStudyInterval?.hard
                }

                "AGAIN" -> {
                    flashcardStudyInterval?.again
                }

                else -> {
                    0
                }
            }
        saveStudyFlashCard(nextInterval ?: 0)
    }

    /**
     * Removes the card from the deck's due counts, using the same weights as computeStudyCounts.
     * Example: a LEARNING card at step 1 lowers learningCount by 2.
     */
    fun updateDueCountsBuryOrSuspend(flashcard: Flashcard) {
        when (flashcard.studyStatusId) {
            NEW -> {
                currentDeckInStudy?.apply {
                    newCount -= 1
                }
            }

            LEARNING -> {
                if (flashcard.studyStepCount == 1) {
                    currentDeckInStudy?.apply {
                        learningCount -= 2
                    }
                } else {
                    currentDeckInStudy?.apply {
                        learningCount -= 1
                    }
                }
            }

            RELEARNING -> {
                currentDeckInStudy?.apply {
                    learningCount -= 1
                }
            }

            REVIEW -> {
                currentDeckInStudy?.apply {
                    reviewCount -= 1
                }
            }

            else -> {}
        }
    }

    /**
     * Sets the guard before launching, so a second call waits until onCompletion clears it.
     * onCompletion runs however the flow ends. A missing card, id or deck is sent as 0.
     */
    private fun saveStudyFlashCard(interval: Int) {
        if (isSaveStudyCardInProgress.get()) return
        isSaveStudyCardInProgress.set(true)
        viewModelScope.launch {
            flashCardsRepository.saveStudyFlashCard(
                subscriptionId = currentFlashcardInStudy?.subscriptionId.orZero(),
                deckTypedId = deckTypeId,
                qbankId = qbankId,
                flashcardId = currentFlashcardInStudy?.flashcardId?.get() ?: 0,
                deckId = currentFlashcardInStudy?.deck?.get()?.deckId?.get() ?: 0,
                flashcardStudyCounts = flashcardStudyCounts ?: FlashcardStudyCountsKotlin(),
                interval = interval,
                answerTime = answerTime,
                timeSpent = timeSpent,
                updateStudyTaskRequest = getUpdateStudyTaskRequest()
            ).withLoading().foldResult(onSuccess = {
                saveStudyFlashCardSuccessfullEvent.call()
            }, onFailure = ::handleError, onCatch = ::handleLoading)
                .onCompletion { isSaveStudyCardInProgress.set(false) }
                .collect()
        }
    }

    /**
     * Builds the payload only when a task id exists and the tracked card's deck is the task deck.
     * Example: subscriptionTaskUniqueId 12, userTaskDeckId 3, card deck 3 and timeSpent 40 give
     * {"subscriptionTaskUniqueId":12,"timeSpentInSeconds":40}. In every other case an empty object
     * is returned.
     */
    private fun getUpdateStudyTaskRequest(): JsonObject {
        val currentFlashcard = if (isStudyMode) {
             currentFlashcardInStudy
        } else {
            flashcardForReviewTimeTracking
        }
        val currentFlashcardDeckId = currentFlashcard?.deck?.get()?.deckId?.get()
        if (subscriptionTaskUniqueId > 0 && currentFlashcardDeckId != null && userTaskDeckId == currentFlashcardDeckId) {
            val updateStudyTaskRequest = JsonObject()
            updateStudyTaskRequest.addProperty("subscriptionTaskUniqueId", subscriptionTaskUniqueId)
            updateStudyTaskRequest.addProperty("timeSpentInSeconds", timeSpent)
            return updateStudyTaskRequest
        }
        return JsonObject()
    }

    /**
     * Applies the saved deltas to the deck, then the new step and status to the card, then
     * schedules and picks the next card. Example: learningCount 4 with a delta of +2 becomes 6.
     * Nothing happens unless the deck, card and counts are all present.
     */
    fun updateStudyFlashcardDetails() {
        val counts = flashcardStudyCounts
        if (currentDeckInStudy == null || counts == null || currentFlashcardInStudy == null) {
            return
        }
        currentDeckInStudy?.apply {
            learningCount += counts.learningCount
            newCount += counts.newCount
            reviewCount += counts.reviewCount
        }
        currentFlashcardInStudy?.apply {
            studyStepCount = counts.studyStepCount
            studyStatusId = counts.studyStatusId
        }
        setStudyFlashcardMap()
    }

    /**
     * Stores the card for a later return only when its studyTime is above 0, for example 60000 ms
     * after AGAIN with again = 1. The next card is requested either way.
     */
    private fun setStudyFlashcardMap() {
        flashcardStudyCounts?.studyTime?.let {
            if (it > 0) {
                currentFlashcardInStudy?.flashcardId?.get()?.let { id ->
                    studyFlashcardMap[id] = it
                }
            }
        }
        getNextFlashcard()
    }

    /**
     * Hides the answer, then posts the index of a card from studyFlashcardMap, or falls back to
     * the next card in list order.
     */
    fun getNextFlashcard() {
        isShowStudyFcAnswer.set(false)
        val position = getFlashcardPosition()
        if (position != -1) {
            getNextFlashcardInStudyMapEvent.value = position
        } else {
            getNextFlashcardInOriginalListEvent.call()
        }
    }

    /**
     * Sets timeSpent and answerTime to 0, shows 00:00 and marks the timer as running again.
     */
    fun resetTime() {
        timeSpent = 0
        answerTime = 0
        timer.set("00:00")
        isTimerStopped.set(false)
    }

    /**
     * While flashcardPos is before the last index, only an entry with time 0 qualifies. At the
     * last index, the entry with the smallest time is picked. Key 0 means none was found. The
     * picked id is removed from the map even when no list card has that id, and -1 is then
     * returned. Example: map {7: 60000, 9: 600000} at the last index picks 7 and returns its
     * index.
     */
    private fun getFlashcardPosition(): Int {
        if (studyFlashcardMap.isNotEmpty()) {
            val fId = if (flashcardPos < flashCardList.size - 1) {
                studyFlashcardMap.entries.firstOrNull { it.value == 0L }?.key ?: 0
            } else {
                getMin()
            }
            if (fId > 0) {
                studyFlashcardMap.remove(fId)
                flashCardList.withIndex().forEach { (index, card) ->
                    if (card.flashcardId.get() == fId) {
                        return index
                    }
                }
            }
        }
        return -1
    }

    /**
     * Returns 0 when the map is empty, which getFlashcardPosition reads as no card.
     */
    private fun getMin(): Int {
        val minEntry = studyFlashcardMap.entries.minByOrNull { it.value }
        return minEntry?.key ?: 0
    }


    /**
     * Clears the intervals first. With no deck settings, or a NEW or LEARNING card whose settings
     * lack newCard, they stay cleared. For a card not at step 2, steps needs at least two entries,
     * or steps[1] throws.
     */
    fun calculateStudyFlashcardInterval(flashcard: Flashcard) {
        if (flashcardStudyInterval == null) {
            flashcardStudyInterval = FlashcardStudyIntervalKotlin()
        } else {
            flashcardStudyInterval?.clear()
        }
        currentDeckInStudy?.settings?.let {
            when (flashcard.studyStatusId?.statusTypeId) {
                NEW.statusTypeId, LEARNING.statusTypeId -> {
                    val newCard = it.newCard ?: return
                    if (flashcard.studyStepCount == 2) {
                        flashcardStudyInterval?.apply {
                            again = newCard.steps[0].toInt()
                            good = newCard.graduatingInterval.orZero()
                            easy = newCard.easyInterval.orZero()
                        }
                    } else {
                        flashcardStudyInterval?.apply {
                            again = newCard.steps[0].toInt()
                            good = newCard.steps[1].toInt()
                            easy = newCard.easyInterval.orZero()
                        }
                    }
                }

                // The settings are percentages, so each is divided by 100. Example: previous
                // interval 10, modifier 100, starting ease 250 and easy bonus 130 give hard
                // ceil(12.0) = 12, good ceil(25.0) = 25 and easy ceil(32.5) = 33.
                REVIEW.statusTypeId -> {
                    val intervalModifier = (it.reviewCard?.intervalModifier.orZero() / 100.0)
                    val startingEase = (it.newCard?.startingEase.orZero() / 100.0)
                    val easyBonus = (it.reviewCard?.easyBonus.orZero() / 100.0)

                    val resultHard: Int =
                        ceil(flashcard.studyPreviousInterval * 1.2 * intervalModifier).toInt()
                    val resultGood: Int =
                        ceil(flashcard.studyPreviousInterval * startingEase * intervalModifier).toInt()
                    val resultEasy: Int = ceil(resultGood * easyBonus).toInt()

                    flashcardStudyInterval?.apply {
                        again = 10
                        hard = resultHard
                        good = resultGood
                        easy = resultEasy
                    }
                }

                // Relearning uses fixed values: again 10 and good 1. Hard and easy stay cleared.
                RELEARNING.statusTypeId -> {
                    flashcardStudyInterval?.apply {
                        again = 10
                        good = 1
                    }
                }
            }
        }
    }

    /**
     * Returns the study session to its start: timers, position, answer visibility, current card
     * and deck, and the pending map.
     */
    fun resetValues() {
        resetTime()
        flashcardPos = 0
        isShowStudyFcAnswer.set(false)
        currentFlashcardInStudy = null
        currentDeckInStudy = null
        studyFlashcardMap.clear()
    }

    /**
     * Moves one unlocked card in the direction of the swipe. Example: with cards 0 to 4 and card 2
     * locked, previous 1 and current 2 give 3. At either end of the unlocked cards, or when the
     * positions are equal, the previous position is kept. If the previous card is locked, its
     * index is -1, so a forward move lands on the first unlocked card.
     */
    fun getUnlockedFlashCardPosition(previousPosition: Int, currentPosition: Int): Int {
        val nonLockedFlashcard = flashCardList.filter { !it.isLocked.get() }
        val currentIndex = nonLockedFlashcard.indexOf(flashCardList[previousPosition])
        var newPosition = previousPosition
        if (currentPosition > previousPosition && currentIndex < nonLockedFlashcard.size - 1) {
            newPosition = flashCardList.indexOf(nonLockedFlashcard[currentIndex + 1])
        } else if (currentPosition < previousPosition && currentIndex > 0) {
            newPosition = flashCardList.indexOf(nonLockedFlashcard[currentIndex - 1])
        }
        return newPosition
    }

    /**
     * Sends the view record with the task payload. It shows no loading state and passes no failure
     * handlers.
     */
    fun saveViewFlashcardInReadyDecksBrowseMode(flashCard: Flashcard) {
        viewModelScope.launch {
            flashCardsRepository.viewFlashcard(deckTypeId, flashCard, getUpdateStudyTaskRequest()).foldResult(onSuccess = { }).collect()
        }
    }

    /**
     * Adds the tracker's seconds to the card's stored total, writes the total to the card, then
     * sends it. Example: 30 stored plus 45 tracked gives 75. It does nothing when there is no
     * tracking reference or no tracked card.
     */
    private fun updateFlashcardTotalReviewTimeSpent() {
        viewModelScope.launch {
            if (flashcardReviewTimeTracker.referenceId == null || flashcardForReviewTimeTracking == null)  return@launch
            flashcardForReviewTimeTracking?.let { fc ->
                val newTotalTimeSpentSeconds = (fc.reviewTotalTimeSpent.orZero() + flashcardReviewTimeTracker.timeSpentInSeconds.toInt())
                fc.reviewTotalTimeSpent = newTotalTimeSpentSeconds
                flashCardsRepository.updateFlashcardTotalReviewTime(
                    flashcardId = fc.flashcardId.get(),
                    totalReviewTime = newTotalTimeSpentSeconds,
                    subscriptionId = fc.subscriptionId
                ).foldResult(onSuccess = {}).collect()
            }
        }
    }

    /**
     * Sends the accumulated time, then resets the tracker and clears the tracked card. Without a
     * tracked card it does nothing.
     */
    fun updateAndResetFlashcardReviewTimeSpent() {
        if (flashcardForReviewTimeTracking == null)  return
        updateFlashcardTotalReviewTimeSpent()
        flashcardReviewTimeTracker.resetTracking()
        flashcardForReviewTimeTracking = null
    }

    // The error callbacks of the flashcard calls: a failed reply, or a call that could not
    // complete, is handed to setException.
    private fun handleError(throwable: Throwable) {
        setException(throwable)
    }

    private fun handleLoading(throwable: Throwable) {
        setException(throwable)
    }
}
