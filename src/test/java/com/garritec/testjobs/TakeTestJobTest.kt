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
import org.robolectric.shadows.ShadowLooper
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

    @Test
    fun autosavedAnswerIsKeptUngraded() {
        val course = Tests.course(13)
        val test = Tests.create(course.qBankId, course.formId, 1) { superDivSelectedIds = "2" }
        val q = test.questionList.single()
        // The question page hands the answer to the autosave timer as JSON text.
        Tests.launchViewModel().callQuestionAutoSave(test.testId, "\"${Tests.wrong(q)}\"", q.questionIndex)
        val repository = GetTestRepositoryKotlin(SignedIn.app.retrofitApiService)
        val end = System.currentTimeMillis() + 15_000
        var back = q
        while (back.userAnswer != Tests.wrong(q) && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(20)
            back = runBlocking {
                repository.getTest(test.testId, TestAllotedTimeType.STANDARD, course.qBankId, course.formId).first().getOrThrow()
            }.questionList.single()
        }
        assertEquals(Tests.wrong(q), back.userAnswer)
        assertEquals(listOf(0, 0, 0), listOf(back.incorrect, back.omitted, back.submitted))
    }
}
