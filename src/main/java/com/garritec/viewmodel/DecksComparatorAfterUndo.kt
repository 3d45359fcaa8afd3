/*
 * Orders decks given as DeckWithFlashCards or DeckDb, first by whether they hold cards and then by
 * name; the public compare extracts counts and names, and the private compare ranks them.
 */
package com.garritec.viewmodel

import com.garritec.bean.DeckDb
import com.garritec.bean.DeckWithFlashCards
import com.garritec.extensions.orZero

class DecksComparatorAfterUndo : Comparator<Any> {
    /**
     * Both arguments must be of the same type, because o2 is cast to o1's type, so mixing the two
     * types throws ClassCastException; any other type leaves counts at 0 and names null, which
     * ranks as equal.
     */
    override fun compare(o1: Any, o2: Any) = let {
        var deckName1: String? = null
        var deckName2: String? = null
        var noOfCards1 = 0
        var noOfCards2 = 0
        when (o1) {
            is DeckWithFlashCards -> {
                val deckWithFlashcards1 = o1.deck
                val deckWithFlashcards2 = (o2 as DeckWithFlashCards).deck
                // If the deck wrapper is missing on either side, the pair counts as equal; a
                // missing card count is treated as 0.
                if (deckWithFlashcards1 != null && deckWithFlashcards2 != null) {
                    noOfCards1 = deckWithFlashcards1.get()?.noOfFlashcards?.get().orZero()
                    noOfCards2 = deckWithFlashcards2.get()?.noOfFlashcards?.get().orZero()
                    deckName1 = deckWithFlashcards1.get()?.deckName?.get()
                    deckName2 = deckWithFlashcards2.get()?.deckName?.get()
                } else return@let 0
            }
            is DeckDb -> {
                noOfCards1 = o1.noOfFlashCards
                noOfCards2 = (o2 as DeckDb).noOfFlashCards
                deckName1 = o1.deckName
                deckName2 = o2.deckName
            }
            else -> 0
        }
        compare(noOfCards1, noOfCards2, deckName1, deckName2)
    }

    // Decks with cards come first; decks in the same group are ordered by name.
    private fun compare(noOfCards1:Int, noOfCards2:Int, deckName1:String?, deckName2:String?) = let {
        // Example: (5, "Beta") against (0, "Alpha") gives -1, so Beta comes first; (3, "b")
        // against (7, "a") compares names, so a comes first; String.compareTo is case-sensitive,
        // which puts "Zoo" before "apple".
        when {
            // When either name is missing, only the has-cards grouping decides, so two decks that
            // both hold cards compare as equal.
            deckName1 == null || deckName2 == null -> {
                when {
                    noOfCards1 <= 0 && noOfCards2 > 0 -> 1
                    noOfCards1 > 0 && noOfCards2 <= 0 -> -1
                    else -> 0
                }
            }
            noOfCards1 == 0 && noOfCards2 == 0 || noOfCards1 != 0 && noOfCards2 != 0 -> {
                deckName1.compareTo(deckName2)
            }
            else -> {
                when {
                    noOfCards1 <= 0 && noOfCards2 > 0 -> 1
                    noOfCards1>0 -> -1
                    else -> 0
                }
            }
        }
    }
}
