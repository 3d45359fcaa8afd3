package com.garritec.bean

/**
 * [FlashCardsByCategory] is Data class that contains where related flash cards will go and then
 * all other flash cards.
 */
data class FlashCardsByCategory(
        var related: FlashcardsInCategory? = null,
        var other: FlashcardsInCategory? = null
)
