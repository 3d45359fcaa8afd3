/*
 * Stores flashcard rows in the flashCards table and reads them back for one content id at a time.
 * Inserting a card with an existing primary key replaces the stored row, and deleteAllFlashCards
 * empties the whole table whatever the content id.
 */
package com.garritec.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.garritec.bean.FlashcardDb;

import java.util.List;

import io.reactivex.Maybe;

/**
 * The flashCards table, read as an RxJava Maybe.
 */
@Dao
public interface FlashcardDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertFlashcard(FlashcardDb flashCards);

    @Query("DELETE FROM flashCards")
    void deleteAllFlashCards();

    /**
     * Newest cards first.
     */
    @Query("SELECT * FROM flashCards where contentId = :contentId ORDER BY flashCardId DESC")
    Maybe<List<FlashcardDb>> getFlashcardsByContentId(int contentId);
}
