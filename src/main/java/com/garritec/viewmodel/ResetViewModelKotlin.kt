package com.garritec.viewmodel

import com.garritec.util.CourseFeatureUtilsKotlin
import com.garritec.bean.CourseFeatureKotlin
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.databinding.ObservableInt
import androidx.lifecycle.viewModelScope
import com.garritec.bean.Subscription
import com.garritec.extensions.foldResult
import com.garritec.repositories.SubscriptionRepositoryKotlin
import com.garritec.retrofit.RetrofitService
import com.garritec.util.QbankEnumsKotlin.ResetOptions
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import java.util.concurrent.atomic.AtomicBoolean

/**
 * The Reset screen: resets (and undoes within a short window) the user's test data, flashcards,
 * notebook, lectures and study planner of the course.
 */
class ResetViewModelKotlin : BaseViewModelKotlin() {

    /**
     * Which flashcard decks a flashcard reset covers; type is the id the server takes (the deck
     * type ids of DeckTypes, 0 for both).
     */
    enum class FlashcardResetType(val type: Int) {
        UserDecks(1),
        ReadyDecks(2),
        UserAndReadyDecks(0)
    }

    private lateinit var subscriptionRepository: SubscriptionRepositoryKotlin

    val resetLiveEvent = SingleLiveEvent<Void>()
    val undoLiveEvent = SingleLiveEvent<Void>()
    val resetCheckEvent = SingleLiveEvent<Void>()
    val updateValidSubscriptionEvent = SingleLiveEvent<Subscription>()

    val countDownTimerObservable = ObservableInt(UNDO_TIMER_DURATION_SECOND)
    val resetButtonEnableObservable = ObservableBoolean(true)
    val resetButtonVisibilityObservable = ObservableBoolean(false)
    val errMessageVisibilityObservable = ObservableBoolean(false)
    val resetErrorMessageObservable = ObservableField<String>()

    var undoTimerThread: UndoTimerThread? = null

    var selectedTab: ResetOptions? = null
    var lastSelectedTab: ResetOptions? = null
    var flashcardType: FlashcardResetType = FlashcardResetType.UserAndReadyDecks

    var resetQBankAlreadyDone = false
    var resetQBankApiDone = false
    var hasAssessments = false
    var resetFormIdsList = ArrayList<String>()
    var lastVisitedLectureId = 0

    var isNewCourseFeature = false
        private set
    var isResetAllowed = false
        private set
    var isLSE = false
        private set

    fun initializeService(retrofitService: RetrofitService) {
        subscriptionRepository = SubscriptionRepositoryKotlin(retrofitService)
    }

    fun setNewCourseFeature(isNewCourseFeature: Boolean) {
        this.isNewCourseFeature = isNewCourseFeature
    }

    /**
     * A null value (no such product feature) does not allow a reset.
     */
    fun setResetAllowed(isResetAllowed: Boolean?) {
        this.isResetAllowed = isResetAllowed == true
    }

    /**
     * A feature allows a reset while it has resets left; a missing feature does not.
     */
    fun setResetAllowed(courseFeature: CourseFeatureKotlin?) {
        this.isResetAllowed = courseFeature != null &&
                CourseFeatureUtilsKotlin.isResetAllowed(courseFeature.resetsDone, courseFeature.maxResets)
    }

    fun setLSE(isLSE: Boolean) {
        this.isLSE = isLSE
    }

    /**
     * Asks the server whether the test data was already reset. resetCheckEvent fires either way.
     */
    fun checkIfResetDone() {
        viewModelScope.launch {
            subscriptionRepository.checkIfResetDone()
                .withLoading()
                .foldResult(
                    onSuccess = { resetDone ->
                        resetQBankAlreadyDone = resetDone
                        resetQBankApiDone = true
                        resetCheckEvent.call()
                    },
                    onFailure = {
                        resetCheckEvent.call()
                        setException(it)
                    }
                ).collect()
        }
    }

