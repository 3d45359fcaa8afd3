package com.garritec.testjobs

import com.garritec.SignedIn
import com.garritec.util.QbankEnumsKotlin.DivisionTypeEnums
import com.garritec.viewmodel.ReviewTestViewModelKotlin
import com.garritec.viewmodel.TestAnalysisViewModelKotlin
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import stubstart.BackendRunner

/** Job 10, review results and analysis: an ended test's results (Review Test view model) and its analysis by subject. */
@RunWith(BackendRunner::class)
class ReviewResultsJobTest {
    @Test
    fun resultsAndAnalysisShowTheAnswers() {
        val course = Tests.course(13)
        val test = Tests.create(course.qBankId, course.formId, 4) { superDivSelectedIds = "1,3" }
        val q = test.questionList
        val picks = mapOf(q[0].questionIndex to q[0].correctAnswer, q[1].questionIndex to q[1].correctAnswer,
            q[2].questionIndex to Tests.wrong(q[2]))
        Tests.take(test, course.qBankId, end = true) { picks[it.questionIndex] }

        val vm = ReviewTestViewModelKotlin().apply {
            initReviewTestViewModel(SignedIn.app.retrofitApiService)
            parentTestRecordId = test.testId
            qbankId = course.qBankId
            formId = course.formId
            topLevelProduct = Tests.product
        }
        Tests.await(vm.getTestRecordDetailSuccessEvent, vm.exception) { vm.initializeViewModelData(false) }
        val details = vm.testRecordDetails!!
        assertEquals(50, details.score)
        assertEquals(2, details.totalQuestionsCorrect)
        val byId = details.questionList!!.associateBy { it.questionIndex }
        assertEquals(listOf(1, 1, 0, 0), q.map { byId.getValue(it.questionIndex).correct })
        assertEquals(listOf(0, 0, 1, 0), q.map { byId.getValue(it.questionIndex).incorrect })
        assertEquals(listOf(0, 0, 0, 1), q.map { byId.getValue(it.questionIndex).omitted })

        // The analysis tab: the test's answers by subject.
        val analysis = TestAnalysisViewModelKotlin().apply { init(SignedIn.app.retrofitApiService) }
        Tests.await(analysis.fetchPerformanceByTestCompleted, analysis.exception) { analysis.fetchPerformance(false, test.testId) }
        val expected = q.groupBy { it.superDivisionName }.mapValues { (_, qs) ->
            listOf(qs.size, qs.count { it === q[0] || it === q[1] }, qs.count { it === q[2] }, qs.count { it === q[3] })
        }
        assertEquals(expected, analysis.getDivisionSubDivisionList(DivisionTypeEnums.SUBJECTS)
            .associate { it.divName to listOf(it.questionCount, it.correctCount, it.incorrectCount, it.omittedCount) })
    }
}
