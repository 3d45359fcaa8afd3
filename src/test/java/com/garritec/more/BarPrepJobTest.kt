package com.garritec.more

import android.view.View
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.RecyclerView
import com.garritec.R
import com.garritec.SignedIn
import com.garritec.bean.Lecture
import com.garritec.content.lecturesHeldPaused
import com.garritec.content.touchPlayPause
import com.garritec.login.Screens
import com.garritec.login.Screens.texts
import com.garritec.repositories.DownloadRepository
import com.garritec.repositories.PreviousTestRepositoryKotlin
import com.garritec.repositories.SubscriptionRepositoryKotlin
import com.garritec.roomdb.UworldRoomDatabase
import com.garritec.study.storeList
import com.garritec.testjobs.Tests
import com.garritec.ui.activity.LLMSurveyFormActivity
import com.garritec.ui.activity.ThemisAssessmentPopupWindowActivity
import com.garritec.ui.fragment.LLMCourseMaterialTestsFragment
import com.garritec.ui.fragment.LLMCourseMaterialsDashboardFragment
import com.garritec.ui.fragment.LLMPracticeExamsFragment
import com.garritec.ui.fragment.ThemisLectureDetailFragment
import com.garritec.ui.fragment.ThemisSyllabusListFragment
import com.garritec.viewmodel.SyllabusViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import stubstart.BackendRunner

/** The bar-prep course (UBE): course materials' lectures, the practice exams, the lectures' handouts, the course survey. */
@RunWith(BackendRunner::class)
class BarPrepJobTest {

    /** Course Materials › Lectures lists the units, a unit opens to its lectures, a lecture opens its screen. */
    @Test
    fun courseMaterialsLectureOpensItsScreen() {
        val course = Tests.course(183)
        // A lecture kept for offline use is flagged downloaded in the list.
        runBlocking(Dispatchers.IO) {
            DownloadRepository(UworldRoomDatabase.getDatabase(SignedIn.app).downloadDaoKotlin())
                .insertLecture(Lecture(lectureId = 1832, subscriptionId = course.subscriptionId, isDownLoaded = true))
        }
        val activity = Screens.open(course, "Course Materials")
        val held = lecturesHeldPaused() // the lecture opened stays on screen (see there)
        val dashboard = activity.shown<LLMCourseMaterialsDashboardFragment>()
        Screens.tap(viewReading(dashboard.requireView(), "Lectures"))

        val list = activity.shown<ThemisSyllabusListFragment>().requireView().findViewById<RecyclerView>(R.id.sectionRecyclerview)
        val shown = Screens.waitFor { Screens.rows(list).flatten().containsAll(listOf("Constitutional Law", "Contracts")) }
        assertTrue(dump(activity), shown)
        val units = ViewModelProviders.of(activity).get(SyllabusViewModel::class.java).sectionList
        assertEquals(mapOf(1831 to false, 1832 to true), units.flatMap { it.syllabusList!! }.associate { it.contentId to it.isDownloaded })

        // The second unit opens from its name to show its lecture.
        assertTrue("Offer and acceptance" !in texts(Screens.row(list, "Contracts")))
        Screens.tap(viewReading(Screens.row(list, "Contracts"), "Contracts"))
        viewReading(Screens.row(list, "Contracts"), "Offer and acceptance")
        // The first unit shows its lecture; the lecture's row opens the lecture's screen.
        val unit = Screens.row(list, "Standing and justiciability")
        Screens.idle() // the list settles where it was scrolled, before the lecture is scrolled into view
        Screens.tap(viewReading(unit, "Lecture"))
        val detail = activity.shown<ThemisLectureDetailFragment>()
        assertTrue(texts(detail.requireView()).toString(), texts(detail.requireView()).contains("Standing and justiciability"))
        // The player stands above the lectures, wholly on screen with area; its play/pause control (shown once the lecture is
        // ready, or by a touch on the video) takes a touch, seen as the play it asks for.
        assertTrue(Screens.waitFor { held.get() > 0 })
        touchPlayPause(detail.requireView(), held)
    }

