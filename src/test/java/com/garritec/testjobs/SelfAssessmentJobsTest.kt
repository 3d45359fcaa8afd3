package com.garritec.testjobs

import android.view.View
import android.view.ViewGroup
import android.widget.ExpandableListView
import android.widget.ListView
import android.widget.RadioButton
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import com.google.android.material.tabs.TabLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import com.garritec.R
import com.garritec.SignedIn
import com.garritec.bean.GenerateExam
import com.garritec.bean.SimPerformanceDivKotlin
import com.garritec.databinding.FragmentScoreReportBinding
import com.garritec.ui.activity.SubscriptionActivity
import com.garritec.login.Screens
import com.garritec.ui.fragment.AssessmentFragmentKotlin
import com.garritec.util.QbankConstantsKotlin
import com.garritec.ui.customdialogs.CustomDialogFragment
import com.garritec.ui.fragment.SimPerformanceFragmentKotlin
import com.garritec.ui.fragment.MockExamTestletsFragment
import com.garritec.ui.activity.LaunchTestActivity
import org.robolectric.Shadows
import com.garritec.util.QbankEnumsKotlin.CommonTestTypes
import com.garritec.util.QbankEnumsKotlin.QbankId
import com.garritec.viewmodel.CreateTestViewModelKotlin
import com.garritec.viewmodel.PreviousTestViewModelKotlin
import com.garritec.viewmodel.ResourceProviderForViewModel
import com.garritec.viewmodel.SimPerformanceViewModelKotlin
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import com.garritec.repositories.SubscriptionRepositoryKotlin
import stubstart.BackendRunner

/**
 * Score report and self-assessments: the RN course has a self-assessment form (two blocks of two
 * questions); the PN course has none, and the screens give their own messages over the server's answers.
 */
@RunWith(BackendRunner::class)
class SelfAssessmentJobsTest {
    /** Generates an exam as Create Test's "START EXAM" does. */
    private fun makeExam(qbankId: Int): GenerateExam {
        val vm = CreateTestViewModelKotlin().apply { initializeApiService(SignedIn.app.retrofitApiService) }
        Tests.await(vm.generateExamCompleted, vm.exception) {
            vm.generateExam(Tests.product, QbankId.getQbankById(qbankId)!!, false, false)
        }
        return vm.generateExams!!
    }

    /** Generates an exam and takes all its blocks, the first answer wrong. */
    private fun takeExam(qbankId: Int): GenerateExam {
        val exam = makeExam(qbankId)
        var first = true
        for (block in exam.generatedExamMap.values) Tests.take(block, qbankId, true) { q ->
            if (first) Tests.wrong(q).also { first = false } else q.correctAnswer
        }
        return exam
    }

