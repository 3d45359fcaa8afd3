package com.garritec.testjobs

import android.view.View
import android.view.ViewGroup
import android.widget.ExpandableListView
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import com.garritec.R
import com.garritec.SignedIn
import com.garritec.bean.CreateTestCriteria
import com.garritec.login.Screens
import com.garritec.viewmodel.GenerateTestForPerformanceViewModelKotlin
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubstart.BackendRunner

/**
 * Overall performance and reports, from the drawer's Performance rows, after a test of the whole
 * course is ended with the questions of one subject answered wrong and all others right.
 */
@RunWith(BackendRunner::class)
class PerformanceJobsTest {
    /** Course 13's 16 questions in one ended test, Pharmacology's 6 wrong. */
    private fun wholeCourseWithPharmacologyWrong() {
        val course = Tests.course(13)
        val test = Tests.create(course.qBankId, course.formId, 100)
        Tests.take(test, course.qBankId, end = true) { if (it.superDivisionId == 3) Tests.wrong(it) else it.correctAnswer }
    }

    /** The groups of an expandable list as it shows them: each header with its rows' texts (bound as when listed). */
    private fun groups(list: ExpandableListView): Map<String, List<String>> {
        val a = list.expandableListAdapter ?: return emptyMap()
        val shown = { row: View -> DataBindingUtil.getBinding<ViewDataBinding>(row)?.executePendingBindings(); Screens.texts(row, true).joinToString(" ") }
        return (0 until a.groupCount).associate { g ->
            shown(a.getGroupView(g, true, null, list)) to (0 until a.getChildrenCount(g)).map { c -> shown(a.getChildView(g, c, false, null, list)) }
        }
    }

    /** The points (NCLEX-RN is an NGN course) and, on the Usage capsule, the question bank usage. */
    @Test
    fun overallPerformanceShowsThePointsAndUsage() {
        wholeCourseWithPharmacologyWrong()
        val screen = Screens.open(SignedIn.app.subscription, "Performance", "Overall")
        val view = screen.supportFragmentManager.findFragmentByTag("Overall")!!.requireView()
        val list = view.findViewById<ExpandableListView>(R.id.expandableListView)
        Screens.waitFor { groups(list).isNotEmpty() }
        assertEquals(mapOf("Points Scored" to listOf("Scored Points 10", "Max Points 16"),
            "Question Performance" to listOf("Total Correct 10", "Total Incorrect 6", "Total Omitted 0")), groups(list))
        assertTrue(view.findViewById<View>(R.id.pieChartPhone).run { isShown && height > 0 })
        // A shown row reads its label and its value on one line.
        val cell = { text: String -> com.garritec.more.find(list) { it is android.widget.TextView && it.isShown && it.text.toString() == text }!! }
        assertEquals(cell("Scored Points").top, cell("10").top)
        Screens.tap(view.findViewById<ViewGroup>(R.id.overallTypeSelector).getChildAt(1).findViewById(R.id.capsuleTextView))
        assertEquals(mapOf("QBank Usage" to listOf("Used Questions 16", "Unused Questions 0", "Total Questions 16"),
            "Test Count" to listOf("Test Created 1", "Tests Completed 1", "Suspended Tests 0")), groups(list))
    }

    /** The subjects' rows, the systems' rows on their capsule, and a search among the subjects. */
    @Test
    fun reportsShowTheSubjectsSystemsAndSearch() {
        wholeCourseWithPharmacologyWrong()
        val screen = Screens.open(SignedIn.app.subscription, "Performance", "Reports")
        val view = screen.supportFragmentManager.findFragmentByTag("Reports")!!.requireView()
        // Each row: its name (fixed column) with its cells: used/total, points scored/max, correct, incorrect, omitted.
        val rows = {
            val fixed = view.findViewById<ViewGroup>(R.id.fixed_column)
            val cells = view.findViewById<ViewGroup>(R.id.scrollable_part)
            (0 until minOf(fixed.childCount, cells.childCount)).associate { i ->
                Screens.texts(fixed.getChildAt(i), true).first() to Screens.texts(cells.getChildAt(i).findViewById(R.id.linearLayout), true)
            }
        }
        Screens.waitFor { rows().size == 3 }
        assertEquals(mapOf("Adult Health" to listOf("7/7", "7/7", "7 (100%)", "0 (0%)", "0 (0%)"),
            "Child Health" to listOf("3/3", "3/3", "3 (100%)", "0 (0%)", "0 (0%)"),
            "Pharmacology" to listOf("6/6", "0/6", "0 (0%)", "6 (100%)", "0 (0%)")), rows())
        // A subject's row folds out its systems when tapped.
        val fixed = view.findViewById<ViewGroup>(R.id.fixed_column)
        val childHealth = (0 until fixed.childCount).map(fixed::getChildAt).first { Screens.texts(it, true).first() == "Child Health" }
        val systems = childHealth.findViewById<View>(R.id.table_layout)
        assertEquals(View.GONE, systems.visibility)
        Screens.tap(childHealth.findViewById(R.id.mainTextView))
        assertEquals(View.VISIBLE, systems.visibility)
        assertEquals(setOf("Endocrine", "Neurologic", "Respiratory"), Screens.texts(systems).toSet())

        // Systems: Cardiovascular holds 1001 and 1003 (Adult Health, right) and 1002, 1015, 1016 (Pharmacology, wrong).
        val capsules = view.findViewById<ViewGroup>(R.id.reportTypeSelectorCapsuleLayout)
        Screens.tap(capsules.getChildAt(1).findViewById(R.id.capsuleTextView))
        Screens.waitFor { "Cardiovascular" in rows() }
        assertEquals(listOf("5/5", "2/5", "2 (40%)", "3 (60%)", "0 (0%)"), rows()["Cardiovascular"])

        // Back on the subjects, the filter's question type: the course's questions are all traditional, so NGN shows
        // no rows and Traditional shows them all again.
        Screens.tap(capsules.getChildAt(0).findViewById(R.id.capsuleTextView))
        Screens.waitFor { "Adult Health" in rows() }
        val filter = { type: Int ->
            Screens.tap(screen.findViewById<View>(R.id.toolbar).findViewById(R.id.filterByBtn))
            Screens.tap(view.findViewById(type))
            Screens.tap(view.findViewById(R.id.updateBtn))
        }
        filter(R.id.ngnQuestionTypeRadioButton)
        Screens.waitFor { rows().isEmpty() }
        assertEquals(emptyMap<String, List<String>>(), rows())
        filter(R.id.traditionalQuestionTypeRadioButton)
        Screens.waitFor { rows().size == 3 }
        assertEquals(listOf("6/6", "0/6", "0 (0%)", "6 (100%)", "0 (0%)"), rows()["Pharmacology"])

        // A search keeps the subjects that match. The Search icon opens the box (its field and hint shown) and hides it.
        val search = view.findViewById<SearchView>(R.id.searchView)
        assertFalse(search.isShown)
        Screens.tap(view.findViewById(R.id.searchButton))
        assertEquals("Search", search.findViewById<TextView>(androidx.appcompat.R.id.search_src_text).takeIf { it.isShown && it.width > 0 }?.hint)
        search.setQuery("Pharm", true)
        Screens.waitFor { rows().keys == setOf("Pharmacology") }
        assertEquals(setOf("Pharmacology"), rows().keys)
        Screens.tap(view.findViewById(R.id.searchButton))
        assertFalse(search.isShown)
    }

