/*
 * A test that runs under BackendRunner. It signs in with a course, opens the course list, taps the
 * drawer's logout row and confirms the dialog that asks. It then checks that the login screen is
 * started, that the list screen finishes, and that the access token is gone. Each wait goes
 * through Screens.waitFor, which runs the main looper so that server answers and posted clicks
 * arrive.
 */
package com.garritec.login

import android.app.AlertDialog
import android.app.ProgressDialog
import android.content.Intent
import android.view.View
import androidx.test.core.app.ApplicationProvider
import com.garritec.R
import com.garritec.SignedIn
import com.garritec.login.Screens.texts
import com.garritec.login.Screens.waitFor
import com.garritec.ui.activity.LoginActivityKotlin
import com.garritec.ui.activity.SubscriptionActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import stubstart.BackendRunner

/** Logout: the drawer's logout asks, then drops the session and goes back to the login screen. */
@RunWith(BackendRunner::class)
class LogoutJobTest {

    @Test
    fun logoutReturnsToTheLoginScreen() {
        SignedIn.course()
        val intent = Intent(ApplicationProvider.getApplicationContext(), SubscriptionActivity::class.java)
            .putExtra("isCategoryListScreen", false)
        val activity = Robolectric.buildActivity(SubscriptionActivity::class.java, intent).setup().get()
        waitFor { texts(activity.findViewById(R.id.subscriptionList)).size >= 3 }
        Screens.tap(activity.findViewById<View>(R.id.fragment_navigation_drawer).findViewById(R.id.logout))
        // Only a showing AlertDialog counts, and never a ProgressDialog (a subclass of
        // AlertDialog), so a loading spinner is not taken for the logout question.
        val asked = { ShadowDialog.getLatestDialog()?.takeIf { it is AlertDialog && it !is ProgressDialog && it.isShowing } as AlertDialog? }
        assertTrue(waitFor { asked() != null })
        Screens.tap(asked()!!.getButton(AlertDialog.BUTTON_POSITIVE))
        // Peeking leaves the started intent queued, so nextStartedActivity on the next line can
        // still take it.
        waitFor { shadowOf(activity).peekNextStartedActivity() != null }
        assertEquals(LoginActivityKotlin::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
        assertTrue(activity.isFinishing)
        // The safe call means this passes both when the token is cleared and when userInfo itself
        // is null.
        assertNull(SignedIn.app.userInfo?.accessToken)
    }
}
