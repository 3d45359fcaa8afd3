package com.garritec.study

import android.view.View
import androidx.databinding.ObservableField
import com.garritec.R
import com.garritec.login.Screens
import androidx.databinding.ObservableParcelable
import com.garritec.SignedIn
import com.garritec.bean.Deck
import com.garritec.bean.Flashcard
import com.garritec.viewmodel.DeckWithFlashcardsViewModelKotlin
import com.garritec.viewmodel.GetDecksViewModelKotlin
import com.garritec.util.QbankEnumsKotlin.FlashcardStudyStatusIdEnums
import com.garritec.viewmodel.StudyDashboardViewModel
import com.garritec.viewmodel.ViewFlashCardViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import stubstart.BackendRunner

/** Job 20: a deck and a card made in the app are browsed under My Decks, come up for study and are answered. */
@RunWith(BackendRunner::class)
class FlashcardDecksJobTest {

    @Test
    fun createdDeckAndCardAreBrowsedAndStudied() {
        val course = SignedIn.course(13)
        val app = SignedIn.app
        val decks = GetDecksViewModelKotlin().apply { initializeApiService(app) }
        val deck = Deck(deckName = ObservableField("Renal meds"), deckColor = ObservableField("#4DB6AC"), subscriptionId = course.subscriptionId)
        decks.await(decks.doneInsertDeckEvent) { decks.insertDeck(deck, false) }
        val card = Flashcard(frontText = ObservableField("Furosemide lowers which electrolyte?"), backText = ObservableField("Potassium"),
            subscriptionId = course.subscriptionId, deck = ObservableParcelable(deck))
        decks.await(decks.doneSaveEvent) { decks.saveFlashCard(card) }

        val browse = DeckWithFlashcardsViewModelKotlin().apply { setApiService(app) }
        browse.await(browse.getDecksWithFlashcardsEvent) { browse.getDecksWithFlashcardsRx(5, app) }
        val renal = browse.deckWithFlashcardsList.single { it.deck.get()!!.deckName.get() == "Renal meds" }
        assertEquals(listOf("Furosemide lowers which electrolyte?"), renal.flashcardList.map { it.frontText.get() })
        // On screen: the drawer's Flashcards entry opens its tabs; the Browse tab sits in the screen's container and lists the
        // decks by course (the decks inside a course's row are not reached here).
        val screen = Screens.fromDrawer(course, "Flashcards")
        val browseTab = { screen.supportFragmentManager.findFragmentByTag("DeckWithTopFlashcardsFragment") }
        val shown = { Screens.rows(browseTab()?.view).flatten() }
        Screens.waitFor { shown().contains(course.name) }
        val tabs = screen.supportFragmentManager.findFragmentByTag("BrowseStudyFlashcardFragmentKotlin")!!
        assertSame(tabs.requireView().findViewById<View>(R.id.second_container_body), browseTab()!!.requireView().parent)
        assertTrue(shown().toString(), shown().contains(course.name))

        val study = StudyDashboardViewModel().apply {
            init(app)
            qbankId = course.qBankId
            deckTypeId = 1
            currentDeckInStudy = renal.deck.get()
        }
        study.await(study.getStudyDeckFlashCardsSuccessful) { study.getStudyDeckFlashCards() }
        assertEquals(listOf("Potassium"), study.flashcards.map { it.backText.get() })

        val view = ViewFlashCardViewModel().apply { setApiService(app); qbankId = course.qBankId; deckTypeId = 1 }
        view.await(view.saveStudyFlashCardSuccessfullEvent) { view.computeStudyCounts(study.flashcards[0], "GOOD") }
        study.await(study.getStudyDeckFlashCardsSuccessful) { study.getStudyDeckFlashCards() }
        assertEquals(FlashcardStudyStatusIdEnums.LEARNING, study.flashcards[0].studyStatusId)
        assertEquals(2, study.flashcards[0].studyStepCount)
    }
}