    /** On a tablet: Overall's four blocks show their rows; Reports' filter opens its popup and filters. */
    @Test
    @Config(qualifiers = "sw800dp-w1280dp-h800dp-land")
    fun tabletShowsTheBlocksAndFilters() {
        wholeCourseWithPharmacologyWrong()
        val overall = Screens.open(SignedIn.app.subscription, "Performance", "Overall")
        val blocks = overall.supportFragmentManager.findFragmentByTag("Overall")!!.requireView()
        // What a block shows on the screen: the texts whose views have area in the window.
        fun shown(v: View): List<String> = when (v) {
            is TextView -> listOf(v.text.toString()).filter { it.isNotBlank() && v.isShown && v.getGlobalVisibleRect(android.graphics.Rect()) }
            is ViewGroup -> (0 until v.childCount).flatMap { shown(v.getChildAt(it)) }
            else -> emptyList()
        }
        val block = { id: Int -> shown(blocks.findViewById<View>(id)) }
        Screens.waitFor { block(R.id.testCountInclude).size > 1 }
        assertEquals(listOf("Points Scored", "Scored Points", "10", "Max Points", "16"), block(R.id.yourScoreInclude))
        assertEquals(listOf("Question Performance", "Total Correct", "10", "Total Incorrect", "6", "Total Omitted", "0"), block(R.id.answerChangesInclude))
        assertEquals(listOf("QBank Usage", "Used Questions", "16", "Unused Questions", "0", "Total Questions", "16"), block(R.id.qbankUsageInclude))
        assertEquals(listOf("Test Count", "Test Created", "1", "Tests Completed", "1", "Suspended Tests", "0"), block(R.id.testCountInclude))

        val screen = Screens.open(SignedIn.app.subscription, "Performance", "Reports")
        val view = screen.supportFragmentManager.findFragmentByTag("Reports")!!.requireView()
        val rows = { view.findViewById<ViewGroup>(R.id.fixed_column).childCount }
        Screens.waitFor { rows() == 3 }
        Screens.tap(screen.findViewById<View>(R.id.toolbar).findViewById(R.id.filterByBtn))
        val popup = shadowOf(screen.application).latestPopupWindow!!
        assertTrue(popup.isShowing)
        Screens.tap(popup.contentView.findViewById(R.id.ngnQuestionTypeRadioButton))
        Screens.tap(popup.contentView.findViewById(R.id.updateBtn))
        Screens.waitFor { rows() == 0 }
        assertEquals(0, rows())
    }

    /** On a tablet the NGN report's name column and its cells together fill the table's width. */
    @Test
    @Config(qualifiers = "sw800dp-w1280dp-h800dp-land")
    fun tabletReportColumnsFillTheTable() {
        wholeCourseWithPharmacologyWrong()
        val screen = Screens.open(SignedIn.app.subscription, "Performance", "Reports")
        val view = screen.supportFragmentManager.findFragmentByTag("Reports")!!.requireView()
        Screens.waitFor { view.findViewById<ViewGroup>(R.id.fixed_column).childCount == 3 }
        val table = view.findViewById<View>(R.id.performanceReportsScrollview)
        val names = view.findViewById<View>(R.id.scrollViewC)
        val cells = view.findViewById<View>(R.id.scrollViewD)
        assertTrue("${names.width} + ${cells.width} of ${table.width}", Math.abs(names.width + cells.width - table.width) <= 2)
    }

    /** When the server offers other question counts, the next request asks for the one nearest the count typed. */
    @Test
    fun theNearestOfferedQuestionCountIsAskedFor() {
        val vm = GenerateTestForPerformanceViewModelKotlin().apply {
            createTestCriteria = CreateTestCriteria(1).apply { noOfQuestions = 12 }
            totalQuestions = 12
            editTextCount = "12"
        }
        vm.computeQuestionCountAndCreateTest(arrayListOf(10, 20))
        assertEquals(listOf(10, 10), listOf(vm.totalQuestions, vm.createTestCriteria!!.noOfQuestions))
    }
}
