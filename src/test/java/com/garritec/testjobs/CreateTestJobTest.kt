package com.garritec.testjobs

import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ExpandableListView
import android.widget.TextView
import com.garritec.R
import com.garritec.SignedIn
import com.garritec.adapters.SystemWithTopicExpandableListAdapterKotlin
import com.garritec.bean.CreateTestCriteria
import com.garritec.bean.SystemWithTopicsKotlin
import com.garritec.login.Screens
import com.garritec.study.storeList
import com.garritec.ui.activity.LaunchTestActivity
import com.garritec.util.QbankEnumsKotlin.TestAllotedTimeType
import com.garritec.util.QbankEnumsKotlin.TestMode
import com.garritec.viewmodel.CreateTestViewModelKotlin
import com.google.android.material.tabs.TabLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import stubstart.BackendRunner

/** Create a test: QBank › Create Test, its subjects and systems, then Generate, as a user taps them. */
@RunWith(BackendRunner::class)
class CreateTestJobTest {
    /** The rows (label → count) of a list of question modes, types or divisions. */
    private fun rows(list: View): Map<String, String> = (0 until (list as ViewGroup).childCount).map { list.getChildAt(it) }
        .filter { it.findViewById<TextView>(R.id.label) != null }
        .associate { it.findViewById<TextView>(R.id.label).text.toString() to it.findViewById<TextView>(R.id.countTextView).text.toString() }

    @Test
    fun testCreatedFromTheDrawerHoldsTheChosenSubjectsQuestions() {
        val course = Tests.course(13)
        // What the server counts for the course (the store's questions and this user's answers).
        val vm = CreateTestViewModelKotlin().apply { initializeApiService(SignedIn.app.retrofitApiService) }
        Tests.await(vm.getDivisionListSuccessfulEvent, vm.exception) { vm.getDivisionsListRx(course.qBankId, Tests.product, null, false) }
        val subjects = vm.divisionsList!!.subjectsList
        val unused = subjects.sumOf { it.unusedCount }

        val menu = Screens.open(course, "QBank", "Create Test")
        Screens.waitFor { menu.findViewById<View>(R.id.questionModeLayout)?.let { rows(it).isNotEmpty() } == true }
        assertEquals(unused.toString(), rows(menu.findViewById(R.id.questionModeLayout))["Unused"])
        // An NGN course: its traditional questions and its NGN ones (the store holds none).
        assertEquals(mapOf("Traditional" to unused.toString(), "Next Gen" to "0"), rows(menu.findViewById(R.id.questionTypeLayoutCheckbox)))
        // The info glyphs open their explanations (the question modes', then the subjects'); a popup's close button closes it.
        Screens.tap(menu.findViewById(R.id.question_mode_info))
        val info = shadowOf(menu.application).latestPopupWindow!!
        assertTrue(info.isShowing)
        assertTrue(Screens.texts(info.contentView).containsAll(listOf("Unused: questions you have not seen yet.", "Correct: questions you answered right.")))
        Screens.tap(info.contentView.findViewById(R.id.close_info))
        assertFalse(info.isShowing)
        // Closed, it leaves the screen's background as it was (only the toolbar's bar takes the popup's colour).
        assertNull(menu.findViewById<View>(R.id.container_id).background)
        // A mode's row takes a touch at its middle: Unused unticked, then ticked again.
        val unusedRow = menu.findViewById<View>(R.id.questionModeLayout).findViewById<View>(1)
        Screens.tap(unusedRow)
        assertEquals("uncheck", unusedRow.findViewById<View>(R.id.checkBoxTV).tag)
        Screens.tap(unusedRow)
        // The test mode's info tells Tutor from Timed.
        Screens.tap(menu.findViewById(R.id.infoImg))
        val modes = shadowOf(menu.application).latestPopupWindow!!
        assertTrue(Screens.texts(modes.contentView).toString(), Screens.texts(modes.contentView).any { it.startsWith("Tutor: ") })
        Screens.tap(modes.contentView.findViewById(R.id.close_info))
        // Timed on beside Tutor (the default): TIMED TUTOR, allotted 90 s a question.
        Screens.tap(menu.findViewById(R.id.timedSwitchButton))

        Screens.tap(menu.findViewById(R.id.nextButton))
        val subjectList = menu.findViewById<ViewGroup>(R.id.mainDivLayout)
        assertEquals(mapOf("Select All" to unused.toString()) + subjects.associate { it.name to it.unusedCount.toString() }, rows(subjectList))
        Screens.tap(menu.findViewById(R.id.subjectsInfo))
        val subjectsInfo = shadowOf(menu.application).latestPopupWindow!!
        Screens.tap(subjectsInfo.contentView.findViewById(R.id.close_info))
        assertFalse(subjectsInfo.isShowing)
        val childHealth = subjects.first { it.name == "Child Health" }
        Screens.tap((0 until subjectList.childCount).map { subjectList.getChildAt(it) }
            .first { it.findViewById<TextView>(R.id.label).text == "Child Health" }.findViewById(R.id.label))
        Screens.tap(menu.findViewById(R.id.loadSystemsFragment))

        // Its systems and topics: all of them.
        val systems = menu.findViewById<ExpandableListView>(R.id.expandableListView)
        Screens.tap(systems.getChildAt(0).findViewById(R.id.checkBoxTV))
        Screens.tap(menu.findViewById(R.id.loadQuestionCountFragment))

        val available = childHealth.unusedCount
        assertTrue(menu.findViewById<TextView>(R.id.questionCountTextTv).text.endsWith("Max $available [$available Available]"))
        menu.findViewById<EditText>(R.id.noOfQuestions).setText("2")
        Screens.tap(menu.findViewById<Button>(R.id.generateTestBtn))
        TestScreen.dialog()?.let { TestScreen.press(it, "YES") }
        Screens.waitFor { shadowOf(menu).peekNextStartedActivity() != null }

        assertEquals(LaunchTestActivity::class.java.name, shadowOf(menu).nextStartedActivity.component?.className)
        val test = SignedIn.app.generatedTest!!
        val stored = storeList("tests").single { it["testId"].asInt == test.testId }
        assertEquals(2, stored["questions"].asJsonArray.size())
        assertEquals(listOf(4, 180), listOf(test.testModeId, test.timeInSeconds))
        assertEquals(listOf(childHealth.id, childHealth.id), test.questionList.map { it.superDivisionId })
    }

