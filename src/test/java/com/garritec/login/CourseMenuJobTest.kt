package com.garritec.login

import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.garritec.R
import com.garritec.SignedIn
import com.garritec.login.Screens.texts
import com.garritec.login.Screens.waitFor
import com.garritec.ui.activity.SubscriptionActivity
import com.garritec.ui.fragment.EnhancedDashboardFragment
import com.garritec.repositories.SubscriptionRepositoryKotlin
import com.garritec.util.CommonUtils
import com.garritec.util.CourseFeatureUtilsKotlin
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import stubstart.BackendRunner

/** An opened course's menu is built from its features and opens on the dashboard, which shows the course summary. */
@RunWith(BackendRunner::class)
class CourseMenuJobTest {

    /** As the app stands after a passed check (it never passes here): the news the course list fetched, the course and its features set. */
    private fun openCourse() {
        val course = SignedIn.course(13)
        SignedIn.app.newsAndPromotion = runBlocking {
            SubscriptionRepositoryKotlin(SignedIn.app.retrofitApiService)
                .getNewsAndPromotions(CommonUtils.getTopLevelProductIdForAPICall(SignedIn.app)!!).first().getOrThrow()
        }
        CourseFeatureUtilsKotlin.setCourseFeatures(course.courseFeatures!!, course)
    }

    @Test
    fun menuFollowsTheCourseFeatures() {
        // Activities get a context of their own display, as on a device (the menu rows size by it).
        System.setProperty("robolectric.createActivityContexts", "true")
        openCourse()
        val intent = Intent(ApplicationProvider.getApplicationContext(), SubscriptionActivity::class.java)
            .putExtra("isCategoryListScreen", true)
        val activity = Robolectric.buildActivity(SubscriptionActivity::class.java, intent).setup().get()
        // The course has a test bank, decks, a study plan, lectures (syllabus) and a medical library: each has its
        // row (the list scrolls to it).
        for (row in listOf("Dashboard", "Study Planner", "Medical Library", "QBank", "Lectures", "Flashcards"))
            Screens.drawerRow(activity, row)
        // The first plain item of the menu is opened: the dashboard.
        val shown = activity.supportFragmentManager.findFragmentById(R.id.container_body)
        assertTrue(shown is EnhancedDashboardFragment)
        assertEquals("Dashboard", shown!!.tag)
        // My Courses leads back to the course list.
        activity.findViewById<androidx.drawerlayout.widget.DrawerLayout>(R.id.drawer_layout).openDrawer(androidx.core.view.GravityCompat.START, false)
        Screens.tap(activity.findViewById<View>(R.id.fragment_navigation_drawer).findViewById(R.id.backtoSubscriptionList))
        assertTrue(waitFor { "Bar Prep UBE" in texts(activity.findViewById(R.id.fragment_navigation_drawer)) })
        // AP Chemistry's features hold no practice sessions (Themis courses' rows): its menu has no such row.
        val chemistry = Screens.open(SignedIn.course(62)).also { Screens.drawerRow(it, "QBank") }
        assertFalse(Screens.rows(chemistry.findViewById(R.id.subscriptionList)).flatten().contains("Practice Sessions"))
    }

    @Test
    fun dashboardShowsTheCourseSummary() {
        System.setProperty("robolectric.createActivityContexts", "true")
        openCourse()
        val intent = Intent(ApplicationProvider.getApplicationContext(), SubscriptionActivity::class.java)
            .putExtra("isCategoryListScreen", true)
        val activity = Robolectric.buildActivity(SubscriptionActivity::class.java, intent).setup().get()
        val body = { texts(activity.findViewById(R.id.container_body)) }
        waitFor { body().contains("Question score") }
        // The summary the server made from the course's store: the user, 16 questions none used, no tests yet.
        assertTrue(body().toString(), body().containsAll(listOf("Jordan Lee", "0 / 16 Used", "0/0 Completed", "Question score")))
        // The plan's tasks (all before today): the Overdue tab lists them, Upcoming the week's (none).
        Screens.drawerShut(activity)
        val tasks = activity.findViewById<View>(R.id.studyPlanTasks)
        val list = tasks.findViewById<RecyclerView>(R.id.tasks_recycler_view)
        Screens.tap(tasks.findViewById(R.id.overdue_label))
        assertTrue(Screens.rows(list).toString(), list.isShown && Screens.rows(list).any { "Cardiovascular questions" in it })
        Screens.tap(tasks.findViewById(R.id.upcoming_tasks_label))
        assertTrue(!list.isShown)
    }
}
