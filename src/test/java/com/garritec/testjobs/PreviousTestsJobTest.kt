package com.garritec.testjobs

import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import com.garritec.R
import com.garritec.SignedIn
import com.garritec.login.Screens
import com.garritec.study.storeList
import com.garritec.ui.activity.LaunchTestActivity
import com.garritec.ui.activity.SubscriptionActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import stubstart.BackendRunner

/** Previous tests: QBank › Previous Tests lists a suspended test; it is renamed and resumed from its row; the list is sorted from its filter sheet and searched. */
@RunWith(BackendRunner::class)
class PreviousTestsJobTest {
    companion object {
        /** The list's row that reads [name] (laid out on the screen, waiting for the server's records). */
        fun row(menu: SubscriptionActivity, name: String): View {
            val list = menu.findViewById<RecyclerView>(R.id.previousTestRecylerView)
            var row: View? = null
            Screens.waitFor {
                (0 until (list.adapter?.itemCount ?: 0)).any { i ->
                    list.scrollToPosition(i)
                    Screens.idle()
                    row = list.findViewHolderForAdapterPosition(i)?.itemView?.takeIf { r -> Screens.texts(r, true).any { name in it } }
                    row != null
                }
            }
            return checkNotNull(row) { "no row reads $name: " + Screens.rows(list) }
        }
    }

    @Test
    fun suspendedTestIsListedRenamedAndResumed() {
        val course = Tests.course(13)
        val done = Tests.create(course.qBankId, course.formId, 1) { superDivSelectedIds = "1"; testName = "Adult health done" }
        Tests.take(done, course.qBankId, end = true) { it.correctAnswer }
        val test = Tests.create(course.qBankId, course.formId, 2) { superDivSelectedIds = "2" }
        val first = test.questionList[0]
        Tests.take(test, course.qBankId, end = false) { if (it === first) Tests.wrong(it) else null }

        val menu = Screens.open(course, "QBank", "Previous Tests")
        // A row shows its name, date, questions and score; the header's glyphs stand on one line above the list.
        assertTrue(listOf(R.id.testIndex, R.id.testDate, R.id.noOfQuestions, R.id.previousTestScorePer).all { row(menu, "Adult health done").findViewById<View>(it).run { isShown && height > 0 } })
        val y = { id: Int -> IntArray(2).also { (menu.findViewById<View>(R.id.previousTestMainLayout).parent as View).findViewById<View>(id).getLocationInWindow(it) }[1] }
        assertEquals(y(R.id.searchIcon), y(R.id.infoIcon))
        assertEquals("2", menu.findViewById<android.widget.TextView>(R.id.numOfTest).text.toString())
        // An ended test's options stand on their background, each one shown; Cancel closes them.
        Screens.tap(row(menu, "Adult health done").findViewById(R.id.testIndex))
        val options = TestScreen.popup(menu)
        assertTrue((options.findViewById<View>(R.id.testTitle).parent as View).background != null)
        Screens.tap(options.findViewById(R.id.prevDialogCancelBtn))
        assertFalse(options.isShown)
        Screens.tap(row(menu, test.testName).findViewById(R.id.testIndex))
        Screens.tap(TestScreen.popup(menu).findViewById(R.id.editTestNameBtn))
        val rename = TestScreen.popup(menu)
        rename.findViewById<EditText>(R.id.editTestNameET).setText("Child health again")
        Screens.tap(rename.findViewById(R.id.okButton))
        Screens.waitFor { storeList("tests").single { it["testId"].asInt == test.testId }["testName"].asString == "Child health again" }
        assertEquals("Child health again", storeList("tests").single { it["testId"].asInt == test.testId }["testName"].asString)

        Screens.tap(row(menu, "Child health again"))
        Screens.tap(TestScreen.popup(menu).findViewById(R.id.prevDialogResumeBtn))
        Screens.waitFor { shadowOf(menu).peekNextStartedActivity() != null }
        val resume = shadowOf(menu).nextStartedActivity
        assertEquals(LaunchTestActivity::class.java.name, resume.component?.className)
        val screen = TestScreen.start(resume)
        val resumed = SignedIn.app.generatedTest!!.questionList.associateBy { it.questionIndex }
        assertEquals(Tests.wrong(first), resumed.getValue(first.questionIndex).userAnswer)
        assertEquals(test.questionList.size, resumed.size)
        assertEquals("1/2", TestScreen.number(screen))

        // Sorted from the filter sheet: by score the ended test (100%) comes first, by test id the later one.
        val list = menu.findViewById<RecyclerView>(R.id.previousTestRecylerView)
        fun sortBy(label: String): List<String> {
            Screens.tap(menu.findViewById<Toolbar>(R.id.toolbar).findViewById(R.id.filterByBtn))
            val sheet = ShadowDialog.getLatestDialog().window!!.decorView
            val option = ArrayList<View>().also { sheet.findViewsWithText(it, label, View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION) }.single()
            Screens.tap(option.findViewById(R.id.radio_button_appCompat))
            Screens.tap(sheet.findViewById(R.id.doneFilterTv))
            val rows = Screens.rows(list)
            return rows.mapNotNull { r -> listOf("Adult health done", "Child health again").firstOrNull { n -> r.any { n in it } } }
                .also { assertEquals(rows.toString(), 2, it.size) }
        }
        // A narrow-by row's chevron opens its list (the subjects to pick); the list's Back closes it.
        Screens.tap(menu.findViewById<Toolbar>(R.id.toolbar).findViewById(R.id.filterByBtn))
        val sheet = ShadowDialog.getLatestDialog().window!!.decorView
        val subjects = sheet.findViewById<ListView>(R.id.filterItemList)
        Screens.tap(sheet.findViewById(R.id.subjectTextHeader))
        assertTrue(subjects.isShown && subjects.adapter.count > 0)
        Screens.tap(sheet.findViewById(R.id.filterBack))
        assertFalse(subjects.isShown)
        Screens.tap(sheet.findViewById(R.id.doneFilterTv))
        assertEquals(listOf("Adult health done", "Child health again"), sortBy("Score"))
        assertEquals(listOf("Child health again", "Adult health done"), sortBy("Test ID"))

        // The header's search glyph opens the box (its field sized, focused and hinted); a search keeps the tests that match.
        val header = menu.findViewById<View>(R.id.previousTestMainLayout).parent as View
        val field = header.findViewById<TextView>(androidx.appcompat.R.id.search_src_text)
        Screens.tap(header.findViewById(R.id.searchIcon))
        assertEquals("Search", field.takeIf { it.isShown && it.width > 0 && it.hasFocus() }?.hint?.toString())
        field.text = "adult"
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        Screens.idle()
        assertEquals(listOf(true), Screens.rows(list).map { r -> r.any { "Adult health done" in it } })
        assertEquals("1", header.findViewById<TextView>(R.id.numOfTest).text.toString())
    }

