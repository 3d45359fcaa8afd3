package com.garritec.content

import androidx.recyclerview.widget.RecyclerView
import com.garritec.R
import com.garritec.SignedIn
import com.garritec.login.Screens
import com.garritec.more.find
import com.garritec.more.shown
import com.garritec.ui.fragment.CreateTestFragment
import org.robolectric.Shadows.shadowOf
import com.garritec.ui.fragment.ShareMyProgressFragmentKotlin
import com.garritec.ui.fragment.SmartPathFragmentKotlin
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import stubstart.BackendRunner

/**
 * On screen: the CPA course's SmartPath lists each subject against the target, filters by status and opens
 * Create Test for a subject; Share My Progress opens.
 */
@RunWith(BackendRunner::class)
class SmartPathScreenTest {

    @Test
    fun smartPathRowListsTheSubjectsStats() {
        val activity = Screens.open(com.garritec.testjobs.Tests.course(77), "SmartPath")
        val list = activity.shown<SmartPathFragmentKotlin>().requireView().findViewById<RecyclerView>(R.id.smartpathRecyclerView)
        val subjects = { Screens.rows(list).map { it.first() } }
        // The course's subjects, none of their questions used yet, against the course's target score.
        assertTrue(Screens.rows(list).toString(), Screens.waitFor { subjects() == listOf("Audit planning", "Audit evidence") })
        assertTrue(Screens.rows(list).toString(), Screens.rows(list).all { it.containsAll(listOf("Awaiting activity", "75%", "0%")) })

        // The performance header's arrow folds its description away.
        val screen = activity.shown<SmartPathFragmentKotlin>().requireView()
        Screens.tap(screen.findViewById(R.id.expandCollapseComparisionTV))
        assertEquals(android.view.View.GONE, screen.findViewById<android.view.View>(R.id.performanceDescription).visibility)

        // The toolbar's filter lists the status types; a status no subject has empties the list, None shows all.
        val filter = { status: String ->
            Screens.tap(activity.findViewById(R.id.filterByBtn))
            val popup = shadowOf(activity.application).latestPopupWindow!!
            Screens.tap(find(popup.contentView) { it.tag == "smartpath_filter_by" && status in Screens.texts(it) }!!.findViewById(R.id.label))
            popup.dismiss()
            Screens.idle()
        }
        filter("Targets met")
        assertEquals(emptyList<String>(), subjects())
        filter("Needs improvement")
        assertEquals(emptyList<String>(), subjects())
        filter("None")
        assertEquals(listOf("Audit planning", "Audit evidence"), subjects())

        // A subject's Create Test opens Create Test for that subject.
        Screens.waitFor { list.childCount > 0 }
        Screens.tap(list.getChildAt(0).findViewById(R.id.createTestImage))
        val create = activity.shown<CreateTestFragment>()
        assertEquals("Audit planning", create.requireArguments().getString("superDivName"))
    }

    @Test
    fun shareMyProgressRowOpensItsScreen() {
        val activity = Screens.open(SignedIn.course(13), "Share My Progress")
        // The Facebook icon opens the app's Facebook page.
        Screens.tap(activity.shown<ShareMyProgressFragmentKotlin>().requireView().findViewById(R.id.facebook))
        assertEquals("https://www.facebook.com/facebook", shadowOf(activity).nextStartedActivity.dataString)
    }
}
