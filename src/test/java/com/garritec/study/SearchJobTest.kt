package com.garritec.study

import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.garritec.R
import com.garritec.SignedIn
import com.garritec.login.Screens
import com.garritec.testjobs.Tests
import com.garritec.ui.activity.LaunchTestActivity
import com.garritec.ui.fragment.SearchFragmentKotlin
import com.garritec.viewmodel.SearchViewModelKotlin
import androidx.lifecycle.ViewModelProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import stubstart.BackendRunner

/** From the drawer's QBank > Search, a question of a test taken is found by a word of it and opened. */
@RunWith(BackendRunner::class)
class SearchJobTest {

    @Test
    fun searchFindsATakenQuestionAndOpensIt() {
        val course = Tests.course(13)
        val test = Tests.create(course.qBankId, course.formId, 1) { questionIds = "1002" }
        Tests.take(test, course.qBankId, end = true) { Tests.wrong(it) }

        val screen = Screens.open(course, "QBank", "Search")
        val fragment = screen.supportFragmentManager.findFragmentByTag("Search") as SearchFragmentKotlin
        val view = fragment.requireView()
        // The field spans the screen and reads Search.
        view.findViewById<EditText>(R.id.searchEditText).also { assertEquals("Search", it.hint.toString()); assertEquals(view.width, it.width); Screens.tap(it) }
        view.findViewById<EditText>(R.id.searchEditText).setText("\"digoxin\"")
        Screens.tap(view.findViewById(R.id.searchImgView))
        val list = view.findViewById<RecyclerView>(R.id.searchQuestionRecyclerView)
        Screens.waitFor { Screens.rows(list).isNotEmpty() }
        val row = Screens.rows(list).single()
        assertTrue(row.toString(), row.containsAll(listOf("[1002]", "Pharmacology")))
        // On screen: the list is laid out with its row.
        Screens.waitFor { list.height > 0 && list.childCount == 1 }
        assertTrue("the list shows its rows: ${list.height} ${list.childCount} ${list.isShown}", list.height > 0 && list.childCount == 1)

        // The toolbar's filter opens the sheet; the subject row's chevron opens its list, Back closes it, Done the sheet.
        val filter = view.findViewById<View>(R.id.filterPopupLayout)
        Screens.tap(screen.findViewById(R.id.filterByBtn))
        Screens.tap(filter.findViewById(R.id.subjectTextHeader))
        val items = filter.findViewById<View>(R.id.filterItemLayout)
        assertTrue(Screens.texts(items).toString(), items.isShown && Screens.texts(items).contains("Pharmacology"))
        Screens.tap(filter.findViewById(R.id.filterBack))
        assertTrue(!items.isShown && filter.isShown)
        Screens.tap(filter.findViewById(R.id.doneFilterTv))
        assertTrue(!filter.isShown)

        // Tapping the row opens its details; their button opens the question in the test screen.
        Screens.tap(list.getChildAt(0).findViewById(R.id.reviewTestLayout))
        Screens.tap(list.getChildAt(0).findViewById(R.id.questionAndExplanationBtn))
        val vm = ViewModelProvider(fragment)[SearchViewModelKotlin::class.java]
        Screens.waitFor { shadowOf(screen).peekNextStartedActivity() != null }
        assertEquals(LaunchTestActivity::class.java.name, shadowOf(screen).nextStartedActivity.component!!.className)
        val opened = vm.generatedTest.get()!!.questionList[0]
        assertTrue(opened.questionText, opened.questionText.contains("digoxin"))

        // A search that matches nothing takes the earlier results off the screen.
        view.findViewById<EditText>(R.id.searchEditText).setText("\"zeppelin\"")
        Screens.tap(view.findViewById(R.id.searchImgView))
        assertTrue("the earlier results are hidden", Screens.waitFor { !list.isShown })
    }
}
