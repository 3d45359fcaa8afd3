package com.garritec.testjobs

import com.garritec.SignedIn
import com.garritec.repositories.GetTestRepositoryKotlin
import com.garritec.util.QbankEnumsKotlin.TestAllotedTimeType
import com.garritec.util.QbankEnumsKotlin.TestStatus
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import stubstart.BackendRunner

/** Job 7, take a test: answers saved through the Launch Test view model, then the test ended, are kept by the server. */
@RunWith(BackendRunner::class)
class TakeTestJobTest {
    @Test
    fun savedAnswersAndTheEndAreKept() {
        val course = Tests.course(13)
        val test = Tests.create(course.qBankId, course.formId, 3) { superDivSelectedIds = "1" }
        val (right, wrong, skipped) = test.questionList
        val picks = mapOf(right.questionIndex to right.correctAnswer, wrong.questionIndex to Tests.wrong(wrong))
        Tests.take(test, course.qBankId, end = true) { picks[it.questionIndex] }

        val back = runBlocking {
            GetTestRepositoryKotlin(SignedIn.app.retrofitApiService)
                .getTest(test.testId, TestAllotedTimeType.STANDARD, course.qBankId, course.formId).first().getOrThrow()
        }
        assertEquals(TestStatus.STATUS_END.status, back.status)
        val byId = back.questionList.associateBy { it.questionIndex }
        assertEquals(listOf(right.correctAnswer, Tests.wrong(wrong), ""),
            listOf(right, wrong, skipped).map { byId.getValue(it.questionIndex).userAnswer.orEmpty() })
        assertEquals(listOf(0, 1, 0), listOf(right, wrong, skipped).map { byId.getValue(it.questionIndex).incorrect })
        assertEquals(listOf(0, 0, 1), listOf(right, wrong, skipped).map { byId.getValue(it.questionIndex).omitted })
    }
}
