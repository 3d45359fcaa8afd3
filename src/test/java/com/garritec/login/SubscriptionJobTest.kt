package com.garritec.login

import android.app.ProgressDialog
import android.content.Intent
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.garritec.R
import com.garritec.SignedIn
import com.garritec.login.Screens.texts
import com.garritec.login.Screens.waitFor
import com.garritec.ui.activity.SubscriptionActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowAlertDialog
import stubstart.BackendRunner

/** Job 3: choosing a course runs the subscription check; its refusal is shown and no course opens. */
@RunWith(BackendRunner::class)
class SubscriptionJobTest {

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
        list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<android.view.View>(R.id.parentLayout).performClick()
        assertTrue(waitFor { ShadowAlertDialog.getLatestAlertDialog()?.let { it !is ProgressDialog && it.isShowing } == true })
        val message = ShadowAlertDialog.getLatestAlertDialog().findViewById<TextView>(android.R.id.message)
        assertTrue(message.text.toString(), message.text.contains("subscription has expired"))
        // The refused course does not open: the drawer still lists the courses.
        assertEquals(SignedIn.app.subscriptionList!!.size, Screens.rows(list).flatten().count { n -> SignedIn.app.subscriptionList!!.any { it.name == n } })
    }
}
