/*
 * Loads a flashcard study dashboard: study decks grouped by subscription, the overall study stats
 * and the flashcards of the deck being studied, and reports each result through observable fields
 * and one-shot events. Every repository call follows one pattern: the flow is wrapped with
 * withLoading, split by foldResult into success, catch and failure callbacks, and collected inside
 * viewModelScope. init must run before any load, because both repositories are lateinit. Calls
 * that change a deck (custom study create, rebuild, empty, reset) finish by reloading the deck
 * list through getFlashCardStudyDecks, which passes the result to handleStudyDecks. A deck
 * selection map and an undo countdown thread share state for bulk operations.
 */
package com.garritec.viewmodel

import androidx.databinding.ObservableArrayList
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.databinding.ObservableInt
import androidx.databinding.ObservableList
import androidx.lifecycle.viewModelScope
import com.garritec.R
import com.garritec.bean.Deck
import com.garritec.bean.DeckAllSettingsKotlin
import com.garritec.bean.DeckDb
import com.garritec.bean.DeckWithFlashCards
import com.garritec.bean.DecksBySubscription
import com.garritec.bean.Flashcard
import com.garritec.bean.StudyStatKotlin
import com.garritec.config.QbankApplication
import com.garritec.customcontrol.exceptions.ExceptionHandler
import com.garritec.extensions.equalsIgnoreCase
import com.garritec.extensions.foldResult
import com.garritec.extensions.orZero
import com.garritec.repositories.DecksRepositoryKotlin
import com.garritec.repositories.FlashcardsRepositoryKotlin
import com.garritec.ui.filter.ComparatorUtilKotlin
import com.garritec.util.CustomException
import com.garritec.util.FlashcardUtil
import com.garritec.util.QbankEnumsKotlin
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Holds dashboard state across screen changes; qbankId and deckTypeId must be set before loading,
 * since every repository call reads them.
 */
class StudyDashboardViewModel : BaseViewModelKotlin() {

    companion object {
        private const val UNDO_TIMER_DURATION_SECOND = 10
    }

    /**
     * Tells the screen which flow caused a deck list reload; handleStudyDecks picks Create, then
     * RebuildOrEmpty, then Other from its flags.
     */
    enum class CustomStudyOperation {
        Create,
        RebuildOrEmpty,
        Other
    }

    /**
     * Passed to getFlashCardStudyDecks as bulkType and echoed back through
     * onGetFlashcardsAfterBulkOperation once the reload succeeds.
     */
    enum class BulkType {
        Delete,
        UndoDelete,
        MoveTo,
        UndoMoveTo,
        Merge,
        UndoMerge
    }

