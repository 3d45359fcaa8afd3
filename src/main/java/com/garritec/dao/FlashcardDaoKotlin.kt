package com.garritec.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update

import com.garritec.bean.FlashcardDb

@Dao
interface FlashcardDaoKotlin {
    /**
     * A card whose primary key already exists replaces the stored row.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertFlashcard(flashCards: List<FlashcardDb>)

    /**
     * Newest cards come first.
     */
    @Query("SELECT * FROM FlashCardDb WHERE languageContentId= :contentId ORDER BY createdTime DESC")
    suspend fun getFlashcardsByContentId(contentId: Int): List<FlashcardDb>

    /**
     * Rows are matched by primary key. This is not a suspend function, so Room's main-thread check
     * applies to callers.
     */
    @Update(onConflict = OnConflictStrategy.REPLACE)
    fun undoBulkDelete(vararg flashcards: FlashcardDb)

    /**
     * A null markId writes NULL to markId. deckName and deckColor are stored on each card, so they
     * must be passed whenever deckId changes.
     */
    @Query(
        "UPDATE FlashCardDb SET frontText = :frontText, backText = :backText, tagList = :tags, " +
                "markId = :markId, deckId=:deckId, deckName=:deckName, deckColor=:deckColor " +
                "WHERE flashcardId = :flashCardId"
    )
    fun updateFlashcardDetails(
        flashCardId: Int,
        frontText: String,
        backText: String,
        tags: String,
        markId: Int?,
        deckId: Int,
        deckName: String,
        deckColor: String
    )

    @Query("DELETE FROM FlashCardDb")
    suspend fun deleteAllFlashCards()

    /**
     * The deck name and colour are copied onto the card and are not looked up from DeckDb.
     */
    @Query(
        "UPDATE FlashCardDb SET deckId = :deckId, deckName = :deckName, deckColor = :deckColor " +
                "WHERE flashcardId = :flashCardId"
    )
    fun updateFlashcardDeck(flashCardId: Int, deckId: Int, deckName: String, deckColor: String)

    @Query("DELETE FROM FlashCardDb where flashcardId=:flashCardId")
    fun deleteFlashcard(flashCardId: Int)

    @Query("UPDATE FlashCardDb SET studyStatusId = :studyStatusId WHERE flashcardId = :flashCardId")
    fun updateStudyStatusId(flashCardId: Int, studyStatusId: Int)

    @Query("UPDATE FlashCardDb SET isMarked = :markId WHERE flashcardId = :flashCardId")
    fun updateIsMarked(flashCardId: Int, markId: Int)

    @Query("UPDATE FlashCardDb SET studyDueDate = :studyDueDate WHERE flashcardId = :flashCardId")
    fun updateStudyDueDate(flashCardId: Int, studyDueDate: String)


    /**
     * A card matches if its topic belongs to the content, if its stringContentId equals the
     * content's parentContentType, or if it has no flashCardContentId and shares the content's
     * languageContentId. It must also contain "Fig", "Algorithm" or "Table" on either side. SQLite
     * LIKE ignores ASCII case, so "fig" matches too.
     */
    @Query(
        "SELECT * FROM FlashCardDb WHERE (((topicId in (Select topicId from TopicContentDb where contentId=:currentContentId)) OR (stringContentId in (select parentContentType from ContentDb where contentId=:currentContentId))) " +
                " OR (flashCardContentId is null AND (languageContentId in (select languageContentId from ContentDb where contentId=:currentContentId))))" +
                "AND (frontText Like '%Fig%' OR backText Like '%Fig%' OR frontText Like '%Algorithm%' OR backText Like '%Algorithm%' " +
                "OR frontText Like '%Table%' OR backText Like '%Table%')"
    )
    suspend fun getRelatedFlashcards(currentContentId: Int, topicId: Int): List<FlashcardDb>

    /**
     * Same rules as getRelatedFlashcards, but applied to a list of content ids. Here
     * stringContentId is compared with ContentDb.stringContentId rather than parentContentType.
     */
    @Query(
        "SELECT * FROM FlashCardDb WHERE (((topicId in (Select topicId from TopicContentDb where contentId in (:relatedArticleIds))) OR (stringContentId in (select stringContentId from ContentDb where contentId in (:relatedArticleIds)))) " +
                "OR (flashCardContentId is null AND (languageContentId in (select languageContentId from ContentDb where contentId in (:relatedArticleIds)))))" +
                "AND (frontText Like '%Fig%' OR backText Like '%Fig%' OR frontText Like '%Algorithm%' OR backText Like '%Algorithm%' " +
                "OR frontText Like '%Table%' OR backText Like '%Table%')"
    )
    suspend fun getRelatedFlashcardsForArticle(relatedArticleIds: List<Int>): List<FlashcardDb>

    /**
     * contentId is used both as a direct column filter and inside each subquery.
     */
    @Query(
        "SELECT * FROM FlashCardDb WHERE contentId=:contentId AND ((frontText Like '%Fig%' OR backText Like '%Fig%' OR frontText Like '%Algorithm%' OR backText Like '%Algorithm%' " +
                "OR frontText Like '%Table%' OR backText Like '%Table%') AND not(((frontText Like '%Fig%' OR backText Like '%Fig%' OR frontText Like '%Algorithm%' OR backText Like '%Algorithm%' " +
                "OR frontText Like '%Table%' OR backText Like '%Table%')) AND ((topicId in (Select topicId from TopicContentDb where contentId=:contentId)) " +
                "OR (stringContentId in (select parentContentType from ContentDb where contentId=:contentId)) " +
                "OR (flashCardContentId is null AND (languageContentId in (select languageContentId from ContentDb where contentId=:contentId)))))"
    )
    suspend fun getOtherFlashcards(contentId: Int, topicId: Int): List<FlashcardDb>

    @Query(
        "SELECT * FROM FlashCardDb WHERE contentId in (:relatedArticleIds) AND ((frontText Like '%Fig%' OR backText Like '%Fig%' OR frontText Like '%Algorithm%' OR backText Like '%Algorithm%' " +
                "OR frontText Like '%Table%' OR backText Like '%Table%') AND not(((frontText Like '%Fig%' OR backText Like '%Fig%' OR frontText Like '%Algorithm%' OR backText Like '%Algorithm%' " +
                "OR frontText Like '%Table%' OR backText Like '%Table%')) AND ((topicId in (Select topicId from TopicContentDb where contentId in (:relatedArticleIds))) " +
                "OR (stringContentId in (select stringContentId from ContentDb where contentId in (:relatedArticleIds))) " +
                "OR (flashCardContentId is null AND (languageContentId in (select languageContentId from ContentDb where contentId in (:relatedArticleIds))))))"
    )
    suspend fun getOtherFlashcardsForArticle(contentId: Int, relatedArticleIds: List<Int>): List<FlashcardDb>

    /**
     * Counts every card, whatever its content or deck.
     */
    @Query("select count(*) from FlashcardDb")
    suspend fun getFlashcardCount(): Int
}
