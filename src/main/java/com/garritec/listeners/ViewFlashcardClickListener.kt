package com.garritec.listeners

import com.garritec.bean.Flashcard

/**
 * Click on a flashcard tile of a deck: open it, or the tile that adds a new card.
 */
interface ViewFlashcardClickListener {
    fun viewFlashcard(flashcard: Flashcard)

    fun addNewFlashcard(flashcard: Flashcard)
}
