/*
 * Holds one subscription's question-bank, expiration and state details with its decks as stored
 * records, UI decks and observable deck-with-flashcards entries, plus a bindable visibility flag.
 */
package com.garritec.bean

import androidx.databinding.ObservableArrayList
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableList

data class DecksBySubscription(
    var qbankId: Int = 0,
    var qbankName: String? = null,
    var expirationDate: String? = null,
    var subscriptionId: Int = 0,
    var deckList: MutableList<DeckDb>? = null,
    var deckListUI: MutableList<Deck> = mutableListOf(),
    var deckWithFlashcardsList: ObservableList<DeckWithFlashCards> = ObservableArrayList(),
    var stateId: Int = 0,
    var stateName: String? = null,
    var isSubscriptionVisible: ObservableBoolean = ObservableBoolean(true),
    var showAutoFeedback: Boolean = false
) {
    /**
     * Copies the scalar fields and starts both plain deck lists empty; the observable deck list
     * and visibility flag are the source's own objects, so changes through either instance show in
     * both.
     */
    constructor(decksBySubscription: DecksBySubscription) : this(
        decksBySubscription.qbankId,
        decksBySubscription.qbankName,
        decksBySubscription.expirationDate,
        decksBySubscription.subscriptionId,
        mutableListOf(),
        mutableListOf(),
        decksBySubscription.deckWithFlashcardsList,
        decksBySubscription.stateId,
        decksBySubscription.stateName,
        decksBySubscription.isSubscriptionVisible,
        decksBySubscription.showAutoFeedback
    )
}
