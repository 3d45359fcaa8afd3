package com.garritec.viewmodel

import androidx.databinding.ObservableArrayList
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableInt
import androidx.lifecycle.viewModelScope
import com.garritec.bean.Deck
import com.garritec.bean.DeckWithFlashCards
import com.garritec.bean.DecksBySubscription
import com.garritec.bean.SubscriptionWithDeck
import com.garritec.config.QbankApplication
import com.garritec.extensions.foldResult
import com.garritec.extensions.orZero
import com.garritec.repositories.CreateTestRepositoryKotlin
import com.garritec.util.CourseFeatureUtilsKotlin
import com.garritec.util.QbankEnumsKotlin
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.launch

class DeckWithFlashcardsViewModelKotlin : BaseViewModelKotlin() {

    private var qbankId = 0

    private lateinit var createTestRepository: CreateTestRepositoryKotlin

    var decksBySubscriptionsList = ObservableArrayList<DecksBySubscription>()

    var isUserDeckSelected = ObservableBoolean(true)
    /**
     * Subscription id to the decks taken out by the pending bulk operation. The undo methods
     * restore from it, so it must survive until undo or clearMoveMergeData.
     */
    private var tempDecksBySubscriptionMap: MutableMap<Int, List<DeckWithFlashCards>> = HashMap()
    private var refreshDecksBySubscriptionListEvent = SingleLiveEvent<Void>()
    var numOfDeckSelection = ObservableInt(0)
    var showMoveMergeUI = ObservableBoolean(false)

    // Orders both DeckWithFlashCards and Deck items by deck name
    private val decksComparatorAfterUndo = object : Comparator<Any> {
        // Anything that is neither a DeckWithFlashCards nor a Deck, or has no name, compares as an
        // empty name and so sorts first. Names compare case-insensitively, so "alpha" and "Alpha"
        // are equal.
        override fun compare(first: Any?, second: Any?): Int {
            val firstName =
                (if (first is DeckWithFlashCards) first.deck?.get() else first as? Deck)?.deckName?.get().orEmpty()
            val secondName =
                (if (second is DeckWithFlashCards) second.deck?.get() else second as? Deck)?.deckName?.get().orEmpty()
            return firstName.compareTo(secondName, ignoreCase = true)
        }
    }

    enum class FlashCardBulkAction {
        Delete,
        MoveTo,
        Restore,
        Merge
    }

    fun updateCollectionAfterUndoDecks(
        isMoveToOp: Boolean,
        moveToSubscriptionId: Int,
        newAndDefaultDecks: List<SubscriptionWithDeck>
    ) {
        // Get the map of DecksBySubscription kept in the list to load the records again after undo
        val subscriptionDecksMap: MutableMap<Int?, DecksBySubscription?> = HashMap()
        // Keyed by subscriptionId; if two entries share an id, the later one wins.
        decksBySubscriptionsList.forEach { item -> subscriptionDecksMap[item.subscriptionId] = item }
        // Remove merged Deck(s) and Card(s) in the Subscription in case of Move-To operation
        if (isMoveToOp) {
            // Merged copies must be removed from the Move-To subscription before the saved decks
            // are re-added below. When source and target are the same subscription, the re-added
            // decks then survive.
            tempDecksBySubscriptionMap.keys.forEach { subscriptionId ->
                val deckWithFlashcards =
                    tempDecksBySubscriptionMap[subscriptionId] ?: arrayListOf()
                for (deckWithFlashCard in deckWithFlashcards) {
                    val subscription = subscriptionDecksMap[moveToSubscriptionId]
                    if (subscription != null) {
                        val deckWithFlashCardsIterator =
                            subscription.deckWithFlashcardsList.iterator()
                        while (deckWithFlashCardsIterator.hasNext()) {
                            // Remove the merged Decks added in the Move-To Subscription
                            if ((deckWithFlashCardsIterator.next().deck?.get()?.deckId?.get() ?: -1) == deckWithFlashCard.deck?.get()?.deckId?.get()
                                    .orZero()
                            ) {
                                deckWithFlashCardsIterator.remove()
                            }
                        }
                        val deckIterator = subscription.deckListUI.iterator()
                        while (deckIterator.hasNext()) {
                            val deck = deckIterator.next()
                            // Remove the merged Decks added in the Move-To Subscription for saving decks
                            if (deckWithFlashCard.deck?.get() != null && deckWithFlashCard.deck?.get()?.deckId?.get() == deck.deckId.get()) {
                                deckIterator.remove()
                            }
                        }
                    }
                }
            }
        }
        // Get the collection of Subscriptions for re-adding the Decks which were removed during the op
        tempDecksBySubscriptionMap.keys.forEach { subscriptionId ->
            val savedDecks =
                tempDecksBySubscriptionMap[subscriptionId] ?: arrayListOf()
            for (savedDeck in savedDecks) {
                val subscription = subscriptionDecksMap[subscriptionId]
                // Re-add the deleted/moved/merged deck in case of Undo operation to the deck list
                if (subscription != null) {
                    subscription.deckWithFlashcardsList.add(savedDeck)
                    savedDeck.deck?.get()?.let { deckUI ->
                        savedDeck.deck?.get()?.let { savedDeckIUI ->
                            deckUI.deckId.set(
                                savedDeckIUI.deckId.get().orZero()
                            )
                            deckUI.deckColor.set(savedDeckIUI.deckColor.get())
                            deckUI.deckName.set(savedDeckIUI.deckName.get())
                            // Sets the deck back to the subscription it is being restored into.
                            deckUI.subscriptionId = subscriptionId
                        }
                        subscription.deckListUI.add(deckUI)
                        savedDeck.flashcardList.forEach { flashCard ->
                            flashCard.deck?.get()?.let { flashCardDeck ->
                                savedDeck.deck?.get()?.let { flashCardDeckUI ->
                                    flashCardDeck.deckId.set(
                                        flashCardDeckUI.deckId.get().orZero()
                                    )
                                    flashCardDeck.deckColor.set(flashCardDeckUI.deckColor.get())
                                    flashCardDeck.deckName.set(flashCardDeckUI.deckName.get())
                                    flashCardDeck.subscriptionId = subscriptionId
                                    // Each card and its deck copy take the restored deck's id,
                                    // colour and name and are pointed back at the original
                                    // subscription.
                                    flashCard.subscriptionId = subscriptionId
                                }
                            }
                        }
                    }
                }
            }
        }

        // Remove new Decks and default deck added in the Subscription in the Move-To undo operation
        newAndDefaultDecks.forEach { dto ->
            val subscription = subscriptionDecksMap[dto.subscriptionId]
            subscription?.let {
                val deckWithFlashCardsIterator =
                    it.deckWithFlashcardsList.iterator()
                while (deckWithFlashCardsIterator.hasNext()) {
                    // Remove the Deck added by Save Deck in a Subscription of Move-To
                    if (deckWithFlashCardsIterator.next().deck?.get()?.deckId?.get() == dto.deckId) {
                        deckWithFlashCardsIterator.remove()
                    }
                }
                val deckIterator =
                    it.deckListUI.iterator()
                while (deckIterator.hasNext()) {
                    // Remove the Deck added by Save Deck in a Subscription for Move-To
                    if (deckIterator.next().deckId.get() == dto.deckId) {
                        deckIterator.remove()
                    }
                }
            }
        }

        // Sort decks in each subscription by deck name in case of undo
        tempDecksBySubscriptionMap.keys.forEach { subscriptionId ->
            val dwfcList =
                subscriptionDecksMap[subscriptionId]
            dwfcList?.let {
                it.deckWithFlashcardsList.sortWith(decksComparatorAfterUndo)
                it.deckListUI.sortWith(decksComparatorAfterUndo)
            }
        }
    }

