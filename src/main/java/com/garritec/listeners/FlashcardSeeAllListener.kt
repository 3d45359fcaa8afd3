package com.garritec.listeners

/**
 * "See all" and the deck operations menu of a deck row.
 */
interface FlashcardSeeAllListener {
    fun seeAll()

    fun deckOperations()
}