    /** On a phone the header's score info glyph opens its popup, and the popup's close glyph closes it. */
    @Test
    fun scoreInfoPopupOpensAndCloses() {
        val course = Tests.course(13)
        Tests.create(course.qBankId, course.formId, 1) { superDivSelectedIds = "1"; testName = "Adult health" }
        val menu = Screens.open(course, "QBank", "Previous Tests")
        row(menu, "Adult health")
        Screens.tap((menu.findViewById<View>(R.id.previousTestMainLayout).parent as View).findViewById(R.id.infoIcon))
        val popup = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow
        assertTrue(popup.isShowing)
        Screens.tap(popup.contentView.findViewById(R.id.close_info))
        assertFalse(popup.isShowing)
    }

    /** Practice sessions (a course with the feature, under Previous Tests) list the sessions with their count and no search row: they set no search up. */
    @Test
    fun practiceSessionsShowNoSearchRow() {
        // AP Chemistry given the feature in its own data (the seed gives it to no course).
        val course = Tests.course(62).let { it.copy(courseFeatures = it.courseFeatures!!.replace("{\"qbankId\":62", "{\"practiceSessions\":{\"enabled\":true},\"qbankId\":62")) }
            .also { SignedIn.app.subscription = it }
        Tests.create(course.qBankId, course.formId, 1) { questionIds = "6201"; syllabusTypeId = 11 }
        val menu = Screens.open(course, "QBank", "Previous Tests")
        row(menu, "Test 1")
        assertEquals("Practice Sessions", menu.supportActionBar?.title)
        val header = menu.findViewById<View>(R.id.previousTestMainLayout).parent as View
        assertEquals("1", header.findViewById<TextView>(R.id.numOfTest).takeIf { it.isShown }?.text.toString())
        assertFalse(header.findViewById<View>(R.id.searchView).isShown)
    }
}
