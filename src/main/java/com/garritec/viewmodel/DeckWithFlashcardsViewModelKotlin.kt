/*
 * Holds the state behind deck and flashcard browsing. It loads decks grouped by subscription (the
 * user's own decks or canned decks), loads one deck's cards on demand, and in test mode reads
 * question, related and other cards for one content id from the local database. Repository results
 * fill decksBySubscriptionsList, then the current subscription's deckWithFlashcardsList and
 * deckList, then the visible flashcardList; the UI learns of each step through SingleLiveEvent
 * calls and observable fields. Bulk delete, restore and move, and their undos, share the selection
 * fields and touch the database only in test mode. setApiService must run before decksRepository
 * or createTestRepository is used, since they are lateinit and assigned only there.
 */
package com.garritec.viewmodel

import androidx.databinding.ObservableArrayList
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.databinding.ObservableInt
import androidx.databinding.ObservableList
import com.google.android.material.snackbar.Snackbar
import com.garritec.bean.Deck
import com.garritec.bean.DeckWithFlashCards
import com.garritec.bean.DecksBySubscription
import com.garritec.bean.DivisionNamesList
import com.garritec.bean.Flashcard
import com.garritec.bean.State
import com.garritec.repositories.CreateTestRepositoryKotlin
import com.garritec.repositories.DecksRepositoryKotlin
import com.garritec.repositories.FlashcardsRepositoryKotlin
import com.garritec.repositories.QuestionFlashcardCountRepositoryKotlin
import com.garritec.util.QbankEnumsKotlin
import com.garritec.config.QbankApplication
import com.garritec.retrofit.RetrofitService
import androidx.lifecycle.viewModelScope
import com.garritec.bean.FlashcardDb
import com.garritec.extensions.foldResult
import com.garritec.ui.filter.ComparatorUtilKotlin
import com.garritec.util.FlashcardUtil
import com.garritec.util.retrofit.RetrofitUtil
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import java.util.HashMap
import android.content.Context
import com.garritec.bean.FlashCardsByCategory
import com.garritec.customcontrol.exceptions.ExceptionHandler
import com.garritec.extensions.collectList
import com.garritec.extensions.orZero
import com.garritec.util.CustomException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import com.garritec.R
import com.garritec.util.QbankEnumsKotlin.FlashcardCategoryType
import com.garritec.util.QbankEnumsKotlin.FlashcardEvent
import com.garritec.util.QbankEnumsKotlin.MarkFlashcardColors
import com.garritec.util.QbankEnumsKotlin.QbankId
import android.app.Application
import java.util.ArrayList
import java.util.TreeMap
import javax.inject.Inject
import com.garritec.bean.SubscriptionWithDeck
import com.garritec.util.CourseFeatureUtilsKotlin
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Most public methods launch work on viewModelScope and return at once, so callers learn the
 * outcome through the events and observable fields rather than return values. Bulk actions rely on
 * call order: a service step is launched first, the in-memory lists are then changed
 * synchronously, and the DB step or success event comes last.
 */
class DeckWithFlashcardsViewModelKotlin() : BaseViewModelKotlin() {
    /**
     * Count shown for the current card list. It can be larger than flashcardList.size because
     * getTotalFlashcardCountInSelectedCategory sets it from the stored total while cards arrive in
     * pages of 50. Bulk actions and filters raise or lower it by exactly the number of cards they
     * add to or remove from flashcardList.
     */
    var totalFlashcardCountForCategory = 0
    /**
     * Number of distinct card positions the user must visit before checkAndShowFeedbackPopup opens
     * feedback; that method sets it to -1 afterwards, so the visited set can never match it again.
     */
    var randomFlashcardCount = 0
    var savedLectureFlashcards: List<Flashcard>? = null
    var savedFlashcard: Flashcard? = null
    /**
     * Gates the first deck load: initialize and getStates only fetch while it is true. A
     * successful deck load and initializeFromTest set it to false, and fetchUpdatedFlashcardData
     * sets it back to true outside test mode.
     */
    var fetchData = true
    /**
     * Set from the subscription in setApiService and compared with the MPJE id to decide whether
     * canned decks are grouped by state.
     */
    var qbankId = 0
    /**
     * Content whose question, related and other cards are read in test mode. A non-zero value
     * switches initializeFromTest into test mode, and it keys every count update in
     * updateTotalCountInDB.
     */
    var contentId = 0
    var contentTypeId = 0


    /**
     * Decks of the subscription being viewed. setDeckWithFlashcardsList can replace it with the
     * very list held by an entry of decksBySubscriptionsList, so later edits through either
     * reference change both. In test mode it instead holds one entry per card category.
     */
    var deckWithFlashcardsList: ObservableList<DeckWithFlashCards> = ObservableArrayList()
    //Decks data by Subscriptions
    var decksBySubscriptionsList = ObservableArrayList<DecksBySubscription>()
    /**
     * True for the user's own decks and false for canned decks. It picks which repository calls
     * load decks and cards and, together with qbankId, whether decks are grouped by state.
     */
    var isUserDeckSelected = ObservableBoolean(true)
    var deckTypeId = QbankEnumsKotlin.DeckTypes.User_Decks.deckTypeId

    var seeAllEvent = SingleLiveEvent<Void>()
    private var shouldHideSearchView = SingleLiveEvent<Boolean>()
    var isSeeAllForDeck = false

    var viewFlashcardEvent = SingleLiveEvent<Void>()
    var addToExistingCardEvent = SingleLiveEvent<Void>()
    var addToExistingCard = false
    var addFlashcardEvent = SingleLiveEvent<Flashcard>()
    var updateDeckEvent = SingleLiveEvent<DeckWithFlashCards>()
    /**
     * Index into deckWithFlashcardsList and deckList for the open deck. setDeckWithFlashcardsList
     * resets it to 0 before searching, so a deck id that is not found opens position 0.
     */
    var selectedDeckPosition = 0
    /**
     * Running card total. changeFlashcardCount adds any delta without a bound, while
     * updateTotalCountInDB adds on restore and subtracts on delete, clamping the result at zero.
     */
    var totalFlashcardCounts = ObservableInt()


    /**
     * Keywords of the active search; the searchKeywords getter joins them with commas for a query.
     */
    var searchKeywordsList = ObservableArrayList<String>()
    /**
     * Cards currently on screen. Loads replace its content, and other-category results loaded with
     * events other than the all-category fetch are appended. Bulk actions and filters remove cards
     * from it or reinsert them at recorded indexes.
     */
    var flashcardList: ObservableList<Flashcard> = ObservableArrayList()
    var divisionNamesList = ArrayList<DivisionNamesList>()
    /**
     * 1, 2 or 3 for question, related or other cards in test mode, matching the companion
     * constants. setCategoryFlashcardList and getTotalFlashcardCountInSelectedCategory do nothing
     * for any other value.
     */
    var selectedCategory = 0
    var isTestMode = ObservableBoolean(false)
    var getDecksWithFlashcardsEvent = SingleLiveEvent<Void>()
    var getFlashcardListFromDbEvent = SingleLiveEvent<Void>()
    var isSearchServiceCallRequiredEvent = SingleLiveEvent<Void>()
    var isSearchServiceCallRequired = false
    var changeDeckTitleEvent = SingleLiveEvent<Void>()
    var navigateBackOrCloseEvent = SingleLiveEvent<Void>()
    var isRelatedAndOtherFlashcardServiceCallRequiredEvent = SingleLiveEvent<Boolean>()
    var loadFragmentEvent = SingleLiveEvent<Void>()
    var otherAndRelatedFlashcardsSuccessEvent = SingleLiveEvent<Void>()
    var isFromArticle = false
    var recyclerDataSetChangedEvent = SingleLiveEvent<Void>()
    var refreshDecksBySubscriptionListEvent = SingleLiveEvent<Void>()
    var displayStateSelectionPopup = SingleLiveEvent<Void>()
    var selectedFlashcardPosition = 0
    /**
     * When false, removeFlashcardFromListOnFilter does nothing and the bulk list updates read the
     * Show filter as an empty string.
     */
    var isFilterMode = false
    var isSearchMode = false
    var searchQuery = ObservableField<String>()
    var defaultTag: String? = null
    var colorMode = 0
    var sectionId = 0
    var topicId = 0
    /**
     * Passed to both the related and the other flashcard queries; flatRelatedArticleIds turns it
     * into one comma-separated string.
     */
    var relatedArticleIds: List<Int>? = null
    // Map tracking the original deck for each selected card (needed for undo after move)
    val selectedCardDecks: MutableMap<Int, Deck> = LinkedHashMap<Int, Deck>()
    /**
     * Every bulk service, UI and DB step returns early while this is false; resetBulkData sets it
     * back to false.
     */
    var isBulkMode = false

    enum class FlashCardBulkAction {
        Delete, MoveTo, Restore, Merge
    }

    var showBulkUI = ObservableBoolean()
    var bulkDeleteSucceedEvent = SingleLiveEvent<Void>()
    var bulkMoveSucceedEvent = SingleLiveEvent<Void>()
    var bulkRestoreSucceedEvent = SingleLiveEvent<Void>()
    var bulkUndoDeleteSucceedEvent = SingleLiveEvent<Void>()
    var bulkUndoMoveSucceedEvent = SingleLiveEvent<Void>()
    var bulkUndoRestoreSucceedEvent = SingleLiveEvent<Void>()
    var dismissSnackBarAndStopThreadEvent = SingleLiveEvent<Boolean>()
    /**
     * Variable to observe selected deck number for move or merge operation.
     */
    var numOfDeckSelection = ObservableInt(0)
    /**
     * Variable to observe whether display move or merge layout or move layout.
     */
    var showMoveMergeUI = ObservableBoolean(false)
    /**
     * Seconds left on the undo snackbar. Each UndoTimerThread sets it to 10 when constructed and
     * lowers it once per second.
     */
    var countDownTimerObservable = ObservableInt(UNDO_TIMER_DURATION_SECOND)
    /**
     * dismissSnackBar dismisses and clears it, and stopThread on the current UndoTimerThread also
     * clears it.
     */
    var bulkUndoSnackbar: Snackbar? = null
    var numOfSelection = ObservableInt(0)
    /**
     * True when the selection holds only cards flagged deleted, so the bulk action becomes a
     * restore and its undo is handled by the restore branches. addCardToSelection can only clear
     * it and removeCardFromSelection can only set it.
     */
    var isRestore = ObservableBoolean()
    /**
     * Set when the selection size reaches flashcardList.size and cleared when it drops below.
     */
    var isSelectAllChecked = ObservableBoolean()
    var isBulkMoveDeckListViewOpened = false
    /**
     * Cleared by stopThread of the current UndoTimerThread.
     */
    var currentBulkOp: FlashCardBulkAction? = null
    /**
     * At most one countdown is kept here. initUndoTimerThread stops a live one before replacing
     * it, and stopThread nulls the field only when it still points at that thread.
     */
    var undoTimerThread: UndoTimerThread? = null
    var topLevelProduct: QbankEnumsKotlin.TopLevelProduct? = null
    /* __________________________________________  LiveData and its Getters Setters Starts  __________________________________________ */
    var bulkMoveDestinationDeck: Deck? = null
    var currentSelectedTab = 0
    var isFeedbackPopupOverlapWithFlashcard = false
    var isSim = false
    var isAutoFeedbackSubmitted = false

    // Orders both DeckWithFlashCards and Deck items by deck name
        // Anything that is neither a DeckWithFlashCards nor a Deck, or has no name, compares as an
        // empty name and so sorts first. Names compare case-insensitively, so "alpha" and "Alpha"
        // are equal.
    private val decksComparatorAfterUndo: Comparator<Any> = DecksComparatorAfterUndo()

    companion object {
        // Seed value for countDownTimerObservable.
        private const val UNDO_TIMER_DURATION_SECOND = 10

        // The three category values pick a query in setCategoryFlashcardList and
        // getTotalFlashcardCountInSelectedCategory: 1 reads question cards by content id, 2
        // related cards by topic and article ids, 3 the other cards.
        private const val QUESTION_CATEGORY_VALUE = 1

        private const val RELATED_CONTENT_CATEGORY_VALUE = 2

        private const val OTHER_CONTENT_CATEGORY_VALUE = 3
    }

