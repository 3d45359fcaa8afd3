/*
 * Two tests of the subscription check run when a course is chosen from the course list. Tapping a
 * course leads to an expired-subscription alert. Tapping an inactive course first shows an
 * activation popup with its expiry date; its Submit is enabled only once the confirm box is
 * ticked, and it then leads to the same alert. courseList builds the starting screen for both
 * tests. Each test ends by checking that the list still names every course, which shows that no
 * course opened.
 */
package com.garritec.login

import android.app.ProgressDialog
import android.content.Intent
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.garritec.R
import com.garritec.SignedIn
import android.widget.CheckBox
import com.garritec.login.Screens.tap
import com.garritec.login.Screens.texts
import com.garritec.login.Screens.waitFor
import com.garritec.ui.activity.SubscriptionActivity
import com.garritec.ui.customdialogs.CustomPopupWindowFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowAlertDialog
import stubstart.BackendRunner

/**
 * Choosing a course runs the subscription check; its refusal is shown and no course opens. An inactive
 * course first shows the activation popup with the date the server gives; activating it is refused the same way.
 */
@RunWith(BackendRunner::class)
class SubscriptionJobTest {

    /**
     * Starts SubscriptionActivity with isCategoryListScreen false and waits until the list shows
     * three texts, or until waitFor gives up after about 10 s; that result is not checked.
     */
    private fun courseList(): SubscriptionActivity {
        SignedIn.course()
        val intent = Intent(ApplicationProvider.getApplicationContext(), SubscriptionActivity::class.java)
            .putExtra("isCategoryListScreen", false)
        val activity = Robolectric.buildActivity(SubscriptionActivity::class.java, intent).setup().get()
        waitFor { texts(activity.findViewById(R.id.subscriptionList)).size >= 3 }
        return activity
    }

    @Test
    fun choosingACourseShowsTheRefusal() {
        val activity = courseList()
        val list = activity.findViewById<RecyclerView>(R.id.subscriptionList)
        // findViewHolderForAdapterPosition returns null for a row that is not laid out, so row 0
        // must already be on screen or the !! throws.
        tap(list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById(R.id.parentLayout))
        // Before any alert exists the latest one is null; ?.let with == true turns that into
        // false, so the wait keeps going.
        assertTrue(waitFor { ShadowAlertDialog.getLatestAlertDialog()?.let { it !is ProgressDialog && it.isShowing } == true })
        val message = ShadowAlertDialog.getLatestAlertDialog().findViewById<TextView>(android.R.id.message)
        assertTrue(message.text.toString(), message.text.contains("subscription has expired"))
        // The refused course does not open: the drawer still lists the courses.
        assertEquals(SignedIn.app.subscriptionList!!.size, Screens.rows(list).flatten().count { n -> SignedIn.app.subscriptionList!!.any { it.name == n } })
    }

    @Test
    fun activatingAnInactiveCourseShowsItsExpiryAndIsRefused() {
        val activity = courseList()
        val courses = SignedIn.app.subscriptionList!!
        // The index in the app's course list is used as the adapter position, so this relies on
        // the list showing courses in that order. If every course is active it gives -1, no holder
        // is found and the !! below throws.
        val inactive = courses.indexOfFirst { !it.isActive }
        val list = activity.findViewById<RecyclerView>(R.id.subscriptionList)
        tap(list.findViewHolderForAdapterPosition(inactive)!!.itemView.findViewById(R.id.parentLayout))
        // This is a function, not a value, so each call looks the fragment up again, and the
        // fragment need not exist when the wait starts.
        fun popup() = activity.supportFragmentManager.fragments.filterIsInstance<CustomPopupWindowFragment>().firstOrNull()?.view
        assertTrue(waitFor { popup()?.isShown == true })
        val shown = popup()!!
        // The date is the server's expiry date of the course (seed.json: 01/15/2024 11:59:59 PM).
        assertTrue(texts(shown).toString(), texts(shown).any { it.contains("expire on 01/15/2024 11:59:59 PM") })
        val submit = shown.findViewById<TextView>(R.id.submitButton)
        // Runs pending main-looper work so Submit's enabled state has been set before it is read.
        Screens.idle()
        assertFalse(submit.isEnabled)
        tap(shown.findViewById<CheckBox>(R.id.confirmActivateDialogChckbox))
        assertTrue(submit.isEnabled)
        tap(submit)
        assertTrue(waitFor { ShadowAlertDialog.getLatestAlertDialog()?.let { it !is ProgressDialog && it.isShowing } == true })
        val message = ShadowAlertDialog.getLatestAlertDialog().findViewById<TextView>(android.R.id.message)
        assertTrue(message.text.toString(), message.text.contains("subscription has expired"))
        // Counts the row texts equal to some course's name. With each name shown once this equals
        // courses.size, for example 3 matches for 3 courses.
        assertEquals(courses.size, Screens.rows(list).flatten().count { n -> courses.any { it.name == n } })
    }
}