    var isTablet = false
    var isUserDeckSelected = false
    private lateinit var flashCardsRepository: FlashcardsRepositoryKotlin
    private lateinit var decksRepository: DecksRepositoryKotlin
    var qbankId: Int = 0
    var deckTypeId: Int = 0
    var studyDeckBySubscriptions: MutableList<DecksBySubscription> = arrayListOf()
    var currentDeckInStudy: Deck? = null
    var isRebuildingDeck = false
    var isStatLayoutShowing = false
    val studyStat = ObservableField<StudyStatKotlin>()
    val filteredDeckBySubscriptionList = ObservableArrayList<DecksBySubscription>()
    val isSearchApplied = ObservableBoolean(false)
    val isSortApplied = ObservableBoolean(false)
    /**
     * hasSortApplied tests this value modulo 3, so the default 2 counts as sorted (2 % 3 = 2)
     * while 3 would not (3 % 3 = 0).
     */
    var sortDefAscDes = 2
    var selectedSortBtnId = R.id.last_used
    val flashcards: ObservableList<Flashcard> = ObservableArrayList()
    /**
     * Both flags become false only after a successful load and return to true in resetData, so a
     * failed load leaves them true.
     */
    var fetchStudyDecks = true
    var fetchStudyStats = true
    var searchQuery = ""
    val onGetFlashcardDashboardSuccessful = SingleLiveEvent<CustomStudyOperation>()
    val onGetFlashcardsAfterBulkOperation = SingleLiveEvent<BulkType>()
    val updateDeckEvent = SingleLiveEvent<Deck>()
    val updateDeckCompleteEvent = SingleLiveEvent<Deck>()
    val updateDeckForCustomPopupOnTablet = SingleLiveEvent<Void>()
    val updateCustomStudyDeckEvent = SingleLiveEvent<Void>()
    val getStudyDeckFlashCardsSuccessful = SingleLiveEvent<Void>()
    val getFlashCardStudyStatsSuccessful = SingleLiveEvent<Void>()
    val openDeckSettingsEvent = SingleLiveEvent<Void>()
    /**
     * Shared with UndoTimerThread, which sets this field to null when the thread finishes, but
     * only while it is still the current timer.
     */
    var undoTimerThread: UndoTimerThread? = null
    var isDataCleared = false
    var isDialogClosed = false
    val getDeckSettingListEvent = SingleLiveEvent<Void>()
    val onResetStudyDeckClick = SingleLiveEvent<Deck>()
    val onStudyDeckReset = SingleLiveEvent<Void>()
    val showRootLayout = ObservableBoolean(true)
    val showRootStatLayout = ObservableBoolean(false)
    val showMoveMergeUI = ObservableBoolean(false)
    val numOfDeckSelection = ObservableInt(0)
    val countDownTimerObservable = ObservableInt(UNDO_TIMER_DURATION_SECOND)
    var currentBulkOp: BulkType? = null
    var bulkOperationInitiated = false
    /**
     * Selected decks keyed by the subscription they were checked under; numOfDeckSelection is kept
     * separately and changed once per add or remove call.
     */
    var tempDecksBySubscriptionMap = mutableMapOf<Int, MutableList<Deck>>()
    val hasSortApplied: Boolean
        get() = (sortDefAscDes % 3) != 0

    fun init(qBankApplication: QbankApplication) {
        decksRepository = DecksRepositoryKotlin(qBankApplication)
        flashCardsRepository = FlashcardsRepositoryKotlin(qBankApplication)
    }

    fun getFlashCardStudyDecks(
        isCreatingCustomStudySession: Boolean = false,
        isRebuildOrEmptyStudy: Boolean = false,
        bulkType: BulkType? = null,
        subscriptionId: Int
    ) {
        viewModelScope.launch {
            // The trailing 0 is passed through unchanged; the deck list always comes from
            // deckTypeId and qbankId.
            decksRepository.getStudyDecks(deckTypeId, qbankId, 0)
                .withLoading()
                .foldResult(
                    onSuccess = { decksBySubscription: List<DecksBySubscription> ->
                        if (decksBySubscription.isEmpty()) {
                            // An empty result is reported as an error, but fetchStudyDecks is
                            // still set to false below, so the list will not be fetched again on
                            // its own.
                            exception.value =
                                CustomException(
                                    "Please create flashcards to start study mode.",
                                    "No Flashcards Created"
                                )
                        } else {

                            // Only a non-empty result reaches handleStudyDecks.
                            handleStudyDecks(
                                isCreatingCustomStudySession,
                                decksBySubscription,
                                subscriptionId,
                                isRebuildOrEmptyStudy,
                                bulkType
                            )
                        }
                        fetchStudyDecks = false
                    },
                    onCatch = { ex ->
                        setException(ex)
                        showRootLayout.set(false)
                        if (isRebuildingDeck) {
                            // Both error paths hide the root layout and clear isRebuildingDeck, so
                            // a failed rebuild does not leave the flag stuck.
                            isRebuildingDeck = false
                        }
                    },
                    onFailure = { ex ->
                        setException(ex)
                        showRootLayout.set(false)
                        if (isRebuildingDeck) {
                            isRebuildingDeck = false
                        }
                    }
                )
                .collect()
        }
    }

