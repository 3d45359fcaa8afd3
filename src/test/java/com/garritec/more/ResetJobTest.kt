package com.garritec.more

import com.garritec.SignedIn
import com.garritec.repositories.PreviousTestRepositoryKotlin
import com.garritec.testjobs.Tests
import com.garritec.viewmodel.ResetViewModelKotlin
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import stubstart.BackendRunner

/** Job 39, reset: resetting the course's test data empties the previous tests, and undo brings them back. */
@RunWith(BackendRunner::class)
class ResetJobTest {
    private fun previousTests(qbankId: Int, formId: Int) = runBlocking {
        PreviousTestRepositoryKotlin(SignedIn.app.retrofitApiService).getTestRecordsResult(qbankId, formId).first()
            .getOrNull().orEmpty().map { it.testIndex }
    }

    @Test
    fun resetEmptiesPreviousTestsAndUndoRestoresThem() {
        val course = Tests.course(13)
        val test = Tests.create(course.qBankId, course.formId, 2) { superDivSelectedIds = "2" }
        Tests.take(test, course.qBankId, end = true) { Tests.wrong(it) }
        assertEquals(listOf(test.testId), previousTests(course.qBankId, course.formId))

        val vm = ResetViewModelKotlin().apply { initializeService(SignedIn.app.retrofitApiService) }
        // The screen sends "0" (the QBank alone) when no form is ticked.
        Tests.await(vm.resetLiveEvent, vm.exception) { vm.resetSubscription(course.qBankId, "0") }
        assertEquals(emptyList<Int>(), previousTests(course.qBankId, course.formId))
        Tests.await(vm.resetCheckEvent, vm.exception) { vm.checkIfResetDone() }
        assertTrue(vm.resetQBankAlreadyDone)

        Tests.await(vm.undoLiveEvent, vm.exception) { vm.undoResetSubscription("0") }
        assertEquals(listOf(test.testId), previousTests(course.qBankId, course.formId))
    }
}
