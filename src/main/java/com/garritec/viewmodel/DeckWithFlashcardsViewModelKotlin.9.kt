package com.garritec.viewmodel

import androidx.databinding.ObservableArrayList
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableInt
import androidx.databinding.ObservableList
import com.garritec.bean.Deck
import com.garritec.bean.DeckWithFlashCards
import com.garritec.bean.DecksBySubscription
import com.garritec.bean.Flashcard
import com.garritec.extensions.orZero
import com.garritec.ui.filter.ReviewSortByComparators

/**
 * Keeps a subscription → deck → flashcard tree plus copies of the card selection, so bulk delete,
 * move and restore can be undone locally.
 */
class DeckWithFlashcardsViewModelKotlin : BaseViewModelKotlin() {

    /* __________________________________________  LiveData and its Getters Setters Starts  __________________________________________ */
    private var bulkMoveDestinationDeck: Deck? = null
    private var deckWithFlashcardsList: ObservableList<DeckWithFlashCards> = ObservableArrayList()
    private var decksBySubscriptionsList: ObservableArrayList<DecksBySubscription> = ObservableArrayList()
    private var tempDecksBySubscriptionMap: MutableMap<Int, MutableList<DeckWithFlashCards>> = HashMap()
    private var flashcardList: ObservableList<Flashcard> = ObservableArrayList()

    private var selectedCards: MutableList<Flashcard> = mutableListOf()
    // Map tracking the original deck for each selected card (needed for undo after move)
    private val selectedCardDecks: MutableMap<Int, Deck> = mutableMapOf()

    // Temporary lists to store selected cards during bulk actions (for undo purposes)
    private var tempSelectedCards: MutableList<Flashcard> = mutableListOf()
    private var tempSelectedCardDecks: MutableMap<Int, Deck> = mutableMapOf()

