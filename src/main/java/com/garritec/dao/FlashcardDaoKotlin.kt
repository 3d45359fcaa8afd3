/*
 * Room queries over the flashCards table, where each card row carries a contentId, a topicId and
 * copied deck fields. Inserts replace rows that clash, so one call serves both first load and
 * refresh. The read queries split cards around one piece of content: related cards share its topic
 * or come from listed articles, and the other cards are the rest, all with the highest flashCardId
 * first. Methods without suspend run on the calling thread.
 */
package com.garritec.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import com.garritec.bean.FlashcardDb

@Dao
interface FlashcardDaoKotlin {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertFlashcard(flashCards: List<FlashcardDb>)

    /**
     * Cards of one content, highest flashCardId first.
     */
    @Query("SELECT * FROM flashCards where contentId = :contentId ORDER BY flashCardId DESC")
    suspend fun getFlashcardsByContentId(contentId: Int): List<FlashcardDb>

    /**
     * Puts removed cards back by inserting them again with REPLACE.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun undoBulkDelete(vararg flashcards: FlashcardDb)

    /**
     * Overwrites all seven columns at once; a null argument stores NULL rather than keeping the
     * old value.
     */
    @Query("UPDATE flashCards SET frontText = :frontText, backText = :backText, tags = :tags, markId = :markId, deckId = :deckId, deckName = :deckName, deckColor = :deckColor WHERE flashCardId = :flashCardId")
    fun updateFlashcardDetails(
        flashCardId: Int,
        frontText: String?,
        backText: String?,
        tags: String?,
        markId: Int?,
        deckId: Int,
        deckName: String?,
        deckColor: String?
    )

    @Query("DELETE FROM flashCards")
    suspend fun deleteAllFlashCards()

    /**
     * Moves one card to another deck; the deck name and colour are stored on the card row, so they
     * are passed together with deckId.
     */
    @Query("UPDATE flashCards SET deckId = :deckId, deckName = :deckName, deckColor = :deckColor WHERE flashCardId = :flashCardId")
    fun updateFlashcardDeck(flashCardId: Int, deckId: Int, deckName: String, deckColor: String)

    @Query("DELETE from flashCards WHERE flashCardId = :flashCardId")
    fun deleteFlashcard(flashCardId: Int)

    @Query("UPDATE flashCards SET studyStatusId = :studyStatusId WHERE flashCardId = :flashCardId")
    fun updateStudyStatusId(flashCardId: Int, studyStatusId: Int)

    @Query("UPDATE flashCards SET markId = :markId WHERE flashCardId = :flashCardId")
    fun updateIsMarked(flashCardId: Int, markId: Int)

    @Query("UPDATE flashCards SET studyDueDate = :studyDueDate WHERE flashCardId = :flashCardId")
    fun updateStudyDueDate(flashCardId: Int, studyDueDate: String)


    /**
     * Cards of the same topic (topicId above 0) made from other content.
     */
    @Query("SELECT * FROM flashCards where topicId > 0 AND topicId = :topicId AND contentId != :currentContentId ORDER BY flashCardId DESC")
    suspend fun getRelatedFlashcards(currentContentId: Int, topicId: Int): List<FlashcardDb>

    /**
     * Cards made from any of the related articles.
     */
    @Query("SELECT * FROM flashCards where contentId IN (:relatedArticleIds) ORDER BY flashCardId DESC")
    suspend fun getRelatedFlashcardsForArticle(relatedArticleIds: List<Int>): List<FlashcardDb>

    /**
     * Cards from other content whose topic is unset or differs.
     */
    @Query("SELECT * FROM flashCards where contentId != :contentId AND (topicId == 0 OR topicId != :topicId) ORDER BY flashCardId DESC")
    suspend fun getOtherFlashcards(contentId: Int, topicId: Int): List<FlashcardDb>

    /**
     * Only rows with contentTypeId 3 qualify, and the current content and every listed related
     * article are left out; with an empty list the NOT IN test excludes nothing.
     */
    @Query("SELECT * FROM flashCards where contentTypeId == 3 AND contentId != :contentId AND contentId NOT IN (:relatedArticleIds) ORDER BY flashCardId DESC")
    suspend fun getOtherFlashcardsForArticle(contentId: Int, relatedArticleIds: List<Int>): List<FlashcardDb>

    @Query("SELECT count(*) from flashCards")
    suspend fun getFlashcardCount(): Int
}