    fun resetSubscription(qBankId: Int, checkedFormIds: String) =
        reset(subscriptionRepository.resetSubscription(qBankId, checkedFormIds), resetLiveEvent)

    fun resetFlashcards(qBankId: Int, flashcardType: FlashcardResetType) =
        reset(subscriptionRepository.resetFlashcards(qBankId, flashcardType.type), resetLiveEvent)

    fun resetMyNoteBook() = reset(subscriptionRepository.resetMyNoteBook(), resetLiveEvent)

    fun resetLectures(qBankId: Int) = reset(subscriptionRepository.resetLectures(qBankId), resetLiveEvent)

    fun resetStudyPlanner(qBankId: Int) = reset(subscriptionRepository.resetStudyPlanner(qBankId), resetLiveEvent)

    fun undoResetSubscription(checkedFormIds: String) =
        reset(subscriptionRepository.undoSubscriptionReset(checkedFormIds), undoLiveEvent)

    fun undoResetFlashcards(qBankId: Int, flashcardType: FlashcardResetType) =
        reset(subscriptionRepository.undoFlashcardsReset(qBankId, flashcardType.type), undoLiveEvent)

    fun undoResetMyNoteBook() = reset(subscriptionRepository.undoMyNoteBookReset(), undoLiveEvent)

    fun undoResetLectures(qBankId: Int) = reset(subscriptionRepository.undoLecturesReset(qBankId), undoLiveEvent)

    fun undoResetStudyPlanner(qBankId: Int) = reset(subscriptionRepository.undoResetStudyPlanner(qBankId), undoLiveEvent)

    /**
     * Reloads the subscription after a reset or undo; updateValidSubscriptionEvent carries it.
     */
    fun getValidSubscriptionRx(versionInfo: String, subscriptionId: Int) {
        viewModelScope.launch {
            subscriptionRepository.getValidSubscription(versionInfo, subscriptionId)
                .withLoading()
                .foldResult(
                    onSuccess = { updateValidSubscriptionEvent.value = it },
                    onFailure = { setException(it) }
                ).collect()
        }
    }

    /**
     * Stops a running countdown so two threads never write the countdown at once. The caller
     * starts the new thread.
     */
    fun initUndoTimerThread() {
        undoTimerThread?.takeIf { it.isAlive }?.stopThread()
        undoTimerThread = UndoTimerThread()
    }

    private fun <T> reset(request: Flow<Result<T>>, doneEvent: SingleLiveEvent<Void>) {
        viewModelScope.launch {
            request.withLoading()
                .foldResult(
                    onSuccess = { doneEvent.call() },
                    onFailure = { setException(it) }
                ).collect()
        }
    }

    /**
     * Counts countDownTimerObservable down once per second for the undo window, then re-enables
     * the reset button and shows the full duration again.
     */
    inner class UndoTimerThread : Thread() {

        private var countDownTimerSeconds = UNDO_TIMER_DURATION_SECOND
        private val runThread = AtomicBoolean()

        override fun run() {
            runThread.compareAndSet(false, true)
            while (runThread.get()) {
                try {
                    sleep(1000)
                } catch (e: InterruptedException) {
                    currentThread().interrupt()
                    runThread.compareAndSet(true, false)
                }
                if (countDownTimerSeconds > 0) countDownTimerObservable.set(--countDownTimerSeconds)
                else runThread.compareAndSet(true, false)
            }
            resetButtonEnableObservable.set(true)
            stopThread()
        }

        /**
         * Ends the countdown, restores the display and wakes a sleeping thread.
         */
        fun stopThread() {
            runThread.compareAndSet(true, false)
            countDownTimerObservable.set(UNDO_TIMER_DURATION_SECOND)
            if (isAlive) interrupt()
        }
    }

    companion object {
        private const val UNDO_TIMER_DURATION_SECOND = 10
    }
}
