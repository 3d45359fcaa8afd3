/*
 * Signs in through the login screen's form and follows it to the course list. The fields are found
 * by hint and filled, remember me is ticked and login is tapped. The fingerprint offer is declined
 * while waiting for the next activity. The queued intent then starts the course list, which must
 * show the server's three courses.
 */
package com.garritec.login

import android.widget.CheckBox
import android.widget.EditText
import androidx.preference.PreferenceManager
import com.garritec.R
import com.garritec.login.Screens.texts
import com.garritec.login.Screens.waitFor
import com.garritec.more.find
import com.garritec.ui.activity.LoginActivityKotlin
import com.garritec.ui.activity.SubscriptionActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import stubserver.BackendServer
import stubstart.BackendRunner

/** Signing in on the login screen leads to the course list the server holds for the user. */
@RunWith(BackendRunner::class)
class LoginJobTest {

    @Test
    fun signInListsTheUsersCourses() {
        val login = Robolectric.buildActivity(LoginActivityKotlin::class.java).setup().get()
        // Each field says what it takes and spans the form; the remember-me box reads its word.
        for ((hint, typed) in listOf("Username" to BackendServer.SEED_USER, "Password" to BackendServer.SEED_PASSWORD)) {
            // Looks the field up by its visible hint, so the test fails if the hint text changes.
            val field = find(login.window.decorView) { it is EditText && it.isShown && it.hint?.toString() == hint } as EditText
            // A field wider than half the window counts as spanning the form.
            assertTrue(hint, field.width > login.window.decorView.width / 2)
            Screens.tap(field)
            field.setText(typed)
        }
        Screens.tap(find(login.window.decorView) { it is CheckBox && it.text.toString() == "Remember me" }!!)
        Screens.tap(login.findViewById(R.id.loginBtn))
        // The device has a fingerprint sensor: the first sign-in offers fingerprint login; decline it.
        var offered = false
        // Each pass, a showing popup is checked for the fingerprint heading and dismissed with
        // cancel; the wait ends once an activity is queued.
        waitFor {
            val popup = shadowOf(login.application).latestPopupWindow
            if (popup != null && popup.isShowing) {
                offered = texts(popup.contentView).contains(login.getString(R.string.fpFirstTimeSetupHeading))
                Screens.tap(popup.contentView.findViewById(R.id.cancelbtn))
            }
            shadowOf(login).peekNextStartedActivity() != null
        }
        assertTrue(offered)
        // Takes the queued intent, so it can be checked and reused.
        val next = shadowOf(login).nextStartedActivity
        assertEquals(SubscriptionActivity::class.java.name, next.component?.className)
        assertTrue(login.isFinishing)
        // The username is kept in the default shared preferences.
        assertEquals(BackendServer.SEED_USER, PreferenceManager.getDefaultSharedPreferences(login).getString("username", null))

        // The course list is started from the same intent the login screen queued.
        val courses = Robolectric.buildActivity(SubscriptionActivity::class.java, next).setup().get()
        // Waits for at least three texts, because the list fills in after the server replies.
        waitFor { texts(courses.findViewById(R.id.subscriptionList)).size >= 3 }
        val shown = texts(courses.findViewById(R.id.subscriptionList))
        assertTrue(shown.toString(), shown.containsAll(
            listOf("NCLEX-RN QBank 90 Days", "NCLEX-PN QBank 30 Days", "Medication Math Review")))
    }
}