    private var numOfDeckSelection: ObservableInt = ObservableInt(0)
    private var showMoveMergeUI: ObservableBoolean = ObservableBoolean(false)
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
                // A null destination makes this false for every subscription, so an undo move with
                // no destination changes nothing.
                bulkMoveDestinationDeck?.let { bulkMoveDestinationDeck ->
                    bulkMoveDestinationDeck.subscriptionId == it.subscriptionId
                } == true
            }?.deckWithFlashcardsList?.find {
                it.deck.get()?.deckId?.get() == bulkMoveDestinationDeck?.deckId?.get()
            }?.flashcardList?.removeAll(tempSelectedCards)
        }else{
            // Each card is looked up through its current deck and removed by flashcardId. Run this
            // while card.deck still points at the deck the card sits in.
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
                    // Subscriptions with no decks are passed over; the first match wins.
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
                            // The card goes into the first deck with a matching id only.
                            break // Exit for loop once flashcard is added
                        }
                    }
                }
            }
        }
        // Cards may have been appended to several decks, so every list is re-sorted to keep
        // descending flashcardId order.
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
                        // A destination entry with no deck leaves the card with subscriptionId 0.
                        flashcard.subscriptionId = deckWithFlashcards.deck.get()?.subscriptionId ?: 0
                        // Deleted cards still get their deck and subscription reassigned but are
                        // not put back into the list.
                        if(!flashcard.isDeleted.get()){
                            deckWithFlashcards.flashcardList.add(flashcard)
                        }
                    }
                    // Only the destination list received cards, so only it is re-sorted.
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
        // tempSelectedCardDecks is keyed by flashcardId. A card with no entry there gets a null
        // selectedDeck and is skipped.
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
                    // If the original deck has no id, this returns false for every entry, so the
                    // card is not re-added anywhere.
                    it.deck.get()?.deckId?.get() == (selectedDeck?.deckId?.get() ?: return@firstOrNull false)
                }?.let { deckWithFlashcards ->
                    flashcard.deck.set(deckWithFlashcards.deck.get())
                    flashcard.subscriptionId = deckWithFlashcards.deck.get()?.subscriptionId.orZero()
                    if(!flashcard.isDeleted.get())
                    deckWithFlashcards.flashcardList.add(flashcard)
                }
            }
        }
        // Cards return to possibly different original decks, so all lists are re-sorted.
        sortListByFlashcardIdDesc()
    }

    /**
     * Sorts a list of [Flashcard] by their flashcard ID in descending order.
     *
     * @param flashcardList The list of [Flashcard] items to sort.
     */
    private fun sortListByFlashcardIdDesc(flashcardList: MutableList<Flashcard>) {
        flashcardList.sortWith(ReviewSortByComparators.FlashcardIdDesc())
    }
    /**
     * Iterates through all subscriptions, decks, and flashcards,
     * and sorts each flashcard list in descending order by flashcard ID.
     */
    private fun sortListByFlashcardIdDesc() {
        decksBySubscriptionsList.forEach { deckWithSubscription ->
            deckWithSubscription.deckWithFlashcardsList.forEach { deckWithFlashCards ->
                deckWithFlashCards.flashcardList.sortWith(ReviewSortByComparators.FlashcardIdDesc())
            }
        }
    }

    /**
     * Copies the currently selected flashcards and their associated decks
     * into temporary list, used when the user selects cards for an action.
     */
    private fun setTempBulkActionLists(){
        // These are copies, so clearing or changing the live selection after a bulk action leaves
        // the undo data intact.
        tempSelectedCards = selectedCards.toMutableList()
        tempSelectedCardDecks = HashMap(selectedCardDecks)
    }
    /**
     * Clears the temporary list that hold currently selected cards and their associated decks.
     */
    private fun clearTempBulkActionLists(){
        // These clear the copies made in setTempBulkActionLists, not selectedCards or
        // selectedCardDecks.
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
        // The first deck for a subscription stores a new list. Adding the same deck twice lists it
        // twice and counts it twice.
        tempDecksBySubscriptionMap[subscriptionId] = tempDecksBySubscriptionMap.getOrDefault(subscriptionId, ArrayList()).apply {
            // The entry's deck is replaced with a copy before it is stored, so the subscriptionId
            // writes in updateDeckSubscriptionIdsBeforeUndo go to that copy and not to the
            // previously held Deck object.
            deckWithFlashCards.deck.set(deckWithFlashCards.deck.get()?.copy())
            add(deckWithFlashCards)
        }
        numOfDeckSelection.set(numOfDeckSelection.get() + 1)
        // The move/merge UI stays visible while at least one deck is checked.
        showMoveMergeUI.set(numOfDeckSelection.get() > 0)
    }

    /**
     * Removes a previously selected flashcard deck from the temporary selection map.
     *
     * @param subscriptionId The ID of the subscription from which the deck should be removed.
     * @param deckWithFlashCards The deck and its associated flashcards to be removed from the selection.
     */
    fun removeUncheckedDeck(subscriptionId: Int, deckWithFlashCards: DeckWithFlashCards?) {
        tempDecksBySubscriptionMap[subscriptionId]?.run {
            remove(deckWithFlashCards)
            if(isEmpty()){
                // Empty lists are dropped, so every key left names a subscription with a selected
                // deck.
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
        // If two entries share a subscriptionId, the later one wins here.
        val deckWithSubscriptionMap = HashMap<Int, DecksBySubscription>()
        decksBySubscriptionsList.forEach {
            deckWithSubscriptionMap[it.subscriptionId] = it
        }

        // Remove selected decks from decksBySubscriptionList and deckListUI
        selectedDecksBySubscriptionMap.keys.forEach { subscriptionId ->
            val selectedDecks = selectedDecksBySubscriptionMap[subscriptionId] ?: emptyList()
            selectedDecks.forEach { deckWithFlashcards ->
                deckWithSubscriptionMap[subscriptionId]?.apply {
                    // An explicit iterator lets entries be removed while looping without a
                    // ConcurrentModificationException.
                    val deckWithFlashcardsIterator = deckWithFlashcardsList.iterator()
                    while (deckWithFlashcardsIterator.hasNext()) {
                        // The two sides default to different values (-1 and 0), so a deck with no
                        // id never matches a selected deck with no id. Every matching entry is
                        // removed, not just the first.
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
            // A deck whose subscription is not in the list, or a null deck, is dropped without
            // being added.
            deckWithSubscriptionMap[deck.get()?.subscriptionId]?.run {
                updatedDeck.flashcardList.forEach { flashcard ->
                    flashcard.deck.get()?.apply {
                        // The card's existing deck object is updated in place, so anything already
                        // holding it sees the new id, colour and name.
                        deckId.set(deck.get()?.deckId?.get().orZero())
                        deckColor.set(deck.get()?.deckColor?.get())
                        deckName.set(deck.get()?.deckName?.get())
                        subscriptionId = deck.get()?.subscriptionId.orZero()
                        flashcard.subscriptionId = deck.get()?.subscriptionId.orZero()
                    }
                }
                deckWithFlashcardsList.add(updatedDeck)
                // A null deck is shown as a default Deck() so the UI list stays aligned with
                // deckWithFlashcardsList.
                deckListUI.add(deck.get() ?: Deck())
            }
        }
    }

    /**
     * Updates deck subscription IDs from the temporary selection map to ensure consistency before performing undo actions.
     */
    fun updateDeckSubscriptionIdsBeforeUndo() {
        // Each selected deck gets back the subscription it was grouped under when checked.
        tempDecksBySubscriptionMap.keys.forEach { key ->
            tempDecksBySubscriptionMap[key]?.apply {
                forEach { deckWithFlashcards ->
                    deckWithFlashcards.deck.get()?.subscriptionId = key
                }
            }
        }
    }
    /* ____________________________________________  Extension Functions and Apis Ends  ____________________________________________ */
}
