package com.garritec.testjobs

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.garritec.R
import com.google.android.material.tabs.TabLayout
import com.garritec.login.Screens
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.shadows.ShadowDialog
import stubstart.BackendRunner

/** Job 10, review results and analysis: an ended test's results and its analysis by subject, from Previous Tests. */
@RunWith(BackendRunner::class)
class ReviewResultsJobTest {
    /** The views under [v] with the id [id]. */
    private fun all(v: View, id: Int): List<View> =
        (if (v.id == id) listOf(v) else emptyList()) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { all(g.getChildAt(it), id) } } ?: emptyList())

    @Test
    fun resultsAndAnalysisShowTheAnswers() {
        val course = Tests.course(13)
        val test = Tests.create(course.qBankId, course.formId, 4) { superDivSelectedIds = "1,3" }
        val q = test.questionList
        val picks = mapOf(q[0].questionIndex to q[0].correctAnswer, q[1].questionIndex to q[1].correctAnswer,
            q[2].questionIndex to Tests.wrong(q[2]))
        Tests.take(test, course.qBankId, end = true) { picks[it.questionIndex] }

        val menu = Screens.open(course, "QBank", "Previous Tests")
        Screens.tap(PreviousTestsJobTest.row(menu, test.testName))
        Screens.tap(TestScreen.popup(menu).findViewById(R.id.resultsAnalysisBtn))
        val body = menu.findViewById<View>(R.id.container_body)
        // 2 of the 4 right: the test's score.
        Screens.waitFor { "50%" in Screens.texts(body) }
        assertTrue(Screens.texts(body).toString(), "50%" in Screens.texts(body))
        // The analysis tab: the test's answers counted (2 right, 1 wrong, 1 omitted).
        val tabs = menu.findViewById<TabLayout>(R.id.reviewTestTab)
        Screens.tap((0 until tabs.tabCount).map { tabs.getTabAt(it)!! }.first { it.text == "Test Analysis" }.view)
        val counts = listOf("2", "1", "1")
        Screens.waitFor { counts in Screens.texts(body).windowed(3) }
        assertTrue(Screens.texts(body).toString(), counts in Screens.texts(body).windowed(3))

        // Its filter: the answer status row lists the statuses the bars show; one more picked and applied, the row reads Multiple.
        Screens.tap(menu.findViewById(R.id.filterByBtn))
        val sheet = ShadowDialog.getLatestDialog().window!!.decorView
        Screens.tap(sheet.findViewById(R.id.scorBarDisplayLayout))
        val options = sheet.findViewById<ViewGroup>(R.id.scoreBarDisplayLayout).let { l -> (0 until l.childCount).map { l.getChildAt(it) } }
        Screens.tap(options.first { "Incorrect" in Screens.texts(it) })
        Screens.tap(sheet.findViewById(R.id.applyFilterTv))
        Screens.tap(menu.findViewById(R.id.filterByBtn))
        assertEquals("Multiple", ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.scorBarSelectedStringTV).text.toString())
    }
}
