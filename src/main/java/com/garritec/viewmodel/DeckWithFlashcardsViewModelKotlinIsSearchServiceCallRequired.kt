/*
 * Asks the count repository whether the total count for a content id exceeds the in-app count,
 * then stores the answer and fires an event.
 */
package com.garritec.viewmodel

import kotlinx.coroutines.flow.collect
import com.garritec.extensions.collectList

internal suspend fun DeckWithFlashcardsViewModelKotlin.isSearchServiceCallRequiredCoroutine(selectedCategory: Int, contentId: Int) {
    // Categories 1, 2 and 3 select the question, related and other checks; any other value returns
    // before any query or event.
    val flow = when(selectedCategory){
        1 -> questionFlashCardCountRepository.isQuestionTotalCountGreaterThanQuestionInAppCount(contentId)
        2 -> questionFlashCardCountRepository.isRelatedTotalCountGreaterThanRelatedInAppCount(contentId)
        3 -> questionFlashCardCountRepository.isOtherTotalCountGreaterThanOtherInAppCount(contentId)
        else -> return
    }
    flow.collectList(
        {
            isSearchServiceCallRequired = it
            isSearchServiceCallRequiredEvent.call()
        },
        {
            setException(it)
        }
    ).collect()
}
