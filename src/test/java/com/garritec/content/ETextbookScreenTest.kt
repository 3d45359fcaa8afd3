package com.garritec.content

import android.webkit.WebView
import com.garritec.R
import com.garritec.login.Screens
import com.garritec.testjobs.Tests
import com.garritec.ui.fragment.ETextBookFragmentKotlin
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import stubstart.BackendRunner

/** Job 28 on screen: the drawer's eTextbook opens the course's volume on its pages. */
@RunWith(BackendRunner::class)
class ETextbookScreenTest {

    @Test
    fun eTextbookVolumeOpensOnItsPages() {
        val screen = Screens.open(Tests.course(14), "eTextbook")
        Screens.waitFor { screen.supportFragmentManager.findFragmentById(R.id.container_body) is ETextBookFragmentKotlin }
        val pages = screen.supportFragmentManager.findFragmentById(R.id.container_body)!!.requireView().findViewById<WebView>(R.id.webview)
        Screens.waitFor { shadowOf(pages).lastLoadDataWithBaseURL?.data?.contains("Weigh the client daily") == true }
        assertTrue(shadowOf(pages).lastLoadDataWithBaseURL.data.contains("Weigh the client daily"))
    }
}