    private fun handleStudyDecks(
        isCreatingCustomStudySession: Boolean,
        decksBySubscription: List<DecksBySubscription>,
        subscriptionId: Int,
        isRebuildOrEmptyStudy: Boolean,
        bulkType: BulkType?
    ) {
        // addAll copies references, so the sorted list and the incoming list hold the same
        // objects, and the deckListUI set in the loop below is visible through
        // studyDeckBySubscriptions.
        studyDeckBySubscriptions.clear()
        studyDeckBySubscriptions.addAll(decksBySubscription)
        // Sorting happens only for a selected user deck or for MPJE; otherwise the repository
        // order is kept.
        when {
            isUserDeckSelected -> {
                studyDeckBySubscriptions.sortWith(
                    ComparatorUtilKotlin.SubscriptionComparatorAsc(
                        subscriptionId
                    )
                )
            }

            (qbankId == QbankEnumsKotlin.QbankId.MPJE.qbankId) -> {
                studyDeckBySubscriptions.sortWith(
                    ComparatorUtilKotlin.StateComparatorAsc(
                        subscriptionId
                    )
                )

            }
        }

        // Converts each group's raw deckList into deckListUI and then sets deckList to null, so
        // deckListUI is the only deck list that later readers such as getDeckFromMainList see.
        decksBySubscription.forEach { decksSubscription ->
            val deckList = FlashcardUtil.convertDeckObject(
                decksSubscription.deckList ?: listOf()
            )
            // Canned decks are stamped with the caller's subscriptionId, replacing any value the
            // conversion produced.
            if (deckTypeId == QbankEnumsKotlin.DeckTypes.Canned_Decks.deckTypeId) {
                deckList.forEach { deck ->
                    deck.subscriptionId = subscriptionId
                }
            }
            decksSubscription.deckListUI = deckList.toMutableList()
            decksSubscription.deckList = null
        }
        // Only one event fires, and bulkType takes priority: with a bulkType and
        // isCreatingCustomStudySession both set, only the bulk event is sent.
        if (bulkType != null) {
            onGetFlashcardsAfterBulkOperation.value = bulkType
        } else if (isCreatingCustomStudySession) {
            onGetFlashcardDashboardSuccessful.value = CustomStudyOperation.Create
        } else if (isRebuildOrEmptyStudy) {
            onGetFlashcardDashboardSuccessful.value = CustomStudyOperation.RebuildOrEmpty
        } else {
            onGetFlashcardDashboardSuccessful.value = CustomStudyOperation.Other
        }

        showRootLayout.set(true)
    }

    fun initUndoTimerThread() {
        // Stops a still-running countdown so two timers never write countDownTimerObservable at
        // the same time.
        undoTimerThread?.let {
            if (it.isAlive) {
                it.stopThread()
            }
        }
        // The new thread is created but not started; the caller must call start(), and its init
        // already resets the countdown to 10.
        undoTimerThread = UndoTimerThread()
    }

    fun getAllDeckSettings(deck: Deck) {
        viewModelScope.launch {
            // Settings are loaded for the deck's subscription, and the preset named Default
            // (compared without case) is copied onto the deck.
            decksRepository.getAllDeckSettings(deck.subscriptionId, deckTypeId)
                .withLoading()
                .foldResult(
                    onSuccess = { deckAllSettings: List<DeckAllSettingsKotlin> ->
                        val defaultSettings =
                            deckAllSettings.find { deckSettings -> deckSettings.presetName equalsIgnoreCase "Default" }
                        if (defaultSettings != null) {
                            // The deck object is changed in place, so every holder of this
                            // reference sees the new settings.
                            deck.settings = defaultSettings.settings
                            deck.settingsPresetName = defaultSettings.presetName
                            deck.isDefault = defaultSettings.isDefault
                            deck.studySettingsId = defaultSettings.studySettingsId
                        }
                        getDeckSettingListEvent.call()
                    },
                    onCatch = { ex ->
                        setException(ex)
                    },
                    onFailure = { ex ->
                        setException(ex)
                    }
                )
                .collect()
        }
    }

