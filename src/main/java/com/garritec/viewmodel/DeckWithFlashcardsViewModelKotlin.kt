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

/**
 * ViewModel state for decks and flashcards. It holds plain fields with get/set pairs, observable
 * fields for data binding, and SingleLiveEvent fields for the UI to observe.
 */
class DeckWithFlashcardsViewModelKotlin() : BaseViewModelKotlin() {
    private var totalFlashcardCountForCategory = 0
    private var randomFlashcardCount = 0
    private var savedLectureFlashcards: List<Flashcard>? = null
    private var savedFlashcard: Flashcard? = null
    private var fetchData = true
    private var qbankId = 0
    private var contentId = 0
    private var contentTypeId = 0
    /**
     * Null until assigned from outside, because the no-argument constructor sets none of these.
     * Callers must handle null.
     */
    var decksRepository: DecksRepositoryKotlin? = null
    var flashCardsRepository: FlashcardsRepositoryKotlin? = null
    var questionFlashCardCountRepository: QuestionFlashcardCountRepositoryKotlin? = null
    private var createTestRepository: CreateTestRepositoryKotlin? = null


    private var deckWithFlashcardsList: ObservableList<DeckWithFlashCards> = ObservableArrayList()
    private var decksBySubscriptionsList = ObservableArrayList<DecksBySubscription>()
    /**
     * Starts true to match deckTypeId below, which defaults to User_Decks, so the two agree on
     * first use. Change both together.
     */
    private var isUserDeckSelected = ObservableBoolean(true)
    private var deckTypeId = QbankEnumsKotlin.DeckTypes.User_Decks.deckTypeId

    private var seeAllEvent = SingleLiveEvent<Void>()
    private var shouldHideSearchView = SingleLiveEvent<Boolean>()
    private var isSeeAllForDeck = false

    private var viewFlashcardEvent = SingleLiveEvent<Void>()
    private var addToExistingCardEvent = SingleLiveEvent<Void>()
    private var addToExistingCard = false
    private var addFlashcardEvent = SingleLiveEvent<Flashcard>()
    private var updateDeckEvent = SingleLiveEvent<DeckWithFlashCards>()
    private var selectedDeckPosition = 0
    /**
     * Declared read-only and starts empty. The setter replaces the whole map rather than merging
     * into it.
     */
    private var tempDecksBySubscriptionMap: Map<Int, List<DeckWithFlashCards>> = HashMap()
    private var deckList: List<Deck> = ArrayList()
    private var totalFlashcardCounts = ObservableInt()


    private var searchKeywordsList = ObservableArrayList<String>()
    private var flashcardList: ObservableList<Flashcard> = ObservableArrayList()
    private var divisionNamesList = ArrayList<DivisionNamesList>()
    private var selectedCategory = 0
    private var isTestMode = ObservableBoolean(false)
    private var getDecksWithFlashcardsEvent = SingleLiveEvent<Void>()
    private var getFlashcardListFromDbEvent = SingleLiveEvent<Void>()
    private var isSearchServiceCallRequiredEvent = SingleLiveEvent<Void>()
    private var isSearchServiceCallRequired = false
    private var changeDeckTitleEvent = SingleLiveEvent<Void>()
    private var navigateBackOrCloseEvent = SingleLiveEvent<Void>()
    private var isRelatedAndOtherFlashcardServiceCallRequiredEvent = SingleLiveEvent<Boolean>()
    private var loadFragmentEvent = SingleLiveEvent<Void>()
    private var otherAndRelatedFlashcardsSuccessEvent = SingleLiveEvent<Void>()
    private var isFromArticle = false
    private var recyclerDataSetChangedEvent = SingleLiveEvent<Void>()
    private var refreshDecksBySubscriptionListEvent = SingleLiveEvent<Void>()
    private var displayStateSelectionPopup = SingleLiveEvent<Void>()
    private var selectedFlashcardPosition = 0
    /**
     * Outer map is keyed by String and each inner map by Int. It starts empty, and the setter
     * replaces the whole map.
     */
    private var filterSelectedData: Map<String, Map<Int, String>> = HashMap()
    var isFilterMode = false
    var isSearchMode = false
    var searchQuery = ObservableField<String>()
    var defaultTag: String? = null
    private var colorMode = 0
    private var sectionId = 0
    private var topicId = 0
    private var relatedArticleIds: List<Int>? = null
    /**
     * Declared as a read-only List backed by an empty ArrayList. This type offers no way to add
     * indexes.
     */
    private val selectedCardIndex: List<Int> = ArrayList()
    var selectedCards: List<Flashcard> = ArrayList()
    /**
     * LinkedHashMap iterates in the order keys were first put. Putting a repeated key overwrites
     * its deck but does not move it.
     */
    val selectedCardDecks: MutableMap<Int, Deck> = LinkedHashMap<Int, Deck>()
    private var isBulkMode = false

