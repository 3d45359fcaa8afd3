package com.garritec.content

import com.garritec.SignedIn
import com.garritec.bean.Event
import com.garritec.bean.Session
import com.garritec.util.QbankEnumsKotlin.SessionStatus
import com.garritec.util.CommonUtils
import com.garritec.viewmodel.NewsUpdatesFragmentViewModelKotlin
import com.garritec.viewmodel.WebinarsViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import stubstart.BackendRunner

/** Job 37: news & updates, and the events (webinars) with an RSVP. */
@RunWith(BackendRunner::class)
class NewsAndEventsTest {

    private fun events() = WebinarsViewModel().apply {
        initializeService(SignedIn.app.retrofitApiService)
        getUserWebinarInfo()
        awaitUntil("the events") { getOriginalEventList().isNotEmpty() }
    }

    @Test
    fun newsOfTheProductAreShown() {
        SignedIn.course(13)
        val vm = NewsUpdatesFragmentViewModelKotlin().apply {
            initializeService(SignedIn.app.retrofitApiService)
            getNewsAndPromotions(CommonUtils.getTopLevelProduct(SignedIn.app)?.topLevelProductId ?: 0)
        }
        awaitUntil("the news") { vm.getNewsAndPromotion() != null }
        assertTrue(vm.getNewsAndPromotion()!!.news!!.web!!.contains("heart failure"))
    }

    @Test
    fun rsvpToAnEventRegistersItsLiveSession() {
        SignedIn.course(13)
        val vm = events()
        val event = vm.getOriginalEventList().single()
        val live = event.sessionList.single { it.typeId == 2 }
        assertEquals(SessionStatus.Upcoming, CommonUtils.getSessionStatus(live, vm.initServerTime, vm.initSystemTime))
        var reserved: Any? = null
        vm.onReservedSuccessfullyEvent.observeForever { reserved = it }
        vm.submitRSVP(event)
        awaitUntil("the RSVP") { reserved != null }
        assertTrue(live.rsvp)

        val again = events().getOriginalEventList().single().sessionList
        assertEquals(listOf(true, false), again.map(Session::rsvp))
        assertEquals(live.joinUrl, again[0].joinUrl)
        // Only upcoming sessions shown: the recorded one is filtered out.
        val filtered = events().apply {
            userSelectedSessionStatusMap.keys.forEach { userSelectedSessionStatusMap[it] = it == SessionStatus.Upcoming }
            getOriginalEventList().forEach { it.isExpanded.set(true) }
        }.currentFlatUIList
        assertEquals(listOf("Pharmacology live review", "Cardiac drugs"), filtered.map { (it as? Event)?.name ?: (it as Session).name })
    }
}
