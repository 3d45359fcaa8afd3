package com.garritec.testjobs

import com.garritec.SignedIn
import com.garritec.util.QbankEnumsKotlin.CommonTestTypes
import com.garritec.viewmodel.PreviousTestViewModelKotlin
import com.garritec.viewmodel.ResourceProviderForViewModel
import com.garritec.viewmodel.SimPerformanceViewModelKotlin
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import stubstart.BackendRunner

/**
 * Jobs 14 and 15, score report and self-assessments: the seeded courses hold no self-assessment exam, so the screens
 * give their own messages over the server's answers instead of a report or a list.
 */
@RunWith(BackendRunner::class)
class SelfAssessmentJobsTest {
    /** Job 14: the score report of a course without self-assessment exams. */
    @Test
    fun scoreReportWithoutSelfAssessmentsGetsTheMessage() {
        val course = Tests.course(13)
        val vm = SimPerformanceViewModelKotlin().apply { init(SignedIn.app.retrofitApiService) }
        val error = Tests.await(vm.exception) { vm.getSimPerformance(course.qBankId, course.formId) }!!
        assertEquals("No Test Records Found", error.title)
        assertEquals("This course has no self-assessment exams.", error.message)
        assertEquals(null, vm.simPerformanceData)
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