    var tempSelectedCards: List<Flashcard> = ArrayList()
    /**
     * Also a LinkedHashMap, so it iterates in insertion order like selectedCardDecks.
     */
    var tempSelectedCardDecks: Map<Int, Deck> = LinkedHashMap<Int, Deck>()

    /**
     * Kinds of bulk operation on selected flashcards. currentBulkOp holds one of these, or null.
     */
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
    var numOfDeckSelection = ObservableInt(0)
    var showMoveMergeUI = ObservableBoolean(false)
    /**
     * Seeded with UNDO_TIMER_DURATION_SECOND, so the undo countdown starts at 10.
     */
    var countDownTimerObservable = ObservableInt(UNDO_TIMER_DURATION_SECOND)
    var bulkUndoSnackbar: Snackbar? = null
    var numOfSelection = ObservableInt(0)
    var deletedCardIndexInSelection: ArrayList<Int> = ArrayList<Int>()
    var isRestore = ObservableBoolean()
    var isSelectAllChecked = ObservableBoolean()
    var isBulkMoveDeckListViewOpened = false
    /**
     * Null until a bulk action is recorded.
     */
    private var currentBulkOp: FlashCardBulkAction? = null
    private var undoTimerThread: UndoTimerThread? = null
    var topLevelProduct: QbankEnumsKotlin.TopLevelProduct? = null
    var bulkMoveDestinationDeck: Deck? = null
    var stateList: List<State> = ArrayList()
    private var currentSelectedTab = 0
    var isFeedbackPopupOverlapWithFlashcard = false
    /**
     * LinkedHashSet keeps each id once, in first-insertion order. Declared as a read-only Set, so
     * callers get no add method through this type.
     */
    val visitedFlashcardsSet: Set<Int> = LinkedHashSet()
    var isSim = false
    var isAutoFeedbackSubmitted = false

    private val decksComparatorAfterUndo: Comparator<Any> = DecksComparatorAfterUndo()

    fun getQbankId(): Int {
        return qbankId
    }

    fun setQbankId(qbankId: Int) {
        this.qbankId = qbankId
    }

    fun isSeeAllForDeck(): Boolean {
        return isSeeAllForDeck
    }

    fun setSeeAllForDeck(seeAllForDeck: Boolean) {
        isSeeAllForDeck = seeAllForDeck
    }

    fun getFetchData(): Boolean {
        return fetchData
    }

    fun setFetchData(fetchData: Boolean) {
        this.fetchData = fetchData
    }

    fun getDeckWithFlashcardsList(): ObservableList<DeckWithFlashCards> {
        return deckWithFlashcardsList
    }

    /**
     * Swaps the list instance rather than its contents. Change callbacks registered on the old
     * instance stay with it, so bound views keep showing the old data until they are rebound to
     * the new list.
     */
    fun setDeckWithFlashcardsList(deckWithFlashcardsList: ObservableList<DeckWithFlashCards>) {
        this.deckWithFlashcardsList = deckWithFlashcardsList
    }