    fun updateCollectionAfterDeleteDecks(isUndo: Boolean, isStudyMode: Boolean) {
        tempDecksBySubscriptionMap.keys.forEach { subscriptionId ->
            val dwfcList =
                tempDecksBySubscriptionMap[subscriptionId] ?: arrayListOf()
            for (dwfc in dwfcList) {
                dwfc.deck?.let { deckUI ->
                    val deckIterator = decksBySubscriptionsList.iterator()
                    while (deckIterator.hasNext()) {
                        val subscription =
                            deckIterator.next()
                        // Each saved deck goes back to, or is removed from, only the first
                        // subscription whose id matches the deck's own subscriptionId.
                        if (deckUI.get()?.subscriptionId == subscription.subscriptionId) {
                            if (isUndo) {
                                subscription.deckWithFlashcardsList.add(dwfc)
                                deckUI.get()?.let { subscription.deckListUI.add(it) }
                                break
                            } else {
                                for (i in subscription.deckWithFlashcardsList.indices) {
                                    // Remove the deleted deck from deck list in case deck delete operation
                                    if (subscription.deckWithFlashcardsList[i].deck?.get()?.deckId?.get() == deckUI.get()?.deckId?.get()
                                    ) {
                                        // Only the first deck with a matching id is removed, and
                                        // the break right after stops the index loop on the
                                        // shortened list.
                                        subscription.deckWithFlashcardsList.remove(subscription.deckWithFlashcardsList[i])
                                        break
                                    }
                                }
                                // Remove the deleted deck from deck list to be saved
                                for (j in subscription.deckListUI.indices) {
                                    if (deckUI.get() != null && deckUI.get()!!.deckId.get() == subscription.deckListUI[j].deckId.get()
                                    ) {
                                        subscription.deckListUI.remove(subscription.deckListUI[j])
                                        break
                                    }
                                }
                                break
                            }
                        }
                    }
                }
            }
        }
        if (isUndo) {
            // Sort decks in each subscription by deck name in case of undo
            decksBySubscriptionsList.forEach { subscription ->
                subscription.deckWithFlashcardsList.sortWith(decksComparatorAfterUndo)
                subscription.deckListUI.sortWith(decksComparatorAfterUndo)
            }
        }
        // In study mode the refresh event is not fired.
        if (!isStudyMode) {
            refreshDecksBySubscriptionListEvent.call()
        }
    }

