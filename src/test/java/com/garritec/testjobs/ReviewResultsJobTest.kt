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
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import stubstart.BackendRunner

/** Review results and analysis: an ended test's results and its analysis by subject, from Previous Tests. */
@RunWith(BackendRunner::class)
class ReviewResultsJobTest {
    companion object {
        /**
         * The results grid's rows of [screen] once [count] are shown: each the texts of its fixed half (status icon, "sequence -
         * question id") and of its cells beside it, by question id; the fixed halves (what a tap on a row hits) by question id too.
         */
        fun rows(screen: View, count: Int): Pair<Map<Int, List<String>>, Map<Int, View>> {
            val fixed = screen.findViewById<ViewGroup>(R.id.fixed_column)
            val cells = screen.findViewById<ViewGroup>(R.id.scrollable_part)
            Screens.waitFor { fixed.childCount == count && cells.childCount == count }
            assertEquals(count, fixed.childCount)
            val heads = (0 until count).map { fixed.getChildAt(it).findViewById<View>(R.id.performance_reports_fixed_column_main_list_layout) }
            val ids = heads.map { it.tag as Int }
            return ids.indices.associate { ids[it] to Screens.texts(heads[it]) + Screens.texts(cells.getChildAt(it).findViewById(R.id.linearLayout)) } to
                ids.indices.associate { ids[it] to heads[it] }
        }
    }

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
        assertTrue(Screens.texts(body).toString(), "50%" in Screens.texts(body) && "2 of 4 points" in Screens.texts(body))
        // An NCLEX test has no testlets: no testlet buttons show.
        assertTrue(Screens.texts(body).none { it.startsWith("Testlet") })
        // A row a question: its sequence and id, subject, system and time, in the test's order.
        val (rows, heads) = rows(body, 4)
        assertEquals(q.map { it.questionIndex }, rows.keys.toList())
        for ((i, question) in q.withIndex()) {
            val row = rows.getValue(question.questionIndex)
            assertTrue(row.toString(), "${i + 1} - ${question.questionIndex}" in row && question.superDivisionName in row &&
                question.subDivisionName in row && row.any { it.endsWith(" sec") })
        }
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
        ShadowDialog.getLatestDialog().dismiss()

        // Back on Test Results, the third row tapped: the test screen opens on that question, in review mode.
        Screens.tap((0 until tabs.tabCount).map { tabs.getTabAt(it)!! }.first { it.text == "Test Results" }.view)
        Screens.tap(rows(body, 4).second.getValue(q[2].questionIndex))
        Screens.waitFor { shadowOf(menu).peekNextStartedActivity() != null }
        val review = shadowOf(menu).nextStartedActivity
        assertTrue(review.getBooleanExtra("IS_REVIEW_MODE", false))
        val screen = TestScreen.start(review)
        assertEquals("3/4", TestScreen.number(screen))
        assertTrue(TestScreen.page(screen).contains(q[2].questionText))
    }
}
