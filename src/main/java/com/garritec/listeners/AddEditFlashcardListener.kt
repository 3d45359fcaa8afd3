/*
 * Each of the five callbacks hands the implementer the Flashcard the action applies to, and none
 * returns a result.
 */
package com.garritec.listeners

import com.garritec.bean.Flashcard

/**
 * Actions of the add/edit flashcard screen.
 */
interface AddEditFlashcardListener {
    fun onClickUpdateOrSaveFlashCard(flashcard: Flashcard)

    fun onClickFlipFlashCard(flashcard: Flashcard)

    fun onClickSwapFlashCard(flashcard: Flashcard)

    fun onClickFlashcardFrontView(flashcard: Flashcard)

    fun onClickFlashcardBackView(flashcard: Flashcard)
}