    fun clearMoveMergeData() {
        numOfDeckSelection.set(0)
        showMoveMergeUI.set(false)
        // Once cleared, a later undo has nothing to restore.
        tempDecksBySubscriptionMap.clear()
    }


    var relatedArticleIds: List<Int>? = null

    /**
     * Example: [3, 7] gives "3, 7". An empty list gives an empty string, and null gives null.
     */
    fun flatRelatedArticleIds(): String? = relatedArticleIds?.joinToString(", ")


    private var randomFlashcardCount: Int = 0
    private var isAutoFeedbackSubmitted = false
    private val visitedFlashcardsSet: MutableSet<Int> = mutableSetOf()


    fun checkAndShowFeedbackPopup(
        position: Int,
        navigateToFeedback: () -> Unit
    ): Boolean {
        // Only the first subscription's flag enables the popup, and an empty list never shows it.
        if (decksBySubscriptionsList.isEmpty() || !decksBySubscriptionsList[0].showAutoFeedback) return false

        // Positions are counted once each, so revisiting a card does not move it towards the goal.
        if (position != -1) visitedFlashcardsSet.add(position)

        // Example: with randomFlashcardCount 3, visiting positions 0, 1, 1, 2 triggers on position
        // 2. Passing -1 triggers at once.
        if (visitedFlashcardsSet.size == randomFlashcardCount || position == -1) {
            isAutoFeedbackSubmitted = true
            navigateToFeedback()
            decksBySubscriptionsList[0].showAutoFeedback = false
            // -1 can never equal a set size, so after this only position -1 could trigger again.
            randomFlashcardCount = -1
            visitedFlashcardsSet.clear()
            isAutoFeedbackSubmitted = false
            return true
        }
        return false
    }

    /**
     * Counts down the seconds of the undo snackbar and concludes the bulk operation once the time is up
     */
    inner class UndoTimerThread : Thread() {
        /**
         * Starts at 10 and is published every second while above zero, so the UI shows 10 down to
         * 0. The tick that reaches 0 only moves it to -1, and the next tick concludes the
         * operation, about 12 seconds after start.
         */
        private var countDownTimerSeconds: Int = 10

        private val runThread = AtomicBoolean()

        init {
            // Published at construction so the snackbar shows 10 before the first tick.
            countDownTimerObservable.set(countDownTimerSeconds)
        }

        override fun run() {
            runThread.compareAndSet(false, true)
            while (runThread.get()) {
                try {
                    // If interrupted, the loop stops after finishing this pass. Unless the count
                    // was already below zero, it exits through stopThread without calling
                    // clearMoveMergeData or resetBulkData.
                    Thread.sleep(1 * 1000L)
                } catch (exp: InterruptedException) {
                    Thread.currentThread().interrupt()
                    runThread.compareAndSet(true, false)
                }
                if (countDownTimerSeconds > 0) {
                    countDownTimerObservable.set(--countDownTimerSeconds)
                    continue
                } else if (countDownTimerSeconds < 0) {
                    // Conclude the bulk operation once the countdown has passed zero
                    runThread.compareAndSet(true, false)
                    clearMoveMergeData()
                    resetBulkData()
                }
                countDownTimerSeconds--
            }
            // Clearing undoTimerThread, bulkUndoSnackbar and currentBulkOp lets the next bulk
            // operation start with none of this one's state.
            stopThread()
        }

        fun stopThread() {
            runThread.compareAndSet(true, false)
            if (this.isAlive) {
                this.interrupt()
            }
            undoTimerThread = null
            bulkUndoSnackbar = null
            currentBulkOp = null
        }
    }

    fun getStates(topFlashcardsCount: Int, qBankApplication: QbankApplication) {
        viewModelScope.launch {
            createTestRepository.getStates().withLoading().foldResult(
                onMapSuccess = {
                    stateList = it
                    if (CourseFeatureUtilsKotlin.getStates(qBankApplication.subscription)
                            .isEmpty()
                    ) {
                        // With no states chosen, the popup is shown instead of loading decks.
                        // Decks load only if fetchData is set.
                        displayStateSelectionPopup.call()
                    } else if (fetchData) {
                        getDecksWithFlashcardsRx(topFlashcardsCount = topFlashcardsCount, qBankApplication)
                    }
                },
                onMapFailure = { setException(it) }
            )
        }
    }

    fun isDisplaySelectStateIcon(qBankApplication: QbankApplication): Boolean {
        val states = CourseFeatureUtilsKotlin.getStates(qBankApplication.subscription)
        // Shown only for MPJE outside the user-deck view, when canned flashcards are allowed and
        // fewer states are chosen than allowed. For example, 1 chosen of 3 allowed shows it.
        return qbankId == QbankEnumsKotlin.QbankId.MPJE.qbankId && !isUserDeckSelected.get() &&
                (CourseFeatureUtilsKotlin.isCannedFlashcardsAllowed(qBankApplication.subscription) &&
                        (states.isEmpty() || states.size < CourseFeatureUtilsKotlin.getNumberOfStates(
                            qBankApplication.subscription
                        )))
    }

    companion object

}