    private fun addScoreReport(): Pair<AppCompatActivity, SimPerformanceFragmentKotlin> {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val screen = SimPerformanceFragmentKotlin()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, screen, SimPerformanceFragmentKotlin.TAG).commitNow()
        return activity to screen
    }

    /** The Self-Assessment screen from its drawer row, and its tab [label] tapped. */
    private fun assessmentTab(label: String, screen: SubscriptionActivity = Screens.open(SignedIn.app.subscription, "Assessments", "Self-Assessment")): SubscriptionActivity {
        val tabs = screen.supportFragmentManager.findFragmentByTag(AssessmentFragmentKotlin.TAG)!!.requireView().findViewById<TabLayout>(R.id.tabLayout)
        Screens.tap((0 until tabs.tabCount).map { tabs.getTabAt(it)!! }.single { it.tag == label }.view)
        return screen
    }

    /**
     * After an exam of the RN course is taken, the Score Report row of the RN self-assessment course (a
     * simulation course of the same question bank) shows the score report computed from its answers (the first wrong):
     * the user's name, a row per subject and system with its score; a heading folds its rows.
     */
    @Test
    fun scoreReportShowsTheScoreOfTheTakenExam() {
        Tests.course(13)
        takeExam(13)
        val sim = SignedIn.app.subscriptionList!!.single { it.isSim }.also { SignedIn.app.subscription = it }
        // The simulation course's menu opens on its Assessments heading, expanded.
        val screen = Screens.open(sim, "Score Report")
        val report = { screen.supportFragmentManager.findFragmentByTag(SimPerformanceFragmentKotlin.TAG)?.view }
        Screens.waitFor { report()?.findViewById<ListView>(R.id.divisionListView)?.adapter != null }
        val view = report()!!
        assertTrue(view.findViewById<View>(R.id.scoreReportDataLayout).isShown)
        assertEquals("Jordan Lee", view.findViewById<TextView>(R.id.name).text.toString())
        val list = view.findViewById<ListView>(R.id.divisionListView)
        val rows = { (0 until list.adapter.count).map { i -> Screens.texts(list.adapter.getView(i, null, list), true).single() to (list.adapter.getItem(i) as SimPerformanceDivKotlin).scores } }
        // Block 1 holds 1001 (Adult Health, Cardiovascular; answered wrong) and 1002 (Pharmacology, Cardiovascular),
        // block 2 holds 1003 (Adult Health, Cardiovascular) and 1004 (Child Health, Respiratory).
        assertEquals(listOf("Subjects" to emptyList(), "Adult Health" to listOf(50), "Child Health" to listOf(100), "Pharmacology" to listOf(100),
            "Systems" to emptyList(), "Cardiovascular" to listOf(67), "Respiratory" to listOf(100)), rows())
        Screens.tap(list.getChildAt(0 - list.firstVisiblePosition))
        Screens.waitFor { rows().size == 4 }
        assertEquals(listOf("Subjects", "Systems", "Cardiovascular", "Respiratory"), rows().map { it.first })
    }

    /** The score report screen of a course without self-assessment exams shows the server's message. */
    @Test
    fun scoreReportWithoutSelfAssessmentsShowsTheMessage() {
        Tests.course(14)
        val (activity, screen) = addScoreReport()
        val end = System.currentTimeMillis() + 15_000
        var dialog: CustomDialogFragment? = null
        while (dialog == null && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper()
            dialog = activity.supportFragmentManager.findFragmentByTag(CustomDialogFragment.TAG) as? CustomDialogFragment
            Thread.sleep(10)
        }
        assertEquals("No Test Records Found", dialog!!.title)
        assertEquals("This course has no self-assessment exams.", dialog.message)
        assertEquals(View.GONE, screen.requireView().findViewById<View>(R.id.scoreReportDataLayout).visibility)
    }

    private fun examsViewModel(qbankId: Int) = Tests.course(qbankId).let { course ->
        PreviousTestViewModelKotlin(ResourceProviderForViewModel(SignedIn.app)).apply {
            initializeApiService(SignedIn.app.retrofitApiService)
            resources = SignedIn.app.resources
            this.qbankId = course.qBankId
            formId = course.formId
            testTypes = CommonTestTypes.Exam_Sim
        }
    }

    /** A generated and taken exam is listed in the blocks tab, ended, with the score of its answers. */
    @Test
    fun assessmentBlocksListTheTakenExam() {
        val vm = examsViewModel(13)
        val exam = takeExam(13)
        Tests.await(vm.getRecordsSuccessfulEvent, vm.exception) { vm.getExams() }
        val record = vm.allTestRecordMap[CommonTestTypes.Exam_Sim.testTypeId]!!.single()
        assertEquals(exam.parentTestRecordId, record.testIndex)
        assertEquals(4, record.totalQuestions)
        assertEquals(75, record.percentile)
        assertTrue(record.isEnded)
        // On screen: the drawer's Assessments > Self-Assessment row opens its tabs; the Blocks tab sits in the
        // screen's container and its list shows the exam's blocks.
        val screen = Screens.open(SignedIn.app.subscription, "Assessments", "Self-Assessment")
        val blocks = { screen.supportFragmentManager.findFragmentByTag(QbankConstantsKotlin.getPreviousTestTag(screen)) }
        val rows = { blocks()?.view?.let { Screens.rows(it.findViewById<RecyclerView>(R.id.previousTestRecylerView)) }.orEmpty() }
        Screens.waitFor { rows().isNotEmpty() }
        val assessment = screen.supportFragmentManager.findFragmentByTag(AssessmentFragmentKotlin.TAG)!!
        assertSame(assessment.requireView().findViewById<View>(R.id.second_container_body), blocks()!!.requireView().parent)
        assertEquals(2, rows().size)
        assertTrue(rows().toString(), rows()[0].contains("${record.testName} Block 2") && rows()[1].contains("${record.testName} Block 1"))
        assertTrue(PreviousTestsJobTest.row(screen, "Block 1").findViewById<View>(R.id.testDate).run { isShown && height > 0 })
        // A sim's blocks set no search up, and show no search box.
        assertTrue(!blocks()!!.requireView().findViewById<View>(R.id.searchView).isShown)

        // The Score tab: the score report of the exam.
        assessmentTab("Score", screen)
        val report = { screen.supportFragmentManager.findFragmentByTag(SimPerformanceFragmentKotlin.TAG)?.view?.findViewById<ListView>(R.id.divisionListView) }
        Screens.waitFor { (report()?.adapter?.count ?: 0) > 0 }
        assertEquals("Adult Health", Screens.texts(report()!!.adapter.getView(1, null, report())).single())

        // The Reports tab: correct, incorrect and omitted of the exam's 4 questions (one wrong) by subject.
        assessmentTab("Reports", screen)
        val reports = { screen.supportFragmentManager.findFragmentByTag("Reports")?.view }
        val subjects = {
            val fixed = reports()?.findViewById<ViewGroup>(R.id.fixed_column)
            val cells = reports()?.findViewById<ViewGroup>(R.id.scrollable_part)
            if (fixed == null || cells == null) emptyMap() else (0 until minOf(fixed.childCount, cells.childCount)).associate { i ->
                Screens.texts(fixed.getChildAt(i), true).first() to Screens.texts(cells.getChildAt(i).findViewById(R.id.linearLayout), true).drop(1)
            }
        }
        Screens.waitFor { subjects().size == 3 }
        assertEquals(mapOf("Adult Health" to listOf("1 (50%)", "1 (50%)", "0 (0%)"), "Child Health" to listOf("1 (100%)", "0 (0%)", "0 (0%)"),
            "Pharmacology" to listOf("1 (100%)", "0 (0%)", "0 (0%)")), subjects())

        // The Overall tab: the exam's answers counted.
        assessmentTab("Overall", screen)
        val overall = { screen.supportFragmentManager.findFragmentByTag("Overall")?.view?.findViewById<ExpandableListView>(R.id.expandableListView) }
        val performance = {
            overall()?.expandableListAdapter?.let { a -> (0 until a.groupCount).flatMap { g -> (0 until a.getChildrenCount(g)).map { c ->
                a.getChildView(g, c, false, null, overall()).also { DataBindingUtil.getBinding<ViewDataBinding>(it)?.executePendingBindings() }.let { Screens.texts(it, true).joinToString(" ") } } } }.orEmpty()
        }
        Screens.waitFor { "Total Correct 3" in performance() }
        assertTrue(performance().toString(), performance().containsAll(listOf("Total Correct 3", "Total Incorrect 1", "Total Omitted 0")))
    }

    /**
     * CPA: the course's Mock Exam row opens its testlets screen (the exam's two testlets stand ready); Start Test,
     * with extended time picked, fetches the exam and opens the test screen on its testlets' questions; the exam
     * taken there by touch (a break between its testlets), the Score Report shows its percentile, likelihood of passing and MCQ score.
     */
    @Test
    fun cpaMockExamStartsFromItsScreen() {
        val screen = Screens.open(Tests.course(77), "Assessments", "Mock Exam")
        // Before any exam the Score Report tab's percentile has no score to show.
        assessmentTab("Score Report", screen)
        val percentile = { screen.supportFragmentManager.findFragmentByTag("MockExamReportFragment")?.view?.findViewById<TextView>(R.id.averagePercentageTv)?.text?.toString() }
        Screens.waitFor { !percentile().isNullOrEmpty() }
        assertEquals("Percentile: ", percentile())
        assessmentTab("Testlets", screen)
        val testlets = { screen.supportFragmentManager.findFragmentByTag(MockExamTestletsFragment.TAG)?.view }
        Screens.waitFor { testlets()?.findViewById<View>(R.id.startTestButton)?.isShown == true }
        assertTrue(Screens.texts(testlets()).toString(), "Number of tests available" in Screens.texts(testlets()))
        // On this small window slow swipes up the screen bring each row of the table and the time left wholly into view, Start Test shown all along.
        val whole = { v: View -> android.graphics.Rect().let { v.height > 0 && v.getGlobalVisibleRect(it) && it.height() == v.height } }
        val swipe = { v: View -> android.graphics.Rect().also { v.getGlobalVisibleRect(it) }.let { r -> val t = android.os.SystemClock.uptimeMillis()
            (0..14).forEach { i -> android.view.MotionEvent.obtain(t, t + 50L * i, if (i == 0) android.view.MotionEvent.ACTION_DOWN else if (i == 14) android.view.MotionEvent.ACTION_UP else android.view.MotionEvent.ACTION_MOVE, r.exactCenterX(), r.top + r.height() * (0.65f - 0.3f * minOf(i, 10) / 10), 0).let { v.rootView.dispatchTouchEvent(it); it.recycle() } }
            Screens.idle() } }
        val table = testlets()!!.findViewById<ViewGroup>(R.id.tableLayout)
        val timeLeft = listOf(R.id.timeRemainingTextView, R.id.timeRemainingValueTextView).map { testlets()!!.findViewById<TextView>(it) }
        for (v in (0 until table.childCount).map(table::getChildAt) + timeLeft) {
            repeat(20) { if (!whole(v)) swipe(testlets()!!) }
            assertTrue("$v ${v.width}x${v.height}", whole(v) && whole(testlets()!!.findViewById(R.id.startTestButton)))
        }
        assertEquals(5, table.childCount)
        assertEquals("Time Remaining:", timeLeft[0].text.toString())
        Screens.tap(testlets()!!.findViewById(R.id.startTestButton))
        val dialog = (screen.supportFragmentManager.findFragmentByTag(CustomDialogFragment.TAG) as CustomDialogFragment).requireDialog()
        Screens.tap(dialog.findViewById<RadioButton>(R.id.extendedTimeRadioButton))
        Screens.tap(dialog.findViewById(R.id.startTestBtn))
        Screens.waitFor { Shadows.shadowOf(screen).peekNextStartedActivity() != null }
        val launch = Shadows.shadowOf(screen).nextStartedActivity
        assertEquals(LaunchTestActivity::class.java.name, launch.component!!.className)
        assertTrue(launch.getBooleanExtra("IS_CPA_MOCK_EXAMS", false))
        val exam = SignedIn.app.generateExam!!.generatedExamMap.values
        assertEquals(listOf(7701, 7702), exam.flatMap { t -> t.questionList.map { it.questionIndex } }.sorted())
        assertEquals(listOf(2, 2), exam.map { it.allottedTimeTypeId })

        // The test screen the intent opens shows the first testlet (the testlets are blocks 1 and 2); its question answered wrong, End Test
        // opens the break, which reads the CPA's Take a Break and Continue; Take a Break touched, the break shows in its place
        // ("You are on a break."), and Continue opens the second testlet, answered right, then ended.
        assertEquals(listOf(1, 2), exam.map { it.getbLockId() })
        val test = TestScreen.start(launch)
        val (q1, q2) = exam.map { it.questionList.single() }
        assertTrue(TestScreen.page(test).contains(q1.questionText))
        TestScreen.tapAndAnswer(test, test.findViewById(R.id.endTestBtn), Tests.wrong(q1), incorrect = 1)
        val pause = TestScreen.popup(test)
        val onScreen = { id: Int -> pause.findViewById<View>(id).run { isShown && width > 0 && height > 0 } }
        assertTrue(onScreen(R.id.takeBreakButton) && !onScreen(R.id.messageTv) && !onScreen(R.id.cmaBreakInstructions))
        assertTrue(Screens.texts(pause).containsAll(listOf("Take a Break", "Continue")))
        Screens.tap(pause.findViewById(R.id.takeBreakButton))
        assertTrue(onScreen(R.id.messageTv) && !onScreen(R.id.takeBreakButton) && onScreen(R.id.continue_exam_button))
        assertEquals(listOf("You are on a break.", "Continue"), Screens.texts(pause))
        Screens.tap(pause.findViewById(R.id.continue_exam_button))
        assertTrue(TestScreen.page(test).contains(q2.questionText))
        TestScreen.tapAndAnswer(test, test.findViewById(R.id.endTestBtn), q2.correctAnswer, incorrect = 0)
        Screens.waitFor { Shadows.shadowOf(test).peekNextStartedActivity() != null }
        assertEquals(SubscriptionActivity::class.java.name, Shadows.shadowOf(test).nextStartedActivity.component!!.className)
        // The exam taken, its first answer wrong: the score report shows the percentile, the likelihood of passing and the MCQs' score.
        val after = Screens.open(Tests.course(77), "Mock Exam").also { Screens.drawerShut(it) }
        assessmentTab("Score Report", after)
        val report = { Screens.texts(after.supportFragmentManager.findFragmentByTag("MockExamReportFragment")?.view) }
        Screens.waitFor { report().any { it.startsWith("Percentile: ") && it.length > 12 } }
        assertTrue(report().toString(), report().containsAll(listOf("Likelihood of Passing: Border Line", "Percentile: 32nd", "Avg: 69%", "MCQs (100%)", "TBSs (0%)")))
        // The likelihood's scale reads its four bands, the user's one coloured; the score is a bar.
        val shown = after.supportFragmentManager.findFragmentByTag("MockExamReportFragment")!!.requireView()
        assertTrue(report().containsAll(listOf("Low", "Border Line", "High", "Very High")))
        assertTrue(shown.findViewById<View>(R.id.borderLineScoreTv).background is android.graphics.drawable.ColorDrawable)
        assertTrue(!(com.garritec.more.find(shown) { it is android.widget.ProgressBar } as android.widget.ProgressBar).isIndeterminate)
        // The bar stands at the score's percentage, as the text beside it reads.
        DataBindingUtil.getBinding<FragmentScoreReportBinding>(shown)!!.run { assertEquals(scorePercentageTextView.text.toString(), "${scorePerformanceBar.progress}%") }
    }

    /**
     * CPA on a tablet: the Mock Exam's Start Test shows below its guidelines; touched, it opens the time
     * accommodation screen, whose Start test fetches the exam. The exam taken, each answer right, the Score Report's
     * bar is full, as its score reads 100%.
     */
    @Test
    @Config(qualifiers = "sw800dp-w1280dp-h800dp-land")
    fun cpaMockExamStartsOnATablet() {
        val screen = Screens.open(Tests.course(77), "Assessments", "Mock Exam")
        assessmentTab("Testlets", screen)
        val testlets = { screen.supportFragmentManager.findFragmentByTag(MockExamTestletsFragment.TAG)?.view }
        Screens.waitFor { testlets()?.findViewById<View>(R.id.startTestButton)?.isShown == true }
        Screens.tap(testlets()!!.findViewById(R.id.startTestButton))
        Screens.tap(screen.findViewById(R.id.beginExamButton))
        Screens.waitFor { Shadows.shadowOf(screen).peekNextStartedActivity() != null }
        assertEquals(LaunchTestActivity::class.java.name, Shadows.shadowOf(screen).nextStartedActivity.component!!.className)
        for (t in SignedIn.app.generateExam!!.generatedExamMap.values) Tests.take(t, 77, true) { q -> q.correctAnswer }
        val after = Screens.open(Tests.course(77), "Mock Exam").also { Screens.drawerShut(it) }
        assessmentTab("Score Report", after)
        val report = { after.supportFragmentManager.findFragmentByTag("MockExamReportFragment")?.view?.let { DataBindingUtil.getBinding<FragmentScoreReportBinding>(it) } }
        Screens.waitFor { report()?.scorePercentageTextView?.text?.toString() == "100%" }
        assertEquals(100, report()!!.scorePerformanceBar.progress)
    }

    /**
     * The RN Self-Assessment course: its exam (generated as "START EXAM" does) started from the drawer's Previous
     * Tests, its two blocks answered by touch (the first answer wrong) and ended, a break between them; the results open on
     * the "Chance of passing" alert: the chance of the answers' 75% (Very High), its bar and Close, each with area on the
     * phone's window; Close leaves it for the results. Then, from Previous Tests, the ended block's Review opens the exam's
     * questions with the answers given, and its Results & Analysis lists each block's questions under the block's tab.
     */
    @Test
    @Config(qualifiers = "w411dp-h891dp")
    fun rnSelfAssessmentEndsOnTheChanceOfPassingAlert() {
        Tests.course(13)
        val sim = SignedIn.app.subscriptionList!!.single { it.isSim }.also { SignedIn.app.subscription = it }
        runBlocking { runCatching { SubscriptionRepositoryKotlin(SignedIn.app.retrofitApiService).getValidSubscription("", sim.subscriptionId).first() } }
        makeExam(13)
        val screen = Screens.open(sim, "Previous Tests")
        Screens.tap(PreviousTestsJobTest.row(screen, "Block 1"))
        TestScreen.press(TestScreen.dialog()!!, "YES")
        Screens.waitFor { Shadows.shadowOf(screen).peekNextStartedActivity() != null }
        val test = TestScreen.start(Shadows.shadowOf(screen).nextStartedActivity)
        for ((b, block) in SignedIn.app.generateExam!!.generatedExamMap.values.withIndex()) {
            for ((i, q) in block.questionList.withIndex()) TestScreen.tapAndAnswer(test, test.findViewById(if (i == block.questionList.lastIndex) R.id.endTestBtn else R.id.nextBtn),
                if (b + i == 0) Tests.wrong(q) else q.correctAnswer, incorrect = if (b + i == 0) 1 else 0)
            if (b == 0) Screens.tap(TestScreen.popup(test).findViewById(R.id.continue_exam_button))
        }
        Screens.waitFor { Shadows.shadowOf(test).peekNextStartedActivity() != null }
        val results = Robolectric.buildActivity(SubscriptionActivity::class.java, Shadows.shadowOf(test).nextStartedActivity).setup().get()
        val alert = { TestScreen.dialog()?.window?.decorView }
        Screens.waitFor { alert()?.findViewById<TextView>(R.id.chancesofPassingTv)?.text?.isNotEmpty() == true }
        val shown = { id: Int -> alert()!!.findViewById<View>(id).let { v -> android.graphics.Rect().let { v.getGlobalVisibleRect(it) && it.width() > 0 && it.height() > 0 } } }
        assertEquals("Very High", alert()?.findViewById<TextView>(R.id.chancesofPassingTv)?.text?.toString())
        assertTrue(listOf(R.id.chancesofPassingTv, R.id.alertSimPerformanceBar, R.id.closeAlert).all(shown))
        val close = alert()!!.findViewById<TextView>(R.id.closeAlert)
        assertEquals("Close", close.text.toString())
        Screens.tap(close)
        assertEquals(null, TestScreen.dialog())
        assertTrue("Test Results" in Screens.texts(results.findViewById(R.id.container_body)))

        // The ended block's options: Review opens the exam's questions with the answers given; Results & Analysis lists them.
        val blocks = SignedIn.app.generateExam!!.generatedExamMap.values.map { it.questionList }
        val menu = Screens.open(sim, "Previous Tests").also { Screens.drawerShut(it) }
        Screens.tap(PreviousTestsJobTest.row(menu, "Block 1").findViewById(R.id.testIndex))
        Screens.tap(TestScreen.popup(menu).findViewById(R.id.startReviewBtn))
        Screens.waitFor { Shadows.shadowOf(menu).peekNextStartedActivity() != null }
        val review = TestScreen.start(Shadows.shadowOf(menu).nextStartedActivity)
        assertEquals("1/${blocks[0].size}", TestScreen.number(review))
        assertTrue(blocks[0][0].questionText in TestScreen.page(review))
        assertEquals(Tests.wrong(blocks[0][0]), SignedIn.app.generateExam!!.generatedExamMap.values.first().questionList[0].userAnswer)
        // The review closed the list; it is opened again.
        val list = Screens.open(sim, "Previous Tests").also { Screens.drawerShut(it) }
        Screens.tap(PreviousTestsJobTest.row(list, "Block 1").findViewById(R.id.testIndex))
        Screens.tap(TestScreen.popup(list).findViewById(R.id.resultsAnalysisBtn))
        val body = list.findViewById<View>(R.id.container_body)
        // The exam's tabs: All, then a tab a block; each block's tab lists its questions.
        val tabs = ArrayList<View>().also { Screens.waitFor { body.findViewsWithText(it, "All", View.FIND_VIEWS_WITH_TEXT); it.isNotEmpty() } }
            .first().let { generateSequence(it) { v -> v.parent as? View }.filterIsInstance<TabLayout>().first() }
        for ((b, questions) in blocks.withIndex()) {
            Screens.tap(tabs.getTabAt(b + 1)!!.view)
            assertEquals(questions.map { it.questionIndex }, ReviewResultsJobTest.rows(body, questions.size).first.keys.toList())
        }
    }

    /** The blocks tab of an assessment lists the exams taken; with none it asks to start one. */
    @Test
    fun assessmentBlocksWithoutExamsAskToStartOne() {
        val vm = examsViewModel(13)
        val error = Tests.await(vm.exception) { vm.getExams() }!!
        assertEquals("Press 'START EXAM' to generate a new exam.", error.message)
        assertTrue(vm.allTestRecordMap.isEmpty())
    }
}
