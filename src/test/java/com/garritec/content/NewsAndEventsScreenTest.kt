package com.garritec.content

import androidx.recyclerview.widget.RecyclerView
import com.garritec.R
import com.garritec.SignedIn
import com.garritec.login.Screens
import com.garritec.more.find
import com.garritec.more.shown
import com.garritec.ui.fragment.WebinarsListFragment
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import stubstart.BackendRunner

/** Job 37 on screen: Events lists the webinars; the row's button takes the RSVP to the live session. */
@RunWith(BackendRunner::class)
class NewsAndEventsScreenTest {

    @Test
    fun eventsListTheWebinarsAndTakeAnRsvp() {
        val activity = Screens.open(SignedIn.course(110), "Events")
        val list = activity.shown<WebinarsListFragment>().requireView().findViewById<RecyclerView>(R.id.webinarListView)
        assertTrue("${list.adapter?.itemCount} ${SignedIn.app.whatsNewItemList} " + Screens.rows(list), Screens.waitFor { Screens.rows(list).flatten().contains("Pharmacology live review") })
        Screens.tap(find(list) { it.id == R.id.actionButton && it.isShown }!!)
        assertTrue(Screens.waitFor { com.garritec.study.storeList("rsvps").map { it["sessionId"].asInt } == listOf(711) })
    }

}
