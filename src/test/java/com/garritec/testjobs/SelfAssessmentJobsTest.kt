package com.garritec.testjobs

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.garritec.R
import com.garritec.SignedIn
import com.garritec.ui.customdialogs.CustomDialogFragment
import com.garritec.ui.fragment.SimPerformanceFragmentKotlin
import com.garritec.util.QbankEnumsKotlin.CommonTestTypes
import com.garritec.viewmodel.PreviousTestViewModelKotlin
import com.garritec.viewmodel.ResourceProviderForViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowLooper
import stubstart.BackendRunner

/**
 * Jobs 14 and 15, score report and self-assessments: the seeded courses hold no self-assessment exam, so the screens
 * give their own messages over the server's answers instead of a report or a list.
 */
@RunWith(BackendRunner::class)
class SelfAssessmentJobsTest {
    /** Job 14: the score report screen of a course without self-assessment exams shows the server's message. */
    @Test
    fun scoreReportWithoutSelfAssessmentsShowsTheMessage() {
        Tests.course(13)
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val screen = SimPerformanceFragmentKotlin()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, screen, SimPerformanceFragmentKotlin.TAG).commitNow()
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

    /** Job 15: the blocks tab of an assessment lists the exams taken; with none it asks to start one. */
    @Test
    fun assessmentBlocksWithoutExamsAskToStartOne() {
        val course = Tests.course(13)
        val vm = PreviousTestViewModelKotlin(ResourceProviderForViewModel(SignedIn.app)).apply {
            initializeApiService(SignedIn.app.retrofitApiService)
            resources = SignedIn.app.resources
            qbankId = course.qBankId
            formId = course.formId
            testTypes = CommonTestTypes.Exam_Sim
        }
        val error = Tests.await(vm.exception) { vm.getExams() }!!
        assertEquals("Press 'START EXAM' to generate a new exam.", error.message)
        assertTrue(vm.allTestRecordMap.isEmpty())
    }
}
