/*
 * Describes one quiz level that can hold child levels of the same type, so levels nest; selection,
 * expansion and both deck lists stay mutable.
 */
package com.garritec.bean

data class FlashcardQuizLevel(val id: Int,
                              val name: String = "",
                              val sequenceId: Int,
                              val flashcardQuizList: List<FlashcardQuizLevel>?,
                              var isSelected: Boolean,
                              var deckList: List<DeckDb>?,
                              var isExpanded: Boolean,
                              var deckListQuiz: List<Deck>?)
