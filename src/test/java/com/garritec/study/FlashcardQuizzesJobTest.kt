package com.garritec.study

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.lifecycle.ViewModelProvider
import com.garritec.R
import com.garritec.login.Screens
import com.garritec.testjobs.Tests
import com.garritec.ui.fragment.FlashcardQuizzesChapterFragment
import com.garritec.ui.fragment.FlashcardQuizzesUnitListFragment
import com.garritec.viewmodel.FlashCardQuizzesViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import stubstart.BackendRunner

/**
 * The drawer's Flashcard Quizzes row shows the course's sections and units; a unit opens its chapters, which hold
 * the ready decks with their counts, a deck is studied and reached again after Study Completed, and a custom study
 * session is made from one; the study statistics open and close.
 */
@RunWith(BackendRunner::class)
class FlashcardQuizzesJobTest {

    @Test
    fun unitOpensItsChaptersAndCustomStudyIsCreated() {
        val course = Tests.course(13)
        val screen = Screens.open(course, "Flashcards", "Flashcard Quizzes")
        val units = { screen.supportFragmentManager.findFragmentByTag(FlashcardQuizzesUnitListFragment.TAG)?.view }
        Screens.waitFor { "RN QBank" in Screens.texts(units()) }
        assertTrue(Screens.texts(units()).contains("Flashcard quizzes"))

        Screens.tap(Screens.row(recyclers(units()!!).single(), "RN QBank"))
        val chapters = { screen.supportFragmentManager.findFragmentByTag(FlashcardQuizzesChapterFragment.TAG)?.view?.findViewById<RecyclerView>(R.id.sectionRecyclerview) }
        Screens.waitFor { chapters()?.let { "Ready decks" in Screens.texts(it) } == true }
        assertEquals(screen.getString(R.string.flashcard_quizzes), screen.findViewById<android.widget.TextView>(R.id.chapterId).text.toString())
        // The toolbar's Stats opens the study statistics; their back arrow closes them.
        Screens.tap(screen.findViewById(R.id.study_stat_btn))
        val stats = ShadowDialog.getLatestDialog()
        Screens.tap(stats.findViewById(R.id.backIcon))
        assertTrue(!stats.isShowing)
        Screens.tap(Screens.row(chapters()!!, "Ready decks").findViewById(R.id.chapterLayout))
        Screens.waitFor { "Lab values" in Screens.texts(chapters()) }

        val vm = ViewModelProvider(screen)[FlashCardQuizzesViewModel::class.java]
        val decks = vm.currentFlashcardChapterList.flatMap { it.deckListQuiz.orEmpty() }
        assertEquals("Lab values", decks[0].deckName.get())
        assertEquals(3, decks[0].newCount + decks[0].learningCount + decks[0].reviewCount)
        // The chapter opens at the start, so the tap above folded it; another opens it. Study now: a new card is rated
        // Again, Good or Easy (no Hard); each Easy is stored. After Study Completed, Go to Decks shows the unit's chapters
        // again, and the deck's Settings opens its settings.
        Screens.tap(Screens.row(chapters()!!, "Ready decks").findViewById(R.id.chapterLayout))
        assertTrue(Screens.waitFor { "Lab values" in Screens.texts(chapters()) && !chapters()!!.isAnimating })
        val deckRow = { Screens.row(recyclers(Screens.row(chapters()!!, "Ready decks")).first { r -> Screens.rows(r).any { "Lab values" in it } }, "Lab values") }
        Screens.tap(deckRow().findViewById(R.id.studyNowBtn))
        for (n in 1..3) {
            assertTrue(Screens.waitFor { shown(screen.window.decorView, "Show answer") != null })
            Screens.tap(shown(screen.window.decorView, "Show answer")!!)
            assertTrue(shown(screen.window.decorView, "Good") != null && shown(screen.window.decorView, "Hard") == null)
            Screens.tap(shown(screen.window.decorView, "Easy")!!)
            assertTrue(Screens.waitFor { storeList("cannedFlashcards").count { it["studyStatusId"]?.asInt == 3 } == n })
        }
        assertTrue(Screens.waitFor { ShadowAlertDialog.getLatestAlertDialog()?.isShowing == true })
        Screens.tap(ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE))
        assertTrue(Screens.waitFor { chapters()?.let { "Lab values" in Screens.texts(it) && !it.isAnimating } == true })
        Screens.tap(deckRow().findViewById(R.id.settingBtn))
        assertTrue(Screens.waitFor { screen.supportFragmentManager.findFragmentByTag("DeckSettingsFragment")?.view?.let { "Default" in Screens.texts(it, true) } == true })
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

    @Test
    fun chaptersFetchedAfterTheUnitOpenedAreListed() {
        val course = Tests.course(13)
        val screen = Screens.open(course, "Flashcards", "Flashcard Quizzes")
        val units = { screen.supportFragmentManager.findFragmentByTag(FlashcardQuizzesUnitListFragment.TAG)?.view }
        Screens.waitFor { "RN QBank" in Screens.texts(units()) }
        // The unit opens before its chapters are in; the next fetch brings them.
        val vm = ViewModelProvider(screen)[FlashCardQuizzesViewModel::class.java]
        vm.flashcardQuiz = null
        Screens.tap(Screens.row(recyclers(units()!!).single(), "RN QBank"))
        vm.getFlashcardQuizzes(course.qBankId, course.subscriptionId, true, true)
        val chapters = { screen.supportFragmentManager.findFragmentByTag(FlashcardQuizzesChapterFragment.TAG)?.view?.findViewById<RecyclerView>(R.id.sectionRecyclerview) }
        assertTrue(Screens.waitFor { chapters()?.let { "Ready decks" in Screens.texts(it) } == true })
    }

    private fun shown(v: View, text: String): View? = when {
        v is android.widget.TextView && v.text.toString() == text && v.isShown && v.getGlobalVisibleRect(android.graphics.Rect()) -> v
        v is android.view.ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { shown(v.getChildAt(it), text) }
        else -> null
    }

    private fun recyclers(v: View): List<RecyclerView> = when (v) {
        is RecyclerView -> listOf(v)
        is android.view.ViewGroup -> (0 until v.childCount).flatMap { recyclers(v.getChildAt(it)) }
        else -> emptyList()
    }
}
