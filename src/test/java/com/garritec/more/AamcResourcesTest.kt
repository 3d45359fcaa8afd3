package com.garritec.more

import android.app.AlertDialog
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.appcompat.app.AppCompatActivity
import com.garritec.SignedIn
import com.garritec.content.awaitUntil
import com.garritec.ui.fragment.AAMCExamsFragment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import stubstart.BackendRunner

/**
 * Job 16, AAMC resources (AAMCExamsFragment): going to AAMC asks the server for the course's AAMC links; a course
 * with none gets the server's message in the app's dialog, and no page is opened.
 */
@RunWith(BackendRunner::class)
class AamcResourcesTest {

    private fun buttons(view: View): List<Button> = when (view) {
        is Button -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { buttons(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun courseWithoutAamcLinksShowsTheServersMessage() {
        SignedIn.course(13)
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // The notice popup was dismissed for good earlier ("do not show again").
        activity.getPreferences(Context.MODE_PRIVATE).edit().putBoolean("DO_NOT_SHOW_CHECKED", true).commit()
        val fragment = AAMCExamsFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        buttons(fragment.requireView()).single().performClick()
        awaitUntil("the server's answer") { ShadowAlertDialog.getLatestAlertDialog() != null }
        val dialog: AlertDialog = ShadowAlertDialog.getLatestAlertDialog()
        assertEquals("No AAMC resources are linked to this course.", shadowOf(dialog).message.toString())
        assertEquals(null, shadowOf(activity).nextStartedActivity)
    }
}