    // Guards against overlapping requests for the current study deck's flashcards
    private val isGetStudyDeckFlashcardsInProgress = AtomicBoolean(false)
    fun getStudyDeckFlashCards() {
        // Drops repeat calls while a request is still running; the flag is cleared in all three
        // callbacks, so any outcome allows the next call.
        if (isGetStudyDeckFlashcardsInProgress.get()) return
        val deck = currentDeckInStudy
        // With no current deck nothing is requested and the flag stays false.
        if (deck != null) {
            isGetStudyDeckFlashcardsInProgress.set(true)
            viewModelScope.launch {
                flashCardsRepository.getStudyDeckFlashCards(
                    deck.deckId.get(),
                    deckTypeId,
                    qbankId,
                    deck.subscriptionId
                )
                    .withLoading()
                    .foldResult(
                        onSuccess = { studyFlashCardList ->
                            if (studyFlashCardList.isEmpty()) {
                                // An empty result leaves the previous flashcards in place and
                                // reports the daily limit warning instead.
                                exception.value = ExceptionHandler.handleException(
                                    CustomException(
                                        "You have finished your study for this deck. There may be more cards available, but the daily limit has been reached.",
                                        "Warning!"
                                    )
                                )
                            } else {
                                // The list is cleared and refilled rather than replaced, because
                                // flashcards is a val that observers are bound to.
                                this@StudyDashboardViewModel.flashcards.clear()
                                this@StudyDashboardViewModel.flashcards.addAll(
                                    FlashcardUtil.convertFlashCardsObject(studyFlashCardList, 0)
                                )
                                getStudyDeckFlashCardsSuccessful.call()
                            }
                            isGetStudyDeckFlashcardsInProgress.set(false)
                        },
                        onCatch = { ex ->
                            setException(ex)
                            isGetStudyDeckFlashcardsInProgress.set(false)
                        },
                        onFailure = { ex ->
                            setException(ex)
                            isGetStudyDeckFlashcardsInProgress.set(false)
                        }
                    )
                    .collect()
            }
        }
    }

    fun getFlashCardStudyStats() {
        // The stats layout stays hidden until a load succeeds; on failure it remains hidden and
        // fetchStudyStats stays true.
        showRootStatLayout.set(false)
        viewModelScope.launch {
            // Overall stats are the entry with subscriptionId 0; if none is returned, studyStat
            // keeps its previous value but the success event still fires.
            flashCardsRepository.getFlashcardStudyStats(deckTypeId)
                .withLoading()
                .foldResult(
                    onSuccess = { studyStatsList: List<StudyStatKotlin> ->
                        studyStatsList.find { studyStat -> studyStat.subscriptionId == 0 }
                            ?.let { overallStat ->
                                studyStat.set(
                                    overallStat
                                )
                            }
                        fetchStudyStats = false
                        showRootStatLayout.set(true)
                        getFlashCardStudyStatsSuccessful.call()
                    },
                    onCatch = { ex ->
                        setException(ex)
                    },
                    onFailure = { ex ->
                        setException(ex)
                    }
                )
                .collect()
        }
    }

    fun updateCurrentDeck(deck: Deck) {
        viewModelScope.launch {
            // After saving, name and color are copied onto the matching deck in
            // studyDeckBySubscriptions so the list shows the change without a reload; with no
            // match the copy lands on the empty Deck that getDeckFromMainList returns.
            decksRepository.updateDeck(deck)
                .withLoading()
                .foldResult(
                    onSuccess = {
                        val currentDeck = getDeckFromMainList(deck)
                        currentDeck.deckName.set(deck.deckName.get())
                        currentDeck.deckColor.set(deck.deckColor.get())
                        updateDeckCompleteEvent.value = deck
                    },
                    onCatch = { ex ->
                        setException(ex)
                    },
                    onFailure = { ex ->
                        setException(ex)
                    }
                )
                .collect()
        }
    }

    fun createOrRebuildCustomStudySession(
        subscriptionId: Int,
        deckId: Int,
        numberOfDays: Int,
        isCreatingCustomStudySession: Boolean,
        isRebuildOrEmptyStudy: Boolean
    ) {
        viewModelScope.launch {
            // Always requests CustomStudyType.TYPE_1 with the current deckTypeId and qbankId.
            decksRepository.createCustomStudySession(
                subscriptionId,
                deckId,
                numberOfDays,
                QbankEnumsKotlin.CustomStudyType.TYPE_1,
                deckTypeId,
                qbankId
            )
                .withLoading()
                .foldResult(
                    onSuccess = { deckDb: DeckDb ->
                        currentDeckInStudy = FlashcardUtil.convertDeckDbToDeckObject(deckDb)
                        if (deckTypeId == QbankEnumsKotlin.DeckTypes.Canned_Decks.deckTypeId) {
                            currentDeckInStudy?.subscriptionId = subscriptionId
                        }
                        if (isCreatingCustomStudySession && (deckDb.newCount > 0 || deckDb.learningCount > 0 || deckDb.reviewCount > 0)) {
                            getStudyDeckFlashCards()
                            // getStudyDeckFlashCards only launches a coroutine, so this event
                            // fires before the flashcards arrive.
                            updateCustomStudyDeckEvent.call()
                        } else {
                            getFlashCardStudyDecks(
                                isCreatingCustomStudySession,
                                isRebuildOrEmptyStudy,
                                subscriptionId = subscriptionId
                            )
                        }
                    },
                    onCatch = { ex ->
                        if (isRebuildingDeck) {
                            isRebuildingDeck = false
                        }
                        setException(ex)
                    },
                    onFailure = { ex ->
                        if (isRebuildingDeck) {
                            isRebuildingDeck = false
                        }
                        setException(ex)
                    }
                )
                .collect()
        }
    }

