package com.garritec.study

import com.garritec.SignedIn
import com.garritec.viewmodel.SearchViewModelKotlin
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import stubstart.BackendRunner

/** Job 17: search questions by a word, then open a found one as the search screen does. */
@RunWith(BackendRunner::class)
class SearchJobTest {

    @Test
    fun searchFindsTheQuestionAndOpensIt() {
        val course = SignedIn.course(13)
        val vm = SearchViewModelKotlin().apply { setApiService(SignedIn.app.retrofitApiService) }

        vm.await(vm.searchCompletedEvent) { vm.searchQuestion("\"digoxin\"", null, false) }
        val found = vm.searchResult!!.questionList!!
        assertEquals(listOf(1002), found.map { it.questionIndex })
        assertEquals("Pharmacology", found[0].superDivisionName)

        val position = vm.await(vm.testDetailsFetchCompletedEvent) {
            vm.getTestByQuestionIndex(found, course.qBankId, null, false, 0, null)
        }
        assertEquals(0, position)
        val opened = vm.generatedTest.get()!!.questionList[0]
        assertTrue(opened.questionText, opened.questionText.contains("digoxin"))
    }
}
