/*
 * Creates and edits decks and flashcards through repositories, then patches observable lists
 * shared with the caller so open screens show the change without a reload. initializeApiService
 * must run before any save, update or insert, because the repositories are lateinit. initialize
 * copies the decks into list, picks the selected deck position and adopts the caller's lists. In
 * test mode each successful repository call is followed by an updateDb write, which clears the
 * loading flag and fires the completion event. Otherwise the lists are patched in place and the
 * event fires directly.
 */
package com.garritec.viewmodel

import androidx.databinding.ObservableArrayList
import androidx.databinding.ObservableInt
import androidx.databinding.ObservableList
import androidx.lifecycle.viewModelScope
import com.garritec.bean.Deck
import com.garritec.bean.DeckWithFlashCards
import com.garritec.bean.Flashcard
import com.garritec.config.QbankApplication
import com.garritec.extensions.foldResult
import com.garritec.extensions.orZero
import com.garritec.repositories.DecksRepositoryKotlin
import com.garritec.repositories.FlashcardsRepositoryKotlin
import com.garritec.repositories.QuestionFlashcardCountRepositoryKotlin
import com.garritec.util.FlashcardUtil
import com.garritec.util.QbankEnumsKotlin.FlashcardCategoryType
import com.garritec.util.QbankEnumsKotlin.FlashcardEvent
import com.garritec.util.QbankEnumsKotlin.MarkFlashcardColors
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class GetDecksViewModelKotlin : BaseViewModelKotlin() {
    /**
     * Stays unset until initializeApiService runs. Any repository call before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var flashCardsRepository: FlashcardsRepositoryKotlin
    private lateinit var decksRepository: DecksRepositoryKotlin
    private lateinit var questionFlashCardCountRepository: QuestionFlashcardCountRepositoryKotlin
    /**
     * Receives every deck passed to initialize, plus each deck that insertDeck adds successfully,
     * in either mode.
     */
    var list = ObservableArrayList<Deck>()
    /**
     * Starts as a private empty list. initialize replaces it with the caller's list only when that
     * list is non-empty, so later add and remove calls reach the caller's list.
     */
    private var thisFlashcardList: ObservableList<Flashcard> = ObservableArrayList()
    private var thisDeckWithFlashcardsList: ObservableList<DeckWithFlashCards> = ObservableArrayList()
    /**
     * Key used to raise the question total by one when updateDb records an added flashcard.
     */
    var contentId: Int = 0
    /**
     * Selects the branch that follows a successful call: true hands off to updateDb, false patches
     * the in-memory lists and fires events at once.
     */
    var isTestMode = false
    val doneSaveEvent: SingleLiveEvent<Void> = SingleLiveEvent()
    val doneUpdateEvent: SingleLiveEvent<Boolean> = SingleLiveEvent()
    val doneInsertDeckEvent: SingleLiveEvent<Deck> = SingleLiveEvent()
    /**
     * Index in list of the deck that holds the flashcard being edited. It keeps its previous value
     * when no deck matches.
     */
    var selectedPosition = ObservableInt()

    fun initializeApiService(qBankApplication: QbankApplication) {
        flashCardsRepository = FlashcardsRepositoryKotlin(qBankApplication)
        questionFlashCardCountRepository = QuestionFlashcardCountRepositoryKotlin(qBankApplication)
        decksRepository = DecksRepositoryKotlin(qBankApplication)
    }

    fun initialize(
        flashcard: Flashcard,
        deckWithFlashcardsList: ObservableList<DeckWithFlashCards>,
        flashcardList: ObservableList<Flashcard>,
        deckList: List<Deck>,
        checkForSelectedPosition: Boolean
    ) {
        // An empty list is not adopted, so a list adopted earlier, or the default empty one, stays
        // in use.
        if (flashcardList.isNotEmpty()) {
            thisFlashcardList = flashcardList
        }
        if (deckWithFlashcardsList.isNotEmpty()) {
            thisDeckWithFlashcardsList = deckWithFlashcardsList
        }
        list.clear()

        // Local flag so only the first matching deck sets the position. For decks [A, B, C], with
        // the flashcard in B and a non-zero id, selectedPosition becomes 1. A null or zero id
        // never matches, which covers a new flashcard.
        var shouldCheckPosition = checkForSelectedPosition
        deckList.forEachIndexed { index, deck ->
            list.add(deck)
            if (shouldCheckPosition && 0 != flashcard.flashcardId.get()
                    .orZero() && flashcard.deck.get()?.deckId?.get() == deck.deckId.get()
            ) {
                shouldCheckPosition = false
                selectedPosition.set(index)
            }
        }
    }

    fun updateFlashCard(
        flashcard: Flashcard,
        oldDeckId: Int,
        isStudyMode: Boolean
    ) {
        isLoading().set(true)
        viewModelScope.launch {
            // -1 means the deck did not change, so the second argument is true only for a move
            // between decks.
            val result = flashCardsRepository.updateFlashCard(flashcard, oldDeckId != -1)
            result.foldResult(onSuccess = {
                if (isTestMode) {
                    updateDb(flashcard, FlashcardEvent.UPDATE_FLASHCARD)
                } else {
                    if (oldDeckId != -1) {
                        var oldDeckWithFCItem: DeckWithFlashCards? = null
                        var newDeckWithFCItem: DeckWithFlashCards? = null
                        val newDeckId = flashcard.deck.get()?.deckId?.get()

                        // Scans every entry. If two entries share a deck id, the last one wins for
                        // both old and new.
                        thisDeckWithFlashcardsList.forEach { item ->
                            val deckId = item.deck.get()?.deckId?.get()
                            deckId?.let {
                                if (deckId == oldDeckId) oldDeckWithFCItem = item
                                if (newDeckId != null && deckId == newDeckId) newDeckWithFCItem = item
                            }
                        }
                        oldDeckWithFCItem?.flashcardList?.run {
                            // Walks backward from the end. After previous(), nextIndex() is the
                            // index of the item just returned. For a list of 3 with the match at
                            // position 1, index becomes 1, so the last item with that flashcard id
                            // is removed.
                            val iterator = listIterator(size)
                            var index = -1
                            while (iterator.hasPrevious()) {
                                val item = iterator.previous()
                                if (item.flashcardId.get() == flashcard.flashcardId.get()) {
                                    index = iterator.nextIndex()
                                    break
                                }
                            }
                            if (index >= 0) removeAt(index)
                        }

                        // The moved flashcard goes to the front of its new deck's list.
                        newDeckWithFCItem?.flashcardList?.add(0, flashcard)
                        // Uses Flashcard equality to drop the moved card from thisFlashcardList.
                        thisFlashcardList.remove(flashcard)
                    } else if (isStudyMode) updateBrowseFlashcardList(
                        flashcard
                    )
                    // true tells observers the card changed deck, and false that only its content
                    // changed.
                    doneUpdateEvent.postValue(oldDeckId != -1)
                    isLoading().set(false)
                }
            },
                onFailure = { error -> setException(error) },
                onCatch = { error -> setException(error) }).collect()
        }
    }

    /**
     * Finds the cached deck entry by deck id, then the cached card by flashcard id, and copies the
     * front text, back text and tags into it. Returns without change if either lookup fails. The
     * cached card can be a different object from the edited one.
     */
    private fun updateBrowseFlashcardList(flashcardManualObject: Flashcard) {
        val thisFlashcardListParentDeckId = flashcardManualObject.deck.get()?.deckId?.get()
        val thisDeckWithFlashcardsItemFlashcardList =
            thisDeckWithFlashcardsList.firstOrNull { item ->
                item.deck.get()?.deckId?.get() == thisFlashcardListParentDeckId
            }
        val thisDeckWithFlashcardsItemFCItem =
            thisDeckWithFlashcardsItemFlashcardList?.flashcardList?.firstOrNull { item ->
                item.flashcardId.get() == flashcardManualObject.flashcardId.get()
            } ?: return
        thisDeckWithFlashcardsItemFCItem.frontText.set(flashcardManualObject.frontText.get())
        thisDeckWithFlashcardsItemFCItem.backText.set(flashcardManualObject.backText.get())
        thisDeckWithFlashcardsItemFCItem.tags.set(flashcardManualObject.tags.get())
    }

    fun saveFlashCard(flashcard: Flashcard) {
        isLoading().set(true)
        viewModelScope.launch {
            val result = flashCardsRepository.insertFlashCard(flashcard)
            result.foldResult(onSuccess = {
                flashcard.flashcardId.set(it.flashCardId)
                if (isTestMode) {
                    // Only question-category cards are added to the lists in test mode. getOrNull
                    // takes the entry at position categoryId - 1, and an out-of-range position
                    // adds nothing.
                    if (flashcard.categoryId == FlashcardCategoryType.Question.categoryTypeId) {
                        thisDeckWithFlashcardsList.getOrNull(flashcard.categoryId - 1)?.flashcardList?.add(
                            flashcard
                        )
                        thisFlashcardList.add(flashcard)
                    }
                    updateDb(flashcard, FlashcardEvent.ADD_FLASHCARD)
                } else {
                    val item =
                        thisDeckWithFlashcardsList.firstOrNull { item ->
                            item.deck.get()?.deckId?.get() == flashcard.deck.get()?.deckId?.get()
                        }
                    item?.flashcardList?.add(flashcard)
                    val parentDeckIdOfFlashcardManualObject =
                        flashcard.deck.get()?.deckId?.get()
                    val parentDeckIdOfFirstItemOfThisFlashcardList =
                        thisFlashcardList.firstOrNull()?.deck?.get()?.deckId?.get()
                    // Added only when the first card already in thisFlashcardList has the same
                    // deck id. With an empty list that id is null, so the card is added only if
                    // its own deck id is also null.
                    if (parentDeckIdOfFlashcardManualObject == parentDeckIdOfFirstItemOfThisFlashcardList) thisFlashcardList.add(
                        flashcard
                    )

                    doneSaveEvent.call()
                    isLoading().set(false)
                }
            },
                onFailure = { error -> setException(error) },
                onCatch = { error -> setException(error) }).collect()
        }
    }

    /**
     * After the insert succeeds, the returned id is set on the deck and the deck is appended to
     * list in both modes. In non-test mode it is also wrapped in a new DeckWithFlashCards unless
     * the insert comes from a bulk move.
     */
    fun insertDeck(deck: Deck, isInsertFromBulkMove: Boolean) {
        isLoading().set(true)
        viewModelScope.launch {
            val result = decksRepository.insertDeck(deck)
            result.foldResult(onSuccess = {
                deck.deckId.set(it.deckId)
                list.add(deck)
                if (isTestMode) updateDb(deck) else {
                    if (!isInsertFromBulkMove) thisDeckWithFlashcardsList.add(
                        DeckWithFlashCards(
                            deck
                        )
                    )
                    // viewModelScope runs on the main thread by default, so setting value directly
                    // is allowed here.
                    doneInsertDeckEvent.value = deck
                    isLoading().set(false)
                }
            },
                onFailure = { error ->
                    setException(error)
                },
                onCatch = { error -> setException(error) }).collect()
        }
    }

    /**
     * Writes the converted deck to the repository's deck list. runCatching turns any failure into
     * setException, and both outcomes clear the loading flag.
     */
    private fun updateDb(deckManualObject: Deck) {
        viewModelScope.launch {
            val result = kotlin.runCatching {
                decksRepository.insertDeckList(
                    listOf(
                        FlashcardUtil.convertDeckObject(deckManualObject)
                    )
                )
            }
            result.apply {
                if (isSuccess) {
                    isLoading().set(false)
                    doneInsertDeckEvent.value = deckManualObject
                }
                exceptionOrNull()?.also {
                    isLoading().set(false)
                    setException(it)
                }
            }
        }
    }

    /**
     * Runs on the IO dispatcher. It either inserts the flashcard and raises the question total by
     * one, or rewrites the stored card's fields, then switches to Main to fire the completion
     * event.
     */
    @Suppress("KotlinConstantConditions")
    private fun updateDb(flashcard: Flashcard, flashcardEvent: FlashcardEvent) {
        isLoading().set(true)
        viewModelScope.launch(Dispatchers.IO) {
            try {
                if (flashcardEvent === FlashcardEvent.ADD_FLASHCARD) {
                    flashCardsRepository.insertFlashcardList(listOf(FlashcardUtil.convertFlashCardObject(flashcard)))
                    // Only a newly added flashcard counts towards the question total
                    questionFlashCardCountRepository.updateQuestionTotalCountOnInsert(
                        contentId,
                        1
                    )
                } else if (flashcardEvent === FlashcardEvent.UPDATE_FLASHCARD) {
                    // UNMARK becomes a null mark id, and any other colour passes its markColorId.
                    val markId = flashcard.markFlashcardColors.get()?.takeIf { markId ->
                        markId != MarkFlashcardColors.UNMARK
                    }?.markColorId
                    flashCardsRepository.updateFlashcardData(
                        flashcard.flashcardId.get(),
                        flashcard.frontText.get(),
                        flashcard.backText.get(),
                        flashcard.tags.get(),
                        markId,
                        flashcard.deck.get()?.deckId?.get().orZero(),
                        flashcard.deck.get()?.deckName?.get(),
                        flashcard.deck.get()?.deckColor?.get()
                    )
                }
            } catch (t: Throwable) {
                // Errors are printed and reported, and the completion event below does not fire.
                t.printStackTrace()
                isLoading().set(false)
                withContext(Dispatchers.Main) { setException(t) }
                return@launch
            }
            isLoading().set(false)
            withContext(Dispatchers.Main) {
                // Any event other than UPDATE_FLASHCARD fires doneSaveEvent. An update always
                // posts false here, even when the deck changed.
                if (flashcardEvent == FlashcardEvent.UPDATE_FLASHCARD) doneUpdateEvent.postValue(false)
                else doneSaveEvent.call()
            }
        }
    }
}