    /** Exams lists the course's practice exam; starting it generates the exam, which practice sessions then list. */
    @Test
    fun practiceExamIsListedStartedAndKept() {
        val course = Tests.course(183)
        val activity = Screens.open(course, "Exams")
        activity.shown<LLMPracticeExamsFragment>()
        val tests = activity.shown<LLMCourseMaterialTestsFragment>()
        val list = tests.requireView().findViewById<RecyclerView>(R.id.recycler_view)
        val shown = Screens.waitFor { Screens.rows(list).flatten().contains("MBE Practice Exam 1") }
        assertTrue(dump(activity), shown)

        Screens.tap(viewReading(list, "MBE Practice Exam 1"))
        val popupIntent = shadowOf(activity).nextStartedActivity
        assertEquals(ThemisAssessmentPopupWindowActivity::class.java.name, popupIntent.component!!.className)
        val popup = Robolectric.buildActivity(ThemisAssessmentPopupWindowActivity::class.java, popupIntent).setup().get()
        assertTrue(texts(popup.window.decorView).toString(), texts(popup.window.decorView).containsAll(listOf("MBE Practice Exam 1", "2 Questions")))
        Screens.tap(find(popup.window.decorView) { it.id == R.id.assessmentBtn }!!)
        Screens.waitFor { popup.isFinishing }

        val sessions = runBlocking { PreviousTestRepositoryKotlin(SignedIn.app.retrofitApiService).getPracticeSessions(183).first().getOrThrow() }
        assertEquals(listOf("MBE Practice Exam 1" to 2), sessions.map { it.testName to it.totalQuestions })
    }

    /** The course's menu shows its survey on launch; Submit waits for the required answer, stores the answers and closes the form. */
    @Test
    fun courseSurveyShowsOnTheMenuAndIsSubmitted() {
        val course = Tests.course(183)
        val menu = Screens.open(course)
        // As after a passed check: the course's launch (behind the check, which refuses here) asks for its survey.
        menu.subscriptionViewModel.getSurveyQuestions(course.id)
        assertTrue(Screens.waitFor { shadowOf(menu).peekNextStartedActivity()?.component?.className == LLMSurveyFormActivity::class.java.name })
        val survey = Robolectric.buildActivity(LLMSurveyFormActivity::class.java, shadowOf(menu).nextStartedActivity).setup().get()
        val submit = survey.findViewById<View>(R.id.submitBtn)
        assertTrue(texts(survey.window.decorView).toString(), texts(survey.window.decorView).containsAll(listOf("When will you sit for the bar exam? *", "Which law school did you attend?")))
        assertFalse(submit.isEnabled)
        Screens.tap(viewReading(survey.window.decorView, "July 2024"))
        assertTrue(submit.isEnabled)
        // The questions scroll to the last option; Submit stays below them.
        Screens.tap(viewReading(survey.window.decorView, "Torts"))
        Screens.tap(submit)
        assertTrue(Screens.waitFor { survey.isFinishing })
        assertEquals(listOf(1 to "July 2024", 3 to "Torts"), storeList("surveyAnswers").map { it["questionId"].asInt to it["userAnswer"].asString }.sortedBy { it.first })
        // Answered: the course asks no more.
        assertTrue(runBlocking { SubscriptionRepositoryKotlin(SignedIn.app.retrofitApiService).getSurveyQuestions(course.id).first().getOrThrow() }.isEmpty())
    }
}

/** The text view under [root] that reads [text] (waits for the screen to show it). */
private fun viewReading(root: View, text: String): View {
    var v: View? = null
    Screens.waitFor { v = find(root) { it is android.widget.TextView && it.isShown && it.text.toString() == text }; v != null }
    return checkNotNull(v) { "nothing reads $text: " + texts(root) }
}

private fun dump(a: androidx.fragment.app.FragmentActivity): String {
    fun d(v: View, ind: String): String {
        val id = if (v.id > 0) try { v.resources.getResourceEntryName(v.id) } catch (e: Exception) { "" } else ""
        val t = (v as? android.widget.TextView)?.text?.toString().orEmpty()
        var s = "$ind${v.javaClass.simpleName} $id vis=${v.visibility} ${v.width}x${v.height} '$t' tag=${v.tag}" +
            ((v as? RecyclerView)?.let { " adapter=${it.adapter?.javaClass?.simpleName}:${it.adapter?.itemCount} lm=${it.layoutManager}" } ?: "") + "\n"
        if (v is android.view.ViewGroup) for (i in 0 until v.childCount) s += d(v.getChildAt(i), "$ind ")
        return s
    }
    val dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog()
    return "fragments=" + all(a.supportFragmentManager.fragments).map { it.javaClass.simpleName } +
        " dialog=" + (dialog?.let { texts(it.window?.decorView, true) }) + "\n" + d(a.findViewById(R.id.container_body), "")
}
