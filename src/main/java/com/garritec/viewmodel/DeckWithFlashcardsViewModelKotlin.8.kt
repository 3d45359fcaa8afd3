package com.garritec.viewmodel

import android.content.Context
import androidx.databinding.ObservableArrayList
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableInt
import androidx.databinding.ObservableList
import androidx.lifecycle.viewModelScope
import com.google.android.material.snackbar.Snackbar
import com.garritec.bean.Deck
import com.garritec.bean.DeckWithFlashCards
import com.garritec.bean.Flashcard
import com.garritec.extensions.orZero
import com.garritec.repositories.DecksRepositoryKotlin
import com.garritec.repositories.QuestionFlashcardCountRepositoryKotlin
import com.garritec.util.FlashcardUtil
import com.garritec.util.QbankEnumsKotlin
import kotlinx.coroutines.launch

class DeckWithFlashcardsViewModelKotlin : BaseViewModelKotlin() {

    private var bulkMoveDestinationDeck: Deck? = null
    private var bulkUndoSnackbar: Snackbar? = null
    private var contentId = 0
    private var isBulkMode = false
    private var isBulkMoveDeckListViewOpened = false
    private var isSeeAllForDeck = false
    private var undoTimerThread: UndoTimerThread? = null
    private var selectedDeckPosition = 0
    private var topicId = 0
    private var totalFlashcardCountForCategory = 0
    private var isFilterMode = false
    var isSearchMode = false

    lateinit var decksRepository: DecksRepositoryKotlin

    lateinit var questionFlashCardCountRepository: QuestionFlashcardCountRepositoryKotlin

