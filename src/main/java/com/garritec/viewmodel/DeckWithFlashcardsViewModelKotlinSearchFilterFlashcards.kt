/*
 * Searches flashcards for the view model's current deck, category, keyword and filter state, and
 * replaces the in-memory list with the result. Without a network connection it publishes a
 * connection error and returns before any request is made. The search runs through withLoading,
 * and failures are passed to setException.
 */
package com.garritec.viewmodel

import android.content.Context
import com.garritec.customcontrol.exceptions.ExceptionHandler
import com.garritec.util.CommonUtils
import com.garritec.util.CustomException
import com.garritec.util.FlashcardUtil
import com.garritec.util.QbankEnumsKotlin
import com.garritec.extensions.foldResult
import kotlinx.coroutines.flow.collect

internal suspend fun DeckWithFlashcardsViewModelKotlin.searchFilterFlashcards(context: Context, navigateToSeeAll: Boolean) {
    if (!CommonUtils.isNetworkAvailable(context)) {
        exception.value = ExceptionHandler.handleException(CustomException("Software is unable to establish the connection. Either the connection is lost or is too slow to respond. Please verify you have an internet connection and try again or please try another network."
                , "Unable to reach webserver"))
        return
    }
    // Saved filter selections are sent only in filter mode and only when they are non-empty;
    // otherwise the data is built from the context.
    val data = if (isFilterMode && !filterSelectedData.isEmpty()) filterSelectedData else generateData(context)
    flashCardsRepository.searchContentFlashCards(decksBySubscriptionsList, data, contentTypeId, contentId, sectionId, selectedCategory, searchKeywords, 1, deckTypeId, context.resources, isStateBasedFlashcards, flatRelatedArticleIds()).withLoading().foldResult(
            { flashcardsInCategory ->
                flashcardList.clear()
                // A null flashcards field becomes an empty list, so the conversion never receives
                // null.
                flashcardList.addAll(FlashcardUtil.convertFlashCardsObject(flashcardsInCategory.flashCards ?: emptyList(), selectedCategory))
                totalFlashcardCountForCategory = flashcardsInCategory.totalCount
                // Category 0 with navigateToSeeAll set raises the see-all event only after the
                // list and total count are updated.
                if (selectedCategory == 0 && navigateToSeeAll) {
                    loadEvent(QbankEnumsKotlin.FlashcardEvent.SEE_ALL)
                }
                if (isSeeAllForDeck && isFilterMode)
                    changeDeckTitleEvent.call()
            },
            {
                setException(it)
            }
        ).collect()
}
