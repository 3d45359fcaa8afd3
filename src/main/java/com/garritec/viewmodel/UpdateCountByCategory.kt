/*
 * Writes a flashcard count for one category through the view model's count repository, then
 * reports the outcome on the main dispatcher. Category 1 updates the question count, 2 the related
 * count and 3 the other count. Any other value writes nothing but still reports success. Any
 * exception from the write reports failure with the same event.
 */
package com.garritec.viewmodel

import com.garritec.util.QbankEnumsKotlin

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class UpdateCountByCategory(
    private val selectedCategory: Int,
    private val viewModel: DeckWithFlashcardsViewModelKotlin,
    private val count: Int,
    private val contentId: Int,
    private val event: QbankEnumsKotlin.FlashcardEvent
) {

    suspend fun run() {
        try {
            when (selectedCategory) {
                1 -> viewModel.questionFlashCardCountRepository.updateQuestionInAppCount(count, contentId)
                2 -> viewModel.questionFlashCardCountRepository.updateRelatedInAppCount(count, contentId)
                3 -> viewModel.questionFlashCardCountRepository.updateOtherInAppCount(count, contentId)
            }
            withContext(Dispatchers.Main) {
                viewModel.updateCountByCategorySuccess(event)
            }
        } catch (e: Exception) {
            withContext(Dispatchers.Main) {
                viewModel.updateCountByCategoryFailure(event)
            }
        }
    }
}