    /** With both question types picked (all questions), an NGN course's subjects read their NGN count apart from their count. */
    @Test
    fun subjectsOfBothQuestionTypesReadTheirNgnCountApart() {
        val course = Tests.course(13)
        val menu = Screens.open(course, "QBank", "Create Test")
        val types = menu.findViewById<ViewGroup>(R.id.questionTypeLayoutCheckbox)
        Screens.waitFor { rows(types).isNotEmpty() }
        Screens.tap((0 until types.childCount).map { types.getChildAt(it) }.first { it.findViewById<TextView>(R.id.label)?.text == "Next Gen" }.findViewById(R.id.label))
        Screens.tap(menu.findViewById(R.id.nextButton))
        val subjects = rows(menu.findViewById(R.id.mainDivLayout)) - "Select All"
        assertTrue(subjects.toString(), subjects.isNotEmpty() && subjects.values.all { Regex("\\d+ / 0 NGN questions").matches(it) })
    }

    /** The systems list given a longer list than its adapter holds unfolds the system marked unfolded at its end. */
    @Test
    fun systemsListUnfoldsAnUnfoldedSystemOfALongerList() {
        val systems = (0..2).map { SystemWithTopicsKotlin(systemId = it, systemName = "System $it", isExpanded = it == 2) }
        val list = ExpandableListView(SignedIn.app).apply { setAdapter(SystemWithTopicExpandableListAdapterKotlin(systems.take(1), 0, 0)) }
        SystemWithTopicExpandableListAdapterKotlin.setData(list, systems)
        assertTrue(list.isGroupExpanded(2))
    }

    /** A CPA course's Exam Sim tab lists the testlets (name, question count, format) of the exam its Start Test then makes. */
    @Test
    fun cpaExamSimTabListsTheTestletsOfTheExamItMakes() {
        val menu = Screens.open(Tests.course(77), "Create Test")
        val tabs = menu.findViewById<TabLayout>(R.id.tabLayout)
        Screens.waitFor { tabs.tabCount == 2 }
        Screens.tap(tabs.getTabAt(1)!!.also { assertEquals("Exam Sim", it.text) }.view)
        val listed = menu.findViewById<View>(R.id.testletRecyclerView)
        Screens.waitFor { Screens.rows(listed).isNotEmpty() }
        val rows = Screens.rows(listed)
        Screens.tap(menu.findViewById(R.id.startExamSimBtn))
        Screens.waitFor { SignedIn.app.generateExam != null }
        val exam = SignedIn.app.generateExam!!.generatedExamMap.values
        assertEquals(exam.map { listOf(it.testName, "${it.questionCount} questions, format MCQ") }, rows)
    }

    /** A course's saved extended-time accommodation is the allotted time of the test it then creates. */
    @Test
    fun savedExtendedTimeIsTheAllottedTimeOfTheTestCreated() {
        val course = Tests.course(13)
        // The screen takes the accommodation saved in the course's features.
        val vm = CreateTestViewModelKotlin().apply {
            initializeApiService(SignedIn.app.retrofitApiService)
            accommodationTimeTypeId = TestAllotedTimeType.EXTENDED.allotedTimeTypeId
        }
        val criteria = CreateTestCriteria(1).apply { testMode = TestMode.TIMED; noOfQuestions = 2; questionModeIds = "1" }
        Tests.await(vm.generateNewTestSuccessfulEvent, vm.exception) {
            vm.generateNewTest(criteria, Tests.product, false, course.qBankId, course.formId, Tests.ngn)
        }
        val test = vm.generatedTest!!
        assertEquals(TestAllotedTimeType.EXTENDED.allotedTimeTypeId, test.allottedTimeTypeId)
        assertEquals(TestAllotedTimeType.EXTENDED.allotedTimeTypeId, storeList("tests").single { it["testId"].asInt == test.testId }["allottedTimeTypeId"].asInt)
    }
}
