/*
 * Room access to the decks table: bulk upsert, wipe, single delete and a name-sorted read.
 */
package com.garritec.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import com.garritec.bean.DeckDb

@Dao
interface DecksDaoKotlin {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertDecks(decks: List<DeckDb>)

    @Query("DELETE FROM decks")
    suspend fun deleteAllDecks()

    /**
     * COLLATE NOCASE ignores letter case, so 'apple' sorts before 'Banana'.
     */
    @Query("SELECT * FROM decks ORDER BY deckName COLLATE NOCASE ASC")
    suspend fun getDecks(): List<DeckDb>

    @Delete
    suspend fun deleteDeck(deck: DeckDb)
}
