/*
 * Room access to per-question counters, one row per questionIndex. Each row holds a total and an
 * in-app figure for related cards, the same pair for other cards, and a launchService flag.
 * Setters write absolute values, while the OnDelete variants subtract and clamp at zero, so a
 * count never goes below 0. Boolean checks compute 1 or 0 in SQL, which Room maps to Boolean.
 */
package com.garritec.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import com.garritec.bean.QuestionFlashCardCount

@Dao
interface QuestionFlashcardCountDaoKotlin {

    /**
     * Only rows still out of step, where relatedTotal differs from relatedInApp in either
     * direction.
     */
    @Query("SELECT * FROM QuestionFlashCardCount where relatedTotal!=relatedInApp")
    suspend fun getAllQuestionFlashCount(): List<QuestionFlashCardCount>

    @Query("SELECT count(*) FROM QuestionFlashCardCount")
    suspend fun getQuestionFlashCardCount(): Int

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertQuestionFlashCardCount(questionFlashCardCount: List<QuestionFlashCardCount>)

    @Delete
    fun deleteQuestionFlashCardCount(questionFlashCardCount: QuestionFlashCardCount)

    @Query("DELETE FROM QuestionFlashCardCount")
    suspend fun deleteAllQuestionFlashCardCounts()

    /**
     * Replaces all five tracked values of one question in a single statement.
     */
    @Query("UPDATE QuestionFlashCardCount SET relatedTotal =:relatedTotal, relatedInApp = :relatedInApp, otherTotal = :otherTotal, otherInApp = :otherInApp, launchService = :launchService where questionIndex =:questionIndex")
    fun updateTotalCount(
        relatedTotal: Int,
        relatedInApp: Int,
        otherTotal: Int,
        otherInApp: Int,
        launchService: Boolean,
        questionIndex: Int
    )

    /**
     * Sets rather than adds: the passed count becomes the new relatedTotal.
     */
    @Query("UPDATE QuestionFlashCardCount SET relatedTotal =:count where questionIndex =:questionIndex")
    fun updateRelatedTotalCountOnInsert(questionIndex: Int, count: Int)

    @Query("UPDATE QuestionFlashCardCount SET otherTotal =:count where questionIndex =:questionIndex")
    fun updateOtherTotalCountOnInsert(questionIndex: Int, count: Int)

    /**
     * Subtracts count but floors at 0: relatedTotal 5 with count 3 gives 2, and count 7 gives 0;
     * equal values take the Else branch and give 0, the same as the subtraction.
     */
    @Query("UPDATE QuestionFlashCardCount SET relatedTotal =(CASE WHEN relatedTotal>:count Then relatedTotal-:count  Else 0 END) where questionIndex =:questionIndex")
    fun updateRelatedToTalCountOnDelete(questionIndex: Int, count: Int)

    @Query("UPDATE QuestionFlashCardCount SET otherTotal =(CASE WHEN otherTotal>:count Then otherTotal-:count  Else 0 END) where questionIndex =:questionIndex")
    fun updateOtherTotalCountOnDelete(questionIndex: Int, count: Int)

    /**
     * Applies the same clamped subtraction to all four counters with one count: counters 4, 2, 6,
     * 1 less 2 become 2, 0, 4, 0.
     */
    @Query("UPDATE QuestionFlashCardCount SET relatedTotal =(CASE WHEN relatedTotal>:count Then relatedTotal-:count  Else 0 END), relatedInApp =(CASE WHEN relatedInApp>:count Then relatedInApp-:count  Else 0 END),otherTotal =(CASE WHEN otherTotal>:count Then otherTotal-:count  Else 0 END), otherInApp =(CASE WHEN otherInApp>:count Then otherInApp-:count  Else 0 END) where questionIndex =:questionIndex")
    fun updateQuestionCountOnDelete(questionIndex: Int, count: Int)

    /**
     * Writes relatedInApp, the same column updateRelatedInAppCount sets.
     */
    @Query("UPDATE QuestionFlashCardCount SET relatedInApp = :questionInApp where questionIndex =:questionIndex")
    fun updateQuestionInAppCount(questionInApp: Int, questionIndex: Int)

    @Query("UPDATE QuestionFlashCardCount SET  relatedInApp =:relatedInApp where questionIndex =:questionIndex")
    fun updateRelatedInAppCount(relatedInApp: Int, questionIndex: Int)

    @Query("UPDATE QuestionFlashCardCount SET  otherInApp =:otherInApp where questionIndex =:questionIndex")
    fun updateOtherInAppCount(otherInApp: Int, questionIndex: Int)


    /**
     * True whenever relatedTotal and relatedInApp differ, including when relatedTotal is smaller;
     * the SQL is the same as in isRelatedTotalCountGreaterThanRelatedInAppCount.
     */
    @Query("SELECT (CASE WHEN relatedTotal!=relatedInApp THEN 1  ELSE 0 END)  FROM QuestionFlashCardCount WHERE questionIndex = :questionIndex")
    suspend fun isQuestionTotalCountGreaterThanQuestionInAppCount(questionIndex: Int): Boolean

    /**
     * This check is a strict greater-than: otherTotal 3 with otherInApp 5 gives false.
     */
    @Query("SELECT (CASE WHEN otherTotal>otherInApp THEN 1  ELSE 0 END)  FROM QuestionFlashCardCount WHERE questionIndex = :questionIndex")
    suspend fun isOtherTotalCountGreaterThanOtherInAppCount(questionIndex: Int): Boolean

    @Query("SELECT (CASE WHEN relatedTotal!=relatedInApp THEN 1  ELSE 0 END)  FROM QuestionFlashCardCount WHERE questionIndex = :questionIndex")
    suspend fun isRelatedTotalCountGreaterThanRelatedInAppCount(questionIndex: Int): Boolean

    @Query("SELECT relatedInApp FROM QuestionFlashCardCount WHERE questionIndex = :questionIndex")
    suspend fun getInAppFlashCardCountByQuestionIndex(questionIndex: Int): Int

    /**
     * Reads relatedTotal, as getRelatedTotalCount does.
     */
    @Query("SELECT relatedTotal FROM QuestionFlashCardCount WHERE questionIndex = :questionIndex")
    suspend fun getQuestionTotalCount(questionIndex: Int): Int

    @Query("SELECT launchService FROM QuestionFlashCardCount WHERE questionIndex = :questionIndex")
    suspend fun isLaunchService(questionIndex: Int): Boolean

    @Query("SELECT otherTotal FROM QuestionFlashCardCount WHERE questionIndex = :questionIndex")
    suspend fun getOtherTotalCount(questionIndex: Int): Int

    @Query("SELECT relatedTotal FROM QuestionFlashCardCount WHERE questionIndex = :questionIndex")
    suspend fun getRelatedTotalCount(questionIndex: Int): Int

    /**
     * Sets relatedTotal outright, just as updateRelatedTotalCountOnInsert does.
     */
    @Query("update QuestionFlashCardCount set relatedTotal=:count where questionIndex= :questionIndex")
    fun updateQuestionFlashcardCount(questionIndex: Int, count: Int)

    /**
     * Selects the constant 1 for a matching row, so the result is true when a row for
     * questionIndex is present.
     */
    @Query("SELECT 1 FROM QuestionFlashCardCount WHERE questionIndex = :questionIndex")
    fun doesQuestionFlashcardCountExist(questionIndex: Int): Boolean

}
