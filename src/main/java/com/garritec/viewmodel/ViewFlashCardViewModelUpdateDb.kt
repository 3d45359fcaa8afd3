/*
 * Applies one flashcard change to the repository, chosen by the event string: a due-date update, a
 * mark color, a reset to NEW status, or a delete followed by a category count update. An event
 * matching none of the four strings writes nothing. After a successful delete, the deleted event
 * is loaded on the main dispatcher; non-cancellation failures go to setException.
 */
package com.garritec.viewmodel

import com.garritec.bean.Flashcard
import com.garritec.util.QbankEnumsKotlin
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun ViewFlashCardViewModel.updateDbFlashcard(
    event: String,
    flashcard: Flashcard
) {
    try {
        when (event) {
            "Reschedule" -> {
                // A null due date is written as an empty string instead of being skipped.
                val dueDate = flashcard.studyDueDate ?: ""
                flashCardsRepository.updateStudyDueDate(flashcard.flashcardId.get(), dueDate)
            }

            "Mark" -> {
                // UNMARK has no stored color, so nothing is written for it
                flashcard.markFlashcardColors.get()
                    ?.takeIf { it != QbankEnumsKotlin.MarkFlashcardColors.UNMARK }
                    ?.markColorId?.let {
                        flashCardsRepository.updateIsMarked(flashcard.flashcardId.get(), it)
                    }
            }

            "Unsuspend" -> {
                flashCardsRepository.updateStudyStatusId(
                    flashcard.flashcardId.get(),
                    QbankEnumsKotlin.FlashcardStudyStatusIdEnums.NEW.statusTypeId
                )
            }

            "Delete" -> {
                flashCardsRepository.deleteFlashcard(flashcard.flashcardId.get())
                // Called only after the delete returns, with the card's contentId and topicId.
                updateCountInDbBasedOnFlashcardCategory(flashcard.contentId, flashcard.topicId)
            }
        }

        if (event == "Delete") {
            // This step is switched to the main dispatcher and is reached only if no earlier
            // repository call threw.
            withContext(Dispatchers.Main) {
                loadEvent(QbankEnumsKotlin.FlashcardEvent.FLASHCARD_DELETED)
            }
        }
    } catch (e: Exception) {
        // Cancellation is passed on; other exceptions are printed and reported to the view.
        if (e is CancellationException) throw e
        e.printStackTrace()
        setException(e)
    }
}
