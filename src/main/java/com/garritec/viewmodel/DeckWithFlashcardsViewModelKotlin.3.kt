package com.garritec.viewmodel

import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableInt
import androidx.lifecycle.viewModelScope
import com.garritec.bean.DeckWithFlashCards
import com.garritec.bean.DecksBySubscription
import com.garritec.bean.Flashcard
import com.garritec.bean.FlashcardDb
import com.garritec.config.QbankApplication
import com.garritec.extensions.foldResult
import com.garritec.repositories.DecksRepositoryKotlin
import com.garritec.repositories.FlashcardsRepositoryKotlin
import com.garritec.ui.filter.ReviewSortByComparators
import com.garritec.util.FlashcardUtil
import com.garritec.util.QbankEnumsKotlin
import com.garritec.util.retrofit.RetrofitUtil
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import java.util.HashMap

class DeckWithFlashcardsViewModelKotlin : BaseViewModelKotlin() {

    /**
     * Keyed by subscription id. isDeckChecked reads it to find decks already chosen under a
     * subscription.
     */
    private val tempDecksBySubscriptionMap: MutableMap<Int, MutableList<DeckWithFlashCards>> = HashMap()

    private val seeAllEvent = SingleLiveEvent<Void>()
    private val shouldHideSearchView = SingleLiveEvent<Boolean>()
    private val viewFlashcardEvent = SingleLiveEvent<Void>()
    private val addToExistingCardEvent = SingleLiveEvent<Void>()
    private val addFlashcardEvent = SingleLiveEvent<Flashcard>()
    private val updateDeckEvent = SingleLiveEvent<DeckWithFlashCards>()
    private val totalFlashcardCounts = ObservableInt()
    private val isTestMode = ObservableBoolean(false)
    internal lateinit var flashCardsRepository: FlashcardsRepositoryKotlin
    internal lateinit var decksRepository: DecksRepositoryKotlin
    private var totalFlashcardCountForCategory: Int = 0
    private var selectedFlashcardPosition: Int = 0
    private var addToExistingCard: Boolean = false
    private var selectedCategory: Int = 0

    private var selectedDeckPosition = 0

    fun getDecksWithFlashcardsRx(topFlashcardsCount: Int, qBankApplication: QbankApplication) {
        viewModelScope.launch {
            val decksRepoCall = if (isUserDeckSelected.get()) {
                decksRepository.getDecksWithFlashCards(topFlashcardsCount)
            } else {
                decksRepository.getCannedDecks(topFlashcardsCount)
            }
            withLoading(decksRepoCall).foldResult(
                onSuccess = { response ->
                    decksBySubscriptionsList.clear()
                    for (decksBySubscription: DecksBySubscription in response) {
                        val deckList = decksBySubscription.deckList.orEmpty()
                        val flashcardRelType = FlashcardUtil.convertDeckObject(deckList)
                        val decksWithFlashcardList =
                            RetrofitUtil.parseDeckWithFlashcardsList(flashcardRelType, topFlashcardsCount, decksBySubscription.stateName)
                        // Throws if parsing returns null.
                        decksBySubscription.deckWithFlashcardsList.addAll(decksWithFlashcardList!!)
                        decksBySubscription.deckListUI = flashcardRelType.toMutableList()
                        // The raw list is dropped once converted. deckListUI and
                        // deckWithFlashcardsList now carry the data.
                        decksBySubscription.deckList = null
                        decksBySubscriptionsList.add(decksBySubscription)
                        // Only the active subscription feeds deckWithFlashcardsList and the deck
                        // list. The other subscriptions stay in decksBySubscriptionsList for
                        // setDeckWithFlashcardsList to switch to.
                        if (qBankApplication.subscription.subscriptionId == decksBySubscription.subscriptionId) {
                            deckWithFlashcardsList.addAll(decksBySubscription.deckWithFlashcardsList)
                            updateDeckList(flashcardRelType.toMutableList())
                        }
                    }

                    if (isUserDeckSelected.get()) {
                        // User decks sort by subscription and canned state-based decks by state,
                        // both keyed on the current subscription id. Other canned decks keep the
                        // response order.
                        decksBySubscriptionsList.sortWith(
                            ReviewSortByComparators.SubscriptionComparatorAsc(
                                qBankApplication.subscription.subscriptionId
                            )
                        )
                    } else if (isStateBasedFlashcards()) {
                        decksBySubscriptionsList.sortWith(
                            ReviewSortByComparators.StateComparatorAsc(
                                qBankApplication.subscription.subscriptionId
                            )
                        )
                    }
                    fetchData = false
                    shouldHideSearchView.value = false
                    getDecksWithFlashcardsEvent.call()
                },
                onFailure = { throwable ->
                    shouldHideSearchView.value = true
                    setException(throwable)
                }
            ).collect()
        }
    }