    fun emptyCustomStudySession(deckId: Int, subscriptionId: Int) {
        viewModelScope.launch {
            // On success the deck list is reloaded as a RebuildOrEmpty operation, so the screen
            // gets the same event as after a rebuild.
            decksRepository.emptyCustomStudySession(deckId, deckTypeId, subscriptionId)
                .withLoading()
                .foldResult(
                    onSuccess = {
                        getFlashCardStudyDecks(
                            isCreatingCustomStudySession = false,
                            isRebuildOrEmptyStudy = true,
                            subscriptionId = subscriptionId
                        )
                    },
                    onCatch = { ex ->
                        setException(ex)
                    },
                    onFailure = { ex ->
                        setException(ex)
                    }
                )
                .collect()
        }
    }

    fun resetStudyDeckFlashcards(deck: Deck) {
        viewModelScope.launch {
            // orZero turns a missing subscription or deck id into 0 before the request.
            decksRepository.resetStudyDeck(
                qbankId,
                deckTypeId,
                deck.subscriptionId.orZero(),
                deck.deckId.get().orZero()
            )
                .withLoading()
                .foldResult(
                    onSuccess = {
                        getFlashCardStudyDecks(
                            isCreatingCustomStudySession = false,
                            isRebuildOrEmptyStudy = true,
                            subscriptionId = deck.subscriptionId
                        )
                        onStudyDeckReset.postCall()
                    },
                    onCatch = { ex ->
                        setException(ex)
                    },
                    onFailure = { ex ->
                        setException(ex)
                    }
                )
                .collect()
        }
    }


    /**
     * Restores the search, sort, fetch and selection defaults; the loaded decks, flashcards, the
     * undo timer and currentBulkOp are left as they are.
     */
    fun resetData() {
        bulkOperationInitiated = false
        isDataCleared = false
        isSearchApplied.set(false)
        isSortApplied.set(false)
        sortDefAscDes = 2
        selectedSortBtnId = R.id.last_used
        fetchStudyDecks = true
        fetchStudyStats = true
        searchQuery = ""
        currentDeckInStudy = null
        clearMoveMergeData()
    }

    fun addCheckedDeck(subscriptionId: Int, deck: Deck) {
        // getOrPut creates the subscription's list on first use; there is no duplicate check, so
        // adding the same deck twice stores it twice and counts two.
        tempDecksBySubscriptionMap.getOrPut(subscriptionId) { mutableListOf() }.add(deck)
        numOfDeckSelection.set(numOfDeckSelection.get() + 1)
        showMoveMergeUI.set(numOfDeckSelection.get() > 0)
    }

    fun removeUncheckedDeck(subscriptionId: Int, deck: Deck) {
        tempDecksBySubscriptionMap[subscriptionId]?.apply {
            remove(deck)
            // Empty lists are removed so the map, and the result of convertTempSelectedDeckMap,
            // hold only subscriptions that have a selected deck.
            if (isEmpty()) {
                tempDecksBySubscriptionMap.remove(subscriptionId)
            }
        }
        // Decremented on every call, whether or not the deck was found, so the count matches the
        // map only when each removal pairs with an earlier add.
        numOfDeckSelection.set(numOfDeckSelection.get() - 1)
        showMoveMergeUI.set(numOfDeckSelection.get() > 0)
    }

