package com.garritec.bean

import com.google.gson.annotations.SerializedName

/**
 * The flashcard decks and cards linked to a test's or a lecture's content, as stored locally.
 */
data class GetTestFlashCards(
    @SerializedName("decks") var deckList: List<DeckDb>? = null,
    @SerializedName("flashCards") var flashCardsList: List<FlashcardDb>? = null
)
