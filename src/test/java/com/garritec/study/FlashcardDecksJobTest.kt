package com.garritec.study

import android.view.View
import android.webkit.WebView
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView
import android.widget.Spinner
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.garritec.R
import com.garritec.bean.Deck
import com.garritec.login.Screens
import com.garritec.testjobs.Tests
import com.garritec.ui.activity.SubscriptionActivity
import com.garritec.ui.customdialogs.CustomPopupWindowFragment
import com.garritec.ui.fragment.AddOrEditFlashCardFragmentKotlin
import com.garritec.ui.fragment.FlashCardViewFragmentKotlin
import com.google.android.material.tabs.TabLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import stubstart.BackendRunner

/**
 * From the Flashcards screen a deck and a card are made, the deck is studied ("Study now"), the card answered and
 * rated; the study statistics open and close; a deleted deck comes back by the snackbar's UNDO; a deck moves to a course
 * linked for flashcards; Ready Decks' Browse tab lists the course's ready decks.
 */
@RunWith(BackendRunner::class)
class FlashcardDecksJobTest {

    private inline fun <reified F : Fragment> SubscriptionActivity.shown(): F? =
        supportFragmentManager.fragments.filterIsInstance<F>().lastOrNull { it.isResumed }

    private fun View.withText(text: String): View? = when {
        this is android.widget.TextView && this.text.toString() == text -> this
        this is android.view.ViewGroup -> (0 until childCount).firstNotNullOfOrNull { getChildAt(it).withText(text) }
        else -> null
    }

