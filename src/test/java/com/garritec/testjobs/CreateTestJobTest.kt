package com.garritec.testjobs

import com.garritec.SignedIn
import com.garritec.viewmodel.CreateTestViewModelKotlin
import com.garritec.bean.CreateTestCriteria
import com.garritec.util.QbankEnumsKotlin.QuestionMode
import com.garritec.util.QbankEnumsKotlin.TestMode
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import stubstart.BackendRunner

/** Job 6, create a test: the Create Test view model lists the subjects and makes a test of the chosen one. */
@RunWith(BackendRunner::class)
class CreateTestJobTest {
    @Test
    fun createdTestHoldsTheQuestionsOfTheChosenSubject() {
        val course = Tests.course(13)
        val vm = CreateTestViewModelKotlin().apply { initializeApiService(SignedIn.app.retrofitApiService) }
        Tests.await(vm.getDivisionListSuccessfulEvent, vm.exception) {
            vm.getDivisionsListRx(course.qBankId, Tests.product, null, false)
        }
        val pharmacology = vm.divisionsList!!.subjectsList.first { it.name == "Pharmacology" }
        val test = Tests.create(course.qBankId, course.formId, 40) { superDivSelectedIds = pharmacology.id.toString() }
        assertEquals(pharmacology.questionCount, test.questionList.size)
        assertTrue(test.questionList.all { it.superDivisionId == pharmacology.id && it.superDivisionName == "Pharmacology" })
    }

    @Test
    fun criteriaWithoutQuestionsGiveTheServersMessageUnderTheScreensTitle() {
        val course = Tests.course(13)
        val vm = CreateTestViewModelKotlin().apply { initializeApiService(SignedIn.app.retrofitApiService) }
        // Marked questions of Child Health: none are marked.
        val criteria = CreateTestCriteria(1).apply {
            testMode = TestMode.TUTOR
            noOfQuestions = 10
            superDivSelectedIds = "2"
            questionModeIds = QuestionMode.MARKED.questionModeId.toString()
        }
        val error = Tests.await(vm.exception) {
            vm.generateNewTest(criteria, Tests.product, false, course.qBankId, course.formId, Tests.ngn)
        }!!
        assertEquals("Error in creating test", error.title)
        assertEquals("No questions are available for the selected criteria.", error.message)
        assertNull(vm.generatedTest)
    }
}
