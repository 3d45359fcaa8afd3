/*
 * Fetches the news for the signed-in app's top-level product through a view model. It checks that
 * the web text mentions heart failure.
 */
package com.garritec.content

import com.garritec.SignedIn
import com.garritec.util.CommonUtils
import com.garritec.viewmodel.NewsUpdatesFragmentViewModelKotlin
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import stubstart.BackendRunner

/** News & updates (the events are tried on screen in NewsAndEventsScreenTest). */
@RunWith(BackendRunner::class)
class NewsAndEventsTest {

    @Test
    fun newsOfTheProductAreShown() {
        SignedIn.course(13)
        val vm = NewsUpdatesFragmentViewModelKotlin().apply {
            initializeService(SignedIn.app.retrofitApiService)
            // With no top-level product found, the id passed is 0.
            getNewsAndPromotions(CommonUtils.getTopLevelProduct(SignedIn.app)?.topLevelProductId ?: 0)
        }
        awaitUntil("the news") { vm.getNewsAndPromotion() != null }
        // Each `!!` turns a missing news part into a failure here.
        assertTrue(vm.getNewsAndPromotion()!!.news!!.web!!.contains("heart failure"))
    }
}
