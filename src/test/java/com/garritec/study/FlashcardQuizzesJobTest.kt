package com.garritec.study

import com.garritec.SignedIn
import com.garritec.viewmodel.FlashCardQuizzesViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import stubstart.BackendRunner

/** Job 22: the flashcard quizzes of the course, down to a chapter's decks, and a custom study session made from one. */
@RunWith(BackendRunner::class)
class FlashcardQuizzesJobTest {

    @Test
    fun quizDecksAreListedAndCustomStudyIsCreated() {
        val course = SignedIn.course(13)
        val vm = FlashCardQuizzesViewModel().apply { initializeService(SignedIn.app.retrofitApiService, SignedIn.app) }
        vm.await(vm.onFlashcardQuizzesListFetched) { vm.getFlashcardQuizzes(course.qBankId, course.subscriptionId) }
        vm.selectedSectionSequenceId = vm.flashcardList[0].sequenceId
        vm.selectedUnitSequenceId = 1
        val decks = vm.currentFlashcardChapterList.flatMap { it.deckListQuiz.orEmpty() }
        assertEquals(listOf("Lab values"), decks.map { it.deckName.get() })
        assertEquals(3, decks[0].newCount)

        vm.await(vm.onFetchCustomStudyFlashcards) {
            vm.createCustomStudySessionAndCheckExisting(course.subscriptionId, course.qBankId, decks[0].deckId.get(), 7, false) {
                throw AssertionError("No custom study deck exists yet")
            }
        }
        val custom = vm.customDeckInStudy!!
        assertTrue(custom.isCustomStudyDeck)
        assertEquals("Lab values (custom study)", custom.deckName.get())
        assertEquals(decks[0].deckId.get(), custom.parentDeckId)
    }
}
