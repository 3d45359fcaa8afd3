/*
 * Emits, once, a list of flashcards other than contentId. It looks them up by the related article
 * ids when those are given, and otherwise by topic.
 */
package com.garritec.repositories

import com.garritec.bean.FlashcardDb
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

internal fun FlashcardsRepositoryKotlin.getOtherFlashcardsFlow(
    relatedArticleIds: List<Int>?,
    contentId: Int,
    topicId: Int,
): Flow<List<FlashcardDb>?> = flow {
    var flashcards: List<FlashcardDb>? = null

    if (relatedArticleIds != null) {
        flashcards = flashcardDao.getOtherFlashcardsForArticle(
            contentId, relatedArticleIds
        )
    }

    // This also runs when no ids were passed. An empty list from the article query is not null, so
    // it does not fall back.
    if (flashcards == null) {
        flashcards = flashcardDao.getOtherFlashcards(
            contentId, topicId
        )
    }

    emit(flashcards)
}