    /**
     * Replaces all subscriptions with a single entry for the current subscription, backed by the
     * existing deck list.
     */
    fun setDecksBySubscriptionList(qBankApplication: QbankApplication) {
        decksBySubscriptionsList.clear()
        decksBySubscriptionsList.add(
            DecksBySubscription().apply {
                qbankId = qBankApplication.subscription.qBankId
                qbankName = qBankApplication.subscription.name
                subscriptionId = qBankApplication.subscription.subscriptionId
                deckListUI = this@DeckWithFlashcardsViewModelKotlin.deckList
            }
        )
    }

    fun viewFlashEventClicked(flashcard: Flashcard, flashcardSelectedPosition: Int, loadFlashcardFirst: Boolean) {
        // The category is recorded only in test mode.
        if (isTestMode.get()) {
            selectedCategory = flashcard.categoryId
        }
        selectedFlashcardPosition = flashcardSelectedPosition
        if (loadFlashcardFirst) {
            // A flashcard without a deck gives -1. That matches no deck unless one has id -1, so
            // the lookup falls back to position 0.
            val deckId = flashcard.deck.get()?.deckId?.get() ?: -1
            val position: Int = setDeckWithFlashcardsList(deckId, true)
            loadFlashcards(position, QbankEnumsKotlin.FlashcardEvent.VIEW_FLASHCARD)
        } else if (addToExistingCard) {
            loadEvent(QbankEnumsKotlin.FlashcardEvent.ADD_TO_EXISTING_CARD)
        } else {
            loadEvent(QbankEnumsKotlin.FlashcardEvent.VIEW_FLASHCARD)
        }
    }

    fun loadFlashcards(position: Int, flashcardEvent: QbankEnumsKotlin.FlashcardEvent) {
        // An empty list or an out-of-range position does nothing, and no event fires.
        if (deckWithFlashcardsList.isNotEmpty() && position in deckWithFlashcardsList.indices) {
            val deckWithFlashcard = deckWithFlashcardsList[position]
            selectedDeckPosition = position
            // Decks flagged serviceCallRequired are fetched on first open. onFlashcardsFetched
            // clears the flag, so later opens take the cached branch below.
            if (deckWithFlashcard?.serviceCallRequired == true) {
                viewModelScope.launch {
                    val deck = deckWithFlashcard.deck.get()
                    val deckId = deck?.deckId?.get()

                    if (isUserDeckSelected.get() == true) {
                        // A missing deck or subscription id falls back to 0.
                        val subscriptionId = deck?.subscriptionId ?: 0
                        val flashcardCall = flashCardsRepository.getFlashCards(subscriptionId, deckId ?: 0)
                        withLoading(flashcardCall).foldResult(
                            onSuccess = { response ->
                                onFlashcardsFetched(response, deckWithFlashcard, flashcardEvent)
                            },
                            onFailure = {
                                setException(it)
                            }
                        ).collect()
                    } else {
                        val flashcardCall = flashCardsRepository.getCannedFlashCards(deckId ?: 0)
                        withLoading(flashcardCall).foldResult(
                            onSuccess = { response ->
                                onFlashcardsFetched(response, deckWithFlashcard, flashcardEvent)
                            },
                            onFailure = {
                                setException(it)
                            }
                        ).collect()
                    }
                }
            } else {
                flashcardList.clear()
                // flashcardList gets its own copy, so clearing it later leaves the deck's list
                // intact.
                flashcardList.addAll(deckWithFlashcard!!.flashcardList.toMutableList())
                totalFlashcardCountForCategory = flashcardList.size
                loadEvent(flashcardEvent)
            }
        }
    }

