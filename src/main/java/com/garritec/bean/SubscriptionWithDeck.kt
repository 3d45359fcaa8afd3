package com.garritec.bean

/**
 * A deck the server created or kept in a subscription when decks were moved or merged: the
 * default deck of each source subscription and the new deck in the target one.
 */
data class SubscriptionWithDeck(
    val subscriptionId: Int = 0,
    val deckId: Int = 0,
    val deckName: String? = null,
    val deckColor: String? = null
)
