package com.garritec.testjobs

import com.garritec.SignedIn
import com.garritec.bean.TestRecordKotlin
import com.garritec.util.QbankEnumsKotlin.TestAllotedTimeType
import com.garritec.viewmodel.PreviousTestViewModelKotlin
import com.garritec.viewmodel.ResourceProviderForViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import stubstart.BackendRunner

/** Job 11, previous tests: a suspended test is listed, renamed, and resumed with its saved answer. */
@RunWith(BackendRunner::class)
class PreviousTestsJobTest {
    private fun viewModel(qbankId: Int, formId: Int) = PreviousTestViewModelKotlin(ResourceProviderForViewModel(SignedIn.app)).apply {
        initializeApiService(SignedIn.app.retrofitApiService)
        resources = SignedIn.app.resources
        this.qbankId = qbankId
        this.formId = formId
    }

    private fun listed(vm: PreviousTestViewModelKotlin, testId: Int): TestRecordKotlin {
        Tests.await(vm.getRecordsSuccessfulEvent, vm.exception) { vm.getTestRecordsResult() }
        vm.updateTestRecordListFromSource(Tests.product, SignedIn.app.subscription) {}
        return vm.allTestRecordList.single { it.testIndex == testId }
    }

    @Test
    fun suspendedTestIsListedRenamedAndResumed() {
        val course = Tests.course(13)
        val test = Tests.create(course.qBankId, course.formId, 2) { superDivSelectedIds = "2" }
        val first = test.questionList[0]
        Tests.take(test, course.qBankId, end = false) { if (it === first) Tests.wrong(it) else null }

        val vm = viewModel(course.qBankId, course.formId)
        val record = listed(vm, test.testId)
        assertFalse(record.isEnded)
        assertEquals(test.testName, record.testName)
        Tests.await(vm.editTestNameSuccessfulEvent, vm.exception) { vm.updateTestName(test.testId, "Child health, round 2") }
        assertEquals("Child health, round 2", listed(viewModel(course.qBankId, course.formId), test.testId).testName)

        Tests.await(vm.getTestSuccessfulEvent, vm.exception) {
            vm.getTest(test.testId, Tests.product, false, false, TestAllotedTimeType.STANDARD)
        }
        val resumed = vm.generatedTest!!.questionList.associateBy { it.questionIndex }
        assertEquals(Tests.wrong(first), resumed.getValue(first.questionIndex).userAnswer)
        assertEquals(test.questionList.size, resumed.size)
    }
}
