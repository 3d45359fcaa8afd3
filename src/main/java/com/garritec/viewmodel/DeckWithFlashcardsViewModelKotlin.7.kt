package com.garritec.viewmodel

import android.content.Context
import androidx.databinding.ObservableArrayList
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableList
import androidx.lifecycle.viewModelScope
import com.garritec.bean.Deck
import com.garritec.bean.Flashcard
import com.garritec.bean.FlashcardDb
import com.garritec.extensions.orZero
import com.garritec.repositories.FlashcardsRepositoryKotlin
import com.garritec.ui.filter.ReviewSortByComparators
import com.garritec.util.FlashcardUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class DeckWithFlashcardsViewModelKotlin : BaseViewModelKotlin() {

    lateinit var flashCardsRepository: FlashcardsRepositoryKotlin

    private var totalFlashcardCountForCategory = 0

    private var isSeeAllForDeck: Boolean = false

    private var isBulkMode: Boolean = false

    private var isSearchMode: Boolean = false
    private var isFilterMode: Boolean = false

    private var flashcardList: ObservableList<Flashcard> = ObservableArrayList()

    private var isTestMode = ObservableBoolean(false)

    private var filterSelectedData: MutableMap<String, Map<Int, String>> = HashMap()
    private val selectedCardIndex: MutableList<Int> = ArrayList()
    private var selectedCards: MutableList<Flashcard> = ArrayList()
    private val selectedCardDecks: MutableMap<Int, Deck> = LinkedHashMap()

    private var undoTimerThread: UndoTimerThread? = null

    private var bulkRestoreSucceedEvent = SingleLiveEvent<Void>()
    private var bulkUndoDeleteSucceedEvent = SingleLiveEvent<Void>()
    private var bulkUndoMoveSucceedEvent = SingleLiveEvent<Void>()

    private var isRestore = ObservableBoolean()

    private fun doBulkRestoreOrUndoDeleteDB() {
        if (isTestMode.get()) {
            if (!isBulkMode) return
            val selectedCardsDbList = mutableListOf<FlashcardDb>()
            for (index in selectedCards.indices) {
                // Only cards whose isDeleted flag is false are converted and passed to
                // undoBulkDelete.
                if (!(selectedCards[index].isDeleted.get())) {
                    val flashcardDb: FlashcardDb =
                        FlashcardUtil.convertFlashCardObject(selectedCards[index])
                    selectedCardsDbList.add(flashcardDb)
                }
            }
            // The catch does not return, so the total-count update and the refresh below run
            // whether or not the repository call threw.
            viewModelScope.launch(Dispatchers.IO) {
                try {
                    // Do DB work on background thread
                    flashCardsRepository.undoBulkDelete(selectedCardsDbList.toTypedArray())
                } catch (exception: Exception) {
                    // Handle exceptions on the main thread if necessary
                    withContext(Dispatchers.Main) {
                        handleBulkRestoreOrUndoDeleteError(exception)
                    }
                }
                // DB operation finished, update UI on main thread
                updateTotalCountInDB(true)
                withContext(Dispatchers.Main) {
                    refreshAfterBulkRestoreOrUndoDelete()
                }
            }
        } else {
            // Outside test mode no database work is done here: the event is posted and loading is
            // cleared straight away.
            if (isRestore.get()) bulkRestoreSucceedEvent.postValue(null)
            else bulkUndoDeleteSucceedEvent.postValue(null)
            isLoading().set(false)
        }
    }

    private var bulkMoveDestinationDeck: Deck? = null

    fun doBulkMove(context: Context) {
        // A null destination returns before loading is set, so nothing is started or shown.
        if (bulkMoveDestinationDeck == null) return
        isLoading().set(true)

        // The service call is launched first, and the in-memory list is updated right after it.
        doBulkMoveService(context)

        doBulkMoveUI()
    }

    private var bulkMoveSucceedEvent = SingleLiveEvent<Void>()

    private fun doBulkMoveService(context: Context) {
        if (!isBulkMode) return

        if (bulkMoveDestinationDeck == null) return

        viewModelScope.launch {
            this@DeckWithFlashcardsViewModelKotlin.runBulkMoveService(context)
        }
    }

    private fun doBulkMoveUI() {
        if (!isBulkMode) return

        //Update Observable List for the UI thread
        if (!(isTestMode.get())) {
            // The temporary bulk-action lists must be set before the two list updates and cleared
            // after them.
            setTempBulkActionLists()
            this@DeckWithFlashcardsViewModelKotlin.updateListOnBulkDeleteOrUndoRestore(false)
            this@DeckWithFlashcardsViewModelKotlin.updateListAfterBulkMove()
            clearTempBulkActionLists()
        }

        if (bulkMoveDestinationDeck == null) {
            return
        }
        // The stored indices point at positions in flashcardList before any removal, so decks must
        // be set here, before cards are removed further down.
        for (item in selectedCardIndex.indices) {
            flashcardList[selectedCardIndex[item]]?.deck?.set(bulkMoveDestinationDeck)
        }

        if ((isFilterMode && filterSelectedData["Decks"]?.isNotEmpty() == true)
            || (!isTestMode.get() && (isSeeAllForDeck || !isSearchMode))
        ) {
            val selectedDecks: ArrayList<String> = ArrayList()
            for (e in (filterSelectedData["Decks"]?.values ?: ArrayList())
                    as Collection<String>) {
                // Each "Decks" filter value is a comma-separated id list; "3,7," gives ["3", "7"]
                // because trailing empty pieces are dropped.
                val split: List<String> =
                    listOf(*e.split(",".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray())
                selectedDecks.addAll(split)
            }
            // Ids are compared as strings. With no "Decks" filter selectedDecks is empty, so the
            // moved cards are always removed from the list.
            if (!selectedDecks.contains(
                    bulkMoveDestinationDeck?.deckId?.get()
                        .toString()
                ) && flashcardList.isNotEmpty()
            ) {
                for (card in selectedCards) {
                    flashcardList.remove(card)
                }
                // The count drops by the full selection size even if some selected cards were not
                // in the list.
                totalFlashcardCountForCategory -= selectedCards.size
            }
        }

        doBulkMoveDB()
    }

    private fun doBulkMoveDB() {
        if (isTestMode.get()) {
            if (!isBulkMode) return

            // With no destination deck nothing is launched, and loading is left unchanged.
            bulkMoveDestinationDeck?.let { destinationDeck ->
                viewModelScope.launch(Dispatchers.IO) {
                    try {
                        // Do DB work on background thread
                        flashCardsRepository.bulkMove(getSelectedCards(), destinationDeck)
                    } catch (exception: Exception) {
                        // Handle exceptions on the main thread if necessary
                        withContext(Dispatchers.Main) {
                            handleBulkMoveDBError(exception)
                        }
                    }
                    // DB operation finished, update UI on main thread
                    withContext(Dispatchers.Main) {
                        refreshAfterBulkMoveDB()
                    }
                }
            }
        } else {
            bulkMoveSucceedEvent.postValue(null)
            isLoading().set(false)
        }
    }

    fun undoBulkMove(context: Context) {
        isLoading().set(true)
        undoBulkMoveService(context)
        undoBulkMoveUI()
    }

    private fun undoBulkMoveService(context: Context) {
        // Without bulk mode nothing is launched, and undoBulkMoveUI returns on the same check.
        if (!isBulkMode) return
        viewModelScope.launch {
            this@DeckWithFlashcardsViewModelKotlin.runUndoBulkMoveService(context)
        }
    }

    private fun undoBulkMoveUI() {
        if (!isBulkMode) return

        if (bulkMoveDestinationDeck == null) {
            return
        }

        //Update Observable List for the UI thread
        if (!(isTestMode.get())) {
            setTempBulkActionLists()
            this@DeckWithFlashcardsViewModelKotlin.updateListAfterUndoBulkMove()
            this@DeckWithFlashcardsViewModelKotlin.updateListOnBulkDeleteOrUndoRestore(true)
            clearTempBulkActionLists()
        }

        when {
            // In this branch the moved cards were taken out of the list. Here they get their
            // previous deck back, are re-added, and are re-sorted by flashcard id, descending.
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
                        // Cards with no saved deck keep their current deck and subscription id.
                        selectedCardDecks[id]?.let {
                            card.deck.set(it)
                            card.subscriptionId = it.subscriptionId
                        }
                        flashcardList.add(card)
                    }
                    flashcardList.sortWith(ReviewSortByComparators.FlashcardIdDesc())
                    totalFlashcardCountForCategory += selectedCards.size

                }
            }

            else -> {
                // In this branch the cards stayed in the list, so they are restored in place. With
                // no saved deck, the deck becomes null and the subscription id becomes 0.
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
                        handleUndoBulkMoveDBError(exception)
                    }
                }
                // DB operation finished, update UI on main thread
                withContext(Dispatchers.Main) {
                    refreshAfterUndoBulkMoveDB()
                }
            }
        } else {
            bulkUndoMoveSucceedEvent.postValue(null)
            isLoading().set(false)
        }
    }

    fun initUndoTimerThread() {
        // A still-running timer is stopped before it is replaced. The new thread is only
        // constructed here and is not started.
        if (undoTimerThread != null && undoTimerThread!!.isAlive) {
            undoTimerThread?.stopThread()
        }
        undoTimerThread = UndoTimerThread()
    }

    fun retrieveSelectedFlashcardIds(flashcardList: List<Flashcard>): Map<Int, List<Flashcard>> {
        // This local map shadows the field of the same name. LinkedHashMap keeps groups in order
        // of first appearance, so subscription ids [5, 2, 5] give {5: [first, third], 2:
        // [second]}. An empty input gives an empty map.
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

}
