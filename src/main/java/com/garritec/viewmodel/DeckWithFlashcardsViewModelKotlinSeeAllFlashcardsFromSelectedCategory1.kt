/*
 * Fetches the selected category's flashcards after a network check, using the view model's current
 * search, filter, deck and paging state as query parameters. Results are either stored in the
 * database or added to flashcardList, and failures go to setException.
 */
package com.garritec.viewmodel

import android.content.Context
import com.garritec.customcontrol.exceptions.ExceptionHandler
import com.garritec.extensions.foldResult
import com.garritec.util.CommonUtils
import com.garritec.util.CustomException
import com.garritec.util.FlashcardUtil
import com.garritec.util.QbankEnumsKotlin
import kotlinx.coroutines.flow.collect

suspend fun DeckWithFlashcardsViewModelKotlin.seeAllFlashcardsFromSelectedCategory(
    context: Context,
    event: QbankEnumsKotlin.FlashcardEvent
) {
    // Without a network no request is made, and the user sees a connection error instead.
    if (!CommonUtils.isNetworkAvailable(context)) {
        exception.value = ExceptionHandler.handleException(CustomException(
            "Software is unable to establish the connection. Either the connection is lost or is too slow to respond. Please verify you have an internet connection and try again or please try another network.",
            "Unable to reach webserver"
        ))
    } else {
        // Saved filter data is reused only when filter mode is on and the list is non-empty. An
        // empty list falls back to generateData, just as when filter mode is off.
        val pagingData = if (isFilterMode && filterSelectedData.isNotEmpty()) {
            filterSelectedData
        } else {
            generateData(context)
        }
        flashCardsRepository.searchContentFlashCards(
            decksBySubscriptionsList,
            pagingData,
            contentTypeId,
            contentId,
            sectionId,
            selectedCategory,
            searchKeywords,
            getPageNumber(event),
            deckTypeId,
            context.resources,
            isStateBasedFlashcards,
            flatRelatedArticleIds()
        )
            .withLoading()
            .foldResult({ category ->
                // Outside search/filter mode results are cached in the database; otherwise shown directly
                if (!isSearchMode && !isFilterMode) {
                    insertFlashcardsInDb(category.flashCards, event)
                } else {
                    // A null flashCards list appends nothing instead of failing.
                    flashcardList.addAll(
                        FlashcardUtil.convertFlashCardsObject(category.flashCards ?: emptyList(), selectedCategory)
                    )
                    // Only this branch clears isLoading here; the database branch leaves it
                    // untouched in this function.
                    isLoading.set(false)
                }
            }, { setException(it) })
            .collect()
        }

}