    fun isDeckChecked(deckId: Int, subscriptionId: Int): Boolean {
        // Matches on deckId within the given subscription only; a subscription with no entry
        // returns false.
        return tempDecksBySubscriptionMap[subscriptionId]?.any { it.deckId.get() == deckId }
            ?: false
    }

    fun clearMoveMergeData() {
        numOfDeckSelection.set(0)
        showMoveMergeUI.set(false)
        tempDecksBySubscriptionMap.clear()
    }

    fun convertTempSelectedDeckMap(tempSelectedDeckMap: Map<Int, List<Deck>>): Map<Int, List<DeckWithFlashCards>> {
        // Keys are kept as they are and only the deck lists are converted.
        return tempSelectedDeckMap.map { (subscriptionId, decks) ->
            subscriptionId to FlashcardUtil.convertDeckListToDeckWithFlashcardList(decks)
        }.toMap()
    }

    fun updateDeckSubscriptionIdsBeforeUndo() {
        // Writes each map key back onto its decks, so each deck's subscriptionId again equals the
        // subscription it was checked under in addCheckedDeck.
        tempDecksBySubscriptionMap.forEach { (subscriptionId, decks) ->
            decks.forEach { deck ->
                deck.subscriptionId = subscriptionId
            }
        }
    }

    // Returns the matching deck from the loaded study decks, or an empty deck when none matches
    fun getDeckFromMainList(deck: Deck): Deck {
        // Searches only the first group whose subscriptionId matches, then compares deckId values
        // inside that group.
        return studyDeckBySubscriptions.find { it.subscriptionId == deck.subscriptionId }
            ?.deckListUI
            ?.find { it.deckId.get() == deck.deckId.get() }
            ?: Deck()
    }

    fun onCustomStudyDeckCreatedFromQuizzes(customStudyDeck: Deck?) {
        // A null deck clears currentDeckInStudy, and the following fetch then does nothing.
        currentDeckInStudy = customStudyDeck
        getStudyDeckFlashCards()
    }


    // Counts down the undo window once per second and clears the move/merge selection when it expires
    inner class UndoTimerThread : Thread() {
        /**
         * The value this thread counts down from and writes to countDownTimerObservable.
         */
        private var countDownTimerSeconds: Int = UNDO_TIMER_DURATION_SECOND
        /**
         * Set when run begins and cleared by stopThread; the loop stops as soon as it reads false.
         */
        private val runThread = AtomicBoolean()

        init {
            countDownTimerObservable.set(countDownTimerSeconds)
        }

        override fun run() {
            // compareAndSet makes only the first execution of run on this instance do anything.
            if (!runThread.compareAndSet(false, true)) return
            try {
                // Writes 10, 9 and so on down to 0, sleeping one second after each, so a full run
                // lasts about 11 seconds and ends with the counter at -1.
                while (runThread.get() && countDownTimerSeconds >= 0) {
                    countDownTimerObservable.set(countDownTimerSeconds--)
                    sleep(1000)
                }
                // Only a countdown that ran past 0 clears the selection; a stopped or interrupted
                // timer leaves it in place for the undo.
                if (countDownTimerSeconds < 0) {
                    // clearMoveMergeData changes observables bound to the UI, so it is sent to
                    // viewModelScope instead of running on this background thread.
                    viewModelScope.launch { clearMoveMergeData() }
                }
            } catch (ex: InterruptedException) {
                // stopThread's interrupt ends the sleep here; the interrupt status is set again so
                // it is not lost.
                currentThread().interrupt()
            } finally {
                // Runs on every exit path, so undoTimerThread and currentBulkOp are nulled once the
                // countdown ends, is stopped or is interrupted, unless a newer timer replaced this one.
                stopThread()
            }
        }

        fun stopThread() {
            // Clearing runThread ends the loop at its next check, and interrupt wakes a sleeping
            // thread at once.
            runThread.compareAndSet(true, false)
            if (isAlive) {
                interrupt()
            }
            // A replaced timer must not null the fields of the timer that replaced it, so only the
            // current timer clears undoTimerThread and currentBulkOp.
            if (undoTimerThread === this) {
                undoTimerThread = null
                currentBulkOp = null
            }
        }
    }
}
