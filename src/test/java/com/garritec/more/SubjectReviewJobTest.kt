package com.garritec.more

import android.app.AlertDialog
import android.view.View
import android.webkit.WebView
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import com.garritec.R
import com.garritec.login.Screens
import com.garritec.login.Screens.texts
import com.garritec.testjobs.Tests
import com.garritec.ui.fragment.SubjectReviewFragmentKotlin
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import stubstart.BackendRunner

/**
 * A subject review course opens on its review: the drawer lists the server's chapters and topics, the first
 * topic's questions are shown, and another topic's row (after confirming the change) shows that topic's questions.
 */
@RunWith(BackendRunner::class)
class SubjectReviewJobTest {

    @Test
    fun subjectReviewShowsTheTopicsQuestions() {
        val activity = Screens.open(Tests.course(7))
        val page = { (find(activity.shown<SubjectReviewFragmentKotlin>().requireView()) { it is WebView } as? WebView)
            ?.let { shadowOf(it).lastLoadDataWithBaseURL?.data }.orEmpty() }
        assertTrue(page(), Screens.waitFor { "90 of 100" in page() })
        // The screen-capture notice the page brings is acknowledged first.
        Screens.waitFor { ShadowAlertDialog.getLatestAlertDialog()?.isShowing == true }
        Screens.tap((ShadowAlertDialog.getLatestAlertDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE))

        activity.findViewById<DrawerLayout>(R.id.drawer_layout).openDrawer(GravityCompat.START, false)
        val drawer = activity.findViewById<View>(R.id.fragment_navigation_drawer)
        assertTrue(texts(drawer, true).toString(), Screens.waitFor { "Test characteristics" in texts(drawer, true) })
        Screens.tap(Screens.drawerRow(activity, "Test characteristics"))
        Screens.tap(Screens.drawerRow(activity, "Predictive values"))
        // The first topic is not finished: the change is confirmed first.
        val confirm = ShadowAlertDialog.getLatestAlertDialog() as AlertDialog
        val asked = texts(confirm.window!!.decorView, true)
        Screens.tap(confirm.getButton(AlertDialog.BUTTON_POSITIVE))
        val changed = Screens.waitFor { "45 are true positives" in page() }
        assertTrue("$asked ${com.garritec.SignedIn.app.selectedSubtopicId} " + all(activity.supportFragmentManager.fragments).map { it.javaClass.simpleName } + page().takeLast(300), changed)
    }
}
