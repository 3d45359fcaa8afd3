/*
 * Emits, once, a list of related flashcards. It looks them up by the related article ids when
 * those are given, and otherwise by the current content and topic.
 */
package com.garritec.repositories

import com.garritec.bean.FlashcardDb
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

internal fun FlashcardsRepositoryKotlin.getRelatedFlashcardsFlow(
    relatedArticleIds: List<Int>?,
    currentContentId: Int,
    topicId: Int
): Flow<List<FlashcardDb>?> = flow {
    var flashcards: List<FlashcardDb>? = null

    if (relatedArticleIds != null) {
        flashcards = flashcardDao.getRelatedFlashcardsForArticle(
            relatedArticleIds
        )
    }

    // This is reached when no ids were passed or the article query returned null. An empty list is
    // kept as it is.
    if (flashcards == null) {
        flashcards = flashcardDao.getRelatedFlashcards(
            currentContentId, topicId
        )
    }

    emit(flashcards)
}
