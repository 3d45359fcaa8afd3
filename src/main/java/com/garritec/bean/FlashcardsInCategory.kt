package com.garritec.bean

/**
 * One page of the flashcards of a category (related to the content, or other), with the total
 * number of cards in the category.
 */
data class FlashcardsInCategory(
    val flashCards: List<FlashcardDb> = emptyList(),
    val totalCount: Int = 0
)