    /**
     * Returns the live list. Adding or removing items through it notifies views bound to this
     * instance.
     */
    fun getDecksBySubscriptionsList(): ObservableArrayList<DecksBySubscription> {
        return decksBySubscriptionsList
    }

    fun setDecksBySubscriptionsList(decksBySubscriptionsList: ObservableArrayList<DecksBySubscription>) {
        this.decksBySubscriptionsList = decksBySubscriptionsList
    }

    fun isUserDeckSelected(): ObservableBoolean {
        return isUserDeckSelected
    }

    /**
     * Replaces the ObservableBoolean itself, so bindings attached to the previous instance stop
     * updating. Calling set() on the instance from isUserDeckSelected() keeps them working.
     */
    fun setUserDeckSelected(userDeckSelected: ObservableBoolean) {
        isUserDeckSelected = userDeckSelected
    }

    fun getDeckTypeId(): Int {
        return deckTypeId
    }

    fun setDeckTypeId(deckTypeId: Int) {
        this.deckTypeId = deckTypeId
    }

    fun getSeeAllEvent(): SingleLiveEvent<Void> {
        return seeAllEvent
    }

    /**
     * An observer attached to the previous event object receives nothing posted to the
     * replacement. Swap events only before observers attach, or re-observe afterwards.
     */
    fun setSeeAllEvent(seeAllEvent: SingleLiveEvent<Void>) {
        this.seeAllEvent = seeAllEvent
    }

    fun getViewFlashcardEvent(): SingleLiveEvent<Void> {
        return viewFlashcardEvent
    }

    fun setViewFlashcardEvent(viewFlashcardEvent: SingleLiveEvent<Void>) {
        this.viewFlashcardEvent = viewFlashcardEvent
    }

    fun getAddToExistingCardEvent(): SingleLiveEvent<Void> {
        return addToExistingCardEvent
    }

    fun setAddToExistingCardEvent(addToExistingCardEvent: SingleLiveEvent<Void>) {
        this.addToExistingCardEvent = addToExistingCardEvent
    }

    fun getAddFlashcardEvent(): SingleLiveEvent<Flashcard> {
        return addFlashcardEvent
    }

    fun setAddFlashcardEvent(addFlashcardEvent: SingleLiveEvent<Flashcard>) {
        this.addFlashcardEvent = addFlashcardEvent
    }

    fun getUpdateDeckEvent(): SingleLiveEvent<DeckWithFlashCards> {
        return updateDeckEvent
    }

    fun setUpdateDeckEvent(updateDeckEvent: SingleLiveEvent<DeckWithFlashCards>) {
        this.updateDeckEvent = updateDeckEvent
    }

    fun getAddToExistingCard(): Boolean {
        return addToExistingCard
    }

    fun setAddToExistingCard(addToExistingCard: Boolean) {
        this.addToExistingCard = addToExistingCard
    }

    fun getSelectedDeckPosition(): Int {
        return selectedDeckPosition
    }

    fun setSelectedDeckPosition(selectedDeckPosition: Int) {
        this.selectedDeckPosition = selectedDeckPosition
    }

    fun getTempDecksBySubscriptionMap(): Map<Int, List<DeckWithFlashCards>> {
        return tempDecksBySubscriptionMap
    }

    fun setTempDecksBySubscriptionMap(tempDecksBySubscriptionMap: Map<Int, List<DeckWithFlashCards>>) {
        this.tempDecksBySubscriptionMap = tempDecksBySubscriptionMap
    }

    fun getDeckList(): List<Deck> {
        return deckList
    }

    fun setDeckList(deckList: List<Deck>) {
        this.deckList = deckList
    }

    /**
     * Returns the live ObservableInt. Its setter swaps the instance, with the same effect on
     * existing bindings as the ObservableBoolean setters.
     */
    fun getTotalFlashcardCounts(): ObservableInt {
        return totalFlashcardCounts
    }