    /**
     * Builds the flashcard, count and deck repositories from the application and the test
     * repository from its Retrofit service. It also copies the subscription's qbank id, which
     * isStateBasedFlashcards and isDisplaySelectStateIcon compare with the MPJE id.
     */
    fun setApiService(qBankApplication: QbankApplication) {
        flashCardsRepository = FlashcardsRepositoryKotlin(qBankApplication)
        questionFlashCardCountRepository = QuestionFlashcardCountRepositoryKotlin(qBankApplication)
        decksRepository = DecksRepositoryKotlin(qBankApplication)
        qbankId = qBankApplication.subscription.qBankId
        val retrofitApiService: RetrofitService = qBankApplication.getRetrofitApiService()
        createTestRepository = CreateTestRepositoryKotlin(retrofitApiService)
    }

    /**
     * Chooses the first load. When the state picker applies (MPJE canned decks with fewer chosen
     * states than allowed), states are fetched first and getStates decides whether decks load.
     * Otherwise decks load only while fetchData is still true, so a second call after a successful
     * load fetches nothing.
     */
    fun initialize(
        topFlashcardsCount: Int,
        product: QbankEnumsKotlin.TopLevelProduct, qBankApplication: QbankApplication) {
        this.topLevelProduct = product
        if (isDisplaySelectStateIcon(qBankApplication)) {
            getStates(topFlashcardsCount, qBankApplication)
        } else {
            if (fetchData) {
                getDecksWithFlashcardsRx(topFlashcardsCount, qBankApplication)
            }
        }
    }

    /**
     * Acts only on the first call, while fetchData is still true. It then turns test mode on when
     * contentId is non-zero and clears fetchData, so later calls and initialize leave the state
     * alone.
     */
    fun initializeFromTest() {
        if (fetchData) {
            fetchData = false
            isTestMode.set(contentId != 0)
        }
    }

    /**
     * Loads user decks or canned decks, depending on isUserDeckSelected. On success it rebuilds
     * decksBySubscriptionsList and the current subscription's lists from scratch, sorts the
     * groups, hides no search view and fires getDecksWithFlashcardsEvent. On failure it asks for
     * the search view to be hidden and hands the error to setException.
     */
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
                    deckWithFlashcardsList.clear()
                    for (decksBySubscription: DecksBySubscription in response) {
                        // The raw deck list is converted once; the same converted list feeds both
                        // the parsed deck-with-cards entries and deckListUI.
                        val deckList = decksBySubscription.deckList.orEmpty()
                        val flashcardRelType = FlashcardUtil.convertDeckObject(deckList)
                        val decksWithFlashcardList =
                            RetrofitUtil.parseDeckWithFlashcardsList(flashcardRelType, topFlashcardsCount, decksBySubscription.stateName)
                        decksBySubscription.deckWithFlashcardsList.addAll(decksWithFlashcardList!!)
                        decksBySubscription.deckListUI = flashcardRelType.toMutableList()
                        // The raw list is dropped once it has been converted; deckListUI is the
                        // list kept and edited later by the merge, move and delete methods.
                        decksBySubscription.deckList = null
                        decksBySubscriptionsList.add(decksBySubscription)
                        // Only the signed-in subscription's decks go into the top-level
                        // deckWithFlashcardsList and deckList. The other subscriptions stay inside
                        // their DecksBySubscription entries until setDeckWithFlashcardsList
                        // switches to one of them.
                        if (qBankApplication.subscription.subscriptionId == decksBySubscription.subscriptionId) {
                            deckWithFlashcardsList.addAll(decksBySubscription.deckWithFlashcardsList)
                            updateDeckList(flashcardRelType.toMutableList())
                        }
                    }

