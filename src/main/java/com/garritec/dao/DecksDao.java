/*
 * Stores deck rows in the decks table. Inserting a row with an existing primary key replaces it,
 * deleteAllDecks empties the table, and getDecks returns every deck sorted by name without regard
 * to case.
 */
package com.garritec.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.garritec.bean.DeckDb;

import java.util.List;

import io.reactivex.Maybe;

/**
 * The decks table, read as an RxJava Maybe.
 */
@Dao
public interface DecksDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertDeck(DeckDb deckDb);

    @Query("DELETE FROM decks")
    void deleteAllDecks();

    @Query("SELECT * FROM decks ORDER BY deckName COLLATE NOCASE ASC")
    Maybe<List<DeckDb>> getDecks();
}