    fun setTotalFlashcardCounts(totalFlashcardCounts: ObservableInt) {
        this.totalFlashcardCounts = totalFlashcardCounts
    }

    fun getSearchKeywordsList(): ObservableArrayList<String> {
        return searchKeywordsList
    }

    fun setSearchKeywordsList(searchKeywordsList: ObservableArrayList<String>) {
        this.searchKeywordsList = searchKeywordsList
    }

    fun getFlashcardList(): ObservableList<Flashcard> {
        return flashcardList
    }

    fun setFlashcardList(flashcardList: ObservableList<Flashcard>) {
        this.flashcardList = flashcardList
    }

    fun getSavedLectureFlashcards(): List<Flashcard>? {
        return savedLectureFlashcards
    }

    fun setSavedLectureFlashcards(savedLectureFlashcards: List<Flashcard>?) {
        this.savedLectureFlashcards = savedLectureFlashcards
    }

    fun getDivisionNamesList(): ArrayList<DivisionNamesList> {
        return divisionNamesList
    }

    fun setDivisionNamesList(divisionNamesList: ArrayList<DivisionNamesList>) {
        this.divisionNamesList = divisionNamesList
    }

    fun getSelectedCategory(): Int {
        return selectedCategory
    }

    fun setSelectedCategory(selectedCategory: Int) {
        this.selectedCategory = selectedCategory
    }

    /**
     * Returns the live ObservableBoolean. Toggle it with set() so bound views follow, because
     * setTestMode swaps the instance out from under existing bindings.
     */
    fun isTestMode(): ObservableBoolean {
        return isTestMode
    }

    fun setTestMode(testMode: ObservableBoolean) {
        isTestMode = testMode
    }

    fun getGetDecksWithFlashcardsEvent(): SingleLiveEvent<Void> {
        return getDecksWithFlashcardsEvent
    }

    fun setGetDecksWithFlashcardsEvent(getDecksWithFlashcardsEvent: SingleLiveEvent<Void>) {
        this.getDecksWithFlashcardsEvent = getDecksWithFlashcardsEvent
    }

    fun getGetFlashcardListFromDbEvent(): SingleLiveEvent<Void> {
        return getFlashcardListFromDbEvent
    }

    fun setGetFlashcardListFromDbEvent(getFlashcardListFromDbEvent: SingleLiveEvent<Void>) {
        this.getFlashcardListFromDbEvent = getFlashcardListFromDbEvent
    }

    fun isSearchServiceCallRequiredEvent(): SingleLiveEvent<Void> {
        return isSearchServiceCallRequiredEvent
    }

    fun setSearchServiceCallRequiredEvent(isSearchServiceCallRequiredEvent: SingleLiveEvent<Void>) {
        this.isSearchServiceCallRequiredEvent = isSearchServiceCallRequiredEvent
    }

    fun getChangeDeckTitleEvent(): SingleLiveEvent<Void> {
        return changeDeckTitleEvent
    }

    fun setChangeDeckTitleEvent(changeDeckTitleEvent: SingleLiveEvent<Void>) {
        this.changeDeckTitleEvent = changeDeckTitleEvent
    }

    fun getNavigateBackOrCloseEvent(): SingleLiveEvent<Void> {
        return navigateBackOrCloseEvent
    }

    fun setNavigateBackOrCloseEvent(navigateBackOrCloseEvent: SingleLiveEvent<Void>) {
        this.navigateBackOrCloseEvent = navigateBackOrCloseEvent
    }

    fun isRelatedAndOtherFlashcardServiceCallRequiredEvent(): SingleLiveEvent<Boolean> {
        return isRelatedAndOtherFlashcardServiceCallRequiredEvent
    }