    private fun onFlashcardsFetched(
        flashcards: List<FlashcardDb>,
        deckWithFlashcard: DeckWithFlashCards,
        flashcardEvent: QbankEnumsKotlin.FlashcardEvent
    ) {
        deckWithFlashcard.flashcardList.clear()
        deckWithFlashcard.flashcardList.addAll(FlashcardUtil.convertFlashCardsObject(flashcards, 0))
        flashcardList.clear()
        flashcardList.addAll(deckWithFlashcard.flashcardList.toMutableList())
        totalFlashcardCountForCategory = flashcardList.size
        // Cleared only after the deck's list is filled, so a failed fetch keeps the flag and the
        // next open retries.
        deckWithFlashcard.serviceCallRequired = false
        loadEvent(flashcardEvent)
    }

    fun isDeckChecked(deckId: Int, subscriptionId: Int): Boolean {
        // With nothing chosen, no deck counts as checked.
        if (tempDecksBySubscriptionMap.isEmpty()) {
            return false
        }

        val deckWithFlashcardsList = tempDecksBySubscriptionMap[subscriptionId]

        if (deckWithFlashcardsList.isNullOrEmpty()) {
            return false
        }

        deckWithFlashcardsList.forEach { deckWithFlashCard ->
            val selectedDeckId = deckWithFlashCard.deck.get()?.deckId?.get()
            // Non-local return from the inline forEach ends isDeckChecked at the first matching
            // deck id.
            if (selectedDeckId == deckId) return true
        }
        return false
    }

    fun updateDeckEvent(deckWithFlashcards: DeckWithFlashCards) {
        updateDeckEvent.value = deckWithFlashcards
    }

    fun changeFlashcardCount(changeBy: Int) {
        // changeBy may be negative to lower the count.
        totalFlashcardCounts.set(totalFlashcardCounts.get() + changeBy)
    }

    internal fun loadEvent(flashcardEvent: QbankEnumsKotlin.FlashcardEvent) {
        // Any other event is ignored.
        when (flashcardEvent) {
            QbankEnumsKotlin.FlashcardEvent.SEE_ALL -> seeAllEvent.call()
            QbankEnumsKotlin.FlashcardEvent.ADD_TO_EXISTING_CARD -> addToExistingCardEvent.call()
            QbankEnumsKotlin.FlashcardEvent.VIEW_FLASHCARD -> viewFlashcardEvent.call()
            else -> {}
        }
    }

    fun addFlashcardEventClicked(flashcard: Flashcard) {
        addFlashcardEvent.value = flashcard
    }

    fun setDeckWithFlashcardsList(deckId: Int, isSetDeckWithFlashcardsList: Boolean): Int {
        // Reset first so that when no deck matches, the method returns 0 and
        // deckWithFlashcardsList is left unchanged.
        selectedDeckPosition = 0
        decksBySubscriptionsList.forEach { deckListBySubscription ->
            deckListBySubscription.deckWithFlashcardsList.forEachIndexed { position, deckWithFlashCardsList ->
                if (deckId == deckWithFlashCardsList?.deck?.get()?.deckId?.get()) {
                    selectedDeckPosition = position
                    updateDeckList(deckListBySubscription.deckListUI)
                    if (isSetDeckWithFlashcardsList) this.deckWithFlashcardsList = deckListBySubscription.deckWithFlashcardsList
                    // This return leaves setDeckWithFlashcardsList itself, not just the lambda,
                    // because forEachIndexed is inline. The result is the index within the
                    // matching subscription's list, not a position across all subscriptions.
                    return selectedDeckPosition
                }
            }
        }
        return selectedDeckPosition
    }

}
