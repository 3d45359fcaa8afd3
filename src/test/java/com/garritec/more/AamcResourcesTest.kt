package com.garritec.more

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.appcompat.app.AppCompatActivity
import com.garritec.SignedIn
import com.garritec.content.awaitUntil
import com.garritec.login.Screens
import com.garritec.testjobs.Tests
import com.garritec.ui.customdialogs.CustomPopupWindowFragment
import com.garritec.ui.fragment.AAMCExamsFragment
import com.garritec.util.QbankConstantsKotlin
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import stubstart.BackendRunner

/**
 * AAMC resources (AAMCExamsFragment): going to AAMC asks the server for the course's AAMC course slugs and
 * then for the sign-in page of those courses, which the app opens in the browser.
 */
@RunWith(BackendRunner::class)
class AamcResourcesTest {

    private fun buttons(view: View): List<Button> = when (view) {
        is Button -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { buttons(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** From the drawer row, past the notice popup's Continue: the page the server made for the course opens. */
    @Test
    fun courseWithAamcResourcesOpensItsPage() {
        Tests.course(13)
        val screen = Screens.open(SignedIn.app.subscription, "AAMC Resources")
        val fragment = screen.supportFragmentManager.findFragmentByTag(AAMCExamsFragment.TAG)!!
        // The screen's text names its one button, as it reads.
        val go = buttons(fragment.requireView()).single()
        assertTrue(Screens.texts(fragment.requireView()).any { it.contains("${go.text} opens them in your browser") })
        Screens.tap(go)
        val popup = screen.supportFragmentManager.fragments.filterIsInstance<CustomPopupWindowFragment>().single()
        assertTrue(Screens.texts(popup.requireView()).toString(), Screens.texts(popup.requireView()).any { it.startsWith("You are about to leave the app for the AAMC website.") })
        Screens.tap(popup.requireView().findViewWithTag("CONTINUE"))
        var opened: Intent? = null
        Screens.waitFor { shadowOf(screen).nextStartedActivity?.also { opened = it } != null }
        assertEquals(Intent.ACTION_VIEW, opened!!.action)
        assertEquals("text/html", opened!!.type)
        val page = screen.contentResolver.openInputStream(opened!!.data!!)!!.bufferedReader().readText()
        assertTrue(page, page.contains(QbankConstantsKotlin.BASE_URL + "aamc/5001?courses=mcat-official-sample-test,mcat-practice-exam-1"))
    }

    /** A course whose features hold no AAMC resources gets the server's message in the app's dialog; no page opens. */
    @Test
    fun courseWithoutAamcResourcesShowsTheServersMessage() {
        Tests.course(14)
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // The notice popup was dismissed for good earlier ("do not show again").
        activity.getPreferences(Context.MODE_PRIVATE).edit().putBoolean("DO_NOT_SHOW_CHECKED", true).commit()
        val fragment = AAMCExamsFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        Screens.tap(buttons(fragment.requireView()).single())
        awaitUntil("the server's answer") { ShadowAlertDialog.getLatestAlertDialog() != null }
        val dialog: AlertDialog = ShadowAlertDialog.getLatestAlertDialog()
        assertEquals("No AAMC resources are linked to this course.", shadowOf(dialog).message.toString())
        assertEquals(null, shadowOf(activity).nextStartedActivity)
    }
}
