package com.garritec.testjobs

import android.view.View
import android.widget.ListView
import androidx.recyclerview.widget.RecyclerView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import com.garritec.R
import com.garritec.SignedIn
import com.garritec.bean.GenerateExam
import com.garritec.login.Screens
import com.garritec.ui.fragment.AssessmentFragmentKotlin
import com.garritec.util.QbankConstantsKotlin
import com.garritec.ui.customdialogs.CustomDialogFragment
import com.garritec.ui.fragment.SimPerformanceFragmentKotlin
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
import org.robolectric.shadows.ShadowLooper
import stubstart.BackendRunner

/**
 * Jobs 14 and 15, score report and self-assessments: the RN course has a self-assessment form (two blocks of two
 * questions); the PN course has none, and the screens give their own messages over the server's answers.
 */
@RunWith(BackendRunner::class)
class SelfAssessmentJobsTest {
    /** Generates an exam as Create Test's "START EXAM" does and takes all its blocks, the first answer wrong. */
    private fun takeExam(qbankId: Int): GenerateExam {
        val vm = CreateTestViewModelKotlin().apply { initializeApiService(SignedIn.app.retrofitApiService) }
        Tests.await(vm.generateExamCompleted, vm.exception) {
            vm.generateExam(Tests.product, QbankId.getQbankById(qbankId)!!, false, false)
        }
        val exam = vm.generateExams!!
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

    /** Job 14: after an exam is taken, the score report shows the score computed from its answers, by subject and system. */
    @Test
    fun scoreReportShowsTheScoreOfTheTakenExam() {
        Tests.course(13)
        val exam = takeExam(13)
        assertEquals(2, exam.generatedExamMap.size)
        val (activity, screen) = addScoreReport()
        val vm = ViewModelProvider(activity)[SimPerformanceViewModelKotlin::class.java]
        val end = System.currentTimeMillis() + 15_000
        while (vm.simPerformanceData == null && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(10)
        }
        ShadowLooper.idleMainLooper()
        val report = vm.simPerformanceData!!
        assertEquals(75, report.assessmentScore)
        assertEquals(600, report.usmleScore)
        assertEquals(View.VISIBLE, screen.requireView().findViewById<View>(R.id.scoreReportDataLayout).visibility)
        // The subjects and systems rows, each under its heading, one score per exam; one of each is below 100.
        val rows = screen.requireView().findViewById<ListView>(R.id.divisionListView).adapter
        assertEquals(2 + report.superDivList!!.size + report.divList!!.size, rows.count)
        assertTrue(report.superDivList!!.any { it.scores!!.single() < 100 })
        assertTrue(report.divList!!.any { it.scores!!.single() < 100 })
    }

    /** Job 14: the score report screen of a course without self-assessment exams shows the server's message. */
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

    /** Job 15: a generated and taken exam is listed in the blocks tab, ended, with the score of its answers. */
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
    }

    /** Job 15: the blocks tab of an assessment lists the exams taken; with none it asks to start one. */
    @Test
    fun assessmentBlocksWithoutExamsAskToStartOne() {
        val vm = examsViewModel(13)
        val error = Tests.await(vm.exception) { vm.getExams() }!!
        assertEquals("Press 'START EXAM' to generate a new exam.", error.message)
        assertTrue(vm.allTestRecordMap.isEmpty())
    }
}
