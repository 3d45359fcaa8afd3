package com.garritec.study

import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import com.garritec.SignedIn
import com.garritec.ui.fragment.FlashcardQuizzesUnitListFragment
import com.garritec.viewmodel.FlashCardQuizzesViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import stubstart.BackendRunner

/**
 * Job 22: the Flashcard Quizzes screen shows the course's sections and units; the chosen unit's
 * chapters hold the ready decks, and a custom study session is made from one.
 */
@RunWith(BackendRunner::class)
class FlashcardQuizzesJobTest {

    private fun texts(v: View): List<String> = when (v) {
        is TextView -> listOf(v.text.toString())
        is android.view.ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun quizzesAreShownAndCustomStudyIsCreated() {
        val course = SignedIn.course(13)
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val vm = ViewModelProvider(activity)[FlashCardQuizzesViewModel::class.java]
        val screen = FlashcardQuizzesUnitListFragment()
        vm.await(vm.onFlashcardQuizzesListFetched) {
            activity.supportFragmentManager.beginTransaction().add(android.R.id.content, screen).commitNow()
        }
        pumpUntil("the units") { texts(screen.requireView()).contains("RN QBank") }
        assertTrue(texts(screen.requireView()).contains("Flashcard quizzes"))

        vm.selectedSectionSequenceId = vm.flashcardList[0].sequenceId
        vm.selectedUnitSequenceId = 1
        val decks = vm.currentFlashcardChapterList.flatMap { it.deckListQuiz.orEmpty() }
        assertEquals("Lab values", decks[0].deckName.get())
        assertEquals(3, decks[0].newCount + decks[0].learningCount + decks[0].reviewCount)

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
