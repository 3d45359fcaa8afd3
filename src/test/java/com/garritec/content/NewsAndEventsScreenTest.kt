/*
 * Drives the Events and What's New screens as a user would, then reads back what they show and
 * store. Each test taps rows, toolbar buttons and popup entries. It then checks row texts, the
 * stored RSVPs, the sort arrow and the latest toast. Rows bind after loading, so most reads go
 * through Screens.waitFor. What's New needs the app's item list before its screen opens, so that
 * test fetches the list through a view model first.
 */
package com.garritec.content

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.garritec.R
import com.garritec.SignedIn
import com.garritec.login.Screens
import com.garritec.more.find
import com.garritec.more.shown
import com.garritec.util.QbankEnumsKotlin.TopLevelProduct
import com.garritec.viewmodel.SubscriptionViewModelKotlin
import com.garritec.ui.fragment.WebinarsListFragment
import com.garritec.ui.fragment.WhatsNewFragment
import com.garritec.util.QbankEnumsKotlin.SessionStatus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import stubstart.BackendRunner

/**
 * On screen: Events lists the webinars, takes an RSVP, and its toolbar filters, sorts and refreshes; What's New
 * lists the items of this version.
 */
@RunWith(BackendRunner::class)
class NewsAndEventsScreenTest {

    @Test
    fun eventsListTheWebinarsAndTakeAnRsvp() {
        val activity = Screens.open(SignedIn.course(110), "Events")
        val list = activity.shown<WebinarsListFragment>().requireView().findViewById<RecyclerView>(R.id.webinarListView)
        // The failure message carries the adapter's count, the app's What's New list and the bound
        // rows, to show what had loaded.
        assertTrue("${list.adapter?.itemCount} ${SignedIn.app.whatsNewItemList} " + Screens.rows(list), Screens.waitFor { Screens.rows(list).flatten().contains("Pharmacology live review") })
        // Taps the first action button shown in the list.
        Screens.tap(find(list) { it.id == R.id.actionButton && it.isShown }!!)
        // Exactly one RSVP must be stored, for session 711; a second or a different session fails
        // the equality.
        assertTrue(Screens.waitFor { com.garritec.study.storeList("rsvps").map { it["sessionId"].asInt } == listOf(711) })
        // The event's row opens its sessions; the toolbar's filter keeps the upcoming ones (All unticks every status).
        Screens.tap(find(list) { it.id == R.id.webinarName && it.isShown }!!)
        assertTrue(Screens.rows(list).toString(), Screens.waitFor { Screens.rows(list).flatten().containsAll(listOf("Cardiac drugs", "Insulin review (recorded)")) })
        val toolbar = activity.findViewById<View>(R.id.toolbar)
        Screens.tap(toolbar.findViewById(R.id.filterByBtn))
        // The filter's entries are found in the content of the latest popup window the app opened.
        val popup = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView
        // All goes first; tapped after Upcoming, it would clear that tick as well.
        Screens.tap(find(popup) { it.id == SessionStatus.All.sessionStatusId }!!)
        Screens.tap(find(popup) { it.id == SessionStatus.Upcoming.sessionStatusId }!!)
        // The rows are read right after the taps, without waiting, so the filter must already have
        // rebound them.
        val shown = Screens.rows(list).flatten()
        assertTrue(shown.toString(), "Cardiac drugs" in shown && "Insulin review (recorded)" !in shown)
        // The name header sorts (the arrow turns), the refresh rebinds the rows.
        val arrow = activity.findViewById<android.widget.TextView>(R.id.webinarNameSortingArrow)
        Screens.tap(activity.findViewById(R.id.webinarNameHeader))
        // One tap on the name header leaves the caret-down glyph in the arrow view.
        assertEquals(activity.getString(R.string.fa_caret_down), arrow.text.toString())
        Screens.tap(toolbar.findViewById(R.id.refreshScore))
        // The refresh is checked only through the toast it shows.
        assertEquals(activity.getString(R.string.refresh_event_list_msg), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun whatsNewListsTheItemsOfThisVersion() {
        val course = SignedIn.course(13)
        // As after a passed check: the course launch fetched What's New.
        val updates = SubscriptionViewModelKotlin().apply {
            initializeRetrofitService(SignedIn.app.retrofitApiService)
            // The course's qBankId and the literal 1 are passed through as given.
            getWhatsNew(TopLevelProduct.NCLEX, course, SignedIn.app.resources, course.qBankId, 1)
        }
        awaitUntil("What's New") { updates.whatsNewItemsList != null }
        // Stored on the app before the screen opens; the list the screen shows comes from there.
        SignedIn.app.whatsNewItemList = updates.whatsNewItemsList
        val activity = Screens.open(course, "What's New")
        val list = activity.shown<WhatsNewFragment>().requireView().findViewById<RecyclerView>(R.id.recycler_view)
        assertTrue(Screens.rows(list).toString(), Screens.waitFor { Screens.rows(list).flatten().contains("Study planner") })
    }

    /** An event's upcoming session shows its start on the 12-hour clock that its AM/PM marker names. */
    @Test
    fun upcomingSessionShowsItsStartOnTheTwelveHourClock() {
        val activity = Screens.open(SignedIn.course(110), "Events")
        val list = activity.shown<WebinarsListFragment>().requireView().findViewById<RecyclerView>(R.id.webinarListView)
        assertTrue(Screens.waitFor { Screens.rows(list).flatten().contains("Pharmacology live review") })
        Screens.tap(find(list) { it.id == R.id.webinarName && it.isShown }!!)
        assertTrue(Screens.waitFor { Screens.rows(list).flatten().contains("Cardiac drugs") })
        // Each single call throws unless exactly one session row reads "Cardiac drugs" and that
        // row has exactly one text ending " EST".
        val start = Screens.rows(list).single { "Cardiac drugs" in it }.single { it.endsWith(" EST") }
        // A two-digit hour from 01 to 12 and minutes 00 to 59 are needed. So "... - 03:30 PM EST"
        // matches, while "15:30 PM EST" or "3:30 PM EST" do not.
        assertTrue(start, Regex(" - (0[1-9]|1[0-2]):[0-5][0-9] [AP]M EST$").containsMatchIn(start))
    }
}