    private fun recyclers(v: View): List<RecyclerView> = when (v) {
        is RecyclerView -> listOf(v)
        is android.view.ViewGroup -> (0 until v.childCount).flatMap { recyclers(v.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun deckAndCardAreMadeStudiedAndRated() {
        val course = Tests.course(13)
        val screen = Screens.open(course, "Flashcards", "My Decks")
        val browse = { screen.supportFragmentManager.findFragmentByTag("DeckWithTopFlashcardsFragment") }
        Screens.waitFor { Screens.rows(browse()?.view).flatten().contains(course.name) }

        // The filter, on a phone in place of the list: the Decks category lists the decks; one left out, Done shows the
        // other decks' cards.
        Screens.tap(browse()!!.requireView().findViewById(R.id.flashcardFilterBtn))
        val filter = browse()!!.requireView().findViewById<View>(R.id.filterPopupLayout)
        val categories = filter.findViewById<android.view.ViewGroup>(R.id.flashcard_filter_categories)
        val types = (0 until categories.childCount).map { categories.getChildAt(it).findViewById<TextView>(R.id.filter_category_type).text.toString() }
        assertTrue(types.toString(), "Decks" in types)
        Screens.tap(categories.getChildAt(types.indexOf("Decks")))
        val options = filter.findViewById<ListView>(R.id.filterCategoryList)
        assertTrue(options.isShown)
        val endocrine = (0 until options.adapter.count).single { "Endocrine" in Screens.texts(options.adapter.getView(it, null, options), true) }
        // The user scrolls the list to the deck and taps its name.
        options.setSelection(endocrine)
        Screens.idle()
        val endocrineRow = { options.getChildAt(endocrine - options.firstVisiblePosition) }
        Screens.tap(endocrineRow().findViewById(R.id.label))
        // The list takes the tap once the row has shown pressed: its tick goes.
        Screens.waitFor { endocrineRow().findViewById<View>(R.id.listViewCheckBox).tag != "check" }
        Screens.tap(filter.findViewById(R.id.filterBack))
        val decksOption = categories.getChildAt(types.indexOf("Decks")).findViewById<TextView>(R.id.filter_category_options).text.toString()
        // Cardiac meds and the other courses' All Decks rows stay picked.
        assertEquals("Multiple", decksOption)
        Screens.tap(filter.findViewById(R.id.filter_done))
        assertTrue(!filter.isShown)
        val seeAll = { screen.supportFragmentManager.findFragmentByTag("SeeAllFlashcardsByCategoryFragment")?.view?.findViewById<RecyclerView>(R.id.flashcardRecyclerView) }
        assertTrue(Screens.waitFor { Screens.rows(seeAll()).isNotEmpty() })
        assertEquals(storeList("flashcards").count { it["deckId"].asInt == 201 && !it["isDeleted"].asBoolean }, Screens.rows(seeAll()).size)
        // The cards' screen opens the same filter from its own Filter; Done puts the cards back.
        val cards = screen.supportFragmentManager.findFragmentByTag("SeeAllFlashcardsByCategoryFragment")!!.requireView()
        Screens.tap(cards.findViewById(R.id.SearchFilter))
        val cardsFilter = cards.findViewById<View>(R.id.filterPopupLayout)
        assertTrue(Screens.texts(cardsFilter).toString(), "Decks" in Screens.texts(cardsFilter))
        Screens.tap(cardsFilter.findViewById(R.id.filter_done))
        assertTrue(!cardsFilter.isShown && cards.findViewById<View>(R.id.flashcardRecyclerView).isShown)
        Screens.tap(cards.findViewById(R.id.shuffleCardsBtn))
        screen.onBackPressedDispatcher.onBackPressed()
        Screens.idle()

        Screens.tap(screen.findViewById(R.id.addDeckButton))
        val popup = screen.supportFragmentManager.fragments.filterIsInstance<CustomPopupWindowFragment>().single().requireView()
        popup.findViewById<EditText>(R.id.deckET).setText("Renal meds")
        Screens.tap(popup.findViewById(R.id.createDeckIV02))
        Screens.tap(popup.findViewById(R.id.updateDeckButton))
        Screens.waitFor { storeList("decks").any { it["deckName"].asString == "Renal meds" } }
        val deck = storeList("decks").single { it["deckName"].asString == "Renal meds" }
        assertEquals(String.format("#%06X", 0xFFFFFF and screen.getColor(R.color.deck_blue)), deck["deckColor"].asString)

        Screens.tap(screen.findViewById(R.id.addButton))
        val editor = screen.shown<AddOrEditFlashCardFragmentKotlin>()!!.requireView()
        val spinner = editor.findViewById<Spinner>(R.id.deckNameSpinner)
        val names = (0 until spinner.adapter.count).map { (spinner.adapter.getItem(it) as? Deck)?.deckName?.get() }
        assertTrue(names.toString(), "Renal meds" in names)
        spinner.setSelection(names.indexOf("Renal meds"))
        Screens.idle()
        val web = editor.findViewById<WebView>(R.id.flashCardWebViewText16Above)
        Screens.tap(editor.findViewById(R.id.updateFlashCard))
        assertEquals("fetchFrontCardTextKitKatAbove()", shadowOf(web).lastEvaluatedJavascript)
        shadowOf(web).lastEvaluatedJavascriptCallback.onReceiveValue(
            """{"isFlashCardEmpty":false,"frontText":"Furosemide lowers which electrolyte?","backText":"Potassium","titleText":""}""")
        Screens.waitFor { storeList("flashcards").any { it["deckId"].asInt == deck["deckId"].asInt } }
        assertEquals("Potassium", storeList("flashcards").single { it["deckId"].asInt == deck["deckId"].asInt }["backText"].asString)

        // Study: the deck's "Study now" opens the card; the answer is shown and rated Good.
        val tabs = screen.findViewById<TabLayout>(R.id.browseStudyTabLayout)
        // The editor closes once the server's answer is handled, which shows the tabs again.
        Screens.waitFor { tabs.isShown }
        Screens.tap((0 until tabs.tabCount).map { tabs.getTabAt(it)!! }.single { it.tag == "Study" }.view)
        val decks = { screen.supportFragmentManager.findFragmentByTag("StudyDashboardFragment")?.view?.findViewById<RecyclerView>(R.id.deckListView) }
        Screens.waitFor { decks()?.let { "Renal meds" in Screens.texts(it, true) } == true }
        // The decks are listed by course: the course's row holds its decks.
        val courseRow = Screens.row(decks()!!, Screens.rows(decks()).flatten().first { it.startsWith(course.name!!) })
        val deckRow = Screens.row(recyclers(courseRow).first { r -> Screens.rows(r).any { "Renal meds" in it } }, "Renal meds")
        Screens.tap(deckRow.findViewById(R.id.studyNowBtn))
        Screens.waitFor { screen.shown<FlashCardViewFragmentKotlin>() != null }
        val card = screen.shown<FlashCardViewFragmentKotlin>()!!.requireView()
        Screens.tap(card.withText("Show answer")!!)
        Screens.tap(card.withText("Good")!!)
        Screens.waitFor { storeList("flashcards").single { it["deckId"].asInt == deck["deckId"].asInt }["studyStatusId"]?.asInt == 2 }
        assertEquals(2, storeList("flashcards").single { it["deckId"].asInt == deck["deckId"].asInt }["studyStepCount"].asInt)

        // Back on the Study tab: a search narrows the listed decks; the sort picked reorders them (Renal meds now learns a card).
        screen.onBackPressedDispatcher.onBackPressed()
        val listed = { Screens.rows(decks()).firstOrNull { r -> r.any { it.startsWith(course.name!!) } }?.filter { it in listOf("Cardiac meds", "Endocrine", "Renal meds") } }
        assertTrue(Screens.waitFor { decks()?.isShown == true && listed() == listOf("Cardiac meds", "Endocrine", "Renal meds") })
        // The toolbar's Stats opens the study statistics; their back arrow closes them.
        Screens.tap(screen.findViewById(R.id.study_stat_btn))
        val stats = ShadowDialog.getLatestDialog()
        Screens.tap(stats.findViewById(R.id.backIcon))
        assertTrue(!stats.isShowing)
        val dashboard = screen.supportFragmentManager.findFragmentByTag("StudyDashboardFragment")!!.requireView()
        dashboard.findViewById<EditText>(androidx.appcompat.R.id.search_src_text).setText("meds")
        Screens.tap(dashboard.findViewById(androidx.appcompat.R.id.search_mag_icon))
        assertEquals(listOf("Cardiac meds", "Renal meds"), listed())
        Screens.tap(dashboard.findViewById(R.id.sortingBtn))
        Screens.tap(ShadowDialog.getLatestDialog().findViewById(R.id.learning_cards))
        assertEquals(listOf("Renal meds", "Cardiac meds"), listed())
        // A deck's ⋯ Delete picks it and brings up the bar, whose Delete (confirmed) deletes the deck on the server.
        val picked = Screens.row(decks()!!, Screens.rows(decks()).flatten().first { it.startsWith(course.name!!) })
        Screens.tap(Screens.row(recyclers(picked).first { r -> Screens.rows(r).any { "Cardiac meds" in it } }, "Cardiac meds").findViewById(R.id.ellipsize_btn))
        Screens.tap(ShadowDialog.getLatestDialog().findViewById(R.id.deleteDecks))
        Screens.tap(dashboard.findViewById(R.id.delete))
        Screens.tap(org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE))
        assertTrue(Screens.waitFor { storeList("decks").single { it["deckName"].asString == "Cardiac meds" }["isDeleted"]?.asBoolean == true })
        // The snackbar's UNDO brings the deck back.
        val undo = { screen.window.decorView.findViewById<View>(R.id.undo) }
        assertTrue(Screens.waitFor { undo()?.isShown == true })
        Screens.tap(undo())
        assertTrue(Screens.waitFor { storeList("decks").single { it["deckName"].asString == "Cardiac meds" }["isDeleted"]?.asBoolean == false })
        // Listed again, the deck is not left ticked with the bar up, and no second snackbar shows.
        assertTrue(Screens.waitFor { "Cardiac meds" in listed().orEmpty() })
        Screens.idle()
        assertTrue(undo()?.isShown != true && !dashboard.findViewById<View>(R.id.delete).isShown)

        // With NCLEX-PN linked for flashcards (the toolbar's Link), the Study tab lists it; a deck's ⋯ Move, the bar's
        // Move to and the sheet's NCLEX-PN row move the deck there.
        Screens.tap(screen.findViewById(R.id.linkButton))
        val links = ShadowDialog.getLatestDialog().findViewById<RecyclerView>(R.id.linkFlashcardRecycler)
        Screens.tap(Screens.row(links, Screens.rows(links).flatten().first { "NCLEX-PN" in it }).findViewById(R.id.touchIdSwitch))
        Screens.tap(ShadowDialog.getLatestDialog().findViewById(R.id.saveLinkFlashcard))
        Screens.waitFor { tabs.getTabAt(0)!!.isSelected }
        Screens.tap((0 until tabs.tabCount).map { tabs.getTabAt(it)!! }.single { it.tag == "Study" }.view)
        assertTrue(Screens.waitFor { Screens.rows(decks()).flatten().any { it.startsWith("NCLEX-PN") } })
        val rn = Screens.row(decks()!!, Screens.rows(decks()).flatten().first { it.startsWith(course.name!!) })
        Screens.tap(Screens.row(recyclers(rn).first { r -> Screens.rows(r).any { "Renal meds" in it } }, "Renal meds").findViewById(R.id.ellipsize_btn))
        Screens.tap(ShadowDialog.getLatestDialog().findViewById(R.id.moveToFlashcard))
        Screens.tap(screen.supportFragmentManager.findFragmentByTag("StudyDashboardFragment")!!.requireView().findViewById(R.id.moveTo))
        val courses = ShadowDialog.getLatestDialog().findViewById<RecyclerView>(R.id.linkFlashcardRecycler)
        Screens.tap(Screens.row(courses, Screens.rows(courses).flatten().first { "NCLEX-PN" in it }))
        assertTrue(Screens.waitFor { storeList("decks").single { it["deckName"].asString == "Renal meds" }["subscriptionId"].asInt == 5002 })

        // Ready Decks: the Browse tab lists the course's ready decks.
        val ready = Screens.open(course, "Flashcards", "Ready Decks")
        val readyBrowse = { ready.supportFragmentManager.findFragmentByTag("DeckWithTopFlashcardsFragment") }
        Screens.waitFor { Screens.rows(readyBrowse()?.view).flatten().contains("Lab values") }
        assertTrue(Screens.rows(readyBrowse()?.view).flatten().toString(), Screens.rows(readyBrowse()?.view).flatten().contains("Lab values"))
    }
}
