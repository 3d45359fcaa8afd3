package com.garritec.testjobs

import com.garritec.SignedIn
import com.garritec.util.CourseFeatureUtilsKotlin
import com.garritec.util.QbankEnumsKotlin.DivisionTypeEnums
import com.garritec.util.QbankEnumsKotlin.Section
import com.garritec.viewmodel.OverallPerformanceViewModelKotlin
import com.garritec.viewmodel.ResourceProviderForViewModel
import com.garritec.viewmodel.ReportsViewModelKotlin
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import stubstart.BackendRunner

/**
 * Jobs 12 and 13, overall performance and reports, after a test of the whole course is ended with the questions of
 * one subject answered wrong and all others right (the latest answer of each question counts).
 */
@RunWith(BackendRunner::class)
class PerformanceJobsTest {
    private fun wholeCourseWithSubjectWrong(qbankId: Int, subjectId: Int): Int {
        val course = Tests.course(qbankId)
        val test = Tests.create(course.qBankId, course.formId, 100)
        Tests.take(test, course.qBankId, end = true) { if (it.superDivisionId == subjectId) Tests.wrong(it) else it.correctAnswer }
        return test.questionList.size
    }

    /** Job 12: the overall performance screen's figures (score and question bank usage). */
    @Test
    fun overallPerformanceShowsTheScoreAndUsage() {
        val total = wholeCourseWithSubjectWrong(14, 2)
        val childHealth = 3
        val vm = OverallPerformanceViewModelKotlin(ResourceProviderForViewModel(SignedIn.app)).apply {
            formId = SignedIn.app.subscription.formId
            initializeField(14, Tests.product, false, null, SignedIn.app.retrofitApiService,
                CourseFeatureUtilsKotlin.isNgn(SignedIn.app), false)
        }
        Tests.await(vm.onFetchPerformanceDataComplete, vm.exception) { vm.fetchPerformanceData(true) }
        val shown = vm.generateDataToDisplay(vm.overallPerformanceDataMap.getValue(0))
        assertEquals(listOf("${total - childHealth}", "$childHealth", "0"), shown.yourScoreChildValue)
        assertEquals(listOf("$total", "0", "$total"), shown.qbankUsageChildValue)
    }

    /** Job 13: the reports by subject and by system. */
    @Test
    fun reportsSplitTheAnswersBySubjectAndSystem() {
        wholeCourseWithSubjectWrong(13, 3)
        val vm = ReportsViewModelKotlin().apply {
            formId = SignedIn.app.subscription.formId
            initializeFieldsAndStart(null, 13, Tests.product, SignedIn.app.retrofitApiService)
        }
        Tests.await(vm.onFetchPerformanceComplete, vm.exception) { vm.getPerformance() }
        val subjects = vm.getPerformanceDiv(DivisionTypeEnums.SUBJECTS.divisionTypeId, Section.ALL.sectionId)
            .associate { it.divName to listOf(it.questionCount, it.correctCount, it.incorrectCount) }
        assertEquals(mapOf("Adult Health" to listOf(7, 7, 0), "Child Health" to listOf(3, 3, 0),
            "Pharmacology" to listOf(6, 0, 6)), subjects)
        val cardiovascular = vm.getPerformanceDiv(DivisionTypeEnums.SYSTEMS.divisionTypeId, Section.ALL.sectionId)
            .single { it.divName == "Cardiovascular" }
        // 1001 and 1003 (Adult Health) right; 1002, 1015 and 1016 (Pharmacology) wrong.
        assertEquals(listOf(5, 2, 3), listOf(cardiovascular.questionCount, cardiovascular.correctCount, cardiovascular.incorrectCount))
    }
}
