/*
 * Declares the Room queries on the questionFlashCardCount table, keyed by question index.
 */
package com.garritec.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.garritec.bean.QuestionFlashCardCount;

import io.reactivex.Maybe;

@Dao
public interface QuestionFlashCardCountDao {
    /**
     * On a key clash the new row is dropped and the existing one kept, with no error.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    void insertQuestionFlashCardCount(QuestionFlashCardCount questionFlashCardCount);

    @Query("DELETE FROM questionFlashCardCount")
    void deleteAllQuestionFlashCardCounts();

    /**
     * count is bound to both questionTotal and questionInApp.
     */
    @Query("UPDATE questionFlashCardCount SET questionTotal =:count, questionInApp =:count where questionIndex =:questionIndex")
    void updateQuestionFlashcardCount(int questionIndex, int count);

    /**
     * With no row for the index, the Maybe completes empty.
     */
    @Query("SELECT questionInApp from questionFlashCardCount where questionIndex = :questionIndex")
    Maybe<Integer> getInAppFlashCardCountByQuestionIndex(int questionIndex);
}
