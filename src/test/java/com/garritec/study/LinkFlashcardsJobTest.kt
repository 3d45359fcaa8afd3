/*
 * Drives the My Decks link sheet: the NCLEX-PN row's switch is turned on and saved, then the test
 * checks both the server's stored links and a fresh fetch through LinkFlashcardsViewModelKotlin.
 * The Save must be seen in the store before that fetch runs, or the fetch could come back without
 * the new link.
 */
package com.garritec.study

import androidx.recyclerview.widget.RecyclerView
import com.garritec.R
import com.garritec.SignedIn
import com.garritec.login.Screens
import com.garritec.testjobs.Tests
import com.garritec.viewmodel.LinkFlashcardsViewModelKotlin
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.shadows.ShadowDialog
import stubstart.BackendRunner

/**
 * Linking flashcards: the toolbar's Link lists the other courses; one switched on is linked by Save and shows linked when
 * the links are fetched again.
 */
@RunWith(BackendRunner::class)
class LinkFlashcardsJobTest {

    @Test
    fun linkedCourseShowsLinkedOnNextFetch() {
        val course = Tests.course(13)
        val app = SignedIn.app
        val screen = Screens.open(course, "Flashcards", "My Decks")
        Screens.tap(screen.findViewById(R.id.linkButton))
        assertTrue(Screens.waitFor { ShadowDialog.getLatestDialog()?.isShowing == true })
        val sheet = ShadowDialog.getLatestDialog()
        val list = sheet.findViewById<RecyclerView>(R.id.linkFlashcardRecycler)
        assertTrue(Screens.rows(list).toString(), Screens.rows(list).flatten().any { "NCLEX-PN QBank 30 Days (expires Jan 15, 2024)" in it })
        val pn = Screens.row(list, Screens.rows(list).flatten().first { "NCLEX-PN" in it })
        // The switch must start off, so that the tap below turns the link on rather than off.
        assertEquals(false, pn.findViewById<android.widget.CompoundButton>(R.id.touchIdSwitch).isChecked)
        Screens.tap(pn.findViewById(R.id.touchIdSwitch))
        Screens.tap(sheet.findViewById(R.id.saveLinkFlashcard))
        // The link must be stored with its flashcards flag set, not just any link to that course.
        assertTrue(Screens.waitFor { storeList("subscriptionLinks").any { it["linkedSubscriptionId"].asInt == 5002 && it["flashcards"].asBoolean } })

        // A new view model, not the screen's, so the result can only come from a fresh fetch; its
        // API service must be set before fetching.
        val links = LinkFlashcardsViewModelKotlin().apply { setApiService(app.retrofitApiService, app) }
        links.await(links.getSubscriptionLinksEvent) { links.getSubscriptionLinks(course.subscriptionId, course.topLevelProductId) }
        assertEquals(true, links.subscriptionLinks.single { it.linkedQbankId == 14 }.isFlashcardsLinked)
    }
}