    var deckWithFlashcardsList: ObservableList<DeckWithFlashCards> = ObservableArrayList()
    private var totalFlashcardCounts = ObservableInt()
    private var filterSelectedData: MutableMap<String, MutableMap<Int, String>> = hashMapOf()
    private var searchKeywordsList: ObservableArrayList<String> = ObservableArrayList()
    private var flashcardList: ObservableList<Flashcard> = ObservableArrayList()
    private var isTestMode = ObservableBoolean(false)
    private var navigateBackOrCloseEvent = SingleLiveEvent<Void>()
    private var showBulkUI = ObservableBoolean()
    private var numOfSelection = ObservableInt(0)
    private val selectedCardIndex = mutableListOf<Int>()
    private var selectedCards: MutableList<Flashcard> = mutableListOf()
    val selectedCardDecks = mutableMapOf<Int, Deck>()
    private var deletedCardIndexInSelection = ArrayList<Int>()
    private var isRestore = ObservableBoolean()
    private var isSelectAllChecked = ObservableBoolean()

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
     * isCountIncrease picks the insert or delete repository update for each category. Categories
     * with zero cards are skipped.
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
            // Keeps the shown total from going below zero when more cards are removed than were
            // counted.
            totalFlashcardCounts.set((totalFlashcardCounts.get() - totalCount).coerceAtLeast(0))
        }
    }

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

    /**
     * Dismissing the snackbar also ends bulk mode and clears the whole selection.
     */
    fun dismissSnackBar() {
        bulkUndoSnackbar?.dismiss()
        bulkUndoSnackbar = null
        undoTimerThread?.stopThread()
        resetBulkData()
    }

    fun resetBulkData() {
        isBulkMode = false
        isRestore.set(false)
        showBulkUI.set(false)
        isSelectAllChecked.set(false)
        numOfSelection.set(0)
        // Cards are unchecked before the selection is cleared, so their checkboxes don't stay
        // ticked.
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
            loadDecks(context, this@DeckWithFlashcardsViewModelKotlin)
        }
    }

    internal fun insertDecksInDb() {
        viewModelScope.launch {
            // Decks are inserted one by one. An exception stops the remaining inserts and is only
            // printed.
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
     * Removes the card through the iterator, so the iterator's last next() must have returned
     * flashcardItem. Returns flashcardCount plus one if the card was removed, otherwise unchanged.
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
                val deckIdArray =
                    splitData.subList(0, splitData.indexOfLast { data -> data.isNotEmpty() } + 1)
                selectedDeckIdList.addAll(deckIdArray)
            }
            // A card whose deck or deck id is null is compared as the string "null", so it is
            // removed whenever any deck id is selected.
            if (selectedDeckIdList.isNotEmpty() &&
                !selectedDeckIdList.contains(flashcardItem.deck.get()?.deckId?.get().toString())
            ) {
                iterator.remove()
                countFlashcards++
            }
        }
        return countFlashcards
    }

    fun removeFlashcardFromListOnFilter() {
        if (isFilterMode) {
            var countTotalCards = 0
            val flashcardIterator = flashcardList.iterator()
            // Only the first "Show" entry is checked. When it is "true", only deleted cards stay,
            // and the mark and deck filters are not applied.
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
                    // With five mark values selected, mark matching is skipped and only the deck
                    // filter applies.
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
                            // A mark value that isn't an integer throws NumberFormatException
                            // here.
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
                                // Cards whose mark color matches none of the selected ids are
                                // removed without checking the deck filter.
                                flashcardIterator.remove()
                                countTotalCards++
                            }
                        }
                    }
                }
            }
            // Every card removed above lowers the category total by one.
            totalFlashcardCountForCategory -= countTotalCards
        }
    }

    fun getData(context: Context) {
        if (isSearchMode) {
            searchFilterFlashcards(false,context)
        } else if (isTestMode.get()) {
            setCategoryFlashcardList(QbankEnumsKotlin.FlashcardEvent.LOAD_DATA_ON_CLEAR)
        } else if (!isSeeAllForDeck) {
            navigateBackOrCloseEvent.call()
        } else {
            // Falls back to -1 when the deck at the selected position has no id.
            val deckIndex =
                deckWithFlashcardsList[selectedDeckPosition]?.deck?.get()?.deckId?.get() ?: -1
            setDeckWithFlashcardsList(deckIndex, false)
            loadFlashcards(selectedDeckPosition, QbankEnumsKotlin.FlashcardEvent.LOAD_DATA_ON_CLEAR)
        }
    }

    /**
     * Returns false when the text already matches a keyword, ignoring case, and true when it is
     * new.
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

    fun addCardToSelection(flashcard: Flashcard) {
        // indexOf gives -1 when the card isn't in flashcardList, and that -1 is stored as its
        // index.
        val cardIndex = flashcardList.indexOf(flashcard)
        selectedCards.add(flashcard)
        selectedCardIndex.add(cardIndex)
        selectedCardDecks[flashcard.flashcardId.get().orZero()] =
            flashcard.deck.get() ?: Deck()
        numOfSelection.set(selectedCards.size)
        if (flashcard.isDeleted.get()) {
            deletedCardIndexInSelection.add(cardIndex)
        }
        // Restore mode holds only while every selected card is deleted. One non-deleted card turns
        // it off.
        if (isRestore.get() && deletedCardIndexInSelection.size != selectedCards.size) {
            isRestore.set(false)
        }
        // Select-all is checked once the selection size equals the list size.
        if (selectedCards.size == flashcardList.size) {
            isSelectAllChecked.set(true)
        }
    }

    fun removeCardFromSelection(flashcard: Flashcard) {
        val cardIndex = flashcardList.indexOf(flashcard)
        selectedCards.remove(flashcard)
        if (cardIndex >= 0) {
            // Removes the stored index value, not the element at that position.
            selectedCardIndex.remove(cardIndex)
        }
        selectedCardDecks.remove(flashcard.flashcardId.get())
        numOfSelection.set(selectedCards.size)
        if (flashcard.isDeleted.get()) {
            deletedCardIndexInSelection.remove(cardIndex)
        }
        // Turns restore mode back on once the remaining selection is all deleted cards, including
        // an empty selection.
        if (!isRestore.get() && deletedCardIndexInSelection.size == selectedCards.size) {
            isRestore.set(true)
        }
        // Select-all is unchecked as soon as the selection is smaller than the list.
        if (isSelectAllChecked.get() && selectedCards.size < flashcardList.size) {
            isSelectAllChecked.set(false)
        }
    }
}
