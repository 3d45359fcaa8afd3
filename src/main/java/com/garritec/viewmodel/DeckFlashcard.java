/*
 * Holds decks keyed by integer and, per deck key, a map of its flashcards keyed by integer. The
 * getters hand out the live maps, and the setters swap in the caller's own maps.
 */
package com.garritec.viewmodel;

import com.garritec.bean.Deck;

import java.util.LinkedHashMap;
import java.util.Map;

public class DeckFlashcard {
    private Map<Integer, Deck> deckMap;
    /**
     * Both maps start empty and keep insertion order until a setter replaces them.
     */
    private Map<Integer,Map<Integer, Flashcard>> flashcarsdGetByDeckIdMap;

    public DeckFlashcard() {
        deckMap = new LinkedHashMap<>();
        flashcarsdGetByDeckIdMap= new LinkedHashMap<>();
    }

    public Map<Integer, Deck> getDeckMap() {
        return deckMap;
    }

    public Map<Integer,Map<Integer, Flashcard>> getFlashcarsdGetByDeckIdMap() {
        return flashcarsdGetByDeckIdMap;
    }

    public void setDeckMap(Map<Integer, Deck> deckMap) {
        this.deckMap = deckMap;
    }

    public void setFlashcarsdGetByDeckIdMap(Map<Integer, Map<Integer, Flashcard>> flashcarsdGetByDeckIdMap) {
        this.flashcarsdGetByDeckIdMap = flashcarsdGetByDeckIdMap;
    }
}
