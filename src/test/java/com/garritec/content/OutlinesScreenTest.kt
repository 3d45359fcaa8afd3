package com.garritec.content

import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.fragment.app.Fragment
import com.garritec.R
import com.garritec.SignedIn
import com.garritec.login.Screens
import com.garritec.testjobs.Tests
import com.garritec.ui.activity.SubscriptionActivity
import com.garritec.ui.fragment.ETextBookFragmentKotlin
import com.garritec.ui.fragment.HandoutsFragmentKotlin
import com.garritec.ui.fragment.OutlinesDashboardFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import stubstart.BackendRunner

/** On screen: the drawer's Outlines lists the lectures' outlines by unit and the final review; a tapped one opens. */
@RunWith(BackendRunner::class)
class OutlinesScreenTest {

    private fun SubscriptionActivity.shown(): Fragment? = supportFragmentManager.findFragmentById(R.id.container_body)

    /** The semantics nodes of the composed views under [v] (merged as a user's tap sees them). */
    private fun nodes(v: View?): List<SemanticsNode> = when (v) {
        is ViewRootForTest -> v.apply { measureAndLayoutForTest() }.semanticsOwner.getAllSemanticsNodes(mergingEnabled = true)
        is ViewGroup -> (0 until v.childCount).flatMap { nodes(v.getChildAt(it)) }
        else -> emptyList()
    }

    private fun SemanticsNode.texts() = config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text }

    @Test
    fun outlinesListByUnitAndTheTappedOneOpens() {
        val screen = Screens.open(Tests.course(13), "Outlines")
        Screens.waitFor { screen.shown() is OutlinesDashboardFragment }
        val shown = { nodes(screen.shown()?.view).flatMap { it.texts() } }
        Screens.waitFor { "Final review outline" in shown() }
        // The lectures' outlines (each titled by its unit), then the course's final review outlines.
        assertEquals(listOf("Section: Adult Health", "Adult Health", "Section: Final Review Outline & Terminology List",
            "Final review outline"), shown())

        // The final review outline (a PDF of the course's resources) opens in the PDF viewer.
        val open = { title: String ->
            nodes(screen.shown()?.view).first { SemanticsActions.OnClick in it.config && title in it.texts() }.config[SemanticsActions.OnClick].action!!.invoke()
            Screens.idle()
        }
        open("Final review outline")
        Screens.waitFor { screen.shown() is HandoutsFragmentKotlin }
        assertEquals(SignedIn.app.resourceFileBasePath + "/resources/final-review.pdf",
            screen.shown()!!.requireArguments().getString(HandoutsFragmentKotlin.HANDOUT_URL_KEY))

        // Back, a lecture's outline (the lecture's HTML file) opens in the eTextbook reader, which shows the file.
        screen.onBackPressedDispatcher.onBackPressed()
        Screens.waitFor { screen.shown() is OutlinesDashboardFragment && "Adult Health" in shown() }
        open("Adult Health")
        val page = { (screen.shown() as? ETextBookFragmentKotlin)?.view?.findViewById<WebView>(R.id.webview)?.let { shadowOf(it).lastLoadDataWithBaseURL?.data } }
        Screens.waitFor { page()?.contains("backs up into the lungs") == true }
        assertTrue(page().toString(), page()!!.contains("backs up into the lungs"))
    }
}