    fun setRelatedAndOtherFlashcardServiceCallRequiredEvent(
        isRelatedAndOtherFlashcardServiceCallRequiredEvent: SingleLiveEvent<Boolean>
    ) {
        this.isRelatedAndOtherFlashcardServiceCallRequiredEvent =
            isRelatedAndOtherFlashcardServiceCallRequiredEvent
    }

    fun getLoadFragmentEvent(): SingleLiveEvent<Void> {
        return loadFragmentEvent
    }

    fun setLoadFragmentEvent(loadFragmentEvent: SingleLiveEvent<Void>) {
        this.loadFragmentEvent = loadFragmentEvent
    }

    fun getOtherAndRelatedFlashcardsSuccessEvent(): SingleLiveEvent<Void> {
        return otherAndRelatedFlashcardsSuccessEvent
    }

    fun setOtherAndRelatedFlashcardsSuccessEvent(otherAndRelatedFlashcardsSuccessEvent: SingleLiveEvent<Void>) {
        this.otherAndRelatedFlashcardsSuccessEvent = otherAndRelatedFlashcardsSuccessEvent
    }

    fun getRecyclerDataSetChangedEvent(): SingleLiveEvent<Void> {
        return recyclerDataSetChangedEvent
    }

    fun setRecyclerDataSetChangedEvent(recyclerDataSetChangedEvent: SingleLiveEvent<Void>) {
        this.recyclerDataSetChangedEvent = recyclerDataSetChangedEvent
    }

    fun getRefreshDecksBySubscriptionListEvent(): SingleLiveEvent<Void> {
        return refreshDecksBySubscriptionListEvent
    }

    fun setRefreshDecksBySubscriptionListEvent(refreshDecksBySubscriptionListEvent: SingleLiveEvent<Void>) {
        this.refreshDecksBySubscriptionListEvent = refreshDecksBySubscriptionListEvent
    }

    fun getDisplayStateSelectionPopup(): SingleLiveEvent<Void> {
        return displayStateSelectionPopup
    }

    fun setDisplayStateSelectionPopup(displayStateSelectionPopup: SingleLiveEvent<Void>) {
        this.displayStateSelectionPopup = displayStateSelectionPopup
    }

    fun getSelectedFlashcardPosition(): Int {
        return selectedFlashcardPosition
    }

    fun setSelectedFlashcardPosition(selectedFlashcardPosition: Int) {
        this.selectedFlashcardPosition = selectedFlashcardPosition
    }

    fun getFilterSelectedData(): Map<String, Map<Int, String>> {
        return filterSelectedData
    }

    fun setFilterSelectedData(filterSelectedData: Map<String, Map<Int, String>>) {
        this.filterSelectedData = filterSelectedData
    }

    fun getColorMode(): Int {
        return colorMode
    }

    fun setColorMode(colorMode: Int) {
        this.colorMode = colorMode
    }

    fun getContentTypeId(): Int {
        return contentTypeId
    }

    fun setContentTypeId(contentTypeId: Int) {
        this.contentTypeId = contentTypeId
    }

    fun getContentId(): Int {
        return contentId
    }

    fun setContentId(contentId: Int) {
        this.contentId = contentId
    }

    fun getSectionId(): Int {
        return sectionId
    }

    fun setSectionId(sectionId: Int) {
        this.sectionId = sectionId
    }

    fun getTopicId(): Int {
        return topicId
    }

    fun setTopicId(topicId: Int) {
        this.topicId = topicId
    }

    fun getRelatedArticleIds(): List<Int>? {
        return relatedArticleIds
    }

    fun setRelatedArticleIds(relatedArticleIds: List<Int>?) {
        this.relatedArticleIds = relatedArticleIds
    }

    fun isSearchServiceCallRequired(): Boolean {
        return isSearchServiceCallRequired
    }

    /**
     * Initial value of countDownTimerObservable.
     */
    companion object {
        private const val UNDO_TIMER_DURATION_SECOND = 10
    }
}