                    if (isUserDeckSelected.get()) {
                        // User decks are ordered by SubscriptionComparatorAsc given the current
                        // subscription id, and state-based canned decks by StateComparatorAsc.
                        // Other canned decks keep the response order.
                        decksBySubscriptionsList.sortWith(
                            ComparatorUtilKotlin.SubscriptionComparatorAsc(
                                qBankApplication.subscription.subscriptionId
                            )
                        )
                    } else if (isStateBasedFlashcards) {
                        decksBySubscriptionsList.sortWith(
                            ComparatorUtilKotlin.StateComparatorAsc(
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
     * Replaces the grouped list with a single entry for the current subscription, using its qbank
     * id, name and subscription id, and the view model's deckList as the entry's decks.
     */
    fun setDecksBySubscriptionList(qBankApplication: QbankApplication) {
        decksBySubscriptionsList.clear()
        decksBySubscriptionsList.add(
            DecksBySubscription().apply {
                qbankId = qBankApplication.subscription.qBankId
                qbankName = qBankApplication.subscription.name
                subscriptionId = qBankApplication.subscription.subscriptionId
                // The qualifier is needed because inside apply an unqualified deckList would
                // resolve to the DecksBySubscription receiver's own property.
                deckListUI = this@DeckWithFlashcardsViewModelKotlin.deckList
            }
        )
    }

    /**
     * In test mode the tapped card's category becomes selectedCategory first. With
     * loadFlashcardFirst the owning deck is located and its cards loaded before VIEW_FLASHCARD
     * fires; otherwise the event fires at once, as ADD_TO_EXISTING_CARD when addToExistingCard is
     * set.
     */
    fun viewFlashEventClicked(flashcard: Flashcard, flashcardSelectedPosition: Int, loadFlashcardFirst: Boolean) {
        if (isTestMode.get()) {
            selectedCategory = flashcard.categoryId
        }
        selectedFlashcardPosition = flashcardSelectedPosition
        if (loadFlashcardFirst) {
            // The id is -1 when the card has no deck; when no deck matches,
            // setDeckWithFlashcardsList returns position 0.
            val deckId = flashcard.deck.get()?.deckId?.get() ?: -1
            val position: Int = setDeckWithFlashcardsList(deckId, true)
            loadFlashcards(position, QbankEnumsKotlin.FlashcardEvent.VIEW_FLASHCARD)
        } else if (addToExistingCard) {
            loadEvent(QbankEnumsKotlin.FlashcardEvent.ADD_TO_EXISTING_CARD)
        } else {
            loadEvent(QbankEnumsKotlin.FlashcardEvent.VIEW_FLASHCARD)
        }
    }

    /**
     * Does nothing for an empty list or an out-of-range position. A deck still marked
     * serviceCallRequired is fetched from the user or canned endpoint and cached by
     * onFlashcardsFetched; otherwise its cached cards are copied into flashcardList. In both cases
     * the event fires only after flashcardList is filled.
     */
    fun loadFlashcards(position: Int, flashcardEvent: QbankEnumsKotlin.FlashcardEvent) {
        if (deckWithFlashcardsList.isNotEmpty() && position in deckWithFlashcardsList.indices) {
            val deckWithFlashcard = deckWithFlashcardsList[position]
            selectedDeckPosition = position
            if (deckWithFlashcard?.serviceCallRequired == true) {
                viewModelScope.launch {
                    val deck = deckWithFlashcard.deck.get()
                    val deckId = deck?.deckId?.get()

                    if (isUserDeckSelected.get() == true) {
                        // A missing deck or deck id falls back to 0 for both the subscription and
                        // deck arguments.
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
                // The card objects are shared between the deck and flashcardList, so flag changes
                // such as isDeleted show in both, while removing a card from flashcardList leaves
                // the deck's own list intact.
                flashcardList.addAll(deckWithFlashcard!!.flashcardList.toMutableList())
                totalFlashcardCountForCategory = flashcardList.size
                loadEvent(flashcardEvent)
            }
        }
    }

    /**
     * Writes the fetched cards into the deck (category argument 0), mirrors them into
     * flashcardList and clears serviceCallRequired, so the next loadFlashcards for this deck takes
     * the cached path.
     */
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
        deckWithFlashcard.serviceCallRequired = false
        loadEvent(flashcardEvent)
    }

    /**
     * True when the temp selection for subscriptionId holds a deck with the same id. An empty map
     * or no entry for that subscription gives false. Example: map {4: [deck 12]} gives true for
     * (12, 4) and false for (12, 5).
     */
    fun isDeckChecked(deckId: Int, subscriptionId: Int): Boolean {
        if (tempDecksBySubscriptionMap.isEmpty()) {
            return false
        }

        val deckWithFlashcardsList = tempDecksBySubscriptionMap[subscriptionId]

        if (deckWithFlashcardsList.isNullOrEmpty()) {
            return false
        }

        deckWithFlashcardsList.forEach { deckWithFlashCard ->
            val selectedDeckId = deckWithFlashCard.deck.get()?.deckId?.get()
            if (selectedDeckId == deckId) return true
        }
        return false
    }

    fun updateDeckEvent(deckWithFlashcards: DeckWithFlashCards) {
        updateDeckEvent.value = deckWithFlashcards
    }

    /**
     * A negative changeBy lowers the total; no lower bound is applied here, unlike
     * updateTotalCountInDB.
     */
    fun changeFlashcardCount(changeBy: Int) {
        totalFlashcardCounts.set(totalFlashcardCounts.get() + changeBy)
    }

    /**
     * Only SEE_ALL, ADD_TO_EXISTING_CARD and VIEW_FLASHCARD fire an event. Every other value,
     * LOAD_DATA_ON_CLEAR included, does nothing, so a reload through loadFlashcards only refreshes
     * flashcardList.
     */
    internal fun loadEvent(flashcardEvent: QbankEnumsKotlin.FlashcardEvent) {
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

    /**
     * Searches every subscription for the deck id and returns its index within that subscription's
     * list. It also points deckList at that subscription's deckListUI and, when asked, swaps
     * deckWithFlashcardsList. Example: subscriptions A [d1, d2] and B [d3, d4] with deckId d4 give
     * 1, and B's lists become current. No match returns 0 and leaves the lists unchanged.
     */
    fun setDeckWithFlashcardsList(deckId: Int, isSetDeckWithFlashcardsList: Boolean): Int {
        selectedDeckPosition = 0
        decksBySubscriptionsList.forEach { deckListBySubscription ->
            deckListBySubscription.deckWithFlashcardsList.forEachIndexed { position, deckWithFlashCardsList ->
                if (deckId == deckWithFlashCardsList?.deck?.get()?.deckId?.get()) {
                    selectedDeckPosition = position
                    updateDeckList(deckListBySubscription.deckListUI)
                    // Assigns the subscription's list itself, not a copy, so later changes to
                    // deckWithFlashcardsList also change that subscription's entry.
                    if (isSetDeckWithFlashcardsList) this.deckWithFlashcardsList = deckListBySubscription.deckWithFlashcardsList
                    // Returns on the first match, so the first subscription in list order that
                    // holds the id wins.
                    return selectedDeckPosition
                }
            }
        }
        return selectedDeckPosition
    }

    /**
     * A null list leaves deckList as it was; otherwise deckList becomes a new mutable copy of the
     * given list.
     */
    private fun updateDeckList(resultDeckList: List<Deck>?) {
        if (resultDeckList != null) {
            deckList = resultDeckList.toMutableList()
        }
    }

    // Adds the category's flashcards to the list unless that category is already present.
    private fun setDeckWithFlashCardList(category: Int, flashcards: List<FlashcardDb>) {
        // The entry is built before the check, and a duplicate is dropped. Example: a second
        // category-2 list is ignored and the first one loaded stays.
        val cards = DeckWithFlashCards(category, FlashcardUtil.convertFlashCardsObject(flashcards, category))
        if (!isCategoryInsertedInList(category)) {
            deckWithFlashcardsList.add(cards)
        }
    }

    /**
     * Linear scan that skips null entries.
     */
    private fun isCategoryInsertedInList(category: Int): Boolean {
        if (deckWithFlashcardsList.isNotEmpty()) {
            for (cards in deckWithFlashcardsList) {
                if (cards != null && cards.flashcardCategory == category) {
                    return true
                }
            }
        }
        return false
    }

    private fun clearDeckWithFlashCardCategory() {
        deckWithFlashcardsList.clear()
    }

    /**
     * Switches deckWithFlashcardsList to the subscription that owns deckId, loads that deck's
     * cards and fires SEE_ALL. isSeeAllForDeck then makes generateData, bulk move and getData
     * treat the screen as a single deck.
     */
    fun seeAllEventClicked(deckId: Int) {
        loadFlashcards(
            setDeckWithFlashcardsList(
                deckId, true
            ), QbankEnumsKotlin.FlashcardEvent.SEE_ALL
        )
        isSeeAllForDeck = true
    }

    /**
     * Plain index access: an out-of-range selectedDeckPosition throws IndexOutOfBoundsException
     * rather than returning null.
     */
    val selectedDeckFlashcards: ObservableList<Flashcard>? get() =
        deckWithFlashcardsList[selectedDeckPosition]?.flashcardList

    /**
     * In test mode the category lists sit in the order the all-category DB chain added them
     * (question, related, other), so selectedCategory 1 reads index 0 and 3 reads index 2.
     */
    fun getFlashcardListByCategory(): ObservableList<Flashcard> =
        if (isTestMode.get()) deckWithFlashcardsList[selectedCategory - 1].flashcardList
        else deckWithFlashcardsList[selectedDeckPosition].flashcardList

    /**
     * Runs UpdateCurrentDeck with this view model on viewModelScope and returns before it
     * finishes.
     */
    fun updateCurrentDeck(
        deck: Deck?,
        deckWithFlashCards: DeckWithFlashCards,
    ) {
        viewModelScope.launch {
            UpdateCurrentDeck(deck, this@DeckWithFlashcardsViewModelKotlin, deckWithFlashCards).run()
        }
    }

    // Outside test mode, the next load re-fetches the flashcard data.
    fun fetchUpdatedFlashcardData() {
        if (!isTestMode.get()) fetchData = true
    }

    // Asks the repository whether the related/other flashcard service has to be called for the current content.
    fun isRelatedAndOtherFlashcardServiceCallRequired() {
        viewModelScope.launch {
            questionFlashCardCountRepository.isLaunchService(contentId).withLoading()
                .collectList({
                    isRelatedAndOtherFlashcardServiceCallRequiredEvent.value = it
                }, {
                    // Any failure is replaced by one fixed "Unable to load Flashcards." exception,
                    // so the original cause is not passed on.
                    exception.value =
                        ExceptionHandler.handleException(CustomException("Unable to load Flashcards.", "Flashcards"))
                }).collect()
        }
    }

    fun getFlashCardsByCategory(context: Context, contentId: Int, contentTypeId: Int) {
        viewModelScope.launch {
            loadFlashCardsByCategoryData(context, contentId, contentTypeId)
        }
    }

    // Inserts the related and other flashcards on the IO dispatcher and reports the outcome on the main thread.
    internal fun insertRelatedAndOtherFlashCards(
        flashCardsByCategory: FlashCardsByCategory, contentId: Int,
    ) {
        viewModelScope.launch(Dispatchers.IO) {
            // Any exception from the inserts or the count update lands in the catch, so even a
            // partial insert reports failure, and no rollback happens here.
            try {
                insertRelatedAndOtherFlashCardsInDb(flashCardsByCategory, contentId)
                withContext(Dispatchers.Main) {
                    insertRelatedAndOtherFlashCardsSuccess()
                }
            } catch (e: Exception) {
                withContext(Dispatchers.Main) {
                    insertRelatedAndOtherFlashCardsFailure()
                }
            }
        }
    }

    // Related flashcards without a topic get the current topicId; afterwards the stored counts are updated.
    private suspend fun insertRelatedAndOtherFlashCardsInDb(
        flashCardsByCategory: FlashCardsByCategory, contentId: Int
    ) {
        // The counts are the sizes of the lists sent, not a value returned by the repository.
        // Cards go in one per insertFlashcardList call, and an exception ends the loop before
        // updateFlashcardTotalCount runs.
        var relatedInsertedCount = 0
        if (!flashCardsByCategory.related?.flashCards.isNullOrEmpty()) {
            flashCardsByCategory.related?.flashCards?.let { flashCards ->
                flashCards.forEach {
                    if (it.topicId == 0) it.topicId = topicId
                    FlashcardUtil.convertFlashcardMediaObjectToString(it)
                    flashCardsRepository.insertFlashcardList(listOf(it))
                }
                relatedInsertedCount = flashCards.size
            }
        }

        var otherInsertedCount = 0
        if (!flashCardsByCategory.other?.flashCards.isNullOrEmpty()) {
            flashCardsByCategory.other?.flashCards?.let { flashCards ->
                flashCards.forEach {
                    FlashcardUtil.convertFlashcardMediaObjectToString(it)
                    flashCardsRepository.insertFlashcardList(listOf(it))
                }
                otherInsertedCount = flashCards.size
            }
        }

        // Server totals, or 0 when absent, travel with the inserted counts. Example: a related
        // total of 40 with 10 inserted and an other total of 5 with 5 inserted passes (40, 10, 5,
        // 5, true, contentId).
        questionFlashCardCountRepository.updateFlashcardTotalCount(
            flashCardsByCategory.related?.totalCount.orZero(), relatedInsertedCount,
            flashCardsByCategory.other?.totalCount.orZero(), otherInsertedCount,
            true, contentId
        )
    }

    /**
     * Reads question cards for contentId. FETCH_FLASHCARDS_ALL_CATEGORY starts a chain that goes
     * on to related and then other cards, one coroutine per step, ending in
     * getFlashcardListFromDbEvent. Any other event only replaces flashcardList with the question
     * cards.
     */
    fun getFlashcardsFromDB(
        contentId: Int,
        topicId: Int,
        event: FlashcardEvent
    )
    {
        viewModelScope.launch {
            flashCardsRepository.getFlashcardsByContentId(contentId).withLoading().collectList(
                {
                    // Clearing first and chaining related and then other keeps the category lists
                    // in question, related, other order, which the selectedCategory - 1 index in
                    // getFlashcardListByCategory depends on.
                    if (event == FlashcardEvent.FETCH_FLASHCARDS_ALL_CATEGORY) {
                        clearDeckWithFlashCardCategory()
                        setDeckWithFlashCardList(FlashcardCategoryType.Question.categoryTypeId, it)
                        getRelatedFlashcardsFromDB(contentId, topicId, event)
                    } else {
                        flashcardList.clear()
                        flashcardList.addAll(FlashcardUtil.convertFlashCardsObject(it, selectedCategory))
                        // Only LOAD_DATA_ON_CLEAR resets the count and the loading flag here;
                        // other events leave totalFlashcardCountForCategory as it was for question
                        // cards.
                        if (event == FlashcardEvent.LOAD_DATA_ON_CLEAR) {
                            totalFlashcardCountForCategory = it.size
                            isLoading.set(false)
                        }
                    }
                },
                {
                    setException(it)
                }
            ).collect()
        }
    }

    /**
     * Second step of the all-category chain, or a single related-category load. Outside the chain,
     * events other than LOAD_DATA_ON_CLEAR send the result size to updateCountByCategory.
     */
    private fun getRelatedFlashcardsFromDB(
        contentId: Int,
        topicId: Int,
        event: FlashcardEvent
    ) {

                viewModelScope.launch {
                    flashCardsRepository.getRelatedFlashcards(
                        contentId,
                        topicId,
                        relatedArticleIds
                    ).withLoading().collectList(
                        {
                            if (event == FlashcardEvent.FETCH_FLASHCARDS_ALL_CATEGORY) {
                                setDeckWithFlashCardList(FlashcardCategoryType.Related.categoryTypeId, it)
                                getOtherFlashcardsFromDB(contentId, topicId, event)
                            } else {
                                flashcardList.clear()
                                flashcardList.addAll(FlashcardUtil.convertFlashCardsObject(it, selectedCategory))
                                if (event == FlashcardEvent.LOAD_DATA_ON_CLEAR) {
                                    totalFlashcardCountForCategory = it.size
                                    isLoading.set(false)
                                } else {
                                    updateCountByCategory(
                                        it.size,
                                        contentId,
                                        selectedCategory,
                                        event
                                    )
                                }
                            }
                        },
                        { setException(it) }
                    ).collect()
                }

    }

    /**
     * Last step of the chain, firing getFlashcardListFromDbEvent once all three category lists
     * have been added.
     */
    private fun getOtherFlashcardsFromDB(
        contentId: Int,
        topicId: Int,
        event: FlashcardEvent
    ) {
        viewModelScope.launch {
            flashCardsRepository.getOtherFlashcards(contentId, topicId, relatedArticleIds)
                .withLoading().collectList(
                    {
                        if (event == FlashcardEvent.FETCH_FLASHCARDS_ALL_CATEGORY) {
                            setDeckWithFlashCardList(FlashcardCategoryType.Others.categoryTypeId, it)
                            getFlashcardListFromDbEvent.call()
                        } else {
                            // Appends to flashcardList without clearing it first, unlike the
                            // question and related paths.
                            flashcardList.addAll(FlashcardUtil.convertFlashCardsObject(it, selectedCategory))
                            if (event == FlashcardEvent.LOAD_DATA_ON_CLEAR) {
                                totalFlashcardCountForCategory = it.size
                            } else {
                                updateCountByCategory(it.size, contentId, selectedCategory, event)
                            }
                        }
                    },
                    { setException(it) }
                ).collect()
        }
    }

    /*View clicked events*/
    fun seeAllFlashcardEvent(selectedCategory: Int) {
        // Stores the tapped category and then launches the check of whether a search service call
        // is needed for it.
        this.selectedCategory = selectedCategory
        isSearchServiceCallRequired(contentId, selectedCategory)
    }

    /**
     * @param event FlashcardEvent
     * @return Int
     */
    internal fun getPageNumber(event: FlashcardEvent): Int {
        var pageNumber = 1
        if (event == FlashcardEvent.LOAD_MORE) {
            // pages hold 50 flashcards each
            pageNumber = ((flashcardList.size / 50) + 1)
        }
        return pageNumber
    }

    /**
     * Builds default filter values for every subscription: a map from filter name (the subjects
     * and systems strings, "Mark", "Show", "States", "Decks") to a map from key to a
     * comma-separated value. The key is the state id for state-based canned decks and the
     * subscription id otherwise. One StringBuilder is reused and emptied with setLength(0) after
     * each value, and substring cuts the trailing comma.
     */
    internal fun generateData(context: Context): MutableMap<String, MutableMap<Int, String>> {
        val subsSeparator = StringBuilder()

        val filterMap = mutableMapOf<String, MutableMap<Int, String>>()
        val filterSubjectsMap = mutableMapOf<Int, String>()
        val filterSystemsMap = mutableMapOf<Int, String>()
        val filterMarkedColorMap = mutableMapOf<Int, String>()
        val filterShowMap = mutableMapOf<Int, String>()
        val filterDeckIdMap = mutableMapOf<Int, String>()
        val filterStateFlashcardsMap = mutableMapOf<Int, String>()

        //create separate comma separated string
        decksBySubscriptionsList.forEach { subscriptions ->

            val (id, stateId) = decksBySubscriptionsList.run {
                if (isStateBasedFlashcards)
                    // Both halves hold the same id; they are destructured into id and stateId only
                    // so later lines read by their role.
                    Pair(subscriptions.stateId, subscriptions.stateId)
                else
                    Pair(
                        subscriptions.subscriptionId ,
                        subscriptions.subscriptionId
                    )
            }

            val qbankId = subscriptions.qbankId

            if (!divisionNamesList.isNullOrEmpty()) {

                divisionNamesList.forEach { divisionNames ->

                    if (divisionNames.qbankId == qbankId) {

                        // The first item adds -1 before its own id. Example: super divisions with
                        // ids 4 and 7 give "-1,4,7".
                        divisionNames.superDivisionList!!.forEachIndexed { index, divisionList ->
                            if (index == 0)
                                subsSeparator.append(-1).append(",")
                            subsSeparator.append(divisionList.id).append(",")
                        }
                        filterSubjectsMap[id] = subsSeparator.toString().substring(
                            0,
                            subsSeparator.length - ",".length
                        )
                        subsSeparator.setLength(0)

                            // Systems are built only for user decks; canned decks get no systems
                            // entry.
                            if (isUserDeckSelected.get()) {
                                //for system
                                if (!divisionNames.subDivisionList.isNullOrEmpty()) {
                                    divisionNames.subDivisionList.forEachIndexed { index, divisionList ->
                                        if (index == 0) subsSeparator.append(-1).append(",")
                                        subsSeparator.append(divisionList.id).append(",")
                                    }
                                    filterSystemsMap[id] = subsSeparator.toString().substring(
                                        0,
                                        subsSeparator.length - ",".length
                                    )

                                    subsSeparator.setLength(0)
                                }
                            }

                    }

                }
            }

            //for marked colors
            MarkFlashcardColors.values().forEach {
                // Every mark colour id is put in the default value for each key.
                subsSeparator.append(it.markColorId).append(",")
            }
            filterMarkedColorMap[id] = subsSeparator.toString().substring(
                0,
                subsSeparator.length - ",".length
            )
            subsSeparator.setLength(0)

            //for show
            filterShowMap[id] = "false"

            // The outer map is given the same inner maps on each pass, so later subscriptions add
            // keys to them instead of replacing them.
            filterMap[context.resources.getString(R.string.subjects)] = filterSubjectsMap
            filterMap[context.resources.getString(R.string.systems)] = filterSystemsMap
            filterMap["Mark"] = filterMarkedColorMap
            filterMap["Show"] = filterShowMap

            //add states
            subscriptions.stateName?.let { stateName ->
                if (stateName.isNotEmpty()) {
                    // While one deck is shown, only the state whose name matches the selected
                    // deck's stateName, ignoring case, keeps its id; other states get an empty
                    // string.
                    filterStateFlashcardsMap[stateId] = if (isSeeAllForDeck) {
                        if (deckList[selectedDeckPosition].stateName.equals(stateName, true)) {
                            subscriptions.stateId.toString()
                        } else {
                            ""
                        }
                    } else {
                        subscriptions.stateId.toString()
                    }
                    filterMap["States"] = filterStateFlashcardsMap
                }
            }

            // In see-all mode the Decks filter holds just the selected deck. With state keys every
            // state gets that deck id; with subscription keys only the deck's own subscription
            // gets it and the others get an empty string.
            if (isSeeAllForDeck) {
                val selectedDeck = deckList[selectedDeckPosition]

                if (isStateBasedFlashcards) {
                    filterDeckIdMap[stateId] = selectedDeck.deckId.get().toString()
                } else {
                    if (selectedDeck.subscriptionId == id) {
                        filterDeckIdMap[id] = selectedDeck.deckId.get().toString()
                    } else {
                        filterDeckIdMap[id] = ""
                    }
                }
            } else {
                // add all deck ids of the subscription
                subscriptions.deckListUI.forEach { deck ->
                    subsSeparator.append(deck.deckId.get()).append(",")
                }
                // A subscription with no decks gets no Decks entry.
                if (subsSeparator.isNotEmpty()) {
                    filterDeckIdMap[
                        if (isStateBasedFlashcards)
                            stateId
                        else
                            id
                    ] = subsSeparator.toString().substring(
                        0,
                        subsSeparator.length - ",".length
                    )
                    subsSeparator.setLength(0)
                }
            }
            //add decks
            filterMap["Decks"] = filterDeckIdMap
        }
        return filterMap
    }

    /**
     * @param event FlashcardEvent
     * @param context Context
     */
    fun seeAllFlashcardsFromSelectedCategory(event: FlashcardEvent, context: Context) {
        // Launches the suspending overload that takes its parameters in the other order.
        viewModelScope.launch {
            seeAllFlashcardsFromSelectedCategory(context, event)
        }
    }

    fun searchFilterFlashcards(navigateToSeeAll: Boolean, context: Context) {
        viewModelScope.launch {
            searchFilterFlashcards(context, navigateToSeeAll)
        }
    }

    /**
     * Reloads only the selected category from the database with the given event; values other than
     * 1, 2 and 3 do nothing.
     */
    fun setCategoryFlashcardList(event: FlashcardEvent) {
        when(selectedCategory) {
            RELATED_CONTENT_CATEGORY_VALUE -> getRelatedFlashcardsFromDB(contentId, topicId, event)
            QUESTION_CATEGORY_VALUE -> getFlashcardsFromDB(contentId, topicId, event)
            OTHER_CONTENT_CATEGORY_VALUE -> getOtherFlashcardsFromDB(contentId, topicId, event)
        }
    }

    internal fun insertFlashcardsInDb(flashCards: List<FlashcardDb>, event: FlashcardEvent) {
        viewModelScope.launch(Dispatchers.IO) {
            insertFlashcardsInDbCoroutine(flashCards, event)
        }
    }

    /**
     * Runs UpdateCountByCategory on the IO dispatcher with the count just read.
     */
    private fun updateCountByCategory(count: Int, contentId: Int, selectedCategory: Int, event: FlashcardEvent) {
        viewModelScope.launch(Dispatchers.IO) {
            UpdateCountByCategory(selectedCategory, this@DeckWithFlashcardsViewModelKotlin, count, contentId, event).run()
        }
    }

    private fun isSearchServiceCallRequired(contentId: Int, selectedCategory: Int) {
        viewModelScope.launch {
            isSearchServiceCallRequiredCoroutine(selectedCategory, contentId)
        }
    }

    /**
     * Joins the keywords with commas. Example: ["heart", "lung"] gives "heart,lung", a single
     * keyword is returned as it is, and an empty list gives "".
     */
    internal val searchKeywords: String get() {
        var searchKeywords = ""
        if (searchKeywordsList.size > 1) {
            val builder: StringBuilder = StringBuilder()

            for (keyword: Any? in searchKeywordsList) {
                builder.append(keyword).append(",")
            }
            searchKeywords =
                builder.substring(0, builder.length - ",".length)
        } else if (searchKeywordsList.size == 1) {
            searchKeywords = searchKeywordsList.get(0)!!
        }
        return searchKeywords
    }

    /**
     * Reads the stored total for the selected category. SEE_ALL fires on success and on failure
     * alike, so the screen opens either way; after a failure the previous total stays.
     */
    fun getTotalFlashcardCountInSelectedCategory() {
        viewModelScope.launch {
            when(selectedCategory) {
                RELATED_CONTENT_CATEGORY_VALUE ->
                    questionFlashCardCountRepository.getTotalRelatedCount(contentId).collectList({
                        totalFlashcardCountForCategory = it
                        loadEvent(FlashcardEvent.SEE_ALL)
                    }, {
                        loadEvent(FlashcardEvent.SEE_ALL)
                        it.printStackTrace()

                    }).collect()
                OTHER_CONTENT_CATEGORY_VALUE ->
                    questionFlashCardCountRepository.getTotalOtherCount(contentId).collectList({
                        totalFlashcardCountForCategory = it
                        loadEvent(FlashcardEvent.SEE_ALL)
                    }, {
                        loadEvent(FlashcardEvent.SEE_ALL)
                        it.printStackTrace()

                    }).collect()
                QUESTION_CATEGORY_VALUE ->
                    questionFlashCardCountRepository.getQuestionTotalCount(contentId).collectList({
                        totalFlashcardCountForCategory = it
                        loadEvent(FlashcardEvent.SEE_ALL)
                    }, {
                        loadEvent(FlashcardEvent.SEE_ALL)
                        it.printStackTrace()

                    }).collect()
            }
        }
    }

    /**
     * Turns loading on and starts the service step only; this method itself calls neither
     * doBulkDeleteOrUndoRestoreDB nor doBulkDeleteOrUndoRestoreUI.
     */
    fun doBulkDeleteOrUndoRestore(context: Context) {
        isLoading().set(true)
        doBulkDeleteOrUndoRestoreService(context)
    }

    private fun doBulkDeleteOrUndoRestoreService(context: Context) {
        if (!isBulkMode) return
        viewModelScope.launch {
            BulkDeleteOrUndoRestoreService(context, this@DeckWithFlashcardsViewModelKotlin).run()
        }
    }

    /**
     * In test mode the database is written and the totals adjusted. Outside test mode the lists
     * are updated at once and the success event matching isRestore is posted.
     */
    internal fun doBulkDeleteOrUndoRestoreDB() {
        if (isTestMode.get()) {
            if (!isBulkMode) return
            viewModelScope.launch(Dispatchers.IO) {
                try {
                    // The delete must succeed before the totals drop. On failure the error handler
                    // runs on Main, loading stops and the launch returns without touching the
                    // counts.
                    flashCardsRepository.bulkDelete(selectedCards)
                } catch (e: Exception) {
                    withContext(Dispatchers.Main) {
                        BulkDeleteOrUndoRestoreDbError(e, this@DeckWithFlashcardsViewModelKotlin).run()
                        isLoading().set(false)
                    }
                    return@launch
                }
                // Runs on the IO dispatcher and counts only the selected cards that are not
                // flagged deleted.
                updateTotalCountInDB(false)
                withContext(Dispatchers.Main) {
                    BulkDeleteOrUndoRestoreDbSuccess(this@DeckWithFlashcardsViewModelKotlin).run()
                }
            }
        } else {
            // No database write here: the lists change at once and the event for an undone restore
            // or a delete is posted.
            doBulkDeleteOrUndoRestoreUI()
            if (isRestore.get()) bulkUndoRestoreSucceedEvent.postValue(null)
            else bulkDeleteSucceedEvent.postValue(null)
            isLoading().set(false)
        }
    }

    /**
     * Outside test mode the deck lists are updated from snapshot copies first. The Show filter
     * then decides the flashcardList change: an undone restore puts cards back only when Show is
     * "true", a delete removes them unless Show is "null", and with "null" only the flags change.
     */
    internal fun doBulkDeleteOrUndoRestoreUI() {
        if (!isBulkMode) return

        if (!isTestMode.get()) {
            // The snapshots let clearTempBulkActionLists empty the temp copies without emptying
            // selectedCards itself.
            setTempBulkActionLists()
            updateListOnBulkDeleteOrUndoRestore(false)
            clearTempBulkActionLists()
        }
        // First value of the "Show" filter, or "" when no such filter is applied
        val isShow = if (isFilterMode && filterSelectedData["Show"] != null && !filterSelectedData["Show"]!!.isEmpty()) {
            filterSelectedData["Show"]?.entries?.iterator()?.next()?.value
        }
        else{
            ""
        }
        // Undoing a restore flags the cards deleted again. With Show "true" they had been taken
        // out of the list, so they go back at their recorded indexes.
        if (isRestore.get()) {
            if (isShow == "true") {
                val selectedCardMap = TreeMap<Int, Flashcard>()
                for (i in 0 until selectedCards.size) {
                    selectedCards[i]!!.isDeleted.set(true)
                    selectedCardMap[selectedCardIndex[i]] = selectedCards[i]!!
                }

                // The TreeMap replays the recorded indexes in ascending order, which restores the
                // original positions. Example: b and d taken from [a, b, c, d, e] at 1 and 3 leave
                // [a, c, e]; inserting b at 1 and then d at 3 gives [a, b, c, d, e] again.
                for (entry in selectedCardMap)
                    flashcardList.add(entry.key, entry.value)

                totalFlashcardCountForCategory += selectedCards.size
            } else {
                for (flashcard in selectedCards)
                    flashcard.isDeleted.set(true)
            }
        }
        else{
            // Each card is flagged deleted; unless the Show value is "null" it also leaves
            // flashcardList and the count.
            for (flashcard in selectedCards) {
                flashcard.isDeleted.set(true)
                if (isShow != "null")
                    flashcardList.remove(flashcard)
            }
            if (isShow != "null")
                totalFlashcardCountForCategory -= selectedCards.size
        }

        // With Show "null" nothing left the list, so the adapter is only asked to redraw the whole
        // data set.
        if (isShow == "null")
            recyclerDataSetChangedEvent.postValue(null)
    }

    /**
     * Launches the service call and then changes the UI at once without waiting for it; the UI
     * step ends by running the DB step.
     */
    fun doBulkRestoreOrUndoDelete(isFlashcardInViewMode: Boolean,context: Context ) {
        isLoading().set(true)
        doBulkRestoreOrUndoDeleteService(context)
        doBulkRestoreOrUndoDeleteUI(isFlashcardInViewMode)
    }

    private fun doBulkRestoreOrUndoDeleteService(context: Context) {
        if(!isBulkMode) return
        viewModelScope.launch {
            doBulkRestoreOrUndoDeleteServiceCoroutine(context)
        }
    }

    /**
     * Undoes the flags set by a delete, or applies a restore, on the selected cards. Cards are
     * removed from or reinserted into flashcardList according to the Show filter, and outside test
     * mode the deck lists are synced afterwards.
     */
    private fun doBulkRestoreOrUndoDeleteUI(isFlashCardInViewMode: Boolean) {
        if(!isBulkMode) return
        // First value of the "Show" filter, or "" when no such filter is applied
        val isShow = if (isFilterMode && filterSelectedData["Show"] != null && !filterSelectedData["Show"]!!.isEmpty()) {
            filterSelectedData["Show"]?.entries?.iterator()?.next()?.value
        }
        else{
            ""
        }
        if (isRestore.get()) {
            // A restore while Show is "true" and the cards are not in view mode removes the
            // restored cards from the list; otherwise they are only unflagged.
            if (isShow == "true" && !isFlashCardInViewMode) {
                for (flashcard in selectedCards) {
                    flashcard.isDeleted.set(false)
                    flashcardList.remove(flashcard)
                }

                totalFlashcardCountForCategory -= selectedCards.size
            } else {
                for (i in 0 until selectedCards.size)
                    selectedCards[i]!!.isDeleted.set(false)
            }
        } else {
            // Undoing a delete with Show "null": the cards stayed in the list. Those whose current
            // index is in deletedCardIndexInSelection were deleted before this selection and stay
            // flagged.
            if (isShow == "null") {
                for (flashcard in selectedCards) {
                    if(!deletedCardIndexInSelection.contains(flashcardList.indexOf(flashcard)))
                        flashcard.isDeleted.set(false)
                }
            }
            else {
                // Otherwise the cards had been removed, so they are unflagged and put back at
                // their recorded indexes in ascending order, as in the undo-restore path.
                val selectedCardMap = TreeMap<Int, Flashcard>()
                for (i in 0 until selectedCards.size) {
                    selectedCards[i]!!.isDeleted.set(false)
                    selectedCardMap[selectedCardIndex[i]] = selectedCards[i]!!
                }

                for (entry in selectedCardMap)
                    flashcardList.add(entry.key, entry.value)

                totalFlashcardCountForCategory += selectedCards.size
            }
        }

        if (isShow == "null")
            recyclerDataSetChangedEvent.postValue(null)


        // The deck lists are synced after the flags change, because
        // updateListOnRestoreOrUndoDelete only adds back cards that are not flagged deleted.
        if(!isTestMode.get()) {
            setTempBulkActionLists()
            updateListOnRestoreOrUndoDelete()
            clearTempBulkActionLists()
        }
        doBulkRestoreOrUndoDeleteDB()
    }

    /**
     * In test mode only the cards now unflagged are converted and sent to undoBulkDelete, so cards
     * deleted before the selection stay deleted in the database.
     */
    private fun doBulkRestoreOrUndoDeleteDB() {
        if (isTestMode.get()) {
            if (!isBulkMode) return
            val selectedCardsDbList = mutableListOf<FlashcardDb>()
            for (index in selectedCards.indices) {
                if (!(selectedCards[index].isDeleted.get())) {
                    val flashcardDb: FlashcardDb =
                        FlashcardUtil.convertFlashCardObject(selectedCards[index])
                    selectedCardsDbList.add(flashcardDb)
                }
            }
            viewModelScope.launch(Dispatchers.IO) {
                try {
                    // Do DB work on background thread
                    flashCardsRepository.undoBulkDelete(selectedCardsDbList.toTypedArray())
                } catch (exception: Exception) {
                    // Handle exceptions on the main thread if necessary
                    withContext(Dispatchers.Main) {
                        BulkRestoreOrUndoDeleteDbError(this@DeckWithFlashcardsViewModelKotlin, exception).run()
                    }
                }
                // DB operation finished, update UI on main thread
                updateTotalCountInDB(true)
                withContext(Dispatchers.Main) {
                    notifyBulkRestoreOrUndoDeleteSucceeded()
                }
            }
        } else {
            if (isRestore.get()) bulkRestoreSucceedEvent.postValue(null)
            else bulkUndoDeleteSucceedEvent.postValue(null)
            isLoading().set(false)
        }
    }

    /**
     * Does nothing without a destination deck. The service call is launched first; then the list
     * update runs at once and ends in the DB step.
     */
    fun doBulkMove(context: Context) {
        if (bulkMoveDestinationDeck == null) return
        isLoading().set(true)

        doBulkMoveService(context)

        doBulkMoveUI()
    }

    private fun doBulkMoveService(context: Context) {
        if (!isBulkMode) return

        if (bulkMoveDestinationDeck == null) return

        viewModelScope.launch {
            BulkMoveService(context, this@DeckWithFlashcardsViewModelKotlin).run()
        }
    }

    /**
     * Outside test mode, moves the selected cards between the decks in decksBySubscriptionsList.
     * It then points each card in flashcardList at the destination deck and drops the cards from
     * the visible list when the destination lies outside the shown decks.
     */
    private fun doBulkMoveUI() {
        if (!isBulkMode) return

        //Update Observable List for the UI thread
        if (!(isTestMode.get())) {
            setTempBulkActionLists()
            // The removal must come before updateListAfterBulkMove: it finds each card's source
            // deck through flashcard.deck, which the move then overwrites with the destination.
            this@DeckWithFlashcardsViewModelKotlin.updateListOnBulkDeleteOrUndoRestore(false)
            this@DeckWithFlashcardsViewModelKotlin.updateListAfterBulkMove()
            clearTempBulkActionLists()
        }

        if (bulkMoveDestinationDeck == null) {
            return
        }
        // selectedCardIndex still lines up with flashcardList here, because no card has been
        // removed from it yet.
        for (item in selectedCardIndex.indices) {
            flashcardList[selectedCardIndex[item]]?.deck?.set(bulkMoveDestinationDeck)
        }

        // The visible list is narrowed when a Decks filter is set, or outside test mode when one
        // deck is shown or no search is active.
        if ((isFilterMode && filterSelectedData["Decks"]?.isNotEmpty() == true)
            || (!isTestMode.get() && (isSeeAllForDeck || !isSearchMode))
        ) {
            val selectedDecks: ArrayList<String> = ArrayList()
            // Each Decks value is a comma list such as "12,15,"; the trailing empty parts are
            // dropped.
            for (e in (filterSelectedData["Decks"]?.values ?: ArrayList())
                    as Collection<String>) {
                val split: List<String> =
                    listOf(*e.split(",".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray())
                selectedDecks.addAll(split)
            }
            // Example: Decks {5: "12,15"} with destination 20 removes the moved cards and lowers
            // the count. With no Decks filter the set is empty, so a non-empty list always loses
            // them.
            if (!selectedDecks.contains(
                    bulkMoveDestinationDeck?.deckId?.get()
                        .toString()
                ) && flashcardList.isNotEmpty()
            ) {
                for (card in selectedCards) {
                    flashcardList.remove(card)
                }
                totalFlashcardCountForCategory -= selectedCards.size
            }
        }

        doBulkMoveDB()
    }

    /**
     * In test mode the move is written on IO; a failure runs the error handler and stops loading,
     * and success runs the success handler on Main. Outside test mode the success event is posted
     * at once.
     */
    private fun doBulkMoveDB() {
        if (isTestMode.get()) {
            if (!isBulkMode) return

            bulkMoveDestinationDeck?.let { destinationDeck ->
                viewModelScope.launch(Dispatchers.IO) {
                    try {
                        // Do DB work on background thread
                        flashCardsRepository.bulkMove(selectedCards, destinationDeck)
                    } catch (exception: Exception) {
                        // Handle exceptions on the main thread if necessary
                        withContext(Dispatchers.Main) {
                            BulkMoveDbError(exception, this@DeckWithFlashcardsViewModelKotlin).run()
                            isLoading().set(false)
                        }
                        return@launch
                    }
                    // DB operation finished, update UI on main thread
                    withContext(Dispatchers.Main) {
                        BulkMoveDbSuccess(this@DeckWithFlashcardsViewModelKotlin).run()
                    }
                }
            }
        } else {
            bulkMoveSucceedEvent.postValue(null)
            isLoading().set(false)
        }
    }

    /**
     * Launches the service call, then reverses the list changes at once; the UI step ends in the
     * DB step.
     */
    fun undoBulkMove(context: Context) {
        isLoading().set(true)
        undoBulkMoveService(context)
        undoBulkMoveUI()
    }

    private fun undoBulkMoveService(context: Context) {
        if (!isBulkMode) return
        viewModelScope.launch {
            this@DeckWithFlashcardsViewModelKotlin.runUndoBulkMoveService(context)
        }
    }

    /**
     * Reverses doBulkMoveUI using the decks saved in selectedCardDecks; without a destination deck
     * nothing happens.
     */
    private fun undoBulkMoveUI() {
        if (!isBulkMode) return

        if (bulkMoveDestinationDeck == null) {
            return
        }

        //Update Observable List for the UI thread
        if (!(isTestMode.get())) {
            setTempBulkActionLists()
            // Cards first go back to their original decks, which also resets their deck and
            // subscription. Then they are removed from the destination deck by object match.
            this@DeckWithFlashcardsViewModelKotlin.updateListAfterUndoBulkMove()
            this@DeckWithFlashcardsViewModelKotlin.updateListOnBulkDeleteOrUndoRestore(true)
            clearTempBulkActionLists()
        }

        when {
            // These are the cases where doBulkMoveUI may have removed the cards from
            // flashcardList. When the destination is outside the filtered decks they are added
            // back with their original decks, and the list is resorted by id descending instead of
            // reusing the old indexes.
            isSeeAllForDeck || (isFilterMode && filterSelectedData["Decks"]?.isNotEmpty() == true) -> {
                val selectedDecks: ArrayList<String> = ArrayList()
                for (e in (filterSelectedData["Decks"]?.values ?: ArrayList())
                        as Collection<String>) {
                    val split: List<String> =
                        listOf(*e.split(",".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray())
                    selectedDecks.addAll(split)
                }
                if (!selectedDecks.contains(
                        bulkMoveDestinationDeck?.deckId?.get().toString()
                    )
                ) {
                    for (card in selectedCards) {
                        val id = card.flashcardId.get()
                        selectedCardDecks[id]?.let {
                            card.deck.set(it)
                            card.subscriptionId = it.subscriptionId
                        }
                        flashcardList.add(card)
                    }
                    flashcardList.sortWith(ComparatorUtilKotlin.FlashcardIdDesc())
                    totalFlashcardCountForCategory += selectedCards.size

                }
            }

            else -> {
                // Otherwise the cards never left flashcardList, so only their deck and
                // subscription are reset in place; a card with no saved deck gets a null deck and
                // subscription 0.
                for (index in selectedCardIndex) {
                    flashcardList[index]?.let {
                        it.deck.set(selectedCardDecks[it.flashcardId.get()])
                        it.subscriptionId = selectedCardDecks[it.flashcardId.get()]?.subscriptionId.orZero()
                    }
                }
            }
        }
        undoBulkMoveDB()
    }

    /**
     * In test mode the saved card-to-deck map goes to undoBulkMove on the IO dispatcher; outside
     * test mode the undo success event is posted at once and loading stops.
     */
    private fun undoBulkMoveDB() {
        if (isTestMode.get()) {
            if (!isBulkMode) return
            viewModelScope.launch(Dispatchers.IO) {
                try {
                    // Do DB work on background thread
                    flashCardsRepository.undoBulkMove(selectedCardDecks)
                } catch (exception: Exception) {
                    // Handle exceptions on the main thread if necessary
                    withContext(Dispatchers.Main) {
                        undoBulkMoveDbFailure(exception)
                    }
                }
                // DB operation finished, update UI on main thread
                withContext(Dispatchers.Main) {
                    undoBulkMoveDbSuccess()
                }
            }
        } else {
            bulkUndoMoveSucceedEvent.postValue(null)
            isLoading().set(false)
        }
    }

    /**
     * Only creates the thread; its init resets countDownTimerObservable to 10, and the caller must
     * start() it. A live older thread is stopped first, and since undoTimerThread still points at
     * it then, its stopThread also clears bulkUndoSnackbar and currentBulkOp.
     */
    fun initUndoTimerThread() {
        if (undoTimerThread != null && undoTimerThread!!.isAlive) {
            undoTimerThread?.stopThread()
        }
        undoTimerThread = UndoTimerThread()
    }

    /**
     * Groups cards by subscription id in first-seen order. Example: cards with subscriptions 1, 2,
     * 1 give {1: [first, third], 2: [second]}.
     */
    fun retrieveSelectedFlashcardIds(flashcardList: List<Flashcard>): Map<Int, List<Flashcard>> {
        val selectedCardDecks: MutableMap<Int, MutableList<Flashcard>> = LinkedHashMap()
        for (item in flashcardList) {
            val subscriptionId = item.subscriptionId
            if (!selectedCardDecks.containsKey(subscriptionId)) {
                selectedCardDecks[subscriptionId] = ArrayList()
            }
            selectedCardDecks[subscriptionId]?.add(item)
        }
        return selectedCardDecks
    }

    // Groups the selected flashcard ids by subscription id and then by deck id
    internal fun retrieveSelectedDeckIds(): MutableMap<Int, MutableMap<Int, MutableList<Int>>> {
        val result = mutableMapOf<Int, MutableMap<Int, MutableList<Int>>>()
        selectedCardDecks.forEach { (id, deck) ->
            if (!result.containsKey(deck.subscriptionId)) {
                result[deck.subscriptionId] = hashMapOf()
            }
            if (result[deck.subscriptionId]?.containsKey(deck.deckId.get()) == false) {
                deck.deckId.get()
                    .let { result[deck.subscriptionId]?.put(it.orZero(), mutableListOf()) }
            }
            result[deck.subscriptionId]?.get(deck.deckId.get())?.add(id)
        }
        return result
    }

    /**
     * Sorts the selected cards that are not flagged deleted into question (questionIndex equals
     * contentId), related (topicId matches) and other, then moves each stored count and the
     * running total. Example: one question card, two related cards and one deleted card on delete
     * give counts 1 and 2, and a total of 2 drops to 0 by the clamp instead of -1.
     */
    private fun updateTotalCountInDB(isCountIncrease: Boolean) {
        var questionFlashcardCount = 0
        var relatedFlashcardCount = 0
        var otherFlashcardCount = 0
        selectedCards.forEach { flashcardItem ->
            if (flashcardItem.questionIndex == contentId && !flashcardItem.isDeleted.get()) {
                questionFlashcardCount++
            } else if (flashcardItem.topicId == topicId && !flashcardItem.isDeleted.get()) {
                relatedFlashcardCount++
            } else if (!flashcardItem.isDeleted.get()) {
                otherFlashcardCount++
            }
        }
        if (questionFlashcardCount != 0) {
            if (isCountIncrease) {
                questionFlashCardCountRepository.updateQuestionTotalCountOnInsert(contentId, questionFlashcardCount)
            } else {
                questionFlashCardCountRepository.updateQuestionCountOnDelete(contentId, questionFlashcardCount)
            }
        }
        if (relatedFlashcardCount != 0) {
            if (isCountIncrease) {
                questionFlashCardCountRepository.updateRelatedTotalCountOnInsert(contentId, relatedFlashcardCount)
            } else {
                questionFlashCardCountRepository.updateRelatedToTalCountOnDelete(contentId, relatedFlashcardCount)
            }
        }
        if (otherFlashcardCount != 0) {
            if (isCountIncrease) {
                questionFlashCardCountRepository.updateOtherTotalCountOnInsert(contentId, otherFlashcardCount)
            } else {
                questionFlashCardCountRepository.updateOtherTotalCountOnDelete(contentId, otherFlashcardCount)
            }
        }
        val totalCount = questionFlashcardCount + relatedFlashcardCount + otherFlashcardCount
        if (isCountIncrease) {
            totalFlashcardCounts.set(totalFlashcardCounts.get() + totalCount)
        } else {
            totalFlashcardCounts.set((totalFlashcardCounts.get() - totalCount).coerceAtLeast(0))
        }
    }

    /**
     * dismissSnackBar already stops the timer and resets the bulk state; this then clears search,
     * filter and see-all state and the visible cards.
     */
    fun clearSearchAndBulkData() {
        dismissSnackBar()
        undoTimerThread?.stopThread()
        isFilterMode = false
        isSearchMode = false
        searchKeywordsList.clear()
        flashcardList.clear()
        filterSelectedData.clear()
        isSeeAllForDeck = false
        selectedDeckPosition = 0
    }

    fun dismissSnackBar() {
        bulkUndoSnackbar?.dismiss()
        bulkUndoSnackbar = null
        undoTimerThread?.stopThread()
        resetBulkData()
    }

    /**
     * Cards are unchecked before selectedCards is cleared, since that list is the only way to
     * reach their isChecked flags.
     */
    fun resetBulkData() {
        isBulkMode = false
        isRestore.set(false)
        showBulkUI.set(false)
        isSelectAllChecked.set(false)
        numOfSelection.set(0)
        selectedCards.forEach { flashcard ->
            flashcard.isChecked.set(false)
        }
        selectedCards.clear()
        selectedCardIndex.clear()
        selectedCardDecks.clear()
        bulkMoveDestinationDeck = null
        isBulkMoveDeckListViewOpened = false
        deletedCardIndexInSelection.clear()
    }

    fun getDecks(context: Context) {
        viewModelScope.launch {
            loadDecks(context)
        }
    }

    /**
     * One insert per deck inside a single try, so the first failure is printed and the remaining
     * decks are not inserted.
     */
    internal fun insertDecksInDb() {
        viewModelScope.launch {
            try {
                for (deckItem in deckList) {
                    decksRepository.insertDeckList(
                        listOf(
                            FlashcardUtil.convertDeckObject(deckItem)
                        )
                    )
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Removes the current card through the iterator when a Decks filter is set and the card's deck
     * id is not in it, and returns the removal count plus one in that case. A card with no deck
     * compares as the string "null".
     */
    private fun removeCardBasedOnDeck(
        flashcardItem: Flashcard,
        iterator: MutableIterator<Flashcard>,
        flashcardCount: Int
    ): Int {
        var countFlashcards = flashcardCount
        if (filterSelectedData["Decks"]?.isNotEmpty() == true) {
            val selectedDeckIdList = mutableListOf<String>()
            filterSelectedData["Decks"]?.values?.forEach {
                val splitData = it.split(",")
                // Example: "12,15," splits into ["12", "15", ""], the last non-empty part is at
                // index 1, so ["12", "15"] is kept.
                val deckIdArray =
                    splitData.subList(0, splitData.indexOfLast { data -> data.isNotEmpty() } + 1)
                selectedDeckIdList.addAll(deckIdArray)
            }
            if (selectedDeckIdList.isNotEmpty() &&
                !selectedDeckIdList.contains(flashcardItem.deck.get()?.deckId?.get().toString())
            ) {
                iterator.remove()
                countFlashcards++
            }
        }
        return countFlashcards
    }

    /**
     * Trims flashcardList to match the active filter and lowers the count by the number of cards
     * removed. Show "true" keeps only cards flagged deleted. Otherwise a Mark filter keeps cards
     * with a selected colour and then applies the deck filter.
     */
    fun removeFlashcardFromListOnFilter() {
        if (isFilterMode) {
            var countTotalCards = 0
            val flashcardIterator = flashcardList.iterator()
            if (!filterSelectedData["Show"].isNullOrEmpty() &&
                filterSelectedData["Show"]?.entries?.iterator()?.next()?.value == "true"
            ) {
                while (flashcardIterator.hasNext()) {
                    if (!flashcardIterator.next().isDeleted.get()) {
                        flashcardIterator.remove()
                        countTotalCards++
                    }
                }
            } else if (!filterSelectedData["Mark"].isNullOrEmpty()) {
                val selectedMarkData =
                    filterSelectedData["Mark"]?.entries?.iterator()?.next()?.value
                if (!selectedMarkData.isNullOrEmpty()) {
                    val splitData = selectedMarkData.split(",")
                    val markArray =
                        splitData.subList(0, splitData.indexOfLast { it.isNotEmpty() } + 1)
                    val selectedMarkList = IntArray(markArray.size)
                    // Exactly five mark values are treated as no colour limit, so only the deck
                    // filter applies. Example: "1,3" removes a card marked 2 and keeps a card
                    // marked 3 unless its deck is filtered out.
                    if (markArray.size == 5) {
                        while (flashcardIterator.hasNext()) {
                            val flashcardItem = flashcardIterator.next()
                            countTotalCards = removeCardBasedOnDeck(
                                flashcardItem,
                                flashcardIterator,
                                countTotalCards
                            )
                        }
                    } else {
                        for (loopIndex in selectedMarkList.indices) {
                            selectedMarkList[loopIndex] = markArray[loopIndex].toInt()
                        }
                        while (flashcardIterator.hasNext()) {
                            val flashcardItem = flashcardIterator.next()
                            var isFound = false
                            for (flashcardMarkIdIndex in selectedMarkList) {
                                if (flashcardItem.markFlashcardColors.get()?.markColorId == flashcardMarkIdIndex) {
                                    isFound = true
                                }
                            }
                            if (isFound) {
                                countTotalCards = removeCardBasedOnDeck(
                                    flashcardItem,
                                    flashcardIterator,
                                    countTotalCards
                                )
                            } else {
                                flashcardIterator.remove()
                                countTotalCards++
                            }
                        }
                    }
                }
            }
            totalFlashcardCountForCategory -= countTotalCards
        }
    }

    /**
     * Reloads after the search or filter has been cleared: a search reruns, test mode rereads its
     * category, a single-deck view reloads that deck without firing an event, and any other case
     * asks to navigate back.
     */
    fun getData(context: Context) {
        if (isSearchMode) {
            searchFilterFlashcards(false,context)
        } else if (isTestMode.get()) {
            setCategoryFlashcardList(QbankEnumsKotlin.FlashcardEvent.LOAD_DATA_ON_CLEAR)
        } else if (!isSeeAllForDeck) {
            navigateBackOrCloseEvent.call()
        } else {
            val deckIndex =
                deckWithFlashcardsList[selectedDeckPosition]?.deck?.get()?.deckId?.get() ?: -1
            setDeckWithFlashcardsList(deckIndex, false)
            loadFlashcards(selectedDeckPosition, QbankEnumsKotlin.FlashcardEvent.LOAD_DATA_ON_CLEAR)
        }
    }

    /**
     * Returns true when no stored keyword equals searchText, ignoring case; it does not add the
     * keyword itself.
     */
    fun addSearchKeyword(searchText: String): Boolean {
        var isSearchExist = true
        for (keyword in searchKeywordsList) {
            if (searchText.equals(keyword, true)) {
                isSearchExist = false
            }
        }
        return isSearchExist
    }

    /**
     * Records the card, its current index in flashcardList and its current deck, keyed by
     * flashcard id. Adding a card not flagged deleted ends restore mode, and a selection as large
     * as the list checks select-all.
     */
    fun addCardToSelection(flashcard: Flashcard) {
        val cardIndex = flashcardList.indexOf(flashcard)
        selectedCards.add(flashcard)
        selectedCardIndex.add(cardIndex)
        selectedCardDecks[flashcard.flashcardId.get().orZero()] =
            flashcard.deck.get() ?: Deck()
        numOfSelection.set(selectedCards.size)
        if (flashcard.isDeleted.get()) {
            deletedCardIndexInSelection.add(cardIndex)
        }
        if (isRestore.get() && deletedCardIndexInSelection.size != selectedCards.size) {
            isRestore.set(false)
        }
        if (selectedCards.size == flashcardList.size) {
            isSelectAllChecked.set(true)
        }
    }

    /**
     * The index is removed by value. Restore mode turns on when every remaining selected card is
     * deleted, including when the selection becomes empty and both sizes are 0.
     */
    fun removeCardFromSelection(flashcard: Flashcard) {
        val cardIndex = flashcardList.indexOf(flashcard)
        selectedCards.remove(flashcard)
        if (cardIndex >= 0) {
            selectedCardIndex.remove(cardIndex)
        }
        selectedCardDecks.remove(flashcard.flashcardId.get())
        numOfSelection.set(selectedCards.size)
        if (flashcard.isDeleted.get()) {
            deletedCardIndexInSelection.remove(cardIndex)
        }
        if (!isRestore.get() && deletedCardIndexInSelection.size == selectedCards.size) {
            isRestore.set(true)
        }
        if (isSelectAllChecked.get() && selectedCards.size < flashcardList.size) {
            isSelectAllChecked.set(false)
        }
    }

    /* ____________________________________________  LiveData and its Getters Setters Ends  ____________________________________________ */

    /* ___________________________________________  Extension Functions and Apis Starts  ___________________________________________ */
    /**
     * Updates the deck-flashcard list after a bulk action.
     * Depending on [isUndoMove], it either removes moved cards from the destination deck
     * or removes the selected cards from the decks they currently belong to.
     *
     * @param isUndoMove Whether the operation is an undo for a move (true) or a bulk delete/undo restore (false)
     */
    private fun updateListOnBulkDeleteOrUndoRestore(isUndoMove: Boolean) {
        if (isUndoMove){
            decksBySubscriptionsList.firstOrNull {
                bulkMoveDestinationDeck?.let { bulkMoveDestinationDeck ->
                    bulkMoveDestinationDeck.subscriptionId == it.subscriptionId
                } == true
            }?.deckWithFlashcardsList?.find {
                it.deck.get()?.deckId?.get() == bulkMoveDestinationDeck?.deckId?.get()
            }?.flashcardList?.removeAll(tempSelectedCards)
        }else{
            // Each card's source deck is found from its current deck and removed by flashcardId,
            // so this has to run before anything reassigns flashcard.deck.
            tempSelectedCards.forEach { flashcard ->
                decksBySubscriptionsList.firstOrNull {
                    it.subscriptionId == flashcard.subscriptionId
                }?.deckWithFlashcardsList?.find { deckWithFlashCards ->
                    deckWithFlashCards.deck.get()?.deckId?.get() == flashcard.deck.get()?.deckId?.get()
                }?.flashcardList?.removeIf {
                    it.flashcardId.get() == flashcard.flashcardId.get()
                }
            }
        }
    }

    /**
     * Updates the local deck-flashcards list after a restore or undo-delete operation,
     * adding back non-deleted flashcards in temp list to their corresponding decks
     * based on subscription and deck IDs.
     */
    private fun updateListOnRestoreOrUndoDelete(){
        tempSelectedCards.forEach { flashcard ->
            if(!flashcard.isDeleted.get()){
                // If no deck subscriptions, skip handling of this flashcard
                if (decksBySubscriptionsList.isEmpty()) return@forEach

                // Retrieve the first DecksBySubscriptions item in the list with
                // a subscription ID that matches the given flashcard's subscription ID
                // and that contains deck-flashcard entries.
                decksBySubscriptionsList.firstOrNull {
                    it.subscriptionId == flashcard.subscriptionId && it.deckWithFlashcardsList.isNotEmpty()
                }?.run {

                    // Iterate through each DeckWithFlashCards in the selected subscription
                    for (eachDeckWithFlashCards in deckWithFlashcardsList) {

                        // Retrieve the deckId from DeckWithFlashCards or default to -1 if deck is null
                        val deckId = eachDeckWithFlashCards.deck.get()?.deckId?.get() ?: -1

                        // Retrieve the deckId from the current Flashcard or default to 0 if deck is null
                        val flashcardDeckId = flashcard.deck.get()?.deckId?.get() ?: 0

                        // If deck IDs match, add the flashcard to the mutable flashcard list of the DeckWithFlashCards
                        if (deckId == flashcardDeckId) {
                            eachDeckWithFlashCards.flashcardList.add(flashcard)
                            break // Exit for loop once flashcard is added
                        }
                    }
                }
            }
        }
        // All subscriptions' deck lists are resorted by id descending, so added cards land in id
        // order.
        sortListByFlashcardIdDesc()
    }

    /**
     * Adds the temp selected flashcards to the destination deck's
     * flashcard list after a bulk move operation.
     */
    private fun updateListAfterBulkMove(){

        // If no deck subscriptions, skip handling and directly return
        if (decksBySubscriptionsList.isEmpty()) return

        // Retrieve the first DecksBySubscriptions item in the list with a subscription ID
        // that matches the destination deck's subscription ID and that contains deck-flashcard entries.
        decksBySubscriptionsList.firstOrNull {
            // Deck ids fall back to -1 on the list side and 0 on the destination side, so a
            // missing id never matches.
            bulkMoveDestinationDeck?.let { destinationDeck ->
                destinationDeck.subscriptionId == it.subscriptionId
            } == true && it.deckWithFlashcardsList.isNotEmpty()
        }?.run {
                // Find the DeckWithFlashCards whose deck ID matches the destination deck ID
                deckWithFlashcardsList.firstOrNull {
                    (it.deck.get()?.deckId?.get() ?: -1) == (bulkMoveDestinationDeck?.deckId?.get() ?: 0)
                }?.let { deckWithFlashcards ->

                    tempSelectedCards.forEach { flashcard ->
                        flashcard.deck.set(deckWithFlashcards.deck.get())
                        // Every moved card, deleted or not, now points at the destination deck
                        // object; only cards not flagged deleted join its list.
                        flashcard.subscriptionId = deckWithFlashcards.deck.get()?.subscriptionId ?: 0
                        if(!flashcard.isDeleted.get()){
                            deckWithFlashcards.flashcardList.add(flashcard)
                        }
                    }
                    sortListByFlashcardIdDesc(deckWithFlashcards.flashcardList)
                }
            }
        }

    /**
     * Moves the flashcards from temp list back to its original decks
     * after an undo bulk move operation.
     *
     */
    private fun updateListAfterUndoBulkMove(){
        // If no deck subscriptions, skip handling and directly return
        if (decksBySubscriptionsList.isEmpty()) return
        tempSelectedCards.forEach { flashcard ->
            // Find the original deck of the current flashcard using the flashcardId
            val selectedDeck = tempSelectedCardDecks[flashcard.flashcardId.get()]
            // Retrieve the first DecksBySubscriptions item in the list with
            // a subscription ID that matches the original deck's subscription ID.
            decksBySubscriptionsList.firstOrNull {
                selectedDeck?.let { deck ->
                    deck.subscriptionId == it.subscriptionId
                } == true
            }?.run {
                // Find the DeckWithFlashCards whose deck ID matches the original deck ID
                deckWithFlashcardsList.firstOrNull {
                    // When the saved deck has no id the predicate returns false, instead of
                    // matching decks whose id is also null.
                    it.deck.get()?.deckId?.get() == (selectedDeck?.deckId?.get() ?: return@firstOrNull false)
                }?.let { deckWithFlashcards ->
                    flashcard.deck.set(deckWithFlashcards.deck.get())
                    flashcard.subscriptionId = deckWithFlashcards.deck.get()?.subscriptionId.orZero()
                    if(!flashcard.isDeleted.get())
                    deckWithFlashcards.flashcardList.add(flashcard)
                }
            }
        }
        sortListByFlashcardIdDesc()
    }

    /**
     * Sorts a list of [Flashcard] by their flashcard ID in descending order.
     *
     * @param flashcardList The list of [Flashcard] items to sort.
     */
    private fun sortListByFlashcardIdDesc(flashcardList: MutableList<Flashcard>) {
        flashcardList.sortWith(ComparatorUtilKotlin.FlashcardIdDesc())
    }

    /**
     * Iterates through all subscriptions, decks, and flashcards,
     * and sorts each flashcard list in descending order by flashcard ID.
     */
    private fun sortListByFlashcardIdDesc() {
        decksBySubscriptionsList.forEach { deckWithSubscription ->
            deckWithSubscription.deckWithFlashcardsList.forEach { deckWithFlashCards ->
                deckWithFlashCards.flashcardList.sortWith(ComparatorUtilKotlin.FlashcardIdDesc())
            }
        }
    }

    /**
     * Copies the currently selected flashcards and their associated decks
     * into temporary list, used when the user selects cards for an action.
     */
    private fun setTempBulkActionLists(){
        // New collections holding the same card and deck objects, so clearTempBulkActionLists does
        // not empty selectedCards or selectedCardDecks.
        tempSelectedCards = selectedCards.toMutableList()
        tempSelectedCardDecks = HashMap(selectedCardDecks)
    }

    /**
     * Clears the temporary list that hold currently selected cards and their associated decks.
     */
    private fun clearTempBulkActionLists(){
        if(tempSelectedCards.isNotEmpty())
            tempSelectedCards.clear()
        if(tempSelectedCardDecks.isNotEmpty())
            tempSelectedCardDecks.clear()
    }

    /**
     * Shuffles the current list of flashcards.
     */
    fun shuffleCards() {
        if (flashcardList.isEmpty()) return
        flashcardList.shuffle()
    }

    /**
     * Adds a flashcard deck to the temporary selection map grouped by subscription.
     *
     * @param subscriptionId The ID of the subscription to which the deck belongs.
     * @param deckWithFlashCards The deck and its associated flashcards to be added to the selection.
     */
    fun addCheckedDeck(subscriptionId: Int, deckWithFlashCards: DeckWithFlashCards) {
        // The holder's deck is replaced with deck.copy() before storing, which also changes the
        // holder wherever else it is referenced. The count rises on every call, even for a deck
        // already in the map.
        tempDecksBySubscriptionMap[subscriptionId] = tempDecksBySubscriptionMap.getOrDefault(subscriptionId, ArrayList()).apply {
            deckWithFlashCards.deck.set(deckWithFlashCards.deck.get()?.copy())
            add(deckWithFlashCards)
        }
        numOfDeckSelection.set(numOfDeckSelection.get() + 1)
        showMoveMergeUI.set(numOfDeckSelection.get() > 0)
    }

    /**
     * Removes a previously selected flashcard deck from the temporary selection map.
     *
     * @param subscriptionId The ID of the subscription from which the deck should be removed.
     * @param deckWithFlashCards The deck and its associated flashcards to be removed from the selection.
     */
    fun removeUncheckedDeck(subscriptionId: Int, deckWithFlashCards: DeckWithFlashCards?) {
        // An emptied subscription entry is removed from the map, so isDeckChecked and the undo
        // methods see no key for it.
        tempDecksBySubscriptionMap[subscriptionId]?.run {
            remove(deckWithFlashCards)
            if(isEmpty()){
                tempDecksBySubscriptionMap.remove(subscriptionId)
            }
        }
        numOfDeckSelection.set(numOfDeckSelection.get() - 1)
        showMoveMergeUI.set(numOfDeckSelection.get() > 0)
    }

    /**
     * Updates collections after merging decks or moving flashcards.
     *
     * @param newDefaultExistingDecks Newly created decks to be added to the list.
     * @param selectedDecksBySubscriptionMap Selected decks, grouped by subscription ID, to be removed from the list.
     */
    fun updateCollectionsAfterMergeOrMoveDecks(newDefaultExistingDecks: List<DeckWithFlashCards>, selectedDecksBySubscriptionMap: Map<Int, List<DeckWithFlashCards>>) {
        // Applies a merge or move to the in-memory deck lists: selected decks are removed by id
        // from each subscription's two lists, and each new deck is appended with its cards pointed
        // at it. Subscriptions are looked up by id; when ids repeat, the last entry wins.
        val deckWithSubscriptionMap = HashMap<Int, DecksBySubscription>()
        decksBySubscriptionsList.forEach {
            deckWithSubscriptionMap[it.subscriptionId] = it
        }

        // Remove selected decks from decksBySubscriptionList and deckListUI
        selectedDecksBySubscriptionMap.keys.forEach { subscriptionId ->
            val selectedDecks = selectedDecksBySubscriptionMap[subscriptionId] ?: emptyList()
            selectedDecks.forEach { deckWithFlashcards ->
                deckWithSubscriptionMap[subscriptionId]?.apply {
                    val deckWithFlashcardsIterator = deckWithFlashcardsList.iterator()
                    while (deckWithFlashcardsIterator.hasNext()) {
                        // The -1 and 0 fallbacks stop two entries without deck ids from being
                        // treated as the same deck.
                        if ((deckWithFlashcardsIterator.next().deck.get()?.deckId?.get() ?: -1) == (deckWithFlashcards.deck.get()?.deckId?.get() ?: 0)) {
                            deckWithFlashcardsIterator.remove()
                        }
                    }
                    val deckListUIIterator = deckListUI.iterator()
                    while (deckListUIIterator.hasNext()) {
                        val deckUI = deckListUIIterator.next()
                        if (deckWithFlashcards.deck.get()?.deckId?.get() == deckUI.deckId.get()) {
                            deckListUIIterator.remove()
                        }
                    }
                }
            }
        }

        // Add newly created decks to decksBySubscriptionList and deckListUI
        newDefaultExistingDecks.forEach { updatedDeck ->
            val deck = updatedDeck.deck
            // New decks whose subscription is not in the list are skipped, together with their
            // cards.
            deckWithSubscriptionMap[deck.get()?.subscriptionId]?.run {
                updatedDeck.flashcardList.forEach { flashcard ->
                    flashcard.deck.get()?.apply {
                        // Each card's deck object is rewritten in place with the new deck's id,
                        // colour, name and subscription.
                        deckId.set(deck.get()?.deckId?.get().orZero())
                        deckColor.set(deck.get()?.deckColor?.get())
                        deckName.set(deck.get()?.deckName?.get())
                        subscriptionId = deck.get()?.subscriptionId.orZero()
                        flashcard.subscriptionId = deck.get()?.subscriptionId.orZero()
                    }
                }
                deckWithFlashcardsList.add(updatedDeck)
                deckListUI.add(deck.get() ?: Deck())
            }
        }
    }

    /**
     * Updates deck subscription IDs from the temporary selection map to ensure consistency before performing undo actions.
     */
    fun updateDeckSubscriptionIdsBeforeUndo() {
        // Each saved deck takes the subscription id it is filed under in the temp map.
        tempDecksBySubscriptionMap.keys.forEach { key ->
            tempDecksBySubscriptionMap[key]?.apply {
                forEach { deckWithFlashcards ->
                    deckWithFlashcards.deck.get()?.subscriptionId = key
                }
            }
        }
    }

    /* ____________________________________________  Extension Functions and Apis Ends  ____________________________________________ */

    fun updateCollectionAfterUndoDecks(
        isMoveToOp: Boolean,
        moveToSubscriptionId: Int,
        newAndDefaultDecks: List<SubscriptionWithDeck>
    ) {
        // Get the map of DecksBySubscription kept in the list to load the records again after undo
        val subscriptionDecksMap: MutableMap<Int?, DecksBySubscription?> = HashMap()
        // Undoes a merge, move or save: for a Move-To the saved decks are taken out of the
        // destination subscription, every saved deck is added back to its own subscription, decks
        // created for the operation are removed by id, and the touched subscriptions are resorted
        // by name.
        decksBySubscriptionsList.forEach { item -> subscriptionDecksMap[item.subscriptionId] = item }
        // Remove merged Deck(s) and Card(s) in the Subscription in case of Move-To operation
        if (isMoveToOp) {
            tempDecksBySubscriptionMap.keys.forEach { subscriptionId ->
                val deckWithFlashcards =
                    tempDecksBySubscriptionMap[subscriptionId] ?: arrayListOf()
                for (deckWithFlashCard in deckWithFlashcards) {
                    // For a Move-To, each saved deck is removed by id from the destination
                    // subscription's lists, where the operation had placed it.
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
                    // The saved holder is appended as it is; it is not checked for an existing
                    // deck with the same id.
                    subscription.deckWithFlashcardsList.add(savedDeck)
                    savedDeck.deck?.get()?.let { deckUI ->
                        savedDeck.deck?.get()?.let { savedDeckIUI ->
                            deckUI.deckId.set(
                                savedDeckIUI.deckId.get().orZero()
                            )
                            deckUI.deckColor.set(savedDeckIUI.deckColor.get())
                            deckUI.deckName.set(savedDeckIUI.deckName.get())
                            // The deck takes the subscription id it is filed under in the temp
                            // map, and its cards below get the same id.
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
            // Decks that the operation created in a subscription are found by the id given in each
            // SubscriptionWithDeck and removed from both lists.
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
                // Only subscriptions named in the temp map are resorted, with the comparator
                // above.
                it.deckWithFlashcardsList.sortWith(decksComparatorAfterUndo)
                it.deckListUI.sortWith(decksComparatorAfterUndo)
            }
        }
    }

    /**
     * For each saved deck, finds its subscription by id and either re-adds it on undo or removes
     * the first holder and the first UI deck with the same deck id. On undo every subscription is
     * then resorted by name, and outside study mode the list is told to refresh.
     */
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
        if (!isStudyMode) {
            refreshDecksBySubscriptionListEvent.call()
        }
    }

    /**
     * Ends deck selection: the count, the move/merge layout flag and the temp map are reset
     * together.
     */
    fun clearMoveMergeData() {
        numOfDeckSelection.set(0)
        showMoveMergeUI.set(false)
        tempDecksBySubscriptionMap.clear()
    }

    /**
     * Example: [3, 8] gives "3, 8"; a null list gives null.
     */
    fun flatRelatedArticleIds(): String? = relatedArticleIds?.joinToString(", ")

    /**
     * Only the first subscription's showAutoFeedback flag is checked and cleared. Positions are
     * collected as a set, and feedback opens when the set size reaches randomFlashcardCount or
     * when -1 is passed. Example: with a count of 3, positions 0, 1, 1, 4 return false, false,
     * false, true.
     */
    fun checkAndShowFeedbackPopup(
        position: Int,
        navigateToFeedback: () -> Unit
    ): Boolean {
        if (decksBySubscriptionsList.isEmpty() || !decksBySubscriptionsList[0].showAutoFeedback) return false

        if (position != -1) visitedFlashcardsSet.add(position)

        if (visitedFlashcardsSet.size == randomFlashcardCount || position == -1) {
            // The flag is true only while navigateToFeedback runs.
            isAutoFeedbackSubmitted = true
            navigateToFeedback()
            decksBySubscriptionsList[0].showAutoFeedback = false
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
         * Separate from UNDO_TIMER_DURATION_SECOND; this field is what the loop decrements.
         */
        private var countDownTimerSeconds: Int = 10

        /**
         * Atomic because run reads it on this thread while stopThread can be called from another.
         */
        private val runThread = AtomicBoolean()

        init {
            countDownTimerObservable.set(countDownTimerSeconds)
        }

        /**
         * Timing: after 10 one-second sleeps the observable shows 0, the eleventh tick only moves
         * the counter to -1, and the twelfth sees it below zero, stops the loop and resets the
         * bulk state. An interrupt also ends the loop after at most one more pass.
         */
        override fun run() {
            runThread.compareAndSet(false, true)
            while (runThread.get()) {
                try {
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
                    // The reset is launched on the main dispatcher rather than run on this thread.
                    viewModelScope.launch(Dispatchers.Main) {
                        clearMoveMergeData()
                        resetBulkData()
                    }
                }
                countDownTimerSeconds--
            }
            stopThread()
        }

        /**
         * Fields are cleared only when this thread is still the current one, so stopping a
         * replaced thread cannot wipe the state of its successor.
         */
        fun stopThread() {
            runThread.compareAndSet(true, false)
            if (this.isAlive) {
                this.interrupt()
            }
            if (undoTimerThread === this) {
                undoTimerThread = null
                bulkUndoSnackbar = null
                currentBulkOp = null
            }
        }
    }

    /**
     * Stores the fetched states. When the subscription has none chosen yet, the selection popup
     * fires; otherwise decks load while fetchData is true.
     */
    fun getStates(topFlashcardsCount: Int, qBankApplication: QbankApplication) {
        viewModelScope.launch {
            createTestRepository.getStates().withLoading().foldResult(
                onSuccess = {
                    stateList = it.toMutableList()
                    if (CourseFeatureUtilsKotlin.getStates(qBankApplication.subscription)
                            .isEmpty()
                    ) {
                        displayStateSelectionPopup.call()
                    } else if (fetchData) {
                        getDecksWithFlashcardsRx(topFlashcardsCount = topFlashcardsCount, qBankApplication)
                    }
                },
                onFailure = { setException(it) }
            ).collect()
        }
    }

    /**
     * True only for MPJE canned decks with canned flashcards allowed and fewer states chosen than
     * allowed. Example: 1 of 3 states chosen gives true; 3 of 3 gives false.
     */
    fun isDisplaySelectStateIcon(qBankApplication: QbankApplication): Boolean {
        val states = CourseFeatureUtilsKotlin.getStates(qBankApplication.subscription)
        return qbankId == QbankEnumsKotlin.QbankId.MPJE.qbankId && !isUserDeckSelected.get() &&
                (CourseFeatureUtilsKotlin.isCannedFlashcardsAllowed(qBankApplication.subscription) &&
                        (states.isEmpty() || states.size < CourseFeatureUtilsKotlin.getNumberOfStates(
                            qBankApplication.subscription
                        )))
    }

    /**
     * Canned decks of MPJE are grouped and keyed by state instead of subscription.
     */
    internal val isStateBasedFlashcards
        get() = !isUserDeckSelected.get() && qbankId == QbankId.MPJE.qbankId

    /**
     * Parallel to selectedCardIndex: addCardToSelection appends to both, so item i of each
     * describes the same card, and the reinsertion loops pair them by position.
     */
    var selectedCards: MutableList<Flashcard> = ArrayList<Flashcard>()

    /**
     * Indexes in flashcardList, taken at selection time, of selected cards that were already
     * flagged deleted; the undo-delete path leaves those cards deleted.
     */
    var deletedCardIndexInSelection = ArrayList<Int?>()

    var stateList: MutableList<com.garritec.bean.State> = ArrayList<com.garritec.bean.State>()

    /**
     * Marked for injection, and also assigned in setApiService.
     */
    @Inject
    lateinit var flashCardsRepository: FlashcardsRepositoryKotlin

    lateinit var decksRepository: DecksRepositoryKotlin

    @Inject
    lateinit var questionFlashCardCountRepository: QuestionFlashcardCountRepositoryKotlin

    /**
     * Deck items of the subscription being viewed; generateData reads it at selectedDeckPosition,
     * and updateDeckList replaces it.
     */
    var deckList: MutableList<Deck> = arrayListOf()

    /**
     * Active filter choices in the shape generateData builds: filter name, then key, then a
     * comma-separated value. "Show" and "Mark" are read from their first entry only.
     */
    var filterSelectedData: MutableMap<String, MutableMap<Int, String>> = HashMap()

    /**
     * Index each selected card had in flashcardList when it was picked, used to reach or reinsert
     * cards at those positions.
     */
    private val selectedCardIndex: MutableList<Int> =
        ArrayList()

    /**
     * Decks picked for merge, move or delete, grouped by subscription id; the undo methods read
     * it, so it must stay filled until clearMoveMergeData.
     */
    var tempDecksBySubscriptionMap: MutableMap<Int, MutableList<DeckWithFlashCards>> = HashMap()

    // Temporary lists to store selected cards during bulk actions (for undo purposes)
    var tempSelectedCards: MutableList<Flashcard> = mutableListOf()

    /**
     * Snapshot of selectedCardDecks used by updateListAfterUndoBulkMove to find each card's
     * original deck.
     */
    var tempSelectedCardDecks: MutableMap<Int, Deck> = mutableMapOf()

    private lateinit var createTestRepository: CreateTestRepositoryKotlin

    /**
     * Distinct card positions seen since feedback last opened; checkAndShowFeedbackPopup clears it
     * once feedback opens.
     */
    val visitedFlashcardsSet: MutableSet<Int> = mutableSetOf()
}
