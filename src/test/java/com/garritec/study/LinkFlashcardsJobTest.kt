package com.garritec.study

import com.garritec.SignedIn
import com.garritec.viewmodel.LinkFlashcardsViewModelKotlin
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import stubstart.BackendRunner

/** Linking flashcards: the other courses are listed, one is linked and shows linked when the links are fetched again. */
@RunWith(BackendRunner::class)
class LinkFlashcardsJobTest {

    @Test
    fun linkedCourseShowsLinkedOnNextFetch() {
        val course = SignedIn.course(13)
        val app = SignedIn.app
        val links = LinkFlashcardsViewModelKotlin().apply { setApiService(app.retrofitApiService, app) }
        links.await(links.getSubscriptionLinksEvent) { links.getSubscriptionLinks(course.subscriptionId, course.topLevelProductId) }
        val pn = links.subscriptionLinks.single { it.linkedQbankId == 14 }
        assertEquals(false, pn.isFlashcardsLinked)

        links.selectedSubscriptionsToLink[pn.linkedSubscriptionId] = true
        links.await(links.saveSubscriptionLinksEvent) { assertTrue(links.saveSubscriptionLinks()) }
        links.await(links.getSubscriptionLinksEvent) { links.getSubscriptionLinks(course.subscriptionId, course.topLevelProductId) }
        assertEquals(true, links.subscriptionLinks.single { it.linkedQbankId == 14 }.isFlashcardsLinked)
    }
}
