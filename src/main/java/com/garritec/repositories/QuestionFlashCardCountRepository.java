/*
 * Keeps per-question flashcard counts in the Room database through QuestionFlashCardCountDao,
 * which the constructor takes once from the Application's database instance. Inserts, per-index
 * updates, bulk deletes and reads all pass straight to the dao. The count lookup by question index
 * returns a Maybe, which completes empty when no row exists for that index.
 */
package com.garritec.repositories;

import android.app.Application;

import com.garritec.bean.QuestionFlashCardCount;
import com.garritec.dao.QuestionFlashCardCountDao;
import com.garritec.roomdb.UworldRoomDatabase;

import io.reactivex.Maybe;

public class QuestionFlashCardCountRepository {

    private QuestionFlashCardCountDao questionFlashCardCountDao;

    public QuestionFlashCardCountRepository(Application application) {
        UworldRoomDatabase db = UworldRoomDatabase.getDatabase(application);
        questionFlashCardCountDao = db.questionFlashCardCountDao();
    }

    public void insertFlashcardCount(QuestionFlashCardCount questionFlashCardCount) {
        questionFlashCardCountDao.insertQuestionFlashCardCount(questionFlashCardCount);
    }

    public Maybe<Integer> getInAppFlashCardCountByQuestionIndex(int questionIndex) {
        return questionFlashCardCountDao.getInAppFlashCardCountByQuestionIndex(questionIndex);
    }

    public void deleteAllQuestionFlashCardCounts() {
        questionFlashCardCountDao.deleteAllQuestionFlashCardCounts();
    }

    public void updateQuestionFlashcardCount(int questionIndex, int flashcardCount) {
        questionFlashCardCountDao.updateQuestionFlashcardCount(questionIndex, flashcardCount);
    }
}
